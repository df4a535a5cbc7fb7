/*
 * Fixed list of eight product names with JCP first, filled once in the constructor as a raw
 * LinkedList.
 */
package ru.ZalteVio.Installer.installer;

import java.util.LinkedList;

/*
   Содержит список продуктов по умолчанию.
 */

final class DefaultProductList extends LinkedList {

    DefaultProductList() {
        this.add("JCP");
        this.add("JCryptoP");
        this.add("OCF");
        this.add("J6CF");
        this.add("cpSSL");
        this.add("CAdES");
        this.add("JCSP");
        this.add("Rutoken");
    }
}
