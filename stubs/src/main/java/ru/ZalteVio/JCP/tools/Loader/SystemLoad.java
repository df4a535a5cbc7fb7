/*
 * Stand-in for the product class ru.ZalteVio.JCP.tools.Loader.SystemLoad,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.tools.Loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Extraction of native libraries kept as class path resources.
 */
public final class SystemLoad {

    private SystemLoad() {
    }

    /**
     * Returns the absolute resource folder {@code /<baseDir>/<relativePath>/}, e.g.
     * {@code /windows/x64/}. The prefix is absolute, so it does not depend on {@code owner}.
     */
    public static String getNativeLibraryResourcePrefix(Class<?> owner, String baseDir, String relativePath) {
        return "/" + baseDir + "/" + relativePath + "/";
    }

    /**
     * Copies the resource {@code resourcePrefix + name + "." + extension} to a file and returns
     * it. The resource is looked up with {@code loader}, else with {@code owner}.
     *
     * @param targetDir folder of the file {@code name.extension}; null for a new temp file
     * @throws IOException when there is no such resource or it cannot be copied
     */
    public static File extractFromResourcePath(String name, ClassLoader loader, Class<?> owner,
            String extension, String resourcePrefix, File targetDir) throws IOException {
        String resource = resourcePrefix + name + "." + extension;
        InputStream in = null;
        if (loader != null) {
            in = loader.getResourceAsStream(resource.replaceFirst("^/+", ""));
        }
        if (in == null && owner != null) {
            in = owner.getResourceAsStream(resource);
        }
        if (in == null) {
            throw new IOException("No resource " + resource);
        }
        File file;
        if (targetDir == null) {
            file = File.createTempFile(name, "." + extension);
        } else {
            Files.createDirectories(targetDir.toPath());
            file = new File(targetDir, name + "." + extension);
        }
        try (InputStream source = in) {
            Files.copy(source, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            deleteLibrary(file);
            throw e;
        }
        return file;
    }

    /** Deletes an extracted library; when it is still in use, deletes it on exit instead. */
    public static void deleteLibrary(File file) {
        if (file != null && file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }
}
