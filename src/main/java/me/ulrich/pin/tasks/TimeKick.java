/*
 * Counts seconds for one player and hands them to Pinable.checkTimeKick once Config.time-to-kick
 * is reached. The constructor clears the player's earlier tasks, then schedules a repeating task.
 * That task ends itself when the player goes offline or after the check runs, removing its id from
 * Pinable's started-runnable map first.
 */
package me.ulrich.pin.tasks;

import me.ulrich.pin.Pins;
import me.ulrich.pin.api.Pinable;
import me.ulrich.pin.manager.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TimeKick {

    private int task;
    private Player player;

    public TimeKick(Player player){
        setPlayer(player);
        start();
    }

    private void start(){
        Pinable.getInstance().clearPlayerTasks(getPlayer());
        // After a 20-tick delay it runs every 20 ticks. With time-to-kick 30, the k-th run sees
        // seconds = k-1, so the check fires on run 31, at tick 620.
        setTask(Bukkit.getScheduler().runTaskTimer(Pins.getMain(), new Runnable() {
            int seconds;
            @Override
            public void run() {
                if (!getPlayer().isOnline()){
                    stop(false);
                    return;
                }
                // A value of 0 or less never triggers, so the task then runs until the player goes
                // offline.
                if (seconds >= Files.getInteger("Config.time-to-kick") && Files.getInteger("Config.time-to-kick") > 0){
                    Pinable.getInstance().checkTimeKick(getPlayer());
                    stop(false);
                    return;
                }
                seconds++;
            }
        }, 20, 20).getTaskId());
    }

    private void stop(boolean remove){
        if (Pinable.getInstance().getStartedRunnable().containsKey(getTask()))
            Pinable.getInstance().getStartedRunnable().remove(getTask());
        Bukkit.getScheduler().cancelTask(getTask());
    }
    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
