/*
 * Stand-in for the product class ru.ZalteVio.Install.VariantOne,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.Install;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of JCP; see {@link ProductSetup}.
 */
public final class VariantOne {

    private VariantOne() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(VariantOne.class, args, "JCP");
    }
}
