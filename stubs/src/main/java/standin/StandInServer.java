// Stand-in for the Bukkit server that loads the plug-in: it creates the worlds world, world_nether and
// world_the_end, loads the main class that plugin.yml names, enables it, and then takes typed lines:
//   join NAME WORLD [op]    a player joins, standing in WORLD
//   as NAME COMMAND ARGS... that player types the command
//   tick N                  N ticks pass
//   time                    each world's name and time
//   bars NAME               the titles of the boss bars that the player sees now
//   stop                    the plug-in is disabled and the server exits, as at the end of input
// Any other line is a console command. Ticks pass only when asked.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final PrintStream out;
	private final ConsoleCommandSender console;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Player> players = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public StandInServer(PrintStream out) throws Exception {
		this.out = out;
		console = out::println;
		for(String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name));
		}
		Bukkit.setServer(this);
		Map<String, Object> description;
		try(InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) ->
			commands.put(name.toLowerCase(), new PluginCommand(name, command.get("usage"))));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** Takes one typed line; false once the server has stopped. */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		switch(words[0]) {
		case "" -> { }
		case "join" -> players.add(new Player(words[1], Objects.requireNonNull(worlds.get(words[2]), "Unknown world"), words.length > 3 && words[3].equals("op"), out));
		case "as" -> dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
		case "tick" -> scheduler.tick(Long.parseLong(words[1]));
		case "time" -> worlds.values().forEach(world -> out.println(world.getName() + " " + world.getTime()));
		case "bars" -> player(words[1]).getBossBars().forEach(bar -> out.println(bar.getTitle()));
		case "stop" -> {
			plugin.onDisable();
			return false;
		}
		default -> dispatch(console, words);
		}
		return true;
	}

	private Player player(String name) {
		return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElseThrow();
	}

	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = getPluginCommand(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command");
		} else if(!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage());
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public Collection<Player> getOnlinePlayers() {
		return players;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** As on a real server, a line that fails is reported and the server goes on. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			try {
				if(!server.handle(line)) {
					return;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.handle("stop");
	}
}
