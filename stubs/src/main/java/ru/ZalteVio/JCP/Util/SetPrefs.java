/*
 * Stand-in for the product class ru.ZalteVio.JCP.Util.SetPrefs,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.Util;

import java.util.prefs.Preferences;

/**
 * Command line tool storing one system preference:
 * {@code -system -node <node> -key <key> -value <value>}. Exits 0 when stored, else 1.
 */
public final class SetPrefs {

    private SetPrefs() {
    }

    /** Stores the value and prints what was stored; a message on stderr and exit 1 on failure. */
    public static void main(String[] args) {
        boolean system = false;
        String node = null;
        String key = null;
        String value = null;
        for (int i = 0; i < args.length; i++) {
            String option = args[i];
            if (option.equals("-system")) {
                system = true;
            } else if (i + 1 < args.length && option.equals("-node")) {
                node = args[++i];
            } else if (i + 1 < args.length && option.equals("-key")) {
                key = args[++i];
            } else if (i + 1 < args.length && option.equals("-value")) {
                value = args[++i];
            } else {
                fail("Bad argument: " + option);
            }
        }
        if (!system || node == null || key == null || value == null) {
            fail("Usage: SetPrefs -system -node <node> -key <key> -value <value>");
        }
        try {
            Preferences prefs = Preferences.systemRoot().node(node);
            prefs.put(key, value);
            prefs.flush();
        } catch (Exception e) {
            fail("Cannot store " + key + " in system node " + node + ": " + e);
        }
        System.out.println("Stored " + key + "=" + value + " in system node " + node);
    }

    private static void fail(String message) {
        System.err.println(message);
        System.exit(1);
    }
}
