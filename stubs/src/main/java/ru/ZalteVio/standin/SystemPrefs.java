/*
 * Shared helper of the stand-ins, written for this project; it is not any product's code.
 */
package ru.ZalteVio.standin;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Access to the system preferences node of a class's package.
 */
public final class SystemPrefs {

    private static final String PROBE_KEY = "standin.write.probe";

    private SystemPrefs() {
    }

    /** Returns the system node of the package of {@code owner}. */
    public static Preferences nodeOf(Class<?> owner) {
        return Preferences.systemNodeForPackage(owner);
    }

    /**
     * Returns the system node of the package of {@code owner} with the changes other processes
     * made read in; when that fails the cached values are kept.
     */
    public static Preferences freshNodeOf(Class<?> owner) {
        Preferences node = nodeOf(owner);
        try {
            // A first sync only notes that another process changed the preferences; the second
            // reads them in.
            node.sync();
            node.sync();
        } catch (BackingStoreException | RuntimeException e) {
            // The cached values are the best there is.
        }
        return node;
    }

    /**
     * Tells whether this process may write the system node of {@code owner}'s package: a probe
     * key is put, removed and flushed; any failure means no.
     */
    public static boolean canWrite(Class<?> owner) {
        try {
            Preferences node = nodeOf(owner);
            node.put(PROBE_KEY, "");
            node.remove(PROBE_KEY);
            node.flush();
            return true;
        } catch (BackingStoreException | RuntimeException e) {
            return false;
        }
    }
}
