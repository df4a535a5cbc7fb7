package ru.ZalteVio.Installer;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

import ru.ZalteVio.Installer.core.ConsolePane;
import ru.ZalteVio.Installer.installer.BaseInstaller;
import ru.ZalteVio.Installer.installer.GraphicalInstallerImpl;
import ru.ZalteVio.Installer.installer.ProductConstants;
import ru.ZalteVio.Installer.installer.UniversalInstaller;
import ru.ZalteVio.Installer.tools.JRETool;
import ru.ZalteVio.Installer.tools.Utility;
import ru.ZalteVio.Installer.tools.setup.LoadingBarStop;
import ru.ZalteVio.Installer.tools.shortcut.ShortcutUtility;
import ru.ZalteVio.JCP.Util.PaneDefaultProvider;
import ru.ZalteVio.JCP.tools.Control.KeyUsageControlUtility;

public class InstallerForm implements ProductConstants {

    private JPanel pnMain;
    JPanel pnCards;
    private JPanel pnButtons;
    JButton btPrevious;
    JButton btNext;
    JButton btCancel;
    private JPanel pnLanguage;
    private JPanel pnLicenseAgreement;
    private JPanel pnJRE;
    private JPanel pnProducts;
    private JPanel pnSerialNumbers;
    private JPanel pnCheck;
    private JPanel pnInstallation;
    private JPanel pnFinal;
    private JTextPane tpLicenseAgreement;
    private JLabel lbLicenseAgreement;
    private JComboBox cbJRE;
    private JLabel lbJRE;
    private JLabel lbProducts;
    JCheckBox cbJCP;
    private JCheckBox cbJTLS;
    JCheckBox cbJCSP;
    JComboBox cbLanguage;
    private JLabel lbLanguage;
    private JLabel lbSerialNumber;
    private JTextField tfJCPSn;
    private JTextField tfJTLSSn;
    private JTextField tfJCSPSn;
    private JLabel lbJCPSn;
    private JLabel lbJTLSSn;
    private JLabel lbJCSPSn;
    private JTextPane tpCheck;
    JLabel lbInstallation;
    JProgressBar pbInstallation;
    JTextPane tpFinal;
    JRadioButton rbCustom;
    private JRadioButton rbOwn;
    JTextField tfJREPath;
    private JButton btChooseJRE;
    JRadioButton rbAgree;
    JRadioButton rbDiscard;
    private JPanel pnCaption;
    private JLabel lbCaption;
    private JLabel lbDescription;
    private JPanel pnJREDescription;
    private JLabel lbImage;
    JTextPane tpLog;
    private JPanel pnAction;
    JRadioButton rbInstall;
    JRadioButton rbRemove;
    private JLabel lbAction;
    JLabel lbSelectedAction;
    JCheckBox cbJCryptoP;
    private JScrollPane spLogPane;
    JCheckBox cbRunMainPane;
    JCheckBox cbRmSetting;
    private JScrollPane spLicenseAgreement;
    private JCheckBox cbJ6OCF;
    private JCheckBox cbCAdES;
    private JScrollPane spCheckPane;
    private JTextArea taPrepareMessage;
    private JPanel pnMessagePane;
    private JCheckBox cbStrictMode;
    private JComboBox cbDefaultProvider;
    private JLabel lbDefaultProvider;
    private JCheckBox cbRutoken;
    JRadioButton rbUserShortcut;
    JRadioButton rbUsersShortcut;
    JRadioButton rbNoShortcut;
    JLabel lbShortcut;
    static final UniversalInstaller universalInstaller = new GraphicalInstallerImpl(Locale.getDefault(), null);
    private ButtonPaneListener btListener;
    private JRESelector jreSelector;
    private JREManualSelector jreManualSelector;
    private AgreementListener agreementListener;
    private LanguageListener languageListener;
    JREListListener jreListListener;
    private OpenJREButtonListener openJreListener;
    private SelectActionListener actionListener;
    private SelectProductListener productListener;
    Frame parentFrame;
    int cardIndex;

    private void createUIComponents() {

    }

    public InstallerForm(Frame parent) {
        $$$setupUI$$$();
        btListener = new ButtonPaneListener(this);
        jreSelector = new JRESelector();
        jreManualSelector = new JREManualSelector();
        agreementListener = new AgreementListener();
        languageListener = new LanguageListener();
        jreListListener = new JREListListener();
        openJreListener = new OpenJREButtonListener();
        actionListener = new SelectActionListener();
        productListener = new SelectProductListener();
        cardIndex = CardType.ctLanguage.ordinal();

        parentFrame = parent;

        pnButtons.setBorder(BorderFactory.createTitledBorder(null, UniversalInstaller.getInstallerInfo(), TitledBorder.RIGHT, TitledBorder.TOP));

        btNext.addActionListener(btListener);
        btPrevious.addActionListener(btListener);
        btCancel.addActionListener(btListener);
        btPrevious.setVisible(false);

        cbLanguage.addItem(UniversalInstaller.getResourcePanel_en().getString("language.default"));
        cbLanguage.addItem(UniversalInstaller.getResourcePanel_ru().getString("language.default"));
        cbLanguage.addActionListener(languageListener);
        if (Locale.getDefault().equals(Locale.US)) {
            cbLanguage.setSelectedIndex(0);
        } else {
            cbLanguage.setSelectedIndex(1);
        }

        lbSelectedAction.setVisible(false);
        rbInstall.addActionListener(actionListener);
        rbRemove.addActionListener(actionListener);

        rbCustom.setSelected(Utility.isWindows());
        rbCustom.setEnabled(Utility.isWindows());
        rbOwn.setSelected(!Utility.isWindows());
        cbJRE.setEnabled(Utility.isWindows());

        tfJREPath.setText("");
        tfJREPath.getDocument().addDocumentListener(jreManualSelector);
        tfJREPath.setEnabled(!Utility.isWindows());
        btChooseJRE.setEnabled(!Utility.isWindows());
        lbDescription.setText("");
        rbCustom.addActionListener(jreSelector);
        rbOwn.addActionListener(jreSelector);
        rbAgree.addActionListener(agreementListener);
        rbDiscard.addActionListener(agreementListener);

        cbJCP.addActionListener(productListener);
        cbJCP.addActionListener(new JCPSelectListener(this));
        cbJCryptoP.addActionListener(productListener);
        cbJ6OCF.addActionListener(productListener);
        cbCAdES.addActionListener(productListener);
        cbRutoken.addActionListener(productListener);
        cbJTLS.addActionListener(productListener);
        cbJCSP.addActionListener(productListener);
        cbDefaultProvider.addActionListener(productListener);
        rbAgree.setSelected(false);
        rbDiscard.setSelected(true);

        cbJRE.addActionListener(jreListListener);
        btChooseJRE.addActionListener(openJreListener);

        Properties props = universalInstaller.loadConfiguration();
        if (props != null && !props.isEmpty()) {
            updateComponentsLanguageByIndex(universalInstaller.getLanguageIndex());

            switch (universalInstaller.getActionType()) {
                case atInstall: {
                    rbInstall.setSelected(true);
                    break;
                }
                case atUninstall: {
                    rbRemove.setSelected(true);
                    break;
                }
                default:
                    break;
            }
            lbSelectedAction.setVisible(true);
            updateActionName();
            List<String> moduleList = universalInstaller.getModulesForAction();
            cbJCP.setSelected(moduleList.contains("JCP"));
            cbJCryptoP.setSelected(moduleList.contains("JCryptoP"));
            cbJ6OCF.setSelected(moduleList.contains("J6CF"));
            cbJTLS.setSelected(moduleList.contains("cpSSL"));
            cbJCSP.setSelected(moduleList.contains("JCSP"));
            cbCAdES.setSelected(moduleList.contains("CAdES"));
            cbRutoken.setSelected(moduleList.contains("Rutoken"));

            String sn = universalInstaller.getSerialNumber("JCP");
            if (sn != null && !sn.isEmpty()) tfJCPSn.setText(sn);
            sn = universalInstaller.getSerialNumber("cpSSL");
            if (sn != null && !sn.isEmpty()) tfJTLSSn.setText(sn);
            sn = universalInstaller.getSerialNumber("JCSP");
            if (sn != null && !sn.isEmpty()) tfJCSPSn.setText(sn);

            int index = cardIndex;
            cardIndex = CardType.ctCheck.ordinal();
            CardLayout layout = (CardLayout)pnCards.getLayout();
            while (index++ < cardIndex) layout.next(pnCards);
            checkSettings();
            btNext.setText(lbSelectedAction.getText());
            cbRmSetting.setSelected(universalInstaller.isRemoveSettings());
        }

        LoadingBarStop.send();
    }

