// Stands in for Forge's launcher as Mixin's service and properties: applies mixins as classes load.
package cpw.mods.modlauncher;

import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class Launcher extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService
{
    private static final ClassLoader LOADER = Launcher.class.getClassLoader();

    private static IMixinTransformer transformer;
    private static IConsumer<Phase> phaseConsumer;

    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    /** Applies the mixin config to the classes loaded from now on. */
    public static void start(String mixinConfig)
    {
        MixinBootstrap.init();
        Mixins.addConfiguration(mixinConfig);
        phaseConsumer.accept(Phase.DEFAULT);
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer()
        {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes)
            {
                String className = name.replace('/', '.');
                return loader == LOADER ? transformer.transformClassBytes(className, className, bytes) : null;
            }
        });
    }

    @Override
    public void offer(IMixinInternal internal)
    {
        if (internal instanceof IMixinTransformerFactory factory)
        {
            transformer = factory.createTransformer();
        }
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> consumer)
    {
        phaseConsumer = consumer;
    }

    @Override
    public String getName()
    {
        return "Launcher";
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    @Override
    public IClassProvider getClassProvider()
    {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider()
    {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider()
    {
        return null;
    }

    @Override
    public IClassTracker getClassTracker()
    {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail()
    {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents()
    {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer()
    {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name)
    {
        return LOADER.getResourceAsStream(name);
    }

    @Override
    public URL[] getClassPath()
    {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException
    {
        return findClass(name, true);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException
    {
        return Class.forName(name, initialize, LOADER);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException
    {
        return findClass(name, initialize);
    }

    @Override
    public ClassNode getClassNode(String name) throws IOException
    {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException
    {
        return getClassNode(name, runTransformers, 0);
    }

    /**
     * This stub ignores runTransformers and reads the class file as stored, whereas the interface
     * asks for the transformed class when it is true.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException
    {
        ClassNode node = new ClassNode();
        new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags);
        return node;
    }

    @Override
    public IPropertyKey resolveKey(String name)
    {
        return new Key(name);
    }

    @Override
    public <T> T getProperty(IPropertyKey key)
    {
        return getProperty(key, null);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value)
    {
        properties.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue)
    {
        return (T) properties.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue)
    {
        return Objects.toString(properties.get(key), defaultValue);
    }

    private record Key(String name) implements IPropertyKey
    {
    }
}
