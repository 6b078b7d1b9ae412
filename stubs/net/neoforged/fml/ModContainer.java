// Stand-in for FML's ModContainer.
package net.neoforged.fml;

import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Path gameDir) {
  public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
    Path file = gameDir.resolve("config/" + modId + "-" + type.name().toLowerCase() + ".toml");
    // The file is loaded and printed at once; FML loads configs later.
    System.out.println("config " + file + ":\n" + TomlFormat.instance().createWriter().writeToString(spec.load(file)));
  }
}
