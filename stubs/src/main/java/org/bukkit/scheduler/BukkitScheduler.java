// Stand-in for the Bukkit API's BukkitScheduler: tasks run when the stand-in Server's ticks reach them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long now;

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.put(task, now + delay);
	}

	/** Each tick runs the tasks then due, in the order they were scheduled. */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			now++;
			List<Runnable> due = new ArrayList<>();
			tasks.entrySet().removeIf(task -> task.getValue() <= now && due.add(task.getKey()));
			due.forEach(Runnable::run);
		}
	}
}
