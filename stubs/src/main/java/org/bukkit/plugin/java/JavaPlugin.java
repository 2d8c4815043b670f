// Stand-in for the Bukkit API's plug-in base class: description, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	/**
	 * Called by the server before onEnable.
	 */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * Reads config.yml from the data folder on the first call.
	 */
	public FileConfiguration getConfig() {
		if (config == null)
			config = new FileConfiguration(configFile);
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
