package ru.ZalteVio.Installer;

import javax.swing.SwingUtilities;

import ru.ZalteVio.Installer.core.InstallListener;

class LogProgressListener extends InstallListener {
    final InstallerForm form;

    LogProgressListener(InstallerForm instance) {
        form = instance;
    }

    /**
     * The progress value is ignored; every call only queues an EmptyTask on the Swing event
     * thread.
     */
    @Override public void onProgress(int progress) {
        SwingUtilities.invokeLater(
                new EmptyTask(this)
        );
    }

    @Override public void onMessage(String message) {
        // Messages go straight to standard output on the calling thread.
        System.out.println(message);
    }
}
