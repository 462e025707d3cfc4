/*
 * Turns plugin config and the real-world clock into Minecraft world times. In custom mode, static
 * counters start from Custom.start_time and gain configured increments. They wrap at configured
 * limits, and getCustomTime scales the hour into ticks. Otherwise getTimeToSet takes the current
 * hour in a zone chosen by CountryTime. It shifts that hour by season, derived from the month, and
 * maps it into one of three tick ranges. setTime writes a value to every world in the Worlds list.
 * The counters are static, so all instances share them, and each constructor resets them to the
 * start time.
 */
package fr.GARDERIO.AdvencedTime.api;

import fr.GARDERIO.AdvencedTime.main.Main;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class AdvencedTimeApi implements Listener{
	public static int custom_hours;
	public static int custom_mins;
	public static int custom_secs;
	/**
	 * Read once, when the object is built; later config changes to sunset or sunrise are not seen
	 * by this instance.
	 */
	private int custom_sunset = getTimeSunset();
	private int custom_sunrise = getTimeSunrise();
	private Main pl;
	public AdvencedTimeApi(Main main) {
		this.pl = main;
		custom_hours = getStartHours();
		custom_mins = getStartMinuts();
		custom_secs = getStartSecs();
	}
	
	/**
	 * The increment task runs 10 ticks after this call returns, so the value computed here
	 * reflects increments scheduled by earlier calls.
	 */
	public long getCustomTime() {
		Bukkit.getScheduler().runTaskLater(pl, new Runnable() {
			
			@Override
			public void run() {
				custom_hours += getTimeEcHours();
				custom_mins += getTimeEcMins();
				custom_secs += getTimeEcSecs();
			}
		}, 10);
		
		// Carries run seconds, then minutes, then hours, at most one unit each, and an overflowing
		// field is reset to 0 rather than reduced by the limit. With 60/60/24 limits, 59:60:10
		// becomes 0:00:00.
		if(custom_secs >= getFullTimeSecs()) {
			custom_secs = 0;
			custom_mins += 1;
		}
		if(custom_mins >= getFullTimeMins()) {
			custom_mins = 0;
			custom_hours += 1;
		}
		if(custom_hours >= getFullTimeHours()) {
			custom_hours = 0;
		}
		long time;
		// A zero sunset or sunrise falls back to the plain scaling; with full_time_hours 24, hour
		// 6 gives 6 × 480 = 2880.
		if(custom_sunset != 0 && custom_sunrise != 0) {
			if(custom_hours >= custom_sunset && custom_hours <= custom_sunrise) {
				time = (long) custom_hours * (getFullTimeHours() * 20);
			} else if (custom_hours > custom_sunrise && custom_hours > custom_sunset) {
				int hours = custom_hours;
				// Adds sunrise + 1 to the hour. With sunset 6, sunrise 18 and full 24, hour 20
				// becomes 39, giving 39 × 288 = 11232.
				for(int i = 0; i <= custom_sunrise; i++) {
					hours++;
					if(hours <= 0) {
						hours = getFullTimeHours();
					}
				}
				
				time = (long) hours * (getFullTimeHours() * 12);
			} else if (custom_hours < custom_sunset && custom_hours < custom_sunrise) {
				int hours = custom_hours;
				// Steps back sunset + 1 times, jumping to full_time_hours on reaching 0. With
				// sunset 6, hour 3 runs 2, 1, 24, 23, 22, 21, 20, giving 20 × 984 = 19680.
				for(int i = 0; i <= custom_sunset; i++) {
					hours--;
					if(hours <= 0) {
						hours = getFullTimeHours();
					}
				}
				
				time = (long) hours * (getFullTimeHours() * 41);
			} else {
				time = (long) custom_hours * (getFullTimeHours() * 20);
			}
		} else {
			time = (long) custom_hours * (getFullTimeHours() * 20);
		}
		return time;
	}
	
	public int getTimeSunrise() {
		int sunrise = Main.config.getInt("Custom.time_hours_sunrise");
		return sunrise;
	}
	
	public int getTimeSunset() {
		int sunset = Main.config.getInt("Custom.time_hours_sunset");
		return sunset;
	}
	
	public int getStartHours() {
		// Expects "h_m_s", such as "6_30_0"; each getter re-reads and re-splits it, and fewer than
		// three numeric parts makes parsing throw.
		String[] args = Main.config.getString("Custom.start_time").split("_");
		int hours = Integer.parseInt(args[0]);
		return hours;
	}
	public int getStartMinuts() {
		String[] args = Main.config.getString("Custom.start_time").split("_");
		int mins = Integer.parseInt(args[1]);
		return mins;
	}
	public int getStartSecs() {
		String[] args = Main.config.getString("Custom.start_time").split("_");
		int secs = Integer.parseInt(args[2]);
		return secs;
	}
	public int getFullTimeHours() {
		int fulltime = Main.config.getInt("Custom.full_time_hours");
		return fulltime;
	}
	public int getFullTimeMins() {
		int fulltime = Main.config.getInt("Custom.full_time_mins");
		return fulltime;
	}
	public int getFullTimeSecs() {
		int fulltime = Main.config.getInt("Custom.full_time_secs");
		return fulltime;
	}
	/**
	 * These increments are what the delayed task in getCustomTime adds to the counters.
	 */
	public int getTimeEcSecs() {
		int timeec = Main.config.getInt("Custom.time_ec_secs");
		return timeec;
	}
	public int getTimeEcMins() {
		int timeec = Main.config.getInt("Custom.time_ec_mins");
		return timeec;
	}
	public int getTimeEcHours() {
		int timeec = Main.config.getInt("Custom.time_ec_hours");
		return timeec;
	}
	/**
	 * True for early hours up to the seasonal sunset hour, such as 0–5 in spring; isSunrise covers
	 * hours from the seasonal sunrise hour up. Hours between both give false for both, the daytime
	 * case.
	 */
	public boolean isSunset() {
		int hours = getHours();
		int sunset = getSunsetHoursWithSeason();
		if(hours <= sunset) {
			return true;
		}
		return false;
	}
	public boolean isSunrise() {
		int hours = getHours();
		int sunrise = getSunriseHoursWithSeason();
		if(hours >= sunrise) {
			return true;
		}
		return false;
	}
	
	public void setTime(long time) {
		for(String world : Main.config.getStringList("Worlds")) {
			Bukkit.getWorld(world).setTime(time);
		}
	}
	
	/**
	 * Daytime maps the shifted hour at 635 ticks each; summer hour 12 gives 13 × 635 = 8255, and a
	 * zero result becomes 800.
	 */
	public long getTimeToSet() {
		if(!isSunrise() && !isSunset()) {
			int hours = getHours() + getSunDecHoursWithSeason();
			if(hours <= 0) {
				hours = 0 + (hours * 2);
			}
			long time = hours * 635L;
			if(time < 0) {
				time = Math.abs(time) / (Math.abs(hours) * Math.abs(hours));
			}
			if(time == 0) {
				time = 800;
			}
			return time;
		}
		if(isSunrise()) {
			// Spring hour 20: 20 − 7 decrements (24 − 19 + 2) = 13, giving 13650; any hour above
			// sunrise + 1, such as 21, is fixed at 17850.
			int hours = getHours() + getSunDecHoursWithSeason() - getHoursNightWithSeason();
			int orhours = getHours();
			int sunrise = getSunriseHoursWithSeason();
			int sunrisedec = 24 - sunrise;
			long time;
			for(int i = 0; i <= sunrisedec + 1; i++) {
				hours--;
			}
			time = hours * 1050L;
			if(orhours > sunrise + 1) {
				time = 17850;
			} else {
				time = hours * 1050L;
			}
			return time;
		}
		
		if(isSunset()) {
			int hours = getHours() + getSunDecHoursWithSeason() - getHoursNightWithSeason();
			int sunset = getSunsetHoursWithSeason();
			int sunsetdec = 24 - sunset;
			// Spring hour 0 shifts to 0 and returns 18000 straight away.
			if(hours == 0) {
				return 18000;
			}
			// Adds sunset offset − 2 steps, clamped to 0–24; spring hour 3 gains 17 to become 20,
			// giving 21000.
			for(int i = 0; i <= sunsetdec - 3; i++) {
				hours++;
				if(hours > 24) {
					hours = 24;
				} 
				if(hours < 0) {
					hours = 0;
				}
			}
			long time = hours * 1050L;
			
			if(hours <= sunset + 1) {
				// Gives 0, 1050 or 2100; a 0 falls through to 23000 plus 166 per hour.
				time = (new Random().nextInt(3)) * 1050L;
			} else {
				time = hours * 1050L;
			}
			if(time <= 0) {
				time = 23000 + (hours * 166);
			}
			return time;
		}
		return 0;
	}
	
	/**
	 * Seasonal offsets subtracted from the hour in the sunrise and sunset branches; an unmatched
	 * season gives 0.
	 */
	public int getHoursNightWithSeason() {
		String season = getSeason();
		int nightdec = 0;
		if(season.equalsIgnoreCase("spring")) {
			nightdec = 0;
		} else if(season.equalsIgnoreCase("summer")) {
			nightdec = 7;
		} else if (season.equalsIgnoreCase("automn")){
			nightdec = 13;
		} else if (season.equalsIgnoreCase("winter")) {
			nightdec = 16;
		}
		return nightdec;
	}
	
	
	
	public int getSunDecHoursWithSeason() {
		String season = getSeason();
		int sundec = 0;
		if(season.equalsIgnoreCase("spring")) {
			sundec = 0;
		} else if(season.equalsIgnoreCase("summer")) {
			sundec = 1;
		} else if (season.equalsIgnoreCase("autumn")){
			sundec = 0;
		} else if (season.equalsIgnoreCase("winter")) {
			sundec = -1;
		}
		return sundec;
	}
	
	/**
	 * Defaults of 20 and 6 apply only when the season string matches none of the compared names.
	 */
	public int getSunriseHoursWithSeason() {
		String season = getSeason();
		int sunrise = 20;
		if(season.equalsIgnoreCase("spring")) {
			sunrise = 19;
		} else if(season.equalsIgnoreCase("summer")) {
			sunrise = 22;
		} else if (season.equalsIgnoreCase("automn")){
			sunrise = 18;
		} else if (season.equalsIgnoreCase("winter")) {
			sunrise = 16;
		}
		return sunrise;
	}
	
	public int getSunsetHoursWithSeason() {
		String season = getSeason();
		int sunset = 6;
		if(season.equalsIgnoreCase("spring")) {
			sunset = 5;
		} else if(season.equalsIgnoreCase("summer")) {
			sunset = 6;
		} else if (season.equalsIgnoreCase("automn")){
			sunset = 7;
		} else if (season.equalsIgnoreCase("winter")) {
			sunset = 8;
		}
		return sunset;
	}
	
	/**
	 * Months 6–8, 3–5, 9–11 and 12 or 1–2 cover all twelve, so the initial "summer" is always
	 * overwritten by a matching branch.
	 */
	public String getSeason() {
		int month = getMonth();
		String season = "summer";
		if(month > 5 && month < 9) {
			season = "summer";
		} else if(month > 2 && month < 6) {
			season = "spring";
		} else if (month > 8 && month < 12) {
			season = "automn";
		} else if (month > 11 || month < 3) {
			season = "winter";
		}
		return season;
	}
	

	/**
	 * Any CountryTime not listed, including "CUSTOM", keeps the Europe/Paris default; the checks
	 * are independent ifs, each calling getCountry again.
	 */
	public ZonedDateTime getTime() {
		ZoneId zone = ZoneId.of("Europe/Paris");
		if(getCountry().equalsIgnoreCase("FRANCE")) {
			zone = ZoneId.of("Europe/Paris");
		}
		if(getCountry().equalsIgnoreCase("UNITED_STATES")) {
			zone = ZoneId.of("America/Toronto");
		}
		if(getCountry().equalsIgnoreCase("UNITED_KINGDOM")) {
			zone = ZoneId.of("Europe/London");
		}
		if(getCountry().equalsIgnoreCase("CANADA")) {
			zone = ZoneId.of("Canada/Yukon");
		}
		if(getCountry().equalsIgnoreCase("CHINA")) {
			zone = ZoneId.of("Asia/Hong_Kong");
		}
		if(getCountry().equalsIgnoreCase("GERMANY")) {
			zone = ZoneId.of("Europe/Berlin");
		}
		if(getCountry().equalsIgnoreCase("ITALIAN")) {
			zone = ZoneId.of("Europe/Rome");
		}
		if(getCountry().equalsIgnoreCase("JAPAN")) {
			zone = ZoneId.of("Asia/Tokyo");
		}
		if(getCountry().equalsIgnoreCase("KOREA")) {
			zone = ZoneId.of("Asia/Seoul");
		}
		if(getCountry().equalsIgnoreCase("AFRICA")) {
			zone = ZoneId.of("Africa/Dakar");
		}
		if(getCountry().equalsIgnoreCase("MEXICO")) {
			zone = ZoneId.of("America/Mexico_City");
		}
		if(getCountry().equalsIgnoreCase("RUSSIA")) {
			zone = ZoneId.of("Europe/Moscow");
		}
		if(getCountry().equalsIgnoreCase("NETHERLANDS")) {
			zone = ZoneId.of("Europe/Amsterdam");
		}
		if(getCountry().equalsIgnoreCase("SPAIN")) {
			zone = ZoneId.of("Europe/Madrid");
		}
		ZonedDateTime date = ZonedDateTime.now(zone);
		return date;
	}
	
	public int getYear() {
		ZonedDateTime date = getTime();
		int year = date.getYear();
		return year;
	}
	
	public int getMonth() {
		ZonedDateTime date = getTime();
		int month = date.getMonthValue();
		return month;
	}
	
	/**
	 * ISO day of week: 1 is Monday, 7 is Sunday.
	 */
	public int getDay() {
		ZonedDateTime date = getTime();
		int day = date.getDayOfWeek().getValue();
		return day;
	}
	
	public int getDayOfMonth() {
		ZonedDateTime date = getTime();
		int day = date.getDayOfMonth();
		return day;
	}
	
	public int getDayOfYear() {
		ZonedDateTime date = getTime();
		int day = date.getDayOfYear();
		return day;
	}
	
	public int getHours() {
		ZonedDateTime date = getTime();
		int hour = date.getHour();
		return hour;
	}
	
	public int getMinuts() {
		ZonedDateTime date = getTime();
		int minuts = date.getMinute();
		return minuts;
	}
	
	public int getSeconds() {
		ZonedDateTime date = getTime();
		int seconds = date.getSecond();
		return seconds;
	}
	
	public String getCountry() {
		String country = Main.config.getString("CountryTime");
		return country;
	}
	
	public String getRealMonth() {
		ZonedDateTime date = getTime();
		String month = date.getMonth().toString();
		return month;
	}
	
	public String getRealDay() {
		ZonedDateTime date = getTime();
		String day = date.getDayOfWeek().toString();
		return day;
	}
	
	public boolean BossBarTimeEnabled() {
		if(Main.config.getBoolean("BossBarTime")) {
			return true;
		}
		return false;
	}
	
	public boolean TimeCommandAllowed() {
		if(Main.config.getBoolean("AllowTimeCommand")) {
			return true;
		}
		return false;
	}
	
	public boolean isCustomTime() {
		if(getCountry().equalsIgnoreCase("CUSTOM")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the config's world names as a raw List; AdvencedTime checks membership by world
	 * name.
	 */
	public List getWorlds() {
		List<String> worlds = Main.config.getStringList("Worlds");
		return worlds;
	}
}
