// Stand-in for the Minecraft server's API: whoever runs a command, a player or the console.
package org.bukkit.command;

public interface CommandSender
{
  void sendMessage(String mensagem);

  boolean isOp();

  String getName();
}
