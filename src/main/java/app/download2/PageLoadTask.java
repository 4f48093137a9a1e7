/*
 * Background task that spins until done is set, the task is cancelled or webView is null, then
 * reports "PAGE_LOADED" to onPostExecute on the UI thread, which may load a local error page into
 * a visible WebView.
 */
package app.download2;

import android.os.AsyncTask;
import android.text.format.Time;
import android.webkit.WebView;

/**
 * タイムアウト処理ハンドラ
 */
public final class PageLoadTask extends AsyncTask<Void, Void, String>
{
	
	public final WebView webView;
	
	public final Time startTime = new Time();
	public final Time now = new Time();
	public Boolean done = false;
	
	public PageLoadTask(WebView webView)
	{
		this.webView = webView;
	}
	
	@Override
	public final String doInBackground( Void... params )
	{
		// Busy loop with no sleep; done, cancel and a null webView are the only exits, and a
		// cancelled task gets onCancelled instead of onPostExecute.
		while( !done )
		{
			if( webView != null && !isCancelled() )
			{
				now.setToNow();
			}
			else
			{
				done = true;
			}
		}
		return "PAGE_LOADED";
	}

	@Override
	public final void onPostExecute( String result )
	{
		if( webView != null )
		{
			if( "CONNECTION_TIMEOUT".equals( result ) )
			{
				// 接続タイムアウト
				if (webView.isShown())
				{
					webView.loadUrl("file:///android_asset/sphone_timeout_error.html");
				}
			}
			else if( "PAGE_LOADED".equals( result ) )
			{
				// 接続OK
			}
			else
			{
				// ここは現在通らない
				
				// その他のエラー
				if (webView.isShown()) 
				{
					webView.loadUrl("file:///android_asset/sphone_404etc.html");
				}
			}
		}
	}

	@Override
	public final void onPreExecute()
	{
		super.onPreExecute();

   		startTime.setToNow();
	}
}
