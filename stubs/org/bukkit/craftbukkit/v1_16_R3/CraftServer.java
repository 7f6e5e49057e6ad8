// Stand-in for the Minecraft server (CraftBukkit v1_16_R3) that hosts the plug-in: it loads the
// plug-in from plugin.yml, runs 20 ticks a second and takes console lines (see README.md).
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import fr.xephi.authme.events.LoginEvent;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final boolean authme;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println("[message to CONSOLE] " + message);
		}
	};

	private CraftServer(boolean authme) {
		this.authme = authme;
		this.pluginManager = authme ? new PluginManager("AuthMe") : new PluginManager();
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = start(Arrays.asList(args).contains("AuthMe"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			try {
				for (String line; (line = in.readLine()) != null;) lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			server.tick();
			for (String line; (line = lines.poll()) != null;) {
				if (line.trim().equals("stop")) {
					server.stop();
					return;
				}
				try {
					server.handle(line);
				} catch (RuntimeException e) {
					System.out.println("Cannot do \"" + line + "\": " + e);
				}
			}
			Thread.sleep(50);
		}
	}

	/** Sets this server on Bukkit, loads the plug-in that plugin.yml names and enables it. */
	public static CraftServer start(boolean authme) throws Exception {
		CraftServer server = new CraftServer(authme);
		Bukkit.setServer(server);
		YamlConfiguration description = YamlConfiguration.load(CraftServer.class.getResourceAsStream("/plugin.yml"));
		ConfigurationSection commands = description.getConfigurationSection("commands");
		for (String name : commands.getKeys(false)) server.commands.put(name, new PluginCommand(name));
		server.plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		server.plugin.init(new File("plugins", description.getString("name")), server.commands);
		server.plugin.onEnable();
		return server;
	}

	/**
	 * Only onDisable runs here; CraftBukkit also cancels the disabled plug-in's scheduled tasks.
	 */
	public void stop() {
		plugin.onDisable();
		System.out.println("Server stopped");
	}

	public void tick() {
		scheduler.tick();
	}

	/** One console line, as README.md lists them. */
	public void handle(String line) {
		String[] words = line.trim().split(" +", 3);
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		if (player == null && Arrays.asList("quit", "click", "close", "login", "as").contains(words[0])) {
			System.out.println("No player " + (words.length > 1 ? words[1] : "") + " is online");
			return;
		}
		switch (words[0]) {
		case "join":
			join(words[1]);
			break;
		case "quit":
			quit(player);
			break;
		case "click":
			click(player, Integer.parseInt(words[2]));
			break;
		case "close":
			player.closeInventory();
			break;
		case "login":
			if (authme) pluginManager.callEvent(new LoginEvent(player));
			break;
		case "as":
			dispatchCommand(player, words[2]);
			break;
		default:
			dispatchCommand(console, line.trim());
		}
	}

	public Player join(String name) {
		Player player = new Player(name);
		player.setOp(ops.contains(name.toLowerCase()));
		players.put(name.toLowerCase(), player);
		System.out.println(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		players.remove(player.getName().toLowerCase());
		player.setOnline(false);
		System.out.println(player.getName() + " left the game");
		pluginManager.callEvent(new PlayerQuitEvent(player));
	}

	/** A click on a slot of the open inventory; an uncancelled click takes the item out. */
	public void click(Player player, int slot) {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			System.out.println(player.getName() + " has no inventory open");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(view, slot);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			System.out.println("[click by " + player.getName() + "] slot " + slot + " cancelled");
		} else {
			System.out.println("[click by " + player.getName() + "] took " + view.getTopInventory().getItem(slot));
			view.getTopInventory().setItem(slot, null);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayer(String name) {
		// Matches the exact name, ignoring case; CraftBukkit's getPlayer also matches a name
		// prefix.
		return players.get(name.toLowerCase());
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is dropped; CraftBukkit keeps it as the inventory's holder.
		return new Inventory(size, title);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command != null) return command.execute(sender, words[0], args);
		Player target = args.length > 0 ? getPlayer(args[0]) : null;
		if (words[0].equals("op") && args.length == 1 && sender.hasPermission("minecraft.command.op")) {
			ops.add(args[0].toLowerCase());
			if (target != null) target.setOp(true);
			System.out.println("Made " + args[0] + " a server operator");
			return true;
		}
		if (words[0].equals("kick") && target != null && sender.hasPermission("minecraft.command.kick")) {
			System.out.println("Kicked " + target.getName() + ": " + String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
			quit(target);
			return true;
		}
		sender.sendMessage("Unknown command");
		return false;
	}
}
