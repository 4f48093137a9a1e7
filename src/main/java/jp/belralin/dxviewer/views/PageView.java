/*
 * Represents one page of a tiled page viewer. It fetches the page's metadata, its article list and
 * its bitmap tiles through PriorityWaitQueue, then draws the tiles, blinking rich-media hotspot
 * frames and a dimmed overlay with the selected article's polygons cut out. The constructor queues
 * a PagesLoader whose PageDataCallback publishes pageInfo, derives scaleX/scaleY and allocates the
 * tile grids. detach, requestTile and requestAllTiles then queue ImageLoadTask requests whose
 * TileCallbacks hand bitmaps to storeTile, while reset and cancelLoads cancel those requests and
 * recycle the bitmaps. Tiles exist at level 0 (one tile for the whole page) and level 2 (a 4 by 4
 * grid); level 1 is skipped throughout. Per-page state is guarded by lock, and the static
 * selection flags are shared by every instance so one article selection is tracked across pages.
 */
package jp.belralin.dxviewer.views;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.appcompat.widget.a1_2;
import app.config2.StringUtils;

import cachestore.CacheStore;

import com.pelnetia.shimbun.android.R;

import config.AppConfig;

import app.download2.CallbackTask;
import app.download2.Callback2;
import app.download2.DialogHelper;
import app.download2.PriorityWaitQueue;
import common.RichMediaSetting;

import app.imaging.BitmapUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;

import app.article.sync.ArticlesLoadTask;
import app.article.sync.ImageLoadTask;
import app.article.sync.PagesLoader;

import model.ArticleInfo;
import model.ArticleList;
import model.ArticlePosition;
import model.ArticleIndex;
import model.HitResult;
import model.HotspotList;
import model.PageInfo2;

import app.resource.DisplayUtils;
import store.ArticleCache;

import app.viewer3.ViewerRefreshRunnable;

import app.coroutines.FormatUtils;

import app.viewer3.DismissClickListener;
import app.viewer3.DualPageLayout;
import app.viewer3.PageLayout;
import app.viewer3.ViewerCloseRunnable;

public final class PageView implements PageLayout
{
	/**
	 * Root folder of the issue; PageDataCallback prefixes the loaded page directory with it, and
	 * loadArticle builds the article XML path under it.
	 */
	public final String baseDir;
	public final int pageIndex;
	/**
	 * Key of the page metadata: PagesLoader is created with it, and isLoaded checks it in
	 * CacheStore under dataRoot.
	 */
	public final String pageKey;
	public final String dataRoot;
	/**
	 * Metadata passed in at construction; isLoaded falls back to its fileType while pageInfo is
	 * still null.
	 */
	public final PageInfo2 defaultPageInfo;
	public final ViewHost viewer;
	/**
	 * Prefix of every tile file name. loadTile appends "lv<level+1>_<col>_<row>.<fileType>" to it.
	 * It is replaced by baseDir plus the loaded directory once page data arrives.
	 */
	public String pagePrefix;
	public final ClickHandler clickHandler;
	/**
	 * Divisor with densityY when PageDataCallback derives scaleX/scaleY from the page's pixel
	 * size.
	 */
	public final float densityX;
	public final float densityY;
	public final ViewerView viewerView;
	
	/**
	 * Null until PageDataCallback stores the loaded metadata; most methods treat null as "page not
	 * loaded yet" and return early.
	 */
	public PageInfo2 pageInfo;
	/**
	 * Indexed [level][row * gridSize + col] with gridSize = 1 << level, so level 0 holds 1 slot
	 * and level 2 holds 16; level 1 stays null. Allocated only when data arrives before the page
	 * is released.
	 */
	public Bitmap[][] tiles;
	
	/**
	 * Pending tile requests, guarded by lock. TileCallback stores a bitmap only while its callback
	 * is still in this list, so clearing it makes late results get recycled instead of stored.
	 */
	public final ArrayList<TileCallback> tileLoads;
	public PageDataCallback pageDataCallback;
	public ArticleCallback articleLoader;
	
	// 0 = idle, 1 = loading every tile level, 2 = keeping only the overview tile
	public int loadMode;
	
	/**
	 * Set by cancelLoads; afterwards callbacks neither allocate nor store tiles and no further
	 * loads are started.
	 */
	public boolean released;
	public final Object lock;
	
	/**
	 * Scratch rectangle reused by onTouch for hotspot hit tests and by drawHotspots for frame
	 * geometry.
	 */
	public final RectF hitRect;
	public final Rect clipRect;
	public final Rect tileRect;
	/**
	 * Blink window of the hotspot fill in milliseconds; Long.MAX_VALUE in both means no blink has
	 * started, so the window test in drawHotspots never passes.
	 */
	public long animStart, animEnd;
	
	/**
	 * Singleton that drawHotspots also writes per-hotspot colours, stroke width and blink count
	 * into, so those values are shared with every other user of DisplayUtils.INSTANCE.
	 */
	public final DisplayUtils settings;
	public final Paint strokePaint;
	public final Paint clearPaint;
	public final Paint markerPaint;
	public final Paint dimPaint;
	
	/**
	 * Set by drawLoadingOverlay and cleared at the start of each draw; isLocked reports it, and
	 * onTouch then only tests hotspots when the tap lands inside the selected article.
	 */
	public boolean overlayShown;
	/**
	 * Set by ArticleCallback on both result and error, so it records that the article request has
	 * finished; detach stops asking for the article list once it is true.
	 */
	public boolean loadFailed;
	/**
	 * Set when a tile was requested before the article list arrived and the display was not
	 * visible; the next article or page-data callback then requests the level 0 tile.
	 */
	public boolean pendingRetry;
	
	/**
	 * Hotspots of this page, filled lazily by drawHotspots from viewerView.richMediaData while the
	 * list is empty.
	 */
	public HotspotList hotspots;
	
	/**
	 * Multiplier from article and hotspot coordinates to full-resolution page pixels:
	 * basePixelWidth * 4 / densityX. For example, width 300 and density 1.5 give 1200 / 1.5 = 800.
	 */
	public float scaleX;
	public float scaleY;
	
	/**
	 * Every article polygon of the page, flattened by buildRegions and pruned by
	 * removeMissingRegions.
	 */
	public ArrayList<ArticlePosition> allRegions;
	/**
	 * The polygons of the one selected article; selectRegions refills the same list rather than
	 * replacing it.
	 */
	public ArrayList<ArticlePosition> selectedRegions;
	
	/**
	 * Dim overlay reused across draws only when AppConfig.reuseOverlay is set and its size still
	 * matches.
	 */
	public Bitmap overlayBitmap;
	
	/**
	 * Selection flags per drag direction (0 tap, -1 previous, 1 next). Being static, they are
	 * shared by all pages; recycle2 clears all three together.
	 */
	public static boolean selectedTap;
	public static boolean selectedPrev;
	public static boolean selectedNext;
	/** Selection state of the page shown, kept apart for odd and even pages across layout switches. */
	public static boolean currentState, oddPageState, evenPageState;
	
	public PageView(String rootPath, ArticleIndex.ArticleRef article, PageInfo2 info, int index, String workDir, ViewerView viewerView, ViewerView clickHandler, float densityX, float densityY, ViewerView viewerView1)
	{
		pendingRetry = false;
		
		tileLoads = new ArrayList<TileCallback>();
		loadMode = 0;
		released = false;
		lock = new Object();
		hitRect = new RectF();
		clipRect = new Rect();
		tileRect = new Rect();
		animStart = Long.MAX_VALUE;
		animEnd = Long.MAX_VALUE;
		settings = DisplayUtils.INSTANCE;
		strokePaint = new Paint();
		clearPaint = new Paint();
		markerPaint = new Paint();
		dimPaint = new Paint();
		overlayShown = false;
		loadFailed = false;
		hotspots = new HotspotList();
		baseDir = rootPath;
		pageIndex = index;
		// Built from rootPath followed by the article's xmlLocation.
		pageKey = a1_2.f(rootPath).append(article.xmlLocation).toString();
		dataRoot = workDir;
		defaultPageInfo = info;
		viewer = viewerView;
		// Takes the directory of the passed info with its id replaced by the article's id, joined
		// to rootPath.
		pagePrefix = FormatUtils.buildPath(rootPath, info.directory.replace(info.id, article.id));
		this.clickHandler = clickHandler;
		this.densityX = densityX;
		this.densityY = densityY;
		this.viewerView = viewerView1;
		final PagesLoader request = new PagesLoader(workDir, pageKey);
		pageDataCallback = new PageDataCallback();
		pageDataCallback.request = request;
		request.addCallback(pageDataCallback);
		// loadMode is still 0 here, so the page-data request is always queued at priority 60;
		// detach later raises it to 100.
		PriorityWaitQueue.instance.enqueue(request, (loadMode == 1) ? 100 : 60);
	}
	
