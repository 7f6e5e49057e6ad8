/*
 * Holds the menu settings passed to the constructor and returns each through a getter, with the
 * lists kept by reference.
 */
package me.ulrich.pin.types;

import java.util.List;

/**
 * The loaded PIN menu: its inventory, the error actions and the items that can be drawn.
 */
public class Pin {
	private boolean enabled;
	/**
	 * SecurityTest expects 3 rows to give a 27-slot menu and 7 rows to give 54, so this is a row
	 * count, not a slot count.
	 */
	private int inventoryRows;
	private String inventoryName;
	private List<String> errorAction;
	private List<String> items;
	private List<PinItems> pinItems;

	public Pin(boolean enabled, int inventoryRows, String inventoryName, List<String> errorAction, List<String> items, List<PinItems> pinItems) {
		this.enabled = enabled;
		this.inventoryRows = inventoryRows;
		this.inventoryName = inventoryName;
		this.errorAction = errorAction;
		this.items = items;
		this.pinItems = pinItems;
	}

	public boolean isEnabled() {
		return enabled;
	}
	public int getInventoryRows() {
		return inventoryRows;
	}
	public String getInventoryName() {
		return inventoryName;
	}
	public List<String> getErrorAction() {
		return errorAction;
	}
	public List<String> getItems() {
		return items;
	}
	public List<PinItems> getPinItems() {
		return pinItems;
	}
}
