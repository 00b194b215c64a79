/*
 * Keeps values in nested maps under dotted paths, reads defaults from YAML text, and writes the
 * values to a file with SnakeYAML on save.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stands in for Bukkit's FileConfiguration: values under dotted paths, over defaults, kept in a YAML file. */
public class FileConfiguration {
	Map<String, Object> values = new LinkedHashMap<>();
	private Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	/** Stands in for Bukkit's FileConfigurationOptions. */
	public class Options {
		/** Whether a save writes the defaults that have no value of their own. */
		public Options copyDefaults(boolean copy) {
			copyDefaults = copy;
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public Object get(String path, Object def) {
		Object value = find(values, path);
		if (value == null) {
			value = find(defaults, path);
		}
		return value == null ? def : value;
	}

	public String getString(String path) {
		Object value = get(path, null);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path, 0) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path, false));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path, null) instanceof List<?> items) {
			for (Object item : items) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		// A null value is stored under the key here, whereas Bukkit removes the path.
		section.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(style).dump(copyDefaults ? merge(values, defaults) : values, out);
		}
	}

	/** Reads the YAML text of the defaults, which stand under every path that has no value. */
	public void setDefaults(InputStream yaml) {
		// Bukkit's setDefaults takes a Configuration, not YAML text.
		defaults = read(yaml);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> read(InputStream yaml) {
		Object data = new Yaml().load(yaml);
		return data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
	}

	private static Object find(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> over, Map<String, Object> under) {
		Map<String, Object> merged = new LinkedHashMap<>(under);
		over.forEach((key, value) -> merged.put(key, value instanceof Map && under.get(key) instanceof Map
				? merge((Map<String, Object>) value, (Map<String, Object>) under.get(key)) : value));
		return merged;
	}
}
