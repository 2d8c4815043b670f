// Stand-in for the Bukkit API's scoreboard team: a prefix shown before the names it holds.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {

	private final Set<String> entries = new HashSet<>();
	private String prefix = "";

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public boolean hasEntry(String entry) {
		return entries.contains(entry);
	}

	public void addEntry(String entry) {
		entries.add(entry);
	}
}
