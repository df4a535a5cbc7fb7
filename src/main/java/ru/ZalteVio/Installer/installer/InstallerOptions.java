package ru.ZalteVio.Installer.installer;

/**
 * Ключи командной строки.
 */
public interface InstallerOptions {
	
	// Вывод справки
	public static final String OPT_HELP = "-help";

	// Запуск графического интерфейса
	public static final String OPT_GUI = "-gui";

	// Запуск установки
	public static final String OPT_INSTALL = "-install";
	/**
	 * The option without its leading dash, "install"; deriving it with substring(1) keeps it in
	 * step with OPT_INSTALL.
	 */
	public static final String OPT_INSTALL_BARE = OPT_INSTALL.substring(1);

	// Запуск удаления
	public static final String OPT_UNINSTALL = "-uninstall";
	/**
	 * Likewise "uninstall".
	 */
	public static final String OPT_UNINSTALL_BARE = OPT_UNINSTALL.substring(1);

	// Вывод подробных сообщений в процессе установки
	public static final String OPT_VERBOSE = "-verbose";

	// Удаление настроек
	public static final String OPT_RMSETTING = "-rmsetting";

	// Серийный номер для продуктов
	public static final String OPT_SERIAL = "-serial";
    /**
     * Kept separate from OPT_SERIAL.
     */
    public static final String OPT_SSL_SERIAL = "-sslserial";
		
	// Русский язык
	public static final String OPT_RU = "-RU";

	// Английский язык
	public static final String OPT_EN = "-EN";

	// Принудительный режим
	public static final String OPT_FORCE = "-force";
	
	// Строгий режим
	public static final String OPT_STRICT_MODE = "-strict_mode";

}
