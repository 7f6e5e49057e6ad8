// Stand-in for CraftBukkit's CraftBlockEntityState (v1_16_R3): the state of a block that holds a
// tile entity.
package org.bukkit.craftbukkit.v1_16_R3.block;

import net.minecraft.server.v1_16_R3.TileEntity;

import org.bukkit.block.BlockState;

public class CraftBlockEntityState implements BlockState {
	private final TileEntity tileEntity = new TileEntity();

	public TileEntity getTileEntity() {
		return tileEntity;
	}
}
