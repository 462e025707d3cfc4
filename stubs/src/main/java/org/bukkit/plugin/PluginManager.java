// Stand-in for the Bukkit API: where plug-ins register their listeners. The stand-in server fires no events,
// so a registration has nothing to hook.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public class PluginManager {
	public void registerEvents(Listener listener, Plugin plugin) {
	}
}
