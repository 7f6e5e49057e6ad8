// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin).
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
	File getDataFolder();
}
