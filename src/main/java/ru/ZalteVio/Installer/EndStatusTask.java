/*
 * Shows the outcome of a finished run on the fulfilment card. The status label gets a localized
 * text chosen by the listener's result status. The run-main-pane checkbox and the shortcut radio
 * buttons are set up or hidden, depending on whether the install option was selected. Finally the
 * Next button is relabeled and enabled.
 */
package ru.ZalteVio.Installer;

import java.awt.Color;

import ru.ZalteVio.Installer.installer.BaseInstaller;
import ru.ZalteVio.Installer.tools.Utility;

class EndStatusTask
implements Runnable {
    final SwingProgressListener listener;

    EndStatusTask(SwingProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each status picks its own bundle key. Failure and restart also turn the label red, while
        // success leaves its colour as it was.
        switch (listener.resultStatus) {
            case rsFailure: {
                listener.form.lbInstallation.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("process.label.end.error"));
                listener.form.lbInstallation.setForeground(Color.RED);
                break;
            }
            case rsSuccess: {
                listener.form.lbInstallation.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("process.label.end"));
                break;
            }
            case rsNeedRestart: {
                listener.form.lbInstallation.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("process.label.end.restart"));
                listener.form.lbInstallation.setForeground(Color.RED);
                break;
            }
        }
        if (listener.form.rbInstall.isSelected()) {
            // The checkbox is both checked and enabled only on rsSuccess. For example,
            // rsNeedRestart leaves it unchecked and disabled.
            boolean success = listener.resultStatus == BaseInstaller.ResultStatus.rsSuccess;
            listener.form.cbRunMainPane.setSelected(success);
            listener.form.cbRunMainPane.setEnabled(success);
            // ярлыки доступны только в Windows после успешной установки
            boolean shortcutsAvailable = Utility.isWindows() && success;
            listener.form.rbUserShortcut.setEnabled(shortcutsAvailable);
            listener.form.rbUsersShortcut.setEnabled(shortcutsAvailable);
            listener.form.rbNoShortcut.setEnabled(shortcutsAvailable);
            // Neither shortcut kind is preselected. No-shortcut is selected exactly when shortcuts
            // are available; otherwise the whole group is disabled with nothing chosen.
            listener.form.rbUserShortcut.setSelected(false);
            listener.form.rbUsersShortcut.setSelected(false);
            listener.form.rbNoShortcut.setSelected(shortcutsAvailable);
        } else {
            // For any other action, the run and shortcut controls and their label are cleared and
            // hidden.
            listener.form.cbRunMainPane.setSelected(false);
            listener.form.cbRunMainPane.setVisible(false);
            listener.form.rbUserShortcut.setSelected(false);
            listener.form.rbUserShortcut.setVisible(false);
            listener.form.rbUsersShortcut.setSelected(false);
            listener.form.rbUsersShortcut.setVisible(false);
            listener.form.rbNoShortcut.setSelected(false);
            listener.form.rbNoShortcut.setVisible(false);
            listener.form.lbShortcut.setVisible(false);
        }
        listener.form.btNext.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("Next"));
        listener.form.btNext.setEnabled(true);
    }
}
