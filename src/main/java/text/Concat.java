/*
 * Joins two strings with null read as empty: of("a", null) gives "a".
 */
package text;

public final class Concat {
    private Concat() {
    }

    public static String of(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }
}
