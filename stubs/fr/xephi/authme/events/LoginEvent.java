// Stand-in for AuthMe's LoginEvent: a player logged in through AuthMe.
package fr.xephi.authme.events;

import org.bukkit.entity.Player;

public class LoginEvent {
	private final Player player;

	public LoginEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
