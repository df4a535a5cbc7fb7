/*
 * Shared installer constants: product name strings, fully qualified installer class names held as
 * strings, and collection instances. The collections are built once when the interface initializes
 * and are shared by every class that reads them.
 */
package ru.ZalteVio.Installer.installer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Константы, связанные с продуктами и способами их установки
 */
public interface ProductConstants {

    // Продукты инсталлера
    public static final String PRODUCT_JCP = "JCP";
    public static final String PRODUCT_JCRYPTOP = "JCryptoP";
    public static final String PRODUCT_CPSSL = "cpSSL";
    public static final String PRODUCT_JCSP = "JCSP";
    public static final String PRODUCT_OCF = "OCF";
    public static final String PRODUCT_OSCAR = "Oscar";
    public static final String PRODUCT_J6CF = "J6CF";
    public static final String PRODUCT_J6OSCAR = "J6Oscar";
    public static final String PRODUCT_CADES = "CAdES";
    public static final String PRODUCT_XADES = "XAdES";
    public static final String PRODUCT_ADES_CORE = "AdES-core";
    public static final String PRODUCT_JCPINST = "JCPinst";

    // Классы установщиков
    public static final String VARIANT_ONE_INSTALLER_CLASS =
    		"ru.ZalteVio.Install.VariantOne";
    /**
     * Class names are plain strings here, so a misspelled name is not caught at compile time.
     */
    public static final String VARIANT_TWO_INSTALLER_CLASS =
    		"ru.ZalteVio.Install.VariantTwo";

    public static final String JCRYPTOP_INSTALLER_CLASS =
    		"ru.ZalteVio.Crypto.JCryptoPInstaller";
    public static final String OCF_INSTALLER_CLASS =
    		"ru.ZalteVio.JCP.KeyStore.OCF.Install";
    public static final String OSCAR_INSTALLER_CLASS = 
    		"ru.ZalteVio.JCP.KeyStore.Oscar.Installer";
    public static final String J6CF_INSTALLER_CLASS =
    		"ru.ZalteVio.JCP.KeyStore.J6CF.Install";
    public static final String J6OSCAR_INSTALLER_CLASS =
    		"ru.ZalteVio.JCP.KeyStore.J6Oscar.Install";
    public static final String CADES_INSTALLER_CLASS =
    		"ru.ZalteVio.CAdES.installer.Install";
    public static final String ADES_INSTALLER_CLASS =
    		"ru.ZalteVio.AdES.installer.AdESInstall";
    public static final String XADES_INSTALLER_CLASS =
    		"ru.ZalteVio.XAdES.installer.XAdESInstall";
    public static final String TLS_INSTALLER_CLASS =
    		"ru.ZalteVio.ssl.JTLSInstall";
    public static final String JCSP_INSTALLER_CLASS =
    		"ru.ZalteVio.JCSP.JCSPInstaller";

    /**
     * Also a class name string, separate from the per-product installer classes above.
     */
    public static final String CAPI_CLASS = "ru.ZalteVio.JCSP.MSCAPI.CAPI";

    /**
     * A single DefaultProductList instance created at interface initialization; every reader of
     * PRODUCT_LIST sees the same object.
     */
    public static final List PRODUCT_LIST
            = new DefaultProductList();

    /**
     * One shared ProductInstallers map; like the other collection constants here, it is built once
     * for all users.
     */
    public static final Map PRODUCT_INSTALLERS
            = new ProductInstallers();

    // Список известных продуктов
    public static final List DEPENDENCIES_JCP
            = new KnownProductList();

    // Класс панели управления
    public static final String MAIN_CONTROL_PANE_CLASS =
            "ru.ZalteVio.JCP.ControlPane.MainControlPane"; //NON-NLS

    /**
     * One shared LicenseClassMap instance, created at interface initialization.
     */
    public static final Map LICENSE_CLASSES = new LicenseClassMap();

    // Серийные номера по умолчанию для восстановления лицензий: не заданы
    public static final Map PATCH_LICENSE_SERIALS = Collections.emptyMap();

    // Лицензируемые продукты, проверяемые самотестами, и их jar-архивы в lib/ext
    public static final Map PATCH_JAR_SELF_TESTS_JCP = Map.of("JCP", "JCP.jar", "cpSSL", "cpSSL.jar");
    /**
     * Map.of maps are immutable, so callers cannot add entries, and their iteration order is
     * unspecified. Keys match the product constants above; for example, "JCryptoP" equals
     * PRODUCT_JCRYPTOP and maps to its jar name.
     */
    public static final Map PATCH_JAR_SELF_TESTS_CRYPT = Map.of("JCryptoP", "JCryptoP.jar");
    public static final Map PATCH_JAR_SELF_TESTS_JAVA_CSP = Map.of("JCSP", "JCSP.jar");
}
