// Stand-in for the Bukkit API (org.bukkit.inventory.ItemStack): a stack of one material with its
// meta and, as on a server, the NBT tag of the item under it.
package org.bukkit.inventory;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short data;
	private ItemMeta meta;
	/** The item's NBT tag, which CraftItemStack copies to and from the server's item. */
	public NBTTagCompound tag;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	/**
	 * This is never null, even for AIR, where Bukkit gives null.
	 */
	public ItemMeta getItemMeta() {
		if (meta != null) return meta.clone();
		return type.name().contains("SKULL") ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, data);
		copy.setItemMeta(meta);
		copy.tag = tag == null ? null : tag.copy();
		return copy;
	}

	@Override
	public String toString() {
		return type + ":" + data + " x" + amount + (meta == null ? "" : " " + meta) + (tag == null ? "" : " nbt" + tag);
	}
}
