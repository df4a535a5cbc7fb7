/*
 * Stand-in for the product class ru.ZalteVio.ssl.JTLSInstall,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.ssl;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of cpSSL; see {@link ProductSetup}.
 */
public final class JTLSInstall {

    private JTLSInstall() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(JTLSInstall.class, args, "cpSSL");
    }
}
