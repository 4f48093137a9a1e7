/*
 * Shows one edition as single pages or two-page spreads and drives loading it. initialize queues
 * an index load, and each callback moves the ViewState machine forward: edition index, optional
 * rich media list, revision, article data, then page image info, whose arrival posts initCheck so
 * setupPages can build the PageView objects and spreads. Page turns go from navigatePage to
 * requestPage, then a posted PageChangeAction calls showPage. onDraw then animates for 250 ms and
 * finishes in onPageTransitionEnd. Callbacks, drawing and layout share the fields guarded by lock,
 * and initialize must run before any other call, because handler, loaders and dxViewer stay null
 * until then.
 */
package jp.belralin.dxviewer.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.a1_2;

import com.pelnetia.shimbun.android.R;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;

import jp.belralin.dxviewer.cache.CacheController;

import app.adapter.IndexAdapter;

import archive.ArchiveFiles;

import app.download2.Callback2;
import app.download2.CallbackTask;
import app.download2.DialogHelper;
import app.download2.DownloadHistory;
import app.download2.NetworkChangeReceiver;
import common.PageHistory;
import app.download2.Preferences;
import app.download2.PriorityWaitQueue;
import common.RichMediaSetting;

import config.AppConfig;

import model.ArticleIndex;
import app.data.Bookmark;
import model.HitResult;
import model.HotspotList;
import model.PageInfo2;
import model.RevisionInfo;
import model.ViewerInfo;

import queue.PendingQueue;

import store.ArticleCache;
import app.resource.ZipCacheManager;

import app.article.sync.ArticleDownloadTask;
import app.article.sync.ViewerLoader;
import app.article.sync.CacheTrimTask;
import app.article.sync.EditionLoadTask;
import app.article.sync.ImageLoadTask;
import app.article.sync.NetworkMonitor;
import app.article.sync.PagesLoader;
import app.article.sync.RevisionLoader;
import app.article.sync.RichMediaLoader;
import app.article.sync.ZipDownloadTask;

import app.config2.StringUtils;

import util.FileNames;

import app.viewer2.ViewerFragment;

import app.viewer3.DualPageLayout;
import app.viewer3.OpenLinkDialog;
import app.viewer3.PageLayout;
import app.viewer3.PreparedListener;
import app.viewer3.VideoControlsLayout;
import app.viewer3.ViewerRefreshRunnable;
import app.viewer3.ViewerState;
import app.viewer3.ViewerUpdateRunnable;
import app.viewer3.WebViewPanel;
import app.viewer3.ZoomParams;

/**
 * Acts as host for the zoom controller and page views, which call back into it. Only the surface
 * it draws on and the rich media child views added by drawPage are real Android views.
 */
public class ViewerView extends LinearLayout implements ViewerZoomController.ViewerHost, PageView.ViewHost, PageView.ClickHandler {
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, so scaled page bitmaps are filtered. drawPage and
     * drawPageTransition share this one instance, and each sets its alpha before drawing.
     */
    public static final Paint sharedPaint = new Paint(2);
    /**
     * Holds the rich media panel, a VideoControlsLayout or a WebViewPanel, built by showPage and
     * added as a child by drawPage. The out-animation listener clears it again.
     */
    public RelativeLayout pageView;
    /**
     * Holds the edition index in use, whose pages list is indexed by zero-based page index.
     * limitPages may truncate it or replace it with remoteProductXml.
     */
    public ArticleIndex productXml;
    /**
     * Holds the direction used to enter the current rich media page. navigatePage compares it with
     * the next swipe to decide whether to move on or go back.
     */
    public int lastDirection;
    /**
     * Holds the network copy of the index. requestPage compares its revision with productXml's,
     * and refreshRunnable fetches it while it is still null.
     */
    public ArticleIndex remoteProductXml;
    /**
     * Holds the page image description from the PagesLoader result, handed to every PageView that
     * setupPages creates.
     */
    public PageInfo2 imageData;
    public ArticleDownloadTask deleteTask;
    /**
     * Holds the downloaded hotspot list. Each insert page's location gives the slot before which
     * it appears in the navigation list.
     */
    public HotspotList richMediaData;
    /**
     * Holds the insert page shown, or about to be shown, in rich media mode. Its type "movie"
     * selects the video panel; any other type selects the web panel.
     */
    public HotspotList.InsertPageRef richMediaPage;
    public ViewerFragment dxViewer;
    public Activity activity;
    public String magazineId;
    public String pageId;
    public String highlightArticleId;
    public String articleId;
    public String openingArticleId;
    public String serverRootUrl;
    /**
     * Watches connectivity. The code compares getNetworkType() with 0 before optional network
     * work, and with 1 or 2 before deleting caches, trimming or opening an uncached page.
     */
    public NetworkMonitor connectivityMonitor;
    /** Set once a page has loaded; ViewerCloseRunnable reads and resets it. */
    public boolean pageReady;
    /** Between onPause and onResume. */
    public boolean paused;
    public ViewerGestureHandler touchController;
    public ViewerZoomController zoomController;
    /**
     * Stores tile flags per page, per level and per tile. Level 0 has one entry and level 2 has
     * sixteen (4×4); level 1 is left null and is never read. preloadPages requests a tile only
     * while its flag is 0.
     */
    public int[][][] tileFlags;
    /**
     * Holds one PageView per edition page, at index pageNumber - 1.
     */
    public PageView[] pageBitmaps;
    /**
     * Holds the spreads built from the pageShift rule in setupPages. requestPage edits them when a
     * limited preview must stop part-way through a spread.
     */
    public DualPageLayout[] initialSpreads;
    /**
     * Holds the spreads used for navigation in double-page mode, built by buildSpreads from a list
     * in which nulls hold rich media and blank slots.
     */
    public DualPageLayout[] pageSpreads;
    /**
     * Together with animationStartTime, marks a 250 ms transition window set by showPage. onDraw
     * ends the transition once the current time passes this value.
     */
    public long animationEndTime;
    public long animationStartTime;
    public ViewerInfo articleData;
    public PageLayout currentPage;
    public RevisionInfo revisionData;
    public PageLayout nextPage;
    public Handler handler;
    /**
     * Holds the revision stored in preferences, read by RevisionCallback to decide whether cached
     * articles can be reused.
     */
    public String savedRevision = "";
    /**
     * Stays true until setupPages manages to show the first page. Until then onPause does not
     * write page history.
     */
    public boolean notLoaded = true;
    /**
     * Read from the intent extra, defaulting to true. When true, a cached index result triggers a
     * second, network load of the index.
     */
    public boolean redownloadProductXml = true;
    /**
     * When set, refreshViewport leaves the waiting indicator visible; the error path of
     * onPageTransitionEnd sets it while it returns to a previous page.
     */
    public boolean keepWaitingVisible = false;
    /**
     * Set by onResume so that the next refreshRunnable run returns at once and clears it.
     */
    public boolean skipNetworkRefresh = false;
    /**
     * Becomes true once drawPage has added pageView as a child. showPage copies it into
     * wasPageViewAttached and clears it before the next transition.
     */
    public boolean pageViewAttached = false;
    public boolean richMediaMode = false;
    /**
     * Set while leaving a rich media panel. onDraw then skips the sliding transition and only
     * keeps redrawing until the transition window ends.
     */
    public boolean wasPageViewAttached = false;
    /**
     * Persisted per magazine under "is_start_first_time". drawPage clears it on the first draw of
     * page 1 when a rich media entry exists.
     */
    public boolean firstTime = true;
    public boolean hasRichMediaEntry = false;
    public boolean firstDraw = true;
    public boolean highlighted = false;
    /**
     * Set when an index load failed with UnknownHostException. loadResources then reloads article
     * data once, with both flags true, instead of fetching the revision.
     */
    public boolean unknownHostError = false;
    /**
     * Always true, because only the constructor assigns it. setSinglePageMode requires it before
     * switching modes.
     */
    public final boolean orientationSwitchEnabled;
    public boolean showLimitedWarning;
    public boolean noStoppedPages;
    public final String[] stoppedPageTitles;
    /**
     * Holds the one-based page number requested from outside, or -1 when there is none.
     * findPageIndex consumes it, and the getters return it until setup completes.
     */
    public int pendingPageNumber;
    public boolean singlePageMode;
    public boolean released;
    public final ZoomParams viewportState;
    public final RectF pageRect;
    public final Rect visibleRect;
    /**
     * Holds the index of the page shown before the current transition, or -1 when there is none.
     * Error dialogs use it to return to that page instead of retrying the whole load.
     */
    public int savedPageIndex;
    public boolean animating;
    /**
     * Holds the direction of the last showPage call, 0 or 1. drawPageTransition slides the
     * outgoing page left for 0 and right otherwise.
     */
    public int readingDirection;
    /**
     * Guards state, the page arrays, currentPage and nextPage across callbacks, drawing and
     * layout. onDraw and PageChangeAction both take it.
     */
    public final Object lock;
    public ViewState state;
    /**
     * True when the viewer config limits the page count. It enables truncation in limitPages and
     * the stop checks in requestPage.
     */
    public boolean limitedPreview;
    /**
     * Set by limitPages when a requested page id is not among the pages kept. setupPages then
     * posts showLimitedDialog.
     */
    public boolean openingPageMissing;
    /**
     * Set while an error dialog is open, so showErrorDialog and one branch of onPageTransitionEnd
     * do not stack dialogs.
     */
    public boolean errorDialogShowing;
    public PageDownloader preloader;
    public ViewerState loaders;
    public final Runnable initCheck;
    public EditionLoadTask productXmlTask;
    /**
     * Holds the callback attached to the newest index task. ProductXmlCallback.onResult drops
     * results from any older callback by comparing identity.
     */
    public ProductXmlCallback productXmlCallback;
    public boolean productXmlLoading;
    public boolean remoteProductXmlLoading;
    public final DeleteListener deleteListener;
    public final Runnable revisionUpdateAction;
    public final Runnable storageFullAction;
    public final Runnable retryAction;
    /**
     * Records the page and direction of a move that was stopped by a revision change, for
     * RevisionUpdateAction.
     */
    public final RevisionUpdateAction pendingRevisionChange;
    public boolean autoPlayEnabled;
    public boolean wasAutoPlayEnabled;
    public final PageChangeAction pageChangeAction;
    public final Runnable pageChangeAfterDelay;
    public final Runnable refreshRunnable;
    public final Runnable readyCheckRunnable;
    public final ViewerViewNavigator retryLoadRunnable;
    /**
     * While set, onPageTransitionEnd shows an error dialog and keeps the old page instead of
     * swapping in nextPage; showPage clears it.
     */
    public boolean hasPendingLoad;
    public boolean loadTimedOut;
    public boolean loadFailedWithError;
    /**
     * Holds the index of a page found to have no cache, or -1. checkCacheAvailable turns it into a
     * no-cache error.
     */
    public int noCachePageIndex;
    public int pendingBitmapIndex;
    /**
     * Records whether the thumbnail button was visible when a rich media page opened, so leaving
     * the panel shows the button again.
     */
    public boolean wasLoadingVisible;
    public final Runnable showLimitedDialog;

