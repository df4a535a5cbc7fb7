/*
 * Stand-in for the product class ru.ZalteVio.JCP.pref.JCPPref,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.pref;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import ru.ZalteVio.standin.SystemPrefs;

/**
 * Settings kept in the system preferences node of a class's package.
 */
public class JCPPref {

    private final Preferences node;

    /** Opens the system node of the package of {@code clazz}. */
    public JCPPref(Class<?> clazz) {
        node = SystemPrefs.freshNodeOf(clazz);
    }

    /** Returns the value of {@code key}, or {@code def} when there is none. */
    public String get(String key, String def) {
        return node.get(key, def);
    }

    /** Sets {@code key} to {@code value}; {@link #flush} writes it out. */
    public void put(String key, String value) {
        node.put(key, value);
    }

    /** Writes the changes to the backing store. */
    public void flush() throws BackingStoreException {
        node.flush();
    }
}
