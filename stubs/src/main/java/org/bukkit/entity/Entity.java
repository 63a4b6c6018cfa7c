// Stand-in for Bukkit's Entity (stubs/): it keeps its place and velocity, with no physics.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	private final String name;
	private final Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(EntityType type, String name, Location location) {
		this.type = type;
		this.name = name;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	/** The other entities of the server within x, y and z of this one on each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<>();
		for (Entity other : Bukkit.getServer().getEntities()) {
			Vector offset = other.location.toVector().subtract(location.toVector());
			if (other != this && Math.abs(offset.getX()) <= x && Math.abs(offset.getY()) <= y && Math.abs(offset.getZ()) <= z) {
				nearby.add(other);
			}
		}
		return nearby;
	}

	@Override
	public String toString() {
		return name + " " + type + " at " + location + " velocity " + velocity;
	}
}
