package com.solledex.network;

import com.solledex.SolleDex;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Paquet client -> serveur demandant l'entrée ({@code true}) ou la sortie ({@code false})
 * du mode rampant. Le flag partagé étant géré par le serveur, chaque bascule passe par
 * ce paquet.
 */
public record CrawlTogglePayload(boolean crawling) implements CustomPacketPayload {

    /**
     * The id solledex:toggle identifies this payload and must be the same on client and server.
     */
    public static final Type<CrawlTogglePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(SolleDex.MODID, "toggle"));

    /**
     * The single boolean is the whole wire format; adding a field changes it and calls for a new
     * channel version.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CrawlTogglePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, CrawlTogglePayload::crawling,
                    CrawlTogglePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
