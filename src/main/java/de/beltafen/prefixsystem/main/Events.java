/*
 * Gives each chatting player a chat line built from the configured format and the prefix of the
 * first rank permission they hold. When the tab option is on, it also rebuilds the tab-list teams
 * for everyone whenever someone joins. All values come from the static fields that Main.loadConfig
 * fills, and Main registers this listener only after that has run. Rank is picked by the same
 * ten-step permission chain in onChat and getTeamForPlayer, owner first; a player matching none
 * falls through to the sp entry. setPrefix builds a scoreboard with one prefixed team per rank,
 * and getTeamForPlayer picks from that board by team name.
 */
package de.beltafen.prefixsystem.main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Events implements Listener{

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// Only the format is changed: Bukkit fills %1$s with the player's display name and %2$s
		// with the message when the line is sent. The checks run from the highest rank down and
		// stop at the first permission held, so a player with both the owner and admin permissions
		// gets the owner prefix.
		Player p = e.getPlayer();

		// the name and the message are passed as format arguments %1$s and %2$s, so that '%', '$' or
		// '\' in them is not read as a format code or a group reference
		if (p.hasPermission(Main.ownerPermission)) {
            // With the default config, the owner format becomes "§4Owner §8» §4 %1$s §8» §7%2$s".
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.ownerPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else if (p.hasPermission(Main.adminPermission)) {
            // In the replacement string the backslash escapes '$', so replaceAll inserts the
            // literal text %1$s instead of reading $s as a group reference. %2$s is appended
            // afterwards and never passes through replaceAll.
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.adminPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else if (p.hasPermission(Main.srdevPermission)) {
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.srdevPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else if (p.hasPermission(Main.srmodPermission)) {
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.srmodPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else if (p.hasPermission(Main.srbuilderPermission)) {
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.srbuilderPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else if (p.hasPermission(Main.devPermission)) {
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.devPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else if (p.hasPermission(Main.modPermission)) {
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.modPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else if (p.hasPermission(Main.builderPermission)) {
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.builderPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else if (p.hasPermission(Main.premiumPermission)) {
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.premiumPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else if (p.hasPermission(Main.ytPermission)) {
            e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.ytPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		} else {
			// spPermission is not tested here, so this branch applies to every player who holds
			// none of the ten permissions above.
			e.setFormat(Main.chatFormat.replaceAll("%prefix%", Main.spPrefix).replaceAll("%player%", "%1\\$s") + "%2$s");
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// Each join rebuilds the board of every online player, not only the newcomer's, from the
		// current online list. With n players online this makes n scoreboards of n entries each;
		// for example, 20 players means 20 boards and 400 addEntry calls.
		if (Main.tabEnabled == true) {
			for (Player all : Bukkit.getOnlinePlayers()) {
				setPrefix(all);
			}
		}
	}

	/**
	 * Follows the same rule order as onChat and returns the matching team from the given board.
	 * The letters must match those setPrefix registers, since getTeam returns null for a name the
	 * board lacks. Premium maps to "j" and yt to "i", the reverse of their check order.
	 */
	private static Team getTeamForPlayer(final Scoreboard board, final Player forWhom) {
		if (forWhom.hasPermission(Main.ownerPermission))
			return board.getTeam("a");
		else if (forWhom.hasPermission(Main.adminPermission))
				return board.getTeam("b");
			else if (forWhom.hasPermission(Main.srdevPermission))
					return board.getTeam("c");
				else if (forWhom.hasPermission(Main.srmodPermission))
						return board.getTeam("d");
					else if (forWhom.hasPermission(Main.srbuilderPermission))
							return board.getTeam("e");
						else if (forWhom.hasPermission(Main.devPermission))
								return board.getTeam("f");
							else if (forWhom.hasPermission(Main.modPermission))
									return board.getTeam("g");
								else if (forWhom.hasPermission(Main.builderPermission))
										return board.getTeam("h");
									else if (forWhom.hasPermission(Main.premiumPermission))
											return board.getTeam("j");
										else if (forWhom.hasPermission(Main.ytPermission))
												return board.getTeam("i");
												else
											return board.getTeam("k");
	}

	/**
	 * Builds a fresh scoreboard, sorts all online players into rank teams on it, and shows it only
	 * to p. A new board per call lets the eleven registerNewTeam calls run without clashing with
	 * names from an earlier call, but it also replaces any scoreboard p had before.
	 */
	private static void setPrefix(final Player p) {
		final Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();

		final Team owner = board.registerNewTeam("a");
		final Team admin = board.registerNewTeam("b");
		final Team srdev = board.registerNewTeam("c");
		final Team srmod = board.registerNewTeam("d");
		final Team srbuild = board.registerNewTeam("e");
		final Team dev = board.registerNewTeam("f");
		final Team mod = board.registerNewTeam("g");
		final Team build = board.registerNewTeam("h");
		final Team yt = board.registerNewTeam("i");
		final Team premium = board.registerNewTeam("j");
		final Team sp = board.registerNewTeam("k");

		// Team prefixes come from the Tab config values, which are separate from the chat prefixes
		// used in onChat. With the defaults, premium shows only the colour §5 and sp only §a.
		owner.setPrefix(Main.ownerTabPrefix);
		admin.setPrefix(Main.adminTabPrefix);
		srdev.setPrefix(Main.srdevTabPrefix);
		srmod.setPrefix(Main.srmodTabPrefix);
		srbuild.setPrefix(Main.srbuilderTabPrefix);
		dev.setPrefix(Main.devTabPrefix);
		mod.setPrefix(Main.modTabPrefix);
		build.setPrefix(Main.builderTabPrefix);
		yt.setPrefix(Main.ytTabPrefix);
		premium.setPrefix(Main.premiumTabPrefix);
		sp.setPrefix(Main.spTabPrefix);

		for (Player all : Bukkit.getOnlinePlayers()) {
			final Team playerTeam = getTeamForPlayer(board, all);
			// Entries are keyed by player name, and the hasEntry guard keeps a name from being
			// added twice.
			if (!playerTeam.hasEntry(all.getName()))
				playerTeam.addEntry(all.getName());
		}
		p.setScoreboard(board);
	}

}
