/*
 * Looks up the live backpack inventory held for a player, keyed by player name.
 */
package com.GalvaZo.Backpack;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class BackpackAPI extends BackpackManager {

	public static Inventory getInventory(Player player) {
		return BackpackManager.getInventory.get(player.getName());
	}
	
}
