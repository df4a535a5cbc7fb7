package ru.ZalteVio.Installer.core;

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

import ru.ZalteVio.Installer.system.JavaRuntimeInfo;

/**
 * Базовый класс установщика.
 * <p>
 * Объявляет общие поля, константы и утилитарные методы установщика.
 */
public abstract class InstallerBase {

    // Каталог ресурсов
    private static final String resourcePrefix = "/ru/ZalteVio/Installer/";
    public static final String bundleName = "ru.ZalteVio.Installer.panel";
    public static final Locale russianLocale = new Locale("ru", "RU");
    /**
     * Both bundles load during class initialization; a missing bundle fails loading of the whole
     * class.
     */
    protected static final ResourceBundle russianBundle = ResourceBundle.getBundle(bundleName, russianLocale);
    protected static final ResourceBundle englishBundle = ResourceBundle.getBundle(bundleName, Locale.US);
    // Константы
    public static final String javaHome = System.getProperty("java.home");
    // Параметры текущего java запуска
    public static final JavaRuntimeInfo javaExecutable = new JavaRuntimeInfo(javaHome + File.separator + "bin" + File.separator + "java", javaHome);
    // Каталог текущего приложения
    protected static final String distDir = resolveDistDir();
    // Загрузчик классов jar-архивов каталога дистрибутива
    protected static final URLClassLoader jarLoader;
    // Слушатель событий установщика
    protected InstallListener listener;
    // Набор локализованных сообщений
    protected ResourceBundle bundle;
    // Результат последней выполненной операции
    protected InstallResult result = InstallResult.rsSuccess;
    // Идентификатор выбранного языка (1 — русский, 0 — английский)
    protected int language = 0;
    // Тип действия
    protected ActionType action = ActionType.atNone;
    // Флаг максимально подробных сообщений
    protected boolean verbose = false;

    static {
        // distDir is already set here because static initializers run in textual order.
        System.out.println("Current distributive directory: " + distDir);
        System.out.println("Current executable JRE: " + javaHome);
        // Must stay after distDir is assigned, since createJarLoader reads it.
        jarLoader = createJarLoader();
    }

    /**
     * Создаёт базовый установщик с указанным слушателем событий.
     *
     * @param newListener слушатель событий
     */
    protected InstallerBase(InstallListener newListener) {
        listener = newListener;
    }

    /**
     * Задаёт слушатель событий.
     *
     * @param newListener новый слушатель
     */
    public void setListener(InstallListener newListener) {
        listener = newListener;
    }

    /**
     * Создаёт загрузчик классов, охватывающий jar-архивы в дистрибутиве.
     *
     * @return настроенный загрузчик
     * @throws RuntimeException если каталог дистрибутива недоступен
     */
    protected static URLClassLoader createJarLoader() {
        var jarDir = new File(distDir);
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
    public static ResourceBundle getRussianBundle() {
        return russianBundle;
    }

    /**
     * Возвращает набор сообщений на английском языке.
     *
     * @return набор английских сообщений
     */
    public static ResourceBundle getEnglishBundle() {
        return englishBundle;
    }

    /**
     * @return текущий набор сообщений установщика
     */
    public ResourceBundle getBundle() {
        return bundle;
    }

    /**
     * Возвращает местоположение кода (jar-файла) установщика.
     *
     * @return местоположение кода
     */
    protected static URL getCodeLocation() {
        return InstallerBase.class.getProtectionDomain().getCodeSource().getLocation();
    }

    /**
     * Задаёт идентификатор языка локализации.
     * @param newLanguage идентификатор языка
     */
    public void setLanguage(int newLanguage) {
        language = newLanguage;
        // Any value other than 1 selects English.
        switch (language) {
            case 1: {
                bundle = russianBundle;
                break;
            }
            default: {
                bundle = englishBundle;
            }
        }
    }

    /**
     * @return идентификатор текущего языка интерфейса
     */
    public int getLanguage() {
        return language;
    }

    /**
     * Задаёт выполняемое действие установщика.
     *
     * @param newAction тип действия
     */
    public void setAction(ActionType newAction) {
        action = newAction;
    }

    /**
     * @return тип текущего действия
     */
    public ActionType getAction() {
        return action;
    }

    /**
     * Включает или выключает максимально подробные сообщения.
     *
     * @param newVerbose флаг подробного вывода
     */
    public void setVerbose(boolean newVerbose) {
        verbose = newVerbose;
    }

    /**
     * @return флаг режима максимально подробных сообщений
     */
    public boolean isVerbose() {
        return verbose;
    }

    /**
     * Выбирает набор локализованных сообщений по указанной локали.
     *
     * @param locale выбранная локаль
     */
    public void setLocale(Locale locale) {
        // The bundle always switches, but language changes only for ru_RU and US; other locales
        // leave it as it was.
        bundle = ResourceBundle.getBundle(bundleName, locale);
        if (locale.equals(InstallerBase.russianLocale)) {
            language = 1;
        } else if (locale.equals(Locale.US)) {
            language = 0;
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
        int pos = path.lastIndexOf(46);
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
    public InstallResult getResult() {
        return result;
    }

    /**
     * Возвращает локализованное сообщение по коду ошибки проверки лицензии.
     *
     * @param error код ошибки
     * @return текст сообщения об ошибке
     */
    protected String getErrorMessage(int error) {
        // Requires bundle to be set. The fallback key is looked up first, so it must exist even
        // for known codes; 0, positive or unlisted codes yield it.
        String result = bundle.getString("unknown_cause");
        switch (error) {
            case -9:
                result = bundle.getString("incorrect_license_version");
                break;
            case -8:
                result = bundle.getString("incorrect_id_crypto");
                break;
            case -7:
                result = bundle.getString("incorrect_id_server");
                break;
            case -6:
                result = bundle.getString("incorrect_first_date");
                break;
            case -5:
                result = bundle.getString("incorrect_cpu_amount");
                break;
            case -4:
                result = bundle.getString("incorrect_id_hash");
                break;
            case -3:
                result = bundle.getString("incorrect_product_type");
                break;
            case -2:
                result = bundle.getString("incorrect_id_form");
                break;
            case -1:
                result = bundle.getString("incorrect_run_out_of_time");
                break;
        }
        return result;
    }

    /**
     * Читает текст лицензии, подходящей текущей локали.
     *
     * @return текст лицензионного соглашения
     */
    public String readLicense() {
        var license = new StringBuilder();
        // bundle starts as null, so setLanguage or setLocale must run first. Only the Russian
        // locale picks the Russian text; every other locale gets the English one.
        var resIs = InstallerBase.class.getResourceAsStream(resourcePrefix + (bundle.getLocale().equals(russianLocale) ? "license_ru.txt" : "license_en.txt"));
        if (resIs == null) {
            license.append(bundle.getString("license.error"));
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
    public static String getCopyright() {
        var instance = Calendar.getInstance();
        // The end year is taken from the default calendar at each call.
        return String.format("Acme Installer, 2005-%d", instance.get(Calendar.YEAR));
    }

}
