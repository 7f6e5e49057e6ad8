// Stand-in for the Bukkit API (org.bukkit.inventory.InventoryHolder): who owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
