/*
 * Stand-in for the product class ru.ZalteVio.JCP.KeyStore.Oscar.Installer,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.KeyStore.Oscar;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of Oscar; see {@link ProductSetup}.
 */
public final class Installer {

    private Installer() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(Installer.class, args, "Oscar");
    }
}