    /**
     * Handles the three wizard buttons: Next, Previous, and any other source, which is treated as
     * Cancel/Finish. form.cardIndex holds the CardType ordinal of the card being shown. The CardLayout
     * is kept in step with it by calling next()/previous() once per index moved.
     */
    static class ButtonPaneListener implements ActionListener {

        final InstallerForm form;

        ButtonPaneListener(InstallerForm form) {
            this.form = form;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            //
            // определение текущей и следующей панели
            //
            int curCardIndex = form.cardIndex;

            if (e.getSource().equals(form.btNext)) {
                //
                // нажата кнопка "Далее >"
                //
                if (form.rbInstall.isSelected()) {
                    //
                    // установка и/или сохранение заводских номеров
                    //
                    if (curCardIndex == CardType.ctNumbers.ordinal()) {
                        // When the serial numbers fail to save, return before cardIndex changes. The
                        // wizard stays on this card and the shared switch at the end is not run.
                        if (!form.checkSerialNumbersAndSave()) {
                            return;
                        }
                        form.cardIndex++;
                    } else {
                        form.cardIndex++;
                    }
                } else {
                    if (form.rbRemove.isSelected()) {
                        // The removal path jumps over cards. From ctAction it goes straight to ctJRE,
                        // skipping the cards in between such as ctAgreement. From ctProducts it goes
                        // straight to ctCheck. The back path below mirrors these jumps.
                        switch (CardType.values()[form.cardIndex]) {
                            case ctAction: {
                                form.cardIndex = CardType.ctJRE.ordinal();
                                break;
                            }
                            case ctJRE: {
                                form.cardIndex = CardType.ctProducts.ordinal();
                                break;
                            }
                            case ctProducts: {
                                form.cardIndex = CardType.ctCheck.ordinal();
                                break;
                            }
                            default: {
                                form.cardIndex++;
                                break;
                            }
                        }
                    }
                }

                CardLayout cardLayout = (CardLayout) form.pnCards.getLayout();

                // CardLayout cannot show a card by index, so it is stepped once per ordinal advanced.
                // For example, a jump from ordinal 2 to ordinal 5 makes three next() calls.
                while (curCardIndex++ < form.cardIndex) {
                    cardLayout.next(form.pnCards);
                }

                form.lbSelectedAction.setVisible(form.cardIndex > CardType.ctLanguage
                        .ordinal());
                // Previous is hidden from ctFulfilment onward, so the user cannot go back once
                // execution has started.
                form.btPrevious.setVisible(form.cardIndex < CardType.ctFulfilment
                        .ordinal());

                switch (CardType.values()[form.cardIndex]) {
                    case ctJRE: {
                        // Next stays disabled on the JRE card until a JRE has been chosen for the
                        // action.
                        form.btNext.setEnabled(InstallerForm.universalInstaller.getJreForAction() != null);
                        break;
                    }
                    case ctProducts: {
                        form.prepareProducts();
                        break;
                    }
                    case ctAgreement: {
                        //
                        // можно начать установку только после согласия пользователся со
                        // всеми условиями лицензионного соглашения
                        //
                        form.rbAgree.setSelected(false);
                        // Each forward entry resets the agreement to "discard", so the user has to
                        // agree again.
                        form.rbDiscard.setSelected(true);
                        form.btNext.setEnabled(false);
                        break;
                    }
                    case ctNumbers: {
                        //
                        // сохраняем выбор продуктов перед установкой заводских
                        // номеров
                        //
                        form.saveProducts();
                        form.prepareSerialNumbers();
                        break;
                    }
                    case ctCheck: {
                        //
                        // на кнопке "Далее >" отображаем выбранное действие
                        //
                        form.btNext.setText(form.lbSelectedAction.getText());
                        break;
                    }
                }

                form.btNext
                        .setVisible(form.cardIndex < CardType.ctFinal.ordinal());

                // After fulfilment, Cancel becomes the finish button and is handled by the last branch
                // below.
                if (form.cardIndex > CardType.ctFulfilment.ordinal()) {
                    form.btCancel.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("final.finished"));
                }
            } else if (e.getSource().equals(form.btPrevious)) {
                //
                // нажата кнопка "< Назад"
                //
                form.btNext.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("Next"));

                //
                // определение текущей и следующей панели
                //
                if (form.rbInstall.isSelected()) {
                    form.cardIndex--;
                } else {
                    if (form.rbRemove.isSelected()) {
                        form.cardIndex--;

                        // This must read curCardIndex before the stepping loop below decrements it.
                        // Going back from ctCheck on removal returns to ctProducts, skipping the cards
                        // that forward navigation jumped over.
                        switch (CardType.values()[curCardIndex]) {
                            case ctCheck: {
                                form.cardIndex = CardType.ctProducts.ordinal();
                                break;
                            }
                        }

                        // On removal, going back from ctJRE lands on ctAgreement. That card was
                        // skipped on the way forward, so continue back to ctAction.
                        switch (CardType.values()[form.cardIndex]) {
                            case ctAgreement: {
                                form.cardIndex = CardType.ctAction.ordinal();
                                break;
                            }
                        }
                    }
                }

                switch (CardType.values()[form.cardIndex]) {
                    case ctAgreement: {
                        form.btNext.setEnabled(form.rbAgree.isEnabled());
                        break;
                    }
                    default: {
                        form.btNext.setEnabled(true);
                        break;
                    }
                }

                //
                // переключаем страницы "Cards" в нужном порядке
                //
                CardLayout cardLayout = (CardLayout) form.pnCards.getLayout();

                // This is the mirror of the forward loop: one previous() call per ordinal moved back.
                while (curCardIndex-- > form.cardIndex) {
                    cardLayout.previous(form.pnCards);
                }

                form.lbSelectedAction.setVisible(form.cardIndex > CardType.ctLanguage
                        .ordinal());
                form.btPrevious.setVisible(form.cardIndex > CardType.ctLanguage
                        .ordinal());
            } else {
                // Past fulfilment this button means "finish". Shortcuts are created and the main pane
                // is optionally started before exiting.
                if (form.cardIndex > CardType.ctFulfilment.ordinal()) {
                    boolean createShortcuts = form.rbUserShortcut.isSelected() ||
                            form.rbUsersShortcut.isSelected();

                    if (createShortcuts) {
                        String title = InstallerForm.universalInstaller.getActiveResourceBundle().getString("final.shortcut.error.title");

                        String distributiveDir = UniversalInstaller.getDistributiveDirectory();
                        // A false result from either path-length check skips shortcut creation.
                        boolean pathFits = form.checkWindowsPathLength(
                                distributiveDir,
                                title,
                                "final.shortcut.error.pane"
                        );

                        if (pathFits) {
                            // The quotes are part of the string, so the length check below also counts
                            // them.
                            String iconPath = "\"" + InstallerForm.universalInstaller.getJreForAction().path + "\"";
                            pathFits = form.checkWindowsPathLength(iconPath, title, "final.shortcut.error.jre");

                            if (pathFits) {
                                final String errorCreateMessage = InstallerForm.universalInstaller
                                        .getActiveResourceBundle().getString("final.shortcut.error.create");
                                int result = ShortcutUtility.create(
                                        iconPath,
                                        distributiveDir,
                                        InstallerForm.universalInstaller.getLanguageIndex() == 1,
                                        form.rbUsersShortcut.isSelected()
                                );

                                // Zero means success. Code 5 gets its own message, and any other code
                                // is formatted into the generic error text.
                                if (result != 0) {
                                    if (result == 5) {
                                        String errorString = InstallerForm.universalInstaller
                                                .getActiveResourceBundle().getString("final.shortcut.error.shortcut");
                                        form.showErrorMessage(title, errorString);
                                    } else {
                                        form.showErrorMessage(
                                                title,
                                                String.format(errorCreateMessage, result)
                                        );
                                    }
                                }
                            }
                        }
                    }

                    if (form.cbRunMainPane.isSelected()) {
                        InstallerForm.universalInstaller.setGraphicalCallback(new LogProgressListener(form));
                        InstallerForm.universalInstaller.setActionType(BaseInstaller.ActionType.atShowPane);
                        // This reset keeps the cbRmSetting choice made for fulfilment from being
                        // carried into this run.
                        InstallerForm.universalInstaller.setRemoveSettings(false);

                        //
                        // даём главной панели время запуститься до завершения
                        //
                        Thread paneThread = InstallerForm.universalInstaller.execute();
                        try {
                            paneThread.join(3000); // ждём 3 секунды
                        } catch (InterruptedException ie) {
                        }
                    }
                }
                //
                // нажата кнопка "Отмена"
                //
                form.parentFrame.dispose();
                // The JVM ends here, so the shared switch below never runs for this button.
                System.exit(0);
            }

