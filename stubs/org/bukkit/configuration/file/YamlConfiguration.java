// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfiguration): reads and writes
// the file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	/** An empty configuration when the file is missing or is no YAML map, as the server logs. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = Files.newInputStream(file.toPath())) {
			return load(in);
		} catch (Exception e) {
			System.out.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration(new LinkedHashMap<>());
		}
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration load(InputStream in) {
		Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
		Object root = new Yaml().load(reader);
		return new YamlConfiguration(root instanceof Map ? (Map<String, Object>) root : new LinkedHashMap<>());
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Bukkit creates missing parent folders first; here an absent folder makes the write fail
		// with an IOException.
		try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, out);
		}
	}
}
