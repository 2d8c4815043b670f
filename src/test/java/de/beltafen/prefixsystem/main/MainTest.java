/*
 * Tests how enabling the plug-in handles config.yml. The file keeps & colour codes, while the
 * static fields of Main receive § codes. A second start keeps the values a user changed and adds a
 * missing Tab section.
 */
package de.beltafen.prefixsystem.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

class MainTest {

	@TempDir
	File root;

	@Test
	void firstStartWritesTheDefaultsAndLoadsThemConverted() throws Exception {
		// Building the server runs onEnable, which fills the static fields of Main.
		new StandInServer(root);

		assertEquals("§4Owner §8» §4", Main.ownerPrefix);
		assertEquals("%prefix% %player% §8» §7", Main.chatFormat);
		FileConfiguration saved = new FileConfiguration(new File(root, "plugins/PrefixSystem/config.yml"));
		assertEquals("&aSpieler &8%> &7", saved.getString("Spieler.Prefix"));
		assertEquals("&a", saved.getString("Tab.Spieler.Prefix"));
	}

	@Test
	void configWithoutTabSectionGetsItAndKeepsItsOwnValues() throws Exception {
		new StandInServer(root);
		File file = new File(root, "plugins/PrefixSystem/config.yml");
		FileConfiguration config = new FileConfiguration(file);
		config.set("Settings.ChatFormat", "&e%player%: ");
		// A null value is stored under the key, so the saved file has a Tab key with nothing under
		// it.
		config.set("Tab", null);
		config.save(file);

		// The second start reads the edited file.
		new StandInServer(root);

		// The user's own format survives and is loaded with § in place of &.
		assertEquals("§e%player%: ", Main.chatFormat);
		assertTrue(Main.tabEnabled);
		assertEquals("§4Owner §8» §4", Main.ownerTabPrefix);
		FileConfiguration saved = new FileConfiguration(file);
		assertEquals("&e%player%: ", saved.getString("Settings.ChatFormat"));
		// The restored Tab section is also written back to the file.
		assertEquals("&6YT &8%> &6", saved.getString("Tab.Youtuber.Prefix"));
	}
}
