// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class ItemStack {

	private final String type;
	private final int amount;

	public ItemStack(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public String getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Bukkit's wraps it as ItemStack{type x amount}.
	 */
	public String toString() {
		return type + " x " + amount;
	}
}
