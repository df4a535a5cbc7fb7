package ru.ZalteVio.Installer.tools.shortcut;

import java.io.File;

import ru.ZalteVio.Installer.installer.ProductConstants;
import ru.ZalteVio.JCP.tools.JCPLogger;
import ru.ZalteVio.JCP.tools.Loader.SystemLoad;

/**
 * Класс создания ярлыков.
 * 
 */
public class ShortcutUtility implements ProductConstants {

    static {
        // The native library is loaded when the class is initialised. If loading fails, class
        // initialisation fails and every call into this class fails with it.
        loadLibrary();
    }
    
	/** Имя нативной системной библиотеки создания ярлыков. */
    private static final String LIBRARY_FILE_NAME = "shortcut";

    /**
     * Функция создает ссылку на исполняемый файл.
     * 
     * @param pShortcutFullPath полный путь создания ссылки, включая имя.
     * @param pControlPanelPath путь до исполняемого файла.
     * @param pUseCharsetCP866 флаг запуска с кодировкой cp866.
     * @param pIsItServiceUser признак системной учетной записи.
     * @return функция возвращает ошибку в случае неудачного завершения 
     * операции.
     */
    public static int create( 
		final String pShortcutFullPath,
		final String pControlPanelPath,
		final boolean pUseCharsetCP866,
		final boolean pIsItServiceUser
    ) {
    	// The cp866 option must come before the class name. After it, the option would be passed
    	// to the program rather than to the JVM.
    	final String controlPanelArguments = pUseCharsetCP866 
    			? "-Dfile.encoding=cp866"+" "+"ru.ZalteVio.JCP.ControlPane.MainControlPane"
    			: "ru.ZalteVio.JCP.ControlPane.MainControlPane";
    	
        // The service-account flag is what is passed as the run-as-administrator flag.
        return create( 
			pShortcutFullPath, pControlPanelPath, 
			controlPanelArguments, pIsItServiceUser);
    }

    /**
     * Функция создает ссылку на исполняемый файл.
     * 
     * @param pShortcutFullPath полный путь создания ссылки, включая имя.
     * @param pControlPanelPath путь до исполняемого файла.
     * @param pControlPanelArguments параметры запуска исполняемого файла.
     * @param pRunAsAdministrator дополнительный флаг создания ссылки.
     * @return функция возвращает ошибку в случае неудачного завершения 
     * операции.
     */
	public static native int create( 
		final String pShortcutFullPath,
		final String pControlPanelPath,
		final String pControlPanelArguments, 
		final boolean pRunAsAdministrator );

    /**
	 * Метод загружает системную библиотеку. 
	 */
	private static void loadLibrary() {
		File libFile = null;
		try {
			libFile = Library.extractFromResourcePath( 
				LIBRARY_FILE_NAME, ShortcutUtility.class.getClassLoader() );

			System.load( libFile.getAbsolutePath() );
		}
		catch (Exception e) {
			JCPLogger.fatal( "Error occurred during library loading", e );
			// A static initializer cannot throw checked exceptions, so the error is wrapped.
			throw new RuntimeException( e );
		}
		finally {

			// The extracted file is deleted whether or not loading succeeded. It is null only if
			// extraction itself failed.
			if ( null != libFile )
			{
				SystemLoad.deleteLibrary( libFile );
			}
		}
	}

}
