package ru.ZalteVio.Installer.installer;

import ru.ZalteVio.Installer.installer.BaseInstaller.ResultStatus;

/**
 * Обработчик событий установки.
 */
public abstract class GraphicalCallback {

    // Результат установки
    public ResultStatus resultStatus;

    /**
     * Вызывается в процессе выполнения установки.
     *
     * @param percentage процент завершения установки
     */
    public abstract void update(int percentage);

    /**
     * Вызывается при получении очередной строки вывода.
     */
    public abstract void print(String text);

    /**
     * Выводит строку сообщения так же, как {@link #print(String)}.
     */
    public void println(String text) {
        print(text);
    }

    /**
     * Сообщает о прерывании действия: имя статуса (rsNeedRestart) задаёт этот статус,
     * любой другой текст выводится и означает сбой.
     */
    public void throwInterruption(String message) {
        try {
            setResult(ResultStatus.valueOf(message));
        } catch (IllegalArgumentException e) {
            println(message);
            setResult(ResultStatus.rsFailure);
        }
    }

    /**
     * Stores the result in the public field; subclasses may override this to react to it.
     */
    public void setResult(final ResultStatus result) {
        this.resultStatus = result;
    }

}
