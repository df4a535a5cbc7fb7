/*
 * Enables the Next button only when the event comes from the agree radio button; any other source
 * attached to this listener disables it.
 */
package ru.ZalteVio.Installer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableOnSelectListener implements ActionListener {

    final InstallerForm form;

    EnableOnSelectListener(InstallerForm instance) {
        form = instance;
    }

    @Override public void actionPerformed(ActionEvent event) {
        form.btNext.setEnabled(event.getSource().equals(form.rbAgree));
    }
}
