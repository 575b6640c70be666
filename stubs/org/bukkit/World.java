// Stand-in for Bukkit's World: its living entities, and what is played in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.LivingEntity;

public class World {
	public final List<LivingEntity> entities = new ArrayList<>();

	public String getName() {
		return "world";
	}

	public List<LivingEntity> getLivingEntities() {
		return new ArrayList<>(entities);
	}

	/**
	 * Only prints, ignoring volume and pitch, unlike Bukkit, which plays the sound.
	 */
	public void playSound(Location location, String sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + location);
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("effect " + effect + " at " + location);
	}
}
