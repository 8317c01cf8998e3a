// Stands in for the dex listing of the installed app (dalvik.system.DexFile.entries()) under
// Robolectric: there is no dex file on the host, so the class names ARouter scans for are read
// from the test classpath (directories and jars) instead.
package host.arouter;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

/**
 * Lists the classes of the package ARouter scans (its generated route tables) from every classpath
 * root that holds that package, as the app's dex file would list them on a device. Enable it with
 * {@code @Config(shadows = ShadowRouteDexFile.class)} or a {@code shadows=} line in
 * robolectric.properties. It keeps Robolectric's own DexFile shadow behaviour by extending it.
 */
@Implements(DexFile.class)
public class ShadowRouteDexFile extends ShadowDexFile {

    /** The package ARouter's LogisticsCenter scans for its route tables. */
    public static final String SCANNED_PACKAGE = "com.alibaba.android.arouter.routes";

    /**
     * Unlike DexFile.entries(), which lists every class in its dex file, this lists only the
     * classes under SCANNED_PACKAGE, read from the classpath, whichever file this DexFile was
     * opened on.
     */
    @Implementation
    protected Enumeration<String> entries() {
        try {
            return java.util.Collections.enumeration(classNamesUnder(SCANNED_PACKAGE));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Names of all classes in the package and its subpackages, over all classpath roots. */
    static TreeSet<String> classNamesUnder(String packageName) throws IOException {
        String path = packageName.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> roots = ShadowRouteDexFile.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                collectFromDirectory(new File(decode(url.getPath())), path, names);
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            names.add(toClassName(name));
                        }
                    }
                }
            }
        }
        return names;
    }

    private static void collectFromDirectory(File dir, String relativePath, TreeSet<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String relative = relativePath + "/" + file.getName();
            if (file.isDirectory()) {
                collectFromDirectory(file, relative, names);
            } else if (file.getName().endsWith(".class")) {
                names.add(toClassName(relative));
            }
        }
    }

    private static String toClassName(String classFilePath) {
        return classFilePath.substring(0, classFilePath.length() - ".class".length()).replace('/', '.');
    }

    private static String decode(String urlPath) {
        return java.net.URLDecoder.decode(urlPath.replace("+", "%2B"), java.nio.charset.StandardCharsets.UTF_8);
    }
}
