/*
 * Web view client that keeps the activity's page load task in step with the page. A page start
 * creates and runs a task only when none is live, and a page finish cancels it. Each event is then
 * handed on to the link-handling parent.
 */
package app.viewer3;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import app.download2.PageLoadTask;
import jp.belralin.dxviewer.views.LinkWebViewClient;
import jp.belralin.dxviewer.views.WebViewActivity;

public final class ActivityWebViewClient extends LinkWebViewClient{


    public final WebViewActivity activity;

    public ActivityWebViewClient(WebViewActivity target, View parent) {
        super(parent);
        activity = target;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Cancel the page load task
        if ( activity.pageLoadTask!=null && !activity.pageLoadTask.isCancelled() ) {
            activity.pageLoadTask.cancel(true);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A start while a task is still live keeps that task rather than launching another one.
        if ( activity.pageLoadTask==null || activity.pageLoadTask.isCancelled() ) {
            activity.pageLoadTask = new PageLoadTask(view);
            activity.pageLoadTask.execute();
        }

        super.onPageStarted(view, url, favicon);

    }

}
