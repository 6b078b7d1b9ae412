// Stand-in for Minecraft's StreamCodec.
package net.minecraft.network.codec;

import java.util.function.*;

public record StreamCodec<B, V>(BiConsumer<B, V> encoder, Function<B, V> decoder) {
  /**
   * Only the one-field composite exists here, unlike in Minecraft.
   */
  public static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
      Function<T1, C> factory) {
    return new StreamCodec<>((buf, value) -> codec1.encoder.accept(buf, getter1.apply(value)),
        buf -> factory.apply(codec1.decoder.apply(buf)));
  }
}
