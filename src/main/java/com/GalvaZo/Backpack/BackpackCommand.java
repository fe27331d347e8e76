/*
 * Handles the backpack command for in-game players: with no arguments it prints help, and the
 * first argument picks open, clear or reload, matched case-insensitively. Each branch checks its
 * own permission node before acting and answers with a message and a sound. Open and clear work on
 * the inventories held in the manager's map, keyed by player name, so they change the live
 * backpack rather than the saves file. Every path returns true, so the server never prints its own
 * usage text.
 */
package com.GalvaZo.Backpack;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class BackpackCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Senders other than players (the console, a command block) are turned away because
		// every branch below treats the sender as a Player.
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cPlease use it only in-game!");
			return true;
		}
		
		Player p = (Player)sender;
		
		// Built from the registered command name rather than the typed label, so an alias still
		// shows the main name.
		String usage = "§cUsage§8: §7/" + cmd.getName();
		
		if(args.length == 0) {
			
			if(!p.hasPermission("backpack.command.help")) {
				p.sendMessage("§cYou dont have permission §7backpack.command.help");
				return true;
			}
			
			p.sendMessage("§7********* §c" + BackpackMain.getInstance.getDescription().getName() + " Help §7*********");
			p.sendMessage(" ");
			p.sendMessage("§eOpen your backpack.");
			p.sendMessage("§8» §7/" + cmd.getName() + " open");
			p.sendMessage(" ");
			p.sendMessage("§eClear the backpack of the Player");
			p.sendMessage("§8» §7/" + cmd.getName() + " clear <Player>");
			p.sendMessage(" ");
			p.sendMessage("§eOpen backpack of the player.");
			p.sendMessage("§8» §7/" + cmd.getName() + " open <Player> ");
			p.sendMessage(" ");
			p.sendMessage("§eReloading the plugin.");
			p.sendMessage("§8» §7/" + cmd.getName() + " reload");
			p.sendMessage(" ");
			
			return true;
		}
		
		if(args[0].equalsIgnoreCase("open")) {
			if(args.length == 1) {
				
				if(!p.hasPermission("backpack.command.open")) {
					p.sendMessage("§cYou dont have permission §7backpack.command.open");
					return true;
				}
				
				// The sender's own entry is put in the map on join or when the plugin enables.
				Inventory inv = BackpackManager.getInventory.get(p.getName());
				p.openInventory(inv);
				p.sendMessage("§6Open your backpack!");
				p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0f, 0.7f);
				
			}else if(args.length == 2) {
				
				if(!p.hasPermission("backpack.command.open.other")) {
					p.sendMessage("§cYou dont have permission §7backpack.command.open.other");
					return true;
				}
				
				try {
					// getPlayer returns null when no online player matches the name, so
					// op.getName() throws and the catch below reports the player as not found.
					Player op = p.getServer().getPlayer(args[1]);
					Inventory inv = BackpackManager.getInventory.get(op.getName());
					p.openInventory(inv);
					p.sendMessage("§6Open " + op.getName() + " backpack!");
					p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0f, 0.7f);
				}catch(NullPointerException ex) {
					p.sendMessage("§cPlayer was not found!");
				}
				
			}else {
				p.sendMessage(usage);
			}
		}else if(args[0].equalsIgnoreCase("clear")) {
			if(args.length == 2) {
				
				if(!p.hasPermission("backpack.command.clear")) {
					p.sendMessage("§cYou dont have permission §7backpack.command.clear");
					return true;
				}
				
				try {
					Player op = p.getServer().getPlayer(args[1]);
					Inventory inv = BackpackManager.getInventory.get(op.getName());
					// Clearing the live inventory reaches the saves file only at the next save: on
					// quit, at the repeating save or on disable.
					inv.clear();
					p.sendMessage("§cYou've cleared " + op.getName() + " inventory!");
					p.playSound(p.getLocation(), Sound.FIRE_IGNITE, 1.0f, 0.7f);
				}catch(NullPointerException ex) {
					p.sendMessage("§cPlayer was not found!");
				}
				
			}else {
				p.sendMessage(usage);
			}
		}else if(args[0].equalsIgnoreCase("reload")) {
			if(!p.hasPermission("backpack.command.reload")) {
				p.sendMessage("§cYou dont have permission §7backpack.command.reload");
				return true;
			}
			
			if(args.length == 1) {
				// Disabling runs onDisable, which saves every online backpack, and enabling runs
				// onEnable, which rebuilds the inventories at the size now in settings.yml and
				// reloads them from the saves file.
				Bukkit.getServer().getPluginManager().disablePlugin(BackpackMain.getInstance);
				Bukkit.getServer().getPluginManager().enablePlugin(BackpackMain.getInstance);
				p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0f, 0.5f);
				p.sendMessage("§a§o~ Plugin was successfully reloaded!");
				return true;
				
			}else {
				p.sendMessage(usage);
			}
			
		}else {
			p.sendMessage(usage);
		}
		
		return true;
		}

}
