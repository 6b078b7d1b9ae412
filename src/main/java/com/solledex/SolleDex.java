package com.solledex;

import com.solledex.network.CrawlNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * Point d'entrée principal du mod Crawl Mode.
 * <p>
 * En mode rampant, le joueur prend la pose
 * {@link net.minecraft.world.entity.Pose#SWIMMING} hors de l'eau.
 * </p>
 */
@Mod(SolleDex.MODID)
public class SolleDex {

    public static final String MODID = "solledex";

    /**
     * The payload listener is added on both sides because the client sends the toggle and the
     * server handles it.
     */
    public SolleDex(IEventBus modEventBus, ModContainer modContainer) {
        // Synchronisation client -> serveur du toggle.
        modEventBus.addListener(CrawlNetwork::register);

        // Touche et paramètres : côté client uniquement.
        if (FMLEnvironment.dist.isClient()) {
            // Only the client reads HOLD_MODE, so the CLIENT config is registered only on a client
            // dist.
            modContainer.registerConfig(ModConfig.Type.CLIENT, CrawlConfig.SPEC);
        }
    }
}
