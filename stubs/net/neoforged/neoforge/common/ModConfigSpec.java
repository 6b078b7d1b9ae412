// Stand-in for NeoForge's ModConfigSpec, kept in a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.*;
import java.util.*;

public class ModConfigSpec {
  final CommentedConfig defaults = TomlFormat.newConfig();
  private CommentedConfig values = defaults;

  public CommentedConfig load(Path file) {
    if (!Files.exists(file)) {
      file.getParent().toFile().mkdirs();
      TomlFormat.instance().createWriter().write(defaults, file, WritingMode.REPLACE);
    }
    return values = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR);
  }

  public static class Builder extends ModConfigSpec {
    private final List<String> path = new ArrayList<>();
    /**
     * This is never cleared, so it carries over to later push calls; NeoForge's builder clears it
     * after use.
     */
    private String comment;

    public Builder comment(String... lines) {
      comment = String.join("\n", lines);
      return this;
    }

    public Builder push(String name) {
      path.add(name);
      defaults.setComment(path, comment);
      return this;
    }

    public Builder pop() {
      path.remove(path.size() - 1);
      return this;
    }

    public BooleanValue define(String name, boolean defaultValue) {
      push(name);
      defaults.set(path, defaultValue);
      BooleanValue value = new BooleanValue(this, List.copyOf(path), defaultValue);
      pop();
      return value;
    }

    public ModConfigSpec build() { return this; }
  }

  public record BooleanValue(ModConfigSpec spec, List<String> path, boolean defaultValue) {
    /**
     * This gives the default before load; NeoForge throws when the config is not loaded.
     */
    public Boolean get() { return spec.values.getOrElse(path, defaultValue); }
  }
}
