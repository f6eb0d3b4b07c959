// Stand-in for the Minecraft server's API: a plug-in loaded by the server.
package org.bukkit.plugin;

public interface Plugin
{
}