            // This runs after Next or Previous for the card now shown. Returning to ctJRE or ctCheck
            // therefore reloads the JRE list or re-checks the settings.
            switch (CardType.values()[form.cardIndex]) {
                case ctAction: {
                    form.updateActionName();
                    form.skip();
                    break;
                }
                case ctJRE: {
                    form.loadJRE();
                    break;
                }
                case ctCheck: {
                    InstallerForm.universalInstaller.setActionType(form.rbInstall.isSelected() ? BaseInstaller.ActionType.atInstall : BaseInstaller.ActionType.atUninstall);

                    if (form.rbRemove.isSelected()) {
                        // On removal the product choice is stored here. On install it is stored when
                        // ctNumbers is entered.
                        form.saveProducts();
                    }

                    form.checkSettings();
                    break;
                }
                case ctFulfilment: {
                    // Next stays disabled while the installer runs. The process callback enables it
                    // again when the run ends.
                    form.btNext.setEnabled(false);
                    InstallerForm.universalInstaller.setGraphicalCallback(new SwingProgressListener(form));
                    InstallerForm.universalInstaller.setRemoveSettings(form.cbRmSetting.isSelected());
                    InstallerForm.universalInstaller.execute();
                    break;
                }
                case ctFinal: {
                    // Any other status leaves tpFinal unchanged.
                    switch (InstallerForm.universalInstaller.getLastActionResultStatus()) {
                        case rsFailure: {
                            form.tpFinal.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("final.message.error"));
                            break;
                        }
                        case rsSuccess: {
                            form.tpFinal.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("final.message"));
                            break;
                        }
                        case rsNeedRestart: {
                            // On Windows the form closes and the installer restarts, instead of
                            // showing the restart message.
                            if (Utility.isWindows()) {
                                form.parentFrame.dispose();
                                InstallerForm.universalInstaller.restart();
                            } else {
                                form.tpFinal.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("final.message.restart"));
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    private class JRESelector implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == rbCustom || e.getSource() == rbOwn) {
                setSystemActiveJRE(rbCustom.isSelected());
                if (rbCustom.isSelected()) {
                    cbJRE.setSelectedIndex(universalInstaller.getJreList().indexOf(UniversalInstaller.CURRENT_JRE_INFO));
                }
                updateOpenedJRE();
            }
        }
    }

    private class JREManualSelector implements DocumentListener {
        @Override
        public void insertUpdate(DocumentEvent documentEvent) {
            updateOpenedJRE();
        }

        @Override
        public void removeUpdate(DocumentEvent documentEvent) {
            updateOpenedJRE();
        }

        @Override
        public void changedUpdate(DocumentEvent documentEvent) {
            updateOpenedJRE();
        }
    }

    private static Method cachedBundleMethod = null;

    private String getMessageFromBundle(String bundle, String name) {
        ResourceBundle resourceBundle;
        // сначала пробуем com.intellij.DynamicBundle, при неудаче - обычный ResourceBundle
        try {
            Class cls = getClass();
            ClassLoader loader = cls.getClassLoader();

            if (cachedBundleMethod == null) {
                Class callerBundle = loader.loadClass("com.intellij.DynamicBundle");
                cachedBundleMethod = callerBundle.getMethod("getBundle", new Class<?>[] {String.class, Class.class});
            }
            resourceBundle = (ResourceBundle)cachedBundleMethod.invoke(null, bundle, cls);
        } catch (Exception ignored) {
            resourceBundle = ResourceBundle.getBundle(bundle);
        }
        return resourceBundle.getString(name);
    }

    private void loadLabelText(JLabel label, String str) {
        StringBuffer buf = new StringBuffer();
        boolean hasMnemonic = false;
        char mnemonic = '\0';
        int mnemonicIndex = -1;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '&') {

                i++;
                if (i == str.length()) {
                    break;
                }
                if (!hasMnemonic && str.charAt(i) != '&') {
                    hasMnemonic = true;
                    mnemonic = str.charAt(i);
                    mnemonicIndex = buf.length();
                }
            }
            buf.append(str.charAt(i));
        }

        label.setText(buf.toString());

        if (hasMnemonic) {
            label.setDisplayedMnemonic(mnemonic);
            label.setDisplayedMnemonicIndex(mnemonicIndex);
        }
    }

    private void loadButtonText(AbstractButton button, String str) {
        StringBuffer buf = new StringBuffer();
        boolean hasMnemonic = false;
        char mnemonic = '\0';
        int mnemonicIndex = -1;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '&') {

                i++;
                if (i == str.length()) {
                    break;
                }
                if (!hasMnemonic && str.charAt(i) != '&') {
                    hasMnemonic = true;
                    mnemonic = str.charAt(i);
                    mnemonicIndex = buf.length();
                }
            }
            buf.append(str.charAt(i));
        }

        button.setText(buf.toString());

        if (hasMnemonic) {
            button.setMnemonic(mnemonic);
            button.setDisplayedMnemonicIndex(mnemonicIndex);
        }
    }

    private class AgreementListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == rbAgree) {
                rbAgree.setSelected(true);
            } else if (e.getSource() == rbDiscard) {
                rbDiscard.setSelected(true);
            }
            btNext.setEnabled(rbAgree.isSelected());
        }
    }

    private class LanguageListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == cbLanguage) {
                updateComponentsLanguageByIndex(cbLanguage.getSelectedIndex());
                btNext.setEnabled(cardIndex != CardType.ctAgreement.ordinal() || rbAgree.isSelected());
            }
        }
    }

    private void updateComponentsLanguageByLocale(Locale locale) {
        if (locale.equals(UniversalInstaller.LOCALE_RU))
            updateComponentsLanguageByIndex(1);
        else
            updateComponentsLanguageByIndex(0);
    }

    final void updateComponentsLanguageByIndex(int locale_index) {
        universalInstaller.setLanguage(locale_index);
        String caption_pattern = universalInstaller.getActiveResourceBundle().getString("Caption");
        String build_info = universalInstaller.getInstallerVersionInfo();
        lbCaption.setText(String.format(caption_pattern, build_info));
        btPrevious.setText(universalInstaller.getActiveResourceBundle().getString("Previous"));
        btNext.setText(universalInstaller.getActiveResourceBundle().getString("Next"));
        btCancel.setText(universalInstaller.getActiveResourceBundle().getString("Cancel"));
        lbLanguage.setText(universalInstaller.getActiveResourceBundle().getString("language.label"));
        lbLicenseAgreement.setText(universalInstaller.getActiveResourceBundle().getString("license.caption"));
        tpLicenseAgreement.setText(universalInstaller.getLicenseAgreementText());
        tpLicenseAgreement.setCaretPosition(0);      // перемещаем каретку на начало текста
        rbAgree.setText(universalInstaller.getActiveResourceBundle().getString("license.agree"));
        rbDiscard.setText(universalInstaller.getActiveResourceBundle().getString("license.discard"));
        lbSelectedAction.setText(universalInstaller.getActiveResourceBundle().getString("action.action"));
        lbAction.setText(universalInstaller.getActiveResourceBundle().getString("action.label"));
        rbInstall.setText(universalInstaller.getActiveResourceBundle().getString("action.install"));
        rbRemove.setText(universalInstaller.getActiveResourceBundle().getString("action.remove"));
        lbJRE.setText(universalInstaller.getActiveResourceBundle().getString("jre.label"));
        ((TitledBorder)pnJREDescription.getBorder()).setTitle(universalInstaller.getActiveResourceBundle().getString("jre.info"));
        rbCustom.setText(universalInstaller.getActiveResourceBundle().getString("jre.custom"));
        rbOwn.setText(universalInstaller.getActiveResourceBundle().getString("jre.own"));
        btChooseJRE.setText(universalInstaller.getActiveResourceBundle().getString("jre.open"));
        lbProducts.setText(universalInstaller.getActiveResourceBundle().getString("products.label"));
        lbDefaultProvider.setText(universalInstaller.getActiveResourceBundle().getString("products.default.provider"));
        cbJCP.setText(universalInstaller.getActiveResourceBundle().getString("products.jcp"));
        cbStrictMode.setText(universalInstaller.getActiveResourceBundle().getString("products.jcp.strict.mode"));
        cbJCryptoP.setText(universalInstaller.getActiveResourceBundle().getString("products.jcryptop"));
        cbJ6OCF.setText(universalInstaller.getActiveResourceBundle().getString("products.j6cf"));
        cbCAdES.setText(universalInstaller.getActiveResourceBundle().getString("products.cades"));
        cbRutoken.setText(universalInstaller.getActiveResourceBundle().getString("products.rutoken"));
        cbJTLS.setText(universalInstaller.getActiveResourceBundle().getString("products.cpssl"));
        cbJCSP.setText(universalInstaller.getActiveResourceBundle().getString("products.jcsp"));
        cbJCP.setToolTipText(universalInstaller.getActiveResourceBundle().getString("products.jcp.tip"));
        cbJCryptoP.setToolTipText(universalInstaller.getActiveResourceBundle().getString("products.jcryptop.tip"));
        cbJ6OCF.setToolTipText(universalInstaller.getActiveResourceBundle().getString("products.j6cf.tip"));
        cbCAdES.setToolTipText(universalInstaller.getActiveResourceBundle().getString("products.cades.tip"));
        cbRutoken.setToolTipText(universalInstaller.getActiveResourceBundle().getString("products.rutoken.tip"));
        cbJTLS.setToolTipText(universalInstaller.getActiveResourceBundle().getString("products.cpssl.tip"));
        cbJCSP.setToolTipText(universalInstaller.getActiveResourceBundle().getString("products.jcsp.tip"));
        lbSerialNumber.setText(universalInstaller.getActiveResourceBundle().getString("serial.numbers"));
        tpCheck.setText(universalInstaller.getActiveResourceBundle().getString("check.message"));
        cbRmSetting.setText(universalInstaller.getActiveResourceBundle().getString("check.rm.setting"));
        lbInstallation.setText(universalInstaller.getActiveResourceBundle().getString("process.label.start"));
        tpFinal.setText(universalInstaller.getActiveResourceBundle().getString("final.message"));
        cbRunMainPane.setText(universalInstaller.getActiveResourceBundle().getString("final.run.main.pane"));
        lbShortcut.setText(universalInstaller.getActiveResourceBundle().getString("final.create.shortcut"));
        rbUserShortcut.setText(universalInstaller.getActiveResourceBundle().getString("final.create.shortcut.user"));
        rbUsersShortcut.setText(universalInstaller.getActiveResourceBundle().getString("final.create.shortcut.users"));
        rbNoShortcut.setText(universalInstaller.getActiveResourceBundle().getString("final.create.shortcut.no"));
    }

    private class SelectActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == rbInstall) {
                rbInstall.setSelected(true);
            } else if (e.getSource() == rbRemove) {
                rbRemove.setSelected(true);
            }
            lbSelectedAction.setVisible(true);
            updateActionName();
        }
    }

    final void loadJRE() {
        if (Utility.isWindows()) {
            List<JRETool.JavaInfo> installedJavas = universalInstaller.getJreList();
            if (installedJavas != null) {
                cbJRE.removeAllItems();
                for (JRETool.JavaInfo curInfo : installedJavas) {
                    cbJRE.addItem(curInfo.jrePath);
                }
            }
        }
    }

    final void checkSettings() {
        tpCheck.setText(universalInstaller.toString());
        tpCheck.setCaretPosition(0);
        cbRmSetting.setEnabled(rbRemove.isSelected());
        cbRmSetting.setSelected(rbRemove.isSelected());
    }

    final void updateActionName() {
        if (rbInstall.isSelected()) {
            lbSelectedAction.setText(universalInstaller.getActiveResourceBundle().getString("action.action.installation"));
        } else if (rbRemove.isSelected()) {
            lbSelectedAction.setText(universalInstaller.getActiveResourceBundle().getString("action.action.uninstallation"));
        }
    }

    class JREListListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == cbJRE) {
                if (Utility.isWindows()) updateOpenedJRE();
            }
        }
    }

    private class OpenJREButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btChooseJRE) {
                JFileChooser jreChooser = new JFileChooser();
                jreChooser.setDialogType(JFileChooser.OPEN_DIALOG);
                jreChooser.setDialogTitle(universalInstaller.getActiveResourceBundle().getString("jre.directory.title"));
                jreChooser.setMultiSelectionEnabled(false);
                jreChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int res = jreChooser.showOpenDialog(pnMain);
                if (res == JFileChooser.APPROVE_OPTION) {
                    File selectedJRE = jreChooser.getSelectedFile();
                    tfJREPath.setText(selectedJRE.getPath());
                    updateOpenedJRE();
                }
            }
        }
    }

    final void setSystemActiveJRE(boolean activate) {
        cbJRE.setEnabled(activate);
        tfJREPath.setEnabled(!activate);
        tfJREPath.setText(activate ? "" : UniversalInstaller.CURRENT_JRE_INFO.jrePath);
        btChooseJRE.setEnabled(!activate);
    }

    final void skip() {
        rbDiscard.setSelected(true);
        if(Utility.isWindows()) {
            rbCustom.setSelected(true);
        } else {
            rbOwn.setSelected(false);
        }
        setSystemActiveJRE(Utility.isWindows());
    }

    private class SelectProductListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == cbJCryptoP) cbJCP.setSelected(cbJCP.isSelected() | cbJCryptoP.isSelected());
            else if (e.getSource() == cbCAdES) {
                cbJCP.setSelected(cbJCP.isSelected() | cbCAdES.isSelected());
                cbJ6OCF.setSelected(cbRutoken.isSelected() | cbCAdES.isSelected());
            }
            else if (e.getSource() == cbRutoken) {
                cbJCP.setSelected(cbJCP.isSelected() | cbRutoken.isSelected());
                cbJ6OCF.setSelected(cbRutoken.isSelected() | cbCAdES.isSelected());
            }
            btNext.setEnabled(isAnyImportantModuleSelected());
        }
    }

    final void prepareProducts() {
        universalInstaller.clear();
        cbJCP.setSelected(false);
        cbStrictMode.setSelected(false);
        cbJCryptoP.setSelected(false);
        cbJ6OCF.setSelected(false);
        cbCAdES.setSelected(false);
        cbRutoken.setSelected(false);
        cbJTLS.setSelected(false);
        cbJCSP.setSelected(false);
        cbJCP.setEnabled(true);
        cbStrictMode.setEnabled(true);
        cbJCryptoP.setEnabled(true);
        cbJ6OCF.setEnabled(true);
        cbCAdES.setEnabled(true);
        cbRutoken.setEnabled(true);
        cbJTLS.setEnabled(true);
        cbJCSP.setEnabled(true);
        if(rbInstall.isSelected()) {
            cbDefaultProvider.setEnabled(PaneDefaultProvider.ifWrite());
        } else {
            cbDefaultProvider.setEnabled(false);
        }
        if (rbInstall.isSelected()) {
            boolean willSelect = universalInstaller.isNeedInstallOrUpdate("JCP", true);
            cbJCP.setSelected(willSelect);
            checkStrictModeState();
                if(universalInstaller.hasAlreadyInstalled("JCryptoP")) {
                    // если есть - обработать надо
                    cbJCryptoP.setSelected(willSelect);
                } else {
                    // если нет, то отсутствие можно проигнорить
                    if(universalInstaller.hasAlreadyInstalled("JCP")) {
                        cbJCryptoP.setSelected(false);
                    } else {
                        // иначе надо предложить установку
                        cbJCryptoP.setSelected(true);
                    }
                }
            if (universalInstaller.hasAlreadyInstalled("J6CF")) {
                cbJ6OCF.setSelected(willSelect);
            }
            if (universalInstaller.hasAlreadyInstalled("CAdES")) {
                cbCAdES.setSelected(willSelect);
            }
            if (universalInstaller.hasAlreadyInstalled("Rutoken")) {
                cbRutoken.setSelected(willSelect);
            }
            willSelect = universalInstaller.isNeedInstallOrUpdate("cpSSL", false);
            cbJTLS.setSelected(willSelect);
            if (universalInstaller.presentInDistributive("JCSP")) {
                willSelect = universalInstaller.isNeedInstallOrUpdate("JCSP", false);
                cbJCSP.setSelected(willSelect);
                updateDefaultProviderList(willSelect);
            } else {
                cbJCSP.setEnabled(false);       // JCSP в дистрибутиве не представлен
                updateDefaultProviderList(false);
            }
        } else {
            boolean is_enabled = universalInstaller.hasAlreadyInstalled("JCP");
            cbJCP.setSelected(is_enabled);
            cbJCP.setEnabled(is_enabled);
            cbStrictMode.setEnabled(false);
            cbStrictMode.setSelected(false);
            is_enabled = universalInstaller.hasAlreadyInstalled("JCryptoP");
            cbJCryptoP.setSelected(is_enabled);
            cbJCryptoP.setEnabled(is_enabled);
            is_enabled = universalInstaller.hasAlreadyInstalled("J6CF");
            cbJ6OCF.setSelected(is_enabled);
            cbJ6OCF.setEnabled(is_enabled);
            is_enabled = universalInstaller.hasAlreadyInstalled("CAdES")
                    | universalInstaller.hasAlreadyInstalled("XAdES")
                    | universalInstaller.hasAlreadyInstalled("AdES-core");
            cbCAdES.setSelected(is_enabled);
            cbCAdES.setEnabled(is_enabled);
            is_enabled = universalInstaller.hasAlreadyInstalled("cpSSL");
            cbJTLS.setSelected(is_enabled);
            cbJTLS.setEnabled(is_enabled);
            is_enabled = universalInstaller.hasAlreadyInstalled("Rutoken");
            cbRutoken.setSelected(is_enabled);
            cbRutoken.setEnabled(is_enabled);
            is_enabled = universalInstaller.hasAlreadyInstalled("JCSP");
            cbJCSP.setEnabled(is_enabled);
            cbJCSP.setSelected(is_enabled);
        }
        btNext.setEnabled(isAnyImportantModuleSelected());
    }

    final void prepareSerialNumbers() {
        tfJCPSn.setText("");
        tfJTLSSn.setText("");
        tfJCSPSn.setText("");
        tfJCPSn.setEnabled(cbJCP.isSelected());
        tfJTLSSn.setEnabled(cbJTLS.isSelected());
        pnMessagePane.setVisible(false);
        taPrepareMessage.setText("");
        tfJCSPSn.setEnabled(cbJCSP.isSelected());
    }

    final boolean checkSerialNumbersAndSave() {
        if(rbInstall.isSelected()) {
            String caption = universalInstaller.getActiveResourceBundle().getString("trace.message.error.caption");
            String message = universalInstaller.getActiveResourceBundle().getString("trace.message.license.invalid.serial");
            if (tfJCPSn.isEnabled()) {
                StringBuilder errMessage = new StringBuilder();
                String sn = tfJCPSn.getText();
                if (universalInstaller.checkLicenseByProductOrStore("JCP", sn, false, errMessage) != 0) {
                    showErrorMessage(caption + ": " + "JCP", new String[]{message, errMessage.toString()});
                    return false;
                }
                universalInstaller.addSerialNumberForModule("JCP", tfJCPSn.getText());
            }
            if (tfJTLSSn.isEnabled()) {
                StringBuilder errMessage = new StringBuilder();
                String sn = tfJTLSSn.getText();
                if (universalInstaller.checkLicenseByProductOrStore("cpSSL", sn, false, errMessage) != 0) {
                    showErrorMessage(caption + ": " + "cpSSL", new String[]{message, errMessage.toString()});
                    return false;
                }
                universalInstaller.addSerialNumberForModule("cpSSL", tfJTLSSn.getText());
            }
            if (tfJCSPSn.isEnabled()) {
                StringBuilder errMessage = new StringBuilder();
                String sn = tfJCSPSn.getText();
                if (universalInstaller.checkLicenseByProductOrStore("JCSP", sn, false, errMessage) != 0) {
                    showErrorMessage(caption + ": " + "JCSP", new String[]{message, errMessage.toString()});
                    return false;
                }
                universalInstaller.addSerialNumberForModule("JCSP", tfJCSPSn.getText());
            }
        }
        return true;
    }

    final void showErrorMessage(String title, String... message) {
        JOptionPane.showMessageDialog(pnMain, message, title, JOptionPane.ERROR_MESSAGE);
    }

    final boolean isAnyImportantModuleSelected() {
        boolean ifJcpInstalled = universalInstaller.hasAlreadyInstalled("JCP") || cbJCP.isSelected();
        boolean ifJcpRequired = ifJcpInstalled && (universalInstaller.hasAlreadyInstalled("JCryptoP") || cbJCryptoP.isSelected());
        if (rbInstall.isSelected()) {
            return cbJCP.isSelected()
                    || cbJCryptoP.isSelected() && ifJcpInstalled
                    || cbJ6OCF.isSelected() && ifJcpInstalled
                    || cbCAdES.isSelected() && ifJcpInstalled
                    || cbRutoken.isSelected() && ifJcpInstalled
                    || cbJTLS.isSelected() && ifJcpInstalled && ifJcpRequired
                    || cbJCSP.isSelected() && ifJcpInstalled;
        } else {
            return cbJCP.isSelected()
                    || cbJCryptoP.isSelected()
                    || cbJ6OCF.isSelected()
                    || cbCAdES.isSelected()
                    || cbRutoken.isSelected()
                    || cbJTLS.isSelected()
                    || cbJCSP.isSelected();
        }
    }

    final void saveProducts() {
        universalInstaller.clear();
        if(cbStrictMode.isEnabled()) {
            universalInstaller.setStrictModeState(cbStrictMode.isSelected() ? UniversalInstaller.StrictModeState.smEnabled : UniversalInstaller.StrictModeState.smDisabled);
        }
        if (cbJCP.isSelected()) {
            universalInstaller.addModule("JCP");
        }
        if (cbJCryptoP.isSelected()) {
            universalInstaller.addModule("JCryptoP");
        }
        if (cbJ6OCF.isSelected()) {
            if (rbInstall.isSelected()) {
                universalInstaller.addModule("J6CF");
                universalInstaller.addModule("J6Oscar");
            } else {
                universalInstaller.addModule("J6Oscar");
                universalInstaller.addModule("J6CF");
            }
        }
        if (cbCAdES.isSelected()) {
            if (rbInstall.isSelected()) {
                universalInstaller.addModule("AdES-core");
                universalInstaller.addModule("CAdES");
                universalInstaller.addModule("XAdES");
            } else {
                universalInstaller.addModule("XAdES");
                universalInstaller.addModule("CAdES");
                universalInstaller.addModule("AdES-core");
            }
        }
        if (cbRutoken.isSelected()) {
            universalInstaller.addModule("Rutoken");
        }
        if (cbJTLS.isSelected()) {
            universalInstaller.addModule("cpSSL");
        }
        if (cbJCSP.isSelected()) {
            universalInstaller.addModule("JCSP");
        }
        if(rbInstall.isSelected()) {
            universalInstaller.setDefaultProviderIndex(cbDefaultProvider.getSelectedIndex());
        }
    }

    final void checkStrictModeState() {
        if(rbInstall.isSelected()) {
            if (cbJCP.isSelected()) {
                cbStrictMode.setEnabled(KeyUsageControlUtility.ifWrite());
                if (cbStrictMode.isEnabled()) {
                    cbStrictMode.setSelected(KeyUsageControlUtility.isStrictModeEnabled());
                }
            } else {
                cbStrictMode.setSelected(false);
                cbStrictMode.setEnabled(false);
            }
        }
    }

    final void updateDefaultProviderList(boolean jcspSelected) {
        cbDefaultProvider.removeAllItems();
        int index = PaneDefaultProvider.getDefaultProviderIndexLoad(universalInstaller.getJreForAction().jrePath);
        cbDefaultProvider.addItem(PaneDefaultProvider.getDefaultProviderName(0));
        if(jcspSelected || index == 1) {
            cbDefaultProvider.addItem(PaneDefaultProvider.getDefaultProviderName(1));
        }
        if(jcspSelected) {
            cbDefaultProvider.setSelectedIndex(index);
        } else {
            cbDefaultProvider.setSelectedIndex(0);
        }
    }

    final void updateOpenedJRE() {
        if(rbCustom.isSelected()) {
            int jreIndex = cbJRE.getSelectedIndex();
            if(jreIndex != -1) {
                JRETool.JavaInfo jreInfo = (JRETool.JavaInfo) universalInstaller.getJreList().get(jreIndex);
                universalInstaller.setJreForAction(jreInfo);
            } else {
                universalInstaller.setJreForAction(null);
            }
        } else {
            String manualJRE = tfJREPath.getText();
            if(manualJRE != null && !manualJRE.isEmpty()) {
                try {
                    universalInstaller.setJreForActionByPath(manualJRE);
                }
                catch (Exception e) {
                    universalInstaller.setJreForAction(null);
                }
            } else {
                universalInstaller.setJreForAction(null);
            }
        }
        if(universalInstaller.getJreForAction() != null) {
            lbDescription.setText(universalInstaller.getJreForAction().toShortString());
        }
        btNext.setEnabled(universalInstaller.getJreForAction() != null);
    }

    private static void setStyle() {
        // код для стилей
        boolean isLookAndFeel = true;
        try {
            String useLookAndFeel = Utility.getProperty("ru.ZalteVio.JCP.JCPInstaller.useLookAndFeel");
            if ((useLookAndFeel != null) && ("false".equals(useLookAndFeel))) isLookAndFeel = false;
        } catch (Throwable ignored) {
        }
        // по умолчанию используем системный стиль
        if (isLookAndFeel) {
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
// данные для перевода interntashionalized.tag = textvalue в UIManager
                UIManager.put("FileChooser.openDialogTitleText", universalInstaller.getActiveResourceBundle().getString("open"));
                UIManager.put("FileChooser.cancelButtonText", universalInstaller.getActiveResourceBundle().getString("cancel"));
                UIManager.put("FileChooser.cancelButtonToolTipText", universalInstaller.getActiveResourceBundle().getString("cancel"));
                UIManager.put("FileChooser.saveButtonText", universalInstaller.getActiveResourceBundle().getString("save"));
                UIManager.put("FileChooser.saveButtonToolTipText", universalInstaller.getActiveResourceBundle().getString("save"));
                UIManager.put("FileChooser.openButtonText", universalInstaller.getActiveResourceBundle().getString("open"));
                UIManager.put("FileChooser.openButtonToolTipText", universalInstaller.getActiveResourceBundle().getString("file.open.tt"));
                UIManager.put("FileChooser.fileNameLabelText", universalInstaller.getActiveResourceBundle().getString("file.name"));
                UIManager.put("FileChooser.folderNameLabelText", universalInstaller.getActiveResourceBundle().getString("folder.name"));
                UIManager.put("FileChooser.filesOfTypeLabelText", universalInstaller.getActiveResourceBundle().getString("file.types"));
                UIManager.put("FileChooser.acceptAllFileFilterText", universalInstaller.getActiveResourceBundle().getString("file.filter.all"));
                UIManager.put("OptionPane.okButtonText", universalInstaller.getActiveResourceBundle().getString("ok"));
                UIManager.put("OptionPane.okButtonToolTipText", universalInstaller.getActiveResourceBundle().getString("ok"));
                UIManager.put("OptionPane.cancelButtonText", universalInstaller.getActiveResourceBundle().getString("cancel"));
                UIManager.put("OptionPane.cancelButtonToolTipText", universalInstaller.getActiveResourceBundle().getString("cancel"));
                UIManager.put("OptionPane.yesButtonText", universalInstaller.getActiveResourceBundle().getString("yes"));
                UIManager.put("OptionPane.yesButtonToolTipText", universalInstaller.getActiveResourceBundle().getString("yes"));
                UIManager.put("OptionPane.noButtonText", universalInstaller.getActiveResourceBundle().getString("no"));
                UIManager.put("OptionPane.noButtonToolTipText", universalInstaller.getActiveResourceBundle().getString("no"));
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ignored) {
            }
        }
    }

    final boolean checkWindowsPathLength(String path, String title, String message) {
        if(path.length() > 260) {
            String errMessage = universalInstaller.getActiveResourceBundle().getString(message);
            showErrorMessage(title, new String[]{errMessage});
            return false;
        }
        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        btNext.removeActionListener(btListener);
        btPrevious.removeActionListener(btListener);
        btCancel.removeActionListener(btListener);
        cbLanguage.removeActionListener(languageListener);
        rbInstall.removeActionListener(actionListener);
        rbRemove.removeActionListener(actionListener);
        rbCustom.removeActionListener(jreSelector);
        rbOwn.removeActionListener(jreSelector);
        tfJREPath.getDocument().removeDocumentListener(jreManualSelector);
        rbAgree.removeActionListener(agreementListener);
        rbDiscard.removeActionListener(agreementListener);
        cbJRE.removeActionListener(jreListListener);
        btChooseJRE.removeActionListener(openJreListener);
        cbJCP.removeActionListener(productListener);
        cbJCryptoP.removeActionListener(productListener);
        cbJ6OCF.removeActionListener(productListener);
        cbCAdES.removeActionListener(productListener);
        cbRutoken.removeActionListener(productListener);
        cbJTLS.removeActionListener(productListener);
        cbJCSP.removeActionListener(productListener);
        cbDefaultProvider.removeActionListener(productListener);
        super.finalize();
    }

    public static void main(String[] args) throws IOException {
        // Unattended mode: with "-force" and a task in the arguments the console runs it and exits.
        ConsolePane console = new ConsolePane(Locale.getDefault(), new LogProgressListener(null), System.in);
        if (console.autoExecution(args)) {
            try {
                console.execute().join();
            } catch (InterruptedException ignored) {
            }
            System.exit(console.getLastActionResultStatus().ordinal());
        }
        setStyle();
        JFrame form = new JFrame("JCP Installer");
        form.setResizable(false);
        InstallerForm appInst = new InstallerForm(form);
        form.setContentPane(appInst.pnMain);
        form.pack();
        form.setLocationRelativeTo(null);
        form.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        form.setVisible(true);
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        pnMain = new JPanel();
        pnMain.setLayout(new BorderLayout(0, 0));
        pnMain.setMinimumSize(new Dimension(600, 500));
        pnMain.setPreferredSize(new Dimension(600, 500));
        pnCards = new JPanel();
        pnCards.setLayout(new CardLayout(5, 5));
        pnCards.setMinimumSize(new Dimension(600, -1));
        pnCards.setPreferredSize(new Dimension(600, -1));
        pnMain.add(pnCards, BorderLayout.WEST);
        pnLanguage = new JPanel();
        pnLanguage.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1));
        pnLanguage.setMaximumSize(new Dimension(500, -1));
        pnLanguage.setMinimumSize(new Dimension(-1, -1));
        pnLanguage.setPreferredSize(new Dimension(500, -1));
        pnCards.add(pnLanguage, "Language");
        lbLanguage = new JLabel();
        lbLanguage.setText("lbLanguage");
        pnLanguage.add(lbLanguage, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 1, false));
        final Spacer spacer1 = new Spacer();
        pnLanguage.add(spacer1, new GridConstraints(2, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        cbLanguage = new JComboBox();
        final DefaultComboBoxModel defaultComboBoxModel1 = new DefaultComboBoxModel();
        cbLanguage.setModel(defaultComboBoxModel1);
        pnLanguage.add(cbLanguage, new GridConstraints(1, 0, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        pnAction = new JPanel();
        pnAction.setLayout(new GridLayoutManager(5, 1, new Insets(0, 0, 0, 0), -1, -1));
        pnCards.add(pnAction, "Card1");
        lbAction = new JLabel();
        Font lbActionFont = this.$$$getFont$$$(null, Font.BOLD, 14, lbAction.getFont());
        if (lbActionFont != null) lbAction.setFont(lbActionFont);
        lbAction.setText("Label");
        pnAction.add(lbAction, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 1, false));
        final Spacer spacer2 = new Spacer();
        pnAction.add(spacer2, new GridConstraints(4, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        rbInstall = new JRadioButton();
        rbInstall.setSelected(true);
        rbInstall.setText("RadioButton");
        pnAction.add(rbInstall, new GridConstraints(2, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        rbRemove = new JRadioButton();
        rbRemove.setText("RadioButton");
        pnAction.add(rbRemove, new GridConstraints(3, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        final Spacer spacer3 = new Spacer();
        pnAction.add(spacer3, new GridConstraints(1, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        pnLicenseAgreement = new JPanel();
        pnLicenseAgreement.setLayout(new GridLayoutManager(4, 1, new Insets(0, 0, 0, 0), -1, -1));
        pnCards.add(pnLicenseAgreement, "Card3");
        lbLicenseAgreement = new JLabel();
        Font lbLicenseAgreementFont = this.$$$getFont$$$(null, Font.BOLD, -1, lbLicenseAgreement.getFont());
        if (lbLicenseAgreementFont != null) lbLicenseAgreement.setFont(lbLicenseAgreementFont);
        lbLicenseAgreement.setText("lbLicenseAgreement");
        pnLicenseAgreement.add(lbLicenseAgreement, new GridConstraints(0, 0, 1, 1, 0, 0, 0, 0, null, null, null, 0, false));
        spLicenseAgreement = new JScrollPane();
        pnLicenseAgreement.add(spLicenseAgreement, new GridConstraints(1, 0, 1, 1, 0, 3, 5, 5, null, null, null, 0, false));
        tpLicenseAgreement = new JTextPane();
        tpLicenseAgreement.setEditable(false);
        Font tpLicenseAgreementFont = this.$$$getFont$$$(null, Font.PLAIN, -1, tpLicenseAgreement.getFont());
        if (tpLicenseAgreementFont != null) tpLicenseAgreement.setFont(tpLicenseAgreementFont);
        tpLicenseAgreement.setText("tpLicenseAgreement");
        spLicenseAgreement.setViewportView(tpLicenseAgreement);
        rbAgree = new JRadioButton();
        rbAgree.setForeground(new Color(-4518377));
        rbAgree.setHideActionText(false);
        rbAgree.setLabel("rbAgree");
        rbAgree.setText("rbAgree");
        pnLicenseAgreement.add(rbAgree, new GridConstraints(2, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        rbDiscard = new JRadioButton();
        rbDiscard.setForeground(new Color(-16250437));
        rbDiscard.setLabel("rbDiscard");
        rbDiscard.setText("rbDiscard");
        pnLicenseAgreement.add(rbDiscard, new GridConstraints(3, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        pnJRE = new JPanel();
        pnJRE.setLayout(new GridLayoutManager(8, 2, new Insets(0, 0, 0, 0), -1, -1));
        pnCards.add(pnJRE, "Card4");
        lbJRE = new JLabel();
        lbJRE.setText("lbJRE");
        pnJRE.add(lbJRE, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 1, false));
        final Spacer spacer4 = new Spacer();
        pnJRE.add(spacer4, new GridConstraints(7, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        cbJRE = new JComboBox();
        pnJRE.add(cbJRE, new GridConstraints(2, 0, 1, 1, 8, 1, 2, 0, null, null, null, 1, false));
        rbCustom = new JRadioButton();
        rbCustom.setText("rbCustom");
        pnJRE.add(rbCustom, new GridConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        rbOwn = new JRadioButton();
        rbOwn.setText("rbOwn");
        pnJRE.add(rbOwn, new GridConstraints(3, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        tfJREPath = new JTextField();
        pnJRE.add(tfJREPath, new GridConstraints(4, 0, 1, 1, 8, 1, 4, 0, null, new Dimension(150, -1), null, 1, false));
        btChooseJRE = new JButton();
        btChooseJRE.setLabel("btChooseJRE");
        btChooseJRE.setText("btChooseJRE");
        pnJRE.add(btChooseJRE, new GridConstraints(4, 1, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        final Spacer spacer5 = new Spacer();
        pnJRE.add(spacer5, new GridConstraints(5, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        pnJREDescription = new JPanel();
        pnJREDescription.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        pnJRE.add(pnJREDescription, new GridConstraints(6, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        pnJREDescription.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "pnJREDescription", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        lbDescription = new JLabel();
        lbDescription.setAlignmentX(0.0f);
        lbDescription.setText("lbDescription");
        pnJREDescription.add(lbDescription, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 1, false));
        pnProducts = new JPanel();
        pnProducts.setLayout(new GridLayoutManager(13, 2, new Insets(0, 0, 0, 0), -1, -1));
        pnCards.add(pnProducts, "Card5");
        lbProducts = new JLabel();
        lbProducts.setText("lbProducts");
        pnProducts.add(lbProducts, new GridConstraints(0, 0, 1, 2, 8, 0, 0, 0, null, null, null, 1, false));
        cbJCP = new JCheckBox();
        cbJCP.setEnabled(true);
        cbJCP.setSelected(false);
        loadButtonText(cbJCP, getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.jcp"));
        cbJCP.setToolTipText(getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.jcp.tip"));
        pnProducts.add(cbJCP, new GridConstraints(1, 0, 1, 2, 8, 0, 3, 0, null, null, null, 2, false));
        cbJTLS = new JCheckBox();
        cbJTLS.setLabel("TLS провайдер");
        cbJTLS.setSelected(false);
        loadButtonText(cbJTLS, getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.cpssl"));
        cbJTLS.setToolTipText(getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.cpssl.tip"));
        pnProducts.add(cbJTLS, new GridConstraints(5, 0, 1, 2, 8, 0, 3, 0, null, null, null, 2, false));
        cbJCSP = new JCheckBox();
        loadButtonText(cbJCSP, getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.jcsp"));
        cbJCSP.setToolTipText(getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.jcsp.tip"));
        pnProducts.add(cbJCSP, new GridConstraints(8, 0, 1, 2, 8, 0, 3, 0, null, null, null, 2, false));
        cbJCryptoP = new JCheckBox();
        loadButtonText(cbJCryptoP, getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.jcryptop"));
        cbJCryptoP.setToolTipText(getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.jcryptop.tip"));
        pnProducts.add(cbJCryptoP, new GridConstraints(3, 0, 1, 2, 8, 0, 3, 0, null, null, null, 2, false));
        cbJ6OCF = new JCheckBox();
        loadButtonText(cbJ6OCF, getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.j6cf"));
        cbJ6OCF.setToolTipText(getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.j6cf.tip"));
        pnProducts.add(cbJ6OCF, new GridConstraints(4, 0, 1, 2, 8, 0, 3, 0, null, null, null, 2, false));
        cbCAdES = new JCheckBox();
        loadButtonText(cbCAdES, getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.cades"));
        cbCAdES.setToolTipText(getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.cades.tip"));
        pnProducts.add(cbCAdES, new GridConstraints(7, 0, 1, 2, 8, 0, 3, 0, null, null, null, 2, false));
        cbStrictMode = new JCheckBox();
        loadButtonText(cbStrictMode, getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.jcp.strict.mode"));
        pnProducts.add(cbStrictMode, new GridConstraints(2, 0, 1, 2, 8, 0, 3, 0, null, null, null, 3, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(2, 0, 2, 5), -1, -1));
        pnProducts.add(panel1, new GridConstraints(10, 0, 1, 2, 0, 3, 3, 3, null, null, null, 0, false));
        cbDefaultProvider = new JComboBox();
        panel1.add(cbDefaultProvider, new GridConstraints(0, 0, 1, 1, 8, 3, 2, 0, null, null, null, 2, false));
        final Spacer spacer6 = new Spacer();
        panel1.add(spacer6, new GridConstraints(0, 1, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final Spacer spacer7 = new Spacer();
        pnProducts.add(spacer7, new GridConstraints(11, 0, 1, 2, 0, 2, 1, 4, null, null, null, 0, false));
        lbDefaultProvider = new JLabel();
        loadLabelText(lbDefaultProvider, getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.default.provider"));
        pnProducts.add(lbDefaultProvider, new GridConstraints(9, 0, 1, 1, 0, 3, 0, 0, null, null, null, 1, false));
        cbRutoken = new JCheckBox();
        loadButtonText(cbRutoken, getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.rutoken"));
        cbRutoken.setToolTipText(getMessageFromBundle("ru/ZalteVio/Installer/panel", "products.rutoken.tip"));
        pnProducts.add(cbRutoken, new GridConstraints(6, 0, 1, 1, 8, 0, 3, 0, null, null, null, 2, false));
        pnSerialNumbers = new JPanel();
        pnSerialNumbers.setLayout(new GridLayoutManager(7, 2, new Insets(0, 0, 0, 0), -1, -1));
        pnCards.add(pnSerialNumbers, "Card6");
        lbSerialNumber = new JLabel();
        lbSerialNumber.setText("lbSerialNumber");
        pnSerialNumbers.add(lbSerialNumber, new GridConstraints(0, 1, 1, 1, 0, 1, 0, 0, null, null, null, 0, false));
        final Spacer spacer8 = new Spacer();
        pnSerialNumbers.add(spacer8, new GridConstraints(6, 1, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        tfJCPSn = new JTextField();
        tfJCPSn.setHorizontalAlignment(0);
        tfJCPSn.setMargin(new Insets(0, 0, 0, 0));
        tfJCPSn.setText("");
        pnSerialNumbers.add(tfJCPSn, new GridConstraints(1, 1, 1, 1, 8, 1, 4, 0, null, new Dimension(150, -1), null, 0, false));
        lbJCPSn = new JLabel();
        lbJCPSn.setText("JCP:");
        pnSerialNumbers.add(lbJCPSn, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null, 1, false));
        tfJTLSSn = new JTextField();
        tfJTLSSn.setHorizontalAlignment(0);
        tfJTLSSn.setMargin(new Insets(0, 0, 0, 0));
        pnSerialNumbers.add(tfJTLSSn, new GridConstraints(2, 1, 1, 1, 8, 1, 4, 0, null, new Dimension(150, -1), null, 0, false));
        lbJTLSSn = new JLabel();
        lbJTLSSn.setText("JTLS:");
        pnSerialNumbers.add(lbJTLSSn, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null, 1, false));
        tfJCSPSn = new JTextField();
        tfJCSPSn.setHorizontalAlignment(0);
        tfJCSPSn.setMargin(new Insets(0, 0, 0, 0));
        pnSerialNumbers.add(tfJCSPSn, new GridConstraints(3, 1, 1, 1, 8, 1, 4, 0, null, new Dimension(150, -1), null, 0, false));
        lbJCSPSn = new JLabel();
        lbJCSPSn.setText("JCSP:");
        pnSerialNumbers.add(lbJCSPSn, new GridConstraints(3, 0, 1, 1, 8, 0, 0, 0, null, null, null, 1, false));
        pnMessagePane = new JPanel();
        pnMessagePane.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        pnMessagePane.setVisible(false);
        pnSerialNumbers.add(pnMessagePane, new GridConstraints(5, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        pnMessagePane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        taPrepareMessage = new JTextArea();
        taPrepareMessage.setBackground(new Color(-1));
        taPrepareMessage.setDisabledTextColor(new Color(-16777216));
        taPrepareMessage.setEditable(false);
        taPrepareMessage.setEnabled(true);
        taPrepareMessage.setFocusable(false);
        final Font taPrepareMessageFont = this.$$$getFont$$$(null, -1, 12, taPrepareMessage.getFont());
        if (taPrepareMessageFont != null) taPrepareMessage.setFont(taPrepareMessageFont);
        taPrepareMessage.setLineWrap(true);
        taPrepareMessage.setVisible(true);
        taPrepareMessage.setWrapStyleWord(false);
        pnMessagePane.add(taPrepareMessage, new GridConstraints(0, 0, 1, 1, 0, 3, 4, 4, null, new Dimension(150, 50), null, 0, false));
        final Spacer spacer9 = new Spacer();
        pnSerialNumbers.add(spacer9, new GridConstraints(4, 1, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        pnCheck = new JPanel();
        pnCheck.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
        Font pnCheckFont = this.$$$getFont$$$(null, -1, -1, pnCheck.getFont());
        if (pnCheckFont != null) pnCheck.setFont(pnCheckFont);
        pnCards.add(pnCheck, "Card7");
        spCheckPane = new JScrollPane();
        pnCheck.add(spCheckPane, new GridConstraints(0, 0, 1, 1, 0, 3, 5, 5, null, null, null, 0, false));
        tpCheck = new JTextPane();
        tpCheck.setEditable(false);
        Font tpCheckFont = this.$$$getFont$$$(null, -1, 14, tpCheck.getFont());
        if (tpCheckFont != null) tpCheck.setFont(tpCheckFont);
        tpCheck.setText("tpCheck");
        tpCheck.putClientProperty("charset", "");
        spCheckPane.setViewportView(tpCheck);
        cbRmSetting = new JCheckBox();
        loadButtonText(cbRmSetting, getMessageFromBundle("ru/ZalteVio/Installer/panel", "check.rm.setting"));
        pnCheck.add(cbRmSetting, new GridConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        pnInstallation = new JPanel();
        pnInstallation.setLayout(new GridLayoutManager(4, 1, new Insets(0, 0, 0, 0), -1, -1));
        pnCards.add(pnInstallation, "Card8");
        lbInstallation = new JLabel();
        lbInstallation.setHorizontalAlignment(0);
        lbInstallation.setText("lbInstallation");
        pnInstallation.add(lbInstallation, new GridConstraints(0, 0, 1, 1, 0, 1, 0, 0, null, null, null, 0, false));
        pbInstallation = new JProgressBar();
        pbInstallation.setForeground(new Color(-16737997));
        pbInstallation.setValue(1);
        pnInstallation.add(pbInstallation, new GridConstraints(2, 0, 1, 1, 0, 1, 4, 0, null, null, null, 0, false));
        final Spacer spacer10 = new Spacer();
        pnInstallation.add(spacer10, new GridConstraints(1, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        spLogPane = new JScrollPane();
        pnInstallation.add(spLogPane, new GridConstraints(3, 0, 1, 1, 0, 3, 5, 5, null, null, null, 0, false));
        tpLog = new JTextPane();
        tpLog.setEditable(false);
        tpLog.setText("");
        spLogPane.setViewportView(tpLog);
        pnFinal = new JPanel();
        pnFinal.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        pnCards.add(pnFinal, "Card9");
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(4, 1, new Insets(2, 2, 2, 2), -1, -1));
        pnFinal.add(panel2, new GridConstraints(0, 0, 1, 1, 1, 1, 3, 3, null, null, null, 0, false));
        tpFinal = new JTextPane();
        tpFinal.setEditable(false);
        panel2.add(tpFinal, new GridConstraints(0, 0, 1, 1, 0, 3, 4, 4, null, new Dimension(150, 50), null, 0, false));
        cbRunMainPane = new JCheckBox();
        loadButtonText(cbRunMainPane, getMessageFromBundle("ru/ZalteVio/Installer/panel", "final.run.main.pane"));
        panel2.add(cbRunMainPane, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 0, null, null, null, 0, false));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(4, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel2.add(panel3, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        rbUserShortcut = new JRadioButton();
        rbUserShortcut.setSelected(false);
        loadButtonText(rbUserShortcut, getMessageFromBundle("ru/ZalteVio/Installer/panel", "final.create.shortcut.user"));
        panel3.add(rbUserShortcut, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 0, null, null, null, 0, false));
        rbUsersShortcut = new JRadioButton();
        loadButtonText(rbUsersShortcut, getMessageFromBundle("ru/ZalteVio/Installer/panel", "final.create.shortcut.users"));
        panel3.add(rbUsersShortcut, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 0, null, null, null, 0, false));
        lbShortcut = new JLabel();
        loadLabelText(lbShortcut, getMessageFromBundle("ru/ZalteVio/Installer/panel", "final.create.shortcut"));
        panel3.add(lbShortcut, new GridConstraints(0, 0, 1, 1, 0, 3, 0, 0, null, null, null, 0, false));
        rbNoShortcut = new JRadioButton();
        rbNoShortcut.setSelected(true);
        loadButtonText(rbNoShortcut, getMessageFromBundle("ru/ZalteVio/Installer/panel", "final.create.shortcut.no"));
        panel3.add(rbNoShortcut, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 0, null, null, null, 0, false));
        pnButtons = new JPanel();
        pnButtons.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1));
        pnButtons.setMinimumSize(new Dimension(259, 60));
        pnButtons.setPreferredSize(new Dimension(259, 60));
        pnMain.add(pnButtons, BorderLayout.SOUTH);
        btPrevious = new JButton();
        btPrevious.setLabel("btPrevious");
        btPrevious.setText("btPrevious");
        pnButtons.add(btPrevious, new GridConstraints(0, 1, 1, 1, 0, 0, 0, 0, null, null, null, 0, false));
        btNext = new JButton();
        btNext.setLabel("btNext");
        btNext.setText("btNext");
        pnButtons.add(btNext, new GridConstraints(0, 2, 1, 1, 0, 0, 0, 0, null, null, null, 0, false));
        btCancel = new JButton();
        btCancel.setLabel("btCancel");
        btCancel.setText("btCancel");
        pnButtons.add(btCancel, new GridConstraints(0, 3, 1, 1, 0, 0, 0, 0, null, null, null, 0, false));
        final Spacer spacer11 = new Spacer();
        pnButtons.add(spacer11, new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final Spacer spacer12 = new Spacer();
        pnButtons.add(spacer12, new GridConstraints(0, 4, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        pnCaption = new JPanel();
        pnCaption.setLayout(new BorderLayout(0, 0));
        pnMain.add(pnCaption, BorderLayout.NORTH);
        pnCaption.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, this.$$$getFont$$$(null, -1, -1, pnCaption.getFont()), new Color(-16777216)));
        lbImage = new JLabel();
        lbImage.setDoubleBuffered(true);
        lbImage.setIcon(new ImageIcon(getClass().getResource("/ru/ZalteVio/Installer/top.png")));
        lbImage.setText("");
        pnCaption.add(lbImage, BorderLayout.WEST);
        lbCaption = new JLabel();
        lbCaption.setDoubleBuffered(true);
        Font lbCaptionFont = this.$$$getFont$$$(null, Font.BOLD, 18, lbCaption.getFont());
        if (lbCaptionFont != null) lbCaption.setFont(lbCaptionFont);
        lbCaption.setHorizontalAlignment(0);
        lbCaption.setIconTextGap(4);
        lbCaption.setText("lbCaption");
        pnCaption.add(lbCaption, BorderLayout.CENTER);
        lbSelectedAction = new JLabel();
        lbSelectedAction.setBackground(new Color(-1513240));
        lbSelectedAction.setDoubleBuffered(true);
        Font lbSelectedActionFont = this.$$$getFont$$$(null, Font.BOLD, 16, lbSelectedAction.getFont());
        if (lbSelectedActionFont != null) lbSelectedAction.setFont(lbSelectedActionFont);
        lbSelectedAction.setHorizontalAlignment(0);
        lbSelectedAction.setHorizontalTextPosition(11);
        lbSelectedAction.setText("Label");
        pnCaption.add(lbSelectedAction, BorderLayout.SOUTH);
        final ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(rbOwn);
        buttonGroup1.add(rbCustom);
        final ButtonGroup buttonGroup2 = new ButtonGroup();
        buttonGroup2.add(rbAgree);
        buttonGroup2.add(rbAgree);
        buttonGroup2.add(rbDiscard);
        final ButtonGroup buttonGroup3 = new ButtonGroup();
        buttonGroup3.add(rbInstall);
        buttonGroup3.add(rbRemove);
        final ButtonGroup buttonGroup4 = new ButtonGroup();
        buttonGroup4.add(rbUserShortcut);
        buttonGroup4.add(rbUsersShortcut);
        buttonGroup4.add(rbNoShortcut);
    }

    /**
     * @noinspection ALL
     */
    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        if (currentFont == null) return null;
        String resultName;
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(), size >= 0 ? size : currentFont.getSize());
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac
                ? new Font(font.getFamily(), font.getStyle(), font.getSize())
                : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return pnMain;
    }

    static public enum CardType {
        ctLanguage,
        ctAction,
        ctAgreement,
        ctJRE,
        ctProducts,
        ctNumbers,
        ctCheck,
        ctFulfilment,
        ctFinal
    }

}
