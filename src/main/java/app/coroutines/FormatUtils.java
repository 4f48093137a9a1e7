/*
 * String-joining helpers that concatenate their arguments in order, either directly or through a
 * StringBuilder. For example, appendAndClose on a builder holding "[" with 3 and ']' returns
 * "[3]".
 */
package app.coroutines;

/** R8 outline helpers (StringBuilder appends) shared by several classes. */
public final class FormatUtils {
    private FormatUtils() {}

    public static String appendAndClose(StringBuilder sb, int i, char c) {
        return sb.append(i).append(c).toString();
    }

    public static String buildPath(String root, String rel) {
        return root + rel;
    }

    public static String withSuffix(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static String concatPath(String a, String b) {
        return a + b;
    }
}
