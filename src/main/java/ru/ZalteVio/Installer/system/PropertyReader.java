/*
 * PrivilegedAction that returns System.getProperty for the stored name, or null if the property is
 * unset. SystemInfo.getSystemProperty runs it through AccessController.doPrivileged.
 */
package ru.ZalteVio.Installer.system;

import java.security.PrivilegedAction;

/**
 * Читает системное свойство из контекста привилегированного блока.
 */
final class PropertyReader implements PrivilegedAction {

    final String propertyName;

    PropertyReader(final String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public Object run() {
        return System.getProperty(propertyName);
    }
}
