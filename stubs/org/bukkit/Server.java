// Stand-in for the Bukkit API (org.bukkit.Server): what the plug-in asks of the server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	CommandSender getConsoleSender();

	Player getPlayer(String name);

	Inventory createInventory(InventoryHolder owner, int size, String title);
}
