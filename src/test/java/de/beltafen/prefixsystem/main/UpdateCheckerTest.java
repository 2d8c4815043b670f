/*
 * Points the update address at a local folder so the checker reads the latest version from a file
 * named by the resource id, and captures standard output to read what the console prints.
 */
package de.beltafen.prefixsystem.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

class UpdateCheckerTest {

	@TempDir
	File root;

	/**
	 * This is read before any test changes the property, so restore can put it back.
	 */
	private final String defaultUrl = System.getProperty("prefixsystem.updateUrl");
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();

	@AfterEach
	void restore() {
		System.setProperty("prefixsystem.updateUrl", defaultUrl);
		System.setOut(out);
	}

	/**
	 * Starts the server with the update address at a folder of root that holds the given latest
	 * version, or nothing when it is null; what the console prints goes to console.
	 */
	private StandInServer start(String latest) throws Exception {
		File updates = new File(root, "updates");
		// The folder must exist before toURI, because File.toURI adds the trailing slash only for
		// an existing directory; without it, the appended id would not name a file inside.
		updates.mkdirs();
		if (latest != null)
			Files.write(new File(updates, "64488").toPath(), latest.getBytes(StandardCharsets.UTF_8));
		System.setProperty("prefixsystem.updateUrl", updates.toURI().toString());
		// Autoflush pushes each printed line into console at once.
		System.setOut(new PrintStream(console, true, "UTF-8"));
		return new StandInServer(root);
	}

	private boolean printed(String line) throws Exception {
		// Adding the line separator makes the match end exactly where the printed line ends.
		return console.toString("UTF-8").contains(line + System.lineSeparator());
	}

	@Test
	void newerVersionIsReported() throws Exception {
		// readLine drops the newline, and 1.1 differs from the plug-in's own version.
		start("1.1\n");
		assertTrue(printed(" §cPrefixSystem §8>> §a§lAn update was found!"));
	}

	@Test
	void ownVersionIsUpToDate() throws Exception {
		start("1.0\n");
		assertTrue(printed(" §cPrefixSystem §8>> §aNo update there! You are up to date :)"));
	}

	@Test
	void failedCheckDisablesThePlugin() throws Exception {
		// With no file, opening the stream fails.
		StandInServer server = start(null);
		assertTrue(printed(" §cPrefixSystem §8>> §cCould not proceed update-checking, plugin disabled!"));
		server.join("Olga", Collections.singletonList("prefix.Owner"));
		// A disabled plug-in's listeners get no events, so chat keeps the default format.
		assertEquals("<Olga> hi", server.chat("Olga", "hi"));
	}
}
