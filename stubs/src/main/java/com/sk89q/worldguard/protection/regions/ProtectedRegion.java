// Stand-in for WorldGuard: a region and its members.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.domains.DefaultDomain;

public class ProtectedRegion
{
  private final DefaultDomain membros = new DefaultDomain();

  public DefaultDomain getMembers()
  {
    return membros;
  }
}
