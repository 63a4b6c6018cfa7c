// Stand-in for Bukkit's EntityType (stubs/).
package org.bukkit.entity;

public enum EntityType {
	/**
	 * Only five types here; Bukkit's EntityType has many more.
	 */
	DROPPED_ITEM(false), ARROW(false), PLAYER(true), ZOMBIE(true), PIG(true);

	private final boolean alive;

	EntityType(boolean alive) {
		this.alive = alive;
	}

	public boolean isAlive() {
		return alive;
	}
}
