/*
 * When a player joins, looks up the config key equal to their UUID string. If the key exists, it
 * translates the stored '&' codes and sets the result as their display name; players without a key
 * keep the default name.
 */
package me.Dalnodor.Nick;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {
	 Main plugin;
		
		
	    public PlayerListener(Main main) {
		  plugin = main;
	    }
		
		@EventHandler
		public void onJoin(PlayerJoinEvent event){
			FileConfiguration f = plugin.getConfig();
			Player player = event.getPlayer();
			if (f.contains(""+player.getUniqueId()))
			{
				String name = ChatColor.translateAlternateColorCodes('&', f.getString(""+player.getUniqueId()));
				player.setDisplayName(name);
				plugin.saveConfig();
			}
		}
}
