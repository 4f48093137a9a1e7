/*
 * Panel that inflates a web view with back, forward, reload and two page-turn buttons, and wires
 * each button to its listener class. Pages signal taps and page turns by navigating to URLs ending
 * in WEBVIEW_TAP, WEBVIEW_RIGHT or WEBVIEW_LEFT. The web view client intercepts these and turns
 * them into host fragment calls instead of loading them. Each resource load rechecks history,
 * dimming the back and forward buttons to half opacity when there is nothing to go to.
 */
package app.viewer3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelnetia.shimbun.android.R;

import util.FileNames;
import app.viewer2.ViewerFragment;

public final class WebViewPanel extends RelativeLayout {
    /**
     * Fragment whose viewer and bottom menu the buttons and URL signals act on.
     */
    public final ViewerFragment host;
    public final WebView webView;
    public final ImageView forwardButton;
    public final ImageView backButton;
    public final LinearLayout progressBar;

    public final class NavWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Matched by suffix, so any URL ending in the marker is caught; returning true stops
            // the web view from loading it.
            if(url.endsWith("WEBVIEW_TAP")){
                // The flag is checked first so repeated taps don't show the menu again; a tap
                // never hides it.
                if(!host.isBottomMenuVisible){
                    host.isBottomMenuVisible = true;
                    host.setBottomMenuVisible(true);
                }
                return true;
            }
            // WEBVIEW_RIGHT passes 1, as the left button does; WEBVIEW_LEFT passes 0, as the right
            // button does.
            if(url.endsWith("WEBVIEW_RIGHT")){
                host.viewerView.navigatePage(1);
                return true;
            }
            if(url.endsWith("WEBVIEW_LEFT")){
                host.viewerView.navigatePage(0);
                return true;
            }
            // Every other URL loads normally in the web view.
            return false;
        }

        @Override
        public void onPageFinished(WebView wb, String url) {
            super.onPageFinished(wb, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // The buttons are refreshed on every resource load; onPageFinished does not refresh
            // them.
            updateNavButtons(WebViewPanel.this);
        }
    }


    public WebViewPanel(ViewerFragment parent) {
        super(parent.getHostContext());
        host = parent;

        LayoutInflater inflater = (LayoutInflater) host.getHostContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so the XML root's layout params are not applied when addView adds
        // it at the end.
        View tview = inflater.inflate(R.layout.yappa_custom_web_view, null);

        forwardButton = (ImageView) tview.findViewById(R.id.imgForward);
        backButton = (ImageView) tview.findViewById(R.id.imgBack);
        ImageView reloadButton = (ImageView) tview.findViewById(R.id.imgReload);
        ImageView leftButton = (ImageView) tview.findViewById(R.id.imgLeft);
        ImageView rightButton = (ImageView) tview.findViewById(R.id.imgRight);
        leftButton.setOnClickListener(new NextPageClickListener(this));
        rightButton.setOnClickListener(new PrevPageClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        // Touches on the bottom bar that no button takes stop at the bar.
        tview.findViewById(R.id.layoutBottom).setOnTouchListener(new NoTouchListener());

        webView = (WebView) tview.findViewById(R.id.web_view);


        webView.setWebViewClient(new NavWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Pages are never served from cache, so each load and reload fetches afresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A wide viewport with overview mode, plus an initial scale of 1, opens a page zoomed out
        // to fit its width; zoom stays available afterwards.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setInitialScale(1);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        // The web view's default agent string is passed through FileNames.buildUserAgent and set
        // back.
        String userAgent = FileNames.buildUserAgent(webView.getSettings().getUserAgentString());
        webView.getSettings().setUserAgentString(userAgent);

        progressBar = (LinearLayout) tview.findViewById(R.id.progress);
        // Both start dimmed because the new web view has no history yet.
        forwardButton.setAlpha(0.5f);
        backButton.setAlpha(0.5f);

        addView(tview);
    }

    // Dims the back/forward buttons when there is no history in that direction
    public static void updateNavButtons(WebViewPanel panel) {
        WebView wv = panel.webView;
        if (wv.canGoBack()) {
            panel.backButton.setAlpha(1.0f);
        } else {
            panel.backButton.setAlpha(0.5f);
        }

        if (wv.canGoForward()) {
            panel.forwardButton.setAlpha(1.0f);
        } else {
            panel.forwardButton.setAlpha(0.5f);
        }
    }

    public void setWebChromeClient(WebChromeClient vcc) {
        webView.setWebChromeClient(vcc);
    }
}
