/*
 * Stand-in for the product class ru.ZalteVio.CAdES.installer.Install,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.CAdES.installer;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of CAdES; see {@link ProductSetup}.
 */
public final class Install {

    private Install() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(Install.class, args, "CAdES");
    }
}
