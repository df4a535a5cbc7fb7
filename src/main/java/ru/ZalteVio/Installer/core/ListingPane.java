package ru.ZalteVio.Installer.core;

import java.util.List;
import java.util.Locale;

import ru.ZalteVio.Installer.system.ComponentCatalog;

/**
 * Реализация для вывода списка ресурсов для установки.
 */
public final class ListingPane extends ProductInstaller {

    // Список компонентов
    private static final List COMPONENTS = ComponentCatalog.listComponents();

    public ListingPane(final Locale locale, final InstallListener listener) {
        super(locale, listener);
    }

    @Override
    public List listProducts() {
        // Every instance returns the same shared list, built once when the class is initialised.
        return COMPONENTS;
    }

    @Override
    public String resolveLicenseClass(final String licenseType, final String defaultClass) {
        throw new RuntimeException("Method not implemented");
    }
}
