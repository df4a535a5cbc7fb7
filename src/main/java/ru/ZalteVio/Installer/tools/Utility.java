package ru.ZalteVio.Installer.tools;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Класс предоставляющий функции для определения типа операционной системы.
 * 
 */
public final class Utility {

	private final static String WINDOWS = "Windows";
	public final static String MAC_OS_X = "MAC OS";
	
	/**
	 * Метод возвращает значение системного свойства, читая его
	 * в привилегированном блоке.
	 * 
	 * @param key имя системного свойства.
	 * @return значение системного свойства.
	 */
	public static String getProperty( final String key ) {
		// The read runs inside doPrivileged, so it uses this class's permissions rather than those
		// of the callers further up the stack.
		return (String)AccessController.doPrivileged(
			new PrivilegedAction(){
				public Object run() {
					return System.getProperty( key );
				}
			});
	}

	private static String getOSName() {
		return System.getProperty("os.name");
	}

	public static boolean isWindows() {
		// The match is a case-insensitive substring test, so a name such as "Windows 10" also
		// counts as Windows.
		return getOSName().toLowerCase().contains(WINDOWS.toLowerCase());
	}
	
	public static boolean isMacOS() {
		return getOSName().toLowerCase().contains(MAC_OS_X.toLowerCase());
	}

	public static String getPlatformArch() {
	    return System.getProperty( "os.arch" );
	}
	
}
