// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class PacketDistributor {
  public static final Map<ResourceLocation, Consumer<CustomPacketPayload>> CHANNELS = new HashMap<>();
  public static IPayloadContext server;

  /**
   * The payload is delivered in-process at once; NeoForge sends it over the connection.
   */
  public static void sendToServer(CustomPacketPayload payload) { CHANNELS.get(payload.type().id()).accept(payload); }
}