	/**
	 * Searches every page of ArticleCache.articles for the ArticleInfo whose topicId equals
	 * linkKey.
	 */
	public static ArticleInfo findLinkByKey(String linkKey)
	{
		// A missing article list, page list, article list or null key ends the search with null. The
		// first match across sections wins.
		try
		{
			ArrayList<ArticleInfo> links = null;
			for (int i = 0; i < ArticleCache.articles.pages.size(); ++i)
			{
				links = ArticleCache.articles.pages.get(i).articles;
				for (int j = 0; j < links.size(); ++j)
				{
					if (linkKey.equals(links.get(j).topicId))
					{
						return links.get(j);
					}
				}
			}
			return null;
		}
		catch (NullPointerException ex) { return null; }
	}
	
	/**
	 * Marks the result as found and stores relativeRect as rect and absoluteRect as detail;
	 * callers may pass null for both.
	 */
	public static void fillResult(HitResult result, int eventType, String linkKey, int pageIndex, RectF relativeRect, RectF absoluteRect)
	{
		result.type = eventType;
		result.found = true;
		result.articleId = linkKey;
		result.pageIndex = pageIndex;
		result.detail = absoluteRect;
		result.rect = relativeRect;
	}
	
	/**
	 * Decides from loadMode whether an arriving bitmap is kept. Example: level 2, row 1, col 3
	 * gives gridSize 4 and slot 1 * 4 + 3 = 7. Mode 1 keeps every level; a level 0 tile restarts
	 * the hotspot blink, while other levels only schedule a redraw. Mode 2 keeps only the level 0
	 * tile and recycles the rest, and mode 0 recycles everything. Must be called with lock held
	 * and tiles allocated.
	 */
	public static void storeTile(PageView pageView, int zoomLevel, int row, int col, Bitmap bitmap)
	{
		if (zoomLevel == 1) return;
		
		final int gridSize = 1 << zoomLevel;
		final int tileIndex = row * gridSize + col;
		
		switch (pageView.loadMode)
		{
		case 1:
			if (zoomLevel == 0) pageView.updateAnimationTime(System.currentTimeMillis());
			else pageView.viewerView.scheduleRedraw(System.currentTimeMillis());
			pageView.tiles[zoomLevel][tileIndex] = bitmap;
			break;
		case 2:
			if (zoomLevel == 0)
			{
				pageView.updateAnimationTime(System.currentTimeMillis());
				pageView.tiles[zoomLevel][tileIndex] = bitmap;
			}
			else bitmap.recycle();
			break;
		case 0:
			bitmap.recycle();
			break;
		}
	}
	
	/**
	 * Requires a non-empty regions list, since it reads element 0 first. It first takes the union
	 * of all polygon bounds and scales it by scaleX/scaleY into page pixels (rect).
	 */
	public static void mapRegionBounds(float scaleX, float scaleY, RectF destRect, Rect srcRect, RectF rect, ArrayList<ArticlePosition> regions, RectF highlightRect)
	{
		rect.left = regions.get(0).left;
		rect.right = regions.get(0).right;
		rect.top = regions.get(0).top;
		rect.bottom = regions.get(0).bottom;
		for (int i = 1; i < regions.size(); ++i)
		{
			if (rect.left > regions.get(i).left) rect.left = regions.get(i).left;
			if (rect.right < regions.get(i).right) rect.right = regions.get(i).right;
			if (rect.top > regions.get(i).top) rect.top = regions.get(i).top;
			if (rect.bottom < regions.get(i).bottom) rect.bottom = regions.get(i).bottom;
		}
		rect.left *= scaleX;
		rect.right *= scaleX;
		rect.top *= scaleY;
		rect.bottom *= scaleY;
		// highlightRect then maps that pixel rect from the visible page area srcRect to the screen
		// rect destRect. Example: srcRect (100,0,500,400), destRect (0,0,800,800) gives a factor
		// of 2, so pixel x 300 becomes (300 - 100) * 2 = 400. The scaleX/scaleY parameters are
		// reused here for those factors.
		highlightRect.set(rect);
		if (highlightRect.width() > 0.0f)
		{
			scaleX = destRect.width() / srcRect.width();
			scaleY = destRect.height() / srcRect.height();
			highlightRect.offset((float)(-srcRect.left), (float)(-srcRect.top));
			highlightRect.left *= scaleX;
			highlightRect.right *= scaleX;
			highlightRect.top *= scaleY;
			highlightRect.bottom *= scaleY;
			highlightRect.offset(destRect.left, destRect.top);
		}
	}
	
	/**
	 * Returns four times basePixelHeight, or 1 until page data has arrived.
	 */
	@Override
	public final int getWidth()
	{
		return (pageInfo != null) ? (pageInfo.basePixelHeight << 2) : 1;
	}
	
	/**
	 * Four tiles of basePixelWidth span the page at level 2, so the full width is basePixelWidth *
	 * 4; 1 stands in until data has arrived.
	 */
	@Override
	public final int getTotalWidth()
	{
		return (pageInfo != null) ? (pageInfo.basePixelWidth << 2) : 1;
	}
	
	/**
	 * Clears the selection flags of all pages, because the flags are static.
	 */
	@Override
	public final void recycle2()
	{
		selectedTap = false;
		selectedPrev = false;
		selectedNext = false;
	}
	
	@Override
	public final void setFocused(boolean focused) { }
	
	/**
	 * Returns the page to idle: the blink is stopped, pending tile loads are cancelled and tiles
	 * are recycled. If metadata has not arrived yet, its request is lowered back to priority 60.
	 * Nothing changes when the page is already idle.
	 */
	@Override
	public final void reset()
	{
		synchronized (lock)
		{
			animStart = Long.MAX_VALUE;
			animEnd = Long.MAX_VALUE;
			if (loadMode != 0)
			{
				loadMode = 0;
				if (pageInfo != null)
				{
					clearTileLoads();
					recycleTiles();
				}
				else PriorityWaitQueue.instance.setPriority(pageDataCallback.request, 60);
			}
		}
	}
	
	@Override
	public final PageView getActivePage(boolean secondPage) { return this; }
	
	@Override
	public final int getIndex() { return pageIndex; }
	
	@Override
	public final boolean hasSecondPage() { return false; }
	
	/**
	 * Switches the page to full loading (loadMode 1).
	 */
	@Override
	public final void detach()
	{
		synchronized (lock)
		{
			final int pgIdx = pageIndex;
			loadMode = 1;
			if (pageInfo != null)
			{
				// When no article list exists yet and the display is neither visible nor
				// cancelable, the article XML (1-based, hence +1) is fetched first and the method
				// returns. ArticleCallback calls detach again because loadMode stays 1. The
				// loadFailed check stops this from repeating after the article request has ended.
				if (pageInfo.articles == null && !settings.visible && !loadFailed)
				{
					if (!DisplayUtils.INSTANCE.cancelable)
					{
						loadArticle(pgIdx + 1);
						return;
					}
				}
				if (!released)
				{
					requestAllTiles();
				}
			}
			else
			{
				// Without metadata, the page-data request is raised to priority 100. A snapshot of
				// the queue decides between setPriority and enqueue, so the request is not queued
				// twice.
				boolean inQueue = false;
				final Object[] array = PriorityWaitQueue.instance.queue.toArray();
				for (int i = 0; i < array.length; ++i)
				{
					final Object obj = array[i];
					if (obj instanceof PriorityWaitQueue.Entry)
					{
						if (pageDataCallback.request == ((PriorityWaitQueue.Entry)obj).item)
						{
							inQueue = true;
							break;
						}
					}
				}
				if (inQueue) PriorityWaitQueue.instance.setPriority(pageDataCallback.request, 100);
				else PriorityWaitQueue.instance.enqueue(pageDataCallback.request, 100);
			}
		}
	}
	
