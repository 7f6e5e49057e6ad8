// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitTask): a task of the stand-in scheduler.
package org.bukkit.scheduler;

public class BukkitTask {
	final int taskId;
	final Runnable runnable;
	final long period;
	long nextTick;

	BukkitTask(int taskId, Runnable runnable, long nextTick, long period) {
		this.taskId = taskId;
		this.runnable = runnable;
		this.nextTick = nextTick;
		this.period = period;
	}

	public int getTaskId() {
		return taskId;
	}
}
