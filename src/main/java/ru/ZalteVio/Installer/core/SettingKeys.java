package ru.ZalteVio.Installer.core;

/**
 * Ключи для свойств настроек
 */
public interface SettingKeys {
    // Язык
    public static final String LANGUAGE_KEY = "language";
    
    // Действие
    public static final String ACTION_KEY = "action";
    
    // JRE
    public static final String JRE_KEY = "jre";
    
    // Удаление настроек
    public static final String RMSETTING_KEY = "rmsetting";
    
    // Строгий режим
    public static final String STRICT_MODE_KEY = "strict_mode";
    
    // Префикс для продукта
    public static final String PRODUCT_PREFIX = "product.";
    
    // Префикс для серийного номера
    public static final String SERIAL_PREFIX = "serial.";
}
