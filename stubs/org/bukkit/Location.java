// Stand-in for Bukkit's Location: a block position in a world.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Holds whole-number coordinates, and distanceSquared ignores the world, unlike Bukkit, which uses
 * doubles and throws when the worlds differ.
 */
public class Location {
	public final World world;
	public final int x, y, z;

	public Location(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double distanceSquared(Location o) {
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	public Block getBlock() {
		return new Block(this);
	}

	public String toString() {
		return x + " " + y + " " + z;
	}
}
