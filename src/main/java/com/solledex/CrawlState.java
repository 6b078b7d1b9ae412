package com.solledex;

/**
 * Accès à l'état « rampant » injecté par {@link com.solledex.mixin.PlayerMixin} sur
 * {@link net.minecraft.world.entity.player.Player}. Le flag est synchronisé entre client
 * et serveur grâce au DATA_SHARED_FLAGS_ID de {@code Entity}.
 */
public interface CrawlState {

    /** Bit utilisé dans les flags partagés de l'entité. */
    int CRAWL_FLAG_BIT = 2;

    /**
     * Reads the shared flag bit; on the client this is the value last replicated by the server,
     * not a pending request.
     */
    boolean solledex$isCrawling();

    /**
     * Active/désactive le mode rampant. Appelé côté serveur : le flag partagé est alors
     * répliqué automatiquement (et relu par la logique de pose des deux côtés).
     */
    void solledex$setCrawling(boolean crawling);
}
