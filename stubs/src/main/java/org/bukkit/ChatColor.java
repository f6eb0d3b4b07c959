// Stand-in for the Minecraft server's API: the chat colours SpotVip uses, written as the
// section sign and the colour's code.
package org.bukkit;

public enum ChatColor
{
  AQUA('b'), BLUE('9'), DARK_RED('4'), GOLD('6'), GREEN('a'), RED('c'), YELLOW('e');

  private final char codigo;

  ChatColor(char codigo)
  {
    this.codigo = codigo;
  }

  @Override
  public String toString()
  {
    return "\u00a7" + codigo;
  }
}
