/*
 * WebChromeClient that swaps the page for a full-screen custom view and drives a progress bar and
 * a loading overlay from page progress. The owner must assign customViewContainer,
 * contentContainer, progressBar and loadingView before the WebView calls back, because the
 * callbacks use them without null checks.
 */
package app.viewer3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelnetia.shimbun.android.R;

public class VideoChromeClient extends WebChromeClient {
    
    public View customView;
    
    public FrameLayout customViewContainer;

    public CustomViewCallback customViewCallback;

    public View videoLoadingView;

    /**
     * One static LayoutParams shared by every instance; it fills the container and centres the
     * child.
     */
    public static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);


    public ViewGroup contentContainer;

    public ProgressBar progressBar;
    public View loadingView;

    
    public final Context context;

    public VideoChromeClient(Context android) {
        this.context = android;
    }

    @Override public View getVideoLoadingProgressView() {
        // Inflated on first request and reused after that.
        if (videoLoadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            videoLoadingView = inflater.inflate(R.layout.web_video_progress, null);
        }
        return videoLoadingView;
    }
    
    @Override public void onHideCustomView() {
        if (customView == null)
            return;
        
        customView.setVisibility(View.GONE);
        customViewContainer.removeView(customView);
        customView = null;
        customViewContainer.setVisibility(View.GONE);
        // Undoes onShowCustomView: removes the view, hides the container, tells the WebView the
        // view is hidden and shows the page again.
        customViewCallback.onCustomViewHidden();
        contentContainer.setVisibility(View.VISIBLE);
    }

    @Override public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);

        // The visibility checks keep each animation from restarting on every tick. Progress 10
        // shows the overlay and animates it, 25 changes nothing, and 45 hides it with the finish
        // animation.
        if (newProgress < 40 && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.webview_loading_start));
        } else if (newProgress >= 40 && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
            loadingView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.webview_loading_finish));
        }

        // The bar stays visible below 100 and is hidden once loading completes.
        if (newProgress >= 100 && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        } else if (newProgress < 100 && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    
    @Override public void onShowCustomView(View view, CustomViewCallback callback) {
        
        // a custom view is already shown, ignore the new one
        if (customView != null) {
            // The new view is rejected through its own callback so the WebView knows it was not
            // shown.
            callback.onCustomViewHidden();
            return;
        }
        
        customViewContainer.addView(view, FULL_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;

        contentContainer.setVisibility(View.GONE);

        customViewContainer.setVisibility(View.VISIBLE);
        // bringToFront puts the container above its siblings in the same parent.
        customViewContainer.bringToFront();
    }
}
