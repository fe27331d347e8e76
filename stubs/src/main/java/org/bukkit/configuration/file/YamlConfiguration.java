// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

// Dotted paths are nested sections; an ItemStack is kept as its type and amount.
public class YamlConfiguration {

	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	// A missing file reads as empty.
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			// Malformed YAML throws out of here, while Bukkit logs it and returns an empty
			// configuration; other read errors are silent here but logged by Bukkit.
			Map<String, Object> map = new Yaml().load(reader);
			if (map != null) {
				cfg.root = map;
			}
		} catch (IOException e) {
		}
		return cfg;
	}

	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		if (!(value instanceof Map)) {
			return null;
		}
		Map<?, ?> item = (Map<?, ?>) value;
		return new ItemStack((String) item.get("type"), (Integer) item.get("amount"));
	}

	// null removes the key; a plain value on the way is replaced by a section.
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		String key = keys[keys.length - 1];
		if (value == null) {
			section.remove(key);
		} else if (value instanceof ItemStack) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("type", ((ItemStack) value).getType());
			item.put("amount", ((ItemStack) value).getAmount());
			section.put(key, item);
		} else {
			section.put(key, value);
		}
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml().dump(root, writer);
		}
	}
}
