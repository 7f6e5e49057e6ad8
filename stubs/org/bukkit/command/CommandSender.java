// Stand-in for the Bukkit API (org.bukkit.command.CommandSender): the console or a player.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	boolean hasPermission(String name);

	void sendMessage(String message);
}
