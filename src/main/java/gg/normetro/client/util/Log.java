package gg.normetro.client.util;

/**
 * The plug-ins' log, written to standard output.
 */
public final class Log {
    private Log() {
    }

    public static void info(String message) {
        System.out.println("[INFO] " + message);
    }

    /**
     * Logs a failure with the exception at its root.
     */
    public static void error(String message, Throwable error) {
        Throwable cause = error;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        System.out.println("[ERROR] " + message + ": " + cause);
    }
}
