/*
 * Plugin entry point. onEnable registers PlayerListener for join events, constructs Commands so
 * its static plugin reference is set, then copies the config defaults and saves them. onCommand
 * passes every command to Commands.ProcessCommand.
 */
package me.Dalnodor.Nick;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{	
	
	public void onEnable(){
		  PluginDescriptionFile plug = this.getDescription();
		  Logger logger = this.getLogger();
	      this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
	      // The new object is discarded; its only effect is to set Commands.plugin, which
	      // ProcessCommand needs.
	      new Commands(this);
	      this.getConfig().options().copyDefaults(true);
	      saveConfig();
	      logger.info(plug.getName() + " " + plug.getVersion() + " has been loaded.");
	}
	
	public void onDisable(){
		PluginDescriptionFile plug = this.getDescription();
	    Logger logger = this.getLogger();
	    logger.info(plug.getName() + " " + plug.getVersion() + " has been disabled.");
	}
	public boolean onCommand(CommandSender sender, Command command, String cmdvalue, String[] args){
        try {
			Commands.ProcessCommand(sender, command, cmdvalue, args);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Returning true in every case keeps Bukkit from printing the plugin.yml usage text, even
		// after a syntax error.
		return true;
	
	}
	
	
}
