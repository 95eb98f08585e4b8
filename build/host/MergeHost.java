import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InnerClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Merges the host stand-in (stubs/host: the phone maker's members of framework and androidx classes, compiled as
 * partial classes) into the classes that they name. A partial's fields and methods that the real class lacks are
 * added; its native methods only declare real members for the bodies to call, and are not copied (a private native
 * one hides a member from the compilers, see hideFromCompilers). A partial class
 * with no real class (a nested type of the maker's) is added whole.
 * Usage: MergeHost PARTIALS ANDROID_ALL_JAR LIBRARY_CLASSES OUT_CLASSES FRAMEWORK_LIST [OUT_JAR]
 * Every merged class goes to OUT_CLASSES (for the compilers); the framework ones are listed in FRAMEWORK_LIST
 * (to leave the compile output afterwards) and go into OUT_JAR, a copy of android-all for Robolectric.
 */
public class MergeHost {
    public static void main(String[] args) throws Exception {
        Path partials = Path.of(args[0]);
        Path libraries = Path.of(args[2]);
        Path out = Path.of(args[3]);
        Map<String, byte[]> framework = new TreeMap<>();
        try (ZipFile all = new ZipFile(args[1]); Stream<Path> walk = Files.walk(partials)) {
            List<Path> files = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
            for (Path file : files) {
                String entry = partials.relativize(file).toString();
                ClassNode partial = read(Files.readAllBytes(file));
                ZipEntry real = all.getEntry(entry);
                Path library = libraries.resolve(entry);
                byte[] base = real != null ? all.getInputStream(real).readAllBytes()
                        : Files.exists(library) ? Files.readAllBytes(library) : null;
                ClassNode merged = base == null ? partial : merge(read(base), partial);
                if (base == null) {
                    // A nested type of the maker's: the real outer class does not list it as a nest member.
                    merged.nestHostClass = null;
                    merged.nestMembers = null;
                }
                ClassWriter writer = new ClassWriter(0);
                merged.accept(writer);
                byte[] bytes = writer.toByteArray();
                byte[] compiled = hideFromCompilers(bytes, partial);
                String outer = entry.contains("$") ? entry.substring(0, entry.indexOf('$')) + ".class" : entry;
                if (real != null || (base == null && all.getEntry(outer) != null)) {
                    framework.put(entry, bytes);
                }
                Files.createDirectories(out.resolve(entry).getParent());
                Files.write(out.resolve(entry), compiled);
            }
            // Kotlin looks for a class's nested classes beside it: the framework ones come along, unchanged.
            List<String> listed = new ArrayList<>(framework.keySet());
            for (Enumeration<? extends ZipEntry> e = all.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.contains("$") && !framework.containsKey(name)
                        && framework.containsKey(name.substring(0, name.indexOf('$')) + ".class")) {
                    Files.write(out.resolve(name), all.getInputStream(all.getEntry(name)).readAllBytes());
                    listed.add(name);
                }
            }
            Files.write(Path.of(args[4]), listed);
            if (args.length > 5) {
                try (OutputStream os = Files.newOutputStream(Path.of(args[5]));
                     ZipOutputStream zip = new ZipOutputStream(os)) {
                    for (Enumeration<? extends ZipEntry> e = all.entries(); e.hasMoreElements(); ) {
                        ZipEntry entry = e.nextElement();
                        zip.putNextEntry(new ZipEntry(entry.getName()));
                        byte[] bytes = framework.remove(entry.getName());
                        zip.write(bytes != null ? bytes : all.getInputStream(entry).readAllBytes());
                        zip.closeEntry();
                    }
                    for (Map.Entry<String, byte[]> added : framework.entrySet()) {
                        zip.putNextEntry(new ZipEntry(added.getKey()));
                        zip.write(added.getValue());
                        zip.closeEntry();
                    }
                }
            }
        }
    }

    private static ClassNode read(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        return node;
    }

    /**
     * A private native method of a partial names a hidden member of the real class that the SDK the
     * app was written against does not show (the app's own member of that name clashes with it): the
     * compilers get the class without it, Robolectric keeps it.
     */
    private static byte[] hideFromCompilers(byte[] bytes, ClassNode partial) {
        List<MethodNode> hidden = partial.methods.stream()
                .filter(m -> (m.access & (Opcodes.ACC_NATIVE | Opcodes.ACC_PRIVATE)) == (Opcodes.ACC_NATIVE | Opcodes.ACC_PRIVATE))
                .toList();
        if (hidden.isEmpty()) {
            return bytes;
        }
        ClassNode node = read(bytes);
        node.methods.removeIf(m -> hidden.stream().anyMatch(h -> h.name.equals(m.name) && h.desc.equals(m.desc)));
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return writer.toByteArray();
    }

    private static ClassNode merge(ClassNode real, ClassNode partial) {
        for (FieldNode field : partial.fields) {
            if (real.fields.stream().noneMatch(f -> f.name.equals(field.name))) {
                real.fields.add(field);
            }
        }
        for (MethodNode method : partial.methods) {
            boolean declaration = (method.access & Opcodes.ACC_NATIVE) != 0 || method.name.startsWith("<");
            if (!declaration && real.methods.stream()
                    .noneMatch(m -> m.name.equals(method.name) && m.desc.equals(method.desc))) {
                real.methods.add(method);
            }
        }
        List<InnerClassNode> inner = new ArrayList<>(real.innerClasses);
        for (InnerClassNode node : partial.innerClasses) {
            if (inner.stream().noneMatch(n -> n.name.equals(node.name))) {
                inner.add(node);
            }
        }
        real.innerClasses = inner;
        return real;
    }
}
