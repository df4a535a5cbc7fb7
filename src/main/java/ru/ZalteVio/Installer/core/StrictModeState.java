package ru.ZalteVio.Installer.core;

/**
 * Возможные состояния строгого режима.
 * @see KeyUsageControlUtility
 */
public enum StrictModeState {
    smUnknown, // Не задано
    smEnabled,
    smDisabled;

    public static StrictModeState[] allValues() {
        // Each call returns a separate array.
        return (StrictModeState[]) StrictModeState.values().clone();
    }

    public static StrictModeState byName(final String aName) {
        // Throws IllegalArgumentException for an unknown name and NullPointerException for null.
        return StrictModeState.valueOf(StrictModeState.class, aName);
    }
};
