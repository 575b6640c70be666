// Stand-in for Bukkit's Bukkit: static access to the running server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;

public class Bukkit {
	public static Server server;

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/**
	 * Returns the server itself, unlike Bukkit, which returns a BukkitScheduler.
	 */
	public static Server getScheduler() {
		return server;
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}
}
