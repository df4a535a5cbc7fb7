/*
 * Drives the graphical installer in process through the Wizard helper, which clicks buttons, types
 * and reads components on the event thread, reaching private ones by field name. Each test builds
 * a JRE folder holding a copied launcher, sometimes with jars from the build copied into lib/ext,
 * then checks which card shows, which product boxes are ticked, when Next is enabled and which
 * texts appear against the English and Russian bundles. Tests that touch the two system
 * preferences an install writes wrap their bodies in keepingSettings, so the stored values are put
 * back even when an assertion fails; ConsoleIT and WizardRunIT use the constants defined here.
 */
package ru.ZalteVio.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.ZalteVio.Installer.InstallerForm.CardType.*;

import java.awt.HeadlessException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import ru.ZalteVio.Installer.installer.UniversalInstaller;

/**
 * The wizard's cards, texts and product rules, driven through its own buttons and boxes.
 */
class WizardIT {

    /**
     * Relative to the working directory; the jars come from the packaged build.
     */
    static final Path DIST = Path.of("target/dist");
    static final ResourceBundle EN = UniversalInstaller.getResourcePanel_en();
    /**
     * Both nodes are in the system root, so their values are shared with child processes and with
     * later test runs.
     */
    static final Preferences CONTROL = Preferences.systemRoot().node("/ru/ZalteVio/JCP/tools/Control");
    static final Preferences UTIL = Preferences.systemRoot().node("/ru/ZalteVio/JCP/Util");

    @TempDir
    Path dir;

    @Test
    void languageChoiceSwitchesTheTexts() throws Exception {
        Wizard w = new Wizard();
        // The licence pane is private, so part reaches it by reflection.
        JTextPane licence = w.part("tpLicenseAgreement");

        // Index 0 gives English and index 1 Russian, as the bundle comparisons show.
        w.language(0);
        assertEquals(EN.getString("Next"), w.read(() -> w.form.btNext.getText()));
        assertEquals(EN.getString("action.remove"), w.read(() -> w.form.rbRemove.getText()));
        String english = w.read(licence::getText);
        assertTrue(w.read(() -> w.form.btNext.isEnabled()), "Next leaves the language card");

        w.language(1);
        ResourceBundle ru = UniversalInstaller.getResourcePanel_ru();
        assertEquals(ru.getString("Next"), w.read(() -> w.form.btNext.getText()));
        assertEquals(ru.getString("action.remove"), w.read(() -> w.form.rbRemove.getText()));
        assertNotEquals(english, w.read(licence::getText));
        // The Russian licence must differ from the English one and hold at least one Cyrillic
        // character.
        assertTrue(w.read(licence::getText).chars().anyMatch(c -> Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CYRILLIC));
    }

    @Test
    void cardsStepAlongTheInstallAndTheRemovalPath() throws Exception {
        Path jre = Wizard.standInJre(dir);
        // With JCP already installed, the removal path below has a product to offer.
        Files.createDirectories(jre.resolve("lib/ext"));
        Files.copy(DIST.resolve("JCP.jar"), jre.resolve("lib/ext/JCP.jar"));
        Wizard w = new Wizard();
        w.language(0);

        w.next();
        assertEquals(ctAction, w.card());
        w.next();
        assertEquals(ctAgreement, w.card());
        assertFalse(w.read(() -> w.form.btNext.isEnabled()), "Next waits for the agreement");
        w.click(w.form.rbAgree);
        w.next();
        w.type(w.form.tfJREPath, jre.toString());
        w.next();
        assertEquals(ctProducts, w.card());
        // The JRE already holds the build's JCP, so nothing is preselected (see
        // preselectionFollowsWhatTheJreHolds), and Next would stay disabled; ticking this box
        // gives the install something to do.
        w.click("cbJ6OCF");
        w.next();
        assertEquals(ctNumbers, w.card());
        w.next();
        assertEquals(ctCheck, w.card());
        // Previous walks back from the check card through every card of the install path in
        // reverse.
        for (InstallerForm.CardType back : new InstallerForm.CardType[] {ctNumbers, ctProducts, ctJRE, ctAgreement, ctAction}) {
            w.click(w.form.btPrevious);
            assertEquals(back, w.card());
        }

        // The removal path goes from the action card straight to the JRE card, with no agreement.
        w.click(w.form.rbRemove);
        w.next();
        assertEquals(ctJRE, w.card());
        w.type(w.form.tfJREPath, jre.toString());
        w.next();
        assertEquals(ctProducts, w.card());
        assertTrue(w.read(() -> w.form.cbJCP.isSelected()), "the installed JCP is offered for removal");
        w.next();
        // Removal skips the numbers card, so Previous from the check card returns to the products
        // card, and two more presses reach the action card.
        assertEquals(ctCheck, w.card());
        w.click(w.form.btPrevious);
        assertEquals(ctProducts, w.card());
        w.click(w.form.btPrevious);
        w.click(w.form.btPrevious);
        assertEquals(ctAction, w.card());
    }

