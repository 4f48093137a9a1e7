/*
 * Plain mutable holder for one request's fields, with the timeout defaulting to 600 seconds.
 */
package app.config2;

import java.util.ArrayList;

public final class RequestSettings {

    public String type;
    public String url;
    public long timeoutSeconds = 600;
    public String id;
    public String title;
    public ArrayList items;
}
