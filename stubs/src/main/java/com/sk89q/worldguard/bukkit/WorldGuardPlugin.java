// Stand-in for WorldGuard: the plug-in that the stand-in server registers as "WorldGuard", with
// each world's regions in memory.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;

public class WorldGuardPlugin implements Plugin
{
  private final Map<World, RegionManager> regioes = new HashMap<>();

  public RegionManager getRegionManager(World world)
  {
    return regioes.computeIfAbsent(world, chave -> new RegionManager());
  }

  // The console's "rg define <region> <world>" and "rg info <region> <world>".
  public String rg(String acao, String id, World world)
  {
    if (world == null) {
      return "No such world";
    }
    if (acao.equals("define")) {
      getRegionManager(world).definir(id);
      return "Region " + id + " defined";
    }
    ProtectedRegion regiao = getRegionManager(world).getRegion(id);
    return regiao == null ? "No such region" : "Region " + id + " members: " + regiao.getMembers();
  }
}
