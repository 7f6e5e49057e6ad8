// Stand-in for the Bukkit API (org.bukkit.inventory.Inventory): a titled chest of item slots.
package org.bukkit.inventory;

/**
 * A concrete class here; Bukkit's Inventory is an interface, not constructed directly.
 */
public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title + " (" + items.length + " slots)");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) text.append("\n  ").append(i).append(": ").append(items[i]);
		}
		return text.toString();
	}
}
