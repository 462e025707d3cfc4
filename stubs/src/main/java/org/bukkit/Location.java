// Stand-in for the Bukkit API: where a player stands, reduced to the world.
package org.bukkit;

public class Location {
	private final World world;

	public Location(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
