package ru.ZalteVio.Installer.installer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import ru.ZalteVio.Installer.tools.IgnoreCaseStringList;
import ru.ZalteVio.Installer.tools.JRETool.JavaInfo;
import ru.ZalteVio.Installer.tools.Utility;
import ru.ZalteVio.JCP.Util.GetProperty;
import ru.ZalteVio.JCP.Util.PaneDefaultProvider;
import ru.ZalteVio.JCP.pref.JCPPref;
import ru.ZalteVio.JCP.tools.Control.KeyUsageControlUtility;
import ru.ZalteVio.JCP.tools.Platform;

/**
 * Утилита для установки продуктов из дистрибутива на JVM.
 */
@SuppressWarnings({"unchecked"})
public abstract class UniversalInstaller extends BaseInstaller
                                         implements InstallerOptions, InterruptedProcessConstants, ProductConstants {

/**
 * JRE, выбранная для действий.
 */
  protected JavaInfo jreForAction = null;
/**
 * Список идентификаторов модулей, выбранных для действий.
 */
  private List modulesForAction = new LinkedList();
/**
 * Набор серийных номеров для установки.
 */
  private Properties serialNumbersForInstallation = new Properties();
/**
 * Список файлов, которые не удалось удалить во время текущего/предыдущего запуска приложения.
 */
  List filesListToBeDeletedNextTime = new LinkedList();
/**
 * Признак автоматического выполнения действий в консольном режиме.
 */
  private boolean autoExecutionEnabled = false;
/**
 * Признак включения доп. контроля использования ключей JCP.
 */
  StrictModeState strictModeState = StrictModeState.smUnknown;
/**
 * Индекс по умолчанию используемого JCP провайдера.
 */
  int defaultProviderIndex = 0;


/**
 * Конструктор класса.
 * @param language - язык интерфейса
 */
  protected UniversalInstaller(Locale language, GraphicalCallback gc) {
    super(gc);

    setLanguage(language);
  } // constructor


/**
 * {@inheritDoc}
 */
  public File getProduct(String product) {
    // Without a selected JRE there is no product file; hasAlreadyInstalled then reports false.
    if (jreForAction != null) {
      // Products live as <jre>/lib/ext/<product>.jar.
      String path = jreForAction.jrePath + File.separator + "lib" + File.separator + "ext" + File.separator + product + ".jar";      
      return new File(path);
    } // if

    return null;
  } // getProduct


/**
 * Получение каталога дистрибутива.
 * @return каталог дистрибутива
 */
  public static String getDistributiveDirectory() {
    return CURRENT_DIST_DIR;
  } // getDistributiveDirectory


/**
 * {@inheritDoc}
 */
  public boolean isNeedInstallOrUpdate(String product, boolean ifNotFound) {
    // No selected JRE or no installed jar gives ifNotFound; unreadable manifests or any error give
    // false, i.e. no update.
    File product4Check = getProduct(product);
    if ((product4Check == null) || !product4Check.exists())
      return ifNotFound;

    try {
      // "jar:file:<path>!/" addresses the archive root, from which the manifest is read.
      URL manifestURL4Installed = new URL("jar:file:" + product4Check.getAbsolutePath() + "!/");

      String distributionsDirectory = CURRENT_DIST_DIR;
      // The distributive jar is looked up by the installed file's name in the distributive
      // directory.
      String fileName = distributionsDirectory + File.separator + product4Check.getName();
      URL manifestURL4Distributive = new URL("jar:file:" + fileName + "!/");

      Manifest manifest4Installed = getManifest(manifestURL4Installed);
      Manifest manifest4Distributive = getManifest(manifestURL4Distributive);

      if ((manifest4Installed == null) || (manifest4Distributive == null))
        return false;
      
      return isNeedUpdate(manifest4Installed, manifest4Distributive);
    }
    catch (Exception ex) {
      return false;
    } // try
  } // isNeedInstallOrUpdate

/**
 * Получение манифеста из JAR-файла, указанного URL<tt>'ом</tt>.
 * @param manifestURL - URL mf-файла
 * @return готовый к извлечению информации манифест
 */
  private static Manifest getManifest(URL manifestURL) {
    JarFile jar = null;
    
    try {
      JarURLConnection connection = (JarURLConnection)manifestURL.openConnection();
      // Without caching the connection hands out its own JarFile, so closing it in the finally
      // block affects no other user and does not leave the file held open.
      connection.setUseCaches(false);
      jar = connection.getJarFile();
      return (jar == null ? null : jar.getManifest());
    }
    catch (Exception ex) {
      return null;
    } // try
    finally {
      if (jar != null) {
        try {
          jar.close();
        }

        catch (IOException ex) {
        }
      } // if
    } // try
  } // getManifest


/**
 * {@inheritDoc}
 */
  public String getInstallerVersionInfo() {
    try {
      String fileName = CURRENT_DIST_DIR + File.separator + "JCP.jar";
      URL manifestURL = new URL("jar:file:" + fileName + "!/");
      Manifest mf = getManifest(manifestURL);
      // Example: Specification-Version "2.0" and Implementation-Version "12345" give "2.0.12345".
      // A missing attribute shows up as "null" in the string.
      return (mf == null ? "" : mf.getMainAttributes().getValue("Specification-Version") + '.' + mf.getMainAttributes().getValue("Implementation-Version"));
    }
    catch (Exception ex) {
    } // try

    return "";
  } // getInstallerVersionInfo


/**
 * Определение необходимости обновления существующего установленного продукта.
 * Версии сравниваются по полям "Specification-Version" и "Implementation-Version";
 * отсутствующие или нечисловые значения считаются равными 0.
 * @param manifest4Installed - манифест установленного продукта
 * @param manifest4Distributive - манифест устанавливаемого продукта
 * @return <code>true</code>, если требуется установка/обновление
 */
  private static boolean isNeedUpdate(Manifest manifest4Installed, Manifest manifest4Distributive) {
    String specificationVersion = manifest4Installed.getMainAttributes().getValue("Specification-Version");
    String implementationVersion = manifest4Installed.getMainAttributes().getValue("Implementation-Version");
    Double specification4Installed = 0.0;

    try {
      specification4Installed = Double.parseDouble(specificationVersion);
    }
    catch (Exception ex) {
    } // try

    Double implementation4Installed = 0.0;

    try {
      implementation4Installed = Double.parseDouble(implementationVersion);
    }
    catch (Exception ex) {
    } // try

    specificationVersion = manifest4Distributive.getMainAttributes().getValue("Specification-Version");
    implementationVersion = manifest4Distributive.getMainAttributes().getValue("Implementation-Version");
    Double specification4Distributive = 0.0;

    try {
      specification4Distributive = Double.parseDouble(specificationVersion);
    }
    catch (Exception ex) {
    } // try

    Double implementation4Distributive = 0.0;

    try {
      implementation4Distributive = Double.parseDouble(implementationVersion);
    }
    catch (Exception ex) {
    } // try

    // An update is needed when the distributive's specification version is greater, or it is the
    // same and the implementation version is greater.
    if (specification4Installed < specification4Distributive)
      return true;
    else
    if (specification4Installed.equals(specification4Distributive) && (implementation4Installed < implementation4Distributive))
      return true;

    return false;
  } // isNeedUpdate


/**
 * {@inheritDoc}
 */
  public boolean hasAlreadyInstalled(String product) {
    File product4Check = getProduct(product);
    return ((product4Check != null) && product4Check.exists());
  } // hasAlreadyInstalled


/**
 * {@inheritDoc}
 */
  public boolean presentInDistributive(String product) {
    String path = CURRENT_DIST_DIR + File.separator + product + ".jar";
    return new File(path).exists();
  } // presentInDistributive


/**
 * Установка пути и наименования JRE, для которой происходит установка/удаление.
 * Попутно заполняется внутренняя структура {@link ru.ZalteVio.Installer.tools.JRETool.JavaInfo JavaInfo}.
 * @param jrePath - путь (полный) к JRE
 */
	public void setJreForActionByPath(String jrePath) {
    jreForAction =  new JavaInfo(jrePath + File.separator + "bin" + File.separator + "java", jrePath);
  } // setJreForActionByPath


/**
 * Установка непосредственно экземпляра {@link ru.ZalteVio.Installer.tools.JRETool.JavaInfo JavaInfo} в качестве JRE,
 * для которой происходит установка/удаление.
 * @param jre - JRE, для которой происходит установка/удаление
 */
	public void setJreForAction(JavaInfo jre) {
    this.jreForAction = jre;
  } // setJreForAction


/**
 * Получение установленного экземпляра {@link ru.ZalteVio.Installer.tools.JRETool.JavaInfo JavaInfo} в качестве JRE,
 * для которой происходит установка/удаление.
 * @return JRE, для которой происходит установка/удаление
 */
	public JavaInfo getJreForAction() {
    return jreForAction;
  } // getJreForAction


/**
 * {@inheritDoc}
 */
  public abstract List getJreList();


/**
 * {@inheritDoc}
 */
  public abstract String readOption(String name, String defaultValue);


/**
 * {@inheritDoc}
 */
  public void clear() {
    // Only the module and serial selections are reset; the JRE and the pending-deletion list are
    // kept.
    modulesForAction.clear();
    serialNumbersForInstallation.clear();
  } // clear


/**
 * {@inheritDoc}
 */
  public void addModule(String id) {
    modulesForAction.add(id);
  } // addModule


/**
 * {@inheritDoc}
 */
  public void addSerialNumberForModule(String id, String serialNumber) {
    serialNumbersForInstallation.put(id, serialNumber);
  } // addSerialNumberForModule


/**
 * {@inheritDoc}
 */
  public List getModulesForAction() {
    // The live list is returned, so changes by the caller affect the next action.
    return modulesForAction;
  } // getModulesForAction


/**
 * {@inheritDoc}
 */
  public String getSerialNumber(String module) {
    String serialNumber = (String)serialNumbersForInstallation.get(module);
    return ((serialNumber == null) ? "" : serialNumber);
  } // getSerialNumber


/**
 * {@inheritDoc}
 */
  public Thread execute() {
    // The action runs on its own thread; the caller decides whether to join it.
    Thread th = new Thread(new Runnable() {

      public void run() {
        graphicalCallback.print(activeResourceBundle.getString("action.started"));
        graphicalCallback.print(UniversalInstaller.this.toString());
        graphicalCallback.print("*");
        // Stays true for uninstall, so only a failed preference fix during install can cancel a
        // requested restart.
        boolean linuxPrefFix = true;
        int actionCode = -1;
        ResultStatus saveResult;
        try {

          if (actionType == ActionType.atInstall) {
            linuxPrefFix &= (linuxPreferenceFix() == 0);
            actionCode = install();
            // Settings are written after install codes 0 and 1; any other code leaves strict mode
            // and the default provider untouched.
            if ((actionCode == 0) || (actionCode == 1)) {
              modifyStrictModeSetting();
              modifyDefaultProviderSetting();
            } // if

            graphicalCallback.println(activeResourceBundle.getString("action.completed"));
          } // if
          else
          if (actionType == ActionType.atUninstall) {
            // Settings are removed only when asked; the bar goes to 97 after JCP.
            actionCode = uninstall(true, removeSettings);
            graphicalCallback.println(activeResourceBundle.getString("action.uninstall.completed"));
          } // if
          else
          if (actionType == ActionType.atShowPane)
            actionCode = showControlPane();
          else
            graphicalCallback.throwInterruption(activeResourceBundle.getString("action.not.defined"));
        }
        finally {
          // This runs in finally, so the pending-deletion list is saved even when the action
          // throws or the action type is unknown.
          saveResult = saveFilesListToBeDeletedNextTime();

          boolean reboot = false;
          // Exit code 2 asks for a restart regardless of how saving the list went.
          if (actionCode == 2)
            reboot = true;
          else
          if (saveResult == ResultStatus.rsFailure)
            graphicalCallback.print(activeResourceBundle.getString("action.trace.files.listToBeDeletedNextTime.failed"));
          else
          if (saveResult == ResultStatus.rsNeedRestart)
            reboot = true;
          // Сбой восстановления настроек запрещает перезагрузку.
          if (!linuxPrefFix)
            reboot = false;
          // A non-zero code of the action is a failure, unless the reboot test asks for a restart.
          lastActionResultStatus = (actionCode == 0) ? ResultStatus.rsSuccess : ResultStatus.rsFailure;
          graphicalCallback.setResult(lastActionResultStatus);
          if (reboot) {
            lastActionResultStatus = ResultStatus.rsNeedRestart;
            graphicalCallback.throwInterruption(String.valueOf(ResultStatus.rsNeedRestart));
          } // if
          // The action is saved for the next start while files wait for deletion (Windows only).
          if (Utility.isWindows())
            saveConfiguration();

          graphicalCallback.update(100);
          // -1 marks the end of the run, after the result is set.
          graphicalCallback.update(-1);
        } // try
      } // run()
    });

    th.start();
    return th;
  } // execute


/**
 * Восстановление лицензий и записей самотестов в Linux,
 * если установка производится в ту же JRE, в которой запущен инсталлятор.
 * @return код завершения:<ul>
 *   <li>0 - операция успешно выполнена или не требуется;
 *   <li>1 - операция выполнена с ошибкой.
 * </ul>
 */
  final int linuxPreferenceFix() {
    if (Platform.isWindows()) {
      graphicalCallback.print("*nix only! Return.");
      return 0;
    } // if

    graphicalCallback.print("%%% linuxPreferenceFix() %%%");

    if (GetProperty.getBooleanProperty("pref.fix.disable", false)) {
      graphicalCallback.print("%%% linuxPreferenceFix() disabled. %%%");
      return 0;
    } // if

    // Paths are compared ignoring case; when the target JRE is a different one, nothing is
    // recovered and 0 is returned.
    boolean sameJREs = CURRENT_JRE_INFO.jrePath.equalsIgnoreCase(jreForAction.jrePath);

    graphicalCallback.print("The same JRE: " + sameJREs);

    if (!sameJREs) {
      graphicalCallback.print("Not the same JRE. Return.");
      return 0;
    } // if

    // 1. Формируем список установленных продуктов с лицензией,
    //    которую возможно восстановить.
    graphicalCallback.print("Recover licenses...");

    String licensedProducts[] = {"JCP", "JCryptoP", "cpSSL", "JCSP"};
    List recoveredProducts = new ArrayList();

    for (String product : licensedProducts)
      if (modulesForAction.contains(product)) {
        // Every selected licensed product, JCryptoP included, gets its self-test entry rebuilt;
        // only the license step skips JCryptoP.
        recoveredProducts.add(product); // для пересоздания настроек

        if (!product.equalsIgnoreCase("JCryptoP")) {
          // 2. Если лицензия не задана
          //    (только для поддерживаемых с вводимой лицензией),
          //    то пытаемся создать программную к собранному продукту.
          String serialNo = serialNumbersForInstallation.getProperty(product);

          graphicalCallback.print("[" + product + "] user serial number: " + serialNo);

          StringBuilder message;
          Object[] data;
          int errorCode;

          if ((serialNo == null) || serialNo.isEmpty()) {
            // Создаем программную лицензию.
            message = new StringBuilder();
            // A non-null result only means the license class could be built with its no-argument
            // constructor; nothing is stored in that case.
            data = createDefaultLicense(product, message);
            if (data != null)
              graphicalCallback.print("[" + product + "] serial number exists.");
            else {
              graphicalCallback.print(message.toString());
              // Устанавливаем тестовую для пересоздания данных лицензии.
              serialNo = (String)PATCH_LICENSE_SERIALS.get(product);

              graphicalCallback.print("[" + product + "] default serial (trial) number: " + serialNo);

              errorCode = checkLicenseByProductOrStore(product, serialNo, true, message);
              if (errorCode != 0)
                graphicalCallback.print(message.toString());
            } // if .. else
          }
          else {
            // Пытаемся проверить и сохранить лицензию.
            message = new StringBuilder();

            errorCode = checkLicenseByProductOrStore(product, serialNo, true, message);
            if (errorCode != 0) {
              System.out.println(message.toString());
              graphicalCallback.print(message.toString());
            } // if
          } // if .. else
        } // if
      } // for

    // 3. Восстанавливаем самотесты внутри JRE...
    graphicalCallback.print("Recover self-testers...");

    StringBuilder message = new StringBuilder();
    // Only failed self-test recovery returns 1; license errors above are printed and do not change
    // the result.
    if (!checkAndAddJarClasses(recoveredProducts, message)) {
      graphicalCallback.print(message.toString());
      return 1;
    } // if

    graphicalCallback.print("Self-testers have been recovered.");

    return 0;
  } // linuxPreferenceFix


/**
 * Метод для проверки и прописывания самотестов для собранных продуктов.
 * @param products - идентификаторы (имена) корректных лицензируемых продуктов,<br>
 *   для которых это действие возможно;
 * @param message - для сообщения;
 * @return<br>
 *   <tt>true</tt> - операция выполнена или не требуется;<br>
 *   <tt>false</tt> - операция закончена с ошибкой.
 */
  private boolean checkAndAddJarClasses(List products, StringBuilder message) {
    graphicalCallback.print("Check and restore self-testers...");

    String parameters[] =
      {"SelfTester_jar_classes_jcp", "SelfTester_jar_classes_crypt", "SelfTester_jar_classes_java_csp"};

    String classes[] = {"ru.ZalteVio.JCP.tools.SelfTester_JCP",
                        "ru.ZalteVio.Crypto.tools.SelfTester_Crypt",
                        "ru.ZalteVio.JCSP.tools.SelfTester_JavaCSP",
                       };

    // The three maps must stay in the same order as parameters and classes: index i of each array
    // belongs to the same self-tester.
    Vector maps = new Vector();
    maps.add(PATCH_JAR_SELF_TESTS_JCP);
    maps.add(PATCH_JAR_SELF_TESTS_CRYPT);
    maps.add(PATCH_JAR_SELF_TESTS_JAVA_CSP);
    boolean result = true;

    for (int i = 0; i < classes.length; i++) {
      String name = classes[i];
      graphicalCallback.print("Restore self-tester class: " + name);

      Class clazz = null;

      // Класс ищется последовательно в загрузчике класса, потока и пакета.
      try {
        // initialize is false, so static initializers of the self-tester do not run just to look
        // the class up. A class missing from all three loaders is skipped, not counted as a
        // failure.
        clazz = Class.forName(name, false, getClass().getClassLoader());
      }
      catch (ClassNotFoundException ex) {
        graphicalCallback.print("Class: " + name + " not found [class-loader]: " + ex.getMessage());
        ClassLoader ldr = Thread.currentThread().getContextClassLoader();
        try {
          clazz = Class.forName(name, false, ldr);
        }
        catch (ClassNotFoundException xex) {
          graphicalCallback.print("Class: " + name + " not found [thread class-loader]: " + xex.getMessage());
          try {
            clazz = Class.forName(name, false, BASE_CLASS_LOADER);
          }
          catch (ClassNotFoundException xxex) {
            graphicalCallback.print("Class: " + name + " not found [package class-loader]: " + xxex.getMessage());
          } // try
        } // try
      } // try

      if (clazz == null)
        continue;

      graphicalCallback.print("Restore jar classes...");
      result &= checkAndAddJarClasses(clazz, parameters[i], (Map)maps.get(i), products, message);
    } // for

    graphicalCallback.print("Self-testers' jar classes have been restored: " + result);
    return result;
  } // checkAndAddJarClasses


/**
 * Метод для проверки и прописывания самотестов из класса самотестов для одного параметра каталога.
 * @param clazz - анализируемый класс;
 * @param parameter - задаваемый параметр для Java PREF;
 * @param tests - ассоциации классов и тестов;
 * @param products - идентификаторы (имена) корректных лицензируемых продуктов,<br>
 *   для которых это действие возможно;
 * @param message - для сообщения;
 * @return<br>
 *   <tt>true</tt> - операция выполнена или не требуется;<br>
 *   <tt>false</tt> - операция закончена с ошибкой.
 */
  private boolean checkAndAddJarClasses(Class clazz, String parameter, Map tests, List products, StringBuilder message) {
    graphicalCallback.print("Check and restore self-tester: " + clazz + ", parameter: " + parameter);

    try {
      final JCPPref pConnect = new JCPPref(clazz);
      String property = pConnect.get(parameter, null);

      graphicalCallback.print("Self-Tester (read) pref: " + property);

      // A non-empty entry is left as it is; an empty one is treated as missing and rewritten.
      if ((property != null) && !property.isEmpty()) {
        graphicalCallback.print("Pref " + property + " exists. Return.");
        return true;
      } // if

      graphicalCallback.print("Add self-tester's tests...");

      StringBuffer sb = new StringBuffer();

      // Tests are joined with ';' in products order. A product without a test only adds a line to
      // message and does not make the result false.
      for (Object product : products) {
        Object test = tests.get(product);
        if (test != null) {
          sb.append(test).append(';');
        }

        else {
          message.append(String.format(activeResourceBundle.getString("trace.message.installer.class.not.found"), product)).append('\n');
        } // if .. else
      } // for

      String value = sb.toString();
      int lastSemicolon = value.lastIndexOf(";");

      // Drops the trailing separator. Example: tests "a" and "b" give "a;b;" and then "a;b". With
      // no tests an empty string is written, which the check above treats as missing on the next
      // run.
      if (!value.isEmpty() && (lastSemicolon == value.length() - 1))
        value = value.substring(0, value.length() - 1);

      graphicalCallback.print("Self-Tester (write) pref: " + value);

      pConnect.put(parameter, value);
      pConnect.flush();
      return true;
    } // try

    catch (Exception ex) {
      String msg = ex.getMessage();
      Throwable cause = ex.getCause();
      // Walks the cause chain until some message is not null; the result is null when the whole
      // chain has none.
      while ((msg == null) && (cause != null)) {
        msg = cause.getMessage();
        cause = cause.getCause();
      } // while

      message.append("Exception: ").append(msg);
    }
    catch (Error err) {
      message.append("Error: ").append(err.getMessage());
    } // try

    return false;
  } // checkAndAddJarClasses


/**
 * Сохранение настройки усиленного контроля использования ключей.
 * Настройка записывается отдельным процессом JVM выбранной JRE.
 */
  final void modifyStrictModeSetting() {
    boolean smode = (strictModeState == StrictModeState.smEnabled);

    String clazz = KeyUsageControlUtility.class.getName();
    // The preference node is the class's package as a path. Example:
    // ru.ZalteVio.JCP.tools.Control.KeyUsageControlUtility gives
    // "/ru/ZalteVio/JCP/tools/Control".
    String pkg = clazz.substring(0, clazz.lastIndexOf('.'));
    String prefix = "/" + pkg.replace('.', '/');

    List parameters = new LinkedList();
    // jreForAction.path is the java executable of the target JRE, so the setting is written by
    // that JRE and not by the one running the installer.
    parameters.add(jreForAction.path);
    // Системная область настроек.
    parameters.add("ru.ZalteVio.JCP.Util.SetPrefs");
    parameters.add("-system");
    parameters.add("-node");
    parameters.add(prefix);
    parameters.add("-key");
    parameters.add("StrengthenedKeyUsageControl");
    parameters.add("-value");
    parameters.add(Boolean.toString(smode));
    
    // The exit code is only logged; a failure here does not change the result of the install.
    int errorCode = execute(parameters);
    graphicalCallback.print("Control mode completed: " + errorCode);
  } // modifyStrictModeSetting


/**
 * Сохранение индекса провайдера JCP по умолчанию.
 * Настройка записывается отдельным процессом JVM выбранной JRE.
 */
  final void modifyDefaultProviderSetting() {
    String clazz = PaneDefaultProvider.class.getName();
    String pkg = clazz.substring(0, clazz.lastIndexOf('.'));
    // Example: ru.ZalteVio.JCP.Util.PaneDefaultProvider gives the node "/ru/ZalteVio/JCP/Util".
    String prefix = "/" + pkg.replace('.', '/');

    List parameters = new LinkedList();
    parameters.add(jreForAction.path);
    // Системная область настроек.
    parameters.add("ru.ZalteVio.JCP.Util.SetPrefs");
    parameters.add("-system");
    parameters.add("-node");
    parameters.add(prefix);
    parameters.add("-key");
    parameters.add("PaneDefaultProvider_class_default");
    parameters.add("-value");
    parameters.add(Integer.toString(defaultProviderIndex));
    
    int errorCode = execute(parameters);
    graphicalCallback.print("Default provider completed: " + errorCode);
  } // modifyDefaultProviderSetting


/**
 * Исполнение установки всех выбранных модулей на JRE.
 * Перед установкой удаляются уже установленные версии модулей.
 * @return код завершения:<ul>
 *   <li>0 - операция успешно выполнена;
 *   <li>иначе - код ошибки удаления или установки.
 * </ul>
 */
  final int install() {
    graphicalCallback.update(10);

    int errorCode = 0;
    int value = 10;
    // The 85 progress points between 10 and 95 are split over two passes per module, removal and
    // installation. Example: 3 modules give 85 / 6 = 14 per step. The list must not be empty,
    // otherwise the division throws ArithmeticException.
    int delta = (100 - 10 - 5) / (2 * modulesForAction.size());
    boolean hasJCP = (modulesForAction.contains("JCP"));

    // Удаляем сначала уже установленные версии выбранных модулей
    for (Object module : modulesForAction) {
      String m = (String)module;

      // JCP удаляется после остальных, JCryptoP при наличии JCP отдельно не удаляется.
      if ((!m.equalsIgnoreCase("JCryptoP") || !hasJCP) && !m.equalsIgnoreCase("JCP")) {
        // J6Oscar is removed before J6CF itself.
        if (m.equalsIgnoreCase("J6CF")) {
          if (hasAlreadyInstalled("J6Oscar"))
            errorCode += uninstallProduct("J6Oscar", false, true);
          if (hasAlreadyInstalled(m))
            errorCode += uninstallProduct(m, false, true);
        }

        else
        if (m.equalsIgnoreCase("Rutoken")) {
          if (hasAlreadyInstalled(m)) {
            errorCode += uninstallProduct(m, false, true);
          }
        }
        else
        if (m.equalsIgnoreCase("AdES-core")) {
          // Dependents go first: XAdES, then CAdES, then AdES-core.
          if (hasAlreadyInstalled("XAdES"))
            errorCode += uninstallProduct("XAdES", false, true);
          if (hasAlreadyInstalled("CAdES"))
            errorCode += uninstallProduct("CAdES", false, true);
          if (hasAlreadyInstalled(m))
            errorCode += uninstallProduct(m, false, true);
        }
        else
        if (m.equalsIgnoreCase("CAdES")) {
          if (hasAlreadyInstalled("XAdES"))
            errorCode += uninstallProduct("XAdES", false, true);
          if (hasAlreadyInstalled(m))
            errorCode += uninstallProduct(m, false, true);
        }
        else
        if (hasAlreadyInstalled(m)) {
          errorCode += uninstallProduct(m, false, true);
        }
      } // if

      graphicalCallback.update(value + delta - 1);
      value += delta;
    } // for

    // JCP удаляется последним
    if (hasJCP && hasAlreadyInstalled("JCP"))
      errorCode += uninstallProduct("JCP", false, true);

    // errorCode is the sum of all removal codes; any nonzero sum stops here before anything is
    // installed.
    if (errorCode != 0) {
      graphicalCallback.print("Error occurred during uninstalling!");
      return errorCode;
    } // if

    for (Object module : modulesForAction) {
      String m = (String)module;
      // Если установка продукта жестко следует за базой - продукт не устанавливаем.
      if (!m.equalsIgnoreCase("JCryptoP") || !modulesForAction.contains("JCP"))
        errorCode = installProduct(m, serialNumbersForInstallation.getProperty(m));

      if (errorCode != 0) {
        graphicalCallback.print("Error occurred during installing!");
        return errorCode;
      } // if

      graphicalCallback.update(value + delta - 1);
      value += delta;
    } // for

    return errorCode;
  } // install


/**
 * Исполнение удаления всех выбранных модулей на JRE.
 * @param uJCP - <code>true</code>, если после удаления JCP требуется обновить индикатор выполнения;
 * @param removeSettings - <code>true</code>, если требуется удаление настроек установленных продуктов.
 * @return сумма кодов ошибок удаления модулей (0 - операция успешно выполнена)
 */
  final int uninstall(boolean uJCP, boolean removeSettings) {
    graphicalCallback.update(10);

    int value = 10;
    // One step per module over the same 85 points. Example: 4 modules give 85 / 4 = 21. The list
    // must not be empty, and JCP's step is not counted here; uJCP moves the bar to 97 after it
    // instead.
    int delta = (100 - 10 - 5) / modulesForAction.size();

    int errorCode = 0;

    for (Object module : modulesForAction) {
      String m = (String)module;

      if (m.equalsIgnoreCase("JCP")) {
        continue; // JCP удаляется после всех
      } // if

      errorCode += uninstallProduct(m, removeSettings, true);
      graphicalCallback.update(value + delta - 1);
      value += delta;
    } // for

    // JCP is always removed after all other selected modules.
    if (modulesForAction.contains("JCP")) {
      errorCode += uninstallProduct("JCP", removeSettings, true);

      if (uJCP)
        graphicalCallback.update(97);
    } // if

    return errorCode;
  } // uninstall


/**
 * Установка продукта.
 * @param module - идентификатор модуля-продукта.
 * @param serialNumber - серийный номер продукта.
 * @return код возврата процесса установки
 */
  private int installProduct(String module, String serialNumber) {
    boolean jcp = module.equalsIgnoreCase("JCP");
    boolean jcsp = jcp ? false : module.equalsIgnoreCase("JCSP");

    List parameters = new LinkedList();
    parameters.add(jreForAction.path);
    parameters.add("-cp");
    parameters.add(packedClassPath());
    if (jcp)
      parameters.add(modulesForAction.contains("JCryptoP") ? VARIANT_TWO_INSTALLER_CLASS : VARIANT_ONE_INSTALLER_CLASS);
    else
      parameters.add((String)PRODUCT_INSTALLERS.get(module));
    parameters.add("-install");
    parameters.add("-force");
    parameters.add("-verbose");
    // Only JCP and JCSP take "-serial" and only cpSSL takes "-sslserial"; a serial for any other
    // module is not passed on.
    if ((serialNumber != null) && !serialNumber.isEmpty()) {
      if (jcp || jcsp) {
        parameters.add("-serial");
        parameters.add(serialNumber);
      }
      else
      if (module.equalsIgnoreCase("cpSSL")) {
        parameters.add("-sslserial");
        parameters.add(serialNumber);
      } // if
    } // if

    return execute(parameters);
  } // installProduct


/**
 * Удаление продукта.
 * @param module - идентификатор модуля-продукта;
 * @param removeSettings - <code>true</code>, если требуется удаление настроек установленных продуктов;
 * @param succeedIfDependenciesRemoved - если удалены остаточные файлы зависимых продуктов,
 * возвращается код "успешно".
 * @return код ошибки операции: <ul>
 *   <li>0 - операция завершена успешно;
 *   <li>иначе - сумма кода процесса удаления и кода удаления остаточных файлов;
 *   <li>1 - не найден инсталлятор продукта.
 * </ul>
 */
  private int uninstallProduct(String module, boolean removeSettings, boolean succeedIfDependenciesRemoved) {
    boolean jcp = module.equalsIgnoreCase("JCP");

    List parameters = new LinkedList();
    parameters.add(jreForAction.path);
    parameters.add("-cp");
    parameters.add(packedClassPath());
    if (jcp) {
      parameters.add(modulesForAction.contains("JCryptoP") ? VARIANT_TWO_INSTALLER_CLASS : VARIANT_ONE_INSTALLER_CLASS);
    }

    else {
      String installerClass = (String)PRODUCT_INSTALLERS.get(module);
      if (installerClass == null) {
        graphicalCallback.print(String.format(activeResourceBundle.getString("trace.message.installer.not.found"), module));
        return 1;
      } // if

      parameters.add(installerClass);
    } // if .. else

    parameters.add("-uninstall");
    if (jcp)
      parameters.add("all");
    parameters.add("-verbose");
    if (removeSettings)
      parameters.add("-rmsetting");

    int mainProductErrorCode = execute(parameters);
    // Leftover jars are looked up in lib/ext of the target JRE: every name in DEPENDENCIES_JCP for
    // JCP, otherwise just <module>.jar.
    int dependentsErrorCode = removeDependencies(jreForAction.jrePath + File.separator + "lib" + File.separator + "ext", jcp ? DEPENDENCIES_JCP : Collections.singletonList(module), "jar", true);

    // With succeedIfDependenciesRemoved a clean leftover removal overrides the process code.
    // Example: process 3, leftovers 0 gives 0; process 3, leftovers 1 gives 4.
    return (succeedIfDependenciesRemoved && (dependentsErrorCode == 0) ? 0 : mainProductErrorCode + dependentsErrorCode);
  } // uninstallProduct


/**
 * Упаковка <tt>ClassPath</tt> для доступности в <tt>ClassLoader</tt> для всех действий.
 * @return готовая на эту нужду декларация доступных библиотек
 */
  private static String packedClassPath() {
    // The separator follows the host platform. The list starts with the current directory and
    // keeps a trailing separator, e.g. ".:<dist>/JCP.jar:".
    String pathSeparator = Utility.isWindows() ? ";" : ":";

    StringBuilder classPath = new StringBuilder();
    classPath.append('.').append(pathSeparator);
    for (String s : (List<String>) DEPENDENCIES_JCP)
      classPath.append(CURRENT_DIST_DIR).append(File.separator).append(s).append(".jar").append(pathSeparator);

    return classPath.toString();
  } // packedClassPath

/**
 * Исполнение суб-процесса с указанными параметрами. Процесс ожидается до завершения его работы.
 * @param args - формализованный массив параметров запуска
 * @return код возврата процесса
 */
  protected int execute(List args) {
		int result = 1;
		Process process = null;
		StreamReader errorReader, outputReader;

    graphicalCallback.print("$$ Arguments $$");

		for (Object arg : args)
			graphicalCallback.print("exec arg: " + arg);

		try {
			process = Runtime.getRuntime().exec((String[])args.toArray(new String[args.size()]));
			// Both output streams of the child are drained on their own threads before waitFor, so
			// a child that writes a lot cannot stall on a full pipe buffer and leave waitFor
			// blocked.
			errorReader = new StreamReader(process.getErrorStream(), jreForAction.isIbm, graphicalCallback);
			outputReader = new StreamReader(process.getInputStream(), jreForAction.isIbm, graphicalCallback);
			errorReader.start();
			outputReader.start();
			// On IOException or interruption the result stays 1, a failure; only a started and
			// finished process yields its real exit code.
			result = process.waitFor();
		}
		catch (IOException ex) {
      graphicalCallback.print(ex.getMessage());
		} // catch

		catch (InterruptedException ex) {
      graphicalCallback.print(ex.getMessage());
		} // catch
		finally {
			// After a normal waitFor the process has already ended; destroy matters only when
			// waiting was interrupted, and then it stops the child.
			if (process != null)
				process.destroy();
		} // try

		return result;
	} // execute


/**
 * Удаление остаточных файлов после деинсталляции продукта.
 * @param path - каталог, по отношению к которому указываются файлы на удаление;
 * @param names - список наименований файлов, которые желательно удалить;
 * @param suffix - добавляемое расширение файла;
 * @param prepareNextRun - <code>true</code> - если не удалось удалить с одного запуска приложения -
 * провести повтор в следующий раз при старте.
 * @return результирующая ошибка:
 *   0 - операция выполнена успешно или не требуется;
 *   1 - какой-то файл не удалось удалить, и он добавлен в список на удаление при следующем запуске.
 */
  private int removeDependencies(String path, List names, String suffix, boolean prepareNextRun) {
    int errorCode = 0;

    for (Object item : names) {
      String name = (String)item;
      File item2remove = new File(path, name + '.' + suffix);

      if (item2remove.exists()) {
        if (item2remove.delete()) {
          graphicalCallback.print(String.format(activeResourceBundle.getString("trace.message.file.removed"), item2remove.getAbsolutePath()));
        }
        else
        if (prepareNextRun) {
          graphicalCallback.print(String.format(activeResourceBundle.getString("trace.message.file.deleting.failed"), item2remove.getAbsolutePath()));
          filesListToBeDeletedNextTime.add(item2remove.getAbsolutePath());
          // Only the retry branch sets 1; a file that cannot be deleted without prepareNextRun, or
          // that does not exist, leaves the result at 0.
          errorCode = 1;
        }
        else
          graphicalCallback.print(String.format(activeResourceBundle.getString("trace.message.file.deleting.could.not.done"), item2remove.getAbsolutePath()));
      }
      else
        graphicalCallback.print(String.format(activeResourceBundle.getString("trace.message.file.not.found"), item2remove.getAbsolutePath()));
    } // for

    return errorCode;
  } // removeDependencies


/**
 * Вызов панели управления.
 * @return код возврата процесса
 */
  final int showControlPane() {
		List parameters = new LinkedList();
    parameters.add(jreForAction.path);
    // languageIndex 1 is the Russian interface (see "-RU" in autoExecution); on Windows the
    // console encoding is switched to cp866 for it.
    if (Utility.isWindows() && (languageIndex == 1))
      parameters.add("-Dfile.encoding=cp866");
    parameters.add(MAIN_CONTROL_PANE_CLASS);

    return execute(parameters);
  } // showControlPane


/**
 * Перезапуск приложения: выход из JVM с кодом 2.
 */
  public void restart() {
    // The JVM ends at once with exit code 2; nothing after this call runs.
    System.exit(2);
  } // restart


/**
 * Создание программной лицензии продукта конструктором по умолчанию.
 * @param product - идентификатор (имя) корректного лицензируемого продукта,<br>
 *   для которого это действие возможно;
 * @param message - для сообщения;
 * @return - массив объектов <tt>{class, license}</tt> для класса из <tt>LICENSE_CLASSES</tt>
 *   и <tt>null</tt> при неудачном завершении.
 */
  private Object[] createDefaultLicense(String product, StringBuilder message) {
    String clazz = (String)LICENSE_CLASSES.get(product);

    if (clazz == null) {
      message.append(String.format(activeResourceBundle.getString("trace.message.license.class.not.found"), product)).append('\n');
      return null;
    } // if

    try {
      // Loaded through BASE_CLASS_LOADER; any failure is described in message and null is
      // returned.
      Class param = BASE_CLASS_LOADER.loadClass(clazz);
      Constructor c = param.getConstructor();
      Object o = c.newInstance();
      return new Object[] {param, o};
    }
    catch (Exception ex) {
      String msg = ex.getMessage();
      Throwable cause = ex.getCause();
      while ((msg == null) && (cause != null)) {
        msg = cause.getMessage();
        cause = cause.getCause();
      } // while

      message.append("Exception: ").append(msg);
    }
    catch (Error err) {
      message.append("Error: ").append(err.getMessage());
    } // try

    return null;
  } // createDefaultLicense


/**
 * Создание лицензии продукта с указанным серийным номером.
 * @param product - идентификатор (имя) корректного лицензируемого продукта,<br>
 *   для которого это действие возможно;
 * @param serial - серийный номер;
 * @param message - для сообщения;
 * @return - массив объектов <tt>{class, license}</tt> для класса из <tt>LICENSE_CLASSES</tt>
 *   и <tt>null</tt> при неудачном завершении.
 */
  private Object[] createLicense(String product, String serial, StringBuilder message) {
    String clazz = (String)LICENSE_CLASSES.get(product);

    if (clazz == null) {
      message.append(String.format(activeResourceBundle.getString("trace.message.license.class.not.found"), product)).append('\n');
      return null;
    } // if

    try {
      Class param = BASE_CLASS_LOADER.loadClass(clazz);
      Class params[] = {String.class, String.class, String.class};
      // The three-String constructor gets null for the first two arguments and the serial as the
      // third.
      Object args[] = {null, null, serial};
      Constructor c = param.getConstructor(params);
      Object o = c.newInstance(args);
      return new Object[] {param, o};
    }
    catch (Exception ex) {
      String msg = ex.getMessage();
      Throwable cause = ex.getCause();
      while ((msg == null) && (cause != null)) {
        msg = cause.getMessage();
        cause = cause.getCause();
      } // while

      ex.printStackTrace();
      message.append("Exception: ").append(msg);
    }
    catch (Error err) {
      err.printStackTrace();
      message.append("Error: ").append(err.getMessage());
    } // try

    return null;
  } // createLicense


/**
 * Проверка или сохранение лицензии.
 * @param licenseClass - класс лицензии продукта;
 * @param licenseObject - экземпляр лицензии;
 * @param store - true, если требуется сохранение лицензии, иначе - проверка;
 * @param message - для сообщения;
 * @return - код:<ol>
 *   <li>0 - проверка/сохранение произведено без ошибки;</li>
 *   <li>1 - произошла ошибка.</li>
 * </ol>
 */
  final private int checkLicenseByProductOrStore(Class licenseClass, Object licenseObject, boolean store, StringBuilder message) {    
    try {
      // store calls the no-argument "store"; otherwise "verifyLicense(Object, boolean)" is looked
      // up. A missing method is reported by the outer catch.
      Method m = (store ? licenseClass.getMethod("store") : licenseClass.getMethod("verifyLicense", Object.class, boolean.class));

      try {
        if (store) {
          m.invoke(licenseObject);
        }

        else {
          // Negative codes are errors and turned into a message; zero and positive codes are
          // accepted.
          int errCode = (Integer)m.invoke(licenseObject, null, true);
          if (errCode < 0)
            throw new Exception(getLicenseErrorMessage(errCode));
        } // if .. else
      }
      catch (Exception ex) {
        message.append(ex.getMessage());
        return 1;
      } // try
    }
    catch (Exception ex) {
      String msg = ex.getMessage();
      Throwable cause = ex.getCause();
      while ((msg == null) && (cause != null)) {
        msg = cause.getMessage();
        cause = cause.getCause();
      } // while

      ex.printStackTrace();
      message.append("Exception: ").append(msg);
      return 1;
    }
    catch (Error err) {
      err.printStackTrace();
      message.append("Error: ").append(err.getMessage());
      return 1;
    } // try

    return 0;
  } // checkLicenseByProductOrStore


/**
 * Проверка или сохранение лицензии продукта с указанным серийным номером.
 * Пустой серийный номер не проверяется.
 * @param product - идентификатор (имя) корректного лицензируемого продукта,<br>
 *   для которого это действие возможно;
 * @param serial - серийный номер;
 * @param store - true, если требуется сохранение лицензии, иначе - проверка;
 * @param message - для сообщения;
 * @return - код:<ol>
 *   <li>0 - проверка/сохранение произведено без ошибки;</li>
 *   <li>1 - произошла ошибка.</li>
 * </ol>
 */
  public int checkLicenseByProductOrStore(String product, String serial, boolean store, StringBuilder message) {
    // An empty or null serial is accepted without creating a license.
    if ((serial == null) || serial.isEmpty())
      return 0;

    Object data[] = createLicense(product, serial, message);

    if (data == null)
      return 1;

    Class licenseClass = (Class)data[0];
    Object licenseObject = data[1];

    return checkLicenseByProductOrStore(licenseClass, licenseObject, store, message);
  } // checkLicenseByProductOrStore


/**
 * Метод для извлечения сообщения ошибки в цепочке исключений.
 * @param throwable - конечное исключение/вызванный сбой;
 * @return - первое непустое сообщение в цепочке причин.
 */
  private static String extractExceptionMessage(Throwable throwable) {
    // Returns null when no throwable in the chain carries a message.
    String msg = throwable.getMessage();
    Throwable cause = throwable.getCause();

    while ((msg == null) && (cause != null)) {
      msg = cause.getMessage();
      cause = cause.getCause();
    } // while

    return msg;
  } // extractExceptionMessage


/**
 * Сохранение списка файлов, которые не удалось удалить во время текущей итерации установки/удаления.
 * @return результат выполнения:<ul>
 *   <li>rsSuccess - операция выполнена успешно или не требуется;
 *   <li>rsFailure - произошла ошибка записи списка.
 * </ul>
 */
  final ResultStatus saveFilesListToBeDeletedNextTime() {
    if (filesListToBeDeletedNextTime.isEmpty())
      return ResultStatus.rsSuccess;

    BufferedWriter writer = null;

    try {
      // The list is rewritten on each save, one absolute path per line.
      File f = new File(CURRENT_DIST_DIR, "del.list");
      FileWriter fw = new FileWriter(f);
      writer = new BufferedWriter(fw);
      
      for (Object file : filesListToBeDeletedNextTime)
        writer.write(file + "\n");

      // The text reaches the file only when the writer is closed in finally; an IOException there
      // is swallowed and rsSuccess still returned.
      return ResultStatus.rsSuccess;
    }

    catch (Exception ex) {
      return ResultStatus.rsFailure;
    } // try

    finally {
      if (writer != null) {
        try {
          writer.close();
        }

        catch (IOException ex) {
        }
      } // if
    } // try
  } // saveFilesListToBeDeletedNextTime


/**
 * Чтение настроек для исполнения из файла action.cfg в каталоге дистрибутива.
 * Используется только в Windows. Прочитанный файл удаляется.
 * @return набор параметров или <code>null</code>, если действие не задано
 */		
  public Properties loadConfiguration(){
    if (!Utility.isWindows()) {
      return null;
    }
    Properties p = new Properties();
    File f = new File(CURRENT_DIST_DIR, "action.cfg");

    if (!f.exists())
      return null;

    FileInputStream fi = null;

    try {
      fi = new FileInputStream(f);
      p.load(fi);

      // An unknown action name makes valueOf throw; the catch below then skips all later keys, but
      // the file is still deleted and the properties returned.
      String property = p.getProperty("action", String.valueOf(ActionType.atNone));
      if (property != null) {
        actionType = ActionType.valueOf(property);
      } // if

      // This returns before the delete at the end, so a file without an action stays on disk.
      if (actionType == ActionType.atNone)
        return null;  // Не проинициализировали (возможно, файл пустой)

      property = p.getProperty("language", String.valueOf(0));
      if (property != null) {
        languageIndex = Integer.parseInt(property);
        setLanguage(languageIndex);
      } // if

      property = p.getProperty("jre", CURRENT_JRE);
      if (property != null)
        setJreForActionByPath(property);

      // Without the key, settings are kept for install and removed for uninstall.
      property = p.getProperty("rmsetting", actionType == ActionType.atInstall ? "false" : "true");
      if (property != null)
        removeSettings = Boolean.valueOf(property);

      property = p.getProperty("strict_mode");
      if (property != null)
        strictModeState = StrictModeState.valueOf(property);

      property = p.getProperty("default_provider");
      if (property != null)
        defaultProviderIndex = Integer.valueOf(property);

      Set keys = p.keySet();
      int index = 0;

      // Counts keys that start with "product." (the only occurrence is at index 0). Products are
      // then read as product.0 ... product.(count-1), so the indices must be contiguous from 0.
      // Example: product.0 and product.1 give 2.
      for (Object key : keys) {
        String s = (String)key;
        if (s.lastIndexOf("product.") == 0)
          ++index;
      } // for

      modulesForAction.clear();

      for (int i = 0; i < index; i++) {
        String module = p.getProperty("product." + i);
        // Serials are keyed by module name, not by index, matching saveConfiguration.
        String serialNumber = p.getProperty("serial." + module);
        if (serialNumber == null)
          serialNumber = "";

        modulesForAction.add(i, module);
        serialNumbersForInstallation.put(module, serialNumber);
      } // for
    }

    catch (Exception ex) {
    } // try

    finally {
      if (fi != null) {
        try {
          fi.close();
        }

        catch (IOException ex) {
        }
      } // if
    } // try

    // The file is removed after reading so a saved action is picked up only once.
    if (!f.delete()) {
      System.err.println(String.format(activeResourceBundle.getString("trace.message.file.deleting.failed"), f.getAbsolutePath()));
    } // if

    return p;
	} // loadConfiguration

/**
 * Сохранение настроек действия в файл action.cfg в каталоге дистрибутива,
 * если остались файлы, которые не удалось удалить.
 * @return результат выполнения:<ul>
 *   <li>rsSuccess - операция выполнена успешно или не требуется;
 *   <li>rsFailure - произошла ошибка записи настроек.
 * </ul>
 */
  final ResultStatus saveConfiguration() {
    // action.cfg is written only while some files are still waiting for deletion, i.e. when a
    // later run has to continue the work.
    if (filesListToBeDeletedNextTime.isEmpty())
      return ResultStatus.rsSuccess;

    Properties p = new Properties();
    FileOutputStream fo = null;

    try {
      File f = new File(CURRENT_DIST_DIR, "action.cfg");
      fo = new FileOutputStream(f);
      p.put("language", String.valueOf(languageIndex));
      p.put("action", String.valueOf(actionType));
      p.put("jre", jreForAction.jrePath);
      p.put("rmsetting", String.valueOf(removeSettings));
      p.put("strict_mode", String.valueOf(strictModeState));
      p.put("default_provider", String.valueOf(defaultProviderIndex));

      int index = 0;
      for (Object o : modulesForAction) {
        String module = (String)o;
        // Indices are written from 0 without gaps, as loadConfiguration expects.
        p.put("product." + index, module);
        String serialNumber = serialNumbersForInstallation.getProperty(module);
        if (serialNumber == null)
          serialNumber = "";

        p.put("serial." + module, serialNumber);
        ++index;
      } // for

      p.store(fo, null);
      return ResultStatus.rsSuccess;
    }

    catch (Exception ex) {
      return ResultStatus.rsFailure;
    } // try

    finally {
      if (fo != null) {
        try {
          fo.close();
        }

        catch (IOException ex) {
        }
      } // if
    } // try
  } // saveConfiguration


/**
 * Автоматическое выполнение установки/удаления.
 * @return - признак подходящего задания автоматического выполнения;
 */
  public boolean autoExecution(String args[]) {
    if ((args == null) || (args.length == 0))
      return false;

    // Without "-force" the console arguments are not treated as a task at all.
    if (!(Arrays.asList(args)).contains("-force")) {
      return false;
    } // if

    boolean recognized = true;

    if ((Arrays.asList(args)).contains("-strict_mode"))
      strictModeState = StrictModeState.smEnabled;
    IgnoreCaseStringList assocProducts = new IgnoreCaseStringList(PRODUCT_LIST);

    for (int i = 0; i < args.length; i++) {
      String arg = args[i];

      // argValue drops the first character, so "-JCryptoP" is matched against product names as
      // "JCryptoP".
      String argValue = arg.substring(1);

      if (arg.toLowerCase().equalsIgnoreCase("-install"))
        actionType = ActionType.atInstall;
      else
      if (arg.toLowerCase().equalsIgnoreCase("-uninstall"))
        actionType = ActionType.atUninstall;
      else
      if (arg.toLowerCase().equalsIgnoreCase("-rmsetting"))
        removeSettings = true;
      else
      if (arg.toLowerCase().equalsIgnoreCase("-EN"))
        setLanguage(0);
      else
      if (arg.toLowerCase().equalsIgnoreCase("-RU"))
        setLanguage(1);
      else
      if (arg.toLowerCase().equalsIgnoreCase("-jre"))
        setJreForActionByPath(args[++i]);
      else
      if (arg.toLowerCase().equalsIgnoreCase("-default_provider"))
        setDefaultProviderIndex(Integer.valueOf(args[i + 1]));
      else
      if (argValue.toLowerCase().equalsIgnoreCase("JCP"))
        modulesForAction.add(0, "JCP"); // JCP ставится в начало списка
      else {
        int pos = assocProducts.indexOf(argValue);
        if (pos >= 0) {
          String product = (String)assocProducts.get(pos);

          // Зависимые модули добавляются в порядке установки,
          // при удалении - в обратном порядке.
          switch (actionType) {
            case atInstall:
              // Install order puts a module before what it pulls in: J6CF then J6Oscar, and CAdES
              // expands to AdES-core, CAdES, XAdES. The uninstall branch below lists the same sets
              // in reverse.
              if (argValue.equalsIgnoreCase("J6CF")) {
                modulesForAction.add(product);
                modulesForAction.add("J6Oscar");
              }
              else
              if (argValue.equalsIgnoreCase("Rutoken")) {
                modulesForAction.add(product);
              }
              else
              if (argValue.equalsIgnoreCase("CAdES")) {
                modulesForAction.add("AdES-core");
                modulesForAction.add(product);
                modulesForAction.add("XAdES");
              }
              else
              {
                modulesForAction.add(product);
              }
              break;

            case atUninstall:
              if (argValue.equalsIgnoreCase("J6CF")) {
                modulesForAction.add("J6Oscar");
                modulesForAction.add(product);
              }
              else
                if (argValue.equalsIgnoreCase("Rutoken")) {
                    modulesForAction.add(product);
                }
                else              
              if (argValue.equalsIgnoreCase("CAdES")) {
                modulesForAction.add("XAdES");
                modulesForAction.add(product);
                modulesForAction.add("AdES-core");
              }
              else
              {
                modulesForAction.add(assocProducts.get(pos));
              }
              break;
          } // switch
        }
        else {
          for (Object licensedProduct : PRODUCT_LIST) {
            String productID = (String)licensedProduct;
            // Serial options have the form "-serial_<product>" and take the following argument as
            // the value; a missing value gives an empty serial, and i is still advanced.
            if (arg.toLowerCase().equalsIgnoreCase("-serial_" + productID)) {
              String sn = (i + 1 < args.length) ? args[i + 1] : "";
              if (!sn.isEmpty()) {
                // Проверяем серийный номер уже на первом этапе!
                StringBuilder message = new StringBuilder();
                // Validation only (store is false); an empty serial is never checked because
                // checkLicenseByProductOrStore returns 0 for it.
                int checkCode = checkLicenseByProductOrStore(productID, sn, false, message);
                
                if (checkCode != 0) {
                  System.err.println(activeResourceBundle.getString("trace.message.license.invalid.serial"));
                  System.err.println(message);
                  // An invalid serial ends the whole JVM with exit code 1 before any action runs.
                  System.exit(1);
                } // if
              } // if

              serialNumbersForInstallation.put(productID, sn);
              i++;
              break;
            } // if
          } // for
        } // if .. else
      } // if .. else
    } // for

    if (actionType == ActionType.atNone) {
      System.err.println(activeResourceBundle.getString("help.console.force"));
      return false;
    } // if

    // Without "-jre" the action targets the JRE the installer runs in.
    if (jreForAction == null)
      setJreForActionByPath(CURRENT_JRE);

    if (modulesForAction.isEmpty()) {
      System.err.println(activeResourceBundle.getString("help.console.force"));
      return false;
    } // if

    // recognized is never cleared in this method, so reaching this line always enables auto
    // execution.
    return autoExecutionEnabled = recognized;
  } // autoExecution


/**
 * Получение признака автоматического выполнения в консоли.
 */
  public boolean isAutoExecutionEnabled() {
    return autoExecutionEnabled;
  } // isAutoExecutionEnabled


/**
 * Установка режима усиленного контроля использования ключей.
 */
  public void setStrictModeState(StrictModeState strictModeState) {
    this.strictModeState = strictModeState;
  } // setStrictModeState


/**
 * Установка провайдера JCP по умолчанию.
 */
  public void setDefaultProviderIndex(int newDefaultProviderIndex) {
    defaultProviderIndex = newDefaultProviderIndex;
  } // setDefaultProviderIndex


/**
 * {@inheritDoc}
 */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(activeResourceBundle.getString("check.message")).append('\n');
    sb.append("----------------------------").append('\n');
    sb.append(activeResourceBundle.getString("action.action")).append(": ");

    // For atNone no action name is printed.
    switch (actionType) {
      case atInstall:
        sb.append(activeResourceBundle.getString("action.action.installation"));
        break;

      case atUninstall:
        sb.append(activeResourceBundle.getString("action.action.uninstallation"));
        break;
    } // switch

    sb.append('\n').append("----------------------------").append('\n');
    // jreForAction must be set before this is called.
    sb.append(activeResourceBundle.getString("check.jre")).append(' ').append(jreForAction.jrePath);
    sb.append("\n----------------------------").append('\n').append(activeResourceBundle.getString("check.products"));
    if (modulesForAction.contains("JCP")) {
      sb.append("\n ** ").append(activeResourceBundle.getString("products.jcp"));
      sb.append("\n\t").append(activeResourceBundle.getString("check.serial")).append(": ").append(getSerialNumber("JCP"));
      sb.append("\n\t").append(activeResourceBundle.getString("strict.mode")).append(": ");
      if (strictModeState == StrictModeState.smEnabled)
        sb.append(activeResourceBundle.getString("strict.mode.enabled"));
      else
      if (strictModeState == StrictModeState.smDisabled)
        sb.append(activeResourceBundle.getString("strict.mode.disabled"));
    } // if

    if (modulesForAction.contains("JCryptoP"))
      sb.append("\n ** ").append(activeResourceBundle.getString("products.jcryptop"));
    if (modulesForAction.contains("Rutoken"))
      sb.append("\n ** ").append(activeResourceBundle.getString("products.rutoken"));

    if (modulesForAction.contains("J6CF"))
      sb.append("\n ** ").append(activeResourceBundle.getString("products.j6cf"));
    if (modulesForAction.contains("CAdES"))
      sb.append("\n ** ").append(activeResourceBundle.getString("products.cades"));

    if (modulesForAction.contains("cpSSL")) {
      sb.append("\n ** ").append(activeResourceBundle.getString("products.cpssl"));
     sb.append("\n\t").append(activeResourceBundle.getString("check.serial")).append(": ").append(getSerialNumber("cpSSL"));
    } // if

    if (modulesForAction.contains("JCSP")) {
      sb.append("\n  ** ").append(activeResourceBundle.getString("products.jcsp"));
      sb.append("\n\t").append(activeResourceBundle.getString("check.serial")).append(": ").append(getSerialNumber("JCSP"));
    } // if

    sb.append("\n  ** ").append(activeResourceBundle.getString("products.default.provider"));
    sb.append("\n\t").append(PaneDefaultProvider.getDefaultProviderName(defaultProviderIndex));

    sb.append("\n----------------------------");
    return sb.toString();
  } // toString


} // UniversalInstaller
