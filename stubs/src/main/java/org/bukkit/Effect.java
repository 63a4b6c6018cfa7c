// Stand-in for Bukkit's Effect (stubs/).
package org.bukkit;

public enum Effect {
	BOW_FIRE, GHAST_SHOOT, CLICK1
}
