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

    public static void error(String message, Throwable error) {
        System.out.println("[ERROR] " + message + ": " + error);
    }
}
