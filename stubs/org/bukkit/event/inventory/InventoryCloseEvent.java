// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryCloseEvent): a view was closed.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent {
	private final InventoryView view;

	public InventoryCloseEvent(InventoryView view) {
		this.view = view;
	}

	public HumanEntity getPlayer() {
		return view.getPlayer();
	}

	public InventoryView getView() {
		return view;
	}
}
