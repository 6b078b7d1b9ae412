// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
  private final String name;
  public final int key;
  public final String category;
  private int clickCount;
  private boolean down;

  public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
    this.name = name;
    this.key = key;
    this.category = category;
  }

  public String getName() { return name; }

  public boolean isDown() { return down; }

  /**
   * Unlike Minecraft's setDown, a press here also counts a click.
   */
  public void setDown(boolean down) {
    clickCount += down ? 1 : 0;
    this.down = down;
  }

  public boolean consumeClick() { return clickCount > 0 && clickCount-- > 0; }
}
