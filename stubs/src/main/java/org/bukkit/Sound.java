// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Sound {
	ENDERDRAGON_WINGS, FIRE_IGNITE, LEVEL_UP
}
