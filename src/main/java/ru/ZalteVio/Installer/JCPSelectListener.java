/*
 * Keeps the module checkboxes consistent and ties the Next button to the module choice.
 */
package ru.ZalteVio.Installer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JCPSelectListener implements ActionListener {
    final InstallerForm form;

    JCPSelectListener(InstallerForm instance) {
        form = instance;
    }

    @Override public void actionPerformed(ActionEvent event) {
        // Toggling the JCP box copies its state onto the JCryptoP box, then re-checks strict mode;
        // other boxes skip this step.
        if (event.getSource().equals(form.cbJCP)) {
            form.cbJCryptoP.setSelected(form.cbJCP.isSelected());
            form.checkStrictModeState();
        }
        // This runs for every source, so Next stays enabled only while an important module is
        // selected.
        form.btNext.setEnabled(form.isAnyImportantModuleSelected());
    }
}
