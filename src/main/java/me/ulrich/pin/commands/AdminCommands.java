/*
 * Handles the admin command. After a permission check, the first argument selects reload, open or
 * help. No argument, or an unknown one, is re-dispatched as "upin help" so that the help branch
 * prints the list.
 */
package me.ulrich.pin.commands;

import me.ulrich.pin.api.Pinable;
import me.ulrich.pin.manager.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCommands implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(!sender.hasPermission("UPin.admin")) {
			sender.sendMessage(Files.getText("Messages.Comum.no_permission"));
			return true;
		}
		
		if(args.length == 0) {
			Bukkit.dispatchCommand(sender, "upin help");
		}else if(args[0].equalsIgnoreCase("reload")) {
			Files.getConfig().reload();
			
			// AuthmeListern only acts while Join.open is false, so when Authme.open is on this
			// flag is switched off and saved. The second reload then makes loadPin see the saved
			// value.
			if(Files.getBoolean("Authme.open")) {
				if(Files.getBoolean("Join.open")) {
					Files.getConfig().get().set("Join.open", false);
					Files.getConfig().save();
				}
			}
			
			Files.getConfig().reload();
			Pinable.getInstance().loadPin();
			sender.sendMessage(Files.getText("Messages.Comum.reloaded_config"));
		}else if(args[0].equalsIgnoreCase("open")) {
			if (args.length != 2) {
				sender.sendMessage(Files.getText("Messages.Command.error_usage").replace("%command%", label).replace("%use%", args[0] + " <player>"));
				return true;
			}
			Player player = null;

			// An exception from the lookup is ignored and falls through to the not-found message,
			// the same as a null result.
			try {
				player = Bukkit.getPlayer(args[1]);
			} catch (Exception e) {}

			if (player == null) {
				sender.sendMessage(Files.getText("Messages.Comum.player_not_found"));
				return true;
			}
			
			Pinable.getInstance().openPin(player);
			sender.sendMessage(Files.getText("Messages.Comum.pin_sended").replace("%player%", player.getName()));

		}else if(args[0].equalsIgnoreCase("help")) {
			for(String s : Files.getTextList("Messages.Help.staff")) {
				sender.sendMessage(Files.getColor(s));
			}
		}else
			Bukkit.dispatchCommand(sender, "upin help");
		return true;
	}
}
