package ru.ZalteVio.Installer.installer;

/**
 * Константы прерываемого процесса установки.
 * <p>
 * The codes it once held are no longer read by the remaining code, so it declares none.
 */
public interface InterruptedProcessConstants {
}
