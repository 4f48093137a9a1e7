/*
 * Steps the panel's web view back one page, then refreshes the dimming of its back and forward
 * buttons.
 */
package app.viewer3;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final WebViewPanel panel;

    public BackClickListener(WebViewPanel p) {
        panel = p;
    }

    @Override
    public void onClick(View v) {
        panel.webView.goBack();
        WebViewPanel.updateNavButtons(panel);
    }
}
