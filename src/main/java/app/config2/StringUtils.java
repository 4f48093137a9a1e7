package app.config2;

public final class StringUtils {

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendParts(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }
}
