// Stand-in for Bukkit's Player (stubs/): prints what the player is sent or hears.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
	private final boolean op;
	private final Collection<String> permissions;
	private boolean sneaking, blocking;
	private ItemStack itemInHand = new ItemStack(0);

	public Player(String name, boolean op, Collection<String> permissions) {
		super(EntityType.PLAYER, name, new Location(0, 0, 0));
		this.op = op;
		this.permissions = permissions;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Only the names given at join count and op plays no part, unlike Bukkit, where permission
	 * defaults can grant a permission to ops or to every player.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack itemInHand) {
		this.itemInHand = itemInHand;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println(getName() + " hears " + effect + " at " + location);
	}
}
