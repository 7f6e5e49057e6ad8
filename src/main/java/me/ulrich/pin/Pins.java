/*
 * Bukkit plugin entry point for a PIN menu feature. On enable it stores itself in a static slot,
 * loads config through Files and hooks AuthMe if that plugin is present. It then works out the
 * legacy material prefix and builds the Pinable that holds all menu state, before registering
 * listeners and the upin command. Other classes read shared settings (NBT tag keys, the chat
 * prefix, the LEGACY prefix) through the static getMain(), so setMain must run before anything
 * calls Pinable.getInstance().
 */
package me.ulrich.pin;

import fr.xephi.authme.api.v3.AuthMeApi;

import me.ulrich.pin.api.Pinable;
import me.ulrich.pin.commands.AdminCommands;
import me.ulrich.pin.listerns.AuthmeListern;
import me.ulrich.pin.listerns.Listerns;
import me.ulrich.pin.manager.Files;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Pins extends JavaPlugin {
	public static Pins Main;
	private Pinable pinable;
	private String NMSTAG = "UQUEUEPIN";
	private String NMSTAG_COSMETIC = "UQUEUEPIN_COSMETIC";
	private String NMSTAG_CLICKABLE = "UQUEUEPIN_CLICKABLE";
	private boolean authme = false;
	private String tag = "[UPin] ";
	private String version = "62495";
	
	private String LEGACY = "";
	/**
	 * Takes the fourth dot-separated segment of the server implementation's package name, e.g.
	 * "v1_16_R3" from a CraftBukkit package.
	 */
	private String serverVersion = getServer().getClass().getPackage().getName().replace(".",  ",").split(",")[3];
	
	public void onEnable() {
		setMain(this);
		Files.setupFiles();
		if(Bukkit.getPluginManager().isPluginEnabled("AuthMe")) {
			setAuthme(true);
			Bukkit.getPluginManager().registerEvents(new AuthmeListern(), this);
			System.out.println(getTag() + "Hook: AuthMe v" + AuthMeApi.getInstance().getPluginVersion());
		}
		
		// Called for its side effect: on 1.13 and later, and on any unrecognised version, it sets
		// LEGACY to "LEGACY_"; the returned number is discarded here.
		getFinalServerVersion();
		
		if(!getLEGACY().isEmpty()) System.out.println("Mode: " + getLEGACY());
			
		setPinable(new Pinable());
		getPinable().loadPin();
		getPinable().loadCosmetic();
		Bukkit.getPluginManager().registerEvents(new Listerns(), this);
		getCommand("upin").setExecutor(new AdminCommands());
		// When both AuthMe and join opening are enabled, join opening is switched off and saved,
		// leaving only the AuthMe trigger; joinOpen also refuses to open while Authme.open is
		// true.
		if(Files.getBoolean("Authme.open") && Files.getBoolean("Join.open")) {
			Files.getConfig().get().set("Join.open", false);
			Files.getConfig().save();
			Files.getConfig().reload();
		}
	}
	public void onDisable() {
		Pinable.getInstance().clearCaches();
	}
	
	/**
	 * Maps the version prefix to a number: "v1_12_R1" gives 1.12 and leaves LEGACY empty,
	 * "v1_14_R1" gives 1.14 and sets LEGACY, and null gives 0.0 without touching LEGACY.
	 */
	public double getFinalServerVersion() {
		String versionStr = getServerVersion();
		
		if(versionStr == null) {
			return 0.0;
		}else if(versionStr.startsWith("v1_8")) {
			return 1.8;
		}else if(versionStr.startsWith("v1_9")) {
			return 1.9;
		}else if(versionStr.startsWith("v1_10")) {
			return 1.1;
		}else if(versionStr.startsWith("v1_11")) {
			return 1.11;
		}else if(versionStr.startsWith("v1_12")) {
			return 1.12;
		}else if(versionStr.startsWith("v1_13")) {
			setLEGACY("LEGACY_");
			return 1.13;		
		}else if(versionStr.startsWith("v1_14")) {
			setLEGACY("LEGACY_");
			return 1.14;
		}else if(versionStr.startsWith("v1_15")) {
			setLEGACY("LEGACY_");
			return 1.15;
		}else if(versionStr.startsWith("v1_16")) {
			setLEGACY("LEGACY_");
			return 1.16;
		}else {
			setLEGACY("LEGACY_");
			return 0.0;
		}
	}
	
	public static Pins getMain() {
		return Main;
	}
	public static void setMain(Pins main) {
		Main = main;
	}
	public Pinable getPinable() {
		return pinable;
	}
	public void setPinable(Pinable pinable) {
		this.pinable = pinable;
	}
	public String getNMSTAG() {
		return NMSTAG;
	}
	public void setNMSTAG(String nMSTAG) {
		NMSTAG = nMSTAG;
	}
	public String getNMSTAG_CLICKABLE() {
		return NMSTAG_CLICKABLE;
	}
	public void setNMSTAG_CLICKABLE(String nMSTAG_CLICKABLE) {
		NMSTAG_CLICKABLE = nMSTAG_CLICKABLE;
	}
	public boolean isAuthme() {
		return authme;
	}
	public void setAuthme(boolean authme) {
		this.authme = authme;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getLEGACY() {
		return LEGACY;
	}
	public void setLEGACY(String lEGACY) {
		LEGACY = lEGACY;
	}
	public String getServerVersion() {
		return serverVersion;
	}
	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}
	public String getNMSTAG_COSMETIC() {
		return NMSTAG_COSMETIC;
	}
	public void setNMSTAG_COSMETIC(String nMSTAG_COSMETIC) {
		NMSTAG_COSMETIC = nMSTAG_COSMETIC;
	}
	
	
}
