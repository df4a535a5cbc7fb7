/*
 * Stand-in for the product class ru.ZalteVio.JCP.KeyStore.OCF.Install,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.KeyStore.OCF;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of OCF; see {@link ProductSetup}.
 */
public final class Install {

    private Install() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(Install.class, args, "OCF");
    }
}
