package ru.ZalteVio.Installer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AgreementListener implements ActionListener {
    final InstallerForm form;

    AgreementListener(InstallerForm instance) {
        form = instance;
    }

    @Override public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(form.jcpCheck)) {
            // The jcryptop box follows the jcp box, and strict mode is recomputed after that
            // change.
            form.jcryptopCheck.setSelected(form.jcpCheck.isSelected());
            form.updateStrictMode();
        }
        // Runs for every source, not only the jcp box.
        form.nextButton.setEnabled(form.needsInstall());
    }
}
