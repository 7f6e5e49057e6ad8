package me.ulrich.pin.api.nbtitem;

import org.bukkit.inventory.ItemStack;

/**
 * Reads and writes tags of an NBT compound. Each call reads the root compound from getCompound(),
 * a new one where there is none, and writes it back through setCompound.
 */
public abstract class NBTCompound {

	private final NBTCompound parent;

	protected NBTCompound(NBTCompound parent, String name) {
		this.parent = parent;
	}

	protected abstract Object getCompound();

	protected abstract void setCompound(Object compound);

	/**
	 * A null parent throws NullPointerException here.
	 */
	protected void setItem(ItemStack item) {
		parent.setItem(item);
	}

	/**
	 * Without a root, reads see a fresh compound that is never stored; only set writes one back.
	 */
	private Object getRoot() {
		Object compound = getCompound();
		return compound != null ? compound : NBTReflectionUtil.newNBTTagCompound();
	}

	/**
	 * setCompound follows the invoke so that the change reaches the item or block.
	 */
	private void set(String method, String key, Object value) {
		Object compound = getRoot();
		NBTReflectionUtil.invoke(compound, method, key, value);
		setCompound(compound);
	}

	public void setString(String key, String value) {
		set("setString", key, value);
	}

	public String getString(String key) {
		return (String) NBTReflectionUtil.invoke(getRoot(), "getString", key);
	}

	public void setBoolean(String key, Boolean value) {
		set("setBoolean", key, value);
	}

	public Boolean getBoolean(String key) {
		return (Boolean) NBTReflectionUtil.invoke(getRoot(), "getBoolean", key);
	}

	public Boolean hasKey(String key) {
		return (Boolean) NBTReflectionUtil.invoke(getRoot(), "hasKey", key);
	}
}
