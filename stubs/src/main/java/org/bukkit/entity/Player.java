// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

	private final Server server;
	private final World world = new World();
	private boolean op;
	private Inventory openInventory;

	public Player(String name, Server server) {
		super(name);
		this.server = server;
	}

	// The offline-mode UUID, the same for a name across restarts.
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Ignores the name: ops have all permissions and others none, where Bukkit checks the node and
	 * its default.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Server getServer() {
		return server;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location();
	}

	/**
	 * Null until openInventory; Bukkit's never returns null.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inv) {
		System.out.println(getName() + " opens " + inv.getTitle());
		ItemStack[] items = inv.getContents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				System.out.println("  slot " + i + ": " + items[i]);
			}
		}
		openInventory = inv;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(getName() + " hears " + sound);
	}
}
