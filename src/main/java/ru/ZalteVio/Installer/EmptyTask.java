package ru.ZalteVio.Installer;

/**
 * Queued for each progress report of a run whose progress is not shown: it does nothing.
 */
class EmptyTask implements Runnable {
    final LogProgressListener listener;

    EmptyTask(LogProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
