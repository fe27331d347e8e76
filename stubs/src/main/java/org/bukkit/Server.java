// Stand-in for the Bukkit server API, and the server: it loads the plugin that plugin.yml names
// and turns console lines into players joining, typing commands, dying and leaving.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) name, new Command((String) name));
		}
		String name = (String) yml.get("name");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.init(this, new PluginDescriptionFile(name), new File(pluginsFolder, name));
		pluginManager.enablePlugin(plugin);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
		Scanner in = new Scanner(System.in, "UTF-8");
		for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	// join, quit, op, die or put NAME, "NAME /command args" or "/command args".
	public synchronized void console(String line) {
		String[] words = line.trim().split("\\s+");
		int at = words[0].startsWith("/") ? 0 : 1;
		boolean typed = words.length > at && words[at].startsWith("/");
		if (words[0].equals("join") && words.length > 1) {
			players.put(words[1].toLowerCase(), new Player(words[1], this));
		}
		CommandSender sender = at == 0 ? new CommandSender("CONSOLE") : words.length > 1 ? getPlayer(words[typed ? 0 : 1]) : null;
		if (sender == null) {
			System.out.println("No such player online: " + line);
		} else if (typed) {
			String label = words[at].substring(1);
			Command cmd = commands.get(label.toLowerCase());
			if (cmd == null) {
				System.out.println("Unknown command: " + label);
			} else {
				// The boolean that onCommand returns is dropped here; Bukkit sends the command's
				// usage text when it is false.
				cmd.getExecutor().onCommand(sender, cmd, label, Arrays.copyOfRange(words, at + 1, words.length));
			}
		} else if (words[0].equals("join")) {
			pluginManager.callEvent(new PlayerJoinEvent((Player) sender));
		} else if (words[0].equals("quit")) {
			pluginManager.callEvent(new PlayerQuitEvent((Player) sender));
			players.remove(words[1].toLowerCase());
		} else if (words[0].equals("op")) {
			((Player) sender).setOp(true);
		} else if (words[0].equals("die")) {
			// Nothing is dropped from the player's inventory here, unlike Bukkit, which drops the
			// event's drop list after the handlers run unless inventory is kept.
			pluginManager.callEvent(new PlayerDeathEvent((Player) sender));
		} else if (words[0].equals("put")) {
			Inventory inv = ((Player) sender).getOpenInventory();
			inv.setItem(inv.firstEmpty(), new ItemStack(words[2], Integer.parseInt(words[3])));
		} else {
			System.out.println("Unknown action: " + line);
		}
	}

	public synchronized void stop() {
		pluginManager.disablePlugin(plugin);
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}
}
