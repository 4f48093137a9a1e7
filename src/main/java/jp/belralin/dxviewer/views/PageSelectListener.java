/*
 * Dialog click listener that opens one fixed page, whatever item index arrives, by handing that
 * page to the viewer's click handler.
 */
package jp.belralin.dxviewer.views;

import android.content.DialogInterface;

import model.HotspotList;

public final class PageSelectListener implements DialogInterface.OnClickListener {
    public final PageView viewerRef;

    public final HotspotList.PageItem page;

    public PageSelectListener(PageView viewer, HotspotList.PageItem page) {
        this.viewerRef = viewer;
        this.page = page;
    }

    /**
     * The viewer's clickHandler must be a ViewerView, or the cast throws ClassCastException.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 項目がクリックされた場合の処理
        PageView.ClickHandler clickDelegate = this.viewerRef.clickHandler;
        ((ViewerView) clickDelegate).onRichMediaLinkClicked(this.page);
    }
}
