// Stand-in for the Minecraft server's API: a task that the server's scheduler runs.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
  // Runs on the server's main thread after delay ticks, then every period ticks (20 a second).
  public void runTaskTimer(Plugin plugin, long delay, long period)
  {
    ((JavaPlugin) plugin).getServer().agendar(this, delay, period);
  }
}
