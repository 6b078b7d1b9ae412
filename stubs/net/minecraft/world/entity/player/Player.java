// Stand-in for Minecraft's Player: each tick takes the pose the game chose (gamePose).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
  public Pose gamePose = Pose.STANDING;
  public boolean spectator;

  public Player(Level level) { super(null, level); }

  public void tick() { updatePlayerPose(); }

  protected void updatePlayerPose() {
    setPose(gamePose);
    refreshDimensions();
  }

  public boolean isSpectator() { return spectator; }

  public EntityDimensions getDimensions(Pose pose) {
    return new EntityDimensions(0.6, pose == Pose.STANDING ? 1.8 : 0.6);
  }
}
