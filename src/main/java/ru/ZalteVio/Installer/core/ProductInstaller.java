/*
 * Installs and removes a set of Java products in a chosen JRE by starting each product's own
 * installer class in a separate java process whose class path is built from the jars in distDir.
 * The selection (products, serials, strictMode, action, JRE) comes from parseArguments or from
 * loadSettings. installProducts then uninstalls every selected product and afterwards installs
 * them all, while uninstallProduct also deletes product jars from the JRE's lib/ext. Jars that
 * cannot be deleted collect in filesToDelete, which writeDeleteList and saveSettings write to
 * distDir for a later run.
 */
package ru.ZalteVio.Installer.core;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import ru.ZalteVio.Installer.util.JavaRuntimeInfo;
import ru.ZalteVio.Installer.util.ProductNameList;
import ru.ZalteVio.Installer.util.SystemInfo;

/**
 * Содержит общие методы, которые управляют процедурой инсталляции.
 * Данный класс абстрагирует функции, которые предоставляет обычная
 * (графическая или консольная) оболочка установщика.
 */

public abstract class ProductInstaller extends InstallerBase
    implements SettingKeys, ProductConstants, CommandLineOptions {

    // информация о текущей инсталляции Java Runtime.
    protected JavaRuntimeInfo jre = null;
    // список выбранных пользователем для установки продуктов.
    private List products = new LinkedList();
    // серийные номера выбранных продуктов.
    private Properties serials = new Properties();
    // список путей к файлам, которые требуют удаления.
    List filesToDelete = new LinkedList();
    // флаг готовности параметров инсталлятора для запуска.
    private boolean validated = false;
    // указатель на состояние параметра strict_mode.
    StrictModeState strictMode = StrictModeState.smUnknown;
    /**
     * Основной конструктор инсталлятора.
     *
     * @param locale  экземпляр {@see java.util.Locale}.
     * @param callback слушатель событий.
     */
    protected ProductInstaller(Locale locale, InstallListener callback) {
        super(callback);
        setLocale(locale);
    }

    // путь к jar-файлу продукта в каталоге lib/ext текущей JRE.
    public File getJarFile(String name) {
        // Without a JRE there is no lib/ext to search, so null is returned and hasJarFile and
        // isJarOutdated treat the jar as absent. jre.kind serves as the JRE home here: kind
        // /opt/jre with name JCP gives /opt/jre/lib/ext/JCP.jar.
        if (this.jre != null) {
            String filePath = this.jre.kind + File.separator + "lib" + File.separator +
                "ext" + File.separator + name + ".jar";
            return new File(filePath);
        }
        return null;
    }
    // анализирует манифесты установленного и устанавливаемого jar-файлов.
    public boolean isJarOutdated(String name, boolean isValid) {
        // There are three outcomes. If the jar is missing from the JRE, or no JRE is set, isValid
        // is returned unchanged. If both manifests can be read, the result says whether the
        // installed one is older. An unreadable manifest or any exception gives false.
        File jarFile = this.getJarFile(name);
        if ((jarFile != null) && jarFile.exists()) {
            try {
                // A jar:file:...!/ URL lets readManifest open the archive through a
                // JarURLConnection instead of reading the file by hand.
                URL jarUrl = new URL("jar:file:" + jarFile.getAbsolutePath() + "!/");
                // The distribution copy is looked up by the same file name under distDir, so the
                // two URLs point to name.jar in two different directories.
                String distJarPath = ProductInstaller.distDir + File.separator + jarFile.getName();
                URL distJarUrl = new URL("jar:file:" + distJarPath + "!/");
                Manifest installedMan = readManifest(jarUrl);
                Manifest distMan = readManifest(distJarUrl);
                // A jar without a manifest yields null from readManifest and falls through to
                // false, so it never counts as outdated.
                if ((installedMan != null) && (distMan != null))
                    return isOlderVersion(installedMan, distMan);
            }
            catch (Exception ex) {
                // nothing
            }
        } else {
            return isValid;
        }
        return false;
    }
    private static Manifest readManifest(URL url) {
        JarFile jarFile = null;
        try {
            // Caching is turned off so getJarFile yields an instance owned by this call, which the
            // finally block may then close.
            JarURLConnection urlcon = (JarURLConnection) url.openConnection();
            urlcon.setUseCaches(false);   /* Disable caching */
            jarFile = urlcon.getJarFile();
            if (jarFile != null) {
                // The Manifest is read into memory here, so it stays usable after the jar is
                // closed; a jar with no manifest gives null.
                return jarFile.getManifest();
            }
        }
        catch (Exception ex) {
            // nothing
        }
        finally {
            try { if (jarFile != null) jarFile.close(); }
            catch (IOException ex) {
                // nothing
            }
        }
        // Reached on any failure, so callers get null instead of an exception.
        return null;
    }
    /**
     * Missing or non-numeric version attributes count as 0.0, so a value like "2.0.1" compares as
     * 0.0. The result is true if the specification version of the installed jar is lower, or it is
     * the same and the implementation version is lower. For example, spec 1.0 / impl 5.0 against
     * 2.0 / 4.0 counts as older, 2.0 / 4.0 against 1.0 / 5.0 does not.
     */
    private static boolean isOlderVersion(Manifest oldMan, Manifest newMan) {
        // сравнение SpecVer
        String specVersion = oldMan.getMainAttributes().getValue("Specification-Version");
        String implVersion = oldMan.getMainAttributes().getValue("Implementation-Version");
        // The values are boxed Doubles and are compared with equals at the end, because == on two
        // boxed values would compare references.
        Double oldSpec = 0.0;
        try { oldSpec = Double.parseDouble(specVersion); } catch (Exception ex) { }
        Double oldImpl = 0.0;
        try { oldImpl = Double.parseDouble(implVersion); } catch (Exception ex) { }

        // так же и для новой манифеста.
        specVersion = newMan.getMainAttributes().getValue("Specification-Version");
        implVersion = newMan.getMainAttributes().getValue("Implementation-Version");

        Double newSpec = 0.0;
        try { newSpec = Double.parseDouble(specVersion); } catch (Exception ex) { }
        Double newImpl = 0.0;
        try { newImpl = Double.parseDouble(implVersion); } catch (Exception ex) { }

        return ((oldSpec < newSpec) || (oldSpec.equals(newSpec) && (oldImpl < newImpl)));
    }
    public boolean hasJarFile(String name) {
        // True only when a JRE is set and name.jar exists in its lib/ext directory.
        File jarFile = this.getJarFile(name);
        if ((jarFile != null) && jarFile.exists())
            return true;
        return false;
    }
    public boolean hasInstallJar(String name) {
        // Checks the copy shipped in distDir, independent of which JRE is selected.
        String filePath = ProductInstaller.distDir + File.separator + name + ".jar";
        File tempFile = new File(filePath);
        return tempFile.exists();
    }
    // задаёт путь к Java Runtime на локальном компьютере.
    public void setJreHome(String jrePath) {
        // The launcher path is derived from the home, so /opt/jre gives /opt/jre/bin/java. The
        // home is kept as the second argument, which getJarFile and saveSettings later read back
        // as jre.kind.
        String javaPath = jrePath + File.separator + "bin" + File.separator + "java";
        this.jre = new JavaRuntimeInfo(javaPath, jrePath);
    }
    public void setJre(JavaRuntimeInfo value) {
        this.jre = value;
    }
    public JavaRuntimeInfo getJre() {
        return this.jre;
    }
    // получение списка продуктов, которые можно установить.
    public abstract List listProducts();
    // возвращает полное имя класса проверки лицензии продукта.
    public abstract String resolveLicenseClass(final String product, final String actualPath);

    /**
     * Очистка списка выбранных для установки продуктов.
     */
    public void clearProducts() {
        // Serials are cleared together with products so no serial outlives the selection of its
        // product.
        products.clear();
        serials.clear();
    }
    /**
     * Добавляет в список выбранных продукт для дальнейшей инсталляции.
     *
     * @param name наименование продукта.
     */
    public void addProduct(String name) {
        // Names are not checked for duplicates, so a name added twice is uninstalled and installed
        // twice by installProducts.
        products.add(name);
    }
    /**
     * Включает в список сведения о серийном номере продукта
     *
     * @param product - наименование продукта.
     * @param serial  - серийный номер.
     */
    public void setSerial(String product, String serial) {
        // A later call for the same product replaces the earlier serial.
        serials.put(product, serial);
    }
    /**
     * Возвращает список на продукты, выбранные для установки.
     *
     * @return список продуктов.
     */
    public List getProducts() {
        // The live list is returned, so changes made by the caller change what installProducts and
        // saveSettings process.
        return products;
    }
    /**
     * Возвращает серийный номер выбранного для установки продукта.
     *
     * @param product - наименование продукта.
     *
     * @return серийный номер или пустая строка, если сведения не найдены.
     */
    public String getSerial(String product) {
        String serial = (String) serials.get(product);
        return serial == null ? "" : serial;
    }
    /**
     * Запускает установщик в асинхронном режиме.
     *
     * @return экземпляр {@see java.lang.Thread} под управлением которого
     * осуществляется установка. Для контроля за процессом надо подключить
     * слушатель событий {@see InstallListener}.
     */
    public Thread runAsync() {
        // The thread is already started when it is returned; a caller that needs the result can
        // join it.
        Thread retval = new Thread(new InstallTask(this));
        retval.start();
        return retval;
    }
    // установка продуктов.
    final int installProducts() {
        int lastProgress = 20;
        int ret = 0;
        listener.onProgress(lastProgress);

        // деинсталляция выбранных продуктов, чтобы переустановить их или
        // изменить состояние.
        int progressStep = (100 - lastProgress) / (products.size() * 2);
        // Every selected product is removed before any install, so the install pass starts from a
        // removed state for reinstalls too. Progress still advances for a JCryptoP entry that is
        // skipped because JCP is selected.
        for (Iterator iter = products.iterator(); iter.hasNext(); ) {
            // получает наименование инсталлируемого продукта.
            String productName = (String) iter.next();
            // вносит изменения только если продукт не является частью VariantTwo JCP
            if (!productName.equalsIgnoreCase("JCryptoP")
                || !products.contains("JCP"))
                ret += this.uninstallProduct(productName, false);
            // смена прогресса инсталляции
            listener.onProgress((lastProgress + progressStep) - 1);
            lastProgress += progressStep;
        }
        // проверка кода возврата после деинсталляции.
        // при ошибке прерывает процесс установки.
        if (ret != 0) return ret;
        // установка модулей.
        for (Iterator iter = products.iterator(); iter.hasNext(); ) {
            // получает наименование инсталлируемого продукта.
            String productName = (String) iter.next();
            // вносит изменения только если продукт не является частью VariantTwo JCP
            if (!productName.equalsIgnoreCase("JCryptoP")
                || !products.contains("JCP"))
                ret += this.installProduct(productName, this.serials.getProperty(productName));
            // Serials come from the serials map, so a product without one passes null and
            // installProduct leaves out the serial flag. Return codes from both passes are summed,
            // so any nonzero code ends the run with that sum.
            listener.onProgress((lastProgress + progressStep) - 1);
            lastProgress += progressStep;
        }
        // проверка кода возврата после установки.
        // при ошибке прерывает процесс установки.
        if (ret != 0) return ret;
        return 0;
    }
    private int removeProducts(final boolean canProgress, final boolean removalSettings) {
        // Removal has a single pass, so the 80 points are split per product; four products give a
        // step of 20. The JCP entry takes no step because it is handled after the loop.
        int lastProgress = 20;
        listener.onProgress(lastProgress);
        int progressStep = (100 - lastProgress) / products.size();
        int ret = 0;
        // деинсталлирует все продукты, кроме JCP
        for (Iterator iter = products.iterator(); iter.hasNext(); ) {
            // получает наименование удаляемого продукта.
            String productName = (String) iter.next();
            // JCP is removed last, and only when every other removal returned 0, so a failure
            // anywhere else leaves JCP installed.
            if (!productName.equalsIgnoreCase("JCP")) {
                ret += this.uninstallProduct(productName, removalSettings);
                listener.onProgress((lastProgress + progressStep) - 1);
                lastProgress += progressStep;
            }
        }
        // проверка кода возврата.
        if (ret != 0)
            return ret;
        else {
            // проверка и деинсталляция JCP
            if (this.products.contains("JCP")) {
                // canProgress only controls this final report of 99; the per-product reports above
                // are always sent.
                ret += this.uninstallProduct("JCP", removalSettings);
                if (canProgress) listener.onProgress(99);
                return ret;
            }
        }
        // Reached when JCP was not selected and every other removal succeeded.
        return 0;
    }
    private int installProduct(String product, String serial) {
        boolean isJCP = product.equalsIgnoreCase("JCP");
        boolean isJCSP = product.equalsIgnoreCase("JCSP");
        // The command is java -cp <class path> <main class> -install -verbose plus an optional
        // serial pair, run by the launcher of the selected JRE.
        List args = new LinkedList();
        args.add(this.jre.javaPath);
        args.add("-cp");
        args.add(buildClassPath());
        // The JCP installer class depends on whether JCryptoP is also selected: VariantTwo with
        // it, VariantOne without it. Every other product takes its class from
        // installerRegistryMap.
        if (isJCP)
            if (this.products.contains("JCryptoP"))
                args.add("ru.ZalteVio.Install.VariantTwo");
            else
                args.add("ru.ZalteVio.Install.VariantOne");
        else
            args.add(installerRegistryMap.get(product));
        // параметры для install.
        args.add("-install");
        args.add("-verbose");
        // добавление серийного номера в параметры установки
        // для каждого продукта.
        if ((serial != null) && !serial.isEmpty()){
            // Only JCP and JCSP take -serial and only cpSSL takes -sslserial; serials of other
            // products are not passed on. execute masks the value that follows either flag in its
            // log.
            if ((isJCP) || (isJCSP)) {
                args.add("-serial");
                args.add(serial);
            } else if (product.equalsIgnoreCase("cpSSL")) {
                    args.add("-sslserial");
                    args.add(serial);
            }
        }
        // Returns the child's exit code, which installProducts counts as success only when it is
        // 0.
        return this.execute(args);
    }
    private int uninstallProduct(String name, boolean needRmSettings) {
        boolean isJCP = name.equalsIgnoreCase("JCP");
        boolean isJCSP = name.equalsIgnoreCase("JCSP");
        List args = new LinkedList();
        args.add(this.jre.javaPath);
        args.add("-cp");
        args.add(buildClassPath());
        if (isJCP) {
            if (this.products.contains("JCryptoP"))
                args.add("ru.ZalteVio.Install.VariantTwo");
            else
                args.add("ru.ZalteVio.Install.VariantOne");
        } else {
            // Unlike installProduct, a product with no registered installer class is reported and
            // counted as failure 1 without starting any process.
            String regValue = (String) this.installerRegistryMap.get(name);
            if (regValue == null) {
                this.listener.onMessage(String.format(bundle.getString("trace.message.installer.not.found"), name));
                return 1;
            }
            args.add(regValue);
        }
        // параметры для uninstall.
        args.add("-uninstall");
        // JCP is removed with -uninstall all, and every other product with a bare -uninstall.
        if (isJCP)
            args.add("all");
        // параметры verbose.
        args.add("-verbose");
        // -rmsetting is added only when the caller asks for settings to be removed as well.
        if (needRmSettings) {
            args.add("-rmsetting");
        }
        int ret = execute(args);
        // после успешной деинсталляции удаляет jar-файлы продукта.
        if (ret == 0) {
            // Jars are deleted only after a 0 exit code. For JCP every name in knownProductList is
            // removed from lib/ext, for other products only name.jar. A jar that cannot be deleted
            // adds 1 to the result and is queued in filesToDelete.
            String jarDirPath = jre.kind + File.separator + "lib" + File.separator + "ext";
            if (isJCP) {
                ret += deleteFiles(jarDirPath, this.knownProductList, "jar", true);
            } else {
                String[] jar = new String[]{name};
                ret += deleteFiles(jarDirPath, Arrays.asList(jar), "jar", true);
            }
        }
        return ret;
    }
    private static String buildClassPath() {
        // Entries are joined with the platform separator, and the path starts with the current
        // directory. On Windows, with JCP and OCF known, the result is
        // .;distDir\JCP.jar;distDir\OCF.jar; with a trailing separator.
        String pathSeparator = SystemInfo.isWindows() ? ";" : ":";
        StringBuilder builder = new StringBuilder();
        builder.append(".").append(pathSeparator);
        Iterator jarNames = knownProductList.iterator();
        String jarName;
        while (jarNames.hasNext()) {
            jarName = (String) jarNames.next();
            builder.append(distDir).append(File.separator);
            builder.append(jarName).append(".jar");
            builder.append(pathSeparator);
        }
        return builder.toString();
    }
    // запускает исполняемый файл с указанным параметрами.
    // [in] cmdList - список параметров.
    protected int execute(List cmdList) {
        Process process = null;
        // stays 1, a failure, when the process cannot start or the wait is interrupted.
        int exitCode = 1;
        // печатаю аргументы перед вызовом
        listener.onMessage("$$ Arguments $$");
        // prevArg holds the previous argument, so the value after -serial or -sslserial is logged
        // as *** while the flag itself is still shown.
        String prevArg = null;
        for (Iterator iter = cmdList.iterator(); iter.hasNext();) {
            String arg = (String)iter.next();
            // серийные номера в журнал не выводятся.
            boolean isSerial = "-serial".equals(prevArg) || "-sslserial".equals(prevArg);
            listener.onMessage("exec arg: " + (isSerial ? "***" : arg));
            prevArg = arg;
        }

        try {
            Runtime runtime = Runtime.getRuntime();
            // The array form of exec passes each argument unchanged, without splitting on spaces,
            // so paths that contain spaces stay whole.
            String[] commands = new String[cmdList.size()];
            for (int i = 0; i < commands.length; i++)
                commands[i] = (String) cmdList.get(i);
            process = runtime.exec(commands);
            // перенаправляет вывод исполняемого файла в листенер.
            InputStreamPumpThread errorPump =
                new InputStreamPumpThread(process.getErrorStream(), jre.isIbm, listener);
            InputStreamPumpThread outputPump =
                new InputStreamPumpThread(process.getInputStream(), jre.isIbm, listener);
            // запускает процесс обслуживания ввода-вывода.
            errorPump.start();
            // Both streams are drained on their own threads before waitFor is called; a child that
            // writes more than the pipe buffers hold would otherwise block and never exit.
            outputPump.start();
            // waitFor returns the child's exit status, and that status becomes the method's
            // result.
            exitCode = process.waitFor();
        }
        // в случае возникновения ошибки ввода-вывода.
        catch (IOException e) {
            listener.onMessage(e.getMessage());
        }
        catch (InterruptedException e) {
            listener.onMessage(e.getMessage());
        }
        finally {
            // destroy runs on every path once the process has started. After a normal exit there
            // is nothing left to stop, and after an interrupted wait it ends the child that is
            // still running.
            if (process != null)
                process.destroy();
        }
        return exitCode;
    }
    private int deleteFiles(String dirName, List prodList, String ext, boolean failOnError) {
        // Only failed deletions count; a missing file is logged as not found and leaves the result
        // unchanged.
        int ret = 0;

        for (Iterator iterator = prodList.iterator(); iterator.hasNext(); ) {
            String fileName = (String) iterator.next();
            // Each name becomes dirName/name.ext, so the name JCP with ext jar gives JCP.jar in
            // that directory.
            File currentFile = new File(dirName, fileName + '.' + ext);
            if (currentFile.exists())
                if (currentFile.delete())
                    listener.onMessage(
                        String.format(
                            bundle.getString("trace.message.file.removed"),
                            currentFile.getAbsolutePath()));
                else {
                    if (failOnError) {
                        listener.onMessage(
                            String.format(
                                bundle.getString("trace.message.file.deleting.failed"),
                                currentFile.getAbsolutePath()));
                        // The absolute path is queued so that writeDeleteList can record it in
                        // del.list. With failOnError false the failure is only logged and the
                        // result stays 0.
                        filesToDelete.add(currentFile.getAbsolutePath());
                        ret = 1;
                    } else {
                        listener.onMessage(
                            String.format(
                                bundle.getString("trace.message.file.deleting.could.not.done"),
                                currentFile.getAbsolutePath()));
                    }
                }
            else
                listener.onMessage(
                    String.format(
                        bundle.getString("trace.message.file.not.found"),
                        currentFile.getAbsolutePath()));
        }
        // Returns 1 if at least one deletion failed while failOnError was set, otherwise 0.
        return ret;
    }
    private int copyFiles(String fromDirName,
                          List productList,
                          String ext, String destDirName,
                          boolean failOnError) {
        // Each name.ext is copied from the source directory to the same name in the destination.
        // The first nonzero result stops the loop and is returned, so later names are not copied.
        for (Iterator iter = productList.iterator(); iter.hasNext(); ) {
            String name = (String) iter.next();
            int ret = copyRecursive(
                new File(fromDirName, name+"."+ext),
                new File(destDirName, name+"."+ext), failOnError);
            if (ret != 0) return ret;
        }
        return 0;
    }
    private int copyRecursive(File fromFile, File toFile, boolean failOnError) {
        if (fromFile.isDirectory()) {
            // An existing target directory is reused, and only a failed mkdir is reported; the
            // result then depends on failOnError.
            if (!toFile.exists() && !toFile.mkdir()) {
                listener.onMessage(
                    String.format(
                        bundle.getString("trace.message.directory.can.not.make"),
                        toFile.getAbsolutePath())
                );
                return failOnError ? 1 : 0;
            }
            String list[] = fromFile.list();
            int sz = list.length;
            for (int i = 0; i < sz; i++) {
                // The results of copying the children are not checked, so a failed file inside a
                // directory does not stop its other entries.
                copyRecursive(
                    new File(fromFile, list[i]),
                    new File(toFile, list[i]), failOnError);
            }
        } else {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(fromFile);
                out = new FileOutputStream(toFile);
                // Copies in chunks of 1024 bytes until read reports the end of the stream.
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                this.listener.onMessage(
                    String.format(bundle.getString("trace.message.file.copied"),
                    fromFile.getAbsolutePath(), toFile.getAbsolutePath()));
                // Success returns 0 from inside the try, and the finally block still closes both
                // streams.
                return 0;
            } catch (Exception ex) {
                // Any failure to open, read or write lands here, and the method then falls through
                // to the failOnError result below.
                listener.onMessage(ex.getMessage());
            } finally {
                try {
                    if (in != null) in.close();
                } catch (IOException ex) {
                    // nothing
                }
                try {
                    if (out != null) out.close();
                } catch (IOException ex) {
                    // nothing
                }
            }
        }
        return failOnError ? 1 : 0;
     }
    // открытие панели управления JCP.
    final int openControlPanel() {
        // No -cp is passed, so the control panel class must be found by the started runtime on its
        // own. The call blocks until the panel's process exits, because execute waits for it.
        List args = new LinkedList();
        args.add(jre.javaPath);
        args.add("ru.ZalteVio.JCP.ControlPane.MainControlPane");
        return execute(args);
    }
    // завершение программы.
    public int exit() {
        // System.exit does not return, so the return below only satisfies the signature; the
        // process ends with status 2.
        System.exit(2);
        return 0;
    }
    // проверка лицензии.
    public int verifyLicense(String product, String serial, StringBuilder error) {
        // An empty or null serial is not checked and counts as success, 0.
        if ((serial != null) && !serial.isEmpty()) {
            // The checking class is looked up by product in pluginRegistryMap. If there is none,
            // error names the product and 1 is returned.
            String licName = (String) pluginRegistryMap.get(product);
            if (licName == null) {
                error.append(
                    String.format(bundle.getString(
                        "trace.message.license.class.not.found"), product));
                error.append("\n");
                return 1;
            } else try {
                // поиск класса проверки ключа.
                Class c = jarLoader.loadClass(licName);
                // создаёт экземпляр класса проверки лицензии и передаёт серийный номер.
                Constructor ctor = c.getConstructor(new Class[]{String.class, String.class, String.class});
                // The checker is built through its (String, String, String) constructor, with only
                // the third argument, the serial, set.
                Object obj = ctor.newInstance(new Object[]{null, null, serial});
                // вызываемый метод возвращает код проверки, отрицательное
                // значение означает, что лицензия не верна.
                Method method = c.getMethod("verifyLicense", new Class[]{Object.class, Boolean.TYPE});
                try {
                    // verifyLicense(Object, boolean) is called with null and true. A negative
                    // status becomes an exception whose text from getErrorMessage is added to
                    // error and gives 1; zero or more gives 0.
                    int licStatus = ((Integer) method.invoke(obj, new Object[]{null, true})).intValue();
                    if (licStatus < 0)
                        throw new Exception(getErrorMessage(licStatus));
                    return 0;
                }
                catch (Exception ex) {
                    error.append(ex);
                    return 1;
                }
            } catch (Exception ex) {
                // Failures to load, construct or look up the method land here. The cause chain is
                // walked to the first non-null message, so an InvocationTargetException without a
                // message shows its cause's text.
                String message = ex.getMessage();
                Throwable cause = ex.getCause();
                while ((message == null) && (cause != null)) {
                    message = cause.getMessage();
                    cause = cause.getCause();
                }
                ex.printStackTrace();
                error.append("Exception: ").append(message).append(ex.toString());
                return 1;
            } catch (Error rtex) {
                // Errors thrown while loading or linking the class are caught as well, so the
                // caller only sees status 1 and the text in error.
                rtex.printStackTrace();
                error.append("Error: ").append(rtex.getMessage());
                return 1;
            }
        }
        return 0;
    }
    // проверка типа лицензии от JCSP.
    public int queryCspLicenseType(StringBuilder errorText) {
        try {
            Class capi = jarLoader.loadClass("ru.ZalteVio.JCSP.MSCAPI.CAPI");
            if (capi == null) {
                errorText.append("ru.ZalteVio.JCSP.MSCAPI.CAPI");
                errorText.append(" not found");
                return -1;
            } else {
                Method method =
                    capi.getMethod("getCSPLicenseType", new Class[] {});
                if (method == null) return -1;
                // The static, argument-free getCSPLicenseType is called with a null target, and
                // its int is returned unchanged.
                return ((Integer)method.invoke(null, new Object[]{})).intValue();
            }
        } catch (Exception ex) {
            // Every failure returns -1, with the same walk along the cause chain for a message as
            // in verifyLicense.
            String message = ex.getMessage();
            Throwable cause = ex.getCause();
            while ((message == null) && (cause != null)) {
                message = cause.getMessage();
                cause = cause.getCause();
            }
            ex.printStackTrace();
            errorText.append("Exception: ").append(message).append(ex.toString());
            return -1;
        } catch (Error rtex) {
            rtex.printStackTrace();
            errorText.append("Error: ").append(rtex);
            return -1;
        }
    }

    final InstallResult writeDeleteList() {
        // With nothing queued, no file is written and success is returned.
        if (this.filesToDelete.isEmpty()) {
            return InstallResult.rsSuccess;
        } else {
            BufferedWriter buffer = null;
            FileWriter writer = null;
            InstallResult res = InstallResult.rsFailure;
            try {
                // del.list in distDir gets one absolute path per line, in the order deleteFiles
                // queued them.
                File dstfile = new File(this.distDir, "del.list");
                writer = new FileWriter(dstfile);
                buffer = new BufferedWriter(writer);
                for (Iterator iter = this.filesToDelete.iterator(); iter.hasNext(); ) {
                    String currFile = (String) iter.next();
                    buffer.write(currFile + "\n");
                }
                // Set only after every line has been written, so any exception leaves rsFailure.
                res = InstallResult.rsSuccess;
            } catch (Exception ex) {
                // nothing
            } finally {
                try {
                    // Closing the BufferedWriter flushes it and also closes the FileWriter under
                    // it.
                    if (buffer != null)
                        buffer.close();
                } catch (IOException ioe) {
                    // nothing
                }
            }
            return res;
        }
    }
    public Properties loadSettings() {
        // Saved settings are read only on Windows; on other systems null is returned and the file
        // is not touched.
        if (!SystemInfo.isWindows())
            return null;
        // действие программы с продуктами.
        Properties ps = new Properties();
        FileInputStream fin = null;
        File f = new File(this.distDir, "action.cfg");
        // Also null when action.cfg is absent, which tells the caller that no saved run exists.
        if (!f.exists()) return null;
        try {
            fin = new FileInputStream(f);
            ps.load(fin);
            String temp = ps.getProperty("action", String.valueOf(ActionType.atNone));
            if (temp != null) {
                // The action is stored as an index into ActionType.copyValues(), matching the
                // ordinal that saveSettings writes.
                int ai = Integer.parseInt(temp);
                this.action = ActionType.copyValues()[ai];
            }
            if (this.action == ActionType.atNone) {
                // Returning here skips the delete below, so a file whose action is none stays in
                // place.
                return null;
            }

            temp = ps.getProperty("language", String.valueOf(0));
            if (temp != null) {
                // The language index is applied at once through setLanguage, so bundle texts used
                // later in the run follow it.
                this.language = Integer.parseInt(temp);
                this.setLanguage(this.language);
            }

            // jre holds the JRE home and falls back to javaHome; setJreHome derives the launcher
            // path from it.
            temp = ps.getProperty("jre", this.javaHome);
            if (temp != null) {
                this.setJreHome(temp);
            }
            // по умолчанию настройки удаляются только при деинсталляции.
            String def = this.action == ActionType.atInstall ? "false" : "true";
            temp = ps.getProperty("rmsetting", def);
            if (temp != null) {
                this.verbose = Boolean.valueOf(temp).booleanValue();
            }

            // получает значение strict_mode (если задано).
            temp = ps.getProperty("strict_mode");
            if (temp != null) {
                // strict_mode is changed only when the key is present, so a file without it keeps
                // the current state.
                this.strictMode = StrictModeState.byName(temp);
            }

            Set keys = ps.keySet();
            int count = 0;
            String key;
            String value;
            for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
                key = (String) iter.next();
                // A lastIndexOf result of 0 means the key starts with product. and contains it
                // nowhere else, so only product.N keys are counted.
                int idx = key.lastIndexOf("product.");
                if (idx == 0)
                    count++;
            }
            // Products are read as product.0 up to count - 1, each with serial.<name> defaulting
            // to empty. product.0=JCP, product.1=cpSSL and serial.cpSSL=X add JCP and then cpSSL,
            // with serials empty and X.
            for (int i=0; i < count; i++) {
                value = ps.getProperty("product." + i);
                String serial = ps.getProperty("serial." + value);
                if (serial == null) serial = "";
                // Each entry is inserted at index i, so loaded products go in front of any already
                // in the list while keeping their saved order.
                this.products.add(i, value);
                this.serials.put(value, serial);
            }

         } catch (Exception ex) {
             // nothing
         } finally {
             try {
                 if (fin != null)
                     fin.close();
             } catch (IOException ex) {
                 // nothing
             }
         }
         // The file is deleted after reading, so saved settings are applied by a single run; a
         // failed delete is reported on stderr.
         boolean success = f.delete();
         if (!success) {
            System.err.println(
                String.format(
                    bundle.getString("trace.message.file.deleting.failed"),
                    f.getAbsolutePath()));
         }

        // The properties are returned even when parsing stopped partway on an exception.
        return ps;
    }

    final InstallResult saveSettings() {
        // Settings are written only while filesToDelete holds entries; otherwise nothing is saved
        // and success is returned.
        if (this.filesToDelete.isEmpty()) {
            return InstallResult.rsSuccess;
        } else {
            Properties ps = new Properties();
            FileOutputStream fos = null;
            InstallResult res = InstallResult.rsFailure;
            try {
                File dstfile = new File(this.distDir, "action.cfg");
                fos = new FileOutputStream(dstfile);
                // The keys match what loadSettings reads: action as an ordinal, jre as jre.kind,
                // the verbose flag as rmsetting and strict_mode by its string form.
                ps.put("language", String.valueOf(this.language));
                ps.put("action", String.valueOf(this.action.ordinal()));
                ps.put("jre", this.jre.kind);
                ps.put("rmsetting", String.valueOf(this.verbose));
                ps.put("strict_mode", String.valueOf(this.strictMode));
                int i = 0;
                // сохраняет набор продуктов и серийных номеров.
                String productName, serialNumber;
                // Products are numbered from 0 in list order, so loadSettings restores the same
                // order; missing serials are saved as empty strings.
                for (Iterator iter = this.products.iterator(); iter.hasNext(); i++) {
                    productName = (String)iter.next();
                    ps.put("product." + i, productName);
                    serialNumber = this.serials.getProperty(productName);
                    if (serialNumber == null) serialNumber = "";
                    ps.put("serial." + productName, serialNumber);
                }
                ps.store(fos, null);
                res = InstallResult.rsSuccess;
            } catch (Exception ex) {
                // nothing
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException ioe) {
                    // nothing
                }
            }
            return res;
        }
    }

    public boolean parseArguments(String[] args) {
        // если параметры не заданы
        if ((args == null) || (args.length == 0)) return false;
        // конвертирует параметры в список и если не задан "force", выходит.
        List argsList = Arrays.asList(args);
        // -force may appear anywhere. Without it nothing is parsed, false is returned and the
        // installer stays unvalidated.
        if (!argsList.contains("-force"))
            return false;
        // определяет, задан ли strict_mode
        if (argsList.contains("-strict_mode"))
            this.strictMode = StrictModeState.smEnabled;
        // создаёт альтернативный список продуктов для ссылок на записи реестра
        ProductNameList tempList =
            new ProductNameList(this.productRegistryList);
        String arg, param;
        // Arguments are handled left to right, and a product name only counts once an action is
        // set. If -install comes earlier the product is added; if no action is set yet it is
        // ignored.
        for (int i = 0; i < args.length; i++) {
            arg = args[i];
            // param drops the first character, so -OCF gives OCF for the product lookup.
            param = arg.substring(1);
            // The switch names are matched without regard to case, so -Install and -INSTALL are
            // the same.
            if (arg.toLowerCase().equalsIgnoreCase("-install")) {
                this.action = ActionType.atInstall;
            } else if (arg.toLowerCase().equalsIgnoreCase("-uninstall")) {
                this.action = ActionType.atUninstall;
            } else if (arg.toLowerCase().equalsIgnoreCase("-rmsetting")) {
                this.verbose = true;
            } else if (arg.toLowerCase().equalsIgnoreCase("-EN")) {
                this.language = 0;
            } else if (arg.toLowerCase().equalsIgnoreCase("-RU")) {
                this.language = 1;
            } else if (arg.toLowerCase().equalsIgnoreCase("-jre")) {
                // -jre takes the next argument as the JRE home and skips it in the loop.
                this.setJreHome(args[i+1]);
                i++;
            } else {
                if (param.toLowerCase().equalsIgnoreCase("JCP")) {
                    // JCP is put at the front so it is processed before every other product.
                    this.products.add(0, "JCP");
                } else {
                    int idx = tempList.indexOf(param);
                    if (idx >= 0) {
                        // On install the companion Oscar or J6Oscar comes after its product; on
                        // uninstall it comes first, so the companion is removed before the
                        // product.
                        switch (this.action) {
                            case atInstall:
                                this.products.add(tempList.get(idx));
                                if (param.equalsIgnoreCase("OCF")) {
                                    this.products.add("Oscar");
                                }
                                if (param.equalsIgnoreCase("J6CF")) {
                                    this.products.add("J6Oscar");
                                }
                                break;
                            case atUninstall:
                                if (param.equalsIgnoreCase("OCF")) {
                                    this.products.add("Oscar");
                                }
                                if (param.equalsIgnoreCase("J6CF")) {
                                    this.products.add("J6Oscar");
                                }
                                this.products.add(tempList.get(idx));
                                break;
                        }
                    }
                }
                // Separately, each registry product is tried as a -serial_<name> switch. The next
                // argument is its serial, or an empty string at the end of args.
                for (Iterator iter = this.productRegistryList.iterator(); iter.hasNext(); ) {
                    String prod = (String) iter.next();
                    if (arg.toLowerCase().equalsIgnoreCase("-serial_" + prod)) {
                        String prodSerial = ((i+1) < args.length) ? args[i+1] : "";
                        // проверка введённого серийного номера на корректность.
                        if (!prodSerial.isEmpty()) {
                            StringBuilder errorText = new StringBuilder();
                            // A serial that fails verifyLicense ends the whole process with status
                            // 1 after the reason is printed.
                            if (verifyLicense(prod, prodSerial, errorText) != 0) {
                                System.err.println(bundle.getString("trace.message.license.invalid.serial"));
                                System.err.println(errorText);
                                System.exit(1);
                            }
                        }
                        // The serial is stored even when empty, and the outer loop skips over its
                        // value.
                        this.serials.put(prod, prodSerial);
                        i++;
                    }
                }
            }
        }
        // exit if no action
        if (this.action == ActionType.atNone) {
            // Without an install or uninstall action, help is printed and the arguments are
            // rejected.
            System.err.println(bundle.getString("help.console.force"));
            return false;
        }
        // задаёт путь к JVM, если он ещё не задан.
        if (this.jre == null) this.setJreHome(this.javaHome);
        // если ничего не указано.
        if (this.products.isEmpty()) {
            // With no product chosen, the same help is printed and the run is not validated.
            System.err.println(bundle.getString("help.console.force"));
            return false;
        }
        // validated is set only here, once an action, a JRE and at least one product are in place;
        // isReady reports it.
        this.validated = true;
        return true;
    }

    public boolean isReady() {
        return validated;
    }

    public void setStrictMode(StrictModeState value) {
        this.strictMode = value;
    }
    // текстовое представление класса.
    @Override
    public String toString() {
        StringBuilder retval = new StringBuilder();
        retval.append(bundle.getString("check.message")).append("\n----------------------------\n");
        retval.append(bundle.getString("action.action")).append(": ");
        switch (this.action) {
            // For any other action the label is left without a value.
            case atInstall: retval.append(bundle.getString("action.action.installation")); break;
            case atUninstall: retval.append(bundle.getString("action.action.uninstallation")); break;
        }
        retval.append("\n----------------------------\n");
        // jre.kind is read directly, so a JRE must be set before this is called.
        retval.append(bundle.getString("check.jre")).append(" ").append(this.jre.kind).append("\n----------------------------");
        retval.append("\n").append(bundle.getString("check.products"));
        // Products appear in a fixed order rather than selection order, and only the names handled
        // below are listed. Serials are shown only for JCP, cpSSL and JCSP.
        if (this.products.contains("JCP")) {
            retval.append("\n ** ").append(bundle.getString("products.jcp"));
            retval.append("\n\t").append(bundle.getString("check.serial")).append(": ");
            retval.append(getSerial("JCP"));
            // параметр strict_mode, если задан.
            retval.append("\n\t").append(bundle.getString("strict.mode")).append(": ");
            // With smUnknown the strict mode label is printed with nothing after it.
            if (this.strictMode == StrictModeState.smEnabled)
                retval.append(bundle.getString("strict.mode.enabled"));
            else if (this.strictMode == StrictModeState.smDisabled)
                retval.append(bundle.getString("strict.mode.disabled"));
        }
        if (this.products.contains("JCryptoP"))
            retval.append("\n ** ").append(bundle.getString("products.jcryptop"));
        if (this.products.contains("OCF"))
            retval.append("\n ** ").append(bundle.getString("products.ocf"));
        if (this.products.contains("J6CF"))
            retval.append("\n ** ").append(bundle.getString("products.j6cf"));
        if (this.products.contains("CAdES"))
            retval.append("\n ** ").append(bundle.getString("products.cades"));
        if (this.products.contains("cpSSL")) {
            retval.append("\n ** ").append(bundle.getString("products.cpssl"));
            retval.append("\n\t").append(bundle.getString("check.serial")).append(": ");
            retval.append(getSerial("cpSSL"));
        }
        if (this.products.contains("JCSP")) {
            retval.append("\n  ** ").append(bundle.getString("products.jcsp"));
            retval.append("\n\t").append(bundle.getString("check.serial")).append(": ");
            retval.append(getSerial("JCSP"));
        }
        retval.append("\n----------------------------");
        return retval.toString();
    }
}
