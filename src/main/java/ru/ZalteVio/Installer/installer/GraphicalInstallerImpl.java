/*
 * An installer whose JRE list is built once by JRETool when the class is initialized, then shared
 * by every instance. Reading an option always throws RuntimeException.
 */
package ru.ZalteVio.Installer.installer;

import java.util.List;
import java.util.Locale;

import ru.ZalteVio.Installer.tools.JRETool;

/**
 * Реализация для вывода списка ресурсов для установки.
 */
public final class GraphicalInstallerImpl extends UniversalInstaller {

    // Список компонентов
    private static final List COMPONENTS = JRETool.listComponents();

    public GraphicalInstallerImpl(final Locale locale, final GraphicalCallback listener) {
        super(locale, listener);
    }

    @Override
    public List getJreList() {
        // Each call returns the same shared list, so a change made through one instance shows in
        // all of them.
        return COMPONENTS;
    }

    @Override
    public String readOption(final String licenseType, final String defaultClass) {
        throw new RuntimeException("Method not implemented");
    }
}
