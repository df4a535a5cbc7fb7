/*
 * Stand-in for the product class ru.ZalteVio.JCP.tools.Platform,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.tools;

import java.util.Locale;

/**
 * Facts about the platform this JVM runs on.
 */
public final class Platform {

    private Platform() {
    }

    /** Tells whether the operating system is Windows. */
    public static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("windows");
    }

    /** Tells whether the JVM is a 64-bit one. */
    public static boolean is64Bit() {
        return System.getProperty("os.arch", "").contains("64");
    }
}
