// Stand-in for the Bukkit API: what the server that loads a plug-in offers it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Collection<Player> getOnlinePlayers();

	/** Null when no loaded world has that name. */
	World getWorld(String name);

	ConsoleCommandSender getConsoleSender();

	/** The command that plugin.yml declares under that name, whatever its case, or null. */
	PluginCommand getPluginCommand(String name);
}
