// Stand-in for a Minecraft server running Bukkit. It loads the plugin that plugin.yml on the class
// path names, keeps its data in <plugins folder>/<name>, and main reads typed lines until the end
// of input, with plugins/ in the working directory:
//   join NAME [PERMISSION...]   that player joins, holding just those permissions
//   NAME /COMMAND [ARGS...]     that player, or console, runs a command
//   NAME TEXT                   that player chats, shown as <DISPLAY NAME> TEXT
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final Sender console = new Sender("console") {
		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	final Map<String, User> online = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	public Server(File plugins) throws Exception {
		// Each new server replaces the static one; Bukkit's setServer throws once a server is set.
		Bukkit.server = this;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(plugins, description.getName()));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public User join(String name, String... permissions) throws Exception {
		User player = new User(name, permissions);
		online.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		String label = words[0];
		if (description.getCommands().containsKey(label.toLowerCase())) {
			if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage("/" + label);
			}
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split("\\s+", 2);
			if (words.length < 2) {
				continue;
			}
			if (words[0].equals("join")) {
				String[] names = words[1].split("\\s+");
				server.join(names[0], Arrays.copyOfRange(names, 1, names.length));
				continue;
			}
			Sender sender = words[0].equals("console") ? server.console : server.online.get(words[0].toLowerCase());
			if (sender == null) {
				System.out.println("No player " + words[0] + " is online.");
			} else if (words[1].startsWith("/")) {
				server.dispatch(sender, words[1].substring(1));
			} else {
				String name = sender instanceof Player ? ((Player) sender).getDisplayName() : sender.getName();
				System.out.println("<" + name + "> " + words[1]);
			}
		}
		server.stop();
	}

	public static class Sender implements CommandSender {
		public final List<String> messages = new ArrayList<>();
		private final String name;
		private final List<String> permissions;

		public Sender(String name, String... permissions) {
			this.name = name;
			this.permissions = Arrays.asList(permissions);
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[to " + name + "] " + message);
			messages.add(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			// Only listed names count; Bukkit also grants permissions through their defaults and
			// op status.
			return permissions.contains(permission);
		}

		@Override
		public String getName() {
			return name;
		}
	}

	public static class User extends Sender implements Player {
		private final UUID id;
		private String displayName;

		User(String name, String... permissions) {
			super(name, permissions);
			// Always the offline-mode id, so a name keeps its UUID across restarts; an online-mode
			// server uses the account's id.
			id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
			displayName = name;
		}

		@Override
		public UUID getUniqueId() {
			return id;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}
	}
}
