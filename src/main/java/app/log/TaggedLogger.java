/*
 * Debug logger bound to one tag that prefixes every message with bracketed labels. The constructor
 * builds the prefix and checks once which priority the tag is loggable at. log then writes only if
 * that check allowed debug output.
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Locale;

import com.google.android.gms.common.internal.GmsLogger;

public final class TaggedLogger {
    public final int level;
    @NonNull
    public final String prefix;
    @NonNull
    public final String tag;

    /**
     * Labels are joined as "[a,b] ", and with no labels the prefix is empty. A comma is added only
     * once the builder holds more than the bracket, so an empty first label followed by b gives
     * "[b] ".
     */
    public TaggedLogger(@NonNull String str, @NonNull String... strArr) {
        int length = strArr.length;
        String str3 = "";
        if (length != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (int i = 0; i < length; i++) {
                String str4 = strArr[i];
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(str4);
            }
            sb.append("] ");
            str3 = sb.toString();
        }
        this.prefix = str3;
        new GmsLogger(str);
        this.tag = str;
        // Lowest priority the tag is loggable at, or 8 when it is loggable at none
        int i3 = 2;
        while (true) {
            if (i3 > 7) {
                break;
            } else if (Log.isLoggable(this.tag, i3)) {
                break;
            } else {
                i3++;
            }
        }
        this.level = i3;
    }

    public final void log(@NonNull String str, @NonNull Object... objArr) {
        // Logs only when the tag was loggable at priority 3 or lower, that is verbose or debug.
        // Formatting with Locale.US runs only when arguments are given, so a message containing %
        // with no arguments is logged as is.
        if (this.level <= 3) {
            if (objArr.length > 0) {
                str = String.format(Locale.US, str, objArr);
            }
            str = this.prefix.concat(str);
            Log.d(tag, str);
        }
    }
}
