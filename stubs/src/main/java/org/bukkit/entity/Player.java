// Stand-in for the Bukkit API's online player: a name, the permissions it holds and the scoreboard it sees.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.scoreboard.Scoreboard;

public class Player {

	private final String name;
	private final Collection<String> permissions;
	private Scoreboard scoreboard;

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public String getDisplayName() {
		return name;
	}

	public String getName() {
		return name;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
