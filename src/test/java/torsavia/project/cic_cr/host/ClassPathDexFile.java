/*
 * Lists every .class file under the class loader's file-based roots and returns them as dotted
 * class names, in place of the names a dex file would list. Robolectric calls getClassNameList
 * whenever the app asks a DexFile for its entries, so a library scanning for generated classes
 * sees the test class path.
 */
package torsavia.project.cic_cr.host;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

/**
 * Host stand-in for the app's dex file: on the JVM the app's code is the class directories of the
 * class path, so a DexFile lists the classes found there. Libraries that scan the dex for
 * generated classes (ARouter's route tables) find them this way, as on a device.
 */
@Implements(DexFile.class)
public class ClassPathDexFile extends ShadowDexFile {

    @Implementation
    protected static String[] getClassNameList(Object cookie) throws IOException {
        List<String> names = new ArrayList<>();
        // Each root the class loader reports for the empty resource name. Only file: URLs are
        // directories that can be walked below.
        Enumeration<URL> roots = ClassPathDexFile.class.getClassLoader().getResources("");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (!"file".equals(root.getProtocol())) {
                continue;
            }
            Path dir;
            try {
                // A root whose URL can't become a URI is skipped, so the rest of the list is still
                // built.
                dir = Paths.get(root.toURI());
            } catch (URISyntaxException e) {
                continue;
            }
            // try-with-resources closes the walk's directory handles. An IOException during the
            // walk reaches the caller.
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                    // Example: dir/a/b/C.class relativizes to a/b/C.class, loses the six-character
                    // suffix and becomes a.b.C. A nested class keeps its $, as in a.b.C$D.
                    String relative = dir.relativize(p).toString();
                    names.add(relative.substring(0, relative.length() - ".class".length())
                            .replace(File.separatorChar, '.'));
                });
            }
        }
        return names.toArray(new String[0]);
    }
}
