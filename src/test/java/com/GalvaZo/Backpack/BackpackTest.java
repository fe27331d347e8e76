/*
 * Runs the plugin end to end on the stub Server. Each test gets a fresh temporary folder, a Server
 * enabled on that folder, and System.out captured in a buffer, so console lines sent through run
 * come back as printed text. Persistence is checked by reading Backpacks/saves.yml from disk, and
 * restart builds a new Server on the same folder.
 */
package com.GalvaZo.Backpack;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackpackTest {

	// Alex's offline-mode UUID, which saves.yml is keyed by.
	private static final String ALEX = "36532b5e-c442-3dbb-a24c-c7e55d0f979a";
	/**
	 * Makes Alex op, since the stub grants permissions to ops only, and opens his backpack so put
	 * has an open inventory; the 3 diamonds land in slot 0 of an empty one.
	 */
	private static final String[] FILL = { "join Alex", "op Alex", "Alex /backpack open", "put Alex DIAMOND 3" };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder.getRoot());
	}

	@After
	public void stop() {
		// Disabling cancels the plugin's timer, so no autosave runs after stdout is restored.
		server.stop();
		System.setOut(stdout);
	}

	/**
	 * Clears the buffer first, so the result holds only the output of these lines.
	 */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Disables the plugin first, so only what it wrote to disk reaches the new Server.
	 */
	private void restart() throws Exception {
		server.stop();
		server = new Server(folder.getRoot());
	}

	private YamlConfiguration saves() {
		return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "Backpacks/saves.yml"));
	}

	/**
	 * Gives null as text when the slot is empty or missing.
	 */
	private String saved(int slot) {
		return String.valueOf(saves().getItemStack(ALEX + ".Inventory." + slot));
	}

	private void setting(String from, String to) throws Exception {
		Path settings = new File(folder.getRoot(), "Backpacks/settings.yml").toPath();
		Files.write(settings, new String(Files.readAllBytes(settings)).replace(from, to).getBytes());
	}

	@Test
	public void enableCopiesSettingsOnceAndStopSaves() throws Exception {
		run(FILL);
		setting("27", "9");
		// Disable must have saved Alex's diamonds, and the edited settings.yml must not be copied
		// over again, or Steve's backpack would not have 9 slots.
		restart();
		assertEquals("DIAMOND x 3", saved(0));
		run("join Steve");
		assertEquals(9, BackpackAPI.getInventory(server.getPlayer("Steve")).getContents().length);
	}

	@Test
	public void joinCreatesAnEntryAndRestoresItemsAfterRestart() throws Exception {
		run("join Alex");
		// Before any item is added, the new entry's Inventory reads back as 0.
		assertEquals("0", saves().getString(ALEX + ".Inventory"));
		run(FILL);
		restart();
		assertTrue(run(FILL).contains("slot 0: DIAMOND x 3"));
	}

	@Test
	public void quitSavesTheBackpack() throws Exception {
		run(FILL);
		run("quit Alex");
		assertEquals("DIAMOND x 3", saved(0));
	}

	@Test
	public void helpIsHeadedWithThePluginName() throws Exception {
		assertTrue(run("join Alex", "op Alex", "Alex /backpack").startsWith("Alex: §7********* §cBackpacks Help"));
	}

	@Test
	public void openShowsOwnBackpack() throws Exception {
		run(FILL);
		// Exact order: the slots that openInventory lists, then the plugin's message, then the
		// sound.
		assertEquals("Alex opens §3Alex Backpack\n  slot 0: DIAMOND x 3\nAlex: §6Open your backpack!\nAlex hears ENDERDRAGON_WINGS\n", run("Alex /backpack open"));
	}

	@Test
	public void openOtherShowsTheirBackpack() throws Exception {
		run(FILL);
		assertTrue(run("join Steve", "op Steve", "Steve /backpack open ALEX").startsWith("Steve opens §3Alex Backpack\n  slot 0: DIAMOND x 3\n"));
	}

	@Test
	public void clearEmptiesTheSavedBackpack() throws Exception {
		run(FILL);
		run("Alex /backpack clear alex");
		restart();
		assertEquals("null", saved(0));
	}

	@Test
	public void reloadKeepsItemsAndHandlesJoinOnce() throws Exception {
		run(FILL);
		assertTrue(run("Alex /backpack reload", "Alex /backpack open").contains("slot 0: DIAMOND x 3"));
		// Exactly one line of each shows the listeners fire once after reload.
		assertEquals("[Backpacks] Save backpack of Alex\n[Backpacks] Loading backpack of Alex\n", run("quit Alex", "join Alex"));
	}

	@Test
	public void deathDropsRemovesOrKeepsAsSettingsSay() throws Exception {
		run(FILL);
		// Under the default DROPPED, World.dropItemNaturally prints each item the plugin drops.
		assertEquals("[World] Dropped DIAMOND x 3\n", run("die Alex"));
		setting("DROPPED", "REMOVED");
		assertFalse(run("put Alex DIAMOND 3", "die Alex", "Alex /backpack open").contains("slot 0"));
		setting("REMOVED", "KEPT");
		assertTrue(run("put Alex DIAMOND 3", "die Alex", "Alex /backpack open").contains("slot 0"));
	}

	@Test
	public void autosaveRunsAfterEnabling() throws Exception {
		run(FILL);
		// Alex is still online and the server never stopped, so only the autosave timer can have
		// written slot 0.
		Thread.sleep(6000);
		assertEquals("DIAMOND x 3", saved(0));
	}

	@Test
	public void apiHandsTheLiveBackpackUntilQuit() throws Exception {
		run(FILL);
		Player alex = server.getPlayer("Alex");
		assertEquals("DIAMOND x 3", BackpackAPI.getInventory(alex).getItem(0).toString());
		run("quit Alex");
		assertNull(BackpackAPI.getInventory(alex));
	}

	@Test
	public void guardsAnswerConsolePermissionMissingPlayerAndUsage() throws Exception {
		assertEquals("CONSOLE: §cPlease use it only in-game!\n", run("/backpack"));
		Command backpack = server.getPluginCommand("backpack");
		out.reset();
		// A sender named @, which the console parser never makes, shows the refusal does not rest
		// on the name.
		backpack.getExecutor().onCommand(new CommandSender("@"), backpack, "backpack", new String[0]);
		assertEquals("@: §cPlease use it only in-game!\n", out.toString("UTF-8"));
		run("join Alex");
		assertEquals("Alex: §cYou dont have permission §7backpack.command.open\n", run("Alex /backpack open"));
		run("op Alex");
		assertEquals("Alex: §cPlayer was not found!\nAlex: §cPlayer was not found!\n", run("Alex /backpack open Nobody", "Alex /backpack clear Nobody"));
		String usage = "Alex: §cUsage§8: §7/backpack\n";
		// Two arguments to open, none to clear, extra words on reload and an unknown subcommand
		// each give the usage line.
		assertEquals(usage + usage + usage + usage, run("Alex /backpack open a b", "Alex /backpack clear", "Alex /backpack reload now", "Alex /backpack fly"));
	}
}
