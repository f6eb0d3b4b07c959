// Stand-in for WorldGuard: the player names of a region's members, matched ignoring case.
package com.sk89q.worldguard.domains;

import java.util.Set;
import java.util.TreeSet;

public class DefaultDomain
{
  private final Set<String> players = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

  public void addPlayer(String nome)
  {
    players.add(nome);
  }

  public void removePlayer(String nome)
  {
    players.remove(nome);
  }

  @Override
  public String toString()
  {
    return String.join(", ", players);
  }
}
