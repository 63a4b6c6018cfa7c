// Stand-in for Bukkit's Location (stubs/): a point, with no world.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private final double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double distance(Location other) {
		return toVector().subtract(other.toVector()).length();
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	@Override
	public String toString() {
		return toVector().toString();
	}
}
