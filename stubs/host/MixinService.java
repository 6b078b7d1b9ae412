// Stand-in for the launcher's Mixin service, and the agent that applies the mod's mixins.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class MixinService extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
  static String modId;
  private final Map<IPropertyKey, Object> properties = new HashMap<>();

  private record Key(String name) implements IPropertyKey {
  }

  public static void premain(String args, Instrumentation instrumentation) throws Exception {
    MixinBootstrap.init();
    Config mods = TomlFormat.instance().createParser()
        .parse(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml"));
    // Only the id of the first mods entry is used.
    modId = mods.<List<Config>>get("mods").get(0).get("modId");
    mods.<List<Config>>get("mixins").forEach(mixin -> Mixins.addConfiguration(mixin.get("config")));
    Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    gotoPhase.setAccessible(true);
    gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    IMixinTransformer transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService())
        .getInternal(IMixinTransformerFactory.class).createTransformer();
    instrumentation.addTransformer(new ClassFileTransformer() {
      public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain domain, byte[] bytes) {
        String className = name.replace('/', '.');
        return loader == null ? null : transformer.transformClassBytes(className, className, bytes);
      }
    });
  }

  public String getName() { return "stand-in"; }

  public boolean isValid() { return true; }

  /**
   * The class provider, transformer provider, class tracker and audit trail getters all return
   * null here.
   */
  public IClassProvider getClassProvider() { return null; }

  public IClassBytecodeProvider getBytecodeProvider() { return this; }

  public ITransformerProvider getTransformerProvider() { return null; }

  public IClassTracker getClassTracker() { return null; }

  public IMixinAuditTrail getAuditTrail() { return null; }

  public Collection<String> getPlatformAgents() { return List.of(); }

  public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

  public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

  public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }

  public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name); }

  /**
   * runTransformers and the transform flag are ignored; the class bytes are always read
   * untransformed from resources.
   */
  public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws IOException {
    try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
      ClassNode node = new ClassNode();
      new ClassReader(in).accept(node, flags);
      return node;
    }
  }

  public IPropertyKey resolveKey(String name) { return new Key(name); }

  public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }

  public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }

  public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }

  public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
}
