package ru.ZalteVio.Installer.core;

/**
 * Результат установки.
 */
public enum InstallResult {
    rsSuccess,
    rsFailure,
    rsNeedRestart;

    public static InstallResult[] allValues() {
        return (InstallResult[]) InstallResult.values().clone();
    }

    public static InstallResult byName(final String name) {
        // Throws IllegalArgumentException for an unknown name and NullPointerException for null.
        return InstallResult.valueOf(InstallResult.class, name);
    }
}
