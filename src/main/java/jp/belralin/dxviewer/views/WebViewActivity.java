package jp.belralin.dxviewer.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.pelnetia.shimbun.android.R;

import alert.AlertDialogs;
import alert.DismissListener;
import config.AppConfig;
import app.download2.PageLoadTask;
import util.FileNames;
import app.viewer3.ActivityWebChromeClient;
import app.viewer3.ActivityWebViewClient;
import app.viewer3.FinishBroadcastActivity;
import app.viewer3.UrlLoader;

/**
 * Web表示Activity
 */
public class WebViewActivity extends FinishBroadcastActivity {
    public static final int NO_OFFSET = 0;
    
    public WebView             webView;
    public PageLoadTask        pageLoadTask;
    public AlphaAnimation      fadeOut;
    public AlphaAnimation      fadeIn;
    public View				leftFooterSpace;
    public View				rightFooterSpace;
    public ActivityWebChromeClient chromeClient;

    /**
     * Hands downloads to another app through ACTION_VIEW instead of downloading in the WebView. If
     * starting the activity throws, the exception is ignored and nothing happens.
     */
    public final DownloadListener downloadListener = new DownloadListener(){
        public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType(mimetype);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    };

    public final  LinkWebViewClient.PageFinishedListener loadListener = new LinkWebViewClient.PageFinishedListener(){
        @Override
        public void onPageFinished() {
            updateArrows();
        }
    };

    public final OnClickListener closeClickListener = new OnClickListener(){
        @Override
        public final void onClick(View v)
        {
            finish();
        }
    };

