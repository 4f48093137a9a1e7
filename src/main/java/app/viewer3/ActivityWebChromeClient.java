/*
 * Chrome client that cancels the activity's page load task once the page title arrives.
 * ActivityWebViewClient starts the same task when a page begins loading.
 */
package app.viewer3;

import android.content.Context;
import android.webkit.WebView;

import jp.belralin.dxviewer.views.WebViewActivity;

public final class ActivityWebChromeClient extends VideoChromeClient {
    public final WebViewActivity activity;

    public ActivityWebChromeClient(WebViewActivity target, Context context) {
        super(context);
        activity = target;

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // called when the document title is received.
        // Cancel the page load task
        if ( activity.pageLoadTask!=null && !activity.pageLoadTask.isCancelled() ) {
            activity.pageLoadTask.cancel(true);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
