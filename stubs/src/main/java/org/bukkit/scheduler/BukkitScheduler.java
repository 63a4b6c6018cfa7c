// Stand-in for Bukkit's BukkitScheduler (stubs/): runs delayed tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Long, List<Runnable>> tasks = new HashMap<>();
	private long now;

	/** At least one tick later, so a task scheduled during a tick waits for the next. */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(now + Math.max(1, delay), tick -> new ArrayList<>()).add(task);
	}

	public void tick() {
		List<Runnable> due = tasks.remove(++now);
		if (due != null) {
			for (Runnable task : due) {
				task.run();
			}
		}
	}
}
