/*
 * Starts and stops the plugin. Enabling registers the listener and command, copies the bundled
 * settings.yml if it is absent, builds and loads backpacks for players already online, and starts
 * a repeating save. Disabling saves every online backpack.
 */
package com.GalvaZo.Backpack;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class BackpackMain extends JavaPlugin {

	public static BackpackMain getInstance;

	public void onEnable() {
		// Set first because every manager method builds its file paths from this instance.
		getInstance = this;

		getServer().getPluginManager().registerEvents(new BackpackListener(), this);
		getCommand("backpack").setExecutor(new BackpackCommand());

		if (!new File(getDataFolder() + "/", "settings.yml").exists()) {
			saveResource("settings.yml", false);
		}

		// Players already online when the plugin enables, as after the reload command, get no join
		// event, so their backpacks are built here.
		for (Player p : Bukkit.getOnlinePlayers()) {

			// Inventory Create
			Inventory inv = Bukkit.createInventory(p, BackpackManager.getMaxSize(),
					"§3" + p.getName() + " Backpack");
			BackpackManager.getInventory.put(p.getName(), inv);
			// Inventory Create

			BackpackManager.loadPlayerBackpack(p, inv);

		}

		System.out.println("[Backpacks] Loading backpacks of all OnlinePlayers");

		startSaveInterval();

	}

	public void onDisable() {

		for (Player p : Bukkit.getOnlinePlayers()) {
			Inventory inv = BackpackManager.getInventory.get(p.getName());
			BackpackManager.savePlayerBackpack(p, inv);
		}

		System.out.println("[Backpacks] Save backpack of all OnlinePlayers!");
	}

	public void startSaveInterval() {
		File file = new File(BackpackMain.getInstance.getDataFolder() + "/", "settings.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		int time = cfg.getInt("EveryTimeToSave");
		// Settings give minutes and the scheduler counts ticks at 20 per second, so 5 minutes
		// becomes 300 seconds and 6000 ticks; the first save runs after 100 ticks.
		int calculateTime = time * 60;

		Bukkit.getScheduler().scheduleSyncRepeatingTask(getInstance, new Runnable() {

			@Override
			public void run() {

				for (Player p : Bukkit.getOnlinePlayers()) {
					Inventory inv = BackpackManager.getInventory.get(p.getName());
					BackpackManager.savePlayerBackpack(p, inv);
				}

				System.out.println("[Backpacks] Save backpack of all OnlinePlayers!");
			}

		}, 100, 20 * calculateTime);
	}
	
}
