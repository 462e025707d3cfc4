// Stand-in for the Bukkit API: a configuration of nested sections, addressed by dotted paths such as
// "Custom.start_time", that saves itself to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	private String header;

	public class Options {
		/** Written as "# " lines at the top of the file on save. */
		public Options header(String text) {
			header = text;
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	private Object get(String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			if(!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** Missing sections on the way are created. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	public void createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean flag && flag;
	}

	/** Always a new ArrayList, empty when the value is absent or not a list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if(get(path) instanceof List<?> items) {
			for(Object item : items) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void save(String path) throws IOException {
		File file = new File(path);
		if(file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		StringBuilder text = new StringBuilder();
		if(header != null) {
			for(String line : header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		Files.writeString(file.toPath(), text.append(saveToString()));
	}

	protected abstract String saveToString();
}
