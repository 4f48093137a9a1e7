/*
 * The terms dialog's one navigation action goes to the global web view, built by
 * ActionGlobalWebViewArgs from the url to open.
 */
package com.pelnetia.shimbun.ui.splash;

import androidx.annotation.NonNull;

import app.navargs.ActionGlobalWebViewArgs;

public class TermsDialogFragmentDirections {
    private TermsDialogFragmentDirections() {
    }

    @NonNull
    public static ActionGlobalWebViewArgs actionGlobalWebViewFragment(@NonNull String url) {
        return new ActionGlobalWebViewArgs(url);
    }
}
