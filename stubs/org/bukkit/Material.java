// Stand-in for the Bukkit API (org.bukkit.Material): AIR and the materials that config.yml names,
// in the LEGACY_ form that a 1.13+ server looks them up in.
package org.bukkit;

public enum Material {
	AIR, LEGACY_WOOL, LEGACY_SKULL_ITEM, LEGACY_STAINED_GLASS_PANE
}
