// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	public Player(String name, Location location) {
		super(name, location);
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return location.world;
	}

	/**
	 * Only prints, unlike Bukkit, which stops the sound.
	 */
	public void stopSound(String sound) {
		System.out.println(name + " stops " + sound);
	}
}
