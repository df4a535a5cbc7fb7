/*
 * Stand-in for the product class ru.ZalteVio.JCSP.JCSPInstaller,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCSP;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of JCSP; see {@link ProductSetup}.
 */
public final class JCSPInstaller {

    private JCSPInstaller() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(JCSPInstaller.class, args, "JCSP");
    }
}
