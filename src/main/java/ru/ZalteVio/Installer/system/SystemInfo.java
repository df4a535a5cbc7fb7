package ru.ZalteVio.Installer.system;

import java.security.AccessController;

/**
 * Информация об ОС, в которой запущена программа.
 */
public final class SystemInfo {

    private static final String WINDOWS_NAME = "Windows";
    private static final String OS_NAME_PROPERTY = "os.name";              //NON-NLS
    private static final String OS_ARCH_PROPERTY = "os.arch";              //NON-NLS

    public static final String MAC_OS_NAME = "MAC OS"; // for Mac OS X

    /**
     * Возвращает системное свойство по имени.
     * Метод выполняется в привилегированном блоке.
     *
     * @param propertyName имя свойства
     * @return значение свойства
     */
    public static String getSystemProperty(final String propertyName) {
        // doPrivileged lets the read pass permission checks based on this class's own protection
        // domain, whatever the caller's permissions.
        return (String) AccessController.doPrivileged(new PropertyReader(propertyName));
    }

    /**
     * Возвращает имя операционной системы.
     *
     * @return имя операционной системы
     */
    private static String readOsName() {
        // Read directly, not through getSystemProperty.
        return System.getProperty(OS_NAME_PROPERTY);
    }

    /**
     * Возвращает признак того, в какой ОС запущена программа.
     *
     * @return <code>true</code>, если запущена в Windows
     */
    public static boolean isWindows() {
        // Case-insensitive substring match, so "Windows 10" and "windows server 2019" both count.
        return readOsName().toLowerCase()
                .contains(WINDOWS_NAME.toLowerCase());
    }

    /**
     * Возвращает признак того, в какой ОС запущена программа.
     *
     * @return <code>true</code>, если запущена в MacOS X
     */
    public static boolean isMacOs() {
        // Only "mac os" must appear, so "Mac OS X" matches too.
        return readOsName().toLowerCase()
                .contains(MAC_OS_NAME.toLowerCase());
    }

    /**
     * Возвращает архитектуру операционной системы.
     *
     * @return архитектура ОС
     */
    public static String getOsArch() {
        return System.getProperty(OS_ARCH_PROPERTY);
    }

}
