// Stand-in for Bukkit's LivingEntity (stubs/): an entity with health, 20 at spawn.
package org.bukkit.entity;

import org.bukkit.EntityEffect;
import org.bukkit.Location;

public class LivingEntity extends Entity {
	private int health = 20;

	public LivingEntity(EntityType type, String name, Location location) {
		super(type, name, location);
	}

	public int getHealth() {
		return health;
	}

	/**
	 * Any value is kept, unlike Bukkit, which rejects health below zero or above the maximum.
	 */
	public void setHealth(int health) {
		this.health = health;
	}

	public void playEffect(EntityEffect effect) {
		System.out.println(getName() + " shows " + effect);
	}

	@Override
	public String toString() {
		return super.toString() + " health " + health;
	}
}
