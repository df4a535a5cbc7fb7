package ru.ZalteVio.Installer.installer;

import java.util.HashMap;

/**
 * Every new instance refills the same eleven entries. Values are class names held as strings, so a
 * misspelled name goes unnoticed until it is used. The raw type makes lookups return Object.
 */
final class ProductInstallers extends HashMap {
    {
		put("JCryptoP", "ru.ZalteVio.Crypto.JCryptoPInstaller");
		put("cpSSL", "ru.ZalteVio.ssl.JTLSInstall");
		put("JCSP", "ru.ZalteVio.JCSP.JCSPInstaller");
		put("OCF", "ru.ZalteVio.JCP.KeyStore.OCF.Install");
		put("Oscar", "ru.ZalteVio.JCP.KeyStore.Oscar.Installer");
		put("J6CF", "ru.ZalteVio.JCP.KeyStore.J6CF.Install");
		put("J6Oscar", "ru.ZalteVio.JCP.KeyStore.J6Oscar.Install");
		put("AdES-core", "ru.ZalteVio.AdES.installer.AdESInstall");
		put("CAdES", "ru.ZalteVio.CAdES.installer.Install");
		put("XAdES", "ru.ZalteVio.XAdES.installer.XAdESInstall");
		put("Rutoken", "ru.ZalteVio.JCP.KeyStore.Rutoken.Install");
    }
}
