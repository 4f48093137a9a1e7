/*
 * Shared state for the article index screen. IndexLoadCallback stores the loaded data here, and
 * IndexRefreshTask rebuilds items, titles, adapter and listView from it on the UI thread.
 */
package app.viewer3;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;

import model.ArticleIndex;

public final class IndexController
{
	public final String title;
	public Activity activity;
	public ArticleIndex data;
	public IndexListAdapter adapter;
	public ArrayList items = new ArrayList();
	public final ArrayList<String> titles = new ArrayList<>();
	public ListView listView = null;

	public IndexController(Activity activity, String title)
	{
		this.title = title;
		this.activity = activity;
	}
}
