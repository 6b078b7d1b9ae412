package com.solledex.network;

import com.solledex.CrawlState;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Enregistrement du canal de la bascule : payload, sens (client -> serveur) et handler.
 */
public final class CrawlNetwork {

    private CrawlNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides compare this version string; change it whenever the payload format changes.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                CrawlTogglePayload.TYPE,
                CrawlTogglePayload.STREAM_CODEC,
                CrawlNetwork::handleToggle);
    }

    private static void handleToggle(CrawlTogglePayload payload, IPayloadContext context) {
        // The change is deferred to the server main thread because entity data and pose must not
        // be modified from the network thread.
        context.enqueueWork(() -> {
            // Appliqué sur le thread principal du serveur : le flag partagé est ensuite
            // répliqué aux clients par la synchro des données d'entité.
            Player player = context.player();
            // The requested value is applied as sent; a player without the mixin interface is
            // ignored.
            if (player instanceof CrawlState state) {
                state.solledex$setCrawling(payload.crawling());
            }
        });
    }
}
