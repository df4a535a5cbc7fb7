package ru.ZalteVio.Installer;

import ru.ZalteVio.Installer.installer.BaseInstaller$ActionType;
import ru.ZalteVio.Installer.installer.UniversalInstaller;
import ru.ZalteVio.Installer.tools.Utility;
import ru.ZalteVio.Installer.tools.shortcut.ShortcutUtility;

/**
 * Handles the three wizard buttons: Next, Previous, and any other source, which is treated as
 * Cancel/Finish. form.cardIndex holds the CardType ordinal of the card being shown. The CardLayout
 * is kept in step with it by calling next()/previous() once per index moved.
 */
class InstallerForm$ButtonPaneListener implements java.awt.event.ActionListener {

    final InstallerForm form;

    InstallerForm$ButtonPaneListener(InstallerForm form) {
        super();

        this.form = form;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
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
                if (curCardIndex == InstallerForm$CardType.ctNumbers.ordinal()) {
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
                    switch (InstallerForm$CardType.values()[form.cardIndex]) {
                        case ctAction: {
                            form.cardIndex = InstallerForm$CardType.ctJRE.ordinal();
                            break;
                        }
                        case ctJRE: {
                            form.cardIndex = InstallerForm$CardType.ctProducts.ordinal();
                            break;
                        }
                        case ctProducts: {
                            form.cardIndex = InstallerForm$CardType.ctCheck.ordinal();
                            break;
                        }
                        default: {
                            form.cardIndex++;
                            break;
                        }
                    }
                }
            }

            java.awt.CardLayout cardLayout =
                    (java.awt.CardLayout) form.pnCards.getLayout();

            // CardLayout cannot show a card by index, so it is stepped once per ordinal advanced.
            // For example, a jump from ordinal 2 to ordinal 5 makes three next() calls.
            while (curCardIndex++ < form.cardIndex) {
                cardLayout.next(form.pnCards);
            }

            form.lbSelectedAction.setVisible(form.cardIndex > InstallerForm$CardType.ctLanguage
                    .ordinal());
            // Previous is hidden from ctFulfilment onward, so the user cannot go back once
            // execution has started.
            form.btPrevious.setVisible(form.cardIndex < InstallerForm$CardType.ctFulfilment
                    .ordinal());

            switch (InstallerForm$CardType.values()[form.cardIndex]) {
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
                    .setVisible(form.cardIndex < InstallerForm$CardType.ctFinal.ordinal());

            // After fulfilment, Cancel becomes the finish button and is handled by the last branch
            // below.
            if (form.cardIndex > InstallerForm$CardType.ctFulfilment.ordinal()) {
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
                    switch (InstallerForm$CardType.values()[curCardIndex]) {
                        case ctCheck: {
                            form.cardIndex = InstallerForm$CardType.ctProducts.ordinal();
                            break;
                        }
                    }

                    // On removal, going back from ctJRE lands on ctAgreement. That card was
                    // skipped on the way forward, so continue back to ctAction.
                    switch (InstallerForm$CardType.values()[form.cardIndex]) {
                        case ctAgreement: {
                            form.cardIndex = InstallerForm$CardType.ctAction.ordinal();
                            break;
                        }
                    }
                }
            }

            switch (InstallerForm$CardType.values()[form.cardIndex]) {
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
            java.awt.CardLayout cardLayout =
                    (java.awt.CardLayout) form.pnCards.getLayout();

            // This is the mirror of the forward loop: one previous() call per ordinal moved back.
            while (curCardIndex-- > form.cardIndex) {
                cardLayout.previous(form.pnCards);
            }

            form.lbSelectedAction.setVisible(form.cardIndex > InstallerForm$CardType.ctLanguage
                    .ordinal());
            form.btPrevious.setVisible(form.cardIndex > InstallerForm$CardType.ctLanguage
                    .ordinal());
        } else {
            // Past fulfilment this button means "finish". Shortcuts are created and the main pane
            // is optionally started before exiting.
            if (form.cardIndex > InstallerForm$CardType.ctFulfilment.ordinal()) {
                boolean createShortcuts = form.rbUserShortcut.isSelected() ||
                        form.rbUsersShortcut.isSelected();

                if (createShortcuts) {
                    String title = InstallerForm.universalInstaller.getActiveResourceBundle().getString("final.shortcut.error.title");

                    String distributiveDir = UniversalInstaller.getDistributiveDirectory();
                    // A false result from either path-length check skips shortcut creation.
                    boolean length = form.checkWindowsPathLength(
                            distributiveDir,
                            title,
                            "final.shortcut.error.pane"
                    );

                    if (length) {
                        // The quotes are part of the string, so the length check below also counts
                        // them.
                        String iconPath = "\"" + InstallerForm.universalInstaller.getJreForAction().path + "\"";
                        length = form.checkWindowsPathLength(iconPath, title, "final.shortcut.error.jre");

                        if (length) {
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
                    InstallerForm.universalInstaller.setGraphicalCallback(new InstallerForm$ControlPaneListener(form));
                    InstallerForm.universalInstaller.setActionType(BaseInstaller$ActionType.atShowPane);
                    // This reset keeps the cbRmSetting choice made for fulfilment from being
                    // carried into this run.
                    InstallerForm.universalInstaller.setRemoveSettings(false);

                    //
                    // даём главной панели время запуститься до завершения
                    //
                    Thread shortcutThread = InstallerForm.universalInstaller.execute();
                    try {
                        shortcutThread.join(3000); // ждём 3 секунды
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
        switch (InstallerForm$CardType.values()[form.cardIndex]) {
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
                InstallerForm.universalInstaller.setActionType(form.rbInstall.isSelected() ? BaseInstaller$ActionType.atInstall : BaseInstaller$ActionType.atUninstall);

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
                InstallerForm.universalInstaller.setGraphicalCallback(new InstallerForm$ProcessListener(form));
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
