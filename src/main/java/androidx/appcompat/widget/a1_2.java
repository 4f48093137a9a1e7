package androidx.appcompat.widget;

/** R8 outline helper (StringBuilder appends) named after the class R8 put it in. */
public final class a1_2 {
    private a1_2() {}

    public static String e(StringBuilder sb, String s1, String s2) {
        return sb.append(s1).append(s2).toString();
    }

    public static StringBuilder f(String s) {
        return new StringBuilder(s);
    }
}
