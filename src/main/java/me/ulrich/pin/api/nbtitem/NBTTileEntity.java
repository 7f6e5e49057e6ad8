/*
 * Reads and writes a block state's tile entity NBT, passing each read and each write straight to
 * the wrapped state instead of to a copy.
 */
package me.ulrich.pin.api.nbtitem;

import org.bukkit.block.BlockState;

public class NBTTileEntity extends NBTCompound {
	
	private final BlockState tile;
	
	public NBTTileEntity(BlockState tile) {
		super(null, null);
		this.tile = tile;
	}
	
	@Override
	protected Object getCompound() {
		return NBTReflectionUtil.getTileEntityNBTTagCompound(tile);
	}
	
	@Override
	protected void setCompound(Object compound) {
		NBTReflectionUtil.setTileEntityNBTTagCompound(tile, compound);
	}
}
