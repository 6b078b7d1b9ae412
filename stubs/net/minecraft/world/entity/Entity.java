// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
  private final Level level;
  private byte sharedFlags;
  private Pose pose = Pose.STANDING;
  /**
   * This is null until refreshDimensions runs; Minecraft starts entities with an initial box.
   */
  private AABB boundingBox;

  public Entity(Level level) { this.level = level; }

  protected boolean getSharedFlag(int flag) { return (sharedFlags & 1 << flag) != 0; }

  protected void setSharedFlag(int flag, boolean set) {
    sharedFlags = (byte) (set ? sharedFlags | 1 << flag : sharedFlags & ~(1 << flag));
  }

  public Pose getPose() { return pose; }

  public void setPose(Pose pose) { this.pose = pose; }

  public abstract EntityDimensions getDimensions(Pose pose);

  public void refreshDimensions() { boundingBox = getDimensions(pose).makeBoundingBox(position()); }

  public AABB getBoundingBox() { return boundingBox; }

  /**
   * This is always the origin here, unlike the tracked position in Minecraft.
   */
  public Vec3 position() { return new Vec3(0, 0, 0); }

  public Level level() { return level; }

  public boolean isPassenger() { return false; }

  public boolean isSpectator() { return false; }
}
