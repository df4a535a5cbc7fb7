package ru.ZalteVio.Installer.installer;

/**
 * Константы прерываемого процесса установки.
 * <p>
 * No remaining code reads a constant of it, so it declares none.
 */
public interface InterruptedProcessConstants {
}
