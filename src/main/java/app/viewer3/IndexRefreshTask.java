/*
 * Rebuilds the index list on the UI thread from controller.data, making one row per run of
 * consecutive entries that share a section. Each row's id goes into titles at the same position.
 * An empty result becomes a single message row, and then a new adapter and click listener are
 * attached to the list view.
 */
package app.viewer3;

import android.widget.ListView;

import com.pelnetia.shimbun.android.R;

import java.util.ArrayList;

import model.ArticleIndex;
import th.IndexItem;

/**
 * Task for refreshing the index list view
 */
public final class IndexRefreshTask implements Runnable
{
	public final IndexController controller;

	public IndexRefreshTask(IndexController controller) {
		this.controller = controller;
	}

	@Override
	public void run()
	{
		if (controller.items != null)
			controller.items.clear();
		final ArrayList<IndexItem> items = new ArrayList<>();
		final ArrayList<String> titles = controller.titles;
		titles.clear();
		if (controller.data != null) {
			String previous = "";
			int index = 0;
			for (int i=0; i < controller.data.pages.size(); i++) {
				ArticleIndex.ArticleRef current = (ArticleIndex.ArticleRef) controller.data.pages.get(i);
				if (current == null || current.section == null || current.section.equals("") ||
						current.section.trim().length() == 0) {
					// skip entries without a title
					++index;
					continue;
				}
				// The index counts every entry, skipped ones too, so the entries A, A, blank, B
				// give rows "1 A" and "4 B". Blank entries leave previous unchanged, so A, blank,
				// A gives one row.
				++index;
				if (current.section.length() > 0 && previous.compareTo(current.section) != 0) {
					items.add(new IndexItem(String.valueOf(index), current.section));
					titles.add(new String(current.id));
				}
				previous = current.section;
			}
		}
		// titles stays empty in this case, so the click listener ignores taps on the message row.
		if (items.size() == 0)
		{
			String message = controller.activity.getApplicationContext().getString(R.string.yappa_empty_index_list);
			IndexItem item = new IndexItem(null, message);
			items.add(item);
		}
		controller.items = items;
		controller.adapter = new IndexListAdapter(controller.activity, controller.items);

		// refresh the view
		if (controller.listView == null)
			controller.listView = (ListView)controller.activity.findViewById(R.id.yappa_indexListView);
		controller.listView.setAdapter(controller.adapter);
		if (controller.listView == null)
			controller.listView = (ListView)controller.activity.findViewById(R.id.yappa_indexListView);
		controller.listView.setOnItemClickListener(new IndexItemClickListener(controller));
	}
}
