/*
 * Checks the colour-nick plugin end to end through the stub Server: each test gets a fresh
 * temporary plugins folder and a server whose constructor enables the plugin. Tests join players
 * holding chosen permission names and dispatch command lines as them or as the console. They then
 * check display names, the last message each sender got and the value saved under the player's
 * UUID in Nick/config.yml.
 */
package me.Dalnodor.Nick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class NickTest {
	/**
	 * Expected reply when the text of a requested nick is not accepted as the target's name;
	 * several tests share it.
	 */
	static final String REFUSED = "§4Error§8: §7You can only change the colour, not the nick iteself.";

	/**
	 * JUnit makes a new empty folder for each test, so config.yml never carries over between
	 * tests; the restart test reuses it within one test.
	 */
	@TempDir
	File plugins;
	Server server;

	@BeforeEach
	void start() throws Exception {
		// The constructor loads plugin.yml from the class path and calls onEnable, so the plugin
		// is ready before any test body runs.
		server = new Server(plugins);
	}

	/**
	 * Reads config.yml straight from disk rather than through the plugin, so it sees only what was
	 * saved; gives null when SnakeYAML loads an empty file as null or the UUID has no entry.
	 */
	Object stored(Player player) throws Exception {
		try (Reader in = Files.newBufferedReader(new File(plugins, "Nick/config.yml").toPath())) {
			Map<String, Object> config = new Yaml().load(in);
			return config == null ? null : config.get(player.getUniqueId().toString());
		}
	}

	/**
	 * Throws if the sender got no message, since index -1 is out of range.
	 */
	static String last(Server.Sender sender) {
		return sender.messages.get(sender.messages.size() - 1);
	}

	@Test
	void enableWritesConfigAndNcShowsPluginYml() throws Exception {
		assertTrue(new File(plugins, "Nick/config.yml").isFile());
		// The console holds every permission in the stub, so NC is never refused here.
		server.dispatch(server.console, "NC");
		assertEquals(Arrays.asList("§ePlugin§7: §2Nick", "§eVersion§7: §21.0", "§eMade by§7: §2[Dalnodor]",
				"§eDescription§7: §2Lets players colour their own nick and admins colour or reset anyone's."),
				server.console.messages);
	}

	@Test
	void adminSetsAnotherPlayersColour() throws Exception {
		Server.User admin = server.join("Admin", "cnick.admin.use");
		Server.User steve = server.join("Steve");
		// The lower-case target still finds Steve because players are looked up by lower-cased
		// name; the display name gets § codes while the config keeps the raw & text.
		server.dispatch(admin, "cnick steve &b&lSteve");
		assertEquals("§b§lSteve", steve.getDisplayName());
		assertEquals("&b&lSteve", stored(steve));
		server.dispatch(admin, "cnick Alex &aAlex");
		assertEquals("§4Error§8: §7Invalid Player.", last(admin));
		// Both a different name and the same name in other case are refused when an admin sets
		// someone else's nick, and the earlier colour stays.
		for (String nick : new String[] { "&aSteven", "&asteve" }) {
			server.dispatch(admin, "cnick Steve " + nick);
			assertEquals(REFUSED, last(admin));
		}
		assertEquals("§b§lSteve", steve.getDisplayName());
		server.dispatch(admin, "cnick");
		assertEquals("§cSyntax§8: §7/cnick <player> <nick/reset> ", last(admin));
	}

	@Test
	void adminResetsAnotherPlayersColour() throws Exception {
		Server.User admin = server.join("Admin", "cnick.admin.use");
		Server.User steve = server.join("Steve");
		server.dispatch(admin, "cnick Steve &aSteve");
		// Reset clears both the display name and the config entry, so stored gives null.
		server.dispatch(admin, "cnick Steve reset");
		assertEquals("Steve", steve.getDisplayName());
		assertNull(stored(steve));
	}

	@Test
	void adminSetsOwnColourButConsoleCannot() throws Exception {
		Server.User admin = server.join("Admin", "cnick.admin.use");
		server.dispatch(admin, "cnick &cAdmin");
		assertEquals("§cAdmin", admin.getDisplayName());
		assertEquals("&cAdmin", stored(admin));
		// The console is no player, so a single argument cannot set its own nick and it gets the
		// syntax line.
		server.dispatch(server.console, "cnick &cconsole");
		assertEquals("§cSyntax§8: §7/cnick <player> <nick/reset> ", last(server.console));
	}

	@Test
	void playerSetsAndResetsOwnColourIgnoringCase() throws Exception {
		Server.User steve = server.join("Steve", "cnick.use");
		// Differs from the name only in case, which a player may do to their own nick; the stored
		// value keeps the typed case.
		server.dispatch(steve, "cnick &aSTEVE");
		assertEquals("§aSTEVE", steve.getDisplayName());
		assertEquals("&aSTEVE", stored(steve));
		server.dispatch(steve, "cnick reset");
		assertEquals("Steve", steve.getDisplayName());
		assertNull(stored(steve));
	}

	@Test
	void playerIsRefusedForbiddenCodesAndOtherNames() throws Exception {
		// Forbidden codes are granted as cnick.forbidden.<code>; the loop shows &b and &B are both
		// caught by cnick.forbidden.B.
		Server.User steve = server.join("Steve", "cnick.use", "cnick.forbidden.B", "cnick.forbidden.1");
		for (String nick : new String[] { "&bSteve", "&BSteve", "&1Steve" }) {
			server.dispatch(steve, "cnick " + nick);
			assertEquals("§4Error§8: §7Contains forbidden colour codes.", last(steve));
		}
		server.dispatch(steve, "cnick &aSteven");
		assertEquals(REFUSED, last(steve));
		assertEquals("Steve", steve.getDisplayName());
		server.dispatch(steve, "cnick &2Steve");
		assertEquals("§2Steve", steve.getDisplayName());
		server.dispatch(steve, "cnick");
		assertEquals("§cSyntax§8: §7/cnick <nick/reset> ", last(steve));
		// A plain Sender is no Player, so even with cnick.use it is told the command is for
		// in-game use.
		Server.Sender block = new Server.Sender("block", "cnick.use");
		server.dispatch(block, "cnick &aSteve");
		assertEquals("§4Error§8: §7This command can only be used ingame.", last(block));
	}

	@Test
	void senderWithNeitherPermissionIsRefused() throws Exception {
		Server.User steve = server.join("Steve");
		server.dispatch(steve, "cnick &aSteve");
		assertEquals("§cInsufficient Permissions.", last(steve));
		assertEquals("Steve", steve.getDisplayName());
	}

	@Test
	void joinPutsStoredColourBackAfterRestart() throws Exception {
		// The colour is saved to disk, the plugin disabled, and a new server enabled on the same
		// folder.
		server.dispatch(server.join("Steve", "cnick.use"), "cnick &aSteve");
		server.stop();
		server = new Server(plugins);
		// Steve's UUID comes from his name alone, so the new server finds the stored colour on
		// join; Alex has no entry and keeps his name.
		assertEquals("§aSteve", server.join("Steve").getDisplayName());
		assertEquals("Alex", server.join("Alex").getDisplayName());
	}
}