	/**
	 * Returns type 0 when the page has no regions and the article load has ended. Returns type 2
	 * with the article id when the tap lies inside a region whose article has scrap "YES". Every
	 * other case gives type 1. found is set whenever the tap is inside clipRect.
	 */
	@Override
	public final HitResult hitTest(final float x, final float y, final Rect viewRect, final RectF clipRect)
	{
		final HitResult result = new HitResult();
		final RectF bounds = new RectF();
		final RectF absoluteRect = new RectF();
		if (clipRect.contains(x, y)) result.found = true;
		if (!hasRegions() && loadFailed)
		{
			result.type = 0;
			return result;
		}
		final int n = hitTestRegion(clipRect, viewRect, this.allRegions, x, y);
		if (n != -1)
		{
			final String key = this.allRegions.get(n).articleId;
			final ArticleInfo link = findLinkByKey(key);
			// bounds and absoluteRect are passed empty here; only the id and page index carry
			// information.
			if (link != null && link.scrap.equals("YES"))
			{
				fillResult(result, 2, key, this.pageIndex, bounds, absoluteRect);
				return result;
			}
		}
		result.type = 1;
		return result;
	}
	
	/**
	 * Handles a tap or a drag toward the previous page (-1) or the next page (any other value)
	 * against the article regions, using the flag of that direction. With no selection, hitting a
	 * region selects its article, clears the other flags and returns type 2 with mapped bounds.
	 * With a selection, a tap inside the selected article returns type 3, and a tap on another
	 * region switches the selection. Misses return type 1 and keep the flags.
	 */
	@Override
	public final HitResult computeLayout(final Rect viewRect, final RectF clipRect, final float x, final float y, final int direction)
	{
		final HitResult result = new HitResult();
		boolean selected;
		if (clipRect.contains(x, y)) result.found = true;
		final RectF bounds = new RectF();
		final RectF absoluteRect = new RectF();
		if (direction == 0) selected = selectedTap;
		else if (direction == -1) selected = selectedPrev;
		else selected = selectedNext;
		initPaints();
		if (!hasRegions()) { result.type = 0; return result; }
		// A set flag without selected regions means the selection was dropped elsewhere, so all
		// flags are cleared.
		if (selected)
		{
			if (selectedRegions == null)
			{
				recycle2();
				result.type = 1;
				return result;
			}
			final int selectedIndex = hitTestRegion(clipRect, viewRect, this.selectedRegions, x, y);
			if (selectedIndex != -1 && selectedIndex < this.selectedRegions.size())
			{
				fillResult(result, 3, this.selectedRegions.get(0).articleId, this.pageIndex, null, null);
				return result;
			}
			final int regionIndex = hitTestRegion(clipRect, viewRect, this.allRegions, x, y);
			if (regionIndex != -1)
			{
				final String key = this.allRegions.get(regionIndex).articleId;
				this.selectRegions(key, this.allRegions);
				mapRegionBounds(scaleX, scaleY, clipRect, viewRect, bounds, this.selectedRegions, absoluteRect);
				fillResult(result, 2, key, this.pageIndex, bounds, absoluteRect);
				return result;
			}
		}
		else
		{
			final int regionIndex = hitTestRegion(clipRect, viewRect, this.allRegions, x, y);
			if (regionIndex != -1)
			{
				final String key = this.allRegions.get(regionIndex).articleId;
				this.selectRegions(key, this.allRegions);
				mapRegionBounds(scaleX, scaleY, clipRect, viewRect, bounds, this.selectedRegions, absoluteRect);
				recycle2();
				if (direction == 0) selectedTap = true;
				else if (direction == -1) selectedPrev = true;
				else selectedNext = true;
				fillResult(result, 2, key, this.pageIndex, bounds, absoluteRect);
				return result;
			}
		}
		result.type = 1;
		return result;
	}
	
	/**
	 * True only when both the page metadata and the level 0 overview tile are cached; "lv1_0_0" is
	 * the name loadTile gives level 0, row 0, col 0.
	 */
	@Override
	public final boolean isLoaded()
	{
		if (!CacheStore.INSTANCE.isCached(this.dataRoot, this.pageKey)) return false;
		String cacheKey = null;
		synchronized (this.lock)
		{
			if (this.pageInfo != null)
			{
				cacheKey = this.pagePrefix
						+ "lv" + Integer.toString(1)
						+ "_" + Integer.toString(0)
						+ "_" + Integer.toString(0)
						+ "." + this.pageInfo.fileType;
			}
			else
			{
				cacheKey = this.pagePrefix
						+ "lv" + Integer.toString(1)
						+ "_" + Integer.toString(0)
						+ "_" + Integer.toString(0)
						+ "." + this.defaultPageInfo.fileType;
			}
		}
		return CacheStore.INSTANCE.isCached(this.dataRoot, cacheKey);
	}
	
	@Override
	public final boolean isLocked() { return overlayShown; }
	
	/**
	 * Draws nothing until metadata exists. The level 0 overview is drawn first as a backdrop, and
	 * level 2 tiles are drawn over it only when the paint is fully opaque. Hotspots and the
	 * selection overlay follow, and x and y are passed on as the overlay bitmap's size.
	 */
	@Override
	public final void draw(Canvas canvas, RectF viewRect, Rect clipRect, Paint paint, float x, float y, int direction)
	{
		synchronized (lock)
		{
			if (pageInfo == null) return;
			overlayShown = false;
			if (tiles[0][0] != null && !tiles[0][0].isRecycled())
				drawTiles(0, canvas, viewRect, clipRect, paint);
			if (paint.getAlpha() == 255)
				drawTiles(2, canvas, viewRect, clipRect, paint);
			drawHotspots(canvas, viewRect, clipRect, paint);
			drawSelectedRegions(canvas, viewRect, clipRect, x, y, direction);
		}
	}
	
