/*
 * Stand-in for the product class ru.ZalteVio.AdES.installer.AdESInstall,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.AdES.installer;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of AdES-core; see {@link ProductSetup}.
 */
public final class AdESInstall {

    private AdESInstall() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(AdESInstall.class, args, "AdES-core");
    }
}
