/*
 * Stand-in for the product class ru.ZalteVio.JCP.Util.GetProperty,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.Util;

/**
 * Typed reading of system properties.
 */
public final class GetProperty {

    private GetProperty() {
    }

    /**
     * Returns the system property {@code name} as a boolean: "true" or "false" in any case,
     * else {@code defaultValue}.
     */
    public static boolean getBooleanProperty(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        if (value != null) {
            value = value.trim();
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
            if (value.equalsIgnoreCase("false")) {
                return false;
            }
        }
        return defaultValue;
    }
}
