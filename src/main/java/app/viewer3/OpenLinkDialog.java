/*
 * Title-less dialog that offers ways to open a link. Close dismisses it, one button opens the URL
 * in WebViewActivity, and another hands it to any app that handles ACTION_VIEW. Both open actions
 * first check the network and, when offline, show a no-internet message and leave the dialog open.
 */
package app.viewer3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.pelnetia.shimbun.android.R;

import app.article.sync.NetworkMonitor;
import app.download2.DialogHelper;
import jp.belralin.dxviewer.views.WebViewActivity;

public final class OpenLinkDialog extends Dialog {

    public final Activity activity;

    public final String url;

    public OpenLinkDialog(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yappa_open_link_dialog);
        setCancelable(true);

        final View buttonCancel = findViewById(R.id.btn_close);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                OpenLinkDialog.this.dismiss();
            }
        });

        final View buttonOpenWebview = findViewById(R.id.btn_open_webview);
        buttonOpenWebview.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (NetworkMonitor.isNetworkConnected(activity)) {
                    OpenLinkDialog.this.dismiss();
                    OpenLinkDialog.this.openInWebView(OpenLinkDialog.this.url);
                } else {
                    // The dialog is not dismissed here, so the user can try again once connected.
                    DialogHelper.showMessage(
                            activity,
                            R.string.yappa_no_internet_error_title,
                            R.string.yappa_no_internet_error_message,
                            null);
                }
            }
        });

        final View buttonOpenBrowser = findViewById(R.id.btn_open_browser);
        buttonOpenBrowser.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (NetworkMonitor.isNetworkConnected(activity)) {
                    OpenLinkDialog.this.dismiss();
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(OpenLinkDialog.this.url));
                    // Uses the same request code 2000 as openInWebView, so onActivityResult cannot
                    // tell the two launches apart by code.
                    activity.startActivityForResult(intent, 2000);
                } else {
                    DialogHelper.showMessage(
                            activity,
                            R.string.yappa_no_internet_error_title,
                            R.string.yappa_no_internet_error_message,
                            null);
                }
            }
        });
    }

    /**
     * Passes the URL under both the Link and url extras plus the WebViewOpenFromViewer flag. The
     * component is built from the application context, while the launch goes through the activity
     * so the result returns to it.
     */
    public void openInWebView(String url) {
        final Intent intent = new Intent();
        intent.putExtra("Link", url);
        intent.putExtra("url", url);
        intent.setClass(activity.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("WebViewOpenFromViewer", true);
        activity.startActivityForResult(intent, 2000);
    }
}
