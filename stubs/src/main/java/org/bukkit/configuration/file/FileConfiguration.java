// Stand-in for the Bukkit API's YAML configuration: dotted paths over nested sections, read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private Map<String, Object> root = new LinkedHashMap<>();

	/**
	 * Reads the file when it exists, else starts empty.
	 */
	public FileConfiguration(File file) {
		if (file.exists()) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Map<String, Object> loaded = new Yaml().load(in);
				if (loaded != null)
					root = loaded;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}

	/**
	 * Gives null when a key on the path is missing.
	 */
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	/**
	 * Creates the sections on the path that are missing.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map))
				section.put(keys[i], child = new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) child;
		}
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * Gives false when the key is missing or holds no boolean.
	 */
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
