/*
 * Overlays a help picture on the viewer. It reads mode flags from the launching intent, decodes
 * bitmaps from resources, scales them to the display width and adds them as ImageViews to
 * base_layout. Then it places the close button below them. DisplayUtils.initialized and isToolbox
 * choose one of four cases, and inside the non-toolbox cases isHighlight and
 * DisplayUtils.INSTANCE.visible choose the picture set. headerUnderHeight carries the bottom edge
 * of the placed pictures into the close-button step. The decoded bitmaps are kept in fields so
 * onDestroy can recycle them.
 */
package jp.belralin.dxviewer.views;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnetia.shimbun.android.R;

import config.AppConfig;
import app.resource.DisplayUtils;
import app.viewer3.FinishBroadcastActivity;

public class HelpViewerActivity extends FinishBroadcastActivity {
	/**
	 * Each bitmap stays null unless the chosen case decodes it.
	 */
	public Bitmap headerBitmap = null;
	public Bitmap leftHeaderBitmap = null;
	public Bitmap rightHeaderBitmap = null;
	public Bitmap bodyBitmap = null;

	public ImageButton closeButton = null;

	public boolean isHighlight = false;
	/**
	 * Starts true, but onCreate overwrites it from the intent with false as the default, so an
	 * intent without IS_TOOLBOX shows the header-and-body help.
	 */
	public boolean isToolbox = true;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A Bundle means Android recreated the activity, so it closes all activities and itself
		// instead of rebuilding the layout.
		if (null != savedInstanceState) {
			this.finishAllActivities();
			this.finish();
			return;
		}
		
		
		String magOrder = null;
		String pageId = null;
		String articleId = null;
		
		if (null != this.getIntent()) {
			Intent thisIntent = this.getIntent();

			magOrder = thisIntent.getStringExtra("ViewerMagazineID");
			pageId = thisIntent.getStringExtra("ViewerPageID");
			articleId = thisIntent.getStringExtra("jp.belralin.dxviewer.intent.extra.ARTICLE_ID");
			this.isHighlight = thisIntent.getBooleanExtra("jp.belralin.dxviewer.intent.extra.IS_HIGHLIGHT", false);
			this.isToolbox = thisIntent.getBooleanExtra("jp.belralin.dxviewer.intent.extra.IS_TOOLBOX", false);
		}
		
		if (DisplayUtils.initialized) {
			setContentView(R.layout.yappa_help_viewer_tab);
		} else {
			setContentView(R.layout.yappa_help_viewer);
		}
		
		Display disp = this.getWindowManager().getDefaultDisplay();
		int dispWidth = disp.getWidth();
		int dispHeight = disp.getHeight();
		
		float scalePer = 0.0f;				//	画像を拡縮させる用の倍率。画像高さ等はこの値を掛けることにより、スケーリング後の値を得られる
		RelativeLayout RL = (RelativeLayout)findViewById(R.id.base_layout);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		RelativeLayout.LayoutParams RLParam = null;
		ImageView bodyImg = null;

		int headerUnderHeight = 0;
		
		Resources r = getResources();

