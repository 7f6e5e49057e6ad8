// Stand-in for the Bukkit API (org.bukkit.entity.Player): an offline-mode player of the stand-in
// server, who holds a permission when op and sees one open inventory at a time.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public class Player implements HumanEntity, CommandSender, InventoryHolder {
	private final String name;
	private final UUID uniqueId;
	private boolean online = true;
	private boolean op;
	private InventoryView view;
	/** Every message sent to this player, for the host and its tests. */
	public final List<String> messages = new ArrayList<>();

	public Player(String name) {
		this.name = name;
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * This ignores the name and answers op, while Bukkit also weighs permission defaults and
	 * attachments.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[message to " + name + "] " + message);
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		view = new InventoryView(this, inventory);
		System.out.println("[open for " + name + "] " + inventory);
		return view;
	}

	public void closeInventory() {
		InventoryView closed = view;
		if (closed == null) return;
		view = null;
		System.out.println("[closed for " + name + "] " + closed.getTitle());
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
	}
}
