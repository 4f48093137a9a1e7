/*
 * Receives the result of loading the article index and schedules IndexRefreshTask on the
 * activity's UI thread in both cases. After an error, the list is rebuilt from whatever data the
 * controller already holds.
 */
package app.viewer3;

import app.download2.Callback2;
import model.ArticleIndex;

/**
 * Callback invoked when loading the article index has finished or failed
 */
public final class IndexLoadCallback implements Callback2 {
	public final IndexController controller;

	public IndexLoadCallback(IndexController controller) {
		this.controller = controller;
	}

	@Override
	public void onError(Exception exception) {
		controller.activity.runOnUiThread(new IndexRefreshTask(controller));
	}

	@Override
	public void onResult(Object obj) {
		controller.data = new ArticleIndex();
		controller.data = (ArticleIndex) obj;
		controller.activity.runOnUiThread(new IndexRefreshTask(controller));
	}
}
