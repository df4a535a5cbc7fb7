/*
 * Stand-in for the product class ru.ZalteVio.Crypto.JCryptoPInstaller,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.Crypto;

import ru.ZalteVio.standin.ProductSetup;

/**
 * Installer of JCryptoP; see {@link ProductSetup}.
 */
public final class JCryptoPInstaller {

    private JCryptoPInstaller() {
    }

    /** Runs {@code -install ...} or {@code -uninstall ...}; see {@link ProductSetup#run}. */
    public static void main(String[] args) {
        ProductSetup.run(JCryptoPInstaller.class, args, "JCryptoP");
    }
}
