// Stand-in for the Bukkit API: a loaded plug-in, the owner of its tasks and listeners.
package org.bukkit.plugin;

public interface Plugin {
}
