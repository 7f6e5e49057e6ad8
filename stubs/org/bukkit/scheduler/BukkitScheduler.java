// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitScheduler): runs each task on the tick it
// is due, repeating timers, until cancelled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Integer, BukkitTask> tasks = new TreeMap<>();
	private int nextId = 1;
	private long currentTick;

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0);
	}

	/**
	 * A period of 0 runs once here, while Bukkit repeats it every tick.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(nextId++, task, currentTick + Math.max(1, delay), period);
		tasks.put(scheduled.taskId, scheduled);
		return scheduled;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public boolean isQueued(int taskId) {
		return tasks.containsKey(taskId);
	}

	/** One server tick: runs every task due now. */
	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<>(tasks.values())) {
			if (task.nextTick > currentTick || !tasks.containsKey(task.taskId)) continue;
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
			if (task.period > 0) {
				task.nextTick += task.period;
			} else {
				tasks.remove(task.taskId);
			}
		}
	}
}
