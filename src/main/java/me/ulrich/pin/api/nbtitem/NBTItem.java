/*
 * Exposes the root NBT tag of a copied Bukkit item for reading and writing, and each write
 * rebuilds the item that is held.
 */
package me.ulrich.pin.api.nbtitem;

import org.bukkit.inventory.ItemStack;

public class NBTItem extends NBTCompound {
	
	private ItemStack bukkitItem;

	public NBTItem(ItemStack item) {
		super(null, null);
		// Edits go to this clone and not to the caller's stack, so the result must be read back
		// through getItem.
		this.bukkitItem = item.clone();
	}
	
	@Override
	protected Object getCompound() {
		return NBTReflectionUtil.getItemRootNBTTagCompound(NBTReflectionUtil.getNMSItemStack(bukkitItem));
	}
	
	@Override
	protected void setCompound(Object compound) {
		bukkitItem = NBTReflectionUtil.getBukkitItemStack(NBTReflectionUtil.setNBTTag(compound, NBTReflectionUtil.getNMSItemStack(bukkitItem)));
	}
	
	public ItemStack getItem() {
		return bukkitItem;
	}
	
	@Override
	protected void setItem(ItemStack item) {
		this.bukkitItem = item;
	}

}