    @Test
    void typedSerialIsRefusedAndEmptyOneIsNotChecked() throws Exception {
        Wizard w = new Wizard();
        w.toProducts(true, Wizard.standInJre(dir));
        w.next();
        JTextField serial = w.part("tfJCPSn");
        // A serial of the right shape but wrong content.
        w.type(serial, "ABCDE-12345-ABCDE-12345-ABCDE");

        // Headless, the refusal's dialog cannot open: the card stays.
        ExecutionException refused = assertThrows(ExecutionException.class, w::next);
        // The refusal's error reaches the test wrapped by the FutureTask that ran it on the event
        // thread.
        assertInstanceOf(HeadlessException.class, refused.getCause());
        assertEquals(ctNumbers, w.card());
        StringBuilder reason = new StringBuilder();
        // Returns 1 and fills reason; the form passes here but the hash does not, unlike
        // ConsoleIT's "1-2", which fails on its form.
        assertEquals(1, InstallerForm.universalInstaller.checkLicenseByProductOrStore("JCP", "ABCDE-12345-ABCDE-12345-ABCDE", false, reason));
        assertEquals(EN.getString("incorrect_id_hash"), reason.toString());

        w.type(serial, "");
        // An empty serial is not checked at all, and the stored serial stays empty.
        w.next();
        assertEquals(ctCheck, w.card());
        assertEquals("", InstallerForm.universalInstaller.getSerialNumber("JCP"));
    }

    @Test
    void dependentProductsTickTheirBase() throws Exception {
        Wizard w = new Wizard();
        w.toProducts(true, Wizard.standInJre(dir));
        JCheckBox jcryptop = w.form.cbJCryptoP, cades = w.part("cbCAdES"), rutoken = w.part("cbRutoken"), j6cf = w.part("cbJ6OCF");
        // For an empty JRE, JCP and JCryptoP start ticked.
        assertTrue(w.read(() -> w.form.cbJCP.isSelected() && jcryptop.isSelected()), "a JRE without JCP gets JCP and JCryptoP");

        w.click(w.form.cbJCP);
        assertFalse(w.read(jcryptop::isSelected), "JCryptoP follows JCP");
        // With nothing ticked, Next is disabled.
        assertFalse(w.read(() -> w.form.btNext.isEnabled()), "nothing to install");

        // Ticking CAdES also ticks JCP and J6OCF.
        w.click(cades);
        assertTrue(w.read(() -> w.form.cbJCP.isSelected() && j6cf.isSelected()));
        assertTrue(w.read(() -> w.form.btNext.isEnabled()));
        // These clicks undo CAdES and JCP before Rutoken is tried alone.
        w.click(cades);
        w.click(w.form.cbJCP);
        w.click(rutoken);
        assertTrue(w.read(() -> w.form.cbJCP.isSelected() && j6cf.isSelected()));
        w.click(w.form.cbJCP);
        // Ticking JCryptoP alone ticks JCP again.
        w.click(jcryptop);
        assertTrue(w.read(() -> w.form.cbJCP.isSelected()));
    }

