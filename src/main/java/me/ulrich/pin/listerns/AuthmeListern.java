/*
 * After an AuthMe login, and only when opening is tied to login rather than to join, clears the
 * player's PIN state, starts the kick timer and opens the PIN screen after a delay.
 */
package me.ulrich.pin.listerns;

import fr.xephi.authme.events.LoginEvent;

import me.ulrich.pin.Pins;
import me.ulrich.pin.api.Pinable;
import me.ulrich.pin.manager.Files;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class AuthmeListern implements Listener {

		@EventHandler
		public void onLogin(LoginEvent e) {
			Player player = e.getPlayer();
			
			if (Files.getBoolean("Authme.open")) {
				if (!Files.getBoolean("Join.open")) {
					Pinable.getInstance().removePin(player);
					Pinable.getInstance().startTimeToKick(player);
					
					// Authme.delay is taken in seconds and multiplied by 20 to get ticks, so a
					// value of 3 becomes 60 ticks.
					new BukkitRunnable() {
						@Override
						public void run() {
							Pinable.getInstance().openPin(player);
						}
					}.runTaskLater(Pins.getMain(),
							20L * Files.getInteger("Authme.delay"));
				}
			}
		}
}
