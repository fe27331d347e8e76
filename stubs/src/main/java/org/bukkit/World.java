// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

	/**
	 * Only prints the item, unlike Bukkit, which spawns it in the world.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		System.out.println("[World] Dropped " + item);
	}
}
