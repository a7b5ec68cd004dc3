package text;

/**
 * Starts a log line with its prefix; the caller appends the rest.
 */
public final class LogPrefix {
    private LogPrefix() {
    }

    public static StringBuilder of(String prefix) {
        return new StringBuilder(prefix);
    }
}
