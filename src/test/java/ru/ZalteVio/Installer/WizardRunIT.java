/*
 * Runs whole actions through the wizard and checks what the fulfilment and final cards report: the
 * status label, the log, the jars left in lib/ext, the final message and the control-pane box.
 * Each test walks to the products card with toProducts, steps on to the check card and calls
 * Wizard.run, which presses Next and polls for up to two minutes until Next is enabled again. The
 * last test skips the form and drives the shared static InstallerForm.universalInstaller directly,
 * so its JRE, callback and action type stay set on that object for whatever uses it afterwards in
 * the same JVM.
 */
package ru.ZalteVio.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.ZalteVio.Installer.InstallerForm.CardType.ctFinal;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.ZalteVio.Installer.installer.BaseInstaller.ActionType;
import ru.ZalteVio.Installer.installer.BaseInstaller.ResultStatus;
import ru.ZalteVio.Installer.installer.GraphicalCallback;

/**
 * Runs through the wizard: the fulfilment and final cards report the run's result.
 */
class WizardRunIT {

    @TempDir
    Path dir;

    @Test
    void installShowsSuccessOnBothCards() throws Exception {
        Path jre = Wizard.standInJre(dir);
        Wizard w = new Wizard();
        // The empty JRE preselects JCP and JCryptoP; the two Next presses pass the products card
        // and the numbers card with empty serials, which are not checked.
        w.toProducts(true, jre);
        w.next();
        w.next();
        w.run();

        assertEquals(WizardIT.EN.getString("process.label.end"), w.read(() -> w.form.lbInstallation.getText()));
        assertTrue(w.read(() -> w.form.tpLog.getText()).contains("Installed JCryptoP"));
        assertTrue(Files.exists(jre.resolve("lib/ext/JCP.jar")) && Files.exists(jre.resolve("lib/ext/JCryptoP.jar")));
        w.next();
        assertEquals(ctFinal, w.card());
        assertEquals(WizardIT.EN.getString("final.message"), w.read(() -> w.form.tpFinal.getText()));
        // A successful install leaves the box for starting the control pane ticked.
        assertTrue(w.read(() -> w.form.cbRunMainPane.isSelected()), "the control pane is offered");
    }

    @Test
    void removalRunsAlongTheRemovalPath() throws Exception {
        Path jre = Wizard.standInJre(dir);
        Path ext = Files.createDirectories(jre.resolve("lib/ext"));
        Files.copy(WizardIT.DIST.resolve("JCP.jar"), ext.resolve("JCP.jar"));
        Files.copy(WizardIT.DIST.resolve("CAdES.jar"), ext.resolve("CAdES.jar"));
        Wizard w = new Wizard();
        // The removal path has no numbers card, so one Next reaches the check card.
        w.toProducts(false, jre);
        w.next();
        w.run();

        assertEquals(WizardIT.EN.getString("process.label.end"), w.read(() -> w.form.lbInstallation.getText()));
        assertFalse(Files.exists(ext.resolve("JCP.jar")) || Files.exists(ext.resolve("CAdES.jar")));
    }

    @Test
    void refusedInstallShowsTheErrorOnBothCards() throws Exception {
        // The stand-in installers refuse a current JDK, such as the one running the tests.
        Wizard w = new Wizard();
        // The test JVM's own folder makes the run fail.
        w.toProducts(true, Path.of(System.getProperty("java.home")));
        w.next();
        w.next();
        w.run();

        assertEquals(WizardIT.EN.getString("process.label.end.error"), w.read(() -> w.form.lbInstallation.getText()));
        w.next();
        assertEquals(WizardIT.EN.getString("final.message.error"), w.read(() -> w.form.tpFinal.getText()));
        // After a failed run, the control-pane box cannot be used.
        assertFalse(w.read(() -> w.form.cbRunMainPane.isEnabled()));
    }

    @Test
    void javaThatCannotStartFailsTheRun() throws Exception {
        Path jre = Wizard.standInJre(dir);
        Wizard w = new Wizard();
        w.toProducts(true, jre);
        // The launcher is deleted after the JRE card accepted the folder, so the check passes but
        // the run cannot start java.
        Files.delete(jre.resolve("bin/java"));
        w.next();
        w.next();
        w.run();

        assertEquals(WizardIT.EN.getString("process.label.end.error"), w.read(() -> w.form.lbInstallation.getText()));
    }

    @Test
    void controlPaneStartsInTheTargetJre() throws Exception {
        Path jre = Wizard.standInJre(dir);
        Files.createDirectories(jre.resolve("lib/ext"));
        Files.copy(WizardIT.DIST.resolve("JCP.jar"), jre.resolve("lib/ext/JCP.jar"));
        List<String> lines = new ArrayList<>();
        // The JRE folder must be set before execute.
        InstallerForm.universalInstaller.setJreForActionByPath(jre.toString());
        InstallerForm.universalInstaller.setGraphicalCallback(new GraphicalCallback() {
            public void update(int percentage) {
            }

            // Synchronized because the ArrayList is not thread-safe and print may be called from
            // the action's own thread.
            public synchronized void print(String text) {
                lines.add(text);
            }
        });
        InstallerForm.universalInstaller.setActionType(ActionType.atShowPane);
        // join waits for the action to end before the result status is read.
        InstallerForm.universalInstaller.execute().join();

        assertEquals(ResultStatus.rsSuccess, InstallerForm.universalInstaller.getLastActionResultStatus());
        assertTrue(lines.contains("exec arg: ru.ZalteVio.JCP.ControlPane.MainControlPane"));
        // MainControlPane prints each jar name in the JRE's lib/ext without ".jar", and "JCP" is
        // one of them.
        assertTrue(lines.contains("JCP"), "the stand-in pane lists the JRE's products");
    }
}
