/*
 * Keeps a registry of YAML configuration files in the plugin's data folder and offers static
 * lookups against the one registered as "config". setupFiles must run first: it builds that entry,
 * and the constructor creates the file from the bundled resource if it is missing, then loads it.
 * All static getters go through getConfig(), read from the loaded FileConfiguration and turn a
 * failed lookup into a fallback value. save and reload move that configuration to and from the
 * same file.
 */
package me.ulrich.pin.manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ulrich.pin.Pins;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Files {

	private Plugin plugin;
	private FileConfiguration configuration;
	private File pdfile;
	private String name;

	/**
	 * Shared by every static getter; a name maps to its loaded file.
	 */
	public static HashMap<String, Files> files = new HashMap<>();

	public Files(String path, String name, String resource) {
		this.name = name;
		plugin = Pins.getMain();
		// The data folder path and path are joined as plain strings, so "" with "config" gives
		// <dataFolder>/config.yml.
		pdfile = new File(plugin.getDataFolder()+path, name+".yml");
		if (!pdfile.exists()) {
			try {
				pdfile.getParentFile().mkdirs();
				// An empty file is created first, so if no resource is given or the copy fails, an
				// empty configuration is still loaded below.
				pdfile.createNewFile();
				if (resource != null)
					copy(Pins.getMain().getResource(resource+".yml"), pdfile);
			} catch (IOException ex) {
				// Only logs; construction carries on and loads whatever the file holds.
				System.out.println("Could not create "+name+".yml!");
			}
		}
		configuration = YamlConfiguration.loadConfiguration(pdfile);
	}

	public static void setupFiles() {
		files.put("config", new Files("", "config", "config"));
	}

	public FileConfiguration get() { return configuration; }

	public File getFile() { return pdfile; }

	public void save() {
		try {
			configuration.save(pdfile);
		} catch (IOException ex) {
			System.out.println("Could not save "+name+".yml!");
		}
	}

	public void reload() {
		try {
			configuration = YamlConfiguration.loadConfiguration(pdfile);
		} catch (Exception ex) {
			System.out.println("Could not reload "+name+".yml!");
		}
	}

	public static void copy(InputStream is, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			// Copies in 1024-byte chunks until read reports no more bytes, then closes both
			// streams.
			while ((len = is.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public Files getFiles() {
		return this;
	}
	/*

	GETTERS INITIALIZERS

	 */

	public static String getColor(String key)
	{
		try {
			return ChatColor.translateAlternateColorCodes('&', key);
		} catch (NullPointerException e){
			return key;
		}
	}
	public static String getText(String key)
	{
		try {
			// A missing key or a missing Config.tag throws a NullPointerException, which the catch
			// below turns into the red marker "{key}".
			String text = getConfig().get().getString(key).replace("%tag%", getConfig().get().getString("Config.tag"));
			return getColor(text);

		} catch (Exception e){
			return ChatColor.RED+"{"+key+"}";
		}
	}

	public static String getKey(String key) throws NullPointerException {
		try {
			// Returns null rather than throwing when the key or Config.tag is absent.
			return getConfig().get().getString(key).replace("%tag%", getConfig().get().getString("Config.tag"));

		} catch (NullPointerException e){
			return null;
		}
	}

	public static boolean getBoolean(String key){
		try {
			// A null from getKey makes equalsIgnoreCase throw, so an absent key reads as false.
			return getKey(key).equalsIgnoreCase("true");
		} catch (NullPointerException ignore){
			return false;
		}
	}

	public static Object getObject(String key)
	{
		try {
			return getConfig().get().get(key);

		} catch (NullPointerException ignore){

			return null;
		}
	}

	public static int getInteger(String key)
	{
		try {
			return getConfig().get().getInt(key);

		} catch (NullPointerException ignore){
			// Reached only when no "config" entry is registered; an absent key already yields 0
			// from getInt.
			return 0;
		}
	}

	public static Set<String> getSection(String key)
	{
		try {
			// getConfigurationSection gives null for a key that is not a section, so the caller
			// gets a one-item set holding a red "Not Key" marker instead of the section's keys.
			return getConfig().get().getConfigurationSection(key).getKeys(false);

		} catch (NullPointerException e){
			Set<String> error = new HashSet<>();
			error.add(ChatColor.RED+"Not Key {"+key+"}");
			return error;
		}
	}
	public static List<String> getTextList(String key)
	{
		try {
			return getConfig().get().getStringList(key);

		} catch (NullPointerException e){
			List<String> error = new ArrayList<>();
			error.add(ChatColor.RED+"Not Key {"+key+"}");
			return error;
		}
	}

	public static Double getDouble(String key)
	{
		try {
			return getConfig().get().getDouble(key);

		} catch (NullPointerException ignore){
			return null;
		}
	}

	/*

	GETTERS

	 */

	public static HashMap<String, Files> getHashFiles()
	{
		return files;
	}

	public static Files getConfig()
	{
		return getHashFiles().get("config");
	}

}
