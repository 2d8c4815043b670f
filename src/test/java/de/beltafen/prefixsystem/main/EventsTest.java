/*
 * Tests the chat lines and tab lists that the plug-in produces once StandInServer enables it. Each
 * test gets a fresh temporary root, so config.yml starts from the defaults unless a test writes it
 * first. Players join in the order Olga, Sam, Pia, and that order fixes the order of the tab
 * lines.
 */
package de.beltafen.prefixsystem.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

class EventsTest {

	@TempDir
	File root;

	/**
	 * Olga holds two ranks, Sam none and Pia both Premium and Youtuber.
	 */
	private StandInServer startWithPlayers() throws Exception {
		StandInServer server = new StandInServer(root);
		server.join("Olga", Arrays.asList("prefix.Owner", "prefix.Admin"));
		server.join("Sam", Collections.<String>emptyList());
		server.join("Pia", Arrays.asList("prefix.Premium", "prefix.Youtuber"));
		return server;
	}

	@Test
	void chatShowsTheFirstRankHeld() throws Exception {
		StandInServer server = startWithPlayers();

		// Olga holds Owner and Admin, but only the Owner prefix appears; the % in the message is
		// harmless because the message goes to String.format as an argument.
		assertEquals("§4Owner §8» §4 Olga §8» §7100% sure", server.chat("Olga", "100% sure"));
		assertEquals("§aSpieler §8» §7 Sam §8» §7hi", server.chat("Sam", "hi"));
		// Pia holds Premium and Youtuber, yet only the Premium prefix appears.
		assertEquals("§5Premium §8» §5 Pia §8» §7hi", server.chat("Pia", "hi"));
		// The name holds $1, %d and a backslash, so the next line matches only if the name reaches
		// the output literally.
		server.join("Jo$1%d\\", Collections.<String>emptyList());
		assertEquals("§aSpieler §8» §7 Jo$1%d\\ §8» §7hi", server.chat("Jo$1%d\\", "hi"));
	}

	@Test
	void joinGivesEveryOnlinePlayerABoardWithEveryRank() throws Exception {
		StandInServer server = startWithPlayers();

		// Olga's tab prefix is the long owner form, while Sam's and Pia's are only colour codes.
		List<String> tab = Arrays.asList("§4Owner §8» §4Olga", "§aSam", "§5Pia");
		// Olga joined before Sam and Pia, so her lines hold only if later joins reach the boards
		// of players already online.
		assertEquals(tab, server.tab("Olga"));
		assertEquals(tab, server.tab("Sam"));
		assertEquals(tab, server.tab("Pia"));
	}

	@Test
	void disabledTabSetsNoBoard() throws Exception {
		// The first start writes config.yml with its defaults, so the edit below changes a full
		// file.
		new StandInServer(root);
		File file = new File(root, "plugins/PrefixSystem/config.yml");
		FileConfiguration config = new FileConfiguration(file);
		config.set("Tab.enable", false);
		config.save(file);
		StandInServer server = startWithPlayers();

		// With no board set, each line is the bare name.
		assertEquals(Arrays.asList("Olga", "Sam", "Pia"), server.tab("Sam"));
	}
}
