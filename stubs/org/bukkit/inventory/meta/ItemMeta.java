// Stand-in for the Bukkit API (org.bukkit.inventory.meta.ItemMeta): name, lore, enchantments and
// flags of an item.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private Map<String, Integer> enchants = new LinkedHashMap<>();
	private Set<ItemFlag> flags = new LinkedHashSet<>();

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	/**
	 * Ignores ignoreLevelRestriction, and returns false when re-adding at a new level; Bukkit
	 * refuses out-of-range levels unless told, and reports any change.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return enchants.put(enchantment.getName(), level) == null;
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		for (ItemFlag flag : itemFlags) flags.add(flag);
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.enchants = new LinkedHashMap<>(enchants);
			copy.flags = new LinkedHashSet<>(flags);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return "name='" + displayName + "' lore=" + lore + " enchants=" + enchants + " flags=" + flags;
	}
}
