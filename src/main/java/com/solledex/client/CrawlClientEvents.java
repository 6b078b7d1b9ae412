package com.solledex.client;

import com.solledex.CrawlConfig;
import com.solledex.SolleDex;
import com.solledex.CrawlState;
import com.solledex.network.CrawlTogglePayload;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Logique de la touche côté client : détection des appuis selon le mode de la config,
 * et envoi au serveur via {@link CrawlTogglePayload}.
 */
@EventBusSubscriber(modid = SolleDex.MODID, value = Dist.CLIENT)
public final class CrawlClientEvents {

    /** Dernier état demandé au serveur en {@code hold_mode} (évite de spammer le réseau). */
    private static Boolean lastHoldRequest = null;

    private CrawlClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();

        // Toujours vider la file de clics et consommer l'appui, même dans un menu :
        // sinon un appui fait pendant un écran serait rejoué comme toggle dès la fermeture.
        int presses = 0;
        while (CrawlKeyMappings.CRAWL_KEY.consumeClick()) {
            presses++;
        }

        // Leaving a world resets lastHoldRequest, so the key state is sent again in the next
        // world.
        if (mc.player == null) {
            lastHoldRequest = null;
            return;
        }
        // Pause menu, inventaire, chat… : ne pas piloter l'état depuis un écran.
        if (mc.screen != null) {
            // Clicks were already drained, so a press made while a screen is open is dropped, not
            // deferred.
            return;
        }
        if (!(mc.player instanceof CrawlState state)) {
            return;
        }

        if (CrawlConfig.HOLD_MODE.get()) {
            // Maintien : le flag suit l'état de la touche, signalé au serveur uniquement
            // quand il change.
            boolean wanted = CrawlKeyMappings.CRAWL_KEY.isDown();
            // null means nothing has been sent in this world yet, so the first in-game tick always
            // sends.
            if (lastHoldRequest == null || lastHoldRequest != wanted) {
                lastHoldRequest = wanted;
                PacketDistributor.sendToServer(new CrawlTogglePayload(wanted));
            }
        } else {
            // Appui simple : un nombre impair de clics bascule l'état demandé.
            if (presses % 2 == 1) {
                // The target is the inverse of the replicated flag, e.g. 3 clicks in one tick
                // toggle once and 2 cancel out; two toggles before the server replies both request
                // the same state.
                PacketDistributor.sendToServer(new CrawlTogglePayload(!state.solledex$isCrawling()));
            }
        }
    }
}
