package de.beltafen.prefixsystem.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update server for the latest published version of a resource. The system property
 * prefixsystem.updateUrl sets the address that the resource id is appended to.
 */
public class UpdateChecker {

	private final JavaPlugin plugin;
	private final int resourceId;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/**
	 * True when the published version differs from the plugin's own. Whatever fails is thrown.
	 */
	public boolean checkForUpdates() throws Exception {
		String url = System.getProperty("prefixsystem.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
			return !plugin.getDescription().getVersion().equals(reader.readLine());
		}
	}
}
