// Stand-in for the Bukkit API's description of a plug-in, read from its plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> values;

	public PluginDescriptionFile(InputStream pluginYml) {
		values = new Yaml().load(pluginYml);
	}

	public String getName() {
		return values.get("name").toString();
	}

	public String getVersion() {
		return values.get("version").toString();
	}

	public String getMain() {
		return values.get("main").toString();
	}
}