    /**
     * Sets defaults and builds the runnables and callbacks that loaders and dialogs later run; no
     * loading starts here.
     */
    public ViewerView(Context context, AttributeSet attr) {
        super(context, attr);
        orientationSwitchEnabled = true;
        showLimitedWarning = false;
        noStoppedPages = true;
        stoppedPageTitles = new String[2];
        pendingPageNumber = -1;
        singlePageMode = false;
        DownloadHistory.getInstance();
        released = false;
        viewportState = new ZoomParams();
        pageRect = new RectF();
        visibleRect = new Rect();
        savedPageIndex = -1;
        animating = false;
        readingDirection = 0;
        lock = new Object();
        state = ViewState.STATE_INIT;
        limitedPreview = false;
        openingPageMissing = false;
        errorDialogShowing = false;
        preloader = null;
        loaders = null;
        // Posted by RemoteProductXmlCallback.handleLoaded after it sets one of the two INIT_IMAGE
        // states. Any other state means the load sequence was broken, and the start error is
        // shown.
        initCheck = new Runnable() {
            @Override
            public final void run() {
                ViewState currentState = state;
                ViewState notHaveInternet = ViewState.STATE_INIT_IMAGE_NOT_HAVE_INTERNET_PFODUCTXML;
                if (currentState != notHaveInternet && currentState != ViewState.STATE_INIT_IMAGE_WITH_INTERNET_PRODUCTXML) {
                    ViewerView.showStartError(ViewerView.this);
                    return;
                }
                // Checked after the state test, so a broken state still reports an error even
                // after release.
                if (released) {
                    return;
                }
                // Builds the pages first and only then moves to an IMAGE_INIT_COMPLETE state. That
                // state is what onLayout and the page getters wait for, so they never see
                // half-built arrays.
                setupPages();
                if (state == notHaveInternet) {
                    state = ViewState.STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML;
                } else {
                    state = ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML;
                }
            }
        };
        productXmlTask = null;
        productXmlCallback = null;
        productXmlLoading = false;
        remoteProductXmlLoading = false;
        deleteListener = new DeleteListener();
        // Action of the revision update dialog: shows the waiting indicator, moves to
        // STATE_DELETING and queues an ArticleDownloadTask at priority 100 with deleteListener.
        // Done under lock so no callback sees the old state meanwhile.
        revisionUpdateAction = new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    dxViewer.setWaitingProgressVisible(true);
                    state = ViewState.STATE_DELETING;
                    deleteTask = new ArticleDownloadTask(magazineId);
                    ArticleDownloadTask task = deleteTask;
                    task.listener = deleteListener;
                    PriorityWaitQueue.instance.enqueue(task, 100);
                }
            }
        };
        // Posted when a loader reports CacheControllerNotEnoughSpaceException. Title 0 selects the
        // untitled dialog, and forceExit true sends its button to retryAction.
        storageFullAction = new Runnable() {
            @Override
            public final void run() {
                showErrorMessage(R.string.yappa_sdcard_warning, 0, true);
            }
        };
        // Wraps retryLoadRunnable in a plain Runnable so it can be posted and handed to dialogs.
        retryAction = new Runnable() {
            @Override
            public final void run() {
                ViewerView.this.retryLoadRunnable.run();
            }
        };
        pendingRevisionChange = new RevisionUpdateAction();
        autoPlayEnabled = true;
        wasAutoPlayEnabled = false;
        pageChangeAction = new PageChangeAction();
        // Dialog action that returns to savedPageIndex. It slides opposite to readingDirection:
        // after a failed move with direction 0, it calls showPage(saved, 1). With no saved page it
        // posts the retry instead.
        pageChangeAfterDelay = new Runnable() {
            @Override
            public final void run() {
                int index = savedPageIndex;
                if (index != -1) {
                    if (readingDirection == 0) {
                        showPage(index, 1);
                    } else {
                        showPage(index, 0);
                    }
                    savedPageIndex = -1;
                } else {
                    post(retryAction);
                }
            }
        };
        // Set as the connectivity monitor's onComplete in onResume. In either offline state it
        // fetches the remote index if none is held or loading. Once pages exist it continues tile
        // preloading.
        refreshRunnable = new Runnable() {
            @Override
            public final void run() {
                if (skipNetworkRefresh) {
                    skipNetworkRefresh = false;
                    return;
                }
                synchronized (lock) {
                    Objects.toString(state);
                    Objects.toString(state);
                    Objects.toString(remoteProductXml);
                    switch (state) {
                        case STATE_INIT_IMAGE_NOT_HAVE_INTERNET_PFODUCTXML:
                        case STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML: {
                            if (!productXmlLoading && remoteProductXml == null) {
                                loadProductXml(false);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    ViewState currentState = state;
                    if ((currentState == ViewState.STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML
                            || currentState == ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML) && pageBitmaps != null) {
                        preloadPages();
                    }
                }
            }
        };
        // Set as the monitor's onError in onResume. It only checks under lock whether setup has
        // completed.
        readyCheckRunnable = new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    ViewState currentState = state;
                    if (currentState != ViewState.STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML
                            && currentState != ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML) {
                        return;
                    }
                }
            }
        };
        retryLoadRunnable = new ViewerViewNavigator(this);
        hasPendingLoad = false;
        loadTimedOut = false;
        loadFailedWithError = false;
        noCachePageIndex = -1;
        pendingBitmapIndex = -1;
        wasLoadingVisible = false;
        // Posted by setupPages 250 ms after setup when a limited preview cut off the requested
        // page. OK sets result code 3 on the activity and any parent, then finishes the viewer;
        // Cancel only clears errorDialogShowing.
        showLimitedDialog = new Runnable() {
            @Override
            public final void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(dxViewer.viewerConfig.limitMessage);
                builder.setPositiveButton(R.string.yappa_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        ViewerFragment viewer = dxViewer;
                        viewer.requireActivity().setResult(3);
                        if (viewer.requireActivity().getParent() != null) {
                            viewer.requireActivity().getParent().setResult(3);
                        }
                        viewer.finishViewer();
                    }
                });
                builder.setNegativeButton(R.string.yappa_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        errorDialogShowing = false;
                    }
                });
                builder.show();
            }
        };
    }

    /**
     * Used whenever a callback finds a state it does not expect. forceExit true means its button
     * always runs retryAction.
     */
    public static void showStartError(ViewerView view) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            stack[i].toString();
        }
        view.showErrorMessage(R.string.yappa_start_error, R.string.yappa_error_title, true);
    }

    /**
     * Finds a loaded index to fall back to after a mode switch. It searches first opposite to the
     * reading direction, then the other way. Example: left-to-right, readingDirection 0, index 5:
     * it checks 4 down to 0, then 6 up to the end, and returns -1 if nothing is loaded.
     */
    private int getAvailable() {
        final int pageIndex = currentPage.getIndex();
        int index;
        if (readingDirection == 0) {
            if (!productXml.rightToLeft) {
                index = findPreviousAvailable(pageIndex);
            } else {
                index = findNextAvailable(pageIndex);
            }
        } else {
            if (!productXml.rightToLeft) {
                index = findNextAvailable(pageIndex);
            } else {
                index = findPreviousAvailable(pageIndex);
            }
        }
        if (index == -1) {
            if (readingDirection == 0) {
                if (!productXml.rightToLeft) {
                    index = findNextAvailable(pageIndex);
                } else {
                    index = findPreviousAvailable(pageIndex);
                }
            } else {
                if (!productXml.rightToLeft) {
                    index = findPreviousAvailable(pageIndex);
                } else {
                    index = findNextAvailable(pageIndex);
                }
            }
        }
        return index;
    }

    /**
     * Builds a header title from an index name ending in a ten-character yyyy-MM-dd stamp. Month
     * digits and day digits each get a fixed character after them, followed by a space and the
     * part of the name before the stamp. Shorter names give "".
     */
    private String getEditionTitle() {
        String editionTitle = "";
        if (productXml.name.length() < 10) {
            return editionTitle;
        }
        String name = productXml.name;
        // Takes the two month digits, which sit five to three characters from the end of a name
        // ending in yyyy-MM-dd.
        String monthDay = name.substring(name.length() - 5, name.length() - 3);
        String yearMonthDay = name.substring(name.length() - 10, name.length());
        ArrayList<SimpleDateFormat> formats = new ArrayList<>();
        formats.add(new SimpleDateFormat("yyyy-MM-dd"));
        Date date = null;
        if (yearMonthDay != null) {
            for (SimpleDateFormat sdf : formats) {
                try {
                    // Strict parsing rejects impossible values such as month 13 instead of rolling
                    // them into the next year.
                    sdf.setLenient(false);
                    date = sdf.parse(yearMonthDay);
                } catch (ParseException e) {
                }
                if (date != null) {
                    break;
                }
            }
        }
        // A title is built only when the stamp parsed; otherwise the empty string is returned.
        if (date != null) {
            String dayValue = name.substring(name.length() - 2, name.length());
            monthDay = monthDay + "\u6708" + dayValue + "\u65e5";
            String yearValue = name.substring(0, name.length() - 10);
            editionTitle = monthDay + " " + yearValue;
        }
        return editionTitle;
    }

    /**
     * Updates everything tied to the visible page: the header counter, the selected index row, the
     * saved last page and the bookmark icon. Every page change goes through here via showPage,
     * onSpreadShown, setupPages or setCurrentBitmapForViewActivity.
     */
    private void setDataWhenChangePage(int newPageIndex) {
        setViewerHeaderPageNumber(newPageIndex);
        final ViewerFragment viewer = dxViewer;
        if (viewer.indexItems != null) {
            final IndexAdapter adapter = (IndexAdapter) viewer.indexList.getAdapter();
            final ArrayList<ArticleIndex.ArticleRef> list = adapter.items;
            // Moves the list selection only when the page index is inside the adapter's items; the
            // page index doubles as the row position.
            if (newPageIndex < list.size()) {
                list.get(adapter.selectedPosition).selected = false;
                list.get(newPageIndex).selected = true;
                adapter.selectedPosition = newPageIndex;
                adapter.notifyDataSetChanged();
            }
        }
        final ArticleIndex.ArticleRef pageEntry = getPageEntry(newPageIndex);
        final String magazine = magazineId;
        final String entryPageId = pageEntry.id;
        final int entryPageNumber = pageEntry.pageNumber;
        final String highlightId = highlightArticleId;
        // Mode 0 is Context.MODE_PRIVATE. Keys carry the magazine id, so each edition remembers
        // its own last page, and commit writes synchronously.
        SharedPreferences.Editor editor = dxViewer.attachedActivity.getSharedPreferences("last_page_Preferences", 0).edit();
        editor.putString("magazineID" + magazine, magazine);
        editor.putString("pageID" + magazine, entryPageId);
        editor.putInt("page_number_from_article" + magazine, entryPageNumber);
        editor.putString("articleID" + magazine, highlightId);
        editor.commit();
        final ViewerFragment bookmarkViewer = dxViewer;
        // Bookmarks store one-based page numbers, so page index 4 matches a bookmark whose
        // getPageNo() is 5.
        final int bookmarkPage = newPageIndex + 1;
        bookmarkViewer.addBookmarkButton.setImageResource(R.drawable.footer_bookmarkplus_on);
        // Starts from footer_bookmarkplus_on and switches to footer_bookmarkplus at the first
        // bookmark on this page, then stops.
        for (int i = 0; i < bookmarkViewer.bookmarkItems.size(); i++) {
            final ArrayList<Bookmark> bookmarks = bookmarkViewer.bookmarkItems;
            if (bookmarks.get(i).getPageNo() == bookmarkPage) {
                bookmarkViewer.addBookmarkButton.setImageResource(R.drawable.footer_bookmarkplus);
                return;
            }
        }
    }

    /**
     * Slides the rich media panel out, with left_out for direction 0 and right_out otherwise. When
     * the animation ends it removes every child and clears pageView, so drawPage cannot re-add the
     * old panel.
     */
    private void setOutAnimation(int direction) {
        Animation anim = AnimationUtils.loadAnimation(activity, direction == 0 ? R.anim.left_out : R.anim.right_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                removeAllViews();
                RelativeLayout layout = pageView;
                // Detaching the chrome client and touch listener stops the discarded web panel
                // from sending further progress or touch events to this view.
                if (layout instanceof WebViewPanel) {
                    ((WebViewPanel) layout).setWebChromeClient(null);
                    ((WebViewPanel) pageView).progressBar.setOnTouchListener(null);
                }
                pageView = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        pageView.startAnimation(anim);
    }

    /**
     * Records the section names of both pages for the "Stopped pages" text that scheduleRedraw
     * shows. Callers check hasSecondPage first, because both pages are dereferenced.
     */
    private void setStoppedPagesForDoublePage(DualPageLayout page) {
        final int primaryIndex = page.primaryPage.pageIndex;
        final int secondaryIndex = page.secondaryPage.pageIndex;
        final String title = getPageEntry(primaryIndex).section;
        stoppedPageTitles[0] = title;
        stoppedPageTitles[1] = getPageEntry(secondaryIndex).section;
    }

    /**
     * Writes "n/size" into the header, where n is the entry's own pageNumber. Example: entry 7 of
     * 24 pages shows "7/24". A zero page number shows nothing, but the page listener is still
     * told.
     */
    private void setViewerHeaderPageNumber(int nextPageNumber) {
        String valuePageNumber = null;
        final int size = productXml.pages.size();
        if (size > 0) {
            ArticleIndex.ArticleRef page = getPageEntry(nextPageNumber);
            int showingPageNumber = 0;
            if (page != null) {
                showingPageNumber = page.pageNumber;
            }
            if (showingPageNumber > 0) {
                valuePageNumber = String.format("%d/%d", Integer.valueOf(showingPageNumber), Integer.valueOf(size));
            }
            if (dxViewer.getOnPageListener() != null) {
                dxViewer.getOnPageListener().invoke(showingPageNumber, size, magazineId, pageId, articleId);
            }
        }
        if ((valuePageNumber != null) && (!valuePageNumber.equals(""))) {
            final TextView label = (TextView) dxViewer.rootView.findViewById(R.id.yappa_page_number);
            label.setText(valuePageNumber);
        }
    }

    /**
     * Switches the header to its single-title layout. The title and the title listener are updated
     * only when the section name is non-empty.
     */
    private void setViewerHeaderPortrait(int i) {
        String title = getPageEntry(i).section;
        if ((title != null) && (!title.equals(""))) {
            final TextView titleView = (TextView) dxViewer.rootView.findViewById(R.id.yappa_page_title);
            titleView.setText(title);
            getDxViewer().titleListener.updateTitles(title, "", "", productXml.name);
        }
        dxViewer.setPageTitleVisible(true);
    }

    /**
     * Must pair with onPause, which unregisters the same receiver. Each call creates a new
     * listener, adds it to the receiver's list under that receiver's lock and registers for
     * CONNECTIVITY_CHANGE broadcasts.
     */
    public final void onResume() {
        paused = false;
        NetworkMonitor monitor = connectivityMonitor;
        if (monitor != null) {
            monitor.onComplete = refreshRunnable;
            monitor.onError = readyCheckRunnable;
            NetworkMonitor.DownloadListener2 listener = monitor.listener = monitor.new DownloadListener2();
            NetworkChangeReceiver receiver = monitor.settings;
            synchronized (receiver) {
                receiver.listeners.add(listener);
            }
            monitor.activity.registerReceiver(monitor.settings, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        // Set after registration so that the next refreshRunnable run, which may be triggered by
        // registering, does no work.
        skipNetworkRefresh = true;
        RelativeLayout layout = pageView;
        if (layout != null && layout instanceof VideoControlsLayout) {
            VideoControlsLayout videoControls = (VideoControlsLayout) layout;
            VideoControlsLayout.released = false;
            // A video is resumed only when the panel has a pending seek position, which is -1 when
            // there is none.
            if (videoControls.pendingSeek != -1) {
                videoControls.videoView.requestFocus();
                videoControls.videoView.resume();
            }
        }
    }

    /**
     * Handles three kinds of link: "page" links jump within the edition, non-external links open
     * in an in-app web view, and external links are passed to the system with ACTION_VIEW. The two
     * web kinds need a connection and otherwise show the no-internet message.
     */
    public final void onRichMediaLinkClicked(HotspotList.PageItem item) {
        HotspotList.PageItem.RichMediaUrl link = item.url;
        if (link.type.equals("page")) {
            String linkURL = link.url;
            // The page number starts at character 7 of the link URL and is one-based. For example,
            // trailing digits "12" give page index 11. Non-digit text there makes parseInt throw
            // NumberFormatException.
            int pageNumber = Integer.parseInt(linkURL.substring(7, linkURL.length())) - 1;
            // In spread mode the page index becomes a spread index matching setupPages' layout:
            // index 0 becomes spread 0, and index p becomes (p-1)/2+1. Example: 11 becomes 6, and
            // both 1 and 2 become 1.
            if (!singlePageMode) {
                if (pageNumber != 0) {
                    ArticleIndex index = productXml;
                    // With pageShift the last page shares spread 0 with the cover, so a link to it
                    // goes to spread 0.
                    if (!index.pageShift || pageNumber != index.pages.size() - 1) {
                        pageNumber--;
                        pageNumber = pageNumber / 2 + 1;
                    } else {
                        pageNumber = 0;
                    }
                } else {
                    pageNumber = 0;
                }
            }
            // Out-of-range targets are ignored. A target before the current index animates with
            // direction 0, any other with direction 1.
            if (pageNumber >= 0 && pageNumber < pageBitmaps.length) {
                if (pageNumber < currentPage.getIndex()) {
                    requestPage(pageNumber, 0);
                } else {
                    requestPage(pageNumber, 1);
                }
            }
        } else if (!link.external) {
            if (NetworkMonitor.isNetworkConnected(activity)) {
                new OpenLinkDialog(activity, link.url).openInWebView(link.url);
            } else {
                DialogHelper.showMessage(activity, R.string.yappa_no_internet_error_title,
                        R.string.yappa_no_internet_error_message, null);
            }
        } else if (NetworkMonitor.isNetworkConnected(activity)) {
            // Request code 2000 is passed through OpenLinkDialog's activity, so that activity's
            // onActivityResult sees the return.
            OpenLinkDialog openWeb = new OpenLinkDialog(activity, link.url);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link.url));
            openWeb.activity.startActivityForResult(intent, 2000);
        } else {
            DialogHelper.showMessage(activity, R.string.yappa_no_internet_error_title,
                    R.string.yappa_no_internet_error_message, null);
        }
        connectivityMonitor.getNetworkType();
    }

    /**
     * Reverses onResume: removes the listener under the receiver's lock and unregisters the
     * receiver. Calling this without a matching onResume makes unregisterReceiver throw
     * IllegalArgumentException.
     */
    public final void onPause() {
        paused = true;
        NetworkMonitor monitor = connectivityMonitor;
        NetworkChangeReceiver receiver = monitor.settings;
        NetworkMonitor.DownloadListener2 listener = monitor.listener;
        synchronized (receiver) {
            if (receiver.listeners.size() > 0) {
                receiver.listeners.remove(listener);
            }
        }
        monitor.activity.unregisterReceiver(monitor.settings);
        // Page history and video state are handled only after setupPages has shown a page, because
        // getCurrentPageID needs built pages.
        if (!notLoaded) {
            PageHistory history = PageHistory.getInstance();
            if (history != null) {
                history.savePage(magazineId, getCurrentPageID());
                history.save();
            }
            // A playing video is stopped, its controller shown and its progress updates cancelled.
            // onResume clears the static released flag again.
            RelativeLayout layout = pageView;
            if (layout != null && layout instanceof VideoControlsLayout) {
                VideoControlsLayout videoControls = (VideoControlsLayout) layout;
                videoControls.showController(true);
                videoControls.playing = false;
                VideoControlsLayout.released = true;
                videoControls.updateHandler.removeCallbacks(videoControls.updateProgressTask);
            }
        }
    }

    /**
     * Draws one frame of the outgoing page. t is the elapsed fraction of the 250 ms transition,
     * which sets both slide offset and fade. Example: width 1080 and t 0.5 give an offset of 540
     * px and alpha 255-127 = 128. Only the outgoing page is drawn.
     */
    public final void drawPageTransition(Canvas canvas, float t) {
        // Direction 0 slides the old page left and any other value slides it right.
        final int toLeft = readingDirection == 0 ? 1 : 0;
        final int offset = (int) (getWidth() * t);
        final RectF prevRect = new RectF();
        prevRect.left = pageRect.left;
        prevRect.top = pageRect.top;
        prevRect.right = pageRect.right;
        prevRect.bottom = pageRect.bottom;
        if (toLeft != 0) {
            prevRect.left = pageRect.left - offset;
            prevRect.right = pageRect.right - offset;
        } else {
            prevRect.left = pageRect.left + offset;
            prevRect.right = pageRect.right + offset;
        }
        int alpha = 255 - (int) (t * 255.0F);
        Paint paint = sharedPaint;
        paint.setAlpha(alpha);
        currentPage.draw(canvas, prevRect, visibleRect, paint, 0.0F, 0.0F, 0);
        // Requests the next frame, so the transition keeps running until onDraw sees the end time.
        scheduleRedraw(System.currentTimeMillis());
    }

    /**
     * Starts a page change. It clears pending-load markers, remembers the outgoing index in
     * savedPageIndex, prepares either a rich media panel or nextPage, then starts the 250 ms
     * transition. newPageIndex is a page index in single mode and a spread index otherwise, and
     * rich media mode ignores it.
     */
    public final void showPage(int newPageIndex, int direction) {
        hasPendingLoad = false;
        noCachePageIndex = -1;
        pendingBitmapIndex = -1;
        if (currentPage != null) {
            savedPageIndex = currentPage.getIndex();
        }
        if (richMediaMode) {
            // Stores autoplay and thumbnail visibility (0 is View.VISIBLE) so leaving the panel
            // can restore them.
            wasAutoPlayEnabled = autoPlayEnabled;
            wasLoadingVisible = dxViewer.thumbnailButton.getVisibility() == 0;
            // A "movie" entry gets a VideoControlsLayout inflated from yappa_custom_media, with
            // every button wired to listeners the layout owns; -1 layout params mean MATCH_PARENT.
            if (richMediaPage.type.equals("movie")) {
                (pageView = new VideoControlsLayout(activity, this)).setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                final VideoControlsLayout videoControls = (VideoControlsLayout) pageView;
                String videoUrl = richMediaPage.url;
                VideoControlsLayout.released = false;
                videoControls.updateHandler = new Handler();
                videoControls.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                View view = ((LayoutInflater) videoControls.context.getSystemService("layout_inflater"))
                        .inflate(R.layout.yappa_custom_media, null);
                videoControls.loadingBar = (ProgressBar) view.findViewById(R.id.progress);
                (videoControls.playButton = (ImageButton) view.findViewById(R.id.pause1))
                        .setOnClickListener(videoControls.playPauseListener);
                (videoControls.fastForwardButton = (ImageButton) view.findViewById(R.id.fw))
                        .setOnClickListener(videoControls.fastForwardListener);
                (videoControls.rewindButton = (ImageButton) view.findViewById(R.id.bw))
                        .setOnClickListener(videoControls.rewindListener);
                (videoControls.fullscreenButton = (ImageButton) view.findViewById(R.id.fullscreen))
                        .setImageResource(android.R.drawable.ic_menu_zoom);
                videoControls.fullscreenButton.setOnClickListener(videoControls.fullscreenListener);
                videoControls.currentTimeText = (TextView) view.findViewById(R.id.time_current);
                videoControls.durationText = (TextView) view.findViewById(R.id.time_all);
                videoControls.currentTimeText.setText("00:00");
                videoControls.durationText.setText("00:00");
                videoControls.formatBuilder = new StringBuilder();
                videoControls.formatter = new Formatter(videoControls.formatBuilder, Locale.getDefault());
                (videoControls.seekBar = (SeekBar) view.findViewById(R.id.mediacontroller_progress))
                        .setOnSeekBarChangeListener(videoControls.seekListener);
                (videoControls.videoContainer = (RelativeLayout) view.findViewById(R.id.videoLayout))
                        .setOnTouchListener(videoControls.controlsTouchListener);
                videoControls.fullLayoutParams = (RelativeLayout.LayoutParams) videoControls.videoContainer.getLayoutParams();
                videoControls.footerLayoutParams = (RelativeLayout.LayoutParams) (videoControls.controlsBar = (LinearLayout) view.findViewById(R.id.control_layout))
                        .getLayoutParams();
                // Failures while setting up the video view are swallowed, so the controls are
                // still added and shown.
                try {
                    (videoControls.videoView = (VideoView) view.findViewById(R.id.videoView))
                            .setOnTouchListener(videoControls.videoTouchListener);
                    Uri uri = Uri.parse(videoUrl);
                    videoControls.videoView.setVideoURI(uri);
                    videoControls.videoView.requestFocus();
                    videoControls.videoView.setOnPreparedListener(new PreparedListener(videoControls));
                    videoControls.videoView.setOnCompletionListener(videoControls);
                    videoControls.videoView.setOnErrorListener(videoControls);
                } catch (Exception e) {
                }
                videoControls.showController(true);
                videoControls.addView(view, params);
            } else {
                // Any other entry type gets a WebViewPanel that loads the entry URL. Its progress
                // bar stays visible until progress reaches 100.
                WebViewPanel webPanel = new WebViewPanel(dxViewer);
                pageView = webPanel;
                webPanel.progressBar.setVisibility(View.VISIBLE);
                pageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                ((WebViewPanel) pageView).setWebChromeClient(new WebChromeClient() {
                    @Override
                    public final void onProgressChanged(WebView view, int newProgress) {
                        if (newProgress == 100) {
                            ((WebViewPanel) pageView).progressBar.setVisibility(View.GONE);
                            hideControls();
                            dxViewer.setThumbnailButtonVisible(false);
                        }
                    }

                    @Override
                    public final void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        String url = view.getUrl();
                        // A "404 Not Found" title on the entry URL shows the timeout dialog. Its
                        // action leaves rich media mode, removes the panel and redraws the normal
                        // page.
                        if (url.equals(richMediaPage.url) && title.contains("404 Not Found")) {
                            DialogHelper.showMessage(activity, R.string.yappa_timeout_title, R.string.yappa_timeout_message, new Runnable() {
                                @Override
                                public final void run() {
                                    if (dxViewer instanceof ViewerFragment) {
                                        pageViewAttached = false;
                                        richMediaMode = false;
                                        wasPageViewAttached = false;
                                        pageView = null;
                                        removeAllViews();
                                        scheduleRedraw(System.currentTimeMillis());
                                    }
                                }
                            });
                        }
                    }
                });
                WebViewPanel webPanel1 = (WebViewPanel) pageView;
                webPanel1.webView.loadUrl(richMediaPage.url);
            }
            // After 500 ms the controls and thumbnail button are hidden and the overlay receives a
            // click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    hideControls();
                    dxViewer.setThumbnailButtonVisible(false);
                    dxViewer.overlayLayout.performClick();
                }
            }, 500L);
            // Reports the rich media view with the entry location plus "MOVIE" or "WEB" as its
            // label.
            if (richMediaPage != null) {
                if (richMediaPage.type.equals("movie")) {
                    dxViewer.pageListener.onPageView(magazineId, 1, StringUtils.appendPair(new StringBuilder(), richMediaPage.location, "MOVIE"), "", "");
                } else {
                    dxViewer.pageListener.onPageView(magazineId, 1, StringUtils.appendPair(new StringBuilder(), richMediaPage.location, "WEB"), "", "");
                }
            }
        } else {
            // Remembers whether a panel is being left, which makes onDraw skip drawing the slide
            // for this transition.
            wasPageViewAttached = pageViewAttached;
            pageViewAttached = false;
            // Single mode takes the PageView directly and reports its one-based number. Spread
            // mode takes the spread, and onSpreadShown reports it.
            if (singlePageMode) {
                final PageView page = pageBitmaps[newPageIndex];
                nextPage = page;
                setDataWhenChangePage(page.pageIndex);
                dxViewer.pageListener.onPageView(magazineId, 1, String.valueOf(nextPage.getIndex() + 1), "", "");
            } else {
                Log.e("nextPage", "" + newPageIndex);
                final DualPageLayout spread = pageSpreads[newPageIndex];
                nextPage = spread;
                onSpreadShown(spread);
            }
            nextPage.detach();
            if (wasLoadingVisible) {
                wasLoadingVisible = false;
                dxViewer.setThumbnailButtonVisible(true);
            }
            // Leaving a panel while autoplay was on brings the controls back.
            if (wasPageViewAttached && wasAutoPlayEnabled) {
                wasAutoPlayEnabled = false;
                showControls();
            }
        }
        // From here the transition runs: the gesture handler stays locked until
        // onPageTransitionEnd unlocks it, and the current page's zoom is reset first.
        animating = true;
        readingDirection = direction;
        final ViewerGestureHandler gesture = touchController;
        gesture.viewerView.currentPage.reset();
        gesture.locked = true;
        computeVisibleRect();
        // The 250 ms window must match the divisor in onDraw, or the transition fraction t would
        // not reach 1 exactly at the end time.
        animationEndTime = (animationStartTime = System.currentTimeMillis()) + 250L;
        scheduleRedraw(System.currentTimeMillis());
    }

    /**
     * Cancels loads on every PageView and drops all page arrays and tile flags. Pages in spreads
     * are the same objects as in pageBitmaps, so they may be cancelled twice. Callers hold lock,
     * as releaseMemory does.
     */
    public final void releaseBitmaps() {
        if (pageBitmaps != null) {
            final int count = pageBitmaps.length;
            for (int i = 0; i < count; i++) {
                pageBitmaps[i].cancelLoads();
                pageBitmaps[i] = null;
            }
            pageBitmaps = null;
        }
        if (initialSpreads != null) {
            final int spreadCount = initialSpreads.length;
            for (int i = 0; i < spreadCount; i++) {
                final DualPageLayout spread = initialSpreads[i];
                if (spread.primaryPage != null) {
                    spread.primaryPage.cancelLoads();
                }
                if (spread.secondaryPage != null) {
                    spread.secondaryPage.cancelLoads();
                }
                initialSpreads[i] = null;
            }
            initialSpreads = null;
        }
        if (pageSpreads != null) {
            final int spreadCount = pageSpreads.length;
            for (int i = 0; i < spreadCount; i++) {
                final DualPageLayout spread = pageSpreads[i];
                if (spread.primaryPage != null) {
                    spread.primaryPage.cancelLoads();
                }
                if (spread.secondaryPage != null) {
                    spread.secondaryPage.cancelLoads();
                }
                pageSpreads[i] = null;
            }
            pageSpreads = null;
        }
        tileFlags = null;
    }

    /**
     * Resets the zoom controller to the saved or default state. It is skipped while a highlight is
     * active, so it cannot undo highlightTargetArticle's zoom.
     */
    public final void restoreZoom() {
        final boolean restoreState = Preferences.readBoolean("SaveZoomState", false);
        if (highlighted) {
            return;
        }
        // With SaveZoomState on, the scale is kept and both pan values become 0.5/scale. Example:
        // scale 2.0 gives pan 0.25. Without it, scale is 1 and pan is 0.5, which is centred.
        if (restoreState) {
            final float savedZoom = (float) zoomController.scale;
            zoomController.handler.removeCallbacks(zoomController.frameUpdater);
            // Removing frameUpdater first stops a running zoom animation from overwriting these
            // values on its next frame.
            zoomController.panY = zoomController.panX = 0.5f / savedZoom;
            zoomController.scale = savedZoom;
            // clampScale and updateBounds need a viewport, which exists only after updateViewport
            // has run once.
            if (zoomController.viewport != null) {
                zoomController.clampScale();
                zoomController.updateBounds();
            }
        } else {
            zoomController.handler.removeCallbacks(zoomController.frameUpdater);
            zoomController.panY = zoomController.panX = 0.5f;
            zoomController.scale = 1.0f;
            if (zoomController.viewport != null) {
                zoomController.clampScale();
                zoomController.updateBounds();
            }
        }
    }

    /**
     * After a mode switch, picks the page currently in focus (panX ≥ 0.5 selects via
     * getActivePage(true)). In spread mode it then climbs back to the spread that contains that
     * page, so the reader stays on the same content.
     */
    public final void updateCurrentPageForZoom() {
        final double x = zoomController.panX;
        currentPage.setFocused(x >= 0.5);
        final PageView activePage = currentPage.getActivePage(x >= 0.5);
        currentPage = activePage;
        if (!singlePageMode && pageSpreads != null && pageSpreads.length > getSpreadIndex(activePage.pageIndex)) {
            currentPage = pageSpreads[getSpreadIndex(currentPage.getIndex())];
        }
        currentPage.detach();
    }

    /**
     * Fills the header for the current page. A spread with two titled pages uses the left and
     * right titles, a one-page spread uses the single title, and an empty spread clears every
     * header text.
     */
    public final void updateHeaderTitles() {
        if (currentPage instanceof DualPageLayout) {
            final DualPageLayout spreadPage = (DualPageLayout) currentPage;
            final PageView firstPage = spreadPage.primaryPage;
            final PageView secondaryPage = spreadPage.secondaryPage;
            if ((firstPage != null) && (secondaryPage != null)) {
                final String firstTitle = getPageEntry(firstPage.pageIndex).section;
                final String secondTitle = getPageEntry(secondaryPage.pageIndex).section;
                if ((firstTitle != null) && (secondTitle != null)) {
                    final TextView titleLeft = (TextView) dxViewer.rootView.findViewById(R.id.yappa_page_title_left);
                    titleLeft.setText(firstTitle);
                    final TextView titleRight = (TextView) dxViewer.rootView.findViewById(R.id.yappa_page_title_right);
                    titleRight.setText(secondTitle);
                    getDxViewer().titleListener.updateTitles("", firstTitle, secondTitle, productXml.name);
                }
                dxViewer.setPageTitleVisible(false);
            } else if (firstPage != null) {
                setViewerHeaderPortrait(firstPage.pageIndex);
            } else if (secondaryPage != null) {
                setViewerHeaderPortrait(secondaryPage.pageIndex);
            } else {
                final TextView view = (TextView) dxViewer.rootView.findViewById(R.id.yappa_page_title);
                view.setText("");
                final TextView viewLeft = (TextView) dxViewer.rootView.findViewById(R.id.yappa_page_title_left);
                viewLeft.setText("");
                final TextView viewRight = (TextView) dxViewer.rootView.findViewById(R.id.yappa_page_title_right);
                viewRight.setText("");
                final TextView tvNumber = (TextView) dxViewer.rootView.findViewById(R.id.yappa_page_number);
                tvNumber.setText("");
                dxViewer.setPageTitleVisible(true);
            }
        } else {
            setViewerHeaderPortrait(currentPage.getIndex());
        }
    }

    /**
     * Steps a one-based page number in reading order, wrapping at both ends. Example with 24
     * pages: left-to-right goes 5→6 and 24→1, and right-to-left goes 5→4 and 1→24.
     */
    public final int getNextPageNumber(int pageNumber) {
        final ArticleIndex index = productXml;
        final boolean verticalWriting = index.rightToLeft;
        final ArrayList pages = index.pages;
        int next = 1;
        if (verticalWriting) {
            next = pageNumber == 1 ? pages.size() : pageNumber - 1;
        } else if (pageNumber != pages.size()) {
            next = 1 + pageNumber;
        }
        return next;
    }

    /**
     * Shows at most one error dialog at a time, and its button runs retryLoadRunnable. The flag is
     * not cleared here; initialize, setCurrentBitmapForViewActivity and the limited dialog's
     * Cancel reset it.
     */
    public final void showErrorDialog(String title, String msg) {
        if (errorDialogShowing) {
            return;
        }
        errorDialogShowing = true;
        DialogHelper.showDialog(activity, title, msg, new Runnable() {
            @Override
            public final void run() {
                retryLoadRunnable.run();
            }
        });
    }

    /**
     * Chooses the dialog's follow-up action. With forceExit, or with no previous page, it is
     * retryAction; otherwise the dialog returns to savedPageIndex through pageChangeAfterDelay. A
     * title of 0 means no title resource, so an untitled dialog is shown.
     */
    public final void showErrorMessage(int message, int title, boolean forceExit) {
        if ((forceExit) || (savedPageIndex == -1)) {
            if (title != 0) {
                DialogHelper.showMessage(activity, title, message, retryAction);
            } else {
                DialogHelper.showDialog(activity, "", activity.getResources().getString(message), retryAction);
            }
        } else {
            // pageChangeAfterDelay reads savedPageIndex itself.
            pageChangeAction.pageIndex = savedPageIndex;
            pageChangeAction.direction = 0;
            if (title != 0) {
                DialogHelper.showMessage(activity, title, message, pageChangeAfterDelay);
            } else {
                DialogHelper.showDialog(activity, "", activity.getResources().getString(message), pageChangeAfterDelay);
            }
        }
    }

    /**
     * Mirror of hideControls; autoPlayEnabled records that the controls were last shown.
     */
    public final void showControls() {
        dxViewer.setThumbnailButtonVisible(true);
        final ViewerFragment viewer = dxViewer;
        // With the menu enabled, the bottom menu flag is changed only when it differs, so the menu
        // is not animated twice.
        if (viewer.isMenuEnabled) {
            if (!viewer.isBottomMenuVisible) {
                viewer.isBottomMenuVisible = true;
                viewer.setBottomMenuVisible(true);
            }
        } else {
            viewer.noticeMenuState(true);
        }
        autoPlayEnabled = true;
    }

    /**
     * Queues the PagesLoader whose PageInfo2 result drives the move into the image states through
     * secondListener. Its URL is serverRootUrl plus the first page entry's xmlLocation. This is
     * the step every article path ends in, successful or not.
     */
    public final void startArticleDownload() {
        Objects.toString(state);
        long now = System.currentTimeMillis() / 1000L;
        if (released) {
            return;
        }
        String userDownloadURL = serverRootUrl + getPageEntry(0).xmlLocation;
        final ViewerState viewerState = loaders;
        final PagesLoader task = viewerState.secondPage = new PagesLoader(magazineId, userDownloadURL);
        final Callback2 callback = viewerState.secondListener;
        if (callback != null) {
            task.addCallback(callback);
        }
        PriorityWaitQueue.instance.enqueue(viewerState.secondPage, 100);
    }

    /**
     * Queues an EditionLoadTask at priority 100. cacheMode false turns off the task's memory
     * cache. Each call installs a new ProductXmlCallback, so results of earlier tasks are ignored.
     */
    public final void loadProductXml(boolean cacheMode) {
        final long now = System.currentTimeMillis() / 1000L;
        Objects.toString(state);
        if (released) {
            return;
        }
        productXmlLoading = true;
        productXmlTask = new EditionLoadTask(magazineId);
        if (!cacheMode) {
            productXmlTask.useMemoryCache = false;
        }
        productXmlTask.addCallback(productXmlCallback = new ProductXmlCallback());
        PriorityWaitQueue.instance.enqueue(productXmlTask, 100);
    }

    /**
     * Builds the rich media URL from serverRootUrl split on "/". A root with segments scheme,
     * empty, host, a, b, c gives scheme//host/a/richmedia/c/ followed by the _rm.xml file name.
     * Roots with fewer than six segments throw ArrayIndexOutOfBoundsException.
     */
    public final void loadRichMedia() {
        final String[] splitServerRootURL = serverRootUrl.split("/");
        magazineId.split("_");
        final String infoFileName = FileNames.withSuffix(magazineId, "_rm.xml");
        final String richMediaURL = StringUtils.appendParts(new StringBuilder().append(splitServerRootURL[0]).append("//")
                .append(splitServerRootURL[2]).append("/").append(splitServerRootURL[3])
                .append("/richmedia/"), splitServerRootURL[5], "/", infoFileName);
        // Once a parse failure has been stored for this magazine, rich media is skipped and
        // loading goes straight to loadResources.
        if (Preferences.readBoolean("richmedia_parse_exception" + magazineId, false)) {
            loadResources();
        } else {
            RichMediaLoader richMediaLoader = new RichMediaLoader(magazineId, richMediaURL);
            // When the network type is 1 or 2, the cached file is deleted so the loader fetches a
            // fresh copy.
            if ((connectivityMonitor.getNetworkType() == 2) || (connectivityMonitor.getNetworkType() == 1)) {
                String path = AppConfig.resolveCachePath(magazineId, richMediaURL);
                File cacheFile = new File(StringUtils.appendParts(new StringBuilder(), AppConfig.baseDir, "/", path));
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
            richMediaLoader.forceRefresh = false;
            richMediaLoader.addCallback(new RichMediaCallback());
            PriorityWaitQueue.instance.enqueue(richMediaLoader, 90);
        }
    }

    /**
     * Queues the article loader at priority 90 with fourthListener. cacheMode false deletes the
     * cached file first, and cacheOnly is copied into forceRefresh.
     */
    public final void loadArticleResource(boolean cacheMode, boolean cacheOnly) {
        long now = System.currentTimeMillis() / 1000L;
        final String articleDownloadURL;
        // Magazine ids longer than 12 characters use only their first 12 characters in the article
        // file name, so a 16-character id shares the file of its 12-character prefix.
        if (magazineId.length() > 12) {
            String magazineIdFirstTwelveDigit = magazineId.substring(0, 12);
            articleDownloadURL = StringUtils.appendParts(new StringBuilder(), serverRootUrl, magazineIdFirstTwelveDigit, "_ar.xml");
        } else {
            articleDownloadURL = a1_2.e(new StringBuilder().append(serverRootUrl), magazineId, "_ar.xml");
        }
        final ViewerState viewerState = loaders;
        viewerState.thirdPage = new ViewerLoader(magazineId, articleDownloadURL);
        if (!cacheMode) {
            String path = AppConfig.resolveCachePath(magazineId, articleDownloadURL);
            File cacheFile = new File(StringUtils.appendParts(new StringBuilder(), AppConfig.baseDir, "/", path));
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }
        final ViewerLoader task = viewerState.thirdPage;
        task.forceRefresh = cacheOnly;
        final Callback2 callback = viewerState.fourthListener;
        if (callback != null) {
            task.addCallback(callback);
        }
        PriorityWaitQueue.instance.enqueue(viewerState.thirdPage, 90);
    }

    /**
     * Queues the edition zip download at priority 90. firstListener only reports errors, so
     * nothing waits on this download. Exceptions while creating the task are swallowed.
     */
    public final void loadZipFile() {
        final String zipDownloadURL = a1_2.e(new StringBuilder().append(serverRootUrl), magazineId, ".zip");
        final ViewerState viewerState = loaders;
        try {
            final ZipDownloadTask task = viewerState.firstPage = new ZipDownloadTask(magazineId, zipDownloadURL);
            final Callback2 callback = viewerState.firstListener;
            if (callback != null) {
                task.addCallback(callback);
            }
            PriorityWaitQueue.instance.enqueue(viewerState.firstPage, 90);
        } catch (Exception e) {
        }
    }

    /**
     * Entry point that must run before anything else; it sets context, fragment, monitor, handler
     * and loader listeners. The Handler is bound to the calling thread's looper, so it should be
     * called on the UI thread where posted actions touch views.
     */
    public final void initialize(Activity activity, ViewerFragment viewer, String magazineId, String pageId, int pageNumber, String articleId, boolean singlePageMode) {
        setContext(activity);
        setDxViewer(viewer);
        connectivityMonitor = new NetworkMonitor(activity);
        this.singlePageMode = singlePageMode;
        this.magazineId = magazineId;
        this.pageId = pageId;
        // Any positive page limit turns on limited preview.
        if (dxViewer.viewerConfig.limitPageCount > 0) {
            limitedPreview = true;
        }
        dxViewer.setWaitingProgressVisible(true);
        errorDialogShowing = false;
        handler = new Handler();
        this.pendingPageNumber = pageNumber;
        this.highlightArticleId = articleId;
        this.articleId = articleId;
        this.serverRootUrl = Preferences.readString("ServerRootURL", "");
        this.firstTime = Preferences.readBoolean("is_start_first_time" + magazineId, true);

        // The four listeners are created once and reused by every loader started later;
        // loaders.root is set only for the trim task.
        final ViewerState viewerState = new ViewerState();
        loaders = viewerState;
        viewerState.firstListener = new ErrorOnlyCallback();
        viewerState.secondListener = new RemoteProductXmlCallback();
        viewerState.fourthListener = new ArticleDownloadCallback();
        viewerState.fifthListener = new RevisionCallback();

        synchronized (lock) {
            // The redownload extra is read under lock because ProductXmlCallback.handleLoaded
            // reads it under the same lock.
            redownloadProductXml = activity.getIntent().getBooleanExtra("jp.belralin.dxviewer.intent.extra.REDOWNLOAD_PRODUCT_XML", true);
            // A bundled archive is unpacked only when the "Unzip" flag is off and no download
            // history has been stored. Failures are printed, and loading goes on.
            if (!Preferences.readBoolean("Unzip", false) && (Preferences.readString("DownloadHistory", null) == null)) {
                try {
                    final String archiveName = AppConfig.archiveName;
                    if (archiveName != null && new File(AppConfig.baseDir + "/" + archiveName).exists()) {
                        ArchiveFiles.unzip(AppConfig.archiveName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Loading starts with the cached index; its callback then drives every later step.
            loadProductXml(true);
            if (connectivityMonitor.getNetworkType() == 2 || connectivityMonitor.getNetworkType() == 1) {
                int downloadedAmount = DownloadHistory.getInstance().getDownloaded(magazineId);
                int totalSize = DownloadHistory.getInstance().getSize(magazineId);
                // A cache trim is queued when nothing, or only part, of this edition has been
                // downloaded. Example: 0 downloaded gives a trim even if the stored size is 0.
                if ((downloadedAmount == 0) || (downloadedAmount < totalSize)) {
                    final CacheTrimTask trimTask = loaders.root = new CacheTrimTask();
                    PriorityWaitQueue.instance.enqueue(trimTask, 100);
                }
            }
        }
    }

    /**
     * Targets a frame every 25 ms, measured from resumeTime. Example: called 10 ms after
     * resumeTime, the next invalidate comes 15 ms later.
     */
    public final void scheduleRedraw(long resumeTime) {
        postInvalidateDelayed(25L - (System.currentTimeMillis() - resumeTime));
        // A limited-preview stop raised by requestPage is shown here once, on the next redraw, and
        // then cleared.
        if (showLimitedWarning) {
            String message = "";
            if (!noStoppedPages) {
                message = String.format("Stopped pages: '%s' and '%s'", new Object[]{stoppedPageTitles[0], stoppedPageTitles[1]});
            }
            DialogHelper.showDialog(getContext(), "Limited", message, null);
            showLimitedWarning = false;
        }
    }

    /**
     * Finishes a page transition; onDraw calls it under lock, and Java monitors are reentrant. It
     * unlocks gestures and resets zoom. Then it either reports a pending load failure and keeps
     * the old page, or swaps nextPage in and checks its cache.
     */
    public final void onPageTransitionEnd() {
        synchronized (lock) {
            // A highlight that was active is closed by navigating with the flag false.
            if (highlighted) {
                highlighted = false;
                getDxViewer().navigate(getDxViewer().magazineId, getDxViewer().pageId, articleId, false);
            }
            dxViewer.setWaitingProgressVisible(true);
            animating = false;
            wasPageViewAttached = false;
            touchController.locked = false;
            restoreZoom();
            // When the page that lacked cache is now the one shown, its marker is dropped here.
            if (currentPage.isPageAt(noCachePageIndex)) {
                noCachePageIndex = -1;
            }
            // On a pending load failure, the header and viewport are refreshed for the page still
            // shown, and a timeout, data error or generic dialog follows. The method returns
            // before currentPage becomes nextPage.
            if (hasPendingLoad) {
                updateHeaderTitles();
                updateViewport(getWidth(), getHeight());
                zoomController.setViewport(viewportState);
                restoreZoom();
                if (loadTimedOut) {
                    DialogHelper.showMessage(activity, R.string.yappa_timeout_title, R.string.yappa_timeout_message, new Runnable() {
                        @Override
                        public final void run() {
                            dxViewer.setWaitingProgressVisible(false);
                        }
                    });
                } else if (loadFailedWithError) {
                    DialogHelper.showMessage(activity, R.string.yappa_error_title, R.string.yappa_not_get_data_message, new Runnable() {
                        @Override
                        public final void run() {
                            dxViewer.setWaitingProgressVisible(false);
                        }
                    });
                } else {
                    // If a dialog is already open, this returns at once, and the pending flags
                    // stay set until the next transition end.
                    if (errorDialogShowing) {
                        return;
                    }
                    errorDialogShowing = true;
                    DialogHelper.showMessage(activity, R.string.yappa_error_title, R.string.yappa_not_get_data_message, new Runnable() {
                        @Override
                        public final void run() {
                            errorDialogShowing = false;
                            dxViewer.setWaitingProgressVisible(false);
                            // The dialog action goes back to savedPageIndex. In spread mode it
                            // first starts a transition there, opposite to readingDirection, then
                            // sets currentPage directly and keeps the waiting indicator up.
                            if (savedPageIndex != -1) {
                                currentPage.reset();
                                if (!singlePageMode) {
                                    if (savedPageIndex != -1) {
                                        if (readingDirection == 0) {
                                            showPage(savedPageIndex, 1);
                                        } else {
                                            showPage(savedPageIndex, 0);
                                        }
                                    } else {
                                        post(retryAction);
                                    }
                                    keepWaitingVisible = true;
                                }
                                if (!singlePageMode) {
                                    currentPage = pageSpreads[savedPageIndex];
                                } else {
                                    currentPage = pageBitmaps[savedPageIndex];
                                }
                                currentPage.reset();
                                currentPage.detach();
                                keepWaitingVisible = true;
                            } else {
                                retryLoadRunnable.run();
                            }
                        }
                    });
                }
                // Clears the markers so the next transition end proceeds normally.
                hasPendingLoad = false;
                loadTimedOut = false;
                loadFailedWithError = false;
                pendingBitmapIndex = -1;
                return;
            }
            // The outgoing page is reset unless a panel is showing or it is the same page as the
            // incoming one.
            if ((!pageViewAttached) && (!richMediaMode) && ((nextPage == null) || (currentPage.getIndex() != nextPage.getIndex()))) {
                currentPage.reset();
            }
            // In rich media mode there is no page to swap in, so only the waiting indicator is
            // hidden.
            if (richMediaMode) {
                dxViewer.setWaitingProgressVisible(false);
            } else {
                currentPage = nextPage;
                nextPage = null;
                updateHeaderTitles();
                checkCacheAvailable();
            }
            firstDraw = true;
            // Clears the fragment's items list after every completed transition.
            dxViewer.items.clear();
        }
    }

    /**
     * Stores the view size and page size in ZoomParams and hands them to the zoom controller.
     * scaleY takes the view width, scaleX the view height, pivotX the page width and pivotY the
     * value used as page height. A zero size before layout is ignored.
     */
    public final void updateViewport(int width, int height) {
        if ((width != 0) && (height != 0)) {
            if (currentPage != null) {
                final float viewWidth = width;
                final float viewHeight = height;
                final float w = currentPage.getTotalWidth();
                final float h = currentPage.getWidth();
                viewportState.scaleY = viewWidth;
                viewportState.scaleX = viewHeight;
                viewportState.pivotX = w;
                viewportState.pivotY = h;
                // offset is the page aspect divided by the view aspect. Example: a 2000×1400 page
                // on a 1080×1920 view gives (2000/1400)/(1080/1920) ≈ 2.54.
                viewportState.offset = w / h / (viewWidth / viewHeight);
                zoomController.setViewport(viewportState);
            }
        }
    }

    /**
     * Turns the zoom state into a source rectangle in page pixels (visibleRect) and a destination
     * rectangle on screen (pageRect), clipping both at the page edges. drawPage and
     * drawPageTransition both draw with these two rectangles.
     */
    public final void computeVisibleRect() {
        final int width = getWidth();
        final int height = getHeight();
        final int pageW = currentPage.getTotalWidth();
        final int pageH = currentPage.getWidth();
        final double offset = zoomController.viewport.offset;
        final double panX = zoomController.panX;
        final double panY = zoomController.panY;
        final double scale = zoomController.scale;
        // The smaller of the two candidate scales is taken, so the page fits along its limiting
        // side. Example: offset 2.54, scale 1, view 1080×1920 and page 2000×1400 give scaleX =
        // scaleY = 0.54.
        final double scaleX = Math.min(scale, offset * scale) * width / pageW;
        final double scaleY = Math.min(zoomController.scale, zoomController.scale / offset) * height / pageH;
        // Centres the view on the pan point. With panX 0.5 in that example, left = 1000 −
        // 1080/1.08 = 0.
        final int left = (int) (panX * pageW - width / (scaleX * 2.0));
        visibleRect.left = left;
        final int top = visibleRect.top = (int) (pageH * panY - height / (2.0 * scaleY));
        visibleRect.right = (int) (width / scaleX + left);
        visibleRect.bottom = (int) (height / scaleY + top);
        // The screen rectangle starts as the view's own bounds in its parent and is shrunk
        // wherever the page does not cover the view.
        pageRect.left = getLeft();
        pageRect.top = getTop();
        pageRect.right = getRight();
        final float bottom = pageRect.bottom = getBottom();
        // Every edge that falls outside the page moves the screen edge inward by the overhang
        // times the scale. Example: top −1077 moves pageRect.top down by about 582 px, which
        // centres the 756 px tall page in 1920 px.
        if (visibleRect.left < 0) {
            pageRect.left = (float) (-visibleRect.left * scaleX + pageRect.left);
            visibleRect.left = 0;
        }
        if (visibleRect.right > pageW) {
            pageRect.right = (float) (pageRect.right - (visibleRect.right - pageW) * scaleX);
            visibleRect.right = pageW;
        }
        if (visibleRect.top < 0) {
            pageRect.top = (float) (-visibleRect.top * scaleY + pageRect.top);
            visibleRect.top = 0;
        }
        if (visibleRect.bottom > pageH) {
            pageRect.bottom = (float) (bottom - (visibleRect.bottom - pageH) * scaleY);
            visibleRect.bottom = pageH;
        }
    }

    /**
     * Reports a spread to the page listener, then updates the shared page data. Two pages are
     * reported as type 2 with the left and right numbers swapped for right-to-left editions; a
     * single page is reported as type 1.
     */
    public final void onSpreadShown(DualPageLayout spread) {
        int i;
        // For two pages the header uses the page buildSpreads took from the later list slot: the
        // secondary page left-to-right and the primary page right-to-left. An empty spread falls
        // back to index 0.
        if ((spread.primaryPage != null) && (spread.secondaryPage != null)) {
            if (productXml.rightToLeft) {
                dxViewer.pageListener.onPageView(magazineId, 2, "", String.valueOf(spread.secondaryPage.pageIndex + 1), String.valueOf(spread.primaryPage.pageIndex + 1));
                i = spread.primaryPage.pageIndex;
            } else {
                dxViewer.pageListener.onPageView(magazineId, 2, "", String.valueOf(spread.primaryPage.pageIndex + 1), String.valueOf(spread.secondaryPage.pageIndex + 1));
                i = spread.secondaryPage.pageIndex;
            }
        } else if (spread.primaryPage != null) {
            dxViewer.pageListener.onPageView(magazineId, 1, String.valueOf(spread.primaryPage.pageIndex + 1), "", "");
            i = spread.primaryPage.pageIndex;
        } else if (spread.secondaryPage != null) {
            dxViewer.pageListener.onPageView(magazineId, 1, String.valueOf(spread.secondaryPage.pageIndex + 1), "", "");
            i = spread.secondaryPage.pageIndex;
        } else {
            i = 0;
        }
        setDataWhenChangePage(i);
    }

    /**
     * Called after a transition. A finished page clears savedPageIndex, hides the waiting
     * indicator and fits the viewport. A page marked as uncached raises the no-cache error and
     * returns to the previous page when one exists.
     */
    public final void checkCacheAvailable() {
        if (currentPage.isFinished()) {
            savedPageIndex = -1;
            dxViewer.setWaitingProgressVisible(false);
            updateViewport(getWidth(), getHeight());
            zoomController.setViewport(viewportState);
            restoreZoom();
        } else if (noCachePageIndex >= 0) {
            noCachePageIndex = -1;
            hasPendingLoad = false;
            pendingBitmapIndex = -1;
            // With no previous page, forceExit is true so the dialog retries; otherwise it goes
            // back.
            if (savedPageIndex == -1) {
                showErrorMessage(R.string.yappa_no_cache_error_message, R.string.yappa_error_title, true);
            } else {
                showErrorMessage(R.string.yappa_no_cache_error_message, R.string.yappa_error_title, false);
            }
        }
    }

    /**
     * Runs from onDraw once the page has loaded. A HitResult of type 2 zooms onto the article's
     * rectangle, and 200 ms later the controls are hidden and navigation reports the highlight.
     * Any other result leaves the view unchanged.
     */
    public final void highlightTargetArticle() {
        if ((highlightArticleId != null) && (!highlightArticleId.equals(""))) {
            HitResult result = currentPage.computeLayoutWithText(visibleRect, pageRect, 0, highlightArticleId);
            if (result.type == 2) {
                if (result.onSecondPage) {
                    setActiveRightPage(true);
                } else {
                    setActiveRightPage(false);
                }
                final RectF screenRect = result.detail;
                final RectF sheetRect = result.rect;
                sheetRect.centerX();
                result.rect.centerY();
                touchController.zoomToRect(screenRect, sheetRect);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        hideControls();
                        getDxViewer().navigate(getDxViewer().magazineId, getDxViewer().pageId, articleId, true);
                    }
                }, 200L);
            }
            // The id is cleared even when nothing was found, so the search runs once per request.
            highlightArticleId = null;
        }
    }

    /**
     * Releases the pages under lock, then asks the runtime to finalize and collect; both calls are
     * only requests to the VM.
     */
    public final void releaseMemory() {
        synchronized (lock) {
            releaseBitmaps();
        }
        System.runFinalization();
        System.gc();
    }

    /**
     * Pairs consecutive list slots into spreads, with ceil(n/2) spreads for n slots (25 slots give
     * 13). A null slot is a placeholder, so a pair with one null holds its page alone as
     * primaryPage. It both assigns pageSpreads and returns it, and may remove nulls from the
     * caller's list.
     */
    public final DualPageLayout[] buildSpreads(ArrayList<PageView> indexList) {
        final int spreadCount = (indexList.size() + 1) / 2;
        pageSpreads = new DualPageLayout[spreadCount];
        for (int i = 0; i < spreadCount; i++) {
            pageSpreads[i] = new DualPageLayout(i);
            // Left to right, the earlier slot is primaryPage and the later slot is secondaryPage.
            if (!productXml.rightToLeft) {
                if (((i * 2) + 1) < indexList.size()) {
                    if ((indexList.get(i * 2) == null) || (indexList.get(i * 2 + 1) == null)) {
                        if (indexList.get(i * 2) != null) {
                            pageSpreads[i].primaryPage = indexList.get(i * 2);
                        } else if (indexList.get(i * 2 + 1) != null) {
                            pageSpreads[i].primaryPage = indexList.get(i * 2 + 1);
                        }
                    } else {
                        pageSpreads[i].secondaryPage = indexList.get(i * 2 + 1);
                        pageSpreads[i].primaryPage = indexList.get(i * 2);
                    }
                } else if (indexList.get(i * 2) != null) {
                    pageSpreads[i].primaryPage = indexList.get(i * 2);
                }
            } else {
                // Right to left, the later slot is primaryPage and the earlier slot is
                // secondaryPage.
                if (((i * 2) + 1) < indexList.size()) {
                    if ((indexList.get(i * 2) == null) || (indexList.get(i * 2 + 1) == null)) {
                        if (indexList.get(i * 2) != null) {
                            pageSpreads[i].primaryPage = indexList.get(i * 2);
                        } else if (indexList.get(i * 2 + 1) != null) {
                            pageSpreads[i].primaryPage = indexList.get(i * 2 + 1);
                            // Outside spread 0, a null in the earlier slot is removed and the
                            // whole build restarts, so later pages shift one slot and pair again.
                            // Example: [p0,null,p1,p2,null,p3,p4] becomes (p0),(p2,p1),(p4,p3).
                            // Each restart removes one element, so the recursion ends.
                            if (i != 0) {
                                indexList.remove(i * 2);
                                return buildSpreads(indexList);
                            }
                        }
                    } else {
                        pageSpreads[i].primaryPage = indexList.get(i * 2 + 1);
                        pageSpreads[i].secondaryPage = indexList.get(i * 2);
                    }
                } else if (indexList.get(i * 2) != null) {
                    pageSpreads[i].primaryPage = indexList.get(i * 2);
                }
            }
        }
        return pageSpreads;
    }

    public String getArticleId() {
        return articleId;
    }

    public PageView[] getBitmaps() {
        return pageBitmaps;
    }

    public ArticleIndex getCachedProductXML() {
        return productXml;
    }

    /**
     * Until setup completes it returns the requested number. After that it returns the primary
     * page's number, or -1 when no entry exists.
     */
    public int getCurrenLeftPageNumber() {
        synchronized (lock) {
            int pageNumber;
            if ((state != ViewState.STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML) && (state != ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML)) {
                pageNumber = pendingPageNumber;
            } else {
                final ArticleIndex.ArticleRef pageEntry = getCurrentPageEntry(false);
                pageNumber = pageEntry != null ? pageEntry.pageNumber : -1;
            }
            return pageNumber;
        }
    }

    /**
     * Before setup it returns the requested id. Afterwards it takes the right-hand page's id when
     * panned past the middle of a two-page spread.
     */
    public String getCurrentPageID() {
        synchronized (lock) {
            String pageID = "";
            if ((state != ViewState.STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML) && (state != ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML)) {
                pageID = pageId;
            } else {
                final ArticleIndex.ArticleRef pageEntry = getCurrentPageEntry(true);
                if (pageEntry != null) {
                    pageID = pageEntry.id;
                }
            }
            return pageID;
        }
    }

    /**
     * In spread mode it takes the secondary page when there is one, else the primary page.
     * currentPage must be a DualPageLayout here.
     */
    public String getCurrentPageIDForThumbnail() {
        synchronized (lock) {
            if ((state != ViewState.STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML) && (state != ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML)) {
                return pageId;
            }
            if (singlePageMode) {
                return getPageEntry(currentPage.getIndex()).id;
            }
            if (currentPage.hasSecondPage()) {
                return getPageEntry(((DualPageLayout) currentPage).secondaryPage.pageIndex).id;
            }
            return getPageEntry(((DualPageLayout) currentPage).primaryPage.pageIndex).id;
        }
    }

    /**
     * navigatePage relies on this; -1 means no entry and makes it fall back to the page index plus
     * one.
     */
    public int getCurrentPageNumber() {
        synchronized (lock) {
            int pageNumber;
            if ((state != ViewState.STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML) && (state != ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML)) {
                pageNumber = pendingPageNumber;
            } else {
                final ArticleIndex.ArticleRef pageEntry = getCurrentPageEntry(true);
                pageNumber = pageEntry != null ? pageEntry.pageNumber : -1;
            }
            return pageNumber;
        }
    }

    // The host fragment's names for lock, animating, firstTime and retryLoadRunnable.
    public Object getStateLock() {
        return lock;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean first) {
        firstTime = first;
    }

    public ViewerViewNavigator getViewerCallback() {
        return retryLoadRunnable;
    }

    public ViewerZoomController.ButtonZoomLevel getDefaultZoomLevel() {
        return zoomController.level;
    }

    public ViewerFragment getDxViewer() {
        return dxViewer;
    }

    public boolean getIsHighlight() {
        return highlighted;
    }

    public String getOpeningArticleId() {
        return openingArticleId;
    }

    public ArticleIndex getProductIDXML() {
        return productXml;
    }

    /**
     * The map is owned by the fragment and is not copied.
     */
    public HashMap<String, RichMediaSetting> getRichMediaSettingsList() {
        return dxViewer.scaleRatios;
    }

    /**
     * Requests at most one tile per call, so each connectivity refresh advances the preload one
     * step. It walks the current page or pages first, then every page, over levels 0 and 2 only.
     * It stops at the first tile whose flag is 0 and whose request is accepted.
     */
    public final void preloadPages() {
        if ((this.currentPage != null) && (this.currentPage instanceof DualPageLayout)) {
            final DualPageLayout dual = (DualPageLayout) this.currentPage;
            final PageView first = dual.primaryPage;
            if (first != null) {
                for (int level = 0; level < 3; level++) {
                    if (level != 1) {
                        // A level has 2^level tiles per side, so level 0 has 1 tile and level 2
                        // has 4×4. Example: x=3, y=1 at level 2 uses flag index 13.
                        final int tiles = 1 << level;
                        for (int x = 0; x < tiles; x++) {
                            for (int y = 0; y < tiles; y++) {
                                if ((this.tileFlags[first.pageIndex][level][x * tiles + y] == 0) && (this.pageBitmaps[first.pageIndex].requestTile(level, x, y))) {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            final PageView second = dual.secondaryPage;
            if (second != null) {
                for (int level = 0; level < 3; level++) {
                    if (level != 1) {
                        final int tiles = 1 << level;
                        for (int x = 0; x < tiles; x++) {
                            for (int y = 0; y < tiles; y++) {
                                if ((this.tileFlags[second.pageIndex][level][x * tiles + y] == 0) && (this.pageBitmaps[second.pageIndex].requestTile(level, x, y))) {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else if (this.currentPage != null) {
            final int page = this.currentPage.getIndex();
            for (int level = 0; level < 3; level++) {
                if (level != 1) {
                    final int tiles = 1 << level;
                    for (int x = 0; x < tiles; x++) {
                        for (int y = 0; y < tiles; y++) {
                            if ((this.tileFlags[page][level][x * tiles + y] == 0) && (this.pageBitmaps[page].requestTile(level, x, y))) {
                                return;
                            }
                        }
                    }
                }
            }
        }
        if (this.tileFlags == null) {
            return;
        }
        // This loop is reached only when no tile of the current page was requested.
        for (int p = 0; p < this.productXml.pages.size(); p++) {
            for (int level = 0; level < 3; level++) {
                if (level != 1) {
                    final int tiles = 1 << level;
                    for (int x = 0; x < tiles; x++) {
                        for (int y = 0; y < tiles; y++) {
                            if ((this.tileFlags[p][level][x * tiles + y] == 0) && (this.pageBitmaps[p].requestTile(level, x, y))) {
                                return;
                            }
                        }
                    }
                }
            }
        }
        // all tiles are loaded, continue with the full page images
        if (this.preloader == null) {
            // Page thumbnails are downloaded only when no tile request was accepted. The
            // downloader is created once, and its non-null field keeps it from starting twice.
            final PageDownloader downloader = new PageDownloader();
            this.preloader = downloader;
            downloader.running = true;
            downloader.page = 0;
            downloader.downloadNextPage();
        }
    }

    /**
     * Draws the settled page at full opacity. In rich media mode it instead adds pageView as a
     * child the first time, clearing the canvas so the page does not show behind it.
     */
    public final void drawPage(Canvas canvas) {
        if (zoomController != null) {
            computeVisibleRect();
            final Paint paint = sharedPaint;
            paint.setAlpha(255);
            if (richMediaMode) {
                if (!pageViewAttached && pageView != null) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    addView(pageView);
                    pageViewAttached = true;
                }
            } else {
                currentPage.draw(canvas, pageRect, visibleRect, paint, getWidth(), getHeight(), 0);
                if (firstDraw) {
                    firstDraw = false;
                    // The first-time flag is cleared and persisted only on page 1, when rich media
                    // exists, after a completed transition.
                    if (getCurrentPageNumber() == 1 && hasRichMediaEntry && firstTime) {
                        firstTime = false;
                        Preferences.writeBoolean("is_start_first_time" + magazineId, false);
                    }
                }
            }
        }
    }

    /**
     * Picks the page whose entry describes the view. In single mode, or with a non-spread page, it
     * is the page itself. In a spread it is the primary page, unless useRightPage is set, the pan
     * is past 0.5 and a second page exists.
     */
    public final ArticleIndex.ArticleRef getCurrentPageEntry(final boolean useRightPage) {
        int index;
        if (singlePageMode) {
            index = currentPage.getIndex();
        } else if ((useRightPage) && (zoomController.panX > 0.5) && (currentPage.hasSecondPage())) {
            index = ((DualPageLayout) currentPage).secondaryPage.pageIndex;
        } else if (currentPage instanceof DualPageLayout) {
            index = ((DualPageLayout) currentPage).primaryPage.pageIndex;
        } else {
            index = currentPage.getIndex();
        }
        return getPageEntry(index);
    }

    /**
     * Searches the spreads linearly for the page. A page that is not found, or missing spreads,
     * gives 0, so unknown pages fall back to the first spread.
     */
    public final int getSpreadIndex(final int pageIndex) {
        if ((pageSpreads != null) && (pageSpreads.length > 0)) {
            for (int i = 0; i < pageSpreads.length; i++) {
                final DualPageLayout spread = pageSpreads[i];
                if ((spread.primaryPage != null) && (spread.primaryPage.pageIndex == pageIndex)) {
                    return spread.index;
                }
                if ((spread.secondaryPage != null) && (spread.secondaryPage.pageIndex == pageIndex)) {
                    return spread.index;
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns null when no spreads exist; the index itself is not checked.
     */
    public final DualPageLayout getSpread(int index) {
        if ((pageSpreads == null) || (pageSpreads.length <= 0)) {
            return null;
        }
        return pageSpreads[index];
    }

    /**
     * Scans forward from i+1 for a loaded page or spread and returns -1 when none is found. The
     * pre-increment in the condition skips i itself.
     */
    public final int findNextAvailable(int i) {
        if (singlePageMode) {
            for (int j = pageBitmaps.length; ++i < j; ) {
                if (pageBitmaps[i].isLoaded()) {
                    return i;
                }
            }
        } else {
            for (int j = pageSpreads.length; ++i < j; ) {
                if (pageSpreads[i].isLoaded()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Gives the neighbouring index and wraps at both ends. Forward is direction 0 left to right
     * and direction 1 right to left. Example with 13 spreads, left to right: direction 0 from 12
     * gives 0, and direction 1 from 0 gives 12.
     */
    public final int getAdjacentIndex(final int index, final int direction) {
        int pageIndex = 0;
        final boolean forward = productXml.rightToLeft ? direction != 0 : direction == 0;
        if (forward) {
            if (singlePageMode) {
                if ((pageBitmaps != null) && (index + 1 < pageBitmaps.length)) {
                    pageIndex = index + 1;
                }
            } else {
                if ((pageSpreads != null) && (index + 1 < pageSpreads.length)) {
                    pageIndex = index + 1;
                }
            }
        } else {
            if (index - 1 >= 0) {
                pageIndex = index - 1;
            } else if (singlePageMode) {
                pageIndex = pageBitmaps.length - 1;
            } else {
                pageIndex = pageSpreads.length - 1;
            }
        }
        return pageIndex;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the page list.
     */
    public final ArticleIndex.ArticleRef getPageEntry(final int index) {
        return (ArticleIndex.ArticleRef) productXml.pages.get(index);
    }

    /**
     * Draws nothing until the current page is finished or a panel is involved. During a transition
     * it slides the old page, or only keeps redrawing while leaving a panel, and ends the
     * transition once the window passes. Otherwise it draws the page and starts a pending
     * highlight.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        final long startTime = System.currentTimeMillis();
        // Elapsed fraction of the 250 ms window set in showPage; 125 ms after the start gives 0.5.
        final float t = (System.currentTimeMillis() - animationStartTime) / 250.0F;
        synchronized (lock) {
            if (((currentPage != null) && (currentPage.isFinished())) || richMediaMode || (pageViewAttached)) {
                if (animating) {
                    if (zoomController != null) {
                        if (startTime > animationEndTime) {
                            onPageTransitionEnd();
                        } else if (!wasPageViewAttached) {
                            drawPageTransition(canvas, t);
                        } else {
                            scheduleRedraw(System.currentTimeMillis());
                        }
                    }
                } else {
                    drawPage(canvas);
                    if (highlightArticleId != null && currentPage.isLoaded()) {
                        highlightTargetArticle();
                    }
                }
            }
        }
    }

    /**
     * Recomputes the viewport on every layout once setup is complete. Earlier layouts are ignored,
     * because setupPages fits the viewport itself.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        synchronized (lock) {
            if ((state != ViewState.STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML) && (state != ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML)) {
                return;
            }
            updateViewport(right - left, bottom - top);
            zoomController.setViewport(viewportState);
        }
    }

    /**
     * Scans backward from i-1 and returns the first loaded index, or -1. In spread mode it also
     * guards against missing or shorter spread arrays.
     */
    public final int findPreviousAvailable(int i) {
        if (singlePageMode) {
            for (int pageNumber = i - 1; pageNumber >= 0; pageNumber--) {
                if (pageBitmaps[pageNumber].isLoaded()) {
                    return pageNumber;
                }
            }
        } else {
            for (int pageNumber = i - 1; pageNumber >= 0; pageNumber--) {
                if ((pageSpreads != null) && (pageSpreads.length > pageNumber) && (pageSpreads[pageNumber].isLoaded())) {
                    return pageNumber;
                }
            }
        }
        return -1;
    }

    /**
     * Mirror of showControls. With the menu enabled, hiding also closes the index, which
     * setupPages later checks.
     */
    public final void hideControls() {
        final ViewerFragment viewer = dxViewer;
        if (viewer.isMenuEnabled) {
            if (viewer.isBottomMenuVisible) {
                viewer.setBottomMenuVisible(false);
                viewer.isBottomMenuVisible = false;
                viewer.isIndexOpenable = false;
            }
        } else {
            viewer.noticeMenuState(false);
            dxViewer.setThumbnailButtonVisible(false);
        }
        autoPlayEnabled = false;
    }

    /**
     * Resolves the starting page index in this order: a start-page cap when no id is given, a
     * valid pending number, a matching page id, the last allowed page of a limited preview, then
     * 0. The pending number is consumed when used.
     */
    public final int findPageIndex(String pageId) {
        if (pageId == null || pageId.equals("")) {
            final int maxStartPage = dxViewer.viewerConfig.maxStartPage;
            if ((maxStartPage > 0) && (maxStartPage <= productXml.pages.size())) {
                final int pending = pendingPageNumber;
                final int limit = dxViewer.viewerConfig.maxStartPage;
                // Example with maxStartPage 5: pending 3 gives index 2, pending 8 gives 4, and
                // pending -1 gives max(-2, 0) = 0.
                if (pending <= limit) {
                    pendingPageNumber = -1;
                    return Math.max(pending - 1, 0);
                }
                return limit - 1;
            }
        }
        if ((pendingPageNumber > 0) && (pendingPageNumber <= productXml.pages.size())) {
            final int pageIndex = pendingPageNumber - 1;
            pendingPageNumber = -1;
            return pageIndex;
        }
        for (ArticleIndex.ArticleRef pe : (ArrayList<ArticleIndex.ArticleRef>) productXml.pages) {
            if (pe.id.equals(pageId)) {
                return pe.pageNumber - 1;
            }
        }
        // An id that is missing because a limited preview cut it off opens the last allowed page.
        // Example: limit 10 gives index 9.
        if ((limitedPreview) && (pageId != null) && (!pageId.equals(""))) {
            final int size = productXml.pages.size();
            final int limit = dxViewer.viewerConfig.limitPageCount;
            if (size >= limit) {
                return limit - 1;
            }
        }
        return 0;
    }

    /**
     * Builds all page objects once index and image info are present; initCheck runs it. It creates
     * the gesture and zoom controllers, one PageView per entry, both spread layouts and the
     * navigation list. Then it picks and shows the starting page and attaches touch handling.
     */
    public final void setupPages() {
        this.touchController = new ViewerGestureHandler(activity, this);
        final ViewerZoomController zoom = this.zoomController = new ViewerZoomController(this, this);
        final ViewerFragment viewer = dxViewer;
        // The zoom limits are static, so every ViewerZoomController shares the values from the
        // last setup.
        ViewerZoomController.zoomStepLow = viewer.zoomScale;
        ViewerZoomController.maxZoomLimit = viewer.maxZoomScale;
        touchController.zoomScroller = zoom;
        restoreZoom();
        final int size = productXml.pages.size();
        pageBitmaps = new PageView[size];
        tileFlags = new int[size][][];
        // Each entry goes to slot pageNumber-1, so page numbers must run from 1 to the page count
        // without gaps. A gap leaves a null slot, and a number outside that range throws
        // ArrayIndexOutOfBoundsException.
        for (ArticleIndex.ArticleRef productEntry : (ArrayList<ArticleIndex.ArticleRef>) productXml.pages) {
            final int pageIndex = productEntry.pageNumber - 1;
            pageBitmaps[pageIndex] = new PageView(serverRootUrl, productEntry, imageData, pageIndex, magazineId, this, this, productXml.pageWidth, productXml.pageHeight, this);
            tileFlags[pageIndex] = new int[3][];
            tileFlags[pageIndex][0] = new int[1];
            tileFlags[pageIndex][2] = new int[16];
        }
        int spreadCount;
        // With pageShift, the cover shares spread 0 with the last page, giving ceil((size-1)/2)
        // spreads. Example: 24 pages give 11+1 = 12 spreads, with spread 0 = (p0, p23) and spread
        // 11 = (p21, p22).
        if (productXml.pageShift) {
            spreadCount = (productXml.pages.size() - 1) / 2 + (productXml.pages.size() - 1) % 2;
            initialSpreads = new DualPageLayout[spreadCount];
            initialSpreads[0] = new DualPageLayout(0);
            initialSpreads[0].primaryPage = pageBitmaps[0];
            initialSpreads[0].secondaryPage = pageBitmaps[productXml.pages.size() - 1];
        } else {
            // Without pageShift, the cover stands alone. Example: 24 pages give 13 spreads, the
            // last one holding only p23.
            spreadCount = (productXml.pages.size() - 1) / 2 + 1 + (productXml.pages.size() - 1) % 2;
            initialSpreads = new DualPageLayout[spreadCount];
            initialSpreads[0] = new DualPageLayout(0);
            initialSpreads[0].primaryPage = pageBitmaps[0];
        }
        // Spread k covers pages 2k-1 and 2k. Left to right the lower page is primaryPage, right to
        // left the higher one; past the end only primaryPage is set.
        for (int k = 1; k < spreadCount; k++) {
            initialSpreads[k] = new DualPageLayout(k);
            if (!productXml.rightToLeft) {
                initialSpreads[k].primaryPage = pageBitmaps[(k * 2) - 1];
                if ((k * 2) < pageBitmaps.length) {
                    initialSpreads[k].secondaryPage = pageBitmaps[k * 2];
                }
            } else {
                if ((k * 2) < pageBitmaps.length) {
                    initialSpreads[k].primaryPage = pageBitmaps[k * 2];
                    initialSpreads[k].secondaryPage = pageBitmaps[k * 2 - 1];
                } else {
                    initialSpreads[k].primaryPage = pageBitmaps[k * 2 - 1];
                }
            }
        }

        // Nulls in this list become blank or rich media positions in buildSpreads.
        ArrayList<PageView> pagesList = new ArrayList<PageView>();
        if (richMediaData != null) {
            for (int i = 0; i < productXml.pages.size(); i++) {
                // a rich media page is inserted in front of the page it belongs to
                for (int j = 0; j < richMediaData.insertPages.size(); j++) {
                    if (richMediaData.insertPages.get(j).location == i) {
                        pagesList.add(null);
                        break;
                    }
                }
                pagesList.add(pageBitmaps[i]);
            }
            boolean hasCoverPage = false;
            for (int i = 0; i < richMediaData.insertPages.size(); i++) {
                if (richMediaData.insertPages.get(i).location == 0 || richMediaData.insertPages.get(i).location == 1) {
                    hasCoverPage = true;
                    break;
                }
            }
            // With no insert page at location 0 or 1, a null is placed at slot 1 so the cover
            // stands alone.
            if (!hasCoverPage) {
                pagesList.add(1, null);
            }
        } else {
            for (int i = 0; i < productXml.pages.size(); i++) {
                pagesList.add(pageBitmaps[i]);
            }
            // Without rich media the list is [p0, null, p1, p2, …], which pairs into (p0), (p1,
            // p2), … as in the non-shifted layout.
            pagesList.add(1, null);
        }
        buildSpreads(pagesList);

        synchronized (lock) {
            // findPageIndex consumes pendingPageNumber, so it runs under lock together with the
            // choice of currentPage.
            final int pageIndex = findPageIndex(pageId);
            if (singlePageMode) {
                currentPage = pageBitmaps[pageIndex];
            } else {
                currentPage = pageSpreads[getSpreadIndex(pageIndex)];
            }
            // The page opens when the network type is 1 or 2, or when the page is already loaded.
            // Otherwise a no-cache dialog appears, and notLoaded stays true.
            boolean isConnected = ((connectivityMonitor.getNetworkType() == 2) || (connectivityMonitor.getNetworkType() == 1) || (currentPage.isLoaded()));
            if (!isConnected) {
                showErrorDialog(dxViewer.requireActivity().getResources().getString(R.string.yappa_error_title), dxViewer.requireActivity().getResources().getString(R.string.yappa_no_cache_error_message));
            } else {
                notLoaded = false;
                // Clearing the shared pending queue under its own monitor drops requests queued
                // for earlier pages.
                final PendingQueue loadQueue = PendingQueue.getInstance();
                synchronized (loadQueue) {
                    ((LinkedList) loadQueue.items).clear();
                }
                currentPage.reset();
                currentPage.detach();
                updateHeaderTitles();
                if (singlePageMode) {
                    setDataWhenChangePage(currentPage.getIndex());
                    dxViewer.pageListener.onPageView(magazineId, 1, String.valueOf(currentPage.getIndex() + 1), "", "");
                } else {
                    // A spread's index doubles as its position in pageSpreads.
                    onSpreadShown(pageSpreads[currentPage.getIndex()]);
                }
            }
        }
        setOnTouchListener(touchController);
        updateViewport(getWidth(), getHeight());
        zoomController.setViewport(viewportState);
        if (currentPage != null && currentPage.isFinished()) {
            dxViewer.setWaitingProgressVisible(false);
        }
        // The controls start hidden unless the fragment allows opening the index.
        if (!dxViewer.isIndexOpenable) {
            dxViewer.isIndexOpenable = false;
            hideControls();
        }
        if ((openingPageMissing) && (limitedPreview)) {
            String message = dxViewer.viewerConfig.limitMessage;
            if ((message != null) && (!message.equals(""))) {
                handler.postDelayed(showLimitedDialog, 250L);
            }
        }
    }

    public void setActiveRightPage(boolean right) {
    }

    public void setContext(Activity ctx) {
        activity = ctx;
    }

    /**
     * Jumps to a page by id without a transition and puts state back to STATE_INIT, so the getters
     * return the stored id and number until setup completes again.
     */
    public void setCurrentBitmapForViewActivity(String pageId) {
        int newPageIndex = findPageIndex(pageId);
        dxViewer.setWaitingProgressVisible(true);
        errorDialogShowing = false;
        this.pageId = pageId;
        // Read while state is still complete, so the current page's number becomes the pending
        // number before the reset.
        pendingPageNumber = getCurrentPageNumber();
        state = ViewState.STATE_INIT;
        if (singlePageMode) {
            final PageView page = pageBitmaps[newPageIndex];
            currentPage = page;
            setDataWhenChangePage(page.pageIndex);
        } else {
            final DualPageLayout spread = pageSpreads[getSpreadIndex(newPageIndex)];
            currentPage = spread;
            int index = spread.index;
            // The header gets the spread's first page index. Example: spread 3 gives (3-1)*2+1 =
            // 5, and spread 0 gives 0.
            int pageNumber = (index > 0) ? (index - 1) * 2 + 1 : 0;
            setDataWhenChangePage(pageNumber);
        }
    }

    public void setDxViewer(ViewerFragment viewer) {
        dxViewer = viewer;
    }

    public void setIsHighlight(boolean h) {
        highlighted = h;
    }

    public void setOpeningArticleId(String id) {
        openingArticleId = id;
    }

    /**
     * Keeps only the first limitPageCount entries. For cached data the truncated productXml also
     * becomes remoteProductXml; for remote data the truncated remote index also becomes
     * productXml. Afterwards it records whether the requested page id survived.
     */
    public final void limitPages(boolean fromRemoteProductXml) {
        ArrayList<ArticleIndex.ArticleRef> limitedIndex = new ArrayList<>();
        // Truncation happens only when the index is longer than the limit; otherwise neither field
        // is reassigned.
        if (!fromRemoteProductXml) {
            if (productXml.pages.size() > dxViewer.viewerConfig.limitPageCount) {
                int count = 0;
                for (ArticleIndex.ArticleRef p : (ArrayList<ArticleIndex.ArticleRef>) productXml.pages) {
                    if (count >= dxViewer.viewerConfig.limitPageCount) {
                        break;
                    }
                    count++;
                    limitedIndex.add(p);
                }
                if (limitedIndex.size() > 0) {
                    productXml.pages.clear();
                    for (int i = 0; i < limitedIndex.size(); i++) {
                        productXml.pages.add(limitedIndex.get(i));
                    }
                    remoteProductXml = productXml;
                }
            }
        } else if (remoteProductXml.pages.size() > dxViewer.viewerConfig.limitPageCount) {
            int count = 0;
            for (ArticleIndex.ArticleRef p : (ArrayList<ArticleIndex.ArticleRef>) remoteProductXml.pages) {
                if (count >= dxViewer.viewerConfig.limitPageCount) {
                    break;
                }
                count++;
                limitedIndex.add(p);
            }
            if (limitedIndex.size() > 0) {
                remoteProductXml.pages.clear();
                for (int i = 0; i < limitedIndex.size(); i++) {
                    remoteProductXml.pages.add(limitedIndex.get(i));
                }
                productXml = remoteProductXml;
            }
        }

        String oldId = pageId;
        openingPageMissing = false;
        // Example: limit 10 of 30 pages with a pageId on page 15 sets openingPageMissing, so
        // setupPages shows the limit dialog and findPageIndex opens index 9.
        if ((oldId != null) && (!oldId.equals(""))) {
            for (Object p : productXml.pages) {
                if (((ArticleIndex.ArticleRef) p).id.equals(oldId)) {
                    openingPageMissing = false;
                    return;
                }
            }
            openingPageMissing = true;
            return;
        }
        openingPageMissing = false;
    }

    /**
     * Continues after the index and rich media. Cached articles go straight to the image info
     * load, plus the zip if it is not on disk. After an unknown-host failure, articles are
     * reloaded once with both flags true. Otherwise the revision file is fetched, and
     * RevisionCallback decides about articles.
     */
    public final void loadResources() {
        ViewerInfo cachedArticles = ArticleCache.articles;
        if (cachedArticles != null) {
            this.articleData = cachedArticles;
            startArticleDownload();
            synchronized (lock) {
                final String url = serverRootUrl + magazineId + ".zip";
                final String path = AppConfig.resolveCachePath(magazineId, url);
                final boolean exists = (path != null) && (new File(AppConfig.baseDir + "/" + path).exists());
                if (!exists) {
                    loadZipFile();
                }
            }
        } else if (unknownHostError) {
            loadArticleResource(true, true);
            unknownHostError = false;
        } else {
            // The revision URL uses scheme, host and the first path segment:
            // scheme//host/a/control/ followed by the _rev.xml file name.
            final String[] splitServerRootURL = serverRootUrl.split("/");
            final String infoFileName = FileNames.withSuffix(magazineId, "_rev.xml");
            final String revisionURL = StringUtils.appendParts(new StringBuilder().append(splitServerRootURL[0]).append("//")
                    .append(splitServerRootURL[2]).append("/"), splitServerRootURL[3], "/control/", infoFileName);
            final ViewerState viewerState = loaders;
            final RevisionLoader revisionLoader = new RevisionLoader(magazineId, revisionURL);
            // The memory cache is off so each open checks the current revision.
            revisionLoader.useMemoryCache = false;
            final Callback2 callback = viewerState.fifthListener;
            if (callback != null) {
                revisionLoader.addCallback(callback);
            }
            PriorityWaitQueue.instance.enqueue(revisionLoader, 90);
        }
    }

    /**
     * Moves one step in direction 0 or 1 and returns false for any other value. Leaving a panel
     * goes to the next page or back to the page it came from. Otherwise it looks for an insert
     * page between the current page and its neighbour before moving normally.
     */
    public final boolean navigatePage(int direction) {
        final int pageIndex = currentPage.getIndex();
        final int oppositeDirection = direction == 0 ? 1 : 0;
        if (direction == 0 || direction == 1) {
            HotspotList.InsertPageRef richMediaEntry = null;
            if (pageViewAttached) {
                // The out-animation clears pageView only when it ends, so the panel is hidden
                // right away here.
                setOutAnimation(direction);
                if (pageView instanceof VideoControlsLayout) {
                    VideoControlsLayout videoControls = (VideoControlsLayout) pageView;
                    if (videoControls.videoView.isPlaying()) {
                        videoControls.videoView.stopPlayback();
                    }
                    VideoControlsLayout.released = true;
                    videoControls.updateHandler.removeCallbacks(videoControls.updateProgressTask);
                    videoControls.player = null;
                }
                pageView.setVisibility(View.GONE);
                richMediaMode = false;
                // A swipe that continues the direction used to enter the panel moves on; the
                // reverse swipe returns to pageIndex. Example: entered with direction 0, a 0 swipe
                // goes to the adjacent page and a 1 swipe stays.
                requestPage(lastDirection != oppositeDirection ? getAdjacentIndex(pageIndex, direction) : pageIndex, direction);
            } else {
                // Insert locations are compared with one-based numbers: moving forward from page n
                // looks for location n, which setupPages placed before index n, between pages n
                // and n+1.
                int pageNumber = getCurrentPageNumber();
                if (pageNumber == -1) {
                    pageNumber = pageIndex + 1;
                }
                findEntry:
                {
                    if ((productXml != null) && (productXml.pages.size() != 0)) {
                        final int size = productXml.pages.size();
                        // the backward direction depends on the writing direction
                        final int backward = productXml.rightToLeft ? 0 : 1;
                        if (direction == backward) {
                            // Going back from page 1 takes the insert at location 0 if there is
                            // one; otherwise it wraps to the last page's number.
                            if (pageNumber == 1) {
                                if ((richMediaData != null) && (richMediaData.getInsertPage(0) != null)) {
                                    richMediaEntry = richMediaData.getInsertPage(0);
                                    break findEntry;
                                }
                                pageNumber = getPageEntry(size - 1).pageNumber;
                            } else {
                                pageNumber--;
                            }
                        } else {
                            // Going forward from the last page takes the insert at the last index
                            // if there is one; otherwise it wraps to 0.
                            final int last = size - 1;
                            if (pageNumber == getPageEntry(last).pageNumber) {
                                if ((richMediaData != null) && (richMediaData.getInsertPage(last) != null)) {
                                    richMediaEntry = richMediaData.getInsertPage(last);
                                    break findEntry;
                                }
                                pageNumber = 0;
                            }
                        }
                        if (richMediaData != null) {
                            richMediaEntry = richMediaData.getInsertPage(pageNumber);
                        }
                    }
                }
                richMediaPage = richMediaEntry;
                // Rich media opens only when an insert page exists and the network type is not 0;
                // otherwise the move is a normal one.
                if ((richMediaEntry != null) && (connectivityMonitor.getNetworkType() != 0)) {
                    richMediaMode = true;
                    // The index is -1 because showPage ignores it in rich media mode.
                    requestPage(-1, direction);
                    lastDirection = direction;
                } else {
                    richMediaMode = false;
                    requestPage(getAdjacentIndex(pageIndex, direction), direction);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the limited-preview stop, then either asks about a newer revision or posts the page
     * change. pageChangeAction is one shared object, so a second request before it runs replaces
     * the first one's target.
     */
    public final void requestPage(int pageIndex, int direction) {
        int limit = dxViewer.viewerConfig.limitPageCount;
        // A limit of 0 means no preview limit.
        if (limit == 0) {
            showLimitedWarning = false;
        } else if (singlePageMode) {
            // Single mode stops at indexes past the last allowed page. Example: limit 10 stops
            // index 10 and above.
            showLimitedWarning = pageIndex > limit - 1;
            noStoppedPages = true;
        } else {
            // Spread mode compares the spread's first page index, (k-1)*2+1. Example: limit 10
            // allows spread 5 (page 9) and stops spread 6 (page 11).
            showLimitedWarning = (pageIndex > 0 ? (pageIndex - 1) * 2 + 1 : 0) > limit - 1;
            if (currentPage.isSpread()) {
                final DualPageLayout currentSpread = (DualPageLayout) currentPage;
                if (!showLimitedWarning) {
                    if (currentSpread.hasSecondPage()) {
                        // When the active page of the current two-page spread is at index limit-2,
                        // the target spread in initialSpreads loses its second page. Right to
                        // left, its primary is replaced with the secondary first. The stopped
                        // titles are recorded for the warning.
                        int activeIndex = currentSpread.getActivePage(!productXml.rightToLeft).pageIndex;
                        limit -= 2;
                        if (activeIndex == limit) {
                            noStoppedPages = false;
                            final DualPageLayout spreadAt = initialSpreads[pageIndex];
                            if (spreadAt.hasSecondPage()) {
                                setStoppedPagesForDoublePage(currentSpread);
                                if (productXml.rightToLeft) {
                                    spreadAt.primaryPage = spreadAt.secondaryPage;
                                }
                            }
                            spreadAt.secondaryPage = null;
                        }
                    }
                } else {
                    // A stopped move only records the titles; nothing is posted, and
                    // scheduleRedraw shows the warning.
                    noStoppedPages = false;
                    if (currentSpread.hasSecondPage()) {
                        setStoppedPagesForDoublePage(currentSpread);
                    }
                }
            }
        }
        if (!showLimitedWarning) {
            final ArticleIndex remote = remoteProductXml;
            // A remote index with a different revision, while the network type is not 0, holds the
            // move. Its target is stored and the update dialog runs revisionUpdateAction.
            if (remote != null && !remote.revision.equals(productXml.revision) && connectivityMonitor.getNetworkType() != 0) {
                pendingRevisionChange.hasRevisionChange = true;
                pendingRevisionChange.targetPage = pageIndex;
                pendingRevisionChange.targetPosition = direction;
                DialogHelper.showMessage(activity, R.string.yappa_update_revision_title, R.string.yappa_update_revision, revisionUpdateAction);
            } else {
                pageChangeAction.pageIndex = pageIndex;
                pageChangeAction.direction = direction;
                handler.post(pageChangeAction);
            }
        }
    }

    /**
     * PageView calls this when a page finishes loading. The viewport is refitted only outside a
     * transition, and only when the page belongs to what is shown: itself in single mode, or a
     * spread whose pages, or lone primary page, are all finished.
     */
    public final void onPageLoaded(PageView page) {
        synchronized (lock) {
            if (released) {
                return;
            }
            if (!animating) {
                if (singlePageMode) {
                    if (currentPage == page) {
                        refreshViewport();
                    }
                } else {
                    // The spread holding the page is found through getSpreadIndex, which falls
                    // back to spread 0 for unknown pages.
                    final DualPageLayout spread = pageSpreads[getSpreadIndex(page.pageIndex)];
                    if (spread == currentPage) {
                        final PageView primary = spread.primaryPage;
                        if (primary != null && primary.isFinished()) {
                            final PageView secondary = spread.secondaryPage;
                            if (secondary != null && secondary.isFinished()) {
                                refreshViewport();
                                return;
                            }
                        }
                    }
                    if (spread == currentPage) {
                        final PageView primary = spread.primaryPage;
                        if (primary != null && primary.isFinished() && spread.secondaryPage == null) {
                            refreshViewport();
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches between single pages and spreads. It saves or restores PageView's static state by
     * page parity (index 0 counts as even), then refits and re-resolves the current page once
     * setup is complete. Nothing switches when the mode is unchanged.
     */
    public final void setSinglePageMode(boolean single) {
        if (highlighted) {
            highlighted = false;
            getDxViewer().navigate(getDxViewer().magazineId, getDxViewer().pageId, articleId, false);
        }
        // Going to spreads stores the current state in the odd or even slot, and going back to
        // single restores it from that slot further down.
        if (!single) {
            if (currentPage != null) {
                final int index = currentPage.getIndex();
                if (index != 0 && index % 2 != 0) {
                    PageView.oddPageState = PageView.currentState;
                } else {
                    PageView.evenPageState = PageView.currentState;
                }
            }
        }
        if (singlePageMode != single && orientationSwitchEnabled) {
            singlePageMode = single;
            synchronized (lock) {
                if (state == ViewState.STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML
                        || state == ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML) {
                    // A running transition is ended first, so nextPage is swapped in before the
                    // page is resolved again.
                    if (animating) {
                        onPageTransitionEnd();
                    }
                    updateViewport(getMeasuredWidth(), getMeasuredHeight());
                    zoomController.setViewport(viewportState);
                    currentPage.hasSecondPage();
                    updateCurrentPageForZoom();
                    restoreZoom();
                    // A loaded neighbour is stored as the fallback page, used if the newly
                    // resolved page fails.
                    savedPageIndex = getAvailable();
                    currentPage.isFinished();
                    if (currentPage.isFinished()) {
                        dxViewer.setWaitingProgressVisible(false);
                    } else {
                        dxViewer.setWaitingProgressVisible(true);
                        boolean wifiConnected = true;
                        WifiManager wifiManager = (WifiManager) connectivityMonitor.activity.getSystemService("wifi");
                        WifiInfo connectionInfo;
                        // State 3 is WifiManager.WIFI_STATE_ENABLED. The waiting indicator stays
                        // for an unfinished page only when Wi-Fi is enabled with connection info
                        // and an SSID; otherwise it is hidden.
                        if (wifiManager == null || wifiManager.getWifiState() != 3
                                || (connectionInfo = wifiManager.getConnectionInfo()) == null
                                || connectionInfo.getSSID() == null) {
                            wifiConnected = false;
                        }
                        if (!wifiConnected) {
                            dxViewer.setWaitingProgressVisible(false);
                        }
                    }
                    updateHeaderTitles();
                }
            }
            if (single) {
                if (currentPage != null) {
                    final int index = currentPage.getIndex();
                    if (index != 0 && index % 2 != 0) {
                        PageView.currentState = PageView.oddPageState;
                    } else {
                        PageView.currentState = PageView.evenPageState;
                    }
                }
            }
            if (currentPage != null) {
                currentPage.reset();
            }
        }
    }

    /**
     * Refits the viewport and zoom after a load. keepWaitingVisible holds the indicator up while
     * an error path is returning to a previous page.
     */
    public final void refreshViewport() {
        updateViewport(getWidth(), getHeight());
        if (!keepWaitingVisible) {
            dxViewer.setWaitingProgressVisible(false);
        }
        zoomController.setViewport(viewportState);
        restoreZoom();
    }

    /**
     * Listener given to the task queued by revisionUpdateAction; it only holds the outer view.
     */
    public final class DeleteListener implements ArticleDownloadTask.DownloadListener2 {
        public final ViewerView viewer = ViewerView.this;
    }

    /**
     * Load steps in order: STATE_INIT, then index from cache or network, then image info in one of
     * the two INIT_IMAGE states, then IMAGE_INIT_COMPLETE after setupPages. STATE_DELETING marks a
     * revision update in progress. Most getters and onLayout act only in the two complete states.
     */
    public enum ViewState {
        STATE_INIT,
        STATE_FINISH_HAVING_PRODUCT_DATA_FROM_CACHE,
        STATE_FINISH_HAVING_PRODUCT_DATA_FROM_INTERNET,
        STATE_FINISH_HAVING_CACHE_INTERNET_PRODUCT_DATA,
        STATE_DELETING,
        STATE_DELETE_FINISH,
        STATE_INIT_IMAGE_NOT_HAVE_INTERNET_PFODUCTXML,
        STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML,
        STATE_INIT_IMAGE_WITH_INTERNET_PRODUCTXML,
        STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML
    }

    /**
     * Receives edition index results from loadProductXml and advances the state by where the index
     * came from. All work runs under lock and stops once released is set.
     */
    public final class ProductXmlCallback implements Callback2 {

        @Override
        public final void onError(Exception e) {
            synchronized (lock) {
                if (released) {
                    return;
                }
                dxViewer.reportError(e);
                e.getClass().toString();
                long now = System.currentTimeMillis() / 1000L;
                productXmlLoading = false;
                // An unknown host is treated as a timeout, and the flag makes loadResources later
                // reload articles with both flags true.
                if (e instanceof UnknownHostException) {
                    e = new SocketTimeoutException();
                    unknownHostError = true;
                }
                if (e instanceof CacheController.CacheControllerNotEnoughSpaceException) {
                    handler.post(storageFullAction);
                    return;
                }
                // An "ERR_404" message means the edition is missing, and the dialog closes the
                // viewer.
                if ((e.getMessage() != null) && (e.getMessage().equals("ERR_404"))) {
                    DialogHelper.showDialog(activity, "", dxViewer.requireActivity().getString(R.string.yappa_data_error_message), new Runnable() {
                        @Override
                        public final void run() {
                            dxViewer.finishViewer();
                        }
                    });
                    return;
                }
                handleError(e);
            }
        }

        @Override
        public final void onResult(Object data) {
            synchronized (lock) {
                productXmlLoading = false;
                // Only the newest task's callback counts, so an older index load finishing late
                // cannot change state.
                if ((!released) && (productXmlCallback == this)) {
                    if (data == null) {
                        handleError(new Exception("jp.belralin.dxviewer.intent.extra.DATA_NULL_EXCEPTION"));
                    } else {
                        // Each successful index load registers the magazine with ZipCacheManager.
                        ZipCacheManager.getInstance().addDownload(magazineId);
                        handleLoaded(data);
                    }
                }
            }
        }

        /**
         * Advances the state by the current step. In STATE_INIT a cached result, with redownload
         * on, is kept while the network copy is requested; otherwise the result becomes both
         * indexes and rich media loads next. Later states treat the result as the network copy.
         */
        public final void handleLoaded(Object data) {
            Objects.toString(state);
            switch (state) {
                case STATE_INIT: {
                    ArticleIndex productIdxml = (ArticleIndex) data;
                    // fromCache tells whether this result came from the cache rather than the
                    // network.
                    if ((productXmlTask.fromCache) && (redownloadProductXml)) {
                        productXml = productIdxml;
                        String revision = productIdxml.revision;
                        if (limitedPreview) {
                            limitPages(false);
                        }
                        loadProductXml(false);
                        state = ViewState.STATE_FINISH_HAVING_PRODUCT_DATA_FROM_CACHE;
                        break;
                    }
                    productXml = productIdxml;
                    remoteProductXml = productIdxml;
                    if (limitedPreview) {
                        limitPages(true);
                    }
                    loadRichMedia();
                    state = ViewState.STATE_FINISH_HAVING_CACHE_INTERNET_PRODUCT_DATA;
                    break;
                }
                // The network copy after a cached one: when revisions differ the update dialog is
                // shown and the state stays put. Otherwise rich media loads next. If a remote load
                // is still running, the state moves to FROM_INTERNET instead.
                case STATE_FINISH_HAVING_PRODUCT_DATA_FROM_CACHE: {
                    final String revision = (remoteProductXml = (ArticleIndex) data).revision;
                    if (limitedPreview) {
                        limitPages(true);
                    }
                    if (!remoteProductXmlLoading) {
                        if (!remoteProductXml.revision.equals(productXml.revision)) {
                            pendingRevisionChange.hasRevisionChange = false;
                            pendingRevisionChange.targetPage = -1;
                            pendingRevisionChange.targetPosition = -1;
                            DialogHelper.showMessage(activity, R.string.yappa_update_revision_title, R.string.yappa_update_revision, revisionUpdateAction);
                            break;
                        }
                        loadRichMedia();
                        state = ViewState.STATE_FINISH_HAVING_CACHE_INTERNET_PRODUCT_DATA;
                        break;
                    }
                    state = ViewState.STATE_FINISH_HAVING_PRODUCT_DATA_FROM_INTERNET;
                    break;
                }
                // A network index arriving after pages were built offline only switches to the
                // matching WITH_INTERNET state.
                case STATE_INIT_IMAGE_NOT_HAVE_INTERNET_PFODUCTXML: {
                    remoteProductXml = (ArticleIndex) data;
                    state = ViewState.STATE_INIT_IMAGE_WITH_INTERNET_PRODUCTXML;
                    break;
                }
                case STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML: {
                    remoteProductXml = (ArticleIndex) data;
                    state = ViewState.STATE_IMAGE_INIT_COMPLETE_WITH_INTERNET_RPODUCTXML;
                    break;
                }
                default: {
                    showStartError(ViewerView.this);
                    break;
                }
            }
        }

        /**
         * Handles a failed index load by state. In STATE_INIT nothing usable exists, so a dialog
         * offers ViewerUpdateRunnable. After a cached index, loading goes on with rich media.
         * Offline states retry when the network type is not 0.
         */
        public final void handleError(Exception e) {
            Objects.toString(state);
            switch (state) {
                case STATE_INIT: {
                    String title;
                    String message;
                    if (e instanceof SocketTimeoutException) {
                        title = dxViewer.requireActivity().getString(R.string.yappa_timeout_title);
                        message = dxViewer.requireActivity().getString(R.string.yappa_timeout_message);
                    } else {
                        title = dxViewer.requireActivity().getResources().getString(R.string.yappa_error_title);
                        message = dxViewer.requireActivity().getResources().getString(R.string.yappa_not_get_data_message);
                    }
                    DialogHelper.showDialog(activity, title, message, new ViewerUpdateRunnable(ViewerView.this));
                    break;
                }
                case STATE_FINISH_HAVING_PRODUCT_DATA_FROM_CACHE: {
                    // After a timeout the rich media loader is created with forceRefresh true.
                    if (e instanceof SocketTimeoutException) {
                        final String[] splitServerRootURL = serverRootUrl.split("/");
                        final String infoFileName = FileNames.withSuffix(magazineId, "_rm.xml");
                        final String richMediaURL = StringUtils.appendParts(new StringBuilder().append(splitServerRootURL[0]).append("//")
                                .append(splitServerRootURL[2]).append("/").append(splitServerRootURL[3])
                                .append("/richmedia/"), splitServerRootURL[5], "/", infoFileName);
                        if (Preferences.readBoolean("richmedia_parse_exception" + magazineId, false)) {
                            loadResources();
                            break;
                        }
                        RichMediaLoader richMediaLoader = new RichMediaLoader(magazineId, richMediaURL);
                        richMediaLoader.forceRefresh = true;
                        richMediaLoader.addCallback(new RichMediaCallback());
                        PriorityWaitQueue.instance.enqueue(richMediaLoader, 90);
                        break;
                    }
                    loadRichMedia();
                    break;
                }
                case STATE_INIT_IMAGE_NOT_HAVE_INTERNET_PFODUCTXML: {
                    if (connectivityMonitor.getNetworkType() != 0) {
                        loadProductXml(false);
                    }
                    break;
                }
                case STATE_IMAGE_INIT_COMPLETE_NOT_HAVE_INTERNET_PRODUCTXML: {
                    // "ERR_304" (HTTP Not Modified) is not retried, because the index held is
                    // current.
                    if (!"ERR_304".equals(e.getMessage()) && connectivityMonitor.getNetworkType() != 0) {
                        loadProductXml(false);
                    }
                    break;
                }
                default: {
                    showStartError(ViewerView.this);
                    break;
                }
            }
        }
    }

    /**
     * Downloads every page's thumbnail one after another at priority 0, starting from page 0. Each
     * result queues the next page, and the UI is refreshed on the main thread after each one.
     */
    public final class PageDownloader implements Callback2 {
        /**
         * Holds the task in flight; onResult removes this callback from it before moving on.
         */
        public ImageLoadTask current;
        /**
         * Holds the page index being downloaded; it returns to 0 after the last page.
         */
        public int page;
        public boolean running;

        @Override
        public final void onError(Exception e) {
        }

        @Override
        public final void onResult(Object data) {
            if (data == null) {
                new Exception("Data is null");
                return;
            }
            final CallbackTask task = current;
            synchronized (task.callbacks) {
                task.callbacks.remove(this);
            }
            current = null;
            synchronized (lock) {
                if (released) {
                    return;
                }
                // After the last page the downloader stops; it stays assigned to preloader, so
                // preloadPages does not start another.
                if (page < productXml.pages.size() - 1) {
                    if (running) {
                        page++;
                        downloadNextPage();
                    }
                } else if (running) {
                    running = false;
                    page = 0;
                }
                final ViewerFragment viewer = dxViewer;
                viewer.requireActivity().runOnUiThread(new ViewerRefreshRunnable(ViewerView.this));
            }
        }

        /**
         * No task is queued when the network type is 0. The URL is the stored server root plus the
         * page's thumbnailUrl.
         */
        public final void downloadNextPage() {
            if (connectivityMonitor.getNetworkType() != 0) {
                final String downloadURL = Preferences.readString("ServerRootURL", "") + getPageEntry(page).thumbnailUrl;
                (current = new ImageLoadTask(magazineId, downloadURL)).addCallback(this);
                PriorityWaitQueue.instance.enqueue(current, 0);
            }
        }
    }

    /**
     * Continues after a revision prompt. hasRevisionChange false, as set after the index
     * comparison, continues with rich media. True, as set by requestPage, performs the held page
     * move.
     */
    public final class RevisionUpdateAction implements Runnable {
        public boolean hasRevisionChange;
        public int targetPage;
        public int targetPosition;

        @Override
        public final void run() {
            synchronized (lock) {
                if (!hasRevisionChange) {
                    loadRichMedia();
                } else {
                    pageChangeAction.pageIndex = targetPage;
                    pageChangeAction.direction = targetPosition;
                    handler.post(pageChangeAction);
                }
            }
        }
    }

    /**
     * Fields are set before posting; run calls showPage under lock so the switch cannot interleave
     * with callbacks.
     */
    public final class PageChangeAction implements Runnable {
        public int pageIndex;
        public int direction;

        @Override
        public final void run() {
            synchronized (lock) {
                showPage(pageIndex, direction);
            }
        }
    }

    /**
     * Rich media is optional, so both error and success go on with loadResources.
     */
    public final class RichMediaCallback implements Callback2 {

        @Override
        public final void onError(Exception e) {
            synchronized (lock) {
                if (!released) {
                    // The timeout flag is cleared, then set again only for a timeout. A parse
                    // failure is stored so later opens skip rich media through the check in
                    // loadRichMedia.
                    Preferences.remove("richmedia_download_timeout" + magazineId);
                    loadResources();
                    if (e instanceof SocketTimeoutException) {
                        Preferences.writeBoolean("richmedia_download_timeout" + magazineId, true);
                    }
                    if ("xml_parse_exception".equals(e.getMessage())) {
                        Preferences.writeBoolean("richmedia_parse_exception" + magazineId, true);
                    }
                }
            }
        }

        @Override
        public final void onResult(Object data) {
            if (data == null) {
                loadResources();
                return;
            }
            synchronized (lock) {
                if (!released) {
                    Preferences.remove("richmedia_download_timeout" + magazineId);
                    Preferences.remove("xml_parse_exception" + magazineId);
                    // Only an insert page at location 0 marks the edition as having a rich media
                    // entry, which drawPage checks on page 1.
                    HotspotList.InsertPageRef page = (richMediaData = (HotspotList) data).getInsertPage(0);
                    if (page != null) {
                        hasRichMediaEntry = true;
                        richMediaPage = page;
                    }
                    loadResources();
                }
            }
        }
    }

    /**
     * Listener for the zip download: errors go to the fragment's reporter and results are ignored.
     */
    public final class ErrorOnlyCallback implements Callback2 {

        @Override
        public final void onError(Exception e) {
            dxViewer.reportError(e);
        }

        @Override
        public final void onResult(Object data) {
        }
    }

    /**
     * Receives the PagesLoader result queued by startArticleDownload; its data is the PageInfo2
     * image description that lets setupPages run.
     */
    public final class RemoteProductXmlCallback implements Callback2 {

        @Override
        public final void onError(Exception e) {
            dxViewer.reportError(e);
            final long now = System.currentTimeMillis() / 1000L;
            // An "ERR_404" message closes the viewer before lock is taken, so even a released view
            // shows this dialog.
            if ((e.getMessage() != null) && (e.getMessage().equals("ERR_404"))) {
                DialogHelper.showDialog(activity, "", dxViewer.requireActivity().getString(R.string.yappa_data_error_message), new Runnable() {
                    @Override
                    public final void run() {
                        dxViewer.finishViewer();
                    }
                });
                return;
            }
            synchronized (lock) {
                if (released) {
                    return;
                }
                remoteProductXmlLoading = false;
                if (e instanceof CacheController.CacheControllerNotEnoughSpaceException) {
                    handler.post(storageFullAction);
                    return;
                }
                handleError(e);
            }
        }

        @Override
        public final void onResult(Object data) {
            synchronized (lock) {
                long now = System.currentTimeMillis() / 1000L;
                remoteProductXmlLoading = false;
                if (released) {
                    return;
                }
                if (data == null) {
                    handleError(new Exception("jp.belralin.dxviewer.intent.extra.DATA_NULL_EXCEPTION"));
                    return;
                }
                handleLoaded(data);
            }
        }

        /**
         * Stores the image info and moves to an INIT_IMAGE state, then posts initCheck to build
         * the pages. The two FINISH_HAVING_PRODUCT_DATA states release old page objects first; any
         * other state is treated as a start error.
         */
        public final void handleLoaded(Object data) {
            Objects.toString(state);
            switch (state) {
                case STATE_FINISH_HAVING_PRODUCT_DATA_FROM_CACHE: {
                    final PageInfo2 info = (PageInfo2) data;
                    releaseMemory();
                    imageData = info;
                    state = ViewState.STATE_INIT_IMAGE_NOT_HAVE_INTERNET_PFODUCTXML;
                    handler.post(initCheck);
                    break;
                }
                case STATE_FINISH_HAVING_PRODUCT_DATA_FROM_INTERNET: {
                    final PageInfo2 info = (PageInfo2) data;
                    releaseMemory();
                    imageData = info;
                    state = ViewState.STATE_INIT_IMAGE_WITH_INTERNET_PRODUCTXML;
                    handler.post(initCheck);
                    break;
                }
                case STATE_FINISH_HAVING_CACHE_INTERNET_PRODUCT_DATA: {
                    imageData = (PageInfo2) data;
                    state = ViewState.STATE_INIT_IMAGE_WITH_INTERNET_PRODUCTXML;
                    handler.post(initCheck);
                    break;
                }
                default: {
                    showStartError(ViewerView.this);
                    break;
                }
            }
        }

        /**
         * Picks a dialog text by exception: a timeout, a matching data exception message, or else
         * no cache. showErrorDialog's button retries. Any other state is a start error.
         */
        public final void handleError(Exception e) {
            Objects.toString(state);
            switch (state) {
                case STATE_FINISH_HAVING_PRODUCT_DATA_FROM_CACHE: {
                    String title;
                    String message;
                    if (e instanceof SocketTimeoutException) {
                        title = dxViewer.requireActivity().getString(R.string.yappa_timeout_title);
                        message = dxViewer.requireActivity().getString(R.string.yappa_timeout_message);
                    } else if ("jp.belralin.dxviewer.intent.extra.NO_DATA_EXCEPTION".equalsIgnoreCase(e.getMessage())) {
                        title = dxViewer.requireActivity().getString(R.string.yappa_error_title);
                        message = dxViewer.requireActivity().getString(R.string.yappa_not_get_data_message);
                    } else {
                        title = activity.getResources().getString(R.string.yappa_error_title);
                        message = activity.getResources().getString(R.string.yappa_no_cache_error_message);
                    }
                    showErrorDialog(title, message);
                    break;
                }
                case STATE_FINISH_HAVING_PRODUCT_DATA_FROM_INTERNET: {
                    String title;
                    String message;
                    if (e instanceof SocketTimeoutException) {
                        title = dxViewer.requireActivity().getString(R.string.yappa_timeout_title);
                        message = dxViewer.requireActivity().getString(R.string.yappa_timeout_message);
                    } else if ("jp.belralin.dxviewer.intent.extra.DATA_NULL_EXCEPTION".equalsIgnoreCase(e.getMessage())) {
                        title = dxViewer.requireActivity().getString(R.string.yappa_error_title);
                        message = dxViewer.requireActivity().getString(R.string.yappa_not_get_data_message);
                    } else {
                        title = activity.getResources().getString(R.string.yappa_error_title);
                        message = activity.getResources().getString(R.string.yappa_no_cache_error_message);
                    }
                    showErrorDialog(title, message);
                    break;
                }
                case STATE_FINISH_HAVING_CACHE_INTERNET_PRODUCT_DATA: {
                    String title;
                    String message;
                    if (e instanceof SocketTimeoutException) {
                        title = dxViewer.requireActivity().getString(R.string.yappa_timeout_title);
                        message = dxViewer.requireActivity().getString(R.string.yappa_timeout_message);
                    } else if ("jp.belralin.dxviewer.intent.extra.NO_DATA_EXCEPTION".equalsIgnoreCase(e.getMessage())) {
                        title = dxViewer.requireActivity().getString(R.string.yappa_error_title);
                        message = dxViewer.requireActivity().getString(R.string.yappa_not_get_data_message);
                    } else {
                        title = activity.getResources().getString(R.string.yappa_error_title);
                        message = activity.getResources().getString(R.string.yappa_no_cache_error_message);
                    }
                    showErrorDialog(title, message);
                    break;
                }
                default: {
                    showStartError(ViewerView.this);
                    break;
                }
            }
        }
    }

    /**
     * Receives article data. On failure the timeout and 404 flags are stored per magazine and
     * articles are marked failed, but the image info load still starts so pages open without
     * articles.
     */
    public final class ArticleDownloadCallback implements Callback2 {

        @Override
        public final void onError(Exception e) {
            dxViewer.reportError(e);
            e.getMessage();
            long now = System.currentTimeMillis() / 1000L;
            Preferences.remove("article_download_timeout" + magazineId);
            Preferences.remove("article_download_404" + magazineId);
            if (e instanceof SocketTimeoutException) {
                Preferences.writeBoolean("article_download_timeout" + magazineId, true);
            }
            if ((e.getMessage() != null) && (e.getMessage().equals("ERR_404"))) {
                Preferences.writeBoolean("article_download_404" + magazineId, true);
            }
            ArticleCache.instance.articleFailed = true;
            startArticleDownload();
        }

        /**
         * Success refreshes the UI, clears the failure flags, removes articles whose page is not
         * in the edition and caches the rest in ArticleCache. It then downloads the zip if it is
         * not on disk.
         */
        @Override
        public final void onResult(Object data) {
            final long now = System.currentTimeMillis() / 1000L;
            if (data == null) {
                ArticleCache.instance.articleFailed = true;
                startArticleDownload();
                return;
            }
            activity.runOnUiThread(new ViewerRefreshRunnable(ViewerView.this));
            Preferences.remove("article_download_timeout" + magazineId);
            Preferences.remove("article_download_404" + magazineId);
            articleData = (ViewerInfo) data;
            startArticleDownload();
            boolean contained = false;
            // drop the articles whose page is not part of the edition
            for (int i = 0; i < articleData.pages.size(); i++) {
                for (int j = 0; j < productXml.pages.size(); j++) {
                    // Article page numbers are strings; a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    if (getPageEntry(j).pageNumber == Integer.parseInt(articleData.pages.get(i).pageNumber)) {
                        contained = true;
                    }
                }
                // Example: with pages numbered 1 to 20, an article on page "25" is removed. i--
                // keeps the next article, which shifted into slot i, from being skipped.
                if (!contained) {
                    articleData.pages.remove(i);
                    i--;
                } else {
                    contained = false;
                }
            }
            ArticleCache.instance.articleFailed = false;
            ArticleCache.articles = articleData;
            synchronized (lock) {
                final String url = serverRootUrl + magazineId + ".zip";
                final String path = AppConfig.resolveCachePath(magazineId, url);
                final boolean exists = (path != null) && (new File(AppConfig.baseDir + "/" + path).exists());
                if (!exists) {
                    loadZipFile();
                }
            }
        }
    }

    /**
     * Decides whether cached articles can be reused by comparing the server revision with the one
     * stored under the cache tag.
     */
    public final class RevisionCallback implements Callback2 {

        @Override
        public final void onError(Exception e) {
            dxViewer.reportError(e);
            e.getClass().toString();
            e.getMessage();
            String message = e.getMessage();
            // A parse error or 404 on the revision file marks articles and revision as failed and
            // goes on without articles.
            if (message != null && (e.getMessage().equals("xml_parse_exception") || e.getMessage().equals("ERR_404"))) {
                ArticleCache cache = ArticleCache.instance;
                cache.articleFailed = true;
                cache.revisionFailed = true;
                startArticleDownload();
                return;
            }
            // For other errors, cached articles are used if held; otherwise article data is loaded
            // with cacheMode true, which keeps its cached file.
            ArticleCache.instance.revisionFailed = false;
            ViewerInfo cachedArticles = ArticleCache.articles;
            if (cachedArticles != null) {
                articleData = cachedArticles;
                startArticleDownload();
                synchronized (lock) {
                    final String url = serverRootUrl + magazineId + ".zip";
                    final String path = AppConfig.resolveCachePath(magazineId, url);
                    final boolean exists = (path != null) && (new File(AppConfig.baseDir + "/" + path).exists());
                    if (!exists) {
                        loadZipFile();
                    }
                }
            } else {
                loadArticleResource(true, false);
            }
        }

        @Override
        public final void onResult(Object data) {
            if (data == null) {
                loadArticleResource(true, false);
                return;
            }
            final ArticleCache cache = ArticleCache.instance;
            cache.revisionFailed = false;
            revisionData = (RevisionInfo) data;
            synchronized (lock) {
                savedRevision = Preferences.readString("revision" + cache.tag, "");
                // The cache is reused only when the revision matches and the last article download
                // did not time out.
                if ((!Preferences.readBoolean("article_download_timeout" + magazineId, false)) && (savedRevision.equals(revisionData.value))) {
                    String revision = savedRevision;
                    ViewerInfo cachedArticles = ArticleCache.articles;
                    if (cachedArticles != null) {
                        articleData = cachedArticles;
                        startArticleDownload();
                        synchronized (lock) {
                            final String url = serverRootUrl + magazineId + ".zip";
                            final String path = AppConfig.resolveCachePath(magazineId, url);
                            final boolean exists = (path != null) && (new File(AppConfig.baseDir + "/" + path).exists());
                            if (!exists) {
                                loadZipFile();
                            }
                            return;
                        }
                    }
                    loadArticleResource(true, false);
                    return;
                }
                String revision = revisionData.value;
                // A new revision deletes the cached article file (cacheMode false) before
                // downloading. The new value is stored after the load is queued.
                loadArticleResource(false, false);
                Preferences.writeString("revision" + cache.tag, revisionData.value);
            }
        }
    }
}
