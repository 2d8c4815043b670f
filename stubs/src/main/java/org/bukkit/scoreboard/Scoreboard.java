// Stand-in for the Bukkit API's scoreboard: its teams by name.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {

	private final Map<String, Team> teams = new LinkedHashMap<>();

	public Team registerNewTeam(String name) {
		Team team = new Team();
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	/**
	 * Gives the team that holds the entry, or null.
	 */
	public Team getEntryTeam(String entry) {
		for (Team team : teams.values())
			if (team.hasEntry(entry))
				return team;
		return null;
	}
}
