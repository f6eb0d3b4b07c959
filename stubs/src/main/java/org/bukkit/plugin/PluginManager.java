// Stand-in for the Minecraft server's API: the server's plug-ins by name.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager
{
  private final Map<String, Plugin> plugins = new HashMap<>();

  public Plugin getPlugin(String nome)
  {
    return plugins.get(nome);
  }

  public void registrar(String nome, Plugin plugin)
  {
    plugins.put(nome, plugin);
  }
}