    @Test
    void preselectionFollowsWhatTheJreHolds() throws Exception {
        Path jre = Wizard.standInJre(dir);
        Path ext = Files.createDirectories(jre.resolve("lib/ext"));
        Files.copy(DIST.resolve("JCP.jar"), ext.resolve("JCP.jar"));
        Wizard w = new Wizard();
        w.toProducts(true, jre);
        // A JCP jar equal to the build's is not offered for reinstall.
        assertFalse(w.read(() -> w.form.cbJCP.isSelected()), "the installed JCP is as new as the distributive's");
        assertFalse(w.read(() -> w.form.cbJCryptoP.isSelected()), "JCP without JCryptoP keeps it so");

        Manifest older = new Manifest();
        older.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        older.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION, "1.5");
        // Replaces JCP.jar with a jar that has only a manifest naming specification version 1.5,
        // so the build's JCP counts as newer.
        new JarOutputStream(new FileOutputStream(ext.resolve("JCP.jar").toFile()), older).close();
        // A new form is walked to the products card to read the preselection for the changed jar.
        Wizard again = new Wizard();
        again.toProducts(true, jre);
        assertTrue(again.read(() -> again.form.cbJCP.isSelected()), "the distributive's JCP is newer");
    }

    @Test
    void strictModeBoxAndProviderListShowTheStoredSettings() throws Throwable {
        keepingSettings(() -> {
            CONTROL.put("StrengthenedKeyUsageControl", "true");
            UTIL.put("PaneDefaultProvider_class_default", "1");
            // Flushed so the form reads the values from the store.
            CONTROL.flush();
            UTIL.flush();
            Wizard w = new Wizard();
            w.toProducts(true, Wizard.standInJre(dir));
            JCheckBox strictMode = w.part("cbStrictMode");
            JComboBox providers = w.part("cbDefaultProvider");
            assertTrue(w.read(() -> strictMode.isEnabled() && strictMode.isSelected()));
            // With the stored provider value "1", the list holds two entries.
            assertEquals(2, (int) w.read(providers::getItemCount), "the stored JCSP provider is listed");

            w.click(w.form.cbJCP);
            // Unticking JCP both disables and unticks strict mode.
            assertFalse(w.read(() -> strictMode.isEnabled() || strictMode.isSelected()), "strict mode goes with JCP");
        });
    }

    @Test
    void jreFolderIsAcceptedOnlyWhenItsJavaRuns() throws Exception {
        Wizard w = new Wizard();
        w.toProducts(true, Wizard.standInJre(dir));
        // toProducts ends on the products card; one Previous returns to the JRE card.
        w.click(w.form.btPrevious);
        assertEquals(ctJRE, w.card());

        // A folder that does not exist disables Next.
        w.type(w.form.tfJREPath, dir.resolve("nothing").toString());
        assertFalse(w.read(() -> w.form.btNext.isEnabled()));
        w.type(w.form.tfJREPath, dir.toString());
        assertTrue(w.read(() -> w.form.btNext.isEnabled()));
        JLabel description = w.part("lbDescription");
        // The label starts with the version that the folder's java reports, which here equals the
        // test JVM's own version.
        assertTrue(w.read(description::getText).startsWith("Version: " + System.getProperty("java.version")));
    }

    /** Runs {@code body} and puts back the two settings that an install writes. */
    static void keepingSettings(Executable body) throws Throwable {
        // Either value is null when its key is absent.
        String strict = CONTROL.get("StrengthenedKeyUsageControl", null), provider = UTIL.get("PaneDefaultProvider_class_default", null);
        try {
            body.execute();
        } finally {
            restore(CONTROL, "StrengthenedKeyUsageControl", strict);
            restore(UTIL, "PaneDefaultProvider_class_default", provider);
        }
    }

    /**
     * A null value means the key was absent before, so it is removed rather than stored; flush
     * writes the change to the store.
     */
    static void restore(Preferences node, String key, String value) throws Exception {
        if (value == null) {
            node.remove(key);
        } else {
            node.put(key, value);
        }
        node.flush();
    }
}
