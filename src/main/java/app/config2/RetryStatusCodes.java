/*
 * Keeps the HTTP status codes 408, 504 and 503 in one shared static list, which stays mutable
 * because it is an ArrayList.
 */
package app.config2;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;

public final class RetryStatusCodes {

    public static final ArrayList<Integer> codes = new ArrayList<>(
            Arrays.asList(
                    HttpURLConnection.HTTP_CLIENT_TIMEOUT, // 408
                    HttpURLConnection.HTTP_GATEWAY_TIMEOUT, // 504
                    HttpURLConnection.HTTP_UNAVAILABLE // 503
            )
    );
}
