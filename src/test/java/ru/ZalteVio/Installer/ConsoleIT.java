/*
 * Runs the packaged installer jar in a child JVM with unattended arguments and checks its exit
 * code, its printed output, the jars it leaves in a temporary JRE folder and the system
 * preferences it writes. Each test calls run, which starts the child headless, waits for it to end
 * and stores its standard output and error in out and err for the assertions that follow. Messages
 * are compared against the resource bundles that WizardIT shares, and WizardIT.keepingSettings
 * puts back the preferences that an install changes.
 */
package ru.ZalteVio.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.ZalteVio.Installer.installer.UniversalInstaller;

/**
 * The unattended mode: the packaged installer run with arguments in a child process.
 */
class ConsoleIT {

    /**
     * JUnit gives each test a new empty folder, which holds both the JRE folder and the files that
     * capture output.
     */
    @TempDir
    Path dir;

    /**
     * Standard output of the latest run; each call to run overwrites it, as it does err.
     */
    String out;
    String err;

    /**
     * Returns the child's exit code and blocks with no time limit. The jar path is relative, so
     * the tests need the project root as working directory and an already packaged jar.
     */
    int run(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Djava.awt.headless=true", "-jar", "target/dist/JCPinst.jar"));
        command.addAll(List.of(args));
        File stdout = dir.resolve("out.txt").toFile(), stderr = dir.resolve("err.txt").toFile();
        // Sending both streams to files means the child cannot stall on a full pipe while waitFor
        // waits.
        int code = new ProcessBuilder(command).redirectOutput(stdout).redirectError(stderr).start().waitFor();
        out = Files.readString(stdout.toPath());
        err = Files.readString(stderr.toPath());
        return code;
    }

    @Test
    void installsAndRemovesWithoutTheWizard() throws Exception {
        // The folder starts with only bin/java, so the run itself must create lib/ext.
        Path jre = Wizard.standInJre(dir.resolve("jre"));
        Path ext = jre.resolve("lib/ext");
        assertEquals(0, run("-force", "-install", "-JCP", "-CAdES", "-Rutoken", "-jre", jre.toString(), "-EN"), err);
        // AdES-core and XAdES are not asked for; the CAdES argument brings them in.
        for (String product : new String[] {"JCP", "AdES-core", "CAdES", "XAdES", "Rutoken"}) {
            assertTrue(Files.exists(ext.resolve(product + ".jar")), product);
        }
        assertTrue(out.contains("Installed XAdES") && out.contains(WizardIT.EN.getString("action.completed")), out);

        assertEquals(0, run("-force", "-uninstall", "-JCP", "-CAdES", "-Rutoken", "-jre", jre.toString(), "-EN"), err);
        // Uninstalling with the same arguments also removes the two products that CAdES pulled in.
        assertEquals(0, Files.list(ext).count());
        assertFalse(out.contains("exec arg: -rmsetting"), "settings stay without -rmsetting");
    }

    @Test
    void refusedSerialEndsWithItsReason() throws Exception {
        Path jre = Wizard.standInJre(dir.resolve("jre"));
        // The serial "1-2" is refused for its form before anything is installed, so lib is never
        // created.
        assertEquals(1, run("-EN", "-force", "-install", "-JCP", "-serial_JCP", "1-2", "-jre", jre.toString()));
        assertTrue(err.contains(WizardIT.EN.getString("incorrect_id_form")), err);
        assertTrue(Files.notExists(jre.resolve("lib")));
    }

    @Test
    void forceWithoutProductPrintsTheHelp() throws Exception {
        // Only the Russian help text is checked, not the exit code.
        run("-RU", "-force", "-install");
        assertTrue(err.contains(UniversalInstaller.getResourcePanel_ru().getString("help.console.force")), err);
    }

    @Test
    void installWritesTheSettingsInTheTargetJre() throws Throwable {
        WizardIT.keepingSettings(() -> {
            Path jre = Wizard.standInJre(dir.resolve("jre"));
            assertEquals(0, run("-force", "-install", "-JCP", "-strict_mode", "-default_provider", "1", "-jre", jre.toString()), err);
            // A first sync only notes that another process changed the preferences; the second reads them.
            Preferences.systemRoot().sync();
            Preferences.systemRoot().sync();
            // The child stored -strict_mode as "true" and -default_provider 1 as "1".
            assertEquals("true", WizardIT.CONTROL.get("StrengthenedKeyUsageControl", null));
            assertEquals("1", WizardIT.UTIL.get("PaneDefaultProvider_class_default", null));
        });
    }
}
