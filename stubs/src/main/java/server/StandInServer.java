// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names, hands it events and takes console lines.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class StandInServer {

	public final List<Player> players = new ArrayList<>();
	public final PluginManager pluginManager = new PluginManager();

	/**
	 * Enables the plug-in that plugin.yml on the class path names, with the data folder
	 * plugins/<name>/ under root.
	 */
	public StandInServer(File root) throws Exception {
		Bukkit.setServer(this);
		PluginDescriptionFile description;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(root, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	/**
	 * The player is online before the join event goes out.
	 */
	public void join(String name, List<String> permissions) throws Exception {
		players.add(new Player(name, permissions));
		pluginManager.callEvent(new PlayerJoinEvent());
	}

	/**
	 * Gives the chat line as the server prints it.
	 */
	public String chat(String name, String message) throws Exception {
		Player player = player(name);
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
		pluginManager.callEvent(event);
		return String.format(event.getFormat(), player.getDisplayName(), message);
	}

	/**
	 * The tab list as the viewer sees it: each online player's name behind the prefix of their
	 * team on the viewer's board.
	 */
	public List<String> tab(String viewer) {
		Scoreboard board = player(viewer).getScoreboard();
		List<String> lines = new ArrayList<>();
		for (Player p : players) {
			Team team = board == null ? null : board.getEntryTeam(p.getName());
			lines.add((team == null ? "" : team.getPrefix()) + p.getName());
		}
		return lines;
	}

	private Player player(String name) {
		for (Player p : players)
			if (p.getName().equals(name))
				return p;
		throw new IllegalArgumentException(name + " is not online");
	}

	public void command(String line) throws Exception {
		String[] words = line.split(" ");
		if (words[0].equals("join"))
			join(words[1], Arrays.asList(words).subList(2, words.length));
		else if (words[0].equals("chat"))
			System.out.println(chat(words[1], line.split(" ", 3)[2]));
		else if (words[0].equals("tab"))
			tab(words[1]).forEach(System.out::println);
		else
			throw new IllegalArgumentException("unknown command");
	}

	/**
	 * Enables the plug-in in the working folder, then takes console lines until stop or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			try {
				server.command(line);
			} catch (Exception e) {
				System.out.println(e + "; use: join <player> [permission ...], chat <player> <message ...>, tab <player>, stop");
			}
		}
	}
}
