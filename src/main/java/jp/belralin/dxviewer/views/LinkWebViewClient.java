/*
 * Routes WebView navigation. Mailto, vnd.youtube and audio or video file URLs are handed to other
 * apps through intents, and all other URLs get the default WebViewClient handling. Each page start
 * shows or hides a logo view depending on the URL. Page finishes notify an optional listener, and
 * HTTP auth requests reuse credentials the WebView already stores for that host and realm.
 */
package jp.belralin.dxviewer.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnetia.shimbun.android.R;

public class LinkWebViewClient extends WebViewClient {

	/** ロゴ */
	public final View logoView;

	/**ページ遷移終了イベントを拾う場合*/
	public PageFinishedListener listener;

	public LinkWebViewClient(View logoView){
		this.logoView = logoView;
	}

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// The inquiry address must be checked before the generic mailto branch, or inquiry mails
    	// would lose the prefilled subject and device details.
    	if (url.startsWith("mailto:" + view.getContext().getResources().getString(R.string.mail_toiawase_address))) {
	    	Intent intent = new Intent(Intent.ACTION_SENDTO);
	        intent.setData(Uri.parse(url));
	        String toName = view.getContext().getResources().getString(R.string.mail_toiawase_subject);

	        //端末、OSバージョン、アプリのバージョンを付加
	        String bodyText = view.getContext().getResources().getString(R.string.mail_toiawase_text);
	        Context context = view.getContext().getApplicationContext();
	        // Version stays empty if the package lookup fails, so the body still gets the model
	        // and OS release.
	        String version = "";
	        try {
	            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 1).versionName;
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	        // The details are appended to the resource text with no separator, for example
	        // "<model>,Android13,<version>".
	        bodyText += Build.MODEL + "," + "Android" + Build.VERSION.RELEASE + "," + version;
	        intent.putExtra(Intent.EXTRA_SUBJECT, toName);
	        intent.putExtra(Intent.EXTRA_TEXT, bodyText);
	        view.getContext().startActivity(intent);
	        return true;
    	}

    	if (url.startsWith("mailto:")) {
	    	Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
	        intent.setData(Uri.parse(url));
	        view.getContext().startActivity(intent);
	        return true;
    	}

        // Checks run in this order: the vnd.youtube prefix, then the .mp3 suffix, then the .mp4 or
        // .3gp suffixes. Returning true stops the WebView from loading these URLs itself.
        if (url.startsWith("vnd.youtube")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        }
        else if (url.endsWith(".mp3")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "audio/*");
            view.getContext().startActivity(intent);
            return true;
        }
        else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            view.getContext().startActivity(intent);
            return true;
        }
        else{
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
    	super.onPageStarted(view, url, favicon);
    	// This is a substring match anywhere in the URL, and visibility is set on every page
    	// start, so navigating away from a matching page hides the logo again.
    	if (url.contains("publisher.example")) {
    		logoView.setVisibility(View.VISIBLE);
        }
    	else{
    		logoView.setVisibility(View.GONE);
    	}
	}

    @Override
    public void onPageFinished(final WebView view, final String url) {
	    super.onPageFinished(view, url);
		// The listener field may stay null; set it before navigation to receive events.
		if(listener != null){
			listener.onPageFinished();
		}
	}

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
    	String[] result = view.getHttpAuthUsernamePassword(host, realm);
    	// Only a two-element username and password pair proceeds; anything else cancels the
    	// request instead of prompting.
    	if (result != null && result.length == 2) {
    		handler.proceed(result[0], result[1]);
    	} else {
    		handler.cancel();
    	}
    }

    /**
     * ページ遷移終了のイベントリスナ
     */
    public interface PageFinishedListener {
    	public void onPageFinished();
    }
}
