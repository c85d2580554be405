/*
 * Handles two commands: cnick sets a player's coloured display name from '&' colour codes, and nc
 * prints the plugin description. A colour string is accepted only when its text, once the codes
 * are removed, is the player's name. Accepted input is stored raw in the plugin config under the
 * player's UUID string, and the config is saved right away. The static plugin field is set by the
 * constructor, so Main must construct Commands before ProcessCommand runs. Holders of
 * cnick.admin.use may recolour any online player, while cnick.use holders may recolour only
 * themselves, subject to isforbidden.
 */
package me.Dalnodor.Nick;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class Commands {
	/**
	 * Shared static reference that stays null until the constructor runs; ProcessCommand
	 * dereferences it first, so an earlier call throws NullPointerException.
	 */
	public static Main plugin = null;
	public Commands(Main main) {
		plugin = main;
	}

	public static void ProcessCommand(CommandSender sender, Command command,
			String cmd, String[] args) throws IOException {

		FileConfiguration f = plugin.getConfig();
		
		// Lowercasing makes the label match regardless of case, so "CNICK" behaves like "cnick".
		cmd = cmd.toLowerCase();
		
		if (cmd.equals("cnick")) {
			// Admin permission is tested first, so an admin always takes this branch and is never
			// checked by isforbidden.
			if (sender.hasPermission("cnick.admin.use")) {
				// Two or more arguments mean the form player, then nick or reset; any arguments
				// after the second are ignored.
				if (args.length >= 2) {

					Player plr = Bukkit.getPlayer(args[0]);
					if (plr != null) {
						
						if (args[1].equalsIgnoreCase("reset")) {
							plr.setDisplayName(plr.getName());
							// Setting the UUID key to null removes it, so PlayerListener no longer
							// reapplies a colour on join.
							f.set("" + plr.getUniqueId(), null);
							plugin.saveConfig();
							sender.sendMessage(ChatColor.DARK_GREEN
									+ "Resetted " + ChatColor.GRAY
									+ plr.getName() + ChatColor.DARK_GREEN
									+ " nick colour.");
							return;
						}
						// Example: "&cSteve" translates to a red "Steve", and stripColor gives
						// "Steve", which must equal the target's name exactly (case-sensitive).
						String col = ChatColor
								.translateAlternateColorCodes('&', args[1]);
						String name = ChatColor.stripColor(col);
						if (name.equals(plr.getName())) {
							plr.setDisplayName(col);
							// The raw '&' form is stored rather than the translated one, and
							// PlayerListener translates it again on each join.
							f.set("" + plr.getUniqueId(), args[1]);
							plugin.saveConfig();
							sender.sendMessage(ChatColor.DARK_GREEN
									+ "Set user " + ChatColor.GRAY
									+ plr.getName() + ChatColor.GRAY
									+ " nickcolour to " + col);
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "Error"
									+ ChatColor.DARK_GRAY + ": "
									+ ChatColor.GRAY
									+ "You can only change the colour, not the nick iteself.");
						}
					} else {
						sender.sendMessage(ChatColor.DARK_RED + "Error"
								+ ChatColor.DARK_GRAY + ": " + ChatColor.GRAY
								+ "Invalid Player.");
					}
				} else if (args.length == 1) {
					// The one-argument admin form acts only when the argument contains '&'; any
					// other single argument ends the command with no message.
					if (args[0].contains("&")) {
						if (!(sender instanceof Player)) {
							sender.sendMessage(ChatColor.RED + "Syntax"
									+ ChatColor.DARK_GRAY + ": "
									+ ChatColor.GRAY
									+ "/cnick <player> <nick/reset> ");
							return;
						}
						Player plr = (Player) sender;
						String col = ChatColor
								.translateAlternateColorCodes('&', args[0]);
						String name = ChatColor.stripColor(col);
						// String.matches applies the player's name as a regular expression that
						// must match the whole stripped text.
						if (name.matches(plr.getName())) {
							plr.setDisplayName(col);
							f.set("" + plr.getUniqueId(), args[0]);
							plugin.saveConfig();
							sender.sendMessage(ChatColor.DARK_GREEN
									+ "Set your nickcolour to " + col);
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "Error"
									+ ChatColor.DARK_GRAY + ": "
									+ ChatColor.GRAY
									+ "You can only change the colour, not the nick iteself.");
						}
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Syntax"
							+ ChatColor.DARK_GRAY + ": " + ChatColor.GRAY
							+ "/cnick <player> <nick/reset> ");
				}
			} else if (sender.hasPermission("cnick.use")) {
				if (args.length >= 1) {
					if (sender instanceof Player) {
						Player plr = (Player) sender;
						if (plr != null) {

							if (args[0].equalsIgnoreCase("reset")) {
								plr.setDisplayName(plr.getName());
								f.set("" + plr.getUniqueId(), null);
								plugin.saveConfig();
								sender.sendMessage(ChatColor.DARK_GREEN
										+ "Resetted your nick colour.");
								return;
							}
							// The forbidden check runs on the raw '&' input before translation, so
							// it sees the codes as typed.
							if (isforbidden(args[0], plr)) {
								sender.sendMessage(ChatColor.DARK_RED
										+ "Error" + ChatColor.DARK_GRAY + ": "
										+ ChatColor.GRAY
										+ "Contains forbidden colour codes.");
								return;
							}
							String col = ChatColor.translateAlternateColorCodes(
									'&', args[0]);
							String name = ChatColor.stripColor(col);
							// Unlike the admin branch, this comparison ignores case, so "&aSTEVE"
							// is accepted for the player Steve.
							if (name.equalsIgnoreCase(plr.getName())) {
								plr.setDisplayName(col);
								f.set("" + plr.getUniqueId(), args[0]);
								plugin.saveConfig();
								sender.sendMessage(ChatColor.DARK_GREEN
										+ "Set your nickcolour to " + col);
							} else {
								sender.sendMessage(ChatColor.DARK_RED
										+ "Error" + ChatColor.DARK_GRAY + ": "
										+ ChatColor.GRAY
										+ "You can only change the colour, not the nick iteself.");
							}
						}
					} else {
						sender.sendMessage(ChatColor.DARK_RED + "Error"
								+ ChatColor.DARK_GRAY + ": " + ChatColor.GRAY
								+ "This command can only be used ingame.");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Syntax"
							+ ChatColor.DARK_GRAY + ": " + ChatColor.GRAY
							+ "/cnick <nick/reset> ");
				}
			} else {
				sender.sendMessage(ChatColor.RED
						+ "Insufficient Permissions.");
			}
		} else if (cmd.equals("nc")) {
			// Prints four lines from plugin.yml; getAuthors returns a list, so the authors appear
			// in list form.
			PluginDescriptionFile p = plugin.getDescription();
			sender.sendMessage(ChatColor.YELLOW + "Plugin" + ChatColor.GRAY
					+ ": " + ChatColor.DARK_GREEN + p.getName());
			sender.sendMessage(ChatColor.YELLOW + "Version" + ChatColor.GRAY
					+ ": " + ChatColor.DARK_GREEN + p.getVersion());
			sender.sendMessage(ChatColor.YELLOW + "Made by" + ChatColor.GRAY
					+ ": " + ChatColor.DARK_GREEN + p.getAuthors());
			sender.sendMessage(ChatColor.YELLOW + "Description"
					+ ChatColor.GRAY + ": " + ChatColor.DARK_GREEN
					+ p.getDescription());
		}

	}	
	/**
	 * Returns true when the nick contains "&x" for any code x whose permission cnick.forbidden.x
	 * the player holds. Digits 0 to 9 are matched exactly. For letters a to f and k to o, either
	 * case of the permission counts, and the nick is lowercased first. Example: a player holding
	 * cnick.forbidden.c who enters "&CSteve" gets "&csteve" after lowercasing, so the method
	 * returns true.
	 */
	public static boolean isforbidden(String nick, Player plr)
	{
		// Covers the digit codes 0 to 9; a digit has no case, so the nick is not lowercased here.
		for(int i = 0; i < 10; i++)
		{
			if(plr.hasPermission("cnick.forbidden." + i))
			{
				if(nick.contains("&" + i))
					return true;
			}
		}
		if(plr.hasPermission("cnick.forbidden.A") || plr.hasPermission("cnick.forbidden.a")
				){
			if(nick.toLowerCase().contains("&a"))
				return true;
		}
		if(plr.hasPermission("cnick.forbidden.B") || plr.hasPermission("cnick.forbidden.b")
				){
		if(nick.toLowerCase().contains("&b"))
			return true;
		}
		if(plr.hasPermission("cnick.forbidden.C") || plr.hasPermission("cnick.forbidden.c")
				){
			if(nick.toLowerCase().contains("&c"))
				return true;
		}
		if(plr.hasPermission("cnick.forbidden.D") || plr.hasPermission("cnick.forbidden.d")
				){
		if(nick.toLowerCase().contains("&d"))
			return true;
		}
		if(plr.hasPermission("cnick.forbidden.E") || plr.hasPermission("cnick.forbidden.e")
				){
		if(nick.toLowerCase().contains("&e"))
			return true;
		}
		if(plr.hasPermission("cnick.forbidden.F") || plr.hasPermission("cnick.forbidden.f")
				){
		if(nick.toLowerCase().contains("&f"))
			return true;
		}
		if(plr.hasPermission("cnick.forbidden.L") || plr.hasPermission("cnick.forbidden.l")
				){
		if(nick.toLowerCase().contains("&l"))
			return true;
		}
		if(plr.hasPermission("cnick.forbidden.M") || plr.hasPermission("cnick.forbidden.m")
				){
		if(nick.toLowerCase().contains("&m"))
			return true;
		}
		if(plr.hasPermission("cnick.forbidden.N") || plr.hasPermission("cnick.forbidden.n")
				){
		if(nick.toLowerCase().contains("&n"))
			return true;
		}
		if(plr.hasPermission("cnick.forbidden.O") || plr.hasPermission("cnick.forbidden.o")
				){
		if(nick.toLowerCase().contains("&o"))
			return true;
		}
		if(plr.hasPermission("cnick.forbidden.K") || plr.hasPermission("cnick.forbidden.k")
				){
		if(nick.toLowerCase().contains("&k"))
			return true;
		}
		return false;
	}
}
