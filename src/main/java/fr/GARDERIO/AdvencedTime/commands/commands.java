/*
 * Handles the plugin's admin command and the date command for both players and the console. The on
 * and off subcommands switch the shared Main.config key AdvencedTime between run and stop, save
 * the file, and then build a new AdvencedTime object. The add world subcommand toggles the
 * sender's current world in the Worlds list. The date command prints either the custom clock held
 * in AdvencedTimeApi's static fields or the country-based date from the api instance, depending on
 * isCustomTime. Each handled command returns true, and anything unmatched returns false, so Bukkit
 * falls back to its usage message.
 */
package fr.GARDERIO.AdvencedTime.commands;

import fr.GARDERIO.AdvencedTime.actions.AdvencedTime;
import fr.GARDERIO.AdvencedTime.api.AdvencedTimeApi;
import fr.GARDERIO.AdvencedTime.main.Main;

import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class commands implements CommandExecutor {
	
	private Main plugin;
	/**
	 * One AdvencedTimeApi exists per executor; Main creates three executors, so three separate api
	 * objects are built from the same plugin.
	 */
	private AdvencedTimeApi api;
	public commands(Main main) {
		plugin = main; api = new AdvencedTimeApi(plugin);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg,
			String[] args) {
		// Players get coloured messages and a permission check; the console branch below skips
		// both the permission check and the TimeCommandAllowed gate.
		if(sender instanceof Player){
            Player player = (Player) sender;
            
			
			// Both names are checked because Main binds this executor to the AdvencedTime and at
			// commands.
			if (cmd.getName().equalsIgnoreCase("advencedtime")||cmd.getName().equalsIgnoreCase("at")) {
				// Any one of the admin node, the wildcard node or operator status grants access.
				if(player.hasPermission("AdvencedTime.admin")||player.hasPermission("AdvencedTime.*")||player.isOp()){
					if (args.length>0) {
						// A first argument other than on, off or add matches nothing, and the
						// method still returns true, so the player gets no reply.
						if (args[0].equalsIgnoreCase("on")||args[0].equalsIgnoreCase("off")) {
							String etat = args[0];
							if (etat.equalsIgnoreCase("on")) {
								// getString returns null if the key is missing; Main.onEnable
								// writes it whenever it is absent, so here it holds run or stop.
								if(Main.config.getString("AdvencedTime").equalsIgnoreCase("run")){
									player.sendMessage("§a[AdvencedTime] > §cThe plugin is already start !");
								}else{
									Main.config.set("AdvencedTime", "run");
									player.sendMessage("§a[AdvencedTime] > §aYou have run the plugin");
									try {
										Main.config.save("plugins/AdvencedTime/config.yml");
									} catch (IOException e) {
										e.printStackTrace();
									}
									// The new state is set and saved before the constructor
									// starts the loop.
									new AdvencedTime(plugin);
								}
							}
							if (etat.equalsIgnoreCase("off")) {
								if(Main.config.getString("AdvencedTime").equalsIgnoreCase("stop")){
									player.sendMessage("§a[AdvencedTime] > §cThe plugin are already stop !");
								}else{
									// This uses the same order as the on branch: the state is
									// written and saved first, then a new AdvencedTime is built
									// and Boucle is called after the stored state already reads
									// stop.
									Main.config.set("AdvencedTime", "stop");
									player.sendMessage("§a[AdvencedTime] > §aYou have stop the plugin");
									try {
										Main.config.save("plugins/AdvencedTime/config.yml");
									} catch (IOException e) {
										e.printStackTrace();
									}
									AdvencedTime advencedTime = new AdvencedTime(plugin);
									advencedTime.Boucle();
								}
							}
						}
						// The add world subcommand is a toggle: the sender's current world is
						// removed if it is already listed, otherwise it is appended, and the list
						// is saved either way. For example, Worlds [world] with the player in
						// world becomes [], and a second call restores [world].
						if(args[0].equalsIgnoreCase("add")){
							// Exactly two arguments are required; a second word other than world
							// falls through silently, while any other count prints the usage.
							if (args.length==2) {
								if (args[1].equalsIgnoreCase("world")) {
									String name = player.getLocation().getWorld().getName();
									// getStringList gives an empty list when Worlds is absent or
									// is not a list, so the first add still works.
									List<String> worlds = Main.config.getStringList("Worlds");
									if (worlds.contains(name)) {
										worlds.remove(name);
										Main.config.set("Worlds", worlds);
										try {
											Main.config.save("plugins/AdvencedTime/config.yml");
										} catch (IOException e) {
											e.printStackTrace();
										}
										player.sendMessage("§a[AdvencedTime] > §aYou have removed the world : §9"+name+" §aat plugin");
									}else{
										worlds.add(name);
										Main.config.set("Worlds", worlds);
										try {
											Main.config.save("plugins/AdvencedTime/config.yml");
										} catch (IOException e) {
											e.printStackTrace();
										}
										player.sendMessage("§a[AdvencedTime] > §aYou have added the world : §9"+name+" §aat plugin");
									}
								}
							}else{
								player.sendMessage("§a[AdvencedTime] > §7/AdvencedTime §con§7,§coff");
					    		player.sendMessage("§a[AdvencedTime] > §7/AdvencedTime §cadd world");
							}
						}
					}else{
						player.sendMessage("§a[AdvencedTime] > §7/AdvencedTime §con§7,§coff");
			    		player.sendMessage("§a[AdvencedTime] > §7/AdvencedTime §cadd world");
					}
				}else{
					player.sendMessage("§a[AdvencedTime] > §cYou don't have the permission to perform this command !");
				}
			// Returning true covers every path above, including a denied permission, so Bukkit
			// never prints its own usage text for these names.
			return true;
			}
			if (cmd.getName().equalsIgnoreCase("date")) {
				// When the time command is disallowed, the player gets no reply, yet true is still
				// returned.
				if(api.TimeCommandAllowed()){
					if(api.isCustomTime()){
						player.sendMessage("§a-----§cTime§a-----");
	        			// Custom mode reads the static counters on AdvencedTimeApi rather than
	        			// values from the api instance.
	        			player.sendMessage("§eHour: §9"+AdvencedTimeApi.custom_hours);
	        			player.sendMessage("§dMinuts: §9"+AdvencedTimeApi.custom_mins);
	        			player.sendMessage("§6Seconds: §9"+AdvencedTimeApi.custom_secs);
	        			player.sendMessage("§a--------------");
					}else{
						player.sendMessage("§a-----§cTime§a-----");
	        			player.sendMessage("§cCountry: §9"+api.getCountry());
	        			player.sendMessage("§aYear: §9"+api.getYear());
	        			player.sendMessage("§bMonth: §9"+api.getRealMonth()+"§c{§9"+api.getMonth()+"§c}");
	        			// Players see four day values here, from getRealDay, getDay, getDayOfMonth
	        			// and getDayOfYear; the console version shows only the first two.
	        			player.sendMessage("§3Day: §9"+api.getRealDay()+"§c{§9"+api.getDay()+"§c} {§9"+api.getDayOfMonth()+"§c} {§9"+api.getDayOfYear()+"§c}");
	        			player.sendMessage("§eHour: §9"+api.getHours());
	        			player.sendMessage("§dMinuts: §9"+api.getMinuts());
	        			player.sendMessage("§6Seconds: §9"+api.getSeconds());
	        			player.sendMessage("§aSeason: §9"+api.getSeason());
	        			player.sendMessage("§a--------------");
					}
				}
				return true;
			}
		}else if(sender instanceof ConsoleCommandSender){
			// Only the AdvencedTime name is matched here, so from the console the at command
			// reaches neither block and ends in return false.
			if (cmd.getName().equalsIgnoreCase("AdvencedTime")) {
				// The console branch handles on and off only; add world relies on a player
				// location.
				if (args.length>0) {
					if (args[0].equalsIgnoreCase("on")||args[0].equalsIgnoreCase("off")) {
						String etat = args[0];
						if (etat.equalsIgnoreCase("on")) {
							if(Main.config.getString("AdvencedTime").equalsIgnoreCase("run")){
								sender.sendMessage("[AdvencedTime] > The plugin is already start !");
							}else{
								Main.config.set("AdvencedTime", "run");
								sender.sendMessage("[AdvencedTime] > You have run the plugin");
								try {
									Main.config.save("plugins/AdvencedTime/config.yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								new AdvencedTime(plugin);
							}
						}
						if (etat.equalsIgnoreCase("off")) {
							if(Main.config.getString("AdvencedTime").equalsIgnoreCase("stop")){
								sender.sendMessage("[AdvencedTime] > The plugin are already stop !");
							}else{
								Main.config.set("AdvencedTime", "stop");
								sender.sendMessage("[AdvencedTime] > You have stop the plugin");
								try {
									Main.config.save("plugins/AdvencedTime/config.yml");
								} catch (IOException e) {
									e.printStackTrace();
								}
								AdvencedTime advencedTime = new AdvencedTime(plugin);
								advencedTime.Boucle();
							}
						}
					}
				}else{
					// Unlike the player branch, the console usage message lists only on and off.
					sender.sendMessage("§a[AdvencedTime] > §7/AdvencedTime §con§7,§coff");
				}
			return true;
			}
			// Console date output is not gated by TimeCommandAllowed.
			if (cmd.getName().equalsIgnoreCase("date")) {
	        	if(api.isCustomTime()){
	    			Bukkit.getConsoleSender().sendMessage("§a-----§cTime§a-----");
	        		Bukkit.getConsoleSender().sendMessage("§eHour: §9"+AdvencedTimeApi.custom_hours);
	        		Bukkit.getConsoleSender().sendMessage("§dMinuts: §9"+AdvencedTimeApi.custom_mins);
	        		Bukkit.getConsoleSender().sendMessage("§6Seconds: §9"+AdvencedTimeApi.custom_secs);
	        		Bukkit.getConsoleSender().sendMessage("§a--------------");
		        }else{
		        	Bukkit.getConsoleSender().sendMessage("§a-----§cTime§a-----");
		        	Bukkit.getConsoleSender().sendMessage("§cCountry: §9"+api.getCountry());
		        	Bukkit.getConsoleSender().sendMessage("§aYear: §9"+api.getYear());
		        	Bukkit.getConsoleSender().sendMessage("§bMonth: §9"+api.getRealMonth()+"§c{§9"+api.getMonth()+"§c}");
		        	Bukkit.getConsoleSender().sendMessage("§3Day: §9"+api.getRealDay()+"§c{§9"+api.getDay()+"§c}");
		        	Bukkit.getConsoleSender().sendMessage("§eHour: §9"+api.getHours());
		        	Bukkit.getConsoleSender().sendMessage("§dMinuts: §9"+api.getMinuts());
		        	Bukkit.getConsoleSender().sendMessage("§6Seconds: §9"+api.getSeconds());
		        	Bukkit.getConsoleSender().sendMessage("§aSeason: §9"+api.getSeason());
		        	Bukkit.getConsoleSender().sendMessage("§a--------------");
		        }
				return true;
			}
		}
		// This line is reached by senders that are neither a Player nor the console, such as
		// command blocks, and by unmatched command names.
		return false;
	}

}
