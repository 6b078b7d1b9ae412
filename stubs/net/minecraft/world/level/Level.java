// Stand-in for Minecraft's Level: solid unit blocks.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
  private final List<AABB> blocks = new ArrayList<>();

  public void addBlock(int x, int y, int z) { blocks.add(new AABB(x, y, z, x + 1, y + 1, z + 1)); }

  /**
   * The entity is ignored, and only added blocks are checked.
   */
  public boolean noCollision(Entity entity, AABB box) { return blocks.stream().noneMatch(box::intersects); }
}
