/*
 * Keeps each player's backpack in step with the saves file across a session. Join builds and fills
 * the inventory. Quit saves it and drops it from the map. Death applies the OnDeath setting read
 * from settings.yml.
 */
package com.GalvaZo.Backpack;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackListener implements Listener {

	@EventHandler
	public void onPlayerDeathEvent(PlayerDeathEvent e) {
		Player p = e.getEntity();

		File file = new File(BackpackMain.getInstance.getDataFolder() + "/", "settings.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// DROPPED spills every non-empty slot at the death location and then empties the backpack;
		// REMOVED only empties it; any other value leaves it untouched.
		if (cfg.getString("OnDeath").equals("DROPPED")) {
			Inventory inv = BackpackManager.getInventory.get(p.getName());

			for (ItemStack is : inv.getContents()) {
				if (is != null) {
					p.getWorld().dropItemNaturally(p.getLocation(), is);
				}
			}
			inv.clear();
		} else if (cfg.getString("OnDeath").equals("REMOVED")) {
			Inventory inv = BackpackManager.getInventory.get(p.getName());
			inv.clear();
		}

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoinEvent(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		// Inventory Create
		// A fresh inventory is stored before loading so the map always holds this player's entry,
		// even for first-time players.
		Inventory inv = Bukkit.createInventory(p, BackpackManager.getMaxSize(),
				"§3" + p.getName() + " Backpack");
		BackpackManager.getInventory.put(p.getName(), inv);
		// Inventory Create

		// Inventory Set

		if (BackpackManager.isBackpackExist(p)) {
			System.out.println("[Backpacks] Loading backpack of " + p.getName());
			BackpackManager.loadPlayerBackpack(p, inv);
		} else {

			// First-time players get a marker entry so that isBackpackExist finds them next time,
			// and then their empty backpack is written out.
			BackpackManager.setupNewPlayer(p);
			BackpackManager.savePlayerBackpack(p, inv);
		}
		// Inventory Set

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuitEvent(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		Inventory inv = BackpackManager.getInventory.get(p.getName());
		BackpackManager.savePlayerBackpack(p, inv);
		System.out.println("[Backpacks] Save backpack of " + p.getName());
		// The entry is removed only after saving, so the saves file holds the final contents once
		// it is gone.
		BackpackManager.getInventory.remove(p.getName());
	}

}
