/*
 * Holds one configured item's settings exactly as passed to the constructor and hands each back
 * through a getter; the three lists are stored by reference, not copied, so later changes to them
 * show through the getters.
 */
package me.ulrich.pin.packets;

import java.util.List;

/**
 * An item read from the configuration, such as the cosmetic filler of the PIN menu.
 */
public class Itemstacks {
	private String id;
	private String material;
	private int amount;
	private int data;
	private String name;
	private List<String> lore;
	private List<String> enchants;
	private List<String> flags;

	public Itemstacks(String id, String material, int amount, int data, String name, List<String> lore, List<String> enchants, List<String> flags) {
		this.id = id;
		this.material = material;
		this.amount = amount;
		this.data = data;
		this.name = name;
		this.lore = lore;
		this.enchants = enchants;
		this.flags = flags;
	}

	public String getMaterial() {
		return material;
	}
	public int getAmount() {
		return amount;
	}
	public int getData() {
		return data;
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
