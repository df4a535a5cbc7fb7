/*
 * Runs the action chosen in a ProductInstaller session and reports the outcome through the
 * session's listener, with progress 1 at the start and 98, 100, then -1 at the end. Install and
 * uninstall codes are mapped to an InstallResult and the result is stored on the session.
 * Show-pane only opens the control panel and reports no result or further progress.
 */
package ru.ZalteVio.Installer.core;

import ru.ZalteVio.Installer.system.SystemInfo;
import ru.ZalteVio.JCP.tools.Control.KeyUsageControlUtility;

/**
 * Задача, выполняющая выбранное действие установщика: установку,
 * удаление или открытие панели управления.
 */
class InstallTask implements Runnable {

    final ProductInstaller session;

    InstallTask(final ProductInstaller session) {
        this.session = session;
    }

    public void run() {
        session.listener.onProgress(1);

        int startResult = 0;

        switch (session.action) {
            case atInstall:
                startResult = session.installProducts();
                reportResult(startResult);
                break;
            case atUninstall:
                // Removal passes true plus the session's verbose flag; its return code is
                // interpreted exactly like the install code.
                startResult = session.removeProducts(true, session.verbose);
                reportResult(startResult);
                break;
            case atShowPane:
                session.openControlPanel();
                break;
        }
    }

    private void reportResult(final int startResult) {
        InstallResult result = InstallResult.rsSuccess;

        // Code 0 means success. A nonzero code with pending entries in filesToDelete becomes
        // rsNeedRestart; a nonzero code with an empty list becomes rsFailure.
        if (startResult != 0) {
            result = session.filesToDelete.isEmpty()
                    ? InstallResult.rsFailure
                    : InstallResult.rsNeedRestart;
        }

        if (SystemInfo.isWindows()) {
            session.writeDeleteList();
            session.saveSettings();
        }

        session.listener.setResult(result);

        session.listener.onProgress(98);

        // Настройка KeyUsageControl
        if ((session.strictMode != StrictModeState.smUnknown)
                && (session.action == ActionType.atInstall)
                && (result == InstallResult.rsSuccess)) {
            // Reached only for a known strict mode after a successful install; smEnabled passes
            // true, any other known state passes false.
            KeyUsageControlUtility.setStrictModeEnabled(
                    session.strictMode == StrictModeState.smEnabled, true);
        }

        session.listener.onProgress(100);

        session.result = result;

        // -1 follows 100 and comes after session.result is set, so the final progress value
        // arrives last.
        session.listener.onProgress(-1);

    }
}
