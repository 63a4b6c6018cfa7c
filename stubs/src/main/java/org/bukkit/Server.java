// Stand-in for Bukkit's Server (stubs/), no Minecraft server: no world, no physics, no network.
// It loads plugins/*.jar by their plugin.yml; its console (main) reads the lines that the README lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; here it is a concrete class that also keeps the entity list, a
 * console and its own main launcher.
 */
public class Server {
	private PluginManager pluginManager = new PluginManager();
	private BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<ClassLoader, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public Server() {
		// Each new Server silently replaces the static one, whereas Bukkit's setServer throws
		// UnsupportedOperationException on a second server.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line);
			} catch (Exception e) {
				System.out.println("Could not run '" + line + "': " + e);
			}
		}
		server.disable();
	}

	/** Creates the main class named by the loader's plugin.yml, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"), (Map<String, Map<String, Object>>) description.get("commands"));
		plugins.put(loader, plugin);
		plugin.onEnable();
	}

	/** Disables the plug-ins, forgetting their listeners and tasks. */
	public void disable() {
		plugins.values().forEach(JavaPlugin::onDisable);
		plugins.clear();
		// Fresh objects drop every listener and task at once, whereas Bukkit unregisters the
		// listeners and cancels the tasks of each plug-in it disables.
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Player[] getOnlinePlayers() {
		return entities.stream().filter(Player.class::isInstance).toArray(Player[]::new);
	}

	public Entity getEntity(String name) {
		return entities.stream().filter(entity -> entity.getName().equals(name)).findFirst().orElseThrow();
	}

	/** Runs a command line given without its "/". */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		for (JavaPlugin plugin : plugins.values()) {
			Command command = plugin.getCommand(words[0].toLowerCase());
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
	}

	public void console(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].startsWith("/")) {
			dispatch(System.out::println, line.trim().substring(1));
			return;
		}
		switch (words[0]) {
		case "join":
			List<String> permissions = new ArrayList<>(Arrays.asList(words).subList(2, words.length));
			Player player = new Player(words[1], permissions.remove("op"), permissions);
			entities.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return;
		case "spawn":
			EntityType type = EntityType.valueOf(words[1]);
			Location location = new Location(Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
			entities.add(type.isAlive() ? new LivingEntity(type, words[2], location) : new Entity(type, words[2], location));
			return;
		case "tick":
			for (int ticks = Integer.parseInt(words[1]); ticks > 0; ticks--) {
				scheduler.tick();
			}
			return;
		case "show":
			entities.forEach(System.out::println);
			return;
		case "reload":
			List<ClassLoader> loaders = new ArrayList<>(plugins.keySet());
			disable();
			for (ClassLoader loader : loaders) {
				load(loader);
			}
			return;
		}
		Player player = (Player) getEntity(words[0]);
		if (words[1].startsWith("/")) {
			dispatch(player, line.substring(line.indexOf('/') + 1));
		} else if (words[1].equals("hold")) {
			player.setItemInHand(new ItemStack(Integer.parseInt(words[2])));
		} else if (words[1].equals("sneak")) {
			player.setSneaking(on(words[2]));
		} else if (words[1].equals("block")) {
			player.setBlocking(on(words[2]));
		} else if (words[1].equals("rightclick") && !words[2].matches("air|block")) {
			pluginManager.callEvent(new PlayerInteractEntityEvent(player, getEntity(words[2])));
		} else if (words[1].matches("(left|right)click")) {
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.valueOf((words[1].replace("click", "_click_") + words[2]).toUpperCase())));
		} else {
			throw new IllegalArgumentException(words[1]);
		}
	}

	private static boolean on(String word) {
		if (!word.matches("on|off")) {
			throw new IllegalArgumentException(word);
		}
		return word.equals("on");
	}
}
