// Stand-in for the Bukkit API: a boss bar and the players who see it.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
	private final String title;
	private final List<Player> players = new ArrayList<>();

	public BossBar(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** Only a client draws the progress, so the stand-in has nothing to keep. */
	public void setProgress(double progress) {
	}

	public void addPlayer(Player player) {
		players.add(player);
		player.getBossBars().add(this);
	}

	public void removeAll() {
		for(Player player : players) {
			player.getBossBars().remove(this);
		}
		players.clear();
	}
}
