// Stand-in for the Bukkit API's Block: one block of the stand-in Server's world, kept as its numeric type id.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private int typeId;

	/** The Material with this block's id, or null for an id that Material doesn't list. */
	public Material getType() {
		for (Material material : Material.values()) {
			if (material.getId() == typeId) {
				return material;
			}
		}
		return null;
	}

	public void setType(Material type) {
		typeId = type.getId();
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
