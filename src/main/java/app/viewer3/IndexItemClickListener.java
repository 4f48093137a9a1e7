/*
 * Looks up the id stored in titles for the tapped row position.
 */
package app.viewer3;

import android.view.View;
import android.widget.AdapterView;

public final class IndexItemClickListener implements AdapterView.OnItemClickListener
{
	public final IndexController controller;

	public IndexItemClickListener(IndexController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int item, long id)
	{
		// The placeholder row shown for an empty index has no entry in titles, so taps on it
		// return here.
		if(controller.titles.size() == 0)
			return;
		
		String dest = controller.titles.get(item);
		if(dest == null)
			return;
		
		controller.getClass();
	}
}
