package ru.ZalteVio.Installer.tools.shortcut;

import java.io.File;
import java.io.IOException;

import ru.ZalteVio.JCP.tools.Loader.SystemLoad;
import ru.ZalteVio.JCP.tools.Platform;

/**
 * Класс для работы с нативными системными библиотеками.
 * 
 */
public class Library {

	private static final String LIB_BASE_DIR = "windows";
	/**
	 * These fields are initialised in textual order. This works only because LIB_X64_DIR and
	 * LIB_WIN32_DIR are compile-time constants. If they were not, they would still be null when
	 * this line runs.
	 */
	private static final String RELATIVE_RESOURCE_PATH = getRelativeResourcePath();
	private static final String LIB_X64_DIR = "x64",
	   LIB_WIN32_DIR = "win32";
	/**
	 * This must stay after RELATIVE_RESOURCE_PATH, which it depends on.
	 */
	private static final String RESOURCE_PREFIX = SystemLoad
		.getNativeLibraryResourcePrefix( 
			Library.class, LIB_BASE_DIR, RELATIVE_RESOURCE_PATH );

    /**
	 * Метод распаковывает нативную библиотеку из ресурсов в файл 
	 * и возвращает File (файл) в который была произведена распаковка.
	 * 
	 * @param pRelativeResourcePath имя нативной библиотеки.
	 * @param pClassLoader загрузчик классов для поиска ресурса.
	 * @return файл нативной библиотеки размещенный в файловой системе.
	 * @throws IOException в случае если не удалось извлечь нативную
	 * системную библиотеку в файловую систему.
	 */
	static File extractFromResourcePath( 
		    final String pRelativeResourcePath,
			final ClassLoader pClassLoader
	) throws IOException {
    	return SystemLoad.extractFromResourcePath( 
			pRelativeResourcePath,
			pClassLoader,
			Library.class,
			"dll",
			RESOURCE_PREFIX,
			null );
	} 

	private static String getRelativeResourcePath() {
		// The directory choice follows Platform.is64Bit(): "x64" when it is true, otherwise
		// "win32".
		return Platform.is64Bit() ? LIB_X64_DIR : LIB_WIN32_DIR;
	}

}
