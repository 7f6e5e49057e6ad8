/*
 * start stores an end time under "uuid:name" in the static map, and isInCooldown reads it back,
 * giving false for a key that was never started.
 */
package me.ulrich.pin.utils;

import java.util.HashMap;
import java.util.UUID;

/**
 * Named per-player cooldowns on the real clock, kept until the server stops.
 */
public class CooldownAPI {
	private static HashMap<String, Long> cooldowns = new HashMap<>();
	private UUID player;
	private String name;
	private int seconds;

	public CooldownAPI(UUID player, String name, int seconds) {
		this.player = player;
		this.name = name;
		this.seconds = seconds;
	}

	public void start() {
		// 1000L makes the product a long, so a large second count does not overflow int.
		cooldowns.put(player + ":" + name, System.currentTimeMillis() + seconds * 1000L);
	}

	public static boolean isInCooldown(UUID player, String name) {
		Long end = cooldowns.get(player + ":" + name);
		return end != null && System.currentTimeMillis() < end;
	}
}
