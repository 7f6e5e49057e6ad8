/*
 * Holds one menu item's settings as passed to the constructor, each returned by its own getter,
 * with the lists kept by reference.
 */
package me.ulrich.pin.types;

import java.util.List;

/**
 * One item of the PIN menu, as Pin.List.<id> configures it.
 */
public class PinItems {
	/**
	 * SecurityTest finds an item in the open menu by this id, read from the item's UQUEUEPIN tag.
	 */
	private String id;
	/**
	 * SecurityTest expects clickable items to land in slots 10, 12, 14 and 16 in any order, and
	 * the others at the slot given here.
	 */
	private boolean clickable;
	private String itemstack;
	private String texture;
	private int data;
	private int amount;
	private int slot;
	private String name;
	private List<String> lore;
	private List<String> enchants;
	private List<String> flags;

	public PinItems(String id, boolean clickable, String itemstack, String texture, int data, int amount, int slot, String name, List<String> lore, List<String> enchants, List<String> flags) {
		this.id = id;
		this.clickable = clickable;
		this.itemstack = itemstack;
		this.texture = texture;
		this.data = data;
		this.amount = amount;
		this.slot = slot;
		this.name = name;
		this.lore = lore;
		this.enchants = enchants;
		this.flags = flags;
	}

	public String getId() {
		return id;
	}
	public boolean isClickable() {
		return clickable;
	}
	public String getItemstack() {
		return itemstack;
	}
	public String getTexture() {
		return texture;
	}
	public int getData() {
		return data;
	}
	public int getAmount() {
		return amount;
	}
	public int getSlot() {
		return slot;
	}
	public String getName() {
		return name;
	}
	public List<String> getLore() {
		return lore;
	}
	public List<String> getEnchants() {
		return enchants;
	}
	public List<String> getFlags() {
		return flags;
	}
}
