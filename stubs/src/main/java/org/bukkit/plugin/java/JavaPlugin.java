// Stand-in for the Bukkit API's JavaPlugin: lifecycle hooks and config.yml under plugins/<name from plugin.yml>/,
// with the config.yml bundled beside plugin.yml as its defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private YamlConfiguration config;
	private File configFile;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** Read once, on the first call. */
	public YamlConfiguration getConfig() {
		if (config == null) {
			Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
			configFile = new File("plugins/" + description.get("name"), "config.yml");
			config = YamlConfiguration.loadConfiguration(configFile);
			config.setDefaults(YamlConfiguration.loadConfiguration(
					new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
