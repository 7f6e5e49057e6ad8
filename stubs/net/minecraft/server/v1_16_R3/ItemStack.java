// Stand-in for the Minecraft server's ItemStack (v1_16_R3): the server's item behind a Bukkit one,
// holding its NBT tag.
package net.minecraft.server.v1_16_R3;

public class ItemStack {
	/** The Bukkit stack this item was copied from; CraftItemStack copies it back. */
	public final org.bukkit.inventory.ItemStack item;

	public ItemStack(org.bukkit.inventory.ItemStack item) {
		this.item = item;
	}

	public NBTTagCompound getTag() {
		return item.tag;
	}

	public void setTag(NBTTagCompound tag) {
		item.tag = tag;
	}
}
