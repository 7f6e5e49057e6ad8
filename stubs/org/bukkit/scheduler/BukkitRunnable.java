// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitRunnable): a runnable that schedules and
// cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
		return task;
	}

	/**
	 * Before scheduling, this throws NullPointerException, while Bukkit throws
	 * IllegalStateException.
	 */
	public void cancel() {
		Bukkit.getScheduler().cancelTask(task.getTaskId());
	}
}
