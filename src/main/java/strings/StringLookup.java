package strings;

/**
 * The code's own strings stay hidden: every call hands its argument back unchanged.
 */
public final class StringLookup {
    private StringLookup() {
    }

    public static String lookup(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
