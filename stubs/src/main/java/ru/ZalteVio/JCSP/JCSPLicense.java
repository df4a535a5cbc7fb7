/*
 * Stand-in for the product class ru.ZalteVio.JCSP.JCSPLicense,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCSP;

import ru.ZalteVio.standin.StandInLicense;

/**
 * Licence of JCSP: refuses every serial; see {@link StandInLicense}.
 */
public class JCSPLicense extends StandInLicense {

    private static final String PRODUCT = "JCSP";

    /** Looks for the stored JCSP licence; none is ever stored, so this always throws. */
    public JCSPLicense() {
        super(PRODUCT);
    }

    /** Holds a JCSP serial to verify; the first two arguments are not used. */
    public JCSPLicense(String first, String second, String serial) {
        super(PRODUCT, serial);
    }
}