	/**
	 * Returns true when the tap hits a hotspot. A hotspot with a dialog message asks for
	 * confirmation before PageSelectListener runs; without a message, the viewer opens the link
	 * directly. Hotspots are ignored while the overlay is shown, unless the tap falls inside the
	 * selected article.
	 */
	@Override
	public final boolean onTouch(final float x, final float y, final Rect viewRect, final RectF clipRect)
	{
		if (this.clickHandler == null) return false;
		synchronized (this.lock)
		{
			if (this.pageInfo == null) return false;
		}
		final ArrayList<ArticlePosition> regions = this.selectedRegions;
		final int regionIndex = (regions != null) ? this.hitTestRegion(clipRect, viewRect, regions, x, y) : -1;
		final boolean shown = this.overlayShown;
		if (!shown || (shown && regionIndex != -1))
		{
			for (final HotspotList.PageItem item : this.hotspots.items)
			{
				this.hitRect.set(item.xMin, item.yMin, item.xMax, item.yMax);
				// Maps the screen tap to hotspot coordinates. Example: clipRect (0,0,1000,1000),
				// viewRect (0,0,2000,2000), scaleX 2 and x 250 give 250 / 1000 * 2000 = 500
				// pixels, so 500 / 2 = 250.
				final float pageX = ((x - clipRect.left) / clipRect.width() * viewRect.width() + viewRect.left) / this.scaleX;
				final float pageY = ((y - clipRect.top) / clipRect.height() * viewRect.height() + viewRect.top) / this.scaleY;
				this.hitRect.toString();
				if (this.hitRect.contains(pageX, pageY))
				{
					final String message = item.dialogMsg;
					if (message != null && !message.equals(""))
					{
						final AlertDialog.Builder builder = new AlertDialog.Builder(this.viewerView.getContext());
						builder.setMessage(item.dialogMsg);
						builder.setCancelable(true);
						builder.setPositiveButton(this.viewerView.getContext().getString(R.string.yappa_ok), new PageSelectListener(this, item));
						builder.setNegativeButton(this.viewerView.getContext().getString(R.string.yappa_cancel), new DismissClickListener());
						builder.create().show();
					}
					else
					{
						((ViewerView)this.clickHandler).onRichMediaLinkClicked(item);
					}
					return true;
				}
			}
		}
		// A tap that hits no hotspot restarts the blink, but only once the previous blink window
		// has ended.
		final long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis > this.animEnd) this.updateAnimationTime(currentTimeMillis);
		return false;
	}
	
	@Override
	public final boolean isSpread() { return false; }
	
	/**
	 * True as soon as page metadata has been stored.
	 */
	@Override
	public final boolean isFinished()
	{
		synchronized (this.lock)
		{
			if (this.pageInfo == null) return false;
			return true;
		}
	}
	
	@Override
	public final boolean isPageAt(int index)
	{
		return pageIndex == index;
	}
	
	/**
	 * Returns type 3 with the article id of the region under the tap. Unlike hasRegions, regions
	 * without a cached article are not removed here.
	 */
	@Override
	public final HitResult computeSinglePageLayout(Rect viewRect, RectF clipRect, float x, float y)
	{
		HitResult result = new HitResult();
		if (pageInfo != null && pageInfo.articles != null && pageInfo.articles.items != null &&
				pageInfo.articles.items.size() != 0)
		{
			if (allRegions == null) buildRegions();
			final int n = hitTestRegion(clipRect, viewRect, allRegions, x, y);
			if (n != -1)
			{
				result.type = 3;
				result.pageIndex = pageIndex;
				result.articleId = allRegions.get(n).articleId;
			}
		}
		return result;
	}
	
	/**
	 * Selects the article with id target without a tap and returns type 2 with its bounds, setting
	 * the flag for direction. If the page has no region of that article, an empty HitResult is
	 * returned and the flags are left unchanged. pageInfo must already be loaded for buildRegions.
	 */
	@Override
	public final HitResult computeLayoutWithText(Rect viewRect, RectF clipRect, int direction, String target)
	{
		HitResult result = new HitResult();
		if (allRegions == null) buildRegions();
		if (allRegions != null) allRegions.size();
		removeMissingRegions();
		selectRegions(target, allRegions);
		if (selectedRegions == null || selectedRegions.size() <= 0) return result;
		RectF rect = new RectF();
		RectF highlightRect = new RectF();
		mapRegionBounds(scaleX, scaleY, clipRect, viewRect, rect, selectedRegions, highlightRect);
		fillResult(result, 2, target, pageIndex, rect, highlightRect);
		initPaints();
		recycle2();
		if (direction == 0) selectedTap = true;
		else if (direction == -1) selectedPrev = true;
		else selectedNext = true;
		return result;
	}
	
	/**
	 * Both callers in this class reach here with lock held and pageInfo set.
	 */
	public final void loadTile(int zoomLevel, int row, int col, int priority)
	{
		if (zoomLevel == 1) return;
		final int gridSize = 1 << zoomLevel;
		// true when the tile is already present or a load for it is already queued
		boolean alreadyLoaded = true;
		// A tile that is already present, or already being loaded, is not requested again; a
		// pending load only has its priority updated when it differs.
		final Bitmap tile = tiles[zoomLevel][row * gridSize + col];
		if (tile == null || tile.isRecycled())
		{
			alreadyLoaded = false;
			for (final Iterator<TileCallback> iter = tileLoads.iterator(); iter.hasNext();)
			{
				final TileCallback load = iter.next();
				if (load.zoomLevel == zoomLevel && load.rowIndex == row && load.columnIndex == col)
				{
					alreadyLoaded = true;
					if (load.priority != priority)
					{
						load.priority = priority;
						PriorityWaitQueue.instance.setPriority(load.tileRequest, priority);
					}
					break;
				}
			}
		}
		if (!alreadyLoaded)
		{
			// The column comes before the row in the name: level 2, row 1, col 3 gives "lv3_3_1."
			// plus fileType.
			final String fileName = pagePrefix
					+ "lv" + Integer.toString(zoomLevel + 1)
					+ "_" + Integer.toString(col)
					+ "_" + Integer.toString(row)
					+ "." + pageInfo.fileType;
			final ImageLoadTask imageRequest = new ImageLoadTask(this.dataRoot, fileName);
			final TileCallback cb = new TileCallback();
			cb.priority = priority;
			cb.columnIndex = col;
			cb.rowIndex = row;
			cb.zoomLevel = zoomLevel;
			cb.tileRequest = imageRequest;
			imageRequest.addCallback(cb);
			PriorityWaitQueue.instance.enqueue(imageRequest, priority);
			tileLoads.add(cb);
		}
	}
	
	/**
	 * Cancels and dequeues each pending tile request, then empties the list, so results already in
	 * flight are recycled by TileCallback.
	 */
	public final void clearTileLoads()
	{
		for (final TileCallback cb : tileLoads)
		{
			if (cb.tileRequest != null) {
				cb.tileRequest.cancel();
				PriorityWaitQueue.instance.removeItem(cb.tileRequest);
				cb.tileRequest = null;
			}
		}
		tileLoads.clear();
	}
	
	/**
	 * Returns false only for the unused level 1. Priority is 90 - level while loading (90 for
	 * level 0, 88 for level 2), or 50 - level when idle.
	 */
	public final boolean requestTile(int zoomLevel, int row, int col)
	{
		if (zoomLevel == 1) return false;
		synchronized (lock)
		{
			// Tiles wait until the article list exists or the display is visible; otherwise the
			// request is remembered in pendingRetry and true is still returned.
			if (pageInfo != null && (pageInfo.articles != null || settings.visible))
			{
				loadTile(zoomLevel, row, col, (loadMode != 0) ? (90 - zoomLevel) : (50 - zoomLevel));
			}
			else
			{
				pendingRetry = true;
			}
			return true;
		}
	}
	
	/**
	 * Matches article ids case-insensitively; a null id leaves an empty selection. A null
	 * regionsList returns early and leaves the previous selection untouched.
	 */
	public final void selectRegions(final String anArticleId, final ArrayList<ArticlePosition> regionsList)
	{
		if (regionsList == null) return;
		ArrayList<ArticlePosition> matchingRegions = new ArrayList<ArticlePosition>();
		if (anArticleId != null)
		{
			for (int i = 0; i < regionsList.size(); ++i)
			{
				if (regionsList.get(i).articleId.equalsIgnoreCase(anArticleId))
				{
					matchingRegions.add(regionsList.get(i));
				}
			}
		}
		if (selectedRegions != null)
		{
			selectedRegions.clear();
		}
		else selectedRegions = new ArrayList<ArticlePosition>();
		selectedRegions.addAll(matchingRegions);
	}
	
	/**
	 * Drops regions whose article is not found in ArticleCache. When ArticleCache holds no data,
	 * findLinkByKey returns null for every key, so every region is removed.
	 */
	public final void removeMissingRegions()
	{
		if (allRegions != null)
		{
			for (int i = 0; i < allRegions.size(); ++i)
			{
				if (findLinkByKey(allRegions.get(i).articleId) == null)
				{
					allRegions.remove(i);
					// Steps back so the element shifted into the removed slot is also checked.
					--i;
				}
			}
		}
	}
	
	/**
	 * Fetches articles_xml/<index>.xml under baseDir at priority 90; callers pass pageIndex + 1.
	 */
	public final void loadArticle(int index)
	{
		final String target = this.baseDir + "articles_xml/" + index + ".xml";
		final ArticlesLoadTask articleRequest = new ArticlesLoadTask(this.dataRoot, target);
		this.articleLoader = new ArticleCallback();
		this.articleLoader.articleRequest = articleRequest;
		articleRequest.addCallback(this.articleLoader);
		PriorityWaitQueue.instance.enqueue(articleRequest, 90);
	}
	
	/**
	 * Builds the region list on first use, prunes regions without cached articles and reports
	 * whether any remain.
	 */
	public final boolean hasRegions()
	{
		if (this.pageInfo != null && this.pageInfo.articles != null && this.pageInfo.articles.items != null)
		{
			if (this.allRegions == null) this.buildRegions();
			if (this.allRegions != null) this.allRegions.size();
			this.removeMissingRegions();
			if (this.allRegions.size() != 0) return true;
		}
		return false;
	}
	
	/**
	 * Final teardown: cancels the page-data and article requests and every tile load, then
	 * recycles tiles. released keeps later callbacks from storing data or starting new loads.
	 */
	public final void cancelLoads()
	{
		synchronized (lock)
		{
			if (pageDataCallback != null && pageDataCallback.request != null)
			{
				pageDataCallback.request.cancel();
				PriorityWaitQueue.instance.removeItem(pageDataCallback.request);
				pageDataCallback.request = null;
			}
			if (articleLoader != null && articleLoader.articleRequest != null)
			{
				articleLoader.articleRequest.cancel();
				PriorityWaitQueue.instance.removeItem(articleLoader.articleRequest);
				articleLoader.articleRequest = null;
			}
			released = true;
			if (pageInfo != null)
			{
				clearTileLoads();
				recycleTiles();
			}
		}
	}
	
	/**
	 * Covers levels 0 and 2, that is 1 + 16 slots, leaving each slot null.
	 */
	public final void recycleTiles()
	{
		for (int i = 0; i < 3; ++i)
		{
			if (i == 1) continue;
			final int gridSize = 1 << i;
			final int gridArea = gridSize * gridSize;
			for (int j = 0; j < gridArea; ++j)
			{
				if (tiles[i][j] != null && !tiles[i][j].isRecycled())
				{
					tiles[i][j].recycle();
					tiles[i][j] = null;
				}
				else if (tiles[i][j] != null)
					tiles[i][j] = null;
			}
		}
	}
	
	/**
	 * animEnd spans maxRetries pulses of 1000 ms separated by 500 ms gaps, matching the 1500 ms
	 * cycle of drawHotspots. Example: maxRetries 3 gives 3000 + 2 * 500 = 4000 ms. With 0, the end
	 * falls before the start, so nothing blinks.
	 */
	public final void updateAnimationTime(long time)
	{
		animStart = time;
		animEnd = settings.maxRetries * 1000L + animStart
				+ (settings.maxRetries - 1) * 500L;
		viewerView.scheduleRedraw(animStart);
	}
	
	/**
	 * Queues 1 + 16 tiles: level 0 at priority 80 and level 2 at priority 78, row by row.
	 */
	public final void requestAllTiles()
	{
		for (int i = 0; i < 3; ++i)
		{
			if (i == 1) continue;
			final int prio = 80 - i * 1;
			for (int j = 0; j < (1 << i); ++j)
			{
				for (int k = 0; k < (1 << i); ++k)
				{
					loadTile(i, j, k, prio);
				}
			}
		}
	}
	
	/**
	 * Requires pageInfo to be set; with no article list, allRegions is left as it was.
	 */
	public final void buildRegions()
	{
		if (pageInfo.articles != null)
		{
			allRegions = new ArrayList<ArticlePosition>();
			for (int i = 0; i < pageInfo.articles.items.size(); ++i)
			{
				allRegions.addAll(pageInfo.articles.items.get(i).positions);
			}
		}
	}
	
	/**
	 * The first rectangle is the on-screen area and the second the visible area in page pixels;
	 * callers pass them in that order whatever their own names are. The tap is mapped to page
	 * pixels and then divided by scaleX/scaleY into article coordinates, and the index of the
	 * first polygon containing it is returned, or -1.
	 */
	public final int hitTestRegion(RectF viewRect, Rect clipRect, ArrayList<ArticlePosition> candidates, float touchX, float touchY)
	{
		final PointF point = new PointF();
		final PointF tapPoint = new PointF();
		
		tapPoint.x = (touchX - viewRect.left) / viewRect.width() * clipRect.width() + clipRect.left;
		tapPoint.y = (touchY - viewRect.top) / viewRect.height() * clipRect.height() + clipRect.top;
		point.x = tapPoint.x / scaleX;
		point.y = tapPoint.y / scaleY;
		
		if (candidates == null) return -1;
		
		for (int i = 0; i < candidates.size(); ++i)
		{
			final ArticlePosition pos = candidates.get(i);
			final float tapX = point.x;
			final float tapY = point.y;
			final int vertexCount = pos.xs.length;
			int previous = vertexCount - 1;
			boolean hit = false;
			// even-odd rule: count polygon edges crossed by a ray to the left of the tap
			for (int current = 0; current < vertexCount; ++current)
			{
				final float[] yCoords = pos.ys;
				final float currentY = yCoords[current];
				if ((currentY < tapY && yCoords[previous] >= tapY) ||
						(yCoords[previous] < tapY && currentY >= tapY))
				{
					final float[] xCoords = pos.xs;
					final float currentX = xCoords[current];
					final float t = (tapY - currentY) / (yCoords[previous] - currentY);
					final float intersectX = (xCoords[previous] - currentX) * t + currentX;
					if (intersectX < tapX) hit ^= true;
				}
				previous = current;
			}
			if (hit) return i;
		}
		return -1;
	}
	
	/**
	 * Points canvas at bitmap and fills viewRect with translucent black; the caller then cuts
	 * holes and blits the bitmap.
	 */
	public final void drawLoadingOverlay(Bitmap bitmap, Canvas canvas, RectF viewRect)
	{
		overlayShown = true;
		canvas.setBitmap(bitmap);
		dimPaint.setColor(Color.BLACK);
		dimPaint.setAlpha(120);
		canvas.drawRect(viewRect, dimPaint);
	}
	
	/**
	 * Level 2 tiles live in full-resolution page pixels, so the visible area is used as is. The
	 * single level 0 tile covers the whole page at a quarter of that resolution, so the area is
	 * divided by 4.
	 */
	public final void drawTiles(int zoomLevel, Canvas canvas, RectF viewRect, Rect clipRect, Paint paint)
	{
		if (zoomLevel == 1) return;
		
		final int gridSize = 1 << zoomLevel;
		final int centerX = pageInfo.basePixelWidth >> 1;
		final int centerY = pageInfo.basePixelHeight >> 1;
		
		final Rect clipRegion = this.clipRect;
		if (zoomLevel == 2)
		{
			clipRegion.set(clipRect);
		}
		else
		{
			clipRegion.set(clipRect.left >> 2,
					clipRect.top >> 2,
					clipRect.right >> 2,
					clipRect.bottom >> 2);
		}
		
		final Rect srcRect = tileRect;
		final RectF destRect = new RectF();
		destRect.left = viewRect.left;
		destRect.top = viewRect.top;
		float scaleXFactor = viewRect.width() / clipRegion.width();
		float scaleYFactor = viewRect.height() / clipRegion.height();
		boolean yAdjusted = false;
		
		for (int row = 0; row < gridSize; ++row)
		{
			boolean needsYUpdate = false;
			for (int col = 0; col < gridSize; ++col)
			{
				final int tileW = pageInfo.basePixelWidth;
				final int tileH = pageInfo.basePixelHeight;
				
				int offsetX = col * tileW;
				int offsetY = row * tileH;
				// srcRect first holds the tile's position in the grid; its offset from the first
				// tile is taken before intersect shrinks it to the visible part.
				srcRect.set(offsetX, offsetY, offsetX + tileW, offsetY + tileH);
				
				offsetX = srcRect.centerX() - centerX;
				offsetY = srcRect.centerY() - centerY;
				
				if (srcRect.intersect(clipRegion))
				{
					// Moves the visible part into the tile's own coordinates. Example: col 2,
					// width 300 spans 600..900 with offset 600, so visible 650..900 becomes
					// 50..300.
					srcRect.left -= offsetX;
					srcRect.right -= offsetX;
					srcRect.top -= offsetY;
					srcRect.bottom -= offsetY;
					
					// The last column and row snap to the view edge, so rounding in the scaled
					// widths leaves no gap.
					if (col == gridSize - 1) destRect.right = viewRect.right;
					else destRect.right = destRect.left + scaleXFactor * srcRect.width();
					
					// The row height is taken from the first visible tile of each row.
					if (!needsYUpdate)
					{
						needsYUpdate = true;
						if (row == gridSize - 1) destRect.bottom = viewRect.bottom;
						else destRect.bottom = destRect.top + scaleYFactor * srcRect.height();
					}
					
					if (!yAdjusted)
					{
						yAdjusted = true;
					}
					
					Bitmap tile = tiles[zoomLevel][row * gridSize + col];
					if (tile != null && !tile.isRecycled())
					{
						canvas.drawBitmap(tile, srcRect, destRect, paint);
					}
					
					destRect.left = destRect.right;
				}
			}
			destRect.left = viewRect.left;
			// Rows entirely outside the visible area never set yAdjusted, so they do not move the
			// top edge.
			if (yAdjusted) destRect.top = destRect.bottom;
		}
	}
	
	/**
	 * clearPaint uses DST_IN with alpha 0, so drawing a path with it makes the overlay transparent
	 * inside the path and cuts the selected article out of the dimming.
	 */
	public final void initPaints()
	{
		this.strokePaint.setAntiAlias(true);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setColor(Color.BLACK);
		this.strokePaint.setAlpha(10);
		this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		this.clearPaint.setAntiAlias(true);
		this.clearPaint.setAlpha(0);
		this.dimPaint.setColor(Color.BLACK);
		this.dimPaint.setAlpha(127);
		this.markerPaint.setColor(Color.BLUE);
	}
	
	/**
	 * On the first draw, this page's hotspots are gathered by finding its page number in
	 * productXml (the last matching entry wins) and keeping enabled rich-media items with that
	 * number. If nothing matches, the list stays empty and the search is repeated on each draw.
	 */
	public final void drawHotspots(Canvas canvas, RectF viewRect, Rect clipRect, Paint paint)
	{
		final String articleId = this.pageInfo.id;
		int blinkCount = 0;
		if (this.hotspots.items.size() == 0)
		{
			final HotspotList hotspots = new HotspotList();
			final HotspotList source = this.viewerView.richMediaData;
			if (source != null)
			{
				int realPageIndex = -1;
				for (int i = 0; i < this.viewerView.productXml.pages.size(); ++i)
				{
					if (articleId != null && articleId.equals(this.viewerView.getPageEntry(i).id))
						realPageIndex = this.viewerView.getPageEntry(i).pageNumber;
				}
				for (int j = 0; j < source.items.size(); ++j)
				{
					HotspotList.PageItem item = source.items.get(j);
					if (item.pageNumber == realPageIndex && item.isEnabled())
					{
						hotspots.items.add(item);
					}
				}
			}
			this.hotspots = hotspots;
		}
		final Iterator<HotspotList.PageItem> iterator = this.hotspots.items.iterator();
		final int originalColor = paint.getColor();
		final Paint.Style originalStyle = paint.getStyle();
		final RectF tempRect = new RectF(clipRect);
		final float scaleX = viewRect.width() / clipRect.width();
		final float scaleY = viewRect.height() / clipRect.height();
		while (iterator.hasNext())
		{
			final HotspotList.PageItem item = iterator.next();
			if (item.isEnabled())
			{
				// Per enabled item, the frame colour comes from lineColor or else from the style
				// of its media type (the null key holds the fallback style). The fill colour is
				// fillColor with the style alpha prepended as hex: alpha 0.5 gives 127, written
				// "7f", so "ff0000" becomes "#7fff0000". These values are written into the shared
				// settings.
				this.viewerView.getRichMediaSettingsList();
				final String mediaType = item.url.type;
				RichMediaSetting viewStyle = this.viewerView.getRichMediaSettingsList().get(mediaType);
				if (viewStyle == null) viewStyle = this.viewerView.getRichMediaSettingsList().get(null);
				if (item.lineColor == null || item.lineColor.equals(""))
				{
					String color = viewStyle.frameColor;
					if (color.charAt(0) != '#') color = "#" + color;
					this.settings.backgroundColor = color;
				}
				else
				{
					String color = item.lineColor;
					if (color.charAt(0) != '#') color = "#" + color;
					this.settings.backgroundColor = color;
				}
				final String hexAlpha = Integer.toHexString(this.settings.frameRate = (int)(viewStyle.alpha * 255.0f));
				final String tintColor = item.fillColor;
				this.settings.textColor = (tintColor.charAt(0) == '#') ? ("#" + hexAlpha + tintColor.substring(1)) : StringUtils.join("#", hexAlpha, tintColor);
				this.settings.borderWidth = viewStyle.strokeWidth;
				// The style's blink count applies only when page effects are on; it feeds
				// settings.maxRetries, which updateAnimationTime reads.
				if (this.viewerView.getDxViewer().pageEffect) blinkCount = viewStyle.blinkCount;
				this.settings.maxRetries = blinkCount;
			}
			final boolean animateForever = item.blink.equalsIgnoreCase("yes");
			final long currentTime = System.currentTimeMillis();
			final long animStart = this.animStart;
			// Items with blink "yes" use the same window as updateAnimationTime. For the others,
			// the end lies 500 ms before the start, so no fill is drawn.
			final long animEnd = animateForever
					? (500L * (settings.maxRetries - 1) + (settings.maxRetries * 1000L + animStart))
					: (animStart + 0L + -500L);
			int tapIndicatorColor = 0;
			if (currentTime > this.animStart && currentTime < animEnd)
			{
				this.viewerView.postInvalidateDelayed(25L - (System.currentTimeMillis() - currentTime));
				// In each 1500 ms cycle, the fill alpha follows |sin| over the first 1000 ms,
				// peaking at 500 ms, and stays 0 for the last 500 ms; redraws are requested about
				// every 25 ms.
				final long cycleTime = (currentTime - this.animStart) % 1500L;
				if (cycleTime < 1000L)
				{
					final double sineValue = Math.abs(Math.sin((float)(cycleTime / 1000.0f * 3.141592653589793)));
					tapIndicatorColor = ((int)(sineValue * this.settings.frameRate) << 24) |
							Color.parseColor(this.settings.textColor);
				}
			}
			// The hotspot is scaled to page pixels, clipped to the visible area and mapped to the
			// screen. The stroke is pushed out by half its width so it surrounds the area without
			// covering it.
			this.hitRect.set(item.xMin * this.scaleX, item.yMin * this.scaleY,
					item.xMax * this.scaleX, item.yMax * this.scaleY);
			if (this.hitRect.intersect(tempRect))
			{
				this.hitRect.offset(-clipRect.left, -clipRect.top);
				this.hitRect.left *= scaleX;
				this.hitRect.right *= scaleX;
				this.hitRect.top *= scaleY;
				this.hitRect.bottom *= scaleY;
				this.hitRect.offset(viewRect.left, viewRect.top);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.parseColor(this.settings.backgroundColor));
				paint.setStrokeWidth(this.settings.borderWidth * scaleY);
				paint.setAlpha(this.settings.frameRate);
				canvas.drawRect(this.hitRect.left - paint.getStrokeWidth() / 2.0f,
						this.hitRect.top - paint.getStrokeWidth() / 2.0f,
						this.hitRect.right + paint.getStrokeWidth() / 2.0f,
						this.hitRect.bottom + paint.getStrokeWidth() / 2.0f, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(tapIndicatorColor);
				canvas.drawRect(this.hitRect, paint);
			}
			// Reset so the next item starts without the previous item's blink count.
			blinkCount = 0;
		}
		// The caller's colour and style are restored, since the same paint is used for the tiles.
		paint.setColor(originalColor);
		paint.setStyle(originalStyle);
	}
	
	/**
	 * scaleX and scaleY here are the overlay bitmap's width and height (draw passes its x and y),
	 * not the page scale fields. A zero size only clears the selection flags. The overlay is
	 * reused when its size matches and otherwise created anew.
	 */
	public final void drawSelectedRegions(final Canvas canvas, final RectF viewRect,
			final Rect clipRect, final float scaleX, final float scaleY,
			final int direction)
	{
		if (!AppConfig.reuseOverlay) overlayBitmap = null;
		Canvas workCanvas = new Canvas();
		if (scaleX != 0.0f && scaleY != 0.0f)
		{
			// A page without regions is dimmed during previous/next drags while a selection is
			// active or the overlay was shown. With no active selection, the method returns when
			// the page has no articles at all.
			if (allRegions == null || allRegions.size() == 0)
			{
				if (direction == -1 || direction == 1)
				{
					if (overlayBitmap != null && overlayBitmap.getWidth() == scaleX && overlayBitmap.getHeight() == scaleY)
					{
						overlayBitmap.eraseColor(0);
					}
					else
					{
						overlayBitmap = BitmapUtils.createBitmap((int)scaleX, (int)scaleY, Bitmap.Config.ARGB_8888, 1);
					}
				}
				if (!overlayShown && !selectedPrev && !selectedNext)
				{
					final ArticleList articles = pageInfo.articles;
					if (articles == null) return;
					if (articles.items.size() == 0) return;
				}
				else
				{
					drawLoadingOverlay(overlayBitmap, workCanvas, viewRect);
				}
			}
			// The flag of the direction being drawn must be set for the selection to be painted;
			// otherwise the selection is dropped. On a previous/next page, a flag set for the
			// other side dims this whole page instead. The other flags are cleared, so this
			// direction owns the selection.
			switch (direction)
			{
			case 0:
				if (!selectedTap)
				{
					recycle2();
					if (selectedRegions != null) selectedRegions = null;
					return;
				}
				selectedPrev = false;
				selectedNext = false;
				break;
			case -1:
				if (!selectedPrev)
				{
					if (selectedRegions != null) selectedRegions = null;
					if (selectedNext)
					{
						if (overlayBitmap != null && overlayBitmap.getWidth() == scaleX && overlayBitmap.getHeight() == scaleY)
						{
							overlayBitmap.eraseColor(0);
						}
						else
						{
							overlayBitmap = BitmapUtils.createBitmap((int)scaleX, (int)scaleY, Bitmap.Config.ARGB_8888, 1);
						}
						drawLoadingOverlay(overlayBitmap, workCanvas, viewRect);
						canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);
					}
					else
					{
						recycle2();
					}
					return;
				}
				selectedNext = false;
				selectedTap = false;
				break;
			case 1:
				if (!selectedNext)
				{
					if (selectedRegions != null) selectedRegions = null;
					if (selectedPrev)
					{
						if (overlayBitmap != null && overlayBitmap.getWidth() == scaleX && overlayBitmap.getHeight() == scaleY)
						{
							overlayBitmap.eraseColor(0);
						}
						else
						{
							overlayBitmap = BitmapUtils.createBitmap((int)scaleX, (int)scaleY, Bitmap.Config.ARGB_8888, 1);
						}
						drawLoadingOverlay(overlayBitmap, workCanvas, viewRect);
						canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);
					}
					else
					{
						recycle2();
					}
					return;
				}
				selectedPrev = false;
				selectedTap = false;
				break;
			}
			if (selectedRegions == null) return;
			if (overlayBitmap != null && overlayBitmap.getWidth() == scaleX && overlayBitmap.getHeight() == scaleY)
			{
				overlayBitmap.eraseColor(0);
			}
			else
			{
				overlayBitmap = BitmapUtils.createBitmap((int)scaleX, (int)scaleY, Bitmap.Config.ARGB_8888, 1);
			}
			// The whole page is dimmed first, and each selected polygon is then cleared and
			// outlined on top.
			drawLoadingOverlay(overlayBitmap, workCanvas, viewRect);
			final float xScale = viewRect.width() / clipRect.width();
			final float yScale = viewRect.height() / clipRect.height();
			RectF pathRect = new RectF();
			// cut the selected article polygons out of the dimmed overlay
			for (int k = 0; k < selectedRegions.size(); ++k)
			{
				final Path path = new Path();
				ArticlePosition anArticlePosition = selectedRegions.get(k);
				final float left = viewRect.left;
				final int offX = -clipRect.left;
				final float top = viewRect.top;
				final int offY = -clipRect.top;
				// These fields are the page scale, unlike the parameters of the same names.
				final float sx = this.scaleX, sy = this.scaleY;
				// Copies are transformed so the stored article coordinates stay in article units.
				// Example: x 10, scale 8 gives 80 pixels, clip left 40 gives 40, view scale 2
				// gives 80, plus view left 0.
				float[] xs = anArticlePosition.xs.clone();
				float[] ys = anArticlePosition.ys.clone();
				final int pointCount = anArticlePosition.xs.length;
				for (int l = 0; l < pointCount; ++l)
				{
					xs[l] *= sx;
					xs[l] += offX;
					xs[l] *= xScale;
					xs[l] += left;
					ys[l] *= sy;
					ys[l] += offY;
					ys[l] *= yScale;
					ys[l] += top;
				}
				final Path polygonPath = new Path();
				polygonPath.moveTo(xs[0], ys[0]);
				for (int j = 1; j < pointCount; ++j)
				{
					polygonPath.lineTo(xs[j], ys[j]);
				}
				polygonPath.lineTo(xs[0], ys[0]);
				path.set(polygonPath);
				path.computeBounds(pathRect, true);
				// Degenerate polygons are skipped. A hole is cut only when the polygon reaches the
				// view, while the faint outline is drawn in either case.
				if (pathRect.width() <= 0.0f || pathRect.height() <= 0.0f) continue;
				if (pathRect.intersect(viewRect))
				{
					workCanvas.drawPath(path, this.clearPaint);
				}
				workCanvas.drawPath(path, this.strokePaint);
			}
			if (this.overlayBitmap != null)
			{
				canvas.drawBitmap(this.overlayBitmap, 0.0f, 0.0f, null);
			}
			return;
		}
		recycle2();
	}
	
	/**
	 * Declares no methods; the code casts the objects it holds back to ViewerView.
	 */
	public interface ClickHandler {

	}
	
	public interface ViewHost {

	}
	
	/**
	 * Receives the page's article list. Whether it succeeds or fails, a page in full loading (mode
	 * 1) re-runs detach, and a page with a deferred tile request asks for its level 0 tile.
	 */
	public final class ArticleCallback implements Callback2
	{
		public ArticlesLoadTask articleRequest;
		
		@Override
		public final void onResult(final Object obj)
		{
			// A null result still counts as finished, leaving the article list null.
			loadFailed = true;
			if (obj == null) return;
			synchronized (lock)
			{
				// The list is dropped when no metadata exists to attach it to.
				if (pageInfo == null) return;
				pageInfo.articles = (ArticleList)obj;
				if (!released)
				{
					// With articles now present, detach goes on to request every tile instead of
					// the article list again.
					if (loadMode == 1) detach();
					else if (pendingRetry)
					{
						requestTile(0, 0, 0);
						pendingRetry = false;
					}
				}
			}
		}
		
		@Override
		public final void onError(Exception error)
		{
			loadFailed = true;
			synchronized (lock)
			{
				if (!released)
				{
					// Because loadFailed is now set, detach requests tiles without asking for the
					// article list again.
					if (loadMode == 1) detach();
					else if (pendingRetry)
					{
						requestTile(0, 0, 0);
						pendingRetry = false;
					}
				}
			}
		}
	}
	
	public final class PageDataCallback implements Callback2
	{
		public PagesLoader request;
		
		/**
		 * Publishes the page metadata. It derives the page scale and tile prefix, asks the UI
		 * thread to refresh, and then under lock stores pageInfo and allocates the tile grids.
		 * Loading then continues according to the display state and loadMode. Finally the callback
		 * unregisters itself and drops request, so cancelLoads has nothing left to cancel.
		 */
		@Override
		public final void onResult(final Object obj)
		{
			if (obj == null)
			{
				// A null result is handled as a failure through onError.
				onError(new Exception("jp.belralin.dxviewer.intent.extra.DATA_NULL_EXCEPTION"));
				return;
			}
			final PageInfo2 pageInfo = (PageInfo2)obj;
			scaleX = (pageInfo.basePixelWidth << 2) / densityX;
			scaleY = (pageInfo.basePixelHeight << 2) / densityY;
			pagePrefix = baseDir + pageInfo.directory;
			final app.viewer2.ViewerFragment host = ((ViewerView)viewer).dxViewer;
			host.getHostActivity().runOnUiThread(new ViewerRefreshRunnable((ViewerView)viewer));
			synchronized (lock)
			{
				PageView.this.pageInfo = pageInfo;
				if (!released)
				{
					tiles = new Bitmap[3][];
					for (int i = 0; i < 3; ++i)
					{
						if (i == 1) continue;
						final int gridSize = 1 << i;
						tiles[i] = new Bitmap[gridSize * gridSize];
					}
				}
				final DisplayUtils display = DisplayUtils.INSTANCE;
				// When the page is not released and the display is neither visible nor cancelable,
				// the article list and every tile are requested right away, whatever loadMode is.
				if (!display.visible && !display.cancelable && !released)
				{
					loadArticle(pageIndex + 1);
					requestAllTiles();
				}
				else if (!released)
				{
					// Otherwise loading follows loadMode: detach for full loading, or the deferred
					// level 0 tile when the display is visible.
					if (loadMode == 1) detach();
					else if (pendingRetry && settings.visible)
					{
						requestTile(0, 0, 0);
						pendingRetry = false;
					}
				}
			}
			final CallbackTask task = request;
			if (task != null)
			{
				synchronized (task.callbacks)
				{
					task.callbacks.remove(this);
				}
				request = null;
			}
		}
		
		/**
		 * Works out whether this page is the viewer's current page or its next page, directly or
		 * as one half of a DualPageLayout, and whether that page was already reported
		 * (noCachePageIndex or pendingBitmapIndex).
		 */
		@Override
		public final void onError(Exception error)
		{
			boolean isCurrentOrNeighbor = false;
			boolean retryStuck = false;
			final ViewerView viewer = (ViewerView)PageView.this.viewer;
			synchronized (viewer.lock)
			{
				PageLayout curPage = viewer.currentPage;
				boolean isCurrent = false;
				if (curPage != null)
				{
					if (curPage instanceof PageView)
					{
						isCurrent = (curPage == PageView.this);
					}
					else
					{
						DualPageLayout dualPage = (DualPageLayout)curPage;
						isCurrent = (dualPage.primaryPage == PageView.this || dualPage.secondaryPage == PageView.this);
					}
					retryStuck = curPage.isPageAt(viewer.noCachePageIndex);
				}
				PageLayout nxtPage = viewer.nextPage;
				boolean isNeighbor = false;
				if (nxtPage != null)
				{
					if (nxtPage instanceof PageView)
					{
						isNeighbor = (nxtPage == PageView.this);
					}
					else
					{
						DualPageLayout dualPage = (DualPageLayout)nxtPage;
						isNeighbor = (dualPage.primaryPage == PageView.this || dualPage.secondaryPage == PageView.this);
					}
					isCurrentOrNeighbor = nxtPage.isPageAt(viewer.pendingBitmapIndex);
				}
				// When idle and this page is current and not yet reported, the page index is
				// recorded. The viewer falls back to its saved page when one exists, resetting and
				// reloading it, and the timeout dialog is shown unless an error dialog is already
				// up.
				if (!viewer.animating)
				{
					if (isCurrent && !retryStuck)
					{
						viewer.noCachePageIndex = PageView.this.pageIndex;
						int g0 = viewer.savedPageIndex;
						if (!viewer.errorDialogShowing)
						{
							if (g0 != -1)
							{
								viewer.currentPage.reset();
								if (!viewer.singlePageMode)
									viewer.currentPage = viewer.pageSpreads[viewer.savedPageIndex];
								else
									viewer.currentPage = viewer.pageBitmaps[viewer.savedPageIndex];
								viewer.currentPage.reset();
								viewer.currentPage.detach();
								viewer.pageReady = true;
							}
							DialogHelper.showDialog(viewer.activity, "",
									viewer.dxViewer.getHostActivity().getString(R.string.yappa_timeout_message),
									new ViewerCloseRunnable(viewer));
						}
					}
				}
				else if (isNeighbor && !viewer.hasPendingLoad && !isCurrentOrNeighbor)
				{
					viewer.pendingBitmapIndex = PageView.this.pageIndex;
					viewer.hasPendingLoad = true;
					if (error instanceof SocketTimeoutException)
						viewer.loadTimedOut = true;
					if ("jp.belralin.dxviewer.intent.extra.NO_DATA_EXCEPTION".equals(error.getMessage()))
						viewer.loadFailedWithError = true;
				}
			} // end synchronized
		}
	}
	
	/**
	 * Carries the tile position and request of one pending load; priority starts at 50 until
	 * loadTile sets it.
	 */
	public final class TileCallback implements Callback2
	{
		public int priority;
		public int columnIndex;
		public int rowIndex;
		public int zoomLevel;
		public ImageLoadTask tileRequest;
		
		public TileCallback()
		{
			priority = 50;
		}
		
		@Override
		public final void onResult(Object obj) throws Exception
		{
			if (obj == null)
			{
				onError(new Exception("Data is null"));
				return;
			}
			try
			{
				synchronized (lock)
				{
					// A callback no longer in tileLoads was cancelled by reset or cancelLoads, so
					// its bitmap is recycled instead of stored.
					if (!tileLoads.contains(this))
					{
						((Bitmap)obj).recycle();
					}
					else
					{
						if (!released)
						{
							storeTile(PageView.this, zoomLevel, rowIndex, columnIndex, (Bitmap)obj);
						}
						else ((Bitmap)obj).recycle();
						tileLoads.remove(this);
					}
				}
				final int zoom = zoomLevel;
				final int row = rowIndex;
				final int col = columnIndex;
				final ViewerView viewer = (ViewerView)PageView.this.viewer;
				synchronized (viewer.lock)
				{
					if (!viewer.paused)
					{
						// The viewer marks the tile as loaded (1) even when the bitmap was
						// discarded, then refreshes on the UI thread and preloads pages, unless it
						// is paused.
						viewer.tileFlags[pageIndex][zoom][row * (1 << zoom) + col] = 1;
						final app.viewer2.ViewerFragment host = viewer.dxViewer;
						host.getHostActivity().runOnUiThread(new ViewerRefreshRunnable(viewer));
						viewer.preloadPages();
					}
				}
				((ViewerView)PageView.this.viewer).onPageLoaded(PageView.this);
			}
			catch (OutOfMemoryError e)
			{
				// On out-of-memory, the decoded bitmap is freed before the error is passed on as
				// an Exception.
				Bitmap obBitmap = (Bitmap)obj;
				if (!obBitmap.isRecycled()) obBitmap.recycle();
				throw new Exception(e);
			}
		}
		
		/**
		 * Marks the tile as failed (2) and, like the page-data error handler, falls back to the
		 * saved page or records the pending next page, but only for level 0 tiles and without a
		 * dialog. Other failures when idle just trigger preloading.
		 */
		@Override
		public final void onError(Exception error)
		{
			final int zoom = zoomLevel;
			final int row = rowIndex;
			final int col = columnIndex;
			final int pg = pageIndex;
			ViewerView viewer = (ViewerView)PageView.this.viewer;
			synchronized (viewer.lock)
			{
				viewer.tileFlags[pg][zoom][row * (1 << zoom) + col] = 2;
				PageLayout curPage = viewer.currentPage;
				boolean isCurrent = false;
				boolean retryStuck = false;
				if (curPage != null)
				{
					if (curPage instanceof PageView)
					{
						isCurrent = (curPage == PageView.this);
					}
					else
					{
						DualPageLayout dualPage = (DualPageLayout)curPage;
						isCurrent = (dualPage.primaryPage == PageView.this || dualPage.secondaryPage == PageView.this);
					}
					retryStuck = curPage.isPageAt(viewer.noCachePageIndex);
				}
				PageLayout nxtPage = viewer.nextPage;
				boolean isNeighbor = false;
				boolean isCurrentOrNeighbor = false;
				if (nxtPage != null)
				{
					if (nxtPage instanceof PageView)
					{
						isNeighbor = (nxtPage == PageView.this);
					}
					else
					{
						DualPageLayout dualPage = (DualPageLayout)nxtPage;
						isNeighbor = (dualPage.primaryPage == PageView.this || dualPage.secondaryPage == PageView.this);
					}
					isCurrentOrNeighbor = nxtPage.isPageAt(viewer.pendingBitmapIndex);
				}
				if (!viewer.animating)
				{
					if (isCurrent && !retryStuck && zoom == 0)
					{
						int g0 = viewer.savedPageIndex;
						viewer.noCachePageIndex = pageIndex;
						if (g0 != -1)
						{
							viewer.currentPage.reset();
							if (!viewer.singlePageMode)
								viewer.currentPage = viewer.pageSpreads[viewer.savedPageIndex];
							else
								viewer.currentPage = viewer.pageBitmaps[viewer.savedPageIndex];
							viewer.currentPage.reset();
							viewer.currentPage.detach();
							viewer.pageReady = true;
						}
						if (viewer.errorDialogShowing) { }
					}
					else
					{
						viewer.preloadPages();
					}
				}
				else if (isNeighbor && !viewer.hasPendingLoad && !isCurrentOrNeighbor && zoom == 0)
				{
					viewer.pendingBitmapIndex = pageIndex;
					viewer.hasPendingLoad = true;
				}
			}
			synchronized (lock)
			{
				// Removing the callback lets a later loadTile queue this tile again.
				tileLoads.remove(this);
			}
		}
	}
}
