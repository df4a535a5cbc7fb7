package ru.ZalteVio.Installer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Appends a line of the installer run's output to the fulfilment card's log pane.
 */
class AppendLogLineTask implements Runnable {
    final SwingProgressListener listener;
    final String message;

    AppendLogLineTask(SwingProgressListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        Document log = listener.form.tpLog.getDocument();
        try {
            log.insertString(log.getLength(), message + "\n", null);
        } catch (BadLocationException ignored) {
            // The end of the document is always a valid position.
        }
    }
}
