// Stand-in for the Bukkit API's Plugin: the owner that listeners and scheduled tasks are registered for.
package org.bukkit.plugin;

public interface Plugin {
}
