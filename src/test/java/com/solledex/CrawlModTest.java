/*
 * Runs the crawl mod through host.Main on a temporary game directory and compares what it prints.
 * start sends System.out to one buffer and builds the game, and run issues commands, then returns
 * and clears everything printed since the last call, so each assertion sees only the output of its
 * own commands. A tick with a player prints one state line (CRAWLING or STANDING), and ON or OFF
 * appears when a toggle payload is sent.
 */
package com.solledex;

import static org.junit.jupiter.api.Assertions.*;

import host.Main;
import java.io.*;
import java.nio.file.*;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrawlModTest {
  static final String ON = "payload CrawlTogglePayload[crawling=true]\n", OFF = ON.replace("true", "false"),
      CRAWLING = "crawling true, pose SWIMMING, height 0.6\n", STANDING = "crawling false, pose STANDING, height 1.8\n";
  @TempDir
  Path gameDir;
  final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  Main game;

  String start(Dist dist) throws Exception {
    System.setOut(new PrintStream(printed, true));
    game = new Main(dist, gameDir);
    return run();
  }

  String run(String... commands) {
    for (String command : commands) {
      game.command(command);
    }
    String text = printed.toString();
    printed.reset();
    return text;
  }

  @Test
  void loadsOnClientThenOnDedicatedServer() throws Exception {
    // The (?s) flag lets .* cross lines; the client must print its default config with hold_mode
    // false, then the channel and the C key mapping.
    assertTrue(start(Dist.CLIENT).matches("(?s).*\\[general]\n\t#false .*\n\thold_mode = false\n\nchannel solledex:"
        + "toggle, version 1, play to server\nkey mapping key.solledex.toggle, key C, category key.categories."
        + "movement, label \"Crawl\"\n"));
    Files.delete(gameDir.resolve("config/solledex-client.toml"));
    String server = start(Dist.DEDICATED_SERVER);
    assertTrue(server.contains("channel solledex:toggle") && !server.matches("(?s).*(key mapping|config).*"));
  }

  @Test
  void togglesOnAnOddNumberOfClicksMadeInGame() throws Exception {
    start(Dist.CLIENT);
    // The test expects one toggle for each tick that saw an odd number of clicks: the first pair
    // turns crawling on and the second turns it off. Two pairs in one tick cancel out. Clicks made
    // while a screen is open or no player has joined change nothing, so five STANDING lines
    // follow.
    assertEquals(ON + CRAWLING + OFF + STANDING.repeat(5), run("down C", "up C", "tick", "down C", "up C", "tick",
        "down C", "up C", "down C", "up C", "tick", "screen", "down C", "up C", "tick", "close", "tick", "leave",
        "down C", "up C", "tick", "join", "tick"));
  }

  @Test
  void holdModeCrawlsWhileTheKeyIsDown() throws Exception {
    gameDir.resolve("config").toFile().mkdir();
    Files.writeString(gameDir.resolve("config/solledex-client.toml"), "[general]\nhold_mode = true\n");
    start(Dist.CLIENT);
    // Holding C keeps crawling for all three ticks, and the release sends OFF. The leave and join
    // pair gives one more OFF, since a tick with no player prints no state line.
    assertEquals(ON + CRAWLING.repeat(3) + (OFF + STANDING).repeat(2),
        run("down C", "tick 3", "up C", "tick", "leave", "tick", "join", "tick"));
  }

  @Test
  void keepsThePoseOnlyWhereItFitsAndTheGameAllows() throws Exception {
    start(Dist.CLIENT);
    // A block one unit up stops the 1.8-tall box, so the first tick is expected to show SWIMMING
    // with crawling off; a SLEEPING game pose is then kept while crawling.
    assertEquals(CRAWLING.replace("true", "false") + ON + CRAWLING.replace("SWIMMING", "SLEEPING"),
        run("block 0 1 0", "tick", "pose SLEEPING", "down C", "up C", "tick"));
    Player player = Minecraft.getInstance().player;
    CrawlState state = (CrawlState) player;
    state.solledex$setCrawling(true);
    assertEquals(Pose.SLEEPING, player.getPose());
    player.spectator = true;
    assertEquals(STANDING.replace("false", "true"), run("pose STANDING", "tick"));
    player.spectator = false;
    // Once a block also sits at the feet, even the 0.6-tall box collides, so STANDING is expected,
    // including after crawling is set again.
    assertEquals(CRAWLING + OFF + CRAWLING.replace("true", "false") + STANDING,
        run("tick", "down C", "up C", "tick", "block 0 0 0", "tick"));
    state.solledex$setCrawling(true);
    assertEquals(Pose.STANDING, player.getPose());
    assertEquals(STANDING.replace("false", "true"), run("tick"));
  }
}
