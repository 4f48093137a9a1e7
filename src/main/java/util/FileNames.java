package util;

public final class FileNames {

    /** name followed by suffix, e.g. an edition id and "_rm.xml". */
    public static String withSuffix(String name, String suffix) {
        return name + suffix;
    }

    /** The user agent sent to the publisher's own hosts: the default one plus the app's token. */
    public static String buildUserAgent(String userAgent) {
        return userAgent + " shimbun-android";
    }
}
