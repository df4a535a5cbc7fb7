/*
 * Console-mode installer front end built on UniversalInstaller. It wraps the given input stream in
 * a line reader and answers each option prompt by printing the prompt text and reading one line,
 * with a fallback to a default when nothing is entered.
 */
package ru.ZalteVio.Installer.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import ru.ZalteVio.Installer.installer.GraphicalCallback;
import ru.ZalteVio.Installer.installer.UniversalInstaller;

/**
 * Реализация для консольного режима.
 */
public final class ConsolePane extends UniversalInstaller {

    /**
     * Created once in the constructor and shared by every readOption call, so successive prompts
     * consume successive lines of the same stream.
     */
    private final BufferedReader reader;

    public ConsolePane(final Locale locale,
                       final GraphicalCallback listener,
                       final InputStream stdInputStream) {
        super(locale, listener);
        this.reader = new BufferedReader(new InputStreamReader(stdInputStream));
    }

    @Override
    public List getJreList() {
        throw new RuntimeException("Method not implemented");
    }

    @Override
    public String readOption(final String licenseType,
                                      final String defaultClass) {
        try {
            System.out.print(licenseType);
            String line = reader.readLine();

            // A blank line or end of stream (readLine returns null) selects the default. For
            // example, pressing Enter at the prompt returns defaultClass unchanged.
            return (line == null || line.isEmpty())
                    ? defaultClass
                    : line;
        } catch (final IOException e) {
            // An I/O failure yields null rather than the default, so callers can tell a read error
            // from a blank answer.
            return null;
        }
    }
}
