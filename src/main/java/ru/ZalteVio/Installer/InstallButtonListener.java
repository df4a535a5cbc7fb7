/*
 * Switches the form between a custom JRE and the default one when an install option is picked.
 */
package ru.ZalteVio.Installer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.ZalteVio.Installer.system.SystemInfo;

class InstallButtonListener implements ActionListener {
    final InstallerForm form;

    InstallButtonListener(InstallerForm instance) {
        form = instance;
    }

    @Override public void actionPerformed(ActionEvent event) {
        // Custom mode applies only on Windows; picking custom elsewhere takes the default branch,
        // just like any other option.
        if (event.getSource().equals(form.rbCustom) && SystemInfo.isWindows()) {
            form.setSystemActiveJRE(true);
            // The same event is handed on to the form's JRE list listener.
            form.jreListListener.actionPerformed(event);
        } else {
            form.setSystemActiveJRE(false);
            form.updateOpenedJRE();
        }
    }
}
