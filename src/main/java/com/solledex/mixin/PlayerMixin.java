package com.solledex.mixin;

import com.solledex.CrawlState;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ajoute l'état « rampant » au joueur et cale la pose sur {@link Pose#SWIMMING}.
 * <p>
 * Le mode rampant réutilise la pose nage comme un état à part entière : entrer en
 * rampant force {@link Pose#SWIMMING}, et {@code updatePlayerPose} maintient SWIMMING
 * tant qu'on est rampant.
 * </p>
 */
@Mixin(Player.class)
public abstract class PlayerMixin extends LivingEntity implements CrawlState {

    protected PlayerMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean solledex$isCrawling() {
        // The state lives in the entity's shared flags, so it follows entity data synchronization
        // instead of a separate field.
        return this.getSharedFlag(CrawlState.CRAWL_FLAG_BIT);
    }

    @Override
    public void solledex$setCrawling(boolean crawling) {
        // Unchanged requests return early, so repeated hold-mode packets neither rewrite the flag
        // nor reset the pose.
        if (this.getSharedFlag(CrawlState.CRAWL_FLAG_BIT) == crawling) {
            return;
        }
        this.setSharedFlag(CrawlState.CRAWL_FLAG_BIT, crawling);
        // En entrant en rampant, on prend tout de suite la pose nage
        // sans attendre le prochain tick de updatePlayerPose.
        if (crawling && solledex$fits(Pose.SWIMMING)) {
            this.setPose(Pose.SWIMMING);
            // Dimensions are refreshed right after setPose so the bounding box matches the new
            // pose immediately.
            this.refreshDimensions();
        }
    }

    /**
     * En fin de {@code Player.updatePlayerPose} :
     * <ul>
     *   <li>rampant : la pose est forcée à {@link Pose#SWIMMING} si la hitbox y tient ;</li>
     *   <li>non rampant : si la pose actuelle ne tient pas, repli sur SWIMMING si
     *       possible.</li>
     * </ul>
     */
    @Inject(method = "updatePlayerPose", at = @At("TAIL"))
    private void solledex$updatePlayerPose(CallbackInfo ci) {
        // Running at TAIL overrides the pose vanilla has just chosen for this tick.
        Pose pose = this.getPose();
        // On ne touche jamais aux états que le jeu gère seul (vol, lit, tourbillon, véhicule, spectateur).
        if (pose == Pose.FALL_FLYING || pose == Pose.SLEEPING || pose == Pose.SPIN_ATTACK
                || this.isPassenger() || this.isSpectator()) {
            return;
        }
        if (this.getSharedFlag(CrawlState.CRAWL_FLAG_BIT)) {
            if (pose != Pose.SWIMMING && solledex$fits(Pose.SWIMMING)) {
                this.setPose(Pose.SWIMMING);
                this.refreshDimensions();
            }
            return;
        }
        // When not crawling, SWIMMING or any pose that fits is kept; SWIMMING is forced only as a
        // fallback.
        if (pose == Pose.SWIMMING || solledex$fits(pose)) {
            return;
        }
        if (solledex$fits(Pose.SWIMMING)) {
            this.setPose(Pose.SWIMMING);
            this.refreshDimensions();
        }
    }

    /**
     * Teste si la hitbox pour {@code pose}, réduite de 1e-7, ne collisionne pas
     * avec le monde.
     */
    private boolean solledex$fits(Pose pose) {
        // Shrinking by 1e-7 keeps a box that exactly touches a block face from counting as a
        // collision.
        AABB box = this.getDimensions(pose).makeBoundingBox(this.position()).deflate(1.0E-7D);
        return this.level().noCollision(this, box);
    }
}
