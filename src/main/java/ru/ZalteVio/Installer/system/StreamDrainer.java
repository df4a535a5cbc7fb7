package ru.ZalteVio.Installer.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Поток, считывающий все данные из потока и хранящий их в конце работы.
 * В результате работы хранит результат в виде строки.
 */
class StreamDrainer extends Thread {

    private InputStream stream; // Поток
    private String output;

    StreamDrainer(final InputStream stream) {
        this.stream = stream;
        // Starts empty, so a stream with no data yields "", never null.
        this.output = "";
    }

    /**
     * Получить результат работы - выход или ошибку процесса.
     *
     * @return текст выхода/ошибки процесса.
     */
    public String getOutput() {
        // Complete only after the thread has finished; runCommand joins before reading it.
        return output;
    }

    /**
     * Считывает все данные до конца потока, сохраняет их.
     * Читает в хранилище выходных данных.
     */
    public void run() {

        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;

        String line; // прочитанная строка

        try {
            reader = new InputStreamReader(stream);
            bufferedReader = new BufferedReader(reader);

            while ((line = bufferedReader.readLine()) != null) {
                // Every line, the last included, gets a trailing newline; lines "a" and "b" give
                // "a\nb\n".
                output += line + "\n";
            }
        } catch (IOException e) {
            // Нельзя никуда записать
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }

        }

    }

    /**
     * Выполняет системную команду и возвращает её результат.
     * Входной массив - аналог строки, которую вводим в командной строке.
     *
     * @param cmdarray команда в виде массива параметров
     * @return результат
     */
    public static String runCommand(final String cmdarray[]) {
        try {
            Process p = Runtime.getRuntime().exec(cmdarray);

            StreamDrainer stdoutDrainer = new StreamDrainer(p.getInputStream());
            StreamDrainer stderrDrainer = new StreamDrainer(p.getErrorStream());

            // Both streams are read on their own threads, so neither pipe can fill up and stall
            // the process while waitFor blocks.
            stdoutDrainer.start();
            stderrDrainer.start();

            p.waitFor();
            // Дождаться окончания чтения вывода
            stdoutDrainer.join();
            stderrDrainer.join();
            // Stdout comes first, then stderr, as two whole blocks; lines are not interleaved in
            // the order the process wrote them.
            return stdoutDrainer.getOutput() + stderrDrainer.getOutput();
        } catch (Throwable e) {
            // Any failure, such as a missing executable or an interruption, gives null instead of
            // an exception.
            return null;
        }
    }

    /**
     * Выполняет системную команду и возвращает её стандартный вывод,
     * за которым следует вывод ошибок, или <code>null</code>, если
     * произошло исключение.
     *
     * @param command команда
     * @return результат
     */
    public static String runSingleCommand(final String command) {
        // The whole command string becomes one array element and is not split into arguments, so a
        // string with spaces is taken as a single program name.
        return runCommand(new String[]{command});
    }

}
