// Stand-in for the Bukkit API: how a client draws a boss bar; only the values the plug-in names.
package org.bukkit.boss;

public enum BarStyle {
	SOLID
}
