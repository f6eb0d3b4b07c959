// Stand-in for the Minecraft server's API: a loaded world. The server loads one, "world".
package org.bukkit;

public class World
{
}
