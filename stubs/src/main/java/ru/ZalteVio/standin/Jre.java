/*
 * Shared helper of the stand-ins, written for this project; it is not any product's code.
 */
package ru.ZalteVio.standin;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The Java runtime the stand-ins install into and list.
 */
public final class Jre {

    /** System property naming the JRE folder; the stand-in JRE launcher sets it. */
    public static final String PROPERTY = "standin.jre";

    private Jre() {
    }

    /** Returns the JRE folder: the {@value #PROPERTY} property, else {@code java.home}. */
    public static Path folder() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            path = System.getProperty("java.home");
        }
        return Path.of(path).toAbsolutePath().normalize();
    }

    /** Returns {@code <jre>/lib/ext}, where the products live. */
    public static Path extFolder(Path jre) {
        return jre.resolve("lib").resolve("ext");
    }

    /**
     * Tells whether {@code jre} is a modular runtime (it has {@code lib/modules}); such a
     * runtime refuses to start once {@code lib/ext} exists.
     */
    public static boolean isModular(Path jre) {
        return Files.exists(jre.resolve("lib").resolve("modules"));
    }
}
