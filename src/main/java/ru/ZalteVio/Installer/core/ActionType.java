package ru.ZalteVio.Installer.core;

/**
 * Типы действий установщика.
 * <p>
 * Перечисляет выполняемые установщиком операции:
 * <ul>
 * <li>{@link #atNone} — действие не определено;</li>
 * <li>{@link #atInstall} — установка компонентов;</li>
 * <li>{@link #atUninstall} — удаление компонентов;</li>
 * <li>{@link #atShowPane} — отображение информационной панели.</li>
 * </ul>
 */
public enum ActionType {
    /**
     * Действие не определено.
     */
    atNone,
    /**
     * Установка.
     */
    atInstall,
    /**
     * Удаление.
     */
    atUninstall,
    /**
     * Показ информационной панели.
     */
    atShowPane;

    /**
     * Возвращает копию массива всех значений перечисления.
     *
     * @return копия массива {@code ActionType[]}
     */
    public static ActionType[] copyValues() {
		// Callers get their own array, so changing it cannot affect other callers.
		return ActionType.values().clone();
    }

    /**
     * Возвращает {@code ActionType} по заданному строковому значению его имени.
     *
     * @param name строковое имя нужного {@code ActionType}
     * @return значение {@code ActionType}, соответствующее переданному строковому имени
     * @throws IllegalArgumentException если {@code ActionType} не содержит нужного значения
     */
    public static ActionType parseName(String name) {
        // Matching is exact and case-sensitive, e.g. "atInstall" works but "install" does not; a
        // null name throws NullPointerException.
        return Enum.valueOf(ActionType.class, name);
    } // ActionType.parseName
}
