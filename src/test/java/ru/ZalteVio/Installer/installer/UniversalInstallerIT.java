/*
 * Checks ConsolePane's handling of unattended arguments and of a run's result without starting a
 * process or a form. console builds a pane with the US locale, an empty input stream and a
 * callback that appends every printed line to the lines list, which undefinedActionEndsAsFailure
 * then searches. autoExecution reports whether the arguments form a task, and the getters expose
 * the expanded product list, the settings flag and the JRE chosen.
 */
package ru.ZalteVio.Installer.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import ru.ZalteVio.Installer.core.ConsolePane;

/**
 * The rules of the unattended arguments and of the run's result.
 */
class UniversalInstallerIT {

    /**
     * JUnit makes a new instance for each test, so the list starts empty each time.
     */
    final List<String> lines = new ArrayList<>();

    ConsolePane console() {
        return new ConsolePane(Locale.US, new GraphicalCallback() {
            public void update(int percentage) {
            }

            public synchronized void print(String text) {
                lines.add(text);
            }
        }, new ByteArrayInputStream(new byte[0]));
    }

    @Test
    void productArgumentsExpandInActionOrderIgnoringCase() {
        ConsolePane install = console();
        assertTrue(install.autoExecution(new String[] {"-force", "-install", "-cades", "-jcsp", "-J6CF", "-jcp", "-jre", BaseInstaller.CURRENT_JRE}));
        // Products come out in a fixed order whatever order and case they are given in: -cades
        // expands to AdES-core, CAdES and XAdES, and -J6CF to J6CF and J6Oscar.
        assertEquals(List.of("JCP", "AdES-core", "CAdES", "XAdES", "JCSP", "J6CF", "J6Oscar"), install.getModulesForAction());

        ConsolePane uninstall = console();
        assertTrue(uninstall.autoExecution(new String[] {"-force", "-uninstall", "-CAdES", "-J6CF", "-rmsetting"}));
        // Uninstalling lists the products in reverse of the install order.
        assertEquals(List.of("XAdES", "CAdES", "AdES-core", "J6Oscar", "J6CF"), uninstall.getModulesForAction());
        assertTrue(uninstall.isRemoveSettings());
        assertEquals(BaseInstaller.CURRENT_JRE, uninstall.getJreForAction().jrePath, "without -jre the running JRE");
    }

    @Test
    void argumentsWithoutForceOrTaskAreNoTask() {
        // A task needs -force, an action and at least one product; each of these three lacks one.
        assertFalse(console().autoExecution(new String[] {"-install", "-JCP"}));
        assertFalse(console().autoExecution(new String[] {"-force", "-JCP"}));
        assertFalse(console().autoExecution(new String[] {"-force", "-uninstall"}));
    }

    @Test
    void undefinedActionEndsAsFailure() throws Exception {
        ConsolePane none = console();
        none.setJreForActionByPath(BaseInstaller.CURRENT_JRE);
        // No action type is set, so the run ends as a failure and prints the undefined-action
        // message.
        none.execute().join();
        assertEquals(BaseInstaller.ResultStatus.rsFailure, none.getLastActionResultStatus());
        assertTrue(lines.contains(none.getActiveResourceBundle().getString("action.not.defined")));
    }
}
