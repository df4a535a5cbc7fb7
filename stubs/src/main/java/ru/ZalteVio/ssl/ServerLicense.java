/*
 * Stand-in for the product class ru.ZalteVio.ssl.ServerLicense,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.ssl;

import ru.ZalteVio.standin.StandInLicense;

/**
 * Licence of cpSSL: refuses every serial; see {@link StandInLicense}.
 */
public class ServerLicense extends StandInLicense {

    private static final String PRODUCT = "cpSSL";

    /** Looks for the stored cpSSL licence; none is ever stored, so this always throws. */
    public ServerLicense() {
        super(PRODUCT);
    }

    /** Holds a cpSSL serial to verify; the first two arguments are not used. */
    public ServerLicense(String first, String second, String serial) {
        super(PRODUCT, serial);
    }
}
