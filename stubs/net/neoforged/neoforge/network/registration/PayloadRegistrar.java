// Stand-in for NeoForge's PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import java.util.function.BiConsumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PayloadRegistrar(String version) {
  public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type,
      StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
    System.out.println("channel " + type.id() + ", version " + version + ", play to server");
    // Each send here encodes, decodes and handles the payload at once on the caller's thread, with
    // no connection in between.
    PacketDistributor.CHANNELS.put(type.id(), payload -> {
      RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
      codec.encoder().accept(buf, (T) payload);
      T received = codec.decoder().apply(buf);
      System.out.println("payload " + received);
      handler.accept(received, PacketDistributor.server);
    });
  }
}
