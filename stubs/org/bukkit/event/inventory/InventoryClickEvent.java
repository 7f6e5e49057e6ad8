// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryClickEvent): a click on a slot
// of the open view, which a listener may cancel.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final InventoryView view;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int slot) {
		this.view = view;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	/**
	 * This always reads the top inventory, while Bukkit reads the inventory that was clicked.
	 */
	public ItemStack getCurrentItem() {
		return view.getTopInventory().getItem(slot);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
