/*
 * Loads a fixed URL into the activity's web view when run, so the load can be posted as a task.
 */
package app.viewer3;

import jp.belralin.dxviewer.views.WebViewActivity;

public final class UrlLoader implements Runnable {
    public final String url;
    public final WebViewActivity activity;

    public UrlLoader(final WebViewActivity a, final String url) {
        activity = a;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
