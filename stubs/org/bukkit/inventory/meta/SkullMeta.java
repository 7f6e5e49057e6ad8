// Stand-in for the Bukkit API (org.bukkit.inventory.meta.SkullMeta): a player head's owner or, in
// the private field profile as on a server, a profile carrying its texture.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {
	private GameProfile profile;
	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public String toString() {
		String texture = profile == null ? null : profile.getProperties().get("textures").getValue();
		return super.toString() + " owner=" + owner + (texture == null ? "" : " texture=" + texture);
	}
}
