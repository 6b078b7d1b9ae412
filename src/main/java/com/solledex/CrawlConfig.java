package com.solledex;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration client de Crawl Mode (côté client : Dist.CLIENT).
 * <p>
 * Fichier généré dans {@code config/solledex-client.toml}.
 * </p>
 */
public final class CrawlConfig {

    public static final ModConfigSpec SPEC;

    /**
     * {@code false} (défaut) : un appui sur la touche active/désactive le mode rampant.
     * {@code true} : il faut maintenir la touche enfoncée pour rester rampant
     * (relâcher la touche repasse debout).
     */
    public static final ModConfigSpec.BooleanValue HOLD_MODE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Every value defined between push and pop goes into the general section of
        // solledex-client.toml.
        builder.comment("Options de Crawl Mode").push("general");
        HOLD_MODE = builder
                .comment("false = un appui sur la touche active/desactive le mode rampant (par defaut)",
                        "true  = il faut maintenir la touche enfoncee pour rester rampant")
                .define("hold_mode", false);
        builder.pop();
        // pop closes the section before build; SPEC is assigned last, after every value has been
        // defined.
        SPEC = builder.build();
    }

    private CrawlConfig() {
    }
}
