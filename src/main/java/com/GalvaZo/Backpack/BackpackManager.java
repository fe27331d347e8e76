/*
 * Stores backpacks in saves.yml under each player's UUID, one key per slot, and reads the slot
 * count from MaxBackpackSize in settings.yml. Each method reloads its file from disk on every
 * call, so it sees the latest saved state.
 */
package com.GalvaZo.Backpack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackManager {
	
	/**
	 * Live backpacks of online players, keyed by player name, while saves.yml is keyed by UUID.
	 */
	public static HashMap<String, Inventory> getInventory = new HashMap<String, Inventory>();
	
	public static void savePlayerBackpack(Player p, Inventory inv) {
		File file = new File(BackpackMain.getInstance.getDataFolder() + "/", "saves.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		try {
			for(int i=0;i<getMaxSize();i++) {
				ItemStack item = inv.getItem(i);
				// An empty slot gives a null item, and setting null removes that key, so loading
				// it back yields null and an empty slot.
				cfg.set(p.getUniqueId() + ".Inventory" + "." + i, item);
				try {
				    cfg.save(file); 
				}catch(IOException e) {
				    e.printStackTrace();
				}
			}
		}catch(ArrayIndexOutOfBoundsException ex) {
			System.err.println("An ArrayIndexOutOfBoundsException was created!!");
		}
	}

	public static void loadPlayerBackpack(Player p, Inventory inv) {
		File file = new File(BackpackMain.getInstance.getDataFolder() + "/", "saves.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		for(int i=0;i<getMaxSize();i++) {
			ItemStack item = cfg.getItemStack(p.getUniqueId() + ".Inventory" + "." + i);
			inv.setItem(i, item);					
		}
	}
	
	public static void setupNewPlayer(Player p) {
		File file = new File(BackpackMain.getInstance.getDataFolder() + "/", "saves.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// Any value at the Inventory path is enough for isBackpackExist to report the player as
		// known.
		cfg.set(p.getUniqueId() + ".Inventory", 0);

		try {
		  cfg.save(file);
		  } catch (IOException e) {
		  e.printStackTrace();
		 }
	}
	
	public static int getMaxSize() {
		File file = new File(BackpackMain.getInstance.getDataFolder() + "/", "settings.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// A missing key gives 0; Bukkit needs inventory sizes that are a multiple of 9, such as 27
		// or 54.
		return cfg.getInt("MaxBackpackSize");
	}
	
	public static boolean isBackpackExist(Player p) {
		File file = new File(BackpackMain.getInstance.getDataFolder() + "/", "saves.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		if(cfg.contains(p.getUniqueId() + ".Inventory")) {
			return true;
		}
		
		return false;
	}
}
