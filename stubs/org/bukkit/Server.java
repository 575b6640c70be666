// Stand-in for Bukkit's Server, and its console: one action a line from standard input.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final World world = new World();
	final Map<String, Player> players = new LinkedHashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	int lastTaskId;
	long tick;
	JavaPlugin plugin;
	Map<?, ?> commands;

	public Server getPluginManager() {
		return this;
	}

	/**
	 * Ignores the plugin argument, unlike Bukkit, which rejects a plugin that is not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		long[] next = {tick + Math.max(delay, 1)};
		tasks.put(++lastTaskId, () -> {
			if (next[0] == tick) {
				next[0] += period;
				task.run();
			}
		});
		return lastTaskId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	Location at(String[] words) {
		return new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
	}

	void console(String[] words) {
		Player player;
		switch (words[0]) {
		case "join":
			players.put(words[1], player = new Player(words[1], at(words)));
			world.entities.add(player);
			break;
		case "monster":
			world.entities.add(new Monster(words[1], at(words)));
			break;
		case "move":
			player = players.get(words[1]);
			player.location = at(words);
			callEvent(new PlayerMoveEvent(player));
			break;
		case "damage":
			EntityDamageEvent damage = new EntityDamageEvent(players.get(words[1]));
			callEvent(damage);
			System.out.println(words[1] + (damage.isCancelled() ? " takes no damage" : " takes damage"));
			break;
		case "quit":
			callEvent(new PlayerQuitEvent());
			world.entities.remove(players.remove(words[1]));
			break;
		case "tick":
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				tick++;
				for (Runnable task : new ArrayList<>(tasks.values())) {
					task.run();
				}
			}
			break;
		default:
			int typed = words[0].startsWith("/") ? 0 : 1;
			CommandSender sender = typed == 0 ? new CommandSender() {} : players.get(words[0]);
			String name = words[typed].substring(1);
			if (commands.containsKey(name)) {
				plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, typed + 1, words.length));
			} else {
				System.out.println("Unknown command " + name);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = Bukkit.server = new Server();
		server.commands = (Map<?, ?>) yml.get("commands");
		server.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		server.plugin.onEnable();
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			server.console(in.nextLine().trim().split(" +"));
		}
		server.plugin.onDisable();
	}
}
