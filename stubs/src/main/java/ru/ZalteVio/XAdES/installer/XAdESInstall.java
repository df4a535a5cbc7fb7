/*
 * Stand-in for the product class ru.ZalteVio.XAdES.installer.XAdESInstall,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.XAdES.installer;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of XAdES; see {@link ProductSetup}.
 */
public final class XAdESInstall {

    private XAdESInstall() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(XAdESInstall.class, args, "XAdES");
    }
}
