// Stand-in for the Bukkit API: the server's scheduler. Ticks pass only through tick(n); tasks due on one
// tick run in the order they were scheduled.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(long due, long order, Runnable run) {
	}

	private final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingLong(Task::order));
	private long now;
	private long scheduled;

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(now + delay, scheduled++, task));
	}

	public void tick(long ticks) {
		for(long end = now + ticks; now < end;) {
			now++;
			while(!tasks.isEmpty() && tasks.peek().due() <= now) {
				tasks.poll().run().run();
			}
		}
	}
}
