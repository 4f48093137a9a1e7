/*
 * Runnable that closes a viewer. If the session has a return page whose activity class is not
 * named ViewerActivity, it starts that activity with the magazine, page and article IDs. Either
 * way, it clears productXml and finishes the viewer's activity.
 */
package jp.belralin.dxviewer.views;

import android.content.Intent;

import model.ViewerPage;
import session.SessionManager;

public final class ViewerViewNavigator implements Runnable {
	
	public final ViewerView viewerView;

	public ViewerViewNavigator(ViewerView viewerView) {
		this.viewerView = viewerView;
	}

	@Override
	public final void run() {
		ViewerPage prevViewer = SessionManager.getInstance().getReturnPage();
		
		if (prevViewer != null) {
			Class<?> activityClass = prevViewer.activityClass;
			
			if(!activityClass.getSimpleName().equals("ViewerActivity"))
			{
				Intent intent = new Intent(viewerView.activity, activityClass);
				
				intent.putExtra("ViewerMagazineID", prevViewer.magazineId);
				intent.putExtra("ViewerPageID", prevViewer.pageId);
				intent.putExtra("jp.belralin.dxviewer.intent.extra.ARTICLE_ID", prevViewer.articleId);
				intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				
				viewerView.activity.startActivity(intent);
			}
		}
		
		viewerView.productXml = null;
		viewerView.activity.finish();
	}
}
