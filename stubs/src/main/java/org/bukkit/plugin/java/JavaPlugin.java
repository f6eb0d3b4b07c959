// Stand-in for the Minecraft server's API: the base class of a plug-in's main class, which the
// server creates from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
  private Server server;
  private File dataFolder;
  private ClassLoader loader;
  private FileConfiguration config;

  // Called by the server before onEnable.
  public void iniciar(Server server, File dataFolder, ClassLoader loader)
  {
    this.server = server;
    this.dataFolder = dataFolder;
    this.loader = loader;
  }

  public File getDataFolder()
  {
    return dataFolder;
  }

  public Server getServer()
  {
    return server;
  }

  // A file bundled in the plug-in's jar, or null.
  public InputStream getResource(String nome)
  {
    return loader.getResourceAsStream(nome);
  }

  // The data folder's config.yml, with the bundled config.yml answering the keys it lacks.
  public FileConfiguration getConfig()
  {
    if (config == null) {
      config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
      InputStream padrao = getResource("config.yml");
      if (padrao != null) {
        config.setDefaults(YamlConfiguration.loadConfiguration(padrao));
      }
    }
    return config;
  }

  public void saveDefaultConfig()
  {
    File arquivo = new File(dataFolder, "config.yml");
    if (arquivo.exists()) {
      return;
    }
    dataFolder.mkdirs();
    try (InputStream padrao = getResource("config.yml")) {
      Files.copy(padrao, arquivo.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void onEnable()
  {
  }

  public void onDisable()
  {
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    return false;
  }
}
