// Stand-in for CraftBukkit's CraftItemStack (v1_16_R3): copies between Bukkit and server items.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
	/**
	 * A null item throws here, while CraftBukkit returns the empty server stack.
	 */
	public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack original) {
		return new net.minecraft.server.v1_16_R3.ItemStack(original.clone());
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R3.ItemStack original) {
		return original.item.clone();
	}
}
