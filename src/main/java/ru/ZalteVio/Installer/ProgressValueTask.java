package ru.ZalteVio.Installer;

/**
 * Shows a progress value of the installer run on the fulfilment card's progress bar.
 */
class ProgressValueTask implements Runnable {
    final SwingProgressListener listener;
    final int progress;

    ProgressValueTask(SwingProgressListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.form.pbInstallation.setValue(progress);
    }
}
