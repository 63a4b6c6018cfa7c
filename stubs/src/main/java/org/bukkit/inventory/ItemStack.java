// Stand-in for Bukkit's ItemStack (stubs/): an item by its old numeric id, 0 for an empty hand.
package org.bukkit.inventory;

public class ItemStack {
	private final int typeId;

	public ItemStack(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}
}
