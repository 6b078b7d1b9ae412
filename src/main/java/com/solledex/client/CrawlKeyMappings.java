package com.solledex.client;

import com.solledex.SolleDex;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enregistrement de la touche de bascule du mode rampant (client uniquement, bus MOD).
 * <p>
 * Touche par défaut : {@code C}. Le {@code KeyConflictContext.IN_GAME} limite la touche
 * au jeu, hors écrans et chat.
 * </p>
 */
@EventBusSubscriber(modid = SolleDex.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class CrawlKeyMappings {

    private static final Logger LOGGER = LoggerFactory.getLogger(SolleDex.MODID);

    /**
     * A single static instance is registered here and polled by CrawlClientEvents; the default is
     * C, listed in the movement category.
     */
    public static final KeyMapping CRAWL_KEY = new KeyMapping(
            "key.solledex.toggle",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            "key.categories.movement");

    private CrawlKeyMappings() {
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Registering on the MOD bus adds the key to the controls list, where the player can
        // rebind it.
        event.register(CRAWL_KEY);
        LOGGER.debug("[solledex] touche '{}' enregistree (defaut C)", CRAWL_KEY.getName());
    }
}
