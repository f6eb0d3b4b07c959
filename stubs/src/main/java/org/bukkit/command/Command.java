// Stand-in for the Minecraft server's API: a command that a plug-in declares in its plugin.yml.
package org.bukkit.command;

public class Command
{
  private final String nome;

  public Command(String nome)
  {
    this.nome = nome;
  }

  public String getName()
  {
    return nome;
  }
}
