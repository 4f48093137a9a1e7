package app.config2;

/** R8 outline helpers shared by several classes. */
public final class StringUtils {
    private StringUtils() {}

    /** (a - b) * t + c; lerp(end, start, t, start) interpolates linearly. */
    public static float lerp(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendParts(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String appendPair(StringBuilder sb, int i, String s) {
        return sb.append(i).append(s).toString();
    }
}
