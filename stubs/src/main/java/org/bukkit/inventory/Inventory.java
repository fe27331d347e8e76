// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	private final ItemStack[] items;
	private final String title;

	/**
	 * Any size works here; Bukkit's createInventory needs a multiple of 9.
	 */
	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	// A slot past the size throws ArrayIndexOutOfBoundsException.
	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public int firstEmpty() {
		return Arrays.asList(items).indexOf(null);
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}
