// Stand-in for the Bukkit API: a command that the server hands to the plugin.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}
}
