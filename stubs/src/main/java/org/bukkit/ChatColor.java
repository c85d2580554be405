// Stand-in for the Bukkit API: the chat colours the plugin uses, and colour code handling.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	/**
	 * Only six colours exist here; Bukkit's enum has every colour and format code.
	 */
	DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), DARK_GRAY('8'), RED('c'), YELLOW('e');

	private static final String CODES = "0123456789abcdefklmnor";
	private static final Pattern CODE = Pattern.compile("(?i)§[0-9a-fk-or]");
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i + 1 < c.length; i++) {
			char next = Character.toLowerCase(c[i + 1]);
			if (c[i] == alt && CODES.indexOf(next) >= 0) {
				c[i] = '§';
				c[i + 1] = next;
			}
		}
		return new String(c);
	}

	public static String stripColor(String text) {
		return CODE.matcher(text).replaceAll("");
	}
}
