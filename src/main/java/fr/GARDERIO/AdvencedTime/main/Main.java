/*
 * Boots the plugin: it fills the shared YAML configuration with defaults when needed, registers
 * the AdvencedTimeApi and AdvencedTime listeners, binds one command executor per command name, and
 * logs the current time. The static config is loaded once when the class initializes. Other
 * classes read and save it through Main.config, so they all see the same in-memory values. On
 * disable, the plugin logs the current time again in the same format.
 */
package fr.GARDERIO.AdvencedTime.main;

import fr.GARDERIO.AdvencedTime.actions.AdvencedTime;
import fr.GARDERIO.AdvencedTime.api.AdvencedTimeApi;
import fr.GARDERIO.AdvencedTime.commands.commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	
	/**
	 * The path is relative to the server's working directory rather than taken from getDataFolder,
	 * and every save in the plugin writes back to this same path.
	 */
	public static FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/AdvencedTime/config.yml"));
	
	@Override
	public void onEnable()
    {
		
		// The presence of the AdvencedTime key alone marks the file as set up; a file that has it
		// but lacks other keys is left as is.
		if(!config.contains("AdvencedTime")){
			// The header lists the accepted CountryTime values, with CUSTOM among them.
			config.options().header("Country: CUSTOM, FRANCE, UNITED_STATES, UNITED_KINGDOM, CANADA, CHINA, GERMANY, ITALIAN, JAPAN, KOREA, AFRICA, MEXICO, RUSSIA, NETHERLANDS and SPAIN");
			config.set("AdvencedTime", "run");
			config.set("CountryTime", "UNITED_STATES");
			config.set("BossBarTime", true);
			config.set("BossBarTimeMessage", "§aHe is actually§9 %hours% §ahours§9 %minuts% §aminuts§9 %seconds% §aseconds");
			config.set("AllowTimeCommand", true);
    		// The Custom values are written as keys under one section; start_time is stored as a
    		// string and the rest as integers.
    		config.createSection("Custom");
    		config.set("Custom.start_time","8_0_0");
    		config.set("Custom.time_hours_sunrise",22);
    		config.set("Custom.time_hours_sunset",6);
    		config.set("Custom.time_ec_secs",1); 
    		config.set("Custom.time_ec_mins",0); 
    		config.set("Custom.time_ec_hours",0); 
    		config.set("Custom.full_time_secs",60); 
    		config.set("Custom.full_time_mins",60); 
    		config.set("Custom.full_time_hours",24); 
			// createSection followed by getStringList yields an empty list, because a section is
			// not a list. Setting that list back replaces the section, so Worlds is saved as an
			// empty list that the add world command can append to.
			config.createSection("Worlds");
			List<String> mondes = Main.config.getStringList("Worlds");
			Main.config.set("Worlds", mondes);
			try {
				Main.config.save("plugins/AdvencedTime/config.yml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		PluginManager pm = getServer().getPluginManager();
		// Each listener gets its own instance, separate from the api objects held by the executors
		// and the one built below.
		pm.registerEvents(new AdvencedTimeApi(this), this);
		pm.registerEvents(new AdvencedTime(this), this);
		// Three executors are created, one per command name; each holds its own api object, and
		// they share the configuration through Main.config.
		getCommand("AdvencedTime").setExecutor(new commands(this));
		getCommand("at").setExecutor(new commands(this));
		getCommand("date").setExecutor(new commands(this));
		
		AdvencedTimeApi api = new AdvencedTimeApi(this);
		
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("§a          ___     _           _           _    _    _");
		Bukkit.getConsoleSender().sendMessage("§a          |__|   | \\   \\  /  |_   |\\ |   |    |_   | \\");
		Bukkit.getConsoleSender().sendMessage("§a          |  |   |_/    \\/   |_   | \\|   |_   |_   |_/");
		
		Bukkit.getConsoleSender().sendMessage("§c                 _____  o                 __ ");
		Bukkit.getConsoleSender().sendMessage("§c                   |    |    |\\    /|    |                     §c_   ");
		Bukkit.getConsoleSender().sendMessage("§c                   |    |    | \\  / |    |--             §a\\  / §c _|  ");
		Bukkit.getConsoleSender().sendMessage("§c                   |    |    |  \\/  |    |__              §a\\/  §c|_ ");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage("");
		// In custom mode the startup line reads the static counters; otherwise it uses getHours,
		// getMinuts and getSeconds for the configured CountryTime.
		if(api.isCustomTime()){
			Bukkit.getConsoleSender().sendMessage("§a[AdvencedTime] > Start AdvencedTime, he is actually : §e"+AdvencedTimeApi.custom_hours+" §ahours §c"+AdvencedTimeApi.custom_mins+" §aminuts §6"+AdvencedTimeApi.custom_secs+" §aseconds in of Custom time");
		}else{
			Bukkit.getConsoleSender().sendMessage("§a[AdvencedTime] > Start AdvencedTime, he is actually : §e"+api.getHours()+" §ahours §c"+api.getMinuts()+" §aminuts §6"+api.getSeconds()+" §aseconds in "+config.getString("CountryTime")+" the plugin will be initialize on time of "+config.getString("CountryTime"));
		}
    }
	
	@Override
	public void onDisable(){
		// The shutdown line repeats the startup text and values, built from a new api object.
		AdvencedTimeApi api = new AdvencedTimeApi(this);
		if(api.isCustomTime()){
			Bukkit.getConsoleSender().sendMessage("§a[AdvencedTime] > Start AdvencedTime, he is actually : §e"+AdvencedTimeApi.custom_hours+" §ahours §c"+AdvencedTimeApi.custom_mins+" §aminuts §6"+AdvencedTimeApi.custom_secs+" §aseconds in of Custom time");
		}else{
			Bukkit.getConsoleSender().sendMessage("§a[AdvencedTime] > Start AdvencedTime, he is actually : §e"+api.getHours()+" §ahours §c"+api.getMinuts()+" §aminuts §6"+api.getSeconds()+" §aseconds in "+config.getString("CountryTime")+" the plugin will be initialize on time of "+config.getString("CountryTime"));
		}
	}
	
}
