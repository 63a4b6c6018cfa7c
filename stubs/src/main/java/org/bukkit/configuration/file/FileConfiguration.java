// Stand-in for Bukkit's FileConfiguration (stubs/): nested sections on dotted paths, read and written as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();
	private String header;

	/** The file's settings, and the "# " lines on its top as the header; empty when there is no file. */
	@SuppressWarnings("unchecked")
	public static FileConfiguration load(File file) throws IOException {
		FileConfiguration config = new FileConfiguration();
		if (file.isFile()) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			for (String line : text.split("\n")) {
				if (!line.startsWith("# ")) {
					break;
				}
				config.header = (config.header == null ? "" : config.header + "\n") + line.substring(2);
			}
			Object settings = new Yaml().load(text);
			if (settings instanceof Map) {
				config.root = (Map<String, Object>) settings;
			}
		}
		return config;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(options).dump(root);
		if (header != null) {
			text = "# " + header.replaceAll("\r?\n", "\n# ") + "\n" + text;
		}
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Here the configuration is its own options. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration header(String header) {
		this.header = header;
		return this;
	}

	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored and saved as null, unlike Bukkit, where setting null removes the
		// key.
		section.put(keys[keys.length - 1], value);
	}
}
