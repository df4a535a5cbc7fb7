package ru.ZalteVio.Installer.installer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import ru.ZalteVio.Installer.tools.JRETool.JavaInfo;

/**
 * Базовый класс установщика.
 * <p>
 * Объявляет общие поля, константы и утилитарные методы установщика.
 */
public abstract class BaseInstaller {

    // Каталог ресурсов
    private static final String resourcePrefix = "/ru/ZalteVio/Installer/";
    public static final String bundleName = "ru.ZalteVio.Installer.panel";
    public static final Locale LOCALE_RU = new Locale("ru", "RU");
    /**
     * Both bundles load during class initialization; a missing bundle fails loading of the whole
     * class.
     */
    protected static final ResourceBundle russianBundle = ResourceBundle.getBundle(bundleName, LOCALE_RU);
    protected static final ResourceBundle englishBundle = ResourceBundle.getBundle(bundleName, Locale.US);
    // Константы
    public static final String CURRENT_JRE = System.getProperty("java.home");
    // Параметры текущего java запуска
    public static final JavaInfo CURRENT_JRE_INFO = new JavaInfo(CURRENT_JRE + File.separator + "bin" + File.separator + "java", CURRENT_JRE);
    // Каталог текущего приложения
    protected static final String CURRENT_DIST_DIR = resolveDistDir();
    // Загрузчик классов jar-архивов каталога дистрибутива
    protected static final URLClassLoader BASE_CLASS_LOADER;
    // Слушатель событий установщика
    protected GraphicalCallback graphicalCallback;
    // Набор локализованных сообщений
    protected ResourceBundle activeResourceBundle;
    // Результат последней выполненной операции
    protected ResultStatus lastActionResultStatus = ResultStatus.rsSuccess;
    // Идентификатор выбранного языка (1 — русский, 0 — английский)
    protected int languageIndex = 0;
    // Тип действия
    protected ActionType actionType = ActionType.atNone;
    // Флаг удаления настроек продуктов при удалении
    protected boolean removeSettings = false;

    static {
        // CURRENT_DIST_DIR is already set here because static initializers run in textual order.
        System.out.println("Current distributive directory: " + CURRENT_DIST_DIR);
        System.out.println("Current executable JRE: " + CURRENT_JRE);
        // Must stay after CURRENT_DIST_DIR is assigned, since createJarLoader reads it.
        BASE_CLASS_LOADER = createJarLoader();
    }

    /**
     * Создаёт базовый установщик с указанным слушателем событий.
     *
     * @param newListener слушатель событий
     */
    protected BaseInstaller(GraphicalCallback newListener) {
        graphicalCallback = newListener;
    }

    /**
     * Задаёт слушатель событий.
     *
     * @param newListener новый слушатель
     */
    public void setGraphicalCallback(GraphicalCallback newListener) {
        graphicalCallback = newListener;
    }

    /**
     * Создаёт загрузчик классов, охватывающий jar-архивы в дистрибутиве.
     *
     * @return настроенный загрузчик
     * @throws RuntimeException если каталог дистрибутива недоступен
     */
    protected static URLClassLoader createJarLoader() {
        var jarDir = new File(CURRENT_DIST_DIR);
        Vector<URL> urls = new Vector<>();
        // listFiles returns null when the path is not a readable directory.
        var files = jarDir.listFiles();
        if (files != null) {
            int pos;
            String name;
            for (var file : files) {
                name = file.getName();
                pos = name.indexOf(".jar");
                // A file qualifies when ".jar" is found at the end: for "core.jar", indexOf gives
                // 4 and length minus 4 is 4.
                if (file.isFile() && pos == (name.length() - 4)) {
                    try {
                        // A file whose URL cannot be built is skipped silently.
                        urls.add(new URL("file:" + file.getAbsolutePath()));
                    } catch (Exception ignored) {
                    }
                }
            }
            // A null parent delegates only to the bootstrap loader, so the application class path
            // is not visible through this loader.
            return URLClassLoader.newInstance(urls.toArray(new URL[urls.size()]), null);
        } else {
            // Thrown during static initialization, so the class fails to load.
            throw new RuntimeException("Class loader initialization failed");
        }
    }

    /**
     * Возвращает набор сообщений на русском языке.
     *
     * @return набор русскоязычных сообщений
     */
    public static ResourceBundle getResourcePanel_ru() {
        return russianBundle;
    }

    /**
     * Возвращает набор сообщений на английском языке.
     *
     * @return набор английских сообщений
     */
    public static ResourceBundle getResourcePanel_en() {
        return englishBundle;
    }

    /**
     * @return текущий набор сообщений установщика
     */
    public ResourceBundle getActiveResourceBundle() {
        return activeResourceBundle;
    }

    /**
     * Возвращает местоположение кода (jar-файла) установщика.
     *
     * @return местоположение кода
     */
    protected static URL getCodeLocation() {
        return BaseInstaller.class.getProtectionDomain().getCodeSource().getLocation();
    }

    /**
     * Задаёт идентификатор языка локализации.
     * @param newLanguage идентификатор языка
     */
    public void setLanguage(int newLanguage) {
        languageIndex = newLanguage;
        // Any value other than 1 selects English.
        switch (languageIndex) {
            case 1: {
                activeResourceBundle = russianBundle;
                break;
            }
            default: {
                activeResourceBundle = englishBundle;
            }
        }
    }

    /**
     * @return идентификатор текущего языка интерфейса
     */
    public int getLanguageIndex() {
        return languageIndex;
    }

    /**
     * Задаёт выполняемое действие установщика.
     *
     * @param newAction тип действия
     */
    public void setActionType(ActionType newAction) {
        actionType = newAction;
    }

    /**
     * @return тип текущего действия
     */
    public ActionType getActionType() {
        return actionType;
    }

