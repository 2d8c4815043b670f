// Stand-in for the Bukkit API of a Minecraft server: what the plug-in calls, served by the stand-in server.
package org.bukkit;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

import server.StandInServer;

public final class Bukkit {

	private static final ConsoleCommandSender console = new ConsoleCommandSender();
	private static final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private static StandInServer server;

	/**
	 * Each call replaces the server here, whereas Bukkit's setServer throws once a server is set.
	 */
	public static void setServer(StandInServer server) {
		Bukkit.server = server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static List<Player> getOnlinePlayers() {
		return server.players;
	}

	public static ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}
}
