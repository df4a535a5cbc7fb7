/*
 * Progress callback for console logging: messages go straight to standard output, and each
 * progress update queues an empty task on the Swing event thread.
 */
package ru.ZalteVio.Installer;

import javax.swing.SwingUtilities;

import ru.ZalteVio.Installer.installer.GraphicalCallback;

class LogProgressListener extends GraphicalCallback {
    final InstallerForm form;

    LogProgressListener(InstallerForm instance) {
        form = instance;
    }

    @Override public void update(int progress) {
        // The progress value is not used here.
        SwingUtilities.invokeLater(
                new EmptyTask(this)
        );
    }

    @Override public void print(String message) {
        System.out.println(message);
    }
}
