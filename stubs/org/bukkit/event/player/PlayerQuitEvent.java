// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerQuitEvent): a player disconnected.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player) {
		super(player);
	}
}
