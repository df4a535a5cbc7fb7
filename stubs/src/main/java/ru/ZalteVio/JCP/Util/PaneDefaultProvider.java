/*
 * Stand-in for the product class ru.ZalteVio.JCP.Util.PaneDefaultProvider,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.Util;

import ru.ZalteVio.standin.SystemPrefs;

/**
 * The default provider setting, kept in the system preferences node of this package
 * ({@code /ru/ZalteVio/JCP/Util}).
 */
public final class PaneDefaultProvider {

    private static final String DEFAULT_PROVIDER_KEY = "PaneDefaultProvider_class_default";
    /** Provider names by index: the JCP provider, then the JCSP provider. */
    private static final String[] PROVIDER_NAMES = {"JCP", "JCSP"};

    private PaneDefaultProvider() {
    }

    /** Tells whether this process may write the system preferences. */
    public static boolean ifWrite() {
        return SystemPrefs.canWrite(PaneDefaultProvider.class);
    }

    /**
     * Returns the index of the default provider; 0 when none is set or it is not a number.
     * System preferences are shared by every runtime on the machine, so {@code jrePath} is not
     * read.
     */
    public static int getDefaultProviderIndexLoad(String jrePath) {
        return SystemPrefs.freshNodeOf(PaneDefaultProvider.class).getInt(DEFAULT_PROVIDER_KEY, 0);
    }

    /**
     * Returns the name of the provider with {@code index}: 0 for JCP, 1 for JCSP.
     *
     * @throws IllegalArgumentException for any other index
     */
    public static String getDefaultProviderName(int index) {
        if (index < 0 || index >= PROVIDER_NAMES.length) {
            throw new IllegalArgumentException("No provider with index " + index);
        }
        return PROVIDER_NAMES[index];
    }
}
