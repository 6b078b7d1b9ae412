// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
  private static Minecraft instance;
  public Player player;
  public Object screen;

  public Minecraft() { instance = this; }

  public static Minecraft getInstance() { return instance; }
}
