/*
 * Shows the edition index. It restores the shared DisplayUtils state from a saved Bundle, takes
 * the magazine and page IDs from the intent, creates an IndexController and queues an
 * EditionLoadTask whose IndexLoadCallback gets that controller. onSaveInstanceState writes the
 * same keys onCreate reads back, so each key pair must match, even where a key differs from its
 * field name. The back key goes to the session's return page.
 */
package jp.belralin.dxviewer.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pelnetia.shimbun.android.R;

import app.download2.CallbackTask;
import app.download2.PriorityWaitQueue;
import model.ViewerPage;
import app.resource.DisplayUtils;
import session.SessionManager;
import storage.StorageInitializer;
import app.article.sync.EditionLoadTask;
import app.viewer3.FinishBroadcastActivity;
import app.viewer3.IndexController;
import app.viewer3.IndexListAdapter;
import app.viewer3.IndexLoadCallback;

public class IndexActivity extends FinishBroadcastActivity {
	public String magazineId = null;
	public String pageId = null;
	
	public final DisplayUtils displayUtils = DisplayUtils.INSTANCE;
	
	public IndexController viewerPresenter;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation, StorageInitializer gets the saved Restarted flag (false when absent)
		// before the IDs and DisplayUtils fields are restored. Any exception here is swallowed, so
		// fields after the failing read keep their previous values.
		if (null != savedInstanceState) {
			try {
				boolean isRestarted = savedInstanceState.getBoolean("Restarted", false);
				StorageInitializer.initialize(isRestarted, this.getApplicationContext());
	
				this.magazineId = savedInstanceState.getString("MagazineID");
				this.pageId = savedInstanceState.getString("PageID");

				displayUtils.state = savedInstanceState.getInt("startPageNum", 0);
				displayUtils.enabled = savedInstanceState.getBoolean("isUseLastRead", false);
				displayUtils.offset = savedInstanceState.getInt("endPageNum", 0);
		
				displayUtils.title = savedInstanceState.getString("questionMessage");
				displayUtils.message = savedInstanceState.getString("bookmarkBackgroundColor");
				displayUtils.subtitle = savedInstanceState.getString("bookmarkTextColor");

				displayUtils.backgroundColor = savedInstanceState.getString("richMediaColor");
				displayUtils.frameRate = savedInstanceState.getInt("richMediaAlpha", 90);
				displayUtils.maxRetries = savedInstanceState.getInt("richMediaTime", 2);
				displayUtils.leftMargin = savedInstanceState.getInt("homeIconId", 0);
				displayUtils.topMargin = savedInstanceState.getInt("indexIconId", 0);
				displayUtils.rightMargin = savedInstanceState.getInt("thumbnailIconId", 0);
				displayUtils.bottomMargin = savedInstanceState.getInt("bookmarkIconId", 0);

				displayUtils.dismissible = savedInstanceState.getBoolean("isOpenBookmark");
			} catch (Exception e) {
			}
		}
		
		this.setContentView(R.layout.yappa_index_screen);
		
		String thisMagazineId = null;
		String thisPageId = null;
		
		// Intent extras override the restored IDs; getStringExtra returns null for a missing
		// extra, so an intent without them sets both IDs to null.
		if (this.getIntent() != null) {
			Intent thisIntent = this.getIntent();

			thisMagazineId = thisIntent.getStringExtra("ViewerMagazineID");
			thisPageId = thisIntent.getStringExtra("ViewerPageID");
			
			this.magazineId = thisMagazineId;
			this.pageId = thisPageId;
		}

		// The controller must exist first, because the task reads its title and the callback keeps
		// the controller; 100 is passed to the queue along with the task.
		viewerPresenter = new IndexController(this, this.magazineId);

		CallbackTask task = new EditionLoadTask(viewerPresenter.title);
		task.addCallback(new IndexLoadCallback(viewerPresenter));
		PriorityWaitQueue.instance.enqueue(task, 100);
	}

	@Override
	public final void onRestart() {
		super.onRestart();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Always written as true, so a recreated onCreate passes true to
		// StorageInitializer.initialize.
		outState.putBoolean("Restarted", true);
		outState.putString("MagazineID", magazineId);
		outState.putString("PageID", pageId);
		
		outState.putInt("startPageNum", displayUtils.state);
		outState.putBoolean("isUseLastRead", displayUtils.enabled);
		outState.putInt("endPageNum", displayUtils.offset);

		outState.putString("questionMessage", displayUtils.title);
		outState.putString("bookmarkBackgroundColor", displayUtils.message);
		outState.putString("bookmarkTextColor", displayUtils.subtitle);

		outState.putString("richMediaColor", displayUtils.backgroundColor);
		outState.putInt("richMediaAlpha", displayUtils.frameRate);
		outState.putInt("richMediaTime", displayUtils.maxRetries);
		outState.putInt("homeIconId", displayUtils.leftMargin);
		outState.putInt("indexIconId", displayUtils.topMargin);
		outState.putInt("thumbnailIconId", displayUtils.rightMargin);
		outState.putInt("bookmarkIconId", displayUtils.bottomMargin);

		outState.putBoolean("isOpenBookmark", displayUtils.dismissible);
	}
	
	@Override
	public final void onDestroy() {
		// Detaches the activity from the controller before destruction. An exception, for example
		// from a null viewerPresenter, is ignored so super.onDestroy still runs.
		try {
			IndexListAdapter indexListAdapter = viewerPresenter.adapter;
			viewerPresenter.activity = null;
		} catch (Exception e) {
		}
		
		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the session's return page, if there is one, with its magazine and page IDs,
		// then always finishes this activity and consumes the key. Other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ViewerPage prevViewer = SessionManager.getInstance().getReturnPage();
			if (prevViewer != null) {
				Intent newIntent = new Intent(this, prevViewer.activityClass);
				newIntent.putExtra("ViewerMagazineID", prevViewer.magazineId);
				newIntent.putExtra("ViewerPageID", prevViewer.pageId);
				
				newIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				
				this.startActivity(newIntent);
			}
			
			this.finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
