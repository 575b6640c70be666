// Stand-in for Bukkit's LivingEntity: health set to 0 means death, the entity leaves the world, and a player's death fires PlayerDeathEvent.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.PlayerDeathEvent;

public class LivingEntity {
	final String name;
	public Location location;

	public LivingEntity(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Negative health counts as death here, unlike Bukkit, which throws.
	 */
	public void setHealth(double health) {
		if (health <= 0 && location.world.entities.remove(this)) {
			System.out.println(name + " died");
			if (this instanceof Player) {
				Bukkit.server.callEvent(new PlayerDeathEvent());
			}
		}
	}
}
