/*
 * Stand-in for the product class ru.ZalteVio.JCP.tools.Control.KeyUsageControlUtility,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.tools.Control;

import ru.ZalteVio.standin.SystemPrefs;

/**
 * The strengthened key usage control setting, kept in the system preferences node of this
 * package ({@code /ru/ZalteVio/JCP/tools/Control}).
 */
public final class KeyUsageControlUtility {

    private static final String STRICT_MODE_KEY = "StrengthenedKeyUsageControl";

    private KeyUsageControlUtility() {
    }

    /** Tells whether this process may write the system preferences. */
    public static boolean ifWrite() {
        return SystemPrefs.canWrite(KeyUsageControlUtility.class);
    }

    /** Tells whether the strict mode is on; false when the setting is absent. */
    public static boolean isStrictModeEnabled() {
        return SystemPrefs.freshNodeOf(KeyUsageControlUtility.class).getBoolean(STRICT_MODE_KEY, false);
    }
}