    public final OnClickListener backClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
        	// backSteps returns a negative offset, or 0 when there is no earlier non-error entry
        	// to go to.
        	int offset = backSteps(false);
			if (offset != 0) webView.goBackOrForward(offset);
        }
    };

    public final OnClickListener forwardClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
        	int offset = forwardSteps();
        	if (offset != 0) webView.goBackOrForward(offset);
        }
    };

    public final OnClickListener reloadClickListener = new OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
        	// On a bundled error page, reload goes back to the nearest earlier non-error entry
        	// instead of reloading the error page. With refresh=true, the first such entry is not
        	// skipped.
        	if (isErrorUrl(webView.getUrl())) {
				webView.goBackOrForward(backSteps(true));
			} else {
				webView.reload();
			}
        }
    };

    public final EmptyClickListener emptyClickListener = new EmptyClickListener();

	/**
	 * Only exact matches of these four bundled asset pages count as error screens. A null url
	 * gives false.
	 */
	public static boolean isErrorUrl(String url) {
    	return ("file:///android_asset/sphone_timeout_error.html".equals(url)
    			|| "file:///android_asset/tablet_timeout_error.html".equals(url)
    			|| "file:///android_asset/sphone_404etc.html".equals(url)
    			|| "file:///android_asset/tablet_404etc.html".equals(url));
    }

    /**
     * Drops image, progress, thumb and background drawables, depth first through every child. A
     * null view is ignored, so it still works when no layout was set.
     */
    public static void clearViews(View param) {
	    if (param != null) {
	      if ((param instanceof ImageButton)) {
	        ((ImageButton)param).setImageDrawable(null);
	      }
	      else if ((param instanceof ImageView)) {
	        ((ImageView)param).setImageDrawable(null);
	      }
	      else if ((param instanceof SeekBar)) {
	        ((SeekBar)param).setProgressDrawable(null);
	        ((SeekBar)param).setThumb(null);
	      }
	      else if ((param instanceof ProgressBar)) {
	        ((ProgressBar)param).setProgressDrawable(null);
	      }
	      param.setBackgroundDrawable(null);
	      if ((param instanceof ViewGroup)) {
	        for (int i = 0; i < ((ViewGroup)param).getChildCount(); i++) {
	          clearViews(((ViewGroup)param).getChildAt(i));
	        }
	      }
	    }
	  }

    /**
     * 矢印をご確認、変更する
     */
    public final void updateArrows(){

    	// The zero-length animations with fillAfter set the arrow alpha to 1.0 or 0.5 at once.
    	if(this.forwardSteps() != 0){
    		findViewById(R.id.img_tab_arrow_right).startAnimation(fadeIn);
    	}
    	else{
    		findViewById(R.id.img_tab_arrow_right).startAnimation(fadeOut);
    	}

    	if (backSteps(false) != 0) {
			findViewById(R.id.img_tab_arrow_left).startAnimation(fadeIn);
		}
    	else{
    		findViewById(R.id.img_tab_arrow_left).startAnimation(fadeOut);
    	}
    }

    /**
     * 戻り履歴のステップ数（何件戻るとnot errorに戻るか）を返す。
     *
     * @param refresh  false:現在エラー画面の場合、直前のエラーでない履歴を1件スキップする
     * @return 戻るステップ数（負数）。戻れない場合は0
     */
    public final int backSteps(boolean refresh){
    	// Error pages are skipped. Example with history [A, B, err, C], current C: err counts 1,
    	// then B is found and -2 is returned. With [A, B, err], current err and refresh=false: B
    	// is skipped once and the result is -2, which is A. With refresh=true the result is -1,
    	// which is B.
    	WebBackForwardList list = webView.copyBackForwardList();
    	boolean isError = isErrorUrl(webView.getUrl());
        boolean skiped = false;
        int current = list.getCurrentIndex() - 1;
		int steps = 0;
		while (current >= 0) {
			WebHistoryItem item = list.getItemAtIndex(current);
			if (isErrorUrl(item.getUrl())) {
				steps++;
				current--;
	        	continue;
			}
			if (isError && !refresh && !skiped) {
				skiped = true;
				steps++;
				current--;
	        	continue;
        	}

			return -(steps + 1);
        }
		return 0;
    }

	/**
     * 進み履歴のステップ数（進むの数）を返す。
     *
     * @return 進むステップ数。進めない場合は0
     */
    public final int forwardSteps(){
    	// Example with history [A, err, B], current A: err counts 1, then B is found and 2 is
    	// returned. If only error pages lie ahead, the result is 0.
    	WebBackForwardList list = webView.copyBackForwardList();

		int steps = 0;
        int current = list.getCurrentIndex() + 1;
		while (current < list.getSize()) {
			WebHistoryItem item = list.getItemAtIndex(current);
			if (!isErrorUrl(item.getUrl())) {
				return steps + 1;
			}
			steps++;
			current++;
        }
		return 0;
    }

    /**
     * フッタ部分の背景の幅を調整する
     */
    public final void adjustFooterWidths(){
    	// Uses the full physical display width, including system bars.
    	Point size = new Point();
    	getWindowManager().getDefaultDisplay().getRealSize(size);

    	// 広く取る部分の幅
	    int widthPx = (int) (size.x / getResources().getDisplayMetrics().density);

    	if(AppConfig.isTablet){
    		widthPx -= 500;
    	}
    	else{
    		widthPx -= 350;
    	}

    	// When the tabs take the whole width, both spaces are set to 0 instead of a negative
    	// width.
    	if(widthPx <= 0){
    		// タブの分幅が足りないので、左右の幅を0にする
    		ViewGroup.LayoutParams lp_left = leftFooterSpace.getLayoutParams();
	    	lp_left.width = 0;
	    	leftFooterSpace.setLayoutParams(lp_left);

	    	ViewGroup.LayoutParams lp_right = rightFooterSpace.getLayoutParams();
	    	lp_right.width = 0;
	    	rightFooterSpace.setLayoutParams(lp_right);
    	}
    	else{
    		// タブの分幅が足りるので、左右の幅が等しくなるように調整
    		ViewGroup.LayoutParams lp_left = leftFooterSpace.getLayoutParams();
	    	// Integer division, so an odd remainder is dropped. Both sides always get the same
	    	// width.
	    	lp_left.width = widthPx / 2;
	    	leftFooterSpace.setLayoutParams(lp_left);

	    	ViewGroup.LayoutParams lp_right = rightFooterSpace.getLayoutParams();
	    	lp_right.width = widthPx / 2;
	    	rightFooterSpace.setLayoutParams(lp_right);
    	}
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev){
	    return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // The display width changes with orientation, so the footer spaces are recomputed.
        adjustFooterWidths();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// A restored instance is not rebuilt. It calls finishAllActivities and closes itself.
    	// onDestroy then runs with a null webView and no layout, which both paths there allow for.
    	if(savedInstanceState != null) {
	    	finishAllActivities();
    		finish();
    		return;
    	}

	    setContentView(R.layout.yappa_webview);

	    this.webView = ((WebView)findViewById(R.id.web_view));

	    // The "Link" extra must be present. It is dereferenced below without a null check.
	    String link = getIntent().getStringExtra("Link");

	    // The logo view and the page-finished listener must be wired before loadUrl, so the first
	    // page updates them.
	    LinkWebViewClient linkclient = new ActivityWebViewClient(this, findViewById(R.id.logo));
	    linkclient.listener = this.loadListener;
	    this.webView.setWebViewClient(linkclient);

	    ActivityWebChromeClient chromeclient = new ActivityWebChromeClient(this, this);

	    chromeclient.contentContainer = ((ViewGroup)findViewById(R.id.main_web_view));
	    chromeclient.customViewContainer = ((FrameLayout)findViewById(R.id.sub_web_view));
	    chromeclient.progressBar = ((ProgressBar)findViewById(R.id.progress));
	    chromeclient.loadingView = findViewById(R.id.lyt_loading);
	    this.webView.setWebChromeClient(chromeclient);
	    this.chromeClient = chromeclient;

	    //downloadリスナ
	    this.webView.setDownloadListener(this.downloadListener);

	    //設定関連
	    this.webView.getSettings().setJavaScriptEnabled(true);
	    this.webView.getSettings().setDomStorageEnabled(true);

	    //キャッシュ設定
	    this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    this.webView.getSettings().setUseWideViewPort(true);
	    this.webView.getSettings().setLoadWithOverviewMode(true);
	    this.webView.setInitialScale(1);
	    this.webView.getSettings().setBuiltInZoomControls(true);
	    this.webView.getSettings().setSupportZoom(true);

	    //ユーザーエージェントの設定
	    String defagent = this.webView.getSettings().getUserAgentString();

        String appname = null;
        try{
            appname = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e){
            // nop
        }

        // The custom user agent is used only when the link contains this host. All other links
        // keep the default.
        if (link.indexOf("publisher.example") >= 0) {
        	defagent = FileNames.buildUserAgent(defagent);
        }

        this.webView.getSettings().setUserAgentString(defagent);

	    // Surrounding whitespace and any embedded newlines are removed before loading.
	    String url = link.trim().replace("\n", "");

	    boolean network_connect = false;
	    ConnectivityManager cm = (ConnectivityManager)getSystemService("connectivity");
	    NetworkInfo netinfo = cm.getActiveNetworkInfo();
	    if ((netinfo != null) && (netinfo.isConnected())) {
		  if (!netinfo.getTypeName().equals("mobile")) {
		    netinfo.getTypeName().equals("WIFI");
		  }
	      network_connect = true;
	    }
	     // When offline, nothing is loaded here. The dialog's dismiss listener is given a
	     // UrlLoader for this url.
	     if (!network_connect) {
	      String title = getString(R.string.lbl_error);
	      String message = getString(R.string.txt_error_offline);
	      UrlLoader loader = new UrlLoader(this, url);
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	      builder.setTitle(title);
	      builder.setMessage(message);
	      builder.setPositiveButton(android.R.string.ok, AlertDialogs.closeListener);
	      AlertDialog errordialog = builder.create();
	      errordialog.setOnDismissListener(new DismissListener(loader));
	      errordialog.setCanceledOnTouchOutside(true);
	      // 同じ種類のダイアログは同時に1つだけ表示する
	      int dialogType = 2;
	      // Dialogs are keyed by type in a shared map, and the lock keeps the check and the put
	      // together. A type 2 dialog is shown only if none is already recorded.
	      synchronized (AlertDialogs.class) {
	        SparseArray<AlertDialog> dialogs = AlertDialogs.showing;
	        if (dialogs.get(dialogType) == null) {
	          errordialog.show();
	          dialogs.put(dialogType, errordialog);
	        }
	      }
	    }else{
	        // A new PageLoadTask starts only when none exists or the previous one was cancelled.
	        if ((this.pageLoadTask == null) || (this.pageLoadTask.isCancelled())) {
	            this.pageLoadTask = new PageLoadTask(this.webView);
	            this.pageLoadTask.execute(new Void[0]);
	        }

	        this.webView.loadUrl(url);
	    }

	    // Empty listeners make these layouts clickable, so taps stop there instead of reaching
	    // views underneath.
	    findViewById(R.id.lyt_loading).setOnClickListener(this.emptyClickListener);
	    findViewById(R.id.lyt_tab).setOnClickListener(this.emptyClickListener);
	    findViewById(R.id.tab_close).setOnClickListener(this.closeClickListener);
	    findViewById(R.id.img_tab_arrow_left).setOnClickListener(this.backClickListener);
	    findViewById(R.id.img_tab_arrow_right).setOnClickListener(this.forwardClickListener);
	    findViewById(R.id.tab_reload).setOnClickListener(this.reloadClickListener);

	    // The animations must exist before updateArrows runs below. Otherwise startAnimation would
	    // receive null.
	    fadeOut = new AlphaAnimation(1.0f , 0.5f) ;
	    fadeOut.setDuration(0);
	    fadeOut.setFillAfter(true);

	    fadeIn = new AlphaAnimation(0.5f , 1.0f);
	    fadeIn.setDuration(0);
	    fadeIn.setFillAfter(true);

	    leftFooterSpace = (View)findViewById(R.id.footer_left_space);
	    rightFooterSpace = (View)findViewById(R.id.footer_right_space);

	    //ボタンの状態を更新
	    updateArrows();
	    // Needs leftFooterSpace and rightFooterSpace, so it must come after they are assigned.
	    adjustFooterWidths();
    }

	@Override
    public final void onDestroy()
    {
    	super.onDestroy();
    	if (this.pageLoadTask != null)
          this.pageLoadTask.cancel(true);
        if (this.webView != null)
        {
          // Loading is stopped and both clients detached before destroy, so no callback reaches
          // this finishing activity.
          this.webView.stopLoading();
          this.webView.setWebChromeClient(null);
          this.webView.setWebViewClient(null);

          this.webView.clearCache(true);

          this.webView.destroy();
        }
        // 画像や背景を解放する
	    View base = findViewById(R.id.base);
	    clearViews(base);
	}

	@Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// 4 is KeyEvent.KEYCODE_BACK. Back first closes a full-screen custom view; only when none
    	// is shown does it finish the activity.
    	if (event.getKeyCode() == 4)
        {
    		// 全画面表示中の場合はそれを閉じる
        	View child = findViewById(R.id.sub_web_view);
        	if(child.getVisibility() == View.VISIBLE){
        		chromeClient.onHideCustomView();
            	return false;
        	}
        	else{
        		finish();
        		return false;
        	}
        }

    	return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause()
    {
    	super.onPause();
    	// Pauses and resumes the WebView together with the activity.
    	this.webView.onPause();
    }

    @Override
    public final void onResume()
    {
    	super.onResume();
    	this.webView.onResume();
    }
}
