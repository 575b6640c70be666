// Stand-in for Bukkit's Block: the block at a location.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	final Location location;

	public Block(Location location) {
		this.location = location;
	}

	public Block getRelative(BlockFace face) {
		return new Block(new Location(location.world, location.x + face.x, location.y + face.y, location.z + face.z));
	}

	/**
	 * Only prints the change, unlike Bukkit; the block keeps no type.
	 */
	public void setType(Material type) {
		System.out.println("block " + location + " " + type);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.world;
	}
}
