package ru.ZalteVio.Installer;

import java.awt.Color;

import ru.ZalteVio.Installer.installer.BaseInstaller$ResultStatus;
import ru.ZalteVio.Installer.tools.Utility;

/**
 * Posts the outcome of an installer run to the fulfilment card and prepares the finish options. It
 * reads the result stored on the listener.
 */
class InstallerForm$ProcessListener$2
implements Runnable {
    final InstallerForm$ProcessListener listener;

    InstallerForm$ProcessListener$2(InstallerForm$ProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Any other status leaves the label text and colour unchanged.
        switch (listener.resultStatus) {
            case rsFailure: {
                listener.this$0.lbInstallation.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("process.label.end.error"));
                listener.this$0.lbInstallation.setForeground(Color.RED);
                break;
            }
            case rsSuccess: {
                listener.this$0.lbInstallation.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("process.label.end"));
                break;
            }
            case rsNeedRestart: {
                listener.this$0.lbInstallation.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("process.label.end.restart"));
                listener.this$0.lbInstallation.setForeground(Color.RED);
                break;
            }
        }
        // For install, "run main pane" is offered only on success. Shortcuts are offered only on
        // Windows after success, with "no shortcut" preselected. When they are unavailable none of
        // the three is selected, so finishing creates no shortcut.
        if (listener.this$0.rbInstall.isSelected()) {
            boolean success = listener.resultStatus == BaseInstaller$ResultStatus.rsSuccess;
            listener.this$0.cbRunMainPane.setSelected(success);
            listener.this$0.cbRunMainPane.setEnabled(success);
            // ярлыки доступны только в Windows после успешной установки
            boolean shortcutsAvailable = Utility.isWindows() && success;
            listener.this$0.rbUserShortcut.setEnabled(shortcutsAvailable);
            listener.this$0.rbUsersShortcut.setEnabled(shortcutsAvailable);
            listener.this$0.rbNoShortcut.setEnabled(shortcutsAvailable);
            listener.this$0.rbUserShortcut.setSelected(false);
            listener.this$0.rbUsersShortcut.setSelected(false);
            listener.this$0.rbNoShortcut.setSelected(shortcutsAvailable);
        } else {
            // For removal, every finish option is cleared as well as hidden. The finish handler
            // then starts nothing and creates no shortcuts.
            listener.this$0.cbRunMainPane.setSelected(false);
            listener.this$0.cbRunMainPane.setVisible(false);
            listener.this$0.rbUserShortcut.setSelected(false);
            listener.this$0.rbUserShortcut.setVisible(false);
            listener.this$0.rbUsersShortcut.setSelected(false);
            listener.this$0.rbUsersShortcut.setVisible(false);
            listener.this$0.rbNoShortcut.setSelected(false);
            listener.this$0.rbNoShortcut.setVisible(false);
            listener.this$0.lbShortcut.setVisible(false);
        }
        // This restores the caption that the ctCheck card replaced with the action name. It also
        // re-enables Next, which was disabled when execution started.
        listener.this$0.btNext.setText(InstallerForm.universalInstaller.getActiveResourceBundle().getString("Next"));
        listener.this$0.btNext.setEnabled(true);
    }
}
