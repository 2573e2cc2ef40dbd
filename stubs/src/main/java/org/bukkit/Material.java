// Stand-in for the Bukkit API's Material: the blocks ResetableOres uses, with their Minecraft 1.12 block ids.
package org.bukkit;

public enum Material {
	AIR(0), COBBLESTONE(4), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LAPIS_ORE(21), DIAMOND_ORE(56),
	REDSTONE_ORE(73), GLOWING_REDSTONE_ORE(74), EMERALD_ORE(129);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
