// Stand-in for the Bukkit API's Player: a name, the permissions granted to it, and titles printed like messages.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final Set<String> permissions = new HashSet<>();

	public Player(String name) {
		super(name);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendTitle(String title, String subtitle) {
		System.out.println("[" + getName() + "] title: " + title + " | subtitle: " + subtitle);
	}
}
