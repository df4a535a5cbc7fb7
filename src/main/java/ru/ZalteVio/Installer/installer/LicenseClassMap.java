/*
 * Maps three product names to the fully qualified names of their license-check classes, kept in
 * insertion order.
 */
package ru.ZalteVio.Installer.installer;

import java.util.LinkedHashMap;

/* Соответствие продуктов и классов проверки лицензии. */

final class LicenseClassMap extends LinkedHashMap {

    LicenseClassMap() {
        this.put("JCP", "ru.ZalteVio.JCP.tools.License");
        this.put("cpSSL", "ru.ZalteVio.ssl.ServerLicense");
        this.put("JCSP", "ru.ZalteVio.JCSP.JCSPLicense");
    }
}
