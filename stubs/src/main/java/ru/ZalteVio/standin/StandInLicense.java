/*
 * Shared helper of the stand-ins, written for this project; it is not any product's code.
 */
package ru.ZalteVio.standin;

import java.util.regex.Pattern;

/**
 * Base of the stand-in licence classes. The stand-ins hold no key, so no serial ever passes
 * and no licence is ever stored.
 */
public abstract class StandInLicense {

    /** Code of a serial that is not five groups of five letters or digits joined by '-'. */
    static final int INCORRECT_FORM = -2;
    /** Code of a serial whose hash cannot be confirmed. */
    static final int INCORRECT_HASH = -4;

    private static final Pattern FORM = Pattern.compile("[A-Za-z0-9]{5}(-[A-Za-z0-9]{5}){4}");

    private final String product;
    private final String serial;

    /**
     * Looks for the stored licence of {@code product}. The stand-ins store none, so this always
     * throws.
     *
     * @throws IllegalStateException saying that no licence is stored
     */
    protected StandInLicense(String product) {
        throw new IllegalStateException("No licence is stored for " + product);
    }

    /** Holds {@code serial} of {@code product} for {@link #verifyLicense}. */
    protected StandInLicense(String product, String serial) {
        this.product = product;
        this.serial = serial;
    }

    /**
     * Verifies the serial. Both arguments are not used by the stand-in.
     *
     * @return a negative code: {@value #INCORRECT_FORM} for a malformed serial, else
     *     {@value #INCORRECT_HASH}, as the stand-in holds no key to check the hash with
     */
    public int verifyLicense(Object context, boolean check) {
        if (serial == null || !FORM.matcher(serial).matches()) {
            return INCORRECT_FORM;
        }
        return INCORRECT_HASH;
    }

    /**
     * Would store the verified licence; no serial passes verification, so nothing is stored.
     *
     * @throws IllegalStateException saying the licence was not verified
     */
    public void store() {
        throw new IllegalStateException("The " + product + " licence was not verified; nothing is stored");
    }
}
