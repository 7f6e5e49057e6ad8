// Stand-in for the Minecraft server's TileEntity (v1_16_R3): a block's stored NBT data.
package net.minecraft.server.v1_16_R3;

public class TileEntity {
	private NBTTagCompound data = new NBTTagCompound();

	/** Writes this block's data into the compound and returns it. */
	public NBTTagCompound save(NBTTagCompound compound) {
		// Writes only the stored tags; the server's save also adds id and position.
		compound.tags.putAll(data.tags);
		return compound;
	}

	public void load(NBTTagCompound compound) {
		data = compound.copy();
	}
}
