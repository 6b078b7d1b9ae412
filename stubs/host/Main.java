// Stand-in host: loads the mod as NeoForge does, then runs the game from console commands.
package host;

import com.google.gson.Gson;
import com.solledex.CrawlState;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Main implements IPayloadContext {
  private final IEventBus gameBus = BusBuilder.builder().build();
  private final Level level = new Level();
  private final List<Runnable> serverTasks = new ArrayList<>();
  private final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
  private Minecraft minecraft;
  private Player player;

  public Main(Dist dist, Path gameDir) throws Exception {
    FMLEnvironment.dist = dist;
    PacketDistributor.server = this;
    String modId = MixinService.modId;
    System.out.println("loading mod " + modId + " on " + dist + ", mixins "
        + MixinEnvironment.getDefaultEnvironment().getMixinConfigs());
    IEventBus modBus = BusBuilder.builder().build();
    Path root = Path.of(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
    for (Path file : (Iterable<Path>) Files.walk(root)::iterator) {
      // A mixin class must not be loaded: only those naming an FML annotation are.
      String name = root.relativize(file).toString();
      if (!name.endsWith(".class") || !new String(Files.readAllBytes(file)).contains("Lnet/neoforged/fml/common/")) {
        continue;
      }
      Class<?> type = Class.forName(name.replace(".class", "").replace('/', '.'), false, Main.class.getClassLoader());
      Mod mod = type.getAnnotation(Mod.class);
      EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
      // Only a constructor taking an IEventBus and a ModContainer is tried here; FML also accepts
      // other argument sets, such as none or one including Dist.
      if (mod != null && mod.value().equals(modId)) {
        type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId, gameDir));
      } else if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(dist)) {
        (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
      }
    }
    modBus.post(new RegisterPayloadHandlersEvent());
    if (dist.isClient()) {
      Map<?, ?> lang = new Gson().fromJson(new InputStreamReader(
          ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")), Map.class);
      for (KeyMapping key : modBus.post(keys).mappings) {
        System.out.println("key mapping " + key.getName() + ", key " + (char) key.key + ", category "
            + key.category + ", label \"" + lang.get(key.getName()) + "\"");
      }
      minecraft = new Minecraft();
      command("join");
    }
  }

  public static void main(String[] args) throws Exception {
    Dist dist = List.of(args).contains("--dedicated-server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
    Main game = new Main(dist, Path.of("run"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && !line.equals("quit"); line = in.readLine()) {
      try {
        game.command(line);
      } catch (RuntimeException e) {
        System.out.println(e);
      }
    }
  }

  public void command(String line) {
    String[] words = line.strip().split("\\s+");
    switch (words[0]) {
      case "down", "up" -> keys.mappings.stream().filter(key -> key.key == words[1].charAt(0))
          .forEach(key -> key.setDown(words[0].equals("down")));
      case "screen" -> minecraft.screen = new Object();
      case "close" -> minecraft.screen = null;
      case "leave" -> player = minecraft.player = null;
      case "join" -> player = minecraft.player = new Player(level);
      case "block" -> level.addBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
          Integer.parseInt(words[3]));
      case "pose" -> player.gamePose = Pose.valueOf(words[1]);
      case "tick" -> {
        for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
          tick();
        }
      }
      default -> throw new IllegalArgumentException(line);
    }
  }

  private void tick() {
    if (minecraft != null) {
      gameBus.post(new ClientTickEvent.Post());
    }
    serverTasks.forEach(Runnable::run);
    serverTasks.clear();
    if (player != null) {
      player.tick();
      System.out.printf("crawling %s, pose %s, height %.1f%n", ((CrawlState) player).solledex$isCrawling(),
          player.getPose(), player.getBoundingBox().maxY());
    }
  }

  public Player player() { return player; }

  public void enqueueWork(Runnable task) { serverTasks.add(task); }
}
