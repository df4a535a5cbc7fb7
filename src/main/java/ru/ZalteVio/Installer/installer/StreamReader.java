/*
 * A thread that reads an input stream line by line and passes each line, without its terminator,
 * to the callback's print. It stops when the stream ends or a read fails. The charset is the
 * platform default, Cp1251 on Windows, or Cp866 when the OEM flag is set.
 */
package ru.ZalteVio.Installer.installer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import ru.ZalteVio.Installer.system.SystemInfo;

/**
 * Поток, построчно передающий содержимое входного потока обработчику
 * до его закрытия.
 */
public class StreamReader extends Thread {

    // Входной поток
    private final InputStream input;

    // Читать ли данные в кодировке OEM
    private boolean useOemCharset = false;

    // Обработчик
    private final GraphicalCallback listener;

    private static final String CP866_CHARSET_NAME = "Cp866";
    private static final String CP1251_CHARSET_NAME = "Cp1251";

    public StreamReader(final InputStream input,
                        boolean useOemCharset,
                        final GraphicalCallback listener) {
        this.input = input;
        this.useOemCharset = useOemCharset;
        this.listener = listener;
    }

    public void run() {
        try {
            Charset charset = Charset.defaultCharset();

            if (SystemInfo.isWindows()) {
                charset = Charset.forName(CP1251_CHARSET_NAME);
            }

            // Кодировка OEM имеет приоритет
            if (useOemCharset) {
                charset = Charset.forName(CP866_CHARSET_NAME);
            }

            InputStreamReader ir = new InputStreamReader(input, charset);
            BufferedReader br = new BufferedReader(ir);

            String line;

            // Lines are printed as they arrive. An IOException ends the thread silently, and lines
            // already printed stay printed.
            while ((line = br.readLine()) != null) {
                listener.print(line);
            }
        } catch (final IOException e) {
            // Ошибка чтения завершает работу потока
        }
    }
}
