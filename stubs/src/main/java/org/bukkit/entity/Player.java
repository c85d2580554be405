// Stand-in for the Bukkit API: a player who is online.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	String getDisplayName();

	void setDisplayName(String name);
}
