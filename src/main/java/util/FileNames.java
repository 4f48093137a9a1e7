package util;

public final class FileNames {

    /** The user agent sent to the publisher's own hosts: the default one plus the app's token. */
    public static String buildUserAgent(String userAgent) {
        return userAgent + " shimbun-android";
    }
}
