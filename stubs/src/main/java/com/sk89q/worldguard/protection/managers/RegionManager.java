// Stand-in for WorldGuard: the regions of one world, whose ids match ignoring case.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.HashMap;
import java.util.Map;

public class RegionManager
{
  private final Map<String, ProtectedRegion> regioes = new HashMap<>();

  public ProtectedRegion getRegion(String id)
  {
    return regioes.get(id.toLowerCase());
  }

  public void definir(String id)
  {
    regioes.putIfAbsent(id.toLowerCase(), new ProtectedRegion());
  }
}
