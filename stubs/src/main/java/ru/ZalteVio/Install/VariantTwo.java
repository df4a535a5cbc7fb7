/*
 * Stand-in for the product class ru.ZalteVio.Install.VariantTwo,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.Install;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of JCP and JCryptoP; see {@link ProductSetup}.
 */
public final class VariantTwo {

    private VariantTwo() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(VariantTwo.class, args, "JCP", "JCryptoP");
    }
}
