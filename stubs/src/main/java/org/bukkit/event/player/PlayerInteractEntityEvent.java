// Stand-in for Bukkit's PlayerInteractEntityEvent (stubs/).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Has no cancel flag, unlike Bukkit's cancellable event.
 */
public class PlayerInteractEntityEvent extends PlayerEvent {
	private final Entity rightClicked;

	public PlayerInteractEntityEvent(Player player, Entity rightClicked) {
		super(player);
		this.rightClicked = rightClicked;
	}

	public Entity getRightClicked() {
		return rightClicked;
	}
}
