/*
 * Stand-in for the product class ru.ZalteVio.JCP.tools.License,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.tools;

import ru.ZalteVio.standin.StandInLicense;

/**
 * Licence of JCP: refuses every serial; see {@link StandInLicense}.
 */
public class License extends StandInLicense {

    private static final String PRODUCT = "JCP";

    /** Looks for the stored JCP licence; none is ever stored, so this always throws. */
    public License() {
        super(PRODUCT);
    }

    /** Holds a JCP serial to verify; the first two arguments are not used. */
    public License(String first, String second, String serial) {
        super(PRODUCT, serial);
    }
}
