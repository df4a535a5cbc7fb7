/*
 * Progress callback that drives the form's Swing view by wrapping each update and message in a
 * task queued with invokeLater, so it runs on the event thread.
 */
package ru.ZalteVio.Installer;

import javax.swing.SwingUtilities;

import ru.ZalteVio.Installer.installer.GraphicalCallback;

class SwingProgressListener extends GraphicalCallback {
    final InstallerForm form;

    SwingProgressListener(InstallerForm instance) {
        form = instance;
    }

    @Override public void update(int progress) {
        // A value of -1 marks the end, so update(40) queues a progress task with 40 and update(-1)
        // queues the end-status task.
        if (progress != -1) {
            SwingUtilities.invokeLater(
                    new ProgressValueTask(this, progress)
            );
        } else {
            SwingUtilities.invokeLater(
                    new EndStatusTask(this)
            );
        }
    }

    @Override public void print(String message) {
        postMessage(message);
    }

    /**
     * Each message gets its own queued task, and invokeLater runs tasks in call order, so lines
     * are appended in sequence.
     */
    private void postMessage(String message) {
        SwingUtilities.invokeLater(
                new AppendLogLineTask(this, message)
        );
    }
}
