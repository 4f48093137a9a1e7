/*
 * Horizontal thumbnail strip for an edition's pages. buildItems copies page references into items,
 * reversing them for right-to-left editions, finds the current article's position and creates a
 * ThumbnailAdapter. applySelection then installs that adapter, scrolls to that position and sets
 * the adapter's range to 100 pages either side. config, edition, articleId and a non-null
 * subArticleId must be set before buildItems, which must run before applySelection.
 */
package jp.belralin.dxviewer.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import app.viewer2.ViewerFragment;
import app.article.sync.EditionLoadCallbacks;
import app.viewer3.ThumbnailAdapter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import listener.ListViewHolder;
import listener.SelectionListener;

import widget.HorizontalListView;

import model.ArticleIndex;

public class ThumbnailHorizontalListView extends HorizontalListView implements ListViewHolder {
	
	public Activity activity;
	public ViewerFragment config;
	public ThumbnailAdapter adapter;
	public final AtomicInteger counter = new AtomicInteger(0);
	public boolean restoring = false;
	public final AtomicBoolean loading = new AtomicBoolean(false);
	public boolean rewinding;
	public ArrayList<ArticleIndex.ArticleRef> items = new ArrayList<>();
	
	public String magazineId;
	public ArticleIndex edition;
	public String articleId;
	public String subArticleId;
	public int articleIndex = 0;
	public int subArticleIndex = 0;
	public boolean paging = false;
	public EditionLoadCallbacks helper = null;
	public SelectionListener select = null;

	public ThumbnailHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStackFromRight(true);

		helper = new EditionLoadCallbacks();
	}

	public void setListener(SelectionListener select) {
		this.select = select;
	}
	
	/**
	 * Ids match case-insensitively and null ids are skipped. With no match the result is the last
	 * index for right-to-left editions and 0 otherwise; for example, 5 items give 4 or 0.
	 */
	public final int indexOfArticle(String articleId) {
		for (int i = 0; i < items.size(); ++i) {
			if (items.get(i).id != null && items.get(i).id.equalsIgnoreCase(articleId)) {
				return i;
			}
		}
		
		if (edition.rightToLeft) {
			return items.size() - 1;
		}
		
		return 0;
	}
	
	public final void buildItems() {
		if (items != null) {
			items.clear();
		} else {
			items = new ArrayList<>();
		}
		
		int itemCount = config.thumbnailCount != 0 ? config.thumbnailCount : edition.pages.size();

		if (edition.rightToLeft) {
			// Takes the first itemCount pages backwards, so pages p0..p4 with a count of 3 give
			// p2, p1, p0.
			while (--itemCount >= 0) {
				items.add(edition.pages.get(itemCount));
			}
		} else {
			for (int i = 0; i < itemCount; ++i) {
				items.add(edition.pages.get(i));
			}	
		}
		
		if (subArticleId.equalsIgnoreCase("")) {
			articleIndex = indexOfArticle(articleId);
			adapter = new ThumbnailAdapter(this.config, activity, items, magazineId, articleIndex, paging);
		} else {
			articleIndex = indexOfArticle(articleId);
			subArticleIndex = indexOfArticle(subArticleId);
			adapter = new ThumbnailAdapter(this.config, activity, items, magazineId, articleIndex, subArticleIndex, paging);
		}
	}

	public final void applySelection() {
		this.setAdapter(adapter);

		// 両端以外では選択位置を一つ前に取る
		if (articleIndex < 1 || articleIndex > items.size() - 2) {
			// Interior positions select one item earlier, so index 5 of 10 selects 4, while 0 and
			// 9 are selected as they are.
			this.setSelection(articleIndex);
		} else {
			this.setSelection(articleIndex - 1);
		}

		int cacheRange = 100;
		// Clamped to the adapter's pages; for example, index 30 with pageCount 80 gives 0..80.
		int start = articleIndex - cacheRange;
		int end = articleIndex + cacheRange;
		
		adapter.rangeStart = start;
		adapter.rangeEnd = end;
		
		if (start < 0) {
			adapter.rangeStart = 0;
		}
		if (end > adapter.pageCount) {
			adapter.rangeEnd = adapter.pageCount;
		}

		adapter.updateDrawableAngles(articleIndex);
	}
}