		if (DisplayUtils.initialized) {		//	タブレットの場合
			if (this.isToolbox) {
				this.leftHeaderBitmap = null;
				this.rightHeaderBitmap = null;
				this.bodyBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_toolbox_tab, opt);

				// Scales the toolbox picture so its toPx width fills 5/8 of the display; for
				// example, a 1600 px display and a converted width of 1000 give 1600*5/8/1000 =
				// 1.0.
				scalePer = (float)dispWidth * 5.0f / 8.0f / (float)AppConfig.toPx(this, this.bodyBitmap.getWidth());
				
				int bodyHeight = (int)((float)AppConfig.toPx(this, this.bodyBitmap.getHeight()) * scalePer);
				// Centres the body vertically, then lifts it by toPx(80); with dispHeight 1000 and
				// bodyHeight 600, the margin is 200 minus toPx(80). bodyMarginLeft always
				// evaluates to 0, and the view gets the full display width.
				int bodyMarginTop = ((int)((dispHeight - bodyHeight) / 2)) - AppConfig.toPx(this, 80);
				int bodyMarginLeft = (dispWidth - dispWidth) / 2;
				
				bodyImg = new ImageView(this);
				bodyImg.setImageBitmap(bodyBitmap);
				RLParam = new RelativeLayout.LayoutParams((int)dispWidth, bodyHeight);
				RLParam.setMargins(bodyMarginLeft, bodyMarginTop, 0, 0);
				bodyImg.setLayoutParams(RLParam);
				RL.addView(bodyImg);
				
				//	ヘッダ画像の下に入る部分の計算
				headerUnderHeight = bodyMarginTop + bodyHeight + AppConfig.toPx(this, 35);
			} else {
				// Highlight pictures take precedence; otherwise visible picks the noarticle set
				// over the normal set, each with left and right header halves and a body.
				if (this.isHighlight) {		//	ハイライト画面の場合は、特別に画像指定
					this.leftHeaderBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_highlight_header_left_tab, opt);
					this.rightHeaderBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_highlight_header_right_tab, opt);
					this.bodyBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_highlight_body_tab, opt);
				} else {
					//	ヘッダは左右2つの画像から構成されている
					if(DisplayUtils.INSTANCE.visible) {
						this.leftHeaderBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_noarticle_header_left_tab, opt);
						this.rightHeaderBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_noarticle_header_right_tab, opt);
						this.bodyBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_noarticle_body_tab, opt);
					} else {
						this.leftHeaderBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_normal_header_left_tab, opt);
						this.rightHeaderBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_normal_header_right_tab, opt);
						this.bodyBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_normal_body_tab, opt);
					}
				}

				//	ヘッダ画像は画面幅の1/3で左右に配置する
				scalePer = (float)dispWidth / 3.0f / (float)(AppConfig.toPx(this, this.rightHeaderBitmap.getWidth()));
				// The scale factor comes from the right header, stretched to a third of the
				// display, and the left header is drawn in the same box; for example, dispWidth
				// 1200 and a converted width of 200 give scalePer 2.0 and headerWidth 400.
				int headerHeight = (int)((scalePer) * (float)(AppConfig.toPx(this, this.rightHeaderBitmap.getHeight())));
				int headerWidth = dispWidth / 3;
				
				headerUnderHeight = headerHeight;
							
				{
					ImageView leftHeaderImg = new ImageView(this);
					leftHeaderImg.setImageBitmap(this.leftHeaderBitmap);
					RLParam = new RelativeLayout.LayoutParams(headerWidth, headerHeight);
					RLParam.setMargins(0, 0, 0, 0);
					leftHeaderImg.setLayoutParams(RLParam);
					RL.addView(leftHeaderImg);
				}
				{	//	右側のヘッダ画像は画面の右端に合わせる
					ImageView rightHeaderImg = new ImageView(this);
					rightHeaderImg.setImageBitmap(this.rightHeaderBitmap);
					RLParam = new RelativeLayout.LayoutParams(headerWidth, headerHeight);
					// A left margin of dispWidth minus headerWidth pins this half to the right
					// edge, for example 1200 - 400 = 800.
					RLParam.setMargins(dispWidth - headerWidth, 0, 0, 0);
					rightHeaderImg.setLayoutParams(RLParam);
					RL.addView(rightHeaderImg);
				}
				{
					// The body reuses the header's scale and starts at headerHeight, so
					// headerUnderHeight ends as headerHeight + bodyHeight + toPx(25).
					int bodyHeight = (int)((float)AppConfig.toPx(this, this.bodyBitmap.getHeight()) * scalePer);
					int bodyMarginTop = headerHeight;
					int bodyMarginLeft = (dispWidth - dispWidth) / 2;
					
					bodyImg = new ImageView(this);
					bodyImg.setImageBitmap(bodyBitmap);
					RLParam = new RelativeLayout.LayoutParams((int)dispWidth, bodyHeight);
					RLParam.setMargins(bodyMarginLeft, bodyMarginTop, 0, 0);
					bodyImg.setLayoutParams(RLParam);
					RL.addView(bodyImg);
					
					//	ヘッダ画像の下に入る部分の計算
					headerUnderHeight = headerUnderHeight + bodyHeight + AppConfig.toPx(this, 25);
				}

			}
		} else {				//	スマートフォンの場合		
			if (this.isToolbox) {
				//	ツールボックスの画像を配置
				{
					this.bodyBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_toolbox, opt);
					
					// Phones scale the toolbox picture to 9/10 of the display width; for example,
					// 1080 px and a converted width of 900 give 1.08.
					scalePer = (float)(dispWidth * 9) / (float)(10) / (float)AppConfig.toPx(this, this.bodyBitmap.getWidth());
					
					int bodyHeight = (int)((float)AppConfig.toPx(this, this.bodyBitmap.getHeight()) * scalePer);
					int bodyMarginTop = ((int)((dispHeight - bodyHeight) / 2)) - AppConfig.toPx(this, 35);
					int bodyMarginLeft = (dispWidth - dispWidth) / 2;
					
					bodyImg = new ImageView(this);
					bodyImg.setImageBitmap(this.bodyBitmap);
					RLParam = new RelativeLayout.LayoutParams((int)dispWidth, bodyHeight);
					RLParam.setMargins(bodyMarginLeft, bodyMarginTop, 0, 0);
					bodyImg.setLayoutParams(RLParam);
					RL.addView(bodyImg);
					
					//	ヘッダ画像の下に入る部分の計算
					headerUnderHeight = bodyMarginTop + bodyHeight + AppConfig.toPx(this, 20);
				}
			} else {
				//	ヘッダ画像を読み、イメージビューを作って配置
				{
					int headerMarginTop = AppConfig.toPx(this, 50);
					
					if (this.isHighlight) {
						this.headerBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_highlight_header, opt);
					} else {
						if(DisplayUtils.INSTANCE.visible) {
							this.headerBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_noarticle_header, opt);
						} else {
							this.headerBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_normal_header, opt);
						}
					}
					
					// The single header fills the display width, and its scale is reused for the
					// body so both pictures keep one ratio.
					scalePer = (float)dispWidth / (float)AppConfig.toPx(this, this.headerBitmap.getWidth());
					
					int headerHeight = (int)((float)AppConfig.toPx(this, this.headerBitmap.getHeight()) * scalePer);
					
					ImageView headerImg = new ImageView(this);
					headerImg.setImageBitmap(this.headerBitmap);
					RLParam = new RelativeLayout.LayoutParams((int)dispWidth, headerHeight);
					RLParam.setMargins(0, 0, 0, 0);
					headerImg.setLayoutParams(RLParam);
					RL.addView(headerImg);

					if (this.isHighlight) {
						this.bodyBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_highlight_body, opt);
					} else {
						if(DisplayUtils.INSTANCE.visible) {
							this.bodyBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_noarticle_body, opt);
						} else {
							this.bodyBitmap = BitmapFactory.decodeResource(r, R.drawable.viewer_help_normal_body, opt);
						}
					}
					
					int bodyHeight = (int)((float)AppConfig.toPx(this, this.bodyBitmap.getHeight()) * scalePer);
					int bodyMarginTop = headerHeight + AppConfig.toPx(this, 15);
					int bodyMarginLeft = (dispWidth - dispWidth) / 2;
					
					// This fallback to headerHeight plus toPx(50) applies only if toPx(15) comes
					// out negative.
					if (bodyMarginTop < headerHeight) {
						bodyMarginTop = headerHeight + headerMarginTop;
					}
					
					//	下の余白が足りない場合は本文画像を縮小する
					if ((dispHeight - bodyMarginTop - bodyHeight) < 60) {
						// If fewer than 60 raw pixels would remain below the body, its height is
						// recomputed at 90%; for example, dispHeight 1920, top 400 and body 1500
						// leave 20, so the body becomes 1350 while its top margin stays.
						bodyHeight = (int)((float)AppConfig.toPx(this, this.bodyBitmap.getHeight()) * scalePer * 0.9);
					}
					
					bodyImg = new ImageView(this);
					bodyImg.setImageBitmap(bodyBitmap);
					RLParam = new RelativeLayout.LayoutParams((int)dispWidth, bodyHeight);
					RLParam.setMargins(bodyMarginLeft, bodyMarginTop, 0, 0);
					bodyImg.setLayoutParams(RLParam);
					RL.addView(bodyImg);
					
					//	ヘッダ画像の下に入る部分の計算
					headerUnderHeight = bodyMarginTop + bodyHeight + AppConfig.toPx(this, 5);
				}
			}
		}
		
		{
			// A third of the display is taken by integer division, scaled by 1.16 and centred:
			// 1080 gives 360*1.16 = 417 wide at left (1080-417)/2 = 331, with headerUnderHeight
			// from whichever case ran as its top.
			int closeBtnWidth = (int)((float)(dispWidth / 3) * 1.16f);
			int closeBtnLeft = (dispWidth - closeBtnWidth) / 2;
			
			closeButton = (ImageButton)findViewById(R.id.btn_close);
			
			RLParam = new RelativeLayout.LayoutParams(closeBtnWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RLParam.setMargins(closeBtnLeft, headerUnderHeight, 0, 0);
			closeButton.setLayoutParams(RLParam);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// A tap anywhere on the base layout also finishes the activity.
			RL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	@Override
	public final void onDestroy() {
		// After super.onDestroy, each non-null bitmap is recycled and its field set to null;
		// fields the chosen case left null are skipped.
		super.onDestroy();
		
		if (null != this.headerBitmap) {
			this.headerBitmap.recycle();
			this.headerBitmap = null;
		}
		if (null != this.leftHeaderBitmap) {
			this.leftHeaderBitmap.recycle();
			this.leftHeaderBitmap = null;
		}
		if (null != this.rightHeaderBitmap) {
			this.rightHeaderBitmap.recycle();
			this.rightHeaderBitmap = null;
		}
		if (null != this.bodyBitmap) {
			this.bodyBitmap.recycle();
			this.bodyBitmap = null;
		}
		
		this.closeButton = null;

		System.gc();
	}
}
