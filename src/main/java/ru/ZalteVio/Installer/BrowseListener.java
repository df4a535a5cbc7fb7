/*
 * Lets the user pick a folder as the JRE path with a directory-only chooser shown over the form's
 * parent frame.
 */
package ru.ZalteVio.Installer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class BrowseListener implements ActionListener {

    final InstallerForm form;

    BrowseListener(InstallerForm instance) {
        form = instance;
    }

    @Override public void actionPerformed(ActionEvent event) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = fileChooser.showOpenDialog(form.parentFrame);
        // On approval, the absolute path fills the JRE text field before the form refreshes its
        // JRE state; cancel or error changes nothing.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            form.tfJREPath.setText(file.getAbsolutePath());
            form.updateOpenedJRE();
        }
    }
}
