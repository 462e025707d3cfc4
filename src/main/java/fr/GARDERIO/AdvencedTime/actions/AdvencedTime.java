/*
 * Keeps configured worlds in step with a computed time, every 10 ticks, as long as config
 * "AdvencedTime" is "run". Building the object starts the loop. Each pass asks AdvencedTimeApi for
 * a tick value, either from its custom counters or from the real clock. It writes that value to
 * the worlds and, if enabled, briefly shows the time on a boss bar. The bar lives in a static
 * field shared with the delayed task that clears it.
 */
package fr.GARDERIO.AdvencedTime.actions;

import fr.GARDERIO.AdvencedTime.api.AdvencedTimeApi;
import fr.GARDERIO.AdvencedTime.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class AdvencedTime implements Listener{
	/**
	 * Static and replaced on every BossBarMessage call; the removal task reads it when it fires,
	 * so it clears whichever bar is current then.
	 */
	public static BossBar barmessage;
	public Main pl;
	public AdvencedTimeApi ca;
	public AdvencedTime(Main main) {
		this.pl = main;
		ca = new AdvencedTimeApi(pl);
		Boucle();

	}
	
	/**
	 * Re-arms itself: each run schedules the next call 10 ticks later, and the config is re-read
	 * on every call, so changing it away from "run" stops scheduling after the pending run.
	 */
	public void Boucle() {
		if(Main.config.getString("AdvencedTime").equalsIgnoreCase("run")) {
			Bukkit.getScheduler().runTaskLater(pl, new Runnable() {
				
				@Override
				public void run() {
					// "CUSTOM" as CountryTime selects the counter-driven time; anything else maps
					// the real-world hour.
					if(ca.isCustomTime()) {
						long time = ca.getCustomTime();
						ca.setTime(time);
						if(ca.BossBarTimeEnabled()) {
							BossBarMessage();
						}
						Boucle();
					} else {
						long time = ca.getTimeToSet();
						ca.setTime(time);
						if(ca.BossBarTimeEnabled()) {
							BossBarMessage();
						}
						Boucle();
					}
				}
			}, 10);
		}
	}
	
	public void BossBarMessage() {
		String message = Main.config.getString("BossBarTimeMessage");
		// Split on single spaces; the first word is copied without placeholder checks, and every
		// later word gets a leading space. So "Time %hours% h" becomes "Time  14 h", with two
		// spaces after "Time".
		String[] args = message.split(" ");
		String msg = args[0] + " ";
		for(int i = 1; i < args.length; i++) {
			// Placeholders match only as whole words, ignoring case; "%hours%:" would be copied
			// literally.
			if(args[i].equalsIgnoreCase("%hours%") || args[i].equalsIgnoreCase("%minuts%") || args[i].equalsIgnoreCase("%seconds%")) {
				if(ca.isCustomTime()) {
					if(args[i].equalsIgnoreCase("%hours%")) {
						msg += " " + AdvencedTimeApi.custom_hours;
					}
					if(args[i].equalsIgnoreCase("%minuts%")) {
						msg += " " + AdvencedTimeApi.custom_mins;
					}
					if(args[i].equalsIgnoreCase("%seconds%")) {
						msg += " " + AdvencedTimeApi.custom_secs;
					}
				} else {
					if(args[i].equalsIgnoreCase("%hours%")) {
						msg += " " + ca.getHours() ;
					}
					if(args[i].equalsIgnoreCase("%minuts%")) {
						msg += " " + ca.getMinuts() ;
					}
					if(args[i].equalsIgnoreCase("%seconds%")) {
						msg += " " + ca.getSeconds() ;
					}
				}
			} else {
				msg += " " + args[i];
			}
		}
		// A new full bar is made each cycle and shown only to players currently in a world named
		// in the Worlds list.
		barmessage = Bukkit.createBossBar(msg, BarColor.GREEN, BarStyle.SOLID, new BarFlag[0]);
		barmessage.setProgress(1);
		for(Player p : Bukkit.getOnlinePlayers()) {
			World w = p.getWorld();
			if(ca.getWorlds().contains(w.getName())) {
				barmessage.addPlayer(p);
			}
		}
		// Removal after 10 ticks, the same as the loop period, so each bar lasts roughly one
		// cycle.
		Bukkit.getScheduler().runTaskLater(pl, new Runnable() {
			
			@Override
			public void run() {
				barmessage.removeAll();
			}
		}, 10);
	}
}
