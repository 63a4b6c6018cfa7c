// Stand-in for Bukkit's JavaPlugin (stubs/): a plug-in with its server, its config in plugins/<name> and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File configFile;
	private final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	/** The server calls this before onEnable, with the name and commands of plugin.yml. */
	public void init(Server server, String name, Map<String, Map<String, Object>> commands) {
		this.server = server;
		configFile = new File("plugins" + File.separator + name, "config.yml");
		commands.forEach((command, settings) -> this.commands.put(command, new Command((String) settings.get("usage"))));
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = FileConfiguration.load(configFile);
			} catch (Exception e) {
				System.out.println("Could not load " + configFile + ": " + e);
				config = new FileConfiguration();
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			System.out.println("Could not save " + configFile + ": " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
