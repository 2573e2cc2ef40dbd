package DorleVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Loads the plugin through the stand-in server from plugin.yml, as a server does, and acts as players. */
class ResetableOresTest {
	private static final File CONFIG = new File("plugins/ResetableOres/config.yml");
	private static final PrintStream STDOUT = System.out;
	/**
	 * A fresh buffer for each test instance, so printed() sees only what the current test caused.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private main plugin;

	@BeforeAll
	static void clearPlayers() {
		// Before main is loaded, which reads the player file once.
		new File("plugins/ResetableOres/Spieler.yml").delete();
	}

	@BeforeEach
	void enable() throws Exception {
		// Removing config.yml makes every test start from the bundled defaults, whatever an
		// earlier test left on disk; the first test shows that enabling writes the file again.
		CONFIG.delete();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		plugin = (main) server.load(getClass().getClassLoader());
	}

	@AfterEach
	void restoreOut() {
		System.setOut(STDOUT);
	}

	private String printed() throws UnsupportedEncodingException {
		return out.toString("UTF-8");
	}

	/**
	 * The server keeps one Player per name, so the permissions stay on that player for the rest of
	 * the test; the new server made for each test drops them.
	 */
	private Player player(String name, String... permissions) {
		Player player = server.getPlayer(name);
		for (String permission : permissions) {
			player.addPermission(permission);
		}
		return player;
	}

	/**
	 * Every call returns the same block at 0 64 0, so a later call resets the block an earlier
	 * step used.
	 */
	private Block block(Material type) {
		Block block = server.getBlock(0, 64, 0);
		block.setType(type);
		return block;
	}

	@Test
	void enableWritesDefaultConfigLoadsValuesAndPrintsBanner() throws Exception {
		YamlConfiguration written = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals(4, written.getInt("Config.General.ResetBlock"));
		assertEquals("&2Emerald &a+%exp% Exp", written.getString("Config.Ores.Emerald.Title"));
		// The emerald exp, 10, is already put in for %exp%, but the colour codes are still in &
		// form; titles show them as § codes once sent.
		assertEquals("&2Emerald &a+10 Exp", main.eti);
		assertTrue(printed().contains("[CONSOLE] §e R E S E T A B L E   O R E S"));
	}

	@Test
	void resetBreakTogglesBreakModeOnlyForPlayersWithPermission() throws Exception {
		Player steve = player("steve", "resetblock.command.break");
		server.dispatchCommand(steve, "resetbreak");
		assertTrue(printed().contains("[steve] §6Resetable Ores §8>> §cYou entered the Break Mode."));
		assertTrue(YamlConfiguration.loadConfiguration(main.ConfigFile).getBoolean("steve.AllowBreak"));
		// A different letter case still runs the command, because dispatch compares names ignoring
		// case, and the second run toggles break mode off again.
		server.dispatchCommand(steve, "ResetBreak");
		assertTrue(printed().contains("[steve] §6Resetable Ores §8>> §cYou left the Break Mode."));
		assertFalse(main.getAllowBreak(steve));

		server.dispatchCommand(server.getConsoleSender(), "resetbreak");
		assertTrue(printed().contains("[CONSOLE] Commands avaibles only for players!"));
		Player alex = player("alex");
		server.dispatchCommand(alex, "resetbreak");
		// A player without the permission gets no reply at all, and break mode stays off.
		assertFalse(printed().contains("[alex]"));
		assertFalse(main.getAllowBreak(alex));
	}

	/**
	 * The columns are the ore placed, the exp expected, the reset time in seconds, the block that
	 * comes back and the title sent; glowing redstone comes back as plain REDSTONE_ORE.
	 */
	@ParameterizedTest
	@CsvSource({ "COAL_ORE, 2, 30, COAL_ORE, §8Coal §a+2 Exp", "IRON_ORE, 3, 60, IRON_ORE, §fIron §a+3 Exp",
			"GOLD_ORE, 4, 90, GOLD_ORE, §6Gold §a+4 Exp", "LAPIS_ORE, 5, 60, LAPIS_ORE, §9Lapis §a+5 Exp",
			"REDSTONE_ORE, 3, 60, REDSTONE_ORE, §cRedstone §a+3 Exp",
			"GLOWING_REDSTONE_ORE, 3, 60, REDSTONE_ORE, §cRedstone §a+3 Exp",
			"DIAMOND_ORE, 8, 120, DIAMOND_ORE, §bDiamond §a+8 Exp", "EMERALD_ORE, 10, 180, EMERALD_ORE, §2Emerald §a+10 Exp" })
	void minedOreBecomesPlaceholderThenComesBack(Material ore, int exp, int resetTime, Material restored, String title) throws Exception {
		Block block = block(ore);
		assertEquals(exp, server.breakBlock(player("miner", "resetblock.use"), block).getExpToDrop());
		server.getScheduler().tick(1);
		// One tick after the break the block is still the AIR the server left; the placeholder
		// shows up on the second tick.
		assertEquals(Material.AIR, block.getType());
		server.getScheduler().tick(1);
		assertEquals(Material.COBBLESTONE, block.getType());
		assertTrue(printed().contains("[miner] title: " + title + " | subtitle: §7Back soon"));
		// At 20 ticks a second, coal's 30 seconds are 600 ticks: after 599 of them the placeholder
		// is still there, and the 600th, tick 602 counted from the break, restores the ore.
		server.getScheduler().tick(resetTime * 20 - 1);
		assertEquals(Material.COBBLESTONE, block.getType());
		server.getScheduler().tick(1);
		assertEquals(restored, block.getType());
	}

	@Test
	void breakingPlaceholderIsCancelledWithEmeraldDisabled() {
		plugin.getConfig().set("Config.Ores.Emerald.Enable", false);
		// loadValues reads the changed config into the plugin's values; setting the config alone
		// would not reach them.
		plugin.loadValues();
		Player miner = player("miner", "resetblock.use");
		Block block = block(Material.COAL_ORE);
		server.breakBlock(miner, block);
		server.getScheduler().tick(2);
		// Breaking the cobblestone placeholder is cancelled, so the server leaves the block as it
		// is.
		assertTrue(server.breakBlock(miner, block).isCancelled());
		assertEquals(Material.COBBLESTONE, block.getType());
	}

	@Test
	void disabledOreBreakModeOrNoPermissionBreaksNormally() throws Exception {
		// builder has every permission but is in break mode, guest has none, and iron is switched
		// off below.
		Player builder = player("builder", "resetblock.use", "resetblock.command.break");
		server.dispatchCommand(builder, "resetbreak");
		Player guest = player("guest");
		plugin.getConfig().set("Config.Ores.Iron.Enable", false);
		plugin.loadValues();
		assertBreaksNormally(builder, Material.COAL_ORE);
		assertBreaksNormally(guest, Material.COAL_ORE);
		assertBreaksNormally(player("miner", "resetblock.use"), Material.IRON_ORE);
		// None of the three breaks sent a title.
		assertFalse(printed().contains("title"));
	}

	private void assertBreaksNormally(Player player, Material ore) {
		Block block = block(ore);
		// An exp of 0 means the plugin set none, because a new event starts at 0.
		assertEquals(0, server.breakBlock(player, block).getExpToDrop());
		server.getScheduler().tick(2);
		// Still AIR two ticks later, so no placeholder was scheduled.
		assertEquals(Material.AIR, block.getType());
	}
}
