/*
 * Stand-in for the product class ru.ZalteVio.JCP.tools.JCPLogger,
 * written for this project; it is not the product's code.
 */
package ru.ZalteVio.JCP.tools;

/**
 * Logger writing to {@code System.err}.
 */
public final class JCPLogger {

    private JCPLogger() {
    }

    /** Logs a fatal error and, when given, its stack trace. */
    public static void fatal(String message, Throwable t) {
        System.err.println("FATAL: " + message);
        if (t != null) {
            t.printStackTrace(System.err);
        }
    }
}
