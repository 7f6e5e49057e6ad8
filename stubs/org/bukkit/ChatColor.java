// Stand-in for the Bukkit API (org.bukkit.ChatColor): colour codes in chat text.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only RED exists here; Bukkit's enum defines every colour and format code.
	 */
	RED('c');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[" + CODES + "]", "");
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
