/*
 * Shows the help library screen. It picks one of two layouts by DisplayUtils.initialized, wires
 * one button that scrolls the ScrollView to its top and one that finishes the activity, and fills
 * ten ImageViews with help pictures 100 ms after creation. The same flag picks both the layout and
 * the picture set (help_tablet_N or help_phone_N), so the two stay paired. An instance recreated
 * from saved state never builds its screen.
 */
package jp.belralin.dxviewer.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.resource.DisplayUtils;
import app.viewer3.FinishBroadcastActivity;

import com.pelnetia.shimbun.android.R;

/**
 * ヘルプライブラリのActivity
 */
public class HelpLibraryActivity extends FinishBroadcastActivity {

	/**
	 * Activityの生成
	 * 
	 * @param savedInstanceState 復元情報
	 */
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A non-null Bundle means Android recreated the activity. finishAllActivities is called
		// and this instance finishes and returns before setContentView, so none of the view
		// lookups below run.
		if (savedInstanceState != null) {
			this.finishAllActivities();
			this.finish();
			return;
		}
		
		if (DisplayUtils.initialized) {
			this.setContentView(R.layout.yappa_help_library_tab);
		} else {
			this.setContentView(R.layout.yappa_help_library);
		}
		
		findViewById(R.id.btn_scroll_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View view) {
				// The ScrollView is looked up on every tap, and FOCUS_UP makes fullScroll jump to
				// the very top of its content.
				ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View view) {
				finish();
			}
		});
		
		// 画像は少し遅らせてから設定する
		(new Handler()).postDelayed(new Runnable() {
			// Runs on the Handler's looper about 100 ms after onCreate posts it, by which time the
			// layout is set. Each imgN gets picture N-1; for example, img1 gets help_tablet_0 or
			// help_phone_0.
			@Override
			public final void run() {
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img1)).setImageResource(R.drawable.help_tablet_0);
				} else {
					((ImageView) findViewById(R.id.img1)).setImageResource(R.drawable.help_phone_0);
				}
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img2)).setImageResource(R.drawable.help_tablet_1);
				} else {
					((ImageView) findViewById(R.id.img2)).setImageResource(R.drawable.help_phone_1);
				}
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img3)).setImageResource(R.drawable.help_tablet_2);
				} else {
					((ImageView) findViewById(R.id.img3)).setImageResource(R.drawable.help_phone_2);
				}
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img4)).setImageResource(R.drawable.help_tablet_3);
				} else {
					((ImageView) findViewById(R.id.img4)).setImageResource(R.drawable.help_phone_3);
				}
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img5)).setImageResource(R.drawable.help_tablet_4);
				} else {
					((ImageView) findViewById(R.id.img5)).setImageResource(R.drawable.help_phone_4);
				}
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img6)).setImageResource(R.drawable.help_tablet_5);
				} else {
					((ImageView) findViewById(R.id.img6)).setImageResource(R.drawable.help_phone_5);
				}
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img7)).setImageResource(R.drawable.help_tablet_6);
				} else {
					((ImageView) findViewById(R.id.img7)).setImageResource(R.drawable.help_phone_6);
				}
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img8)).setImageResource(R.drawable.help_tablet_7);
				} else {
					((ImageView) findViewById(R.id.img8)).setImageResource(R.drawable.help_phone_7);
				}
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img9)).setImageResource(R.drawable.help_tablet_8);
				} else {
					((ImageView) findViewById(R.id.img9)).setImageResource(R.drawable.help_phone_8);
				}
				if (DisplayUtils.initialized) {
					((ImageView) findViewById(R.id.img10)).setImageResource(R.drawable.help_tablet_9);
				} else {
					((ImageView) findViewById(R.id.img10)).setImageResource(R.drawable.help_phone_9);
				}
			}
		}, 100);
	}
}
