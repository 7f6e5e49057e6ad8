// Stand-in for the Minecraft server's NBTTagCompound (v1_16_R3): named tags of an item or block.
package net.minecraft.server.v1_16_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
	final Map<String, Object> tags = new LinkedHashMap<>();

	public void setString(String key, String value) {
		tags.put(key, value);
	}

	public String getString(String key) {
		Object value = tags.get(key);
		return value instanceof String ? (String) value : "";
	}

	public void setBoolean(String key, boolean value) {
		tags.put(key, value);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(tags.get(key));
	}

	public boolean hasKey(String key) {
		return tags.containsKey(key);
	}

	/** A copy, as the server makes when an item is copied. */
	public NBTTagCompound copy() {
		NBTTagCompound copy = new NBTTagCompound();
		copy.tags.putAll(tags);
		return copy;
	}

	@Override
	public String toString() {
		return tags.toString();
	}
}
