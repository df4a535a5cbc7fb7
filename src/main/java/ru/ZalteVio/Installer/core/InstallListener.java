package ru.ZalteVio.Installer.core;

/**
 * Обработчик событий установки.
 */
public abstract class InstallListener {

    // Результат установки
    public InstallResult result;

    /**
     * Вызывается в процессе выполнения установки.
     *
     * @param percentage процент завершения установки
     */
    public abstract void onProgress(int percentage);

    /**
     * Вызывается при получении очередной строки вывода.
     */
    public abstract void onMessage(String text);

    /**
     * Stores the result in the public field; subclasses may override this to react to it.
     */
    public void setResult(final InstallResult result) {
        this.result = result;
    }

}
