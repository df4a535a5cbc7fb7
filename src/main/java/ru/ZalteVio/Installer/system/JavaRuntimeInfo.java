package ru.ZalteVio.Installer.system;

/**
 * Информация о версии Java.
 */
public class JavaRuntimeInfo {

    // Версия из вывода "java -version"
    public String version;
    // Virtual Machine IBM
    public boolean isIbm;
    // 64-bit ли JDK/JRE
    public boolean is64Bit;
    // Путь к JDK/JRE
    public String javaPath;
    // JRE или JDK
    public String kind;

    public JavaRuntimeInfo(final String javaPath, final String kind) {
        final String versionString =
                StreamDrainer.runCommand((new String[]{javaPath, "-version"}));

        // The version is the first quoted text in the output: 'java version "1.8.0_292"' gives
        // 1.8.0_292. Output with no quote gives Unknown.
        String[] tokens = versionString.split("\"");
        if (tokens.length < 2) version = "Unknown";
        else version = tokens[1];

        isIbm = versionString.toUpperCase().contains("IBM");

        // Uppercased so the match ignores case; the "-64" marker counts only for IBM output.
        is64Bit = versionString.toUpperCase().contains("64-BIT")
                || (isIbm && versionString.toUpperCase().contains("-64"));

        this.javaPath = javaPath;
        this.kind = kind;
    }

    public String toString() {
        return "*** JDK/JRE: " + kind + " ***\n\t" + javaPath + ":" +
                "\n\tVersion: " + version +
                "\n\tBitness: " + (is64Bit ? "64-bits" : "32-bits");
    }

    public String describe() {
        return "Version: " + version + ", " + (is64Bit ? "64-bits" : "32-bits");
    }
}
