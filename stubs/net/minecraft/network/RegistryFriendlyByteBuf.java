// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.util.ArrayDeque;

public class RegistryFriendlyByteBuf {
  private final ArrayDeque<Byte> bytes = new ArrayDeque<>();

  public void writeBoolean(boolean value) { bytes.add((byte) (value ? 1 : 0)); }

  /**
   * Reading an empty buffer throws NoSuchElementException here, unlike Netty's
   * IndexOutOfBoundsException.
   */
  public boolean readBoolean() { return bytes.remove() != 0; }
}
