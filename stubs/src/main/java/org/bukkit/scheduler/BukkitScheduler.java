// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<JavaPlugin, Timer> timers = new HashMap<JavaPlugin, Timer>();

	// 20 ticks a second; the task holds the server's lock, as the console's lines do.
	public void scheduleSyncRepeatingTask(final JavaPlugin plugin, final Runnable task, long delay, long period) {
		if (!timers.containsKey(plugin)) {
			timers.put(plugin, new Timer(true));
		}
		timers.get(plugin).schedule(new TimerTask() {

			@Override
			public void run() {
				synchronized (plugin.getServer()) {
					task.run();
				}
			}

		}, delay * 50, period * 50);
	}

	public void cancelTasks(JavaPlugin plugin) {
		Timer timer = timers.remove(plugin);
		if (timer != null) {
			timer.cancel();
		}
	}
}
