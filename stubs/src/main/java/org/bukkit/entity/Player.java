// Stand-in for the Bukkit API: an online player; what is sent to it is printed as "[NAME] message".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private final boolean op;
	private final PrintStream out;
	private final List<BossBar> bossBars = new ArrayList<>();

	public Player(String name, World world, boolean op, PrintStream out) {
		this.name = name;
		this.world = world;
		this.op = op;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world);
	}

	/** No permission node is declared, so as on a server without a permissions plug-in only an op holds one. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	/** The bars this player sees now. */
	public List<BossBar> getBossBars() {
		return bossBars;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
