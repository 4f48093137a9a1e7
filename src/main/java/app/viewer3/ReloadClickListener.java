/*
 * Reloads the current page of the panel's web view when its reload button is clicked.
 */
package app.viewer3;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final WebViewPanel panel;

    public ReloadClickListener(WebViewPanel p) {
        panel = p;
    }

    @Override
    public void onClick(View v) {
        panel.webView.reload();
    }
}
