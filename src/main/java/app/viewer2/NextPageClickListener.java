/*
 * Adds a bookmark for the page being viewed through host.addBookmark, passing a page index plus
 * one, so index 4 is passed as 5. Nothing happens when no current page is set.
 */
package app.viewer2;

import android.view.View;

import app.viewer3.DualPageLayout;
import app.viewer3.PageLayout;

public final class NextPageClickListener implements View.OnClickListener {
    public final ViewerFragment host;

    public NextPageClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PageLayout currentPage = host.viewerView.currentPage;
        if (currentPage == null) return;

        if (host.viewerView.singlePageMode) {
            host.addBookmark(currentPage.getIndex() + 1, host.magazineId);
        } else {
            DualPageLayout spread = host.viewerView.getSpread(currentPage.getIndex());
            // In spread view, right-to-left products bookmark the secondary page and fall back to
            // the primary one. Left-to-right products use only the primary page, so a spread
            // without one adds nothing.
            if (host.viewerView.getCachedProductXML().rightToLeft) {
                if (spread.secondaryPage != null) {
                    host.addBookmark(spread.secondaryPage.pageIndex + 1, host.magazineId);
                } else if (spread.primaryPage != null) {
                    host.addBookmark(spread.primaryPage.pageIndex + 1, host.magazineId);
                }
            } else {
                if (spread.primaryPage != null) {
                    host.addBookmark(spread.primaryPage.pageIndex + 1, host.magazineId);
                }
            }
        }
    }
}
