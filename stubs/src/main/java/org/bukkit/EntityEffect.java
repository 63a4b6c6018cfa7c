// Stand-in for Bukkit's EntityEffect (stubs/).
package org.bukkit;

public enum EntityEffect {
	HURT, DEATH
}