    /**
     * Включает или выключает удаление настроек продуктов при их удалении.
     *
     * @param newRemoveSettings флаг удаления настроек
     */
    public void setRemoveSettings(boolean newRemoveSettings) {
        removeSettings = newRemoveSettings;
    }

    /**
     * @return флаг удаления настроек продуктов
     */
    public boolean isRemoveSettings() {
        return removeSettings;
    }

    /**
     * Выбирает набор локализованных сообщений по указанной локали.
     *
     * @param locale выбранная локаль
     */
    public void setLanguage(Locale locale) {
        // The bundle always switches, but languageIndex changes only for ru_RU and US; other locales
        // leave it as it was.
        activeResourceBundle = ResourceBundle.getBundle(bundleName, locale);
        if (locale.equals(BaseInstaller.LOCALE_RU)) {
            languageIndex = 1;
        } else if (locale.equals(Locale.US)) {
            languageIndex = 0;
        }
    }

    /**
     * Определяет каталог дистрибутива по расположению кода.
     *
     * @return абсолютный путь к каталогу дистрибутива
     */
    protected static String resolveDistDir() {
        try {
            var codeLocation = getCodeLocation();
            var fileURI = codeLocation.toURI();
            // getSchemeSpecificPart decodes escapes such as %20, so the path holds real spaces.
            return trimToParentDir((new File(fileURI.getSchemeSpecificPart())).getAbsolutePath());
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Cuts at the last dot, then at the last separator: "/opt/dist/installer.jar" gives
     * "/opt/dist". A path with no dot, or no separator before its last dot, comes back unchanged.
     * A dot in a directory name also counts: "/opt/app.v2/classes" gives "/opt".
     */
    private static String trimToParentDir(String path) {
        // Удаление расширения
        int pos = path.lastIndexOf('.');
        if (pos < 0) {
            return path;
        } else {
            String trimmed = path.substring(0, pos);
            // Поиск последнего разделителя
            pos = trimmed.lastIndexOf(File.separator);
            if (pos >= 0) {
                return trimmed.substring(0, pos);
            } else {
                return path;
            }
        }
    }

    /**
     * @return результат последней операции установки или удаления
     */
    public ResultStatus getLastActionResultStatus() {
        return lastActionResultStatus;
    }

    /**
     * Возвращает локализованное сообщение по коду ошибки проверки лицензии.
     *
     * @param error код ошибки
     * @return текст сообщения об ошибке
     */
    protected String getLicenseErrorMessage(int error) {
        // Requires activeResourceBundle to be set. The fallback key is looked up first, so it must exist even
        // for known codes; 0, positive or unlisted codes yield it.
        String result = activeResourceBundle.getString("unknown_cause");
        switch (error) {
            case -9:
                result = activeResourceBundle.getString("incorrect_license_version");
                break;
            case -8:
                result = activeResourceBundle.getString("incorrect_id_crypto");
                break;
            case -7:
                result = activeResourceBundle.getString("incorrect_id_server");
                break;
            case -6:
                result = activeResourceBundle.getString("incorrect_first_date");
                break;
            case -5:
                result = activeResourceBundle.getString("incorrect_cpu_amount");
                break;
            case -4:
                result = activeResourceBundle.getString("incorrect_id_hash");
                break;
            case -3:
                result = activeResourceBundle.getString("incorrect_product_type");
                break;
            case -2:
                result = activeResourceBundle.getString("incorrect_id_form");
                break;
            case -1:
                result = activeResourceBundle.getString("incorrect_run_out_of_time");
                break;
        }
        return result;
    }

    /**
     * Читает текст лицензии, подходящей текущей локали.
     *
     * @return текст лицензионного соглашения
     */
    public String getLicenseAgreementText() {
        var license = new StringBuilder();
        // activeResourceBundle starts as null, so a setLanguage must run first. Only the Russian
        // locale picks the Russian text; every other locale gets the English one.
        var resIs = BaseInstaller.class.getResourceAsStream(resourcePrefix + (activeResourceBundle.getLocale().equals(LOCALE_RU) ? "license_ru.txt" : "license_en.txt"));
        if (resIs == null) {
            license.append(activeResourceBundle.getString("license.error"));
            return license.toString();
        }

        try {
            // The license resources are decoded as Cp1251.
            var streamReader = new InputStreamReader(resIs, "Cp1251");
            var lineReader = new BufferedReader(streamReader);

            var line = lineReader.readLine();
            while (line != null) {
                license.append(line);
                license.append("\n");
                line = lineReader.readLine();
            }
        } catch (Exception ignored) {
        } finally {
            try {
                // Closing the underlying stream is enough; the readers only wrap it.
                resIs.close();
            } catch (IOException ignored) {
            }
        }
        return license.toString();
    }

    /**
     * Возвращает строку с копирайтом установщика.
     *
     * @return строка с годом копирайта
     */
    public static String getInstallerInfo() {
        var instance = Calendar.getInstance();
        // The end year is taken from the default calendar at each call.
        return String.format("Acme Installer, 2005-%d", instance.get(Calendar.YEAR));
    }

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

    /**
     * Результат установки.
     */
    public enum ResultStatus {
        rsSuccess,
        rsFailure,
        rsNeedRestart;

        public static ResultStatus[] allValues() {
            return ResultStatus.values().clone();
        }

        public static ResultStatus byName(final String name) {
            // Throws IllegalArgumentException for an unknown name and NullPointerException for null.
            return ResultStatus.valueOf(name);
        }
    }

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
            return StrictModeState.values().clone();
        }

        public static StrictModeState byName(final String aName) {
            // Throws IllegalArgumentException for an unknown name and NullPointerException for null.
            return StrictModeState.valueOf(aName);
        }
    }
}
