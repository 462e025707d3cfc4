// Stand-in for the Bukkit API: a configuration read from and written as YAML, through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. The "# " lines at the top are kept as the header. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.isFile()) {
			try {
				String text = Files.readString(file.toPath());
				Matcher header = Pattern.compile("\\A(# .*\n)+").matcher(text);
				if(header.find()) {
					config.options().header(header.group().replaceAll("(?m)^# ", "").stripTrailing());
				}
				if(new Yaml().load(text) instanceof Map<?, ?> values) {
					config.root = (Map<String, Object>) values;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	@Override
	protected String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}
}
