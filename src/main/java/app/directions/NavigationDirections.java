/*
 * Makes the global web-view action's arguments from a URL. The private constructor blocks
 * instances.
 */
package app.directions;

import androidx.annotation.NonNull;

import app.navargs.ActionGlobalWebViewArgs;

public class NavigationDirections {
    private NavigationDirections() {
    }

    @NonNull
    public static ActionGlobalWebViewArgs actionGlobalWebViewFragment(@NonNull String url) {
        return new ActionGlobalWebViewArgs(url);
    }
}
