/*
 * These tests drive the plug-in through StandInServer as a user would. start writes or deletes
 * plugins/AdvencedTime/config.yml, reloads Main.config from it and builds a server whose output
 * goes into one shared buffer. run types lines, then returns and clears what was printed, so each
 * assertion sees only the output since the previous run. saved reads the file back, so tests can
 * check what a command stored.
 */
package fr.GARDERIO.AdvencedTime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.GARDERIO.AdvencedTime.api.AdvencedTimeApi;
import fr.GARDERIO.AdvencedTime.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * Each test starts the stand-in server, which loads the plug-in from plugin.yml, in target/run, and
 * types lines into it as a user would.
 */
class AdvencedTimeTest {
	/**
	 * The path is relative, so it resolves against the working directory, and every test reuses
	 * this one file.
	 */
	private static final File CONFIG = new File("plugins/AdvencedTime/config.yml");
	/**
	 * The first test expects start to leave exactly this text on disk. Tests make variants with
	 * String.replace, and "CUSTOM" matches only the CountryTime value because the section key is
	 * spelled "Custom".
	 */
	private static final String CUSTOM = """
			AdvencedTime: run
			CountryTime: CUSTOM
			BossBarTime: true
			BossBarTimeMessage: Time %HOURS% h %minuts%m %seconds%
			AllowTimeCommand: true
			Custom: {start_time: '8_0_0', time_hours_sunrise: 22, time_hours_sunset: 6, time_ec_secs: 1, time_ec_mins: 0,
			  time_ec_hours: 0, full_time_secs: 60, full_time_mins: 60, full_time_hours: 24}
			Worlds: [world]
			""";
	/**
	 * A second start in one test prints into this same buffer, so reading it after each step keeps
	 * the outputs apart.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	/** Starts on the given config.yml, or on none. Main loads its config once per JVM, so it is loaded again here. */
	private String start(String config) throws Exception {
		// Deleting first makes start(null) really begin with no file; deleting a missing file just
		// returns false.
		CONFIG.delete();
		if(config != null) {
			CONFIG.getParentFile().mkdirs();
			Files.writeString(CONFIG.toPath(), config);
		}
		// Main.config is static, so without this reload a second start in one test would keep the
		// earlier configuration.
		Main.config = YamlConfiguration.loadConfiguration(CONFIG);
		server = new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8));
		// With no lines, run collects only what onEnable printed.
		return run();
	}

	private String run(String... lines) {
		for(String line : lines) {
			server.handle(line);
		}
		String printed = out.toString(StandardCharsets.UTF_8);
		// Resetting after reading keeps each call's output separate.
		out.reset();
		return printed;
	}

	private static String saved() throws Exception {
		return Files.readString(CONFIG.toPath());
	}

	@Test
	void startWritesTheDefaultsOnlyWithoutAConfig() throws Exception {
		assertTrue(start(null).contains("§a          |__|   | \\   \\  /  |_   |\\ |   |    |_   | \\\n"));
		// A header is saved as "# " lines, and loadConfiguration keeps such leading lines as the
		// header.
		assertTrue(saved().startsWith("# Country: CUSTOM, FRANCE, UNITED_STATES,"));
		YamlConfiguration written = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals("run", written.getString("AdvencedTime"));
		assertEquals("UNITED_STATES", written.getString("CountryTime"));
		assertEquals("8_0_0", written.getString("Custom.start_time"));
		assertEquals(24, written.getInt("Custom.full_time_hours"));
		assertTrue(saved().contains("\nWorlds: []\n"));
		assertTrue(run("date").contains("§cCountry: §9UNITED_STATES\n"));

		// The file now exists, and the next assertion shows this second start leaves it as
		// written.
		assertTrue(start(CUSTOM).contains("he is actually : §e8 §ahours §c0 §aminuts §60 §aseconds in of Custom time\n"));
		assertEquals(CUSTOM, saved());
	}

	@Test
	void stopPrintsTheTime() throws Exception {
		start(CUSTOM);
		// stop disables the plug-in and returns false; what onDisable printed is still in the
		// buffer for run to read.
		assertFalse(server.handle("stop"));
		assertTrue(run().contains("he is actually : §e8 §ahours §c0 §aminuts §60 §aseconds in of Custom time\n"));
	}

	@Test
	void realClockSetsTheListedWorldsOnly() throws Exception {
		start(CUSTOM.replace("CUSTOM", "FRANCE"));
		AdvencedTimeApi api = new AdvencedTimeApi(null);
		// Before sunrise the time is drawn at random: take a country where it is later.
		for(String country : List.of("FRANCE", "UNITED_STATES", "CANADA", "JAPAN", "MEXICO", "RUSSIA")) {
			// Main.config.set changes only the configuration in memory. If every country is past
			// sunset, the last one tried stays set.
			Main.config.set("CountryTime", country);
			if(!api.isSunset()) {
				break;
			}
		}
		// Java evaluates arguments left to right, so getTimeToSet runs before the ticks. Only
		// "world" is listed in Worlds, so the other two worlds stay at 0.
		assertEquals("world " + api.getTimeToSet() + "\nworld_nether 0\nworld_the_end 0\n", run("tick 10", "time"));
	}

	@Test
	void customClockAdvancesEachPass() throws Exception {
		start(CUSTOM);
		assertEquals("world 3840\nworld_nether 0\nworld_the_end 0\n", run("tick 20", "time"));
		assertTrue(run("date").contains("§6Seconds: §91\n"));
	}

	@Test
	void customClockCarriesWrapsAndBendsNightHours() throws Exception {
		start(CUSTOM.replace("8_0_0", "23_59_59"));
		assertTrue(run("tick 10", "time").startsWith("world 13248\n"));
		assertTrue(run("tick 10", "time").startsWith("world 17712\n"));
		// Twenty ticks in all from 23:59:59 read 0:0:0, so the added second carried through
		// minutes and hours and wrapped the day.
		assertTrue(run("date").contains("§eHour: §90\n§dMinuts: §90\n§6Seconds: §90\n"));
	}

	@Test
	void bossBarShowsTheTimeInListedWorldsForOnePass() throws Exception {
		start(CUSTOM);
		run("join Steve world", "join Alex world_nether", "tick 10");
		assertEquals("Time  8 h %minuts%m 0\n", run("bars Steve"));
		// Alex stands in world_nether, which Worlds does not list, so no bar is shown.
		assertEquals("", run("bars Alex"));
		// The bars command prints one line per bar, so this exact single line shows the earlier
		// bar was removed.
		assertEquals("Time  8 h %minuts%m 1\n", run("tick 10", "bars Steve"));
	}

	@Test
	void playerSwitchesTheLoopOffAndOn() throws Exception {
		start(CUSTOM);
		run("join Steve world op");
		assertEquals("[Steve] §a[AdvencedTime] > §aYou have stop the plugin\n", run("as Steve at off"));
		assertTrue(saved().contains("AdvencedTime: stop\n"));
		assertEquals("[Steve] §a[AdvencedTime] > §cThe plugin are already stop !\n", run("as Steve advencedtime off"));
		// While the loop is stopped, twenty ticks give Steve no bar.
		assertEquals("", run("tick 20", "bars Steve"));
		assertEquals("[Steve] §a[AdvencedTime] > §aYou have run the plugin\n", run("as Steve AdvencedTime on"));
		assertTrue(saved().contains("AdvencedTime: run\n"));
		assertEquals("[Steve] §a[AdvencedTime] > §cThe plugin is already start !\n", run("as Steve at on"));
		assertTrue(run("tick 10", "bars Steve").startsWith("Time  8 h"));
	}

	@Test
	void onAfterOffRunsOneLoop() throws Exception {
		start(CUSTOM);
		// After switching back on, twenty ticks give one second and one bar, the same as twenty
		// ticks from a fresh start.
		run("join Steve world op", "as Steve at off", "tick 20", "as Steve at on", "tick 20");
		assertTrue(run("date").contains("§6Seconds: §91\n"));
		assertEquals("Time  8 h %minuts%m 1\n", run("bars Steve"));
	}

	@Test
	void addWorldTogglesThePlayersWorld() throws Exception {
		start(CUSTOM);
		run("join Steve world_nether op");
		// Steve stands in world_nether, and that world is the one added, not the word "world"
		// typed after add.
		assertEquals("[Steve] §a[AdvencedTime] > §aYou have added the world : §9world_nether §aat plugin\n", run("as Steve advencedtime add world"));
		assertEquals(List.of("world", "world_nether"), YamlConfiguration.loadConfiguration(CONFIG).getStringList("Worlds"));
		assertEquals("[Steve] §a[AdvencedTime] > §aYou have removed the world : §9world_nether §aat plugin\n", run("as Steve at add world"));
		assertEquals(List.of("world"), YamlConfiguration.loadConfiguration(CONFIG).getStringList("Worlds"));
	}

	@Test
	void refusalsAndUsage() throws Exception {
		start(CUSTOM);
		run("join Alex world", "join Steve world op");
		// Player.hasPermission returns the op flag, and Alex joined without op.
		assertEquals("[Alex] §a[AdvencedTime] > §cYou don't have the permission to perform this command !\n", run("as Alex at off"));
		String usage = "[Steve] §a[AdvencedTime] > §7/AdvencedTime §con§7,§coff\n[Steve] §a[AdvencedTime] > §7/AdvencedTime §cadd world\n";
		assertEquals(usage, run("as Steve advencedtime"));
		assertEquals(usage, run("as Steve at add"));
		// dispatch sends the plugin.yml usage only when the executor returns false.
		assertEquals("/at on|off|add world\n", run("at off"));
		assertEquals("Unknown command\n", run("time2"));
	}

	@Test
	void consoleSwitchesTheLoop() throws Exception {
		start(CUSTOM);
		// Console messages go straight to println, so they carry no "[NAME] " prefix.
		assertEquals("§a[AdvencedTime] > §7/AdvencedTime §con§7,§coff\n", run("advencedtime"));
		assertEquals("[AdvencedTime] > You have stop the plugin\n", run("advencedtime off"));
		assertEquals("[AdvencedTime] > The plugin are already stop !\n", run("advencedtime off"));
		assertEquals("[AdvencedTime] > You have run the plugin\n", run("advencedtime on"));
	}

	@Test
	void playerDateShowsTheCountrysClockUnlessDisallowed() throws Exception {
		start(CUSTOM.replace("CUSTOM", "GERMANY"));
		AdvencedTimeApi api = new AdvencedTimeApi(null);
		run("join Steve world");
		// Reading the hour before and after the command allows for the hour turning over in
		// between.
		int before = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).getHour();
		String date = run("as Steve date");
		int after = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).getHour();
		assertTrue(date.startsWith("[Steve] §a-----§cTime§a-----\n[Steve] §cCountry: §9GERMANY\n"));
		assertTrue(date.contains("[Steve] §eHour: §9" + before + "\n") || date.contains("[Steve] §eHour: §9" + after + "\n"));
		assertTrue(date.contains("[Steve] §aSeason: §9" + api.getSeason() + "\n"));

		start(CUSTOM.replace("AllowTimeCommand: true", "AllowTimeCommand: false"));
		run("join Steve world");
		// With AllowTimeCommand false, a player typing date gets no reply at all.
		assertEquals("", run("as Steve date"));
	}

	@Test
	void consoleDateIsNotGated() throws Exception {
		start(CUSTOM.replace("AllowTimeCommand: true", "AllowTimeCommand: false"));
		// The console gets the full reply even though AllowTimeCommand is false.
		assertEquals("§a-----§cTime§a-----\n§eHour: §98\n§dMinuts: §90\n§6Seconds: §90\n§a--------------\n", run("date"));
	}
}
