/*
 * Runs a magazine page viewer inside an Android fragment. It builds a header, a bottom menu,
 * slide-in index, bookmark and setting panels and a thumbnail strip around a ViewerView, and wires
 * their click listeners. onCreateView inflates and caches the root view, picks the start page from
 * arguments, browse history or saved last-page preferences, and then calls ViewerView.initialize.
 * When the menu is enabled it also queues an EditionLoadTask, and its ProductLoadCallback fills
 * the index list and the bookmark list from the local bookmark table. Load callbacks on other
 * threads read loadState and isDestroyed while holding the loadState lock, so results that arrive
 * after onDestroyView are dropped. onDestroy cancels the loads the viewer still holds, and
 * finishViewer records the current page in a shared history before finishing the activity.
 */
package app.viewer2

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import jp.belralin.dxviewer.views.DragLayer
import jp.belralin.dxviewer.views.ThumbnailHorizontalListView
import jp.belralin.dxviewer.views.ViewerView

import app.adapter.BookmarkAdapter
import app.adapter.IndexAdapter
import app.analytics.AnalyticsEvent
import app.args.WifiAlertDialogFragment.WifiAlertListener
import app.callback.MenuStateCallback
import app.callback.PageChangeCallback
import app.download2.BrowseHistory
import app.common.CachedPage
import app.download2.Callback2
import app.download2.DownloadHistory
import app.download2.Preferences
import app.download2.PriorityWaitQueue
import app.common.ThumbnailOptions
import app.resource.DisplayUtils
import model.ArticleIndex
import app.data.Bookmark
import app.data.BookmarkDb
import model.ViewerPage as ViewerPageRecord
import app.drag.DragLayerInitializer
import app.error.ErrorReporter
import session.SessionManager as PendingTasks
import app.image.ImageRequest
import listener.SelectionListener as ThumbnailListener
import app.listener.ViewerEventListener
import timber.log.Timber
import app.article.sync.CancelFlag
import app.article.sync.EditionLoadTask
import app.article.sync.ImageLoadTask
import config.AppConfig
import app.viewer.NoticeFunctionCallback
import app.viewer.NoticePageCallback
import app.viewer3.VideoControlsLayout
import app.viewer3.ViewEnvironment
import common.RichMediaSetting
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.viewer.ViewerFragment as ViewerHostFragment
import com.pelnetia.shimbun.ui.viewer.ViewerViewModel.Highlight

/**
 * Lifecycle overrides are final, so subclasses can change only the public fields and helpers. The
 * fragment is its own thumbnail selection listener: onCreateView hands `this` to
 * thumbnailList.setListener.
 */
open class ViewerFragment : Fragment(), ThumbnailListener {
    /**
     * Holds the DownloadHistory singleton, which onCreateView fetches and prunes on every fresh
     * inflation.
     */
    @JvmField
    var settings: DownloadHistory? = null
    @JvmField
    var serverRootUrl: String? = null
    /**
     * Shown and hidden together with bottomMenuLayout by setBottomMenuVisible, and only while
     * isMenuEnabled is true.
     */
    @JvmField
    var headerLayout: RelativeLayout? = null
    /**
     * Set to serverRootUrl plus a page's relative thumbnail URL for each image task the second
     * load pass queues; after the loop it holds the last URL built.
     */
    @JvmField
    var fullImageUrl: String? = null
    @JvmField
    var bottomMenuLayout: RelativeLayout? = null
    /**
     * Written into the log lines of noticeMenuState and passed to every ImageLoadTask. The shown
     * code only reassigns it to its own value.
     */
    @JvmField
    var cacheId: String? = null
    /**
     * Created only when DisplayUtils.initialized is true, and registered with the drag layer from
     * the same layout; otherwise it stays null.
     */
    @JvmField
    var dragController: ViewEnvironment? = null
    /**
     * Pixel size read from a dimension resource in onCreateView. It is the gap between the
     * thumbnail button and the footer, used in placement math and as the collapsed bottom margin
     * in setThumbnailMargins.
     */
    @JvmField
    var footerSpaceBottom = 0
    @JvmField
    var dragLayer: DragLayer? = null
    /**
     * Pixel gap below the thumbnail button, used when the menu is enabled but both the bottom menu
     * and the strip are hidden.
     */
    @JvmField
    var thumbnailBottomSpace = 0
    /**
     * Bottom margin of the thumbnail button while the strip is open; see
     * setThumbnailMargins(true).
     */
    @JvmField
    var footerSpace = 0
    /**
     * Assigned in onCreateView. Any helper that touches it earlier, such as
     * setThumbnailButtonVisible or setThumbnailMargins, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var thumbnailButton: ImageButton
    @JvmField
    var isAutoHide = false
    @JvmField
    var touchDownX = 0f
    @JvmField
    var touchDownY = 0f
    @JvmField
    var isPaused = false
    @JvmField
    var bookmarkList: RecyclerView? = null
    @JvmField
    var indexList: RecyclerView? = null
    /**
     * Cached root view. Because onCreate sets retainInstance, the same fragment can get
     * onCreateView again, and this cache makes it return the existing tree instead of inflating
     * and wiring everything a second time.
     */
    @JvmField
    var rootView: View? = null
    /**
     * Slide-in animation from the bottom, started by showPanel; its listener is given this
     * fragment.
     */
    @JvmField
    var showAnimation: Animation? = null
    /**
     * Slide-out animation, started by hideLayoutPanel before the panel is set to GONE.
     */
    @JvmField
    var hideAnimation: Animation? = null
    @JvmField
    var pageListener: NoticePageCallback? = null
    /**
     * Set in onAttach or through hostActivity. Reading it before either of those throws.
     */
    lateinit var attachedActivity: Activity
    @JvmField
    var pageChangeCallback: PageChangeCallback? = null
    @JvmField
    var interactionListener: OnFragmentInteractionListener? = null
    @JvmField
    var highlightListener: NoticePageCallback? = null
    @JvmField
    var viewerView: ViewerView? = null
    @JvmField
    var settingsListener: NoticeFunctionCallback? = null
    /**
     * Start page. The argument default -1 means none was given, and onCreateView turns -1 into 1
     * before initializing the viewer.
     */
    @JvmField
    var pageNumber = 0
    @JvmField
    var menuStateCallback: MenuStateCallback? = null
    @JvmField
    var articleId: String? = null
    @JvmField
    var analyticsListener: NoticeFunctionCallback? = null
    /**
     * Read from the arguments. When it is true, onResume opens the thumbnail strip with an
     * animation and starts loading thumbnails.
     */
    @JvmField
    var isOpenThumbnail = false
    @JvmField
    var errorReporter: ErrorReporter? = null
    @JvmField
    var magazineId: String? = null
    @JvmField
    var wifiAlertListener: WifiAlertListener? = null
    @JvmField
    var pageId: String? = null
    @JvmField
    var viewerEventListener: ViewerEventListener? = null
    /**
     * Height in pixels of a host-supplied footer, subtracted from thumbnail positions only when
     * the built-in menu is disabled.
     */
    @JvmField
    var customFooterHeight = 0
    /**
     * Parsed edition index delivered by ProductLoadCallback; null until the first successful load.
     */
    @JvmField
    var productData: ArticleIndex? = null
    /**
     * True means the built-in header and bottom menu are used. It must be set before onCreateView,
     * because inflation, placement and click wiring all branch on it.
     */
    @JvmField
    var isMenuEnabled = true
    /**
     * Whether the bottom menu counts as showing. onCreateView sets it to true, and noticeMenuState
     * overwrites it. Together with isThumbnailVisible it selects the thumbnail container's target
     * position.
     */
    @JvmField
    var isBottomMenuVisible = false
    /**
     * Current state of the waiting overlay, so that setWaitingProgressVisible does nothing on a
     * repeated request.
     */
    @JvmField
    var isProgressShown = false
    @JvmField
    var waitingProgress: ProgressBar? = null
    @JvmField
    var waitingLayout: LinearLayout? = null
    /**
     * Shared DisplayUtils instance. onCreate writes the magazine id into tag and label, state and
     * enabled gate the browse-history lookup, and onSaveInstanceState copies most of its fields
     * into the bundle.
     */
    @JvmField
    val viewerConfig: DisplayUtils = DisplayUtils.INSTANCE
    @JvmField
    val items = ArrayList<Any?>()
    @JvmField
    var isLoaded = false
    /**
     * When true, onCreateView may copy the intent's open-thumbnail flag into the stored
     * preference.
     */
    @JvmField
    var syncThumbnailPreference = true
    @JvmField
    var isIndexOpenable = true
    /**
     * Number of pages placed in the index list; 0 means all pages of productData.
     */
    @JvmField
    var thumbnailCount = 0
    @JvmField
    var downloadProgress: ProgressBar? = null
    @JvmField
    var isFooterVisible = false
    /**
     * Strip holding the thumbnail list, shown or hidden by setThumbnailLayoutVisible.
     * thumbnailContainer below is the wrapper that gets positioned and animated.
     */
    @JvmField
    var thumbnailLayout: RelativeLayout? = null
    /**
     * Wrapper moved by placeLayoutAt and by the slide animators; measured before each placement so
     * that measuredHeight is current.
     */
    lateinit var thumbnailContainer: RelativeLayout
    @JvmField
    var thumbnailList: ThumbnailHorizontalListView? = null
    /**
     * Kept in step with thumbnailLayout visibility. Only setThumbnailLayoutVisible writes it.
     */
    @JvmField
    var isThumbnailVisible = false
    @JvmField
    var thumbnailProgress: ProgressBar? = null
    /**
     * Optional image for the thumbnail button, applied in onCreateView. Set it through
     * thumbnailButtonDrawable so that hasThumbnailButton follows.
     */
    @JvmField
    var buttonDrawable: Drawable? = null
    /**
     * Full-screen layer shown behind an open panel. Tapping it runs HideAllClickListener.
     */
    lateinit var overlayLayout: RelativeLayout
    lateinit var indexLayout: LinearLayout
    lateinit var bookmarkLayout: LinearLayout
    lateinit var settingLayout: LinearLayout
    @JvmField
    var addBookmarkButton: ImageView? = null
    /**
     * The same list object is handed to BookmarkAdapter, so items appended here show up after a
     * notify call. addBookmark may append null if the re-query finds no row.
     */
    @JvmField
    val bookmarkItems = ArrayList<Bookmark?>()
    /**
     * Pages shown in the index list, built on the first product load with every selected flag
     * cleared.
     */
    @JvmField
    var indexItems: ArrayList<ArticleIndex.ArticleRef>? = null
    /**
     * Checked together with isOpenThumbnail in onResume to decide whether the strip opens.
     */
    @JvmField
    var hasAnimated = false
    /**
     * Bit mask of visible menu items read in onViewCreated. 0x3F has all six low bits set, so by
     * default every item stays visible.
     */
    @JvmField
    var menuFlags = 0x3F
    /**
     * When true, onCreateView starts from the page stored in the last_page_Preferences file for
     * this magazine, if that file belongs to the same magazine.
     */
    @JvmField
    var isRestoreLastPage = false
    /**
     * Doubles as the lock for load callbacks. 0 means nothing loaded, 1 means productData is set,
     * and 2 means the page image requests have been queued, which stops them being queued twice.
     */
    @JvmField
    val loadState = AtomicInteger(0)
    /**
     * Set in onDestroyView; load callbacks check it while holding loadState and drop or recycle
     * their results once it is true.
     */
    @JvmField
    val isDestroyed = AtomicBoolean(false)
    /**
     * One request per page, holding the thumbnail URL and the page number; the second load pass
     * fills it in reverse page order.
     */
    @JvmField
    val imageRequests = ArrayList<ImageRequest>()
    /**
     * Pages in reverse order, parallel to imageRequests.
     */
    @JvmField
    val pageItems = ArrayList<ArticleIndex.ArticleRef>()
    /**
     * Decides whether the thumbnail button is visible when the built-in menu is disabled.
     */
    @JvmField
    var hasThumbnailButton = false
    @JvmField
    val pageCache = HashMap<String, CachedPage>()
    /** Zoom of a double tap and the largest zoom; the host sets both (phone 6 and 9). */
    @JvmField
    var zoomScale = 6.0f
    @JvmField
    var maxZoomScale = 9.0f
    /** Hotspot looks by media type; the null key is the default. */
    @JvmField
    val scaleRatios = HashMap<String?, RichMediaSetting>()
    /** Hotspots blink when set. */
    @JvmField
    var pageEffect = false
    /** Told the header titles (single page, left, right) and the edition name. */
    @JvmField
    var titleListener: TitleListener? = null

    /** The activity the viewer runs in (the host may set it before attaching). */
    var hostActivity: Activity
        get() = attachedActivity
        set(value) {
            attachedActivity = value
        }

    /**
     * Throws if attachedActivity has not been set through onAttach or hostActivity.
     */
    fun getHostContext(): Activity = attachedActivity

    // The host fragment's names for the settings and listeners above.
    var thumbnailButtonDrawable: Drawable?
        get() = buttonDrawable
        set(value) {
            // Stored for onCreateView, so a drawable set after inflation does not reach the
            // button.
            buttonDrawable = value
            // A null drawable hides the thumbnail button in menu-less mode.
            hasThumbnailButton = value != null
        }
    var showsHeader: Boolean
        get() = isMenuEnabled
        set(value) {
            // Same flag as isMenuEnabled; set it before the view is created.
            isMenuEnabled = value
        }
    var enabledMenuFlags: Int
        get() = menuFlags
        set(value) {
            // Read only in onViewCreated, so later changes do not hide or show items.
            menuFlags = value
        }
    var onScrollListener: NoticeFunctionCallback?
        get() = settingsListener
        set(value) {
            settingsListener = value
        }
    var onActionListener: NoticeFunctionCallback?
        get() = analyticsListener
        set(value) {
            analyticsListener = value
        }
    var onZoomListener: NoticePageCallback?
        get() = pageListener
        set(value) {
            pageListener = value
        }
    var onTouchListener: NoticePageCallback?
        get() = highlightListener
        set(value) {
            highlightListener = value
        }

    // Set by the host; the viewer itself reads none of these.
    var keepsScreenOn = false
    var handlesBackPress = false
    var opensFromCover = false
    /**
     * Holds options that a host may set on the viewer.
     */
    val pageOptions = PageOptions()
    var pageMargin = 0
    var usesCustomMenu = false
    var onCloseListener: dxviewer.OnCloseListener? = null
    var onPageListener: dxviewer.OnPageListener? = null
    var onReadyListener: dxviewer.OnReadyListener? = null
    var onPlayListener: dxviewer.OnPlayListener? = null
    var onStateListener: dxviewerlistener.ListBtnListener? = null

    class PageOptions {
        var startsFromCover = false
    }

    /** Leaves the viewer (records the page, finishes the activity). */
    fun close() = finishViewer()

    /**
     * Declared as a fun interface so that a host can pass a lambda. Any of the three titles or the
     * edition name may be null.
     */
    fun interface TitleListener {
        fun updateTitles(single: String?, left: String?, right: String?, editionName: String?)
    }

    /** Reports the article the viewer highlights on the current page to the host. */
    fun navigate(productId: String?, pageId: String?, articleId: String?, highlight: Boolean) {
        // The pageId argument is not used; the page number comes from viewerView, which must
        // already be created.
        onHighlightNotice(productId, viewerView!!.getCurrentPageNumber(), articleId, highlight)
    }

    /**
     * Publishes the menu state to the host's view model. With isMenuEnabled true the published
     * value is always false, whatever is passed in. It throws if menuStateCallback is null or its
     * viewer is not the host viewer fragment type.
     */
    fun noticeMenuState(visible: Boolean) {
        var state = visible
        if (isMenuEnabled) {
            state = false
        }
        isBottomMenuVisible = state
        val callback = menuStateCallback
        val tag = cacheId
        val viewer = callback!!.viewer as ViewerHostFragment
        val log = Timber
        log.e("noticeMenuStateCb , " + tag + ", " + state)
        val vm = viewer.viewModel
        log.e("noticeMenuStateCb , " + tag + ", " + state)
        vm.menuState.value = state
    }

    /**
     * Reports a load failure to errorReporter by its message. Nine ERR_ messages are passed
     * through unchanged, two other messages are mapped to ERR_003 and ERR_002, and any other
     * message, a null message or a missing reporter reports nothing.
     */
    fun reportError(e: Exception) {
        if (errorReporter != null && e.message != null) {
            val message = e.message
            when (message) {
                "ERR_001" -> errorReporter!!.report(magazineId, "ERR_001")
                "ERR_004" -> errorReporter!!.report(magazineId, "ERR_004")
                "ERR_005" -> errorReporter!!.report(magazineId, "ERR_005")
                "ERR_301" -> errorReporter!!.report(magazineId, "ERR_301")
                "ERR_302" -> errorReporter!!.report(magazineId, "ERR_302")
                "ERR_403" -> errorReporter!!.report(magazineId, "ERR_403")
                "ERR_404" -> errorReporter!!.report(magazineId, "ERR_404")
                "ERR_500" -> errorReporter!!.report(magazineId, "ERR_500")
                "ERR_900" -> errorReporter!!.report(magazineId, "ERR_900")
                "xml_parse_exception" -> errorReporter!!.report(magazineId, "ERR_003")
                "jp.belralin.dxviewer.intent.extra.NO_DATA_EXCEPTION" -> errorReporter!!.report(magazineId, "ERR_002")
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the side titles keep their layout space while hidden.
     * Throws if the root view is not created or the ids are missing.
     */
    fun setSideTitlesVisible(visible: Boolean) {
        val left: View = rootView!!.findViewById<TextView>(R.id.yappa_page_title_left)!!
        val right: View = rootView!!.findViewById<TextView>(R.id.yappa_page_title_right)!!
        if (visible) {
            left.visibility = View.VISIBLE
            right.visibility = View.VISIBLE
        } else {
            left.visibility = View.INVISIBLE
            right.visibility = View.INVISIBLE
        }
    }

    /**
     * Posts to the UI thread, so any thread can call it. The views are looked up on first use and
     * cached in waitingProgress and waitingLayout.
     */
    fun setWaitingProgressVisible(show: Boolean) {
        attachedActivity.runOnUiThread {
            if (isProgressShown == show) {
                return@runOnUiThread
            }
            if (waitingProgress == null) {
                waitingProgress = rootView!!.findViewById(R.id.yappa_progres_waiting)
                waitingLayout = rootView!!.findViewById(R.id.yappa_ll_progres_waiting)
            }
            val visibility = if (show) View.VISIBLE else View.GONE
            waitingProgress!!.visibility = visibility
            waitingLayout!!.visibility = visibility
            isProgressShown = show
            // Swallow touches so the page below cannot be used while waiting.
            waitingLayout!!.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * Uses GONE, so the hidden button frees its space in the layout.
     */
    fun setThumbnailButtonVisible(visible: Boolean) {
        if (visible) {
            thumbnailButton.visibility = View.VISIBLE
        } else {
            thumbnailButton.visibility = View.GONE
        }
    }

    /**
     * Returns silently before onCreateView has found the layout.
     */
    fun setThumbnailLayoutVisible(visible: Boolean) {
        val layout = thumbnailLayout ?: return
        if (visible) {
            // bringToFront keeps the strip above sibling layers such as the overlay.
            layout.bringToFront()
            thumbnailLayout!!.visibility = View.VISIBLE
            isThumbnailVisible = true
        } else {
            // Hiding also empties the thumbnail list, so the next opening needs loadThumbnails to
            // fill it again.
            layout.visibility = View.GONE
            isThumbnailVisible = false
            val list = thumbnailList
            if (list != null) {
                list.items.clear()
                val adapter = list.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * When the built-in menu is disabled this does nothing, so the header and bottom menu keep the
     * GONE state set in onViewCreated.
     */
    fun setBottomMenuVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        if (isMenuEnabled) {
            headerLayout!!.visibility = visibility
            if (visible) {
                bottomMenuLayout!!.visibility = View.VISIBLE
            } else {
                bottomMenuLayout!!.visibility = View.GONE
            }
        }
    }

    /**
     * Shows one of the three slide-in panels. It first hides all three, then closes an open
     * thumbnail strip by clicking its button, which runs that button's toggle listener, and
     * finally shows the overlay and animates the chosen panel in.
     */
    fun showPanel(layout: LinearLayout) {
        settingLayout.visibility = View.GONE
        indexLayout.visibility = View.GONE
        bookmarkLayout.visibility = View.GONE
        if (thumbnailLayout!!.visibility == View.VISIBLE) {
            thumbnailButton.performClick()
        }
        layout.visibility = View.VISIBLE
        overlayLayout.visibility = View.VISIBLE
        layout.startAnimation(showAnimation)
    }

    /**
     * The centre title and the pair of side titles are mutually exclusive: showing one hides the
     * other.
     */
    fun setPageTitleVisible(visible: Boolean) {
        if (visible) {
            rootView!!.findViewById<TextView>(R.id.yappa_page_title)!!.visibility = View.VISIBLE
            setSideTitlesVisible(false)
        } else {
            rootView!!.findViewById<TextView>(R.id.yappa_page_title)!!.visibility = View.INVISIBLE
            setSideTitlesVisible(true)
        }
    }

    /**
     * Loads thumbnails on a new plain thread with the magazine id and the page id the viewer
     * reports for thumbnails. It needs viewerView to be set and finds the list view itself if it
     * is still null.
     */
    fun loadThumbnails() {
        val mid = magazineId
        val currentPageId = viewerView!!.getCurrentPageIDForThumbnail()
        if (thumbnailList == null) {
            thumbnailList = rootView!!.findViewById(R.id.hlvThumbnail)
        }
        Thread(ThumbnailLoadRunnable(this, mid, currentPageId)).start()
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Attaching to an activity that does not implement OnFragmentInteractionListener throws a
     * RuntimeException, so the host activity must implement it.
     */
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.attachedActivity = activity

        if (activity !is OnFragmentInteractionListener) {
            throw RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener")
        }
        interactionListener = activity
    }

    /**
     * Marker interface with no members; only the type check in onAttach uses it.
     */
    interface OnFragmentInteractionListener

    /**
     * Reads the start arguments. The magazine id is also copied into viewerConfig's tag and label,
     * which onSaveInstanceState later writes out.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, which the rootView cache in
        // onCreateView depends on.
        retainInstance = true
        val args = arguments
        if (args != null) {
            articleId = args.getString("jp.belralin.dxviewer.intent.extra.ARTICLE_ID", null)
            // -1 marks a missing page number; see onCreateView.
            pageNumber = args.getInt("jp.belralin.dxviewer.intent.extra.PAGE_NUMBER", -1)
            isOpenThumbnail = args.getBoolean("jp.belralin.dxviewer.intent.extra.IS_OPEN_THUMBNAIL", false)

            val mid = args.getString("ViewerMagazineID", null)
            magazineId = mid
            val config = viewerConfig
            config.tag = mid
            config.label = mid

            customFooterHeight = args.getInt("jp.belralin.dxviewer.intent.extra.CUSTOM_FOOTER_HEIGHT", 0)
        }

        Runtime.getRuntime().maxMemory()

        if (AppConfig.lockOrientation) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A saved state means the fragment is being recreated. It broadcasts a finish-all action,
        // sets the shared cancel flag while holding its lock so that sync tasks can see it, and
        // finishes the viewer instead of restoring it.
        if (savedInstanceState != null) {
            requireActivity().sendBroadcast(Intent("com.example.FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION"))

            val cancelFlag = CancelFlag.INSTANCE
            synchronized(cancelFlag.flag) {
                cancelFlag.flag.set(true)
            }

            finishViewer()
        }
    }

    /**
     * Builds the screen once per fragment instance. It also starts the edition load, creates the
     * viewer and places the thumbnail container, so isMenuEnabled, hasThumbnailButton,
     * isRestoreLastPage and the arguments must be set before it runs.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val cachedView = rootView
        if (cachedView != null) {
            return cachedView
        }
        // The tab layout is chosen when DisplayUtils is initialized, and the same flag later
        // enables the drag layer.
        val root = inflater.inflate(
            if (DisplayUtils.initialized)
                R.layout.fragment_library_tab
            else
                R.layout.fragment_library,
            container,
            false
        )
        rootView = root
        val intent = requireActivity().intent
        // Throws if the fragment has no arguments.
        pageId = arguments!!.getString("ViewerPageID")
        intent.getStringExtra("SCRAP_ID")

        // Copies the intent's open-thumbnail flag into preferences only while the stored value is
        // false, so once it is stored as true it stays true.
        if (!Preferences.readBoolean("jp.belralin.dxviewer.intent.extra.IS_OPEN_THUMBNAIL", false) && syncThumbnailPreference) {
            val openThumb = requireActivity().intent.getBooleanExtra("jp.belralin.dxviewer.intent.extra.IS_OPEN_THUMBNAIL", false)
            Preferences.writeBoolean("jp.belralin.dxviewer.intent.extra.IS_OPEN_THUMBNAIL", openThumb)
        }

        settings = DownloadHistory.getInstance()
        settings!!.prune()
        // With no page id, the id is taken from this magazine's browse-history entry, but only
        // when viewerConfig.state is 0 and viewerConfig.enabled is true.
        if (pageId == null || pageId == "") {
            val config = viewerConfig
            if (config.state == 0 && config.enabled) {
                val history = BrowseHistory.getInstance()
                if (history != null) {
                    val idx = history.indexOf(magazineId)
                    pageId = if (idx != -1) (history.entries[idx] as BrowseHistory.Entry).title else null
                }
            }
        }
        // Normalises a missing page id to an empty string before it reaches ViewerView.initialize.
        if (pageId == null) {
            pageId = ""
        }
        root.findViewById<View>(R.id.loading_progress)

        Handler()

        downloadProgress =
            root.findViewById<View>(R.id.layoutProgressBar)!!.findViewById<ProgressBar>(R.id.pgbDownload)
        thumbnailButton = root.findViewById<ImageButton>(R.id.btnThumbnail)!!
        // Without the built-in menu, the button's visibility follows hasThumbnailButton; with the
        // menu, it keeps the layout default unless menuFlags hides it.
        if (!isMenuEnabled) {
            thumbnailButton.visibility = if (hasThumbnailButton) View.VISIBLE else View.GONE
        }
        val drawable = buttonDrawable
        if (drawable != null) {
            thumbnailButton.setImageDrawable(drawable)
        }
        headerLayout = root.findViewById(R.id.yappa_header)
        bottomMenuLayout = root.findViewById(R.id.yappa_bottom_menu_2)
        // The bottom menu starts out as showing, which selects the above-menu position for the
        // thumbnail container.
        isBottomMenuVisible = true

        root.findViewById<View>(R.id.backgroundBookmark)!!
            .setOnClickListener(NoopClickListener())
        root.findViewById<View>(R.id.backgroundIndex)!!
            .setOnClickListener(PlaceholderClickListener())

        showAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.bottom_in)
        val showCb = AnimationBusyListener(this)
        showAnimation!!.setAnimationListener(showCb)

        hideAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.bottom_out)
        hideAnimation!!.setAnimationListener(ViewAnimationBusyListener(this))

        overlayLayout = root.findViewById<RelativeLayout>(R.id.globalView)!!
        indexLayout = root.findViewById<LinearLayout>(R.id.layoutIndex)!!
        bookmarkLayout = root.findViewById<LinearLayout>(R.id.layoutBookmark)!!
        settingLayout = root.findViewById<LinearLayout>(R.id.layoutSetting)!!

        indexList = root.findViewById(R.id.rcvIndex)
        indexList!!.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        bookmarkList = root.findViewById(R.id.rcvBookmark)
        bookmarkList!!.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        addBookmarkButton = root.findViewById(R.id.imgAddBookmark)

        val metrics = thumbnailButton.resources.displayMetrics
        val params = thumbnailButton.layoutParams as RelativeLayout.LayoutParams

        val d = attachedActivity.windowManager.defaultDisplay
        val m = DisplayMetrics()
        d.getMetrics(m)
        val scale = resources.displayMetrics.density

        // Narrow screens get 80 dp side margins on the panels. For example, 1080 px at density 3
        // is 360 dp, which is under 420, so the margin is 240 px: right margins on the index and
        // bookmark panels and a left margin on the setting panel.
        if (m.widthPixels / scale < 420.0f) {
            val margin = (80f * scale).toInt()
            setLayoutMargins(indexLayout, 0, margin)
            setLayoutMargins(bookmarkLayout, 0, margin)
            setLayoutMargins(settingLayout, margin, 0)
        }
        overlayLayout.setOnClickListener(HideAllClickListener(this))

        // Only the built-in menu starts the edition load and wires the menu buttons and the
        // zoom-state switch.
        if (isMenuEnabled) {
            root.findViewById<View>(R.id.yappa_menu_home)!!.setOnClickListener(FinishClickListener(this))

            val editionReq = EditionLoadTask(magazineId)
            val callback = ProductLoadCallback()
            callback.isFirstLoad = true
            callback.request = editionReq
            editionReq.addCallback(callback)
            // The callback re-enqueues the same request with the same value 100 on every error
            // while the fragment is alive.
            PriorityWaitQueue.instance.enqueue(editionReq, 100)

            root.findViewById<View>(R.id.yappa_menu_index)!!.setOnClickListener(FirstButtonClickListener(this))
            root.findViewById<View>(R.id.yappa_menu_thumbnail)!!.setOnClickListener(PanelToggleClickListener(this))
            root.findViewById<View>(R.id.yappa_menu_bookmark)!!.setOnClickListener(SecondaryButtonClickListener(this))
            addBookmarkButton!!.setOnClickListener(NextPageClickListener(this))
            root.findViewById<View>(R.id.yappa_menu_setting)!!.setOnClickListener(ThirdButtonClickListener(this))

            // The switch shows the stored SaveZoomState preference; SaveZoomStateListener handles
            // changes.
            val switchSetting = root.findViewById<Switch>(R.id.switchSetting)!!
            switchSetting.isChecked =
                Preferences.readBoolean("SaveZoomState", false)
            switchSetting.setOnCheckedChangeListener(SaveZoomStateListener())
            root.findViewById<View>(R.id.btnHelp_Setting)!!.setOnClickListener(HelpClickListener(this))
        }

        thumbnailButton.setOnClickListener(AltPanelToggleClickListener(this))

        // The drag layer is registered in the controller's pending views only when DisplayUtils is
        // initialized.
        if (DisplayUtils.initialized) {
            dragController = ViewEnvironment(requireActivity())
            dragLayer = root.findViewById(R.id.drag_layer)
            dragLayer!!.setDragController(dragController)
            dragController!!.pendingViews.add(dragLayer)
            DragLayerInitializer()
        }

        // Applies the initial header and bottom-menu visibility; in menu-less mode this does
        // nothing.
        setBottomMenuVisible(isMenuEnabled)
        footerSpaceBottom = attachedActivity.resources.getDimension(R.dimen.yappa_size_space_thumbnail_and_footer_bottom).toInt()
        thumbnailBottomSpace = attachedActivity.resources.getDimension(R.dimen.yappa_size_space_thumbnail_bottom2).toInt()
        footerSpace = attachedActivity.resources.getDimension(R.dimen.yappa_size_space_thumbnail_and_footer).toInt()

        // The header consumes all touches so they do not reach the page below.
        headerLayout!!.setOnTouchListener { _, _ -> true }

        val view = root.findViewById<ViewerView>(R.id.yappa_mainView)!!
        viewerView = view
        // Restores the last page only when the stored magazine id equals the current one;
        // otherwise it starts at page 1. A stored empty article id falls back to the argument's
        // article id. Throws if magazineId is null.
        if (isRestoreLastPage) {
            val prefs = attachedActivity.getSharedPreferences("last_page_Preferences", 0)
            val savedMagazineId = prefs.getString("magazineID" + magazineId, "")
            val savedPageId = prefs.getString("pageID" + magazineId, "")
            val savedPageNumber = prefs.getInt("page_number_from_article" + magazineId, -1)
            val savedArticleId = prefs.getString("articleID" + magazineId, "")
            if (magazineId!! != savedMagazineId) {
                pageNumber = 1
                // Configuration.ORIENTATION_PORTRAIT is 1, so the last argument is true in
                // portrait, the same flag onConfigurationChanged later passes to
                // setSinglePageMode.
                viewerView!!.initialize(attachedActivity, this, magazineId, pageId, 1, articleId, getScreenOrientation() == 1)
            } else {
                viewerView!!.initialize(
                    attachedActivity, this, savedMagazineId, savedPageId, savedPageNumber,
                    if (savedArticleId == null || savedArticleId == "") articleId else savedArticleId,
                    getScreenOrientation() == 1
                )
            }
        } else {
            // A missing page number (-1) becomes 1 and is written back to pageNumber.
            var page = pageNumber
            if (page == -1) {
                page = 1
            }
            pageNumber = page
            view.initialize(attachedActivity, this, magazineId, pageId, page, articleId, getScreenOrientation() == 1)
        }
        viewerView!!.setContext(attachedActivity)

        // The container, menu and button are measured first, because the placement below reads
        // their measuredHeight.
        thumbnailContainer = root.findViewById<RelativeLayout>(R.id.layThumnail)!!
        thumbnailContainer.measure(-1, -2)
        bottomMenuLayout!!.measure(-2, -2)
        thumbnailButton.measure(-2, -2)
        // With the menu, the container sits above the bottom menu: y = usable height − button
        // height − footerSpaceBottom − menu height − status bar. For example 2000 − 100 − 20 − 150
        // − 60 = 1670.
        if (isMenuEnabled) {
            DisplayUtils.placeLayoutAt(
                thumbnailContainer,
                DisplayUtils.getUsableHeight(attachedActivity) - thumbnailButton.measuredHeight - footerSpaceBottom -
                    bottomMenuLayout!!.measuredHeight - DisplayUtils.getStatusBarHeight(attachedActivity)
            )
        } else {
            // Without the menu it sits above the navigation bar and the host's footer instead; the
            // status bar is not subtracted.
            DisplayUtils.placeLayoutAt(
                thumbnailContainer,
                DisplayUtils.getUsableHeight(attachedActivity) - DisplayUtils.getNavigationBarHeight(attachedActivity) -
                    customFooterHeight - thumbnailButton.measuredHeight - footerSpaceBottom
            )
        }
        thumbnailLayout = root.findViewById(R.id.linThumbnail)
        thumbnailList = root.findViewById(R.id.hlvThumbnail)
        thumbnailProgress = root.findViewById(R.id.pgbThumbnail)
        val options = ThumbnailOptions()
        options.useMemoryCache = true
        options.useDiskCache = false
        // A tap on the strip's background runs CloseClickListener.
        thumbnailLayout!!.setOnClickListener(CloseClickListener(this))
        thumbnailList!!.setListener(this)
        return rootView
    }

    /**
     * Holds the viewer's lock while it marks the viewer released, cancels each pending load and
     * removes it from the queue, and frees memory. This keeps the viewer's own load code from
     * running against half-released state.
     */
    final override fun onDestroy() {
        val viewer = viewerView
        if (viewer != null) {
            synchronized(viewer.lock) {
                viewer.released = true

                viewer.productXmlTask?.let {
                    it.cancel()
                    PriorityWaitQueue.instance.removeItem(it)
                }

                val loaders = viewer.loaders

                loaders.firstPage?.let {
                    it.cancel()
                    PriorityWaitQueue.instance.removeItem(it)
                }

                loaders.secondPage?.let {
                    it.cancel()
                    PriorityWaitQueue.instance.removeItem(it)
                }

                loaders.thirdPage?.let {
                    it.cancel()
                    PriorityWaitQueue.instance.removeItem(it)
                }

                loaders.root?.let {
                    it.cancel()
                    PriorityWaitQueue.instance.removeItem(it)
                }

                viewer.releaseMemory()
                viewer.currentPage?.recycle2()

                val page = viewer.pageView
                // A playing video is stopped and its progress updates are removed, so no posted
                // task runs after release.
                if (page != null && page is VideoControlsLayout) {
                    if (page.videoView.isPlaying) {
                        page.videoView.stopPlayback()
                    }
                    VideoControlsLayout.released = true
                    page.updateHandler.removeCallbacks(page.updateProgressTask)
                    page.viewer = null
                }
            }
        }

        // Clears the static instance reference so that it does not outlive the fragment.
        if (instance != null) {
            instance = null
        }
        super.onDestroy()
    }

    /**
     * Marks the view destroyed before super runs, so load callbacks take their drop path from now
     * on.
     */
    final override fun onDestroyView() {
        isDestroyed.set(true)
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
    }

    final override fun onPause() {
        super.onPause()
    }

    /**
     * On resume with isOpenThumbnail set, it shows the overlay and strip, slides the container
     * down over 400 ms, sets the open margins, starts loading thumbnails, hides the three panels
     * and reports function 4 to the analytics listener. Exceptions from the viewer's onResume are
     * caught and discarded.
     */
    final override fun onResume() {
        super.onResume()
        if (isOpenThumbnail && !hasAnimated) {
            overlayLayout.visibility = View.VISIBLE
            setThumbnailLayoutVisible(true)

            thumbnailContainer.measure(-1, -2)

            val animator = createSlideDownAnimator()
            setThumbnailMargins(true)

            animator.addListener(BusyFlagAnimatorListener(this))
            animator.duration = 400L
            animator.start()
            loadThumbnails()
            indexLayout.visibility = View.GONE
            bookmarkLayout.visibility = View.GONE
            settingLayout.visibility = View.GONE

            analyticsListener?.onNoticeFunction(4, magazineId, true)
        }
        try {
            viewerView!!.onResume()
            DisplayUtils.hasCutout = false
            DisplayUtils.cutoutRects = null
        } catch (e: Exception) {
        }
    }

    /**
     * Writes nothing when the viewer has not been created. Otherwise it saves the current page and
     * most viewerConfig fields under the keys below.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        val viewer = viewerView ?: return

        outState.putBoolean("Restarted", true)

        outState.putString("MagazineID", magazineId)
        outState.putString("PageID", viewer.getCurrentPageID())
        outState.putInt("jp.belralin.dxviewer.intent.extra.PAGE_NUMBER", viewer.getCurrentPageNumber())
        outState.putString("ViewerActivity", AppConfig.viewerActivityName)
        outState.putString("ViewerActivity", AppConfig.viewerActivityClass)

        val config = viewerConfig
        outState.putInt("startPageNum", config.state)
        outState.putBoolean("isUseLastRead", config.enabled)
        outState.putInt("endPageNum", config.offset)
        outState.putString("questionMessage", config.title)
        outState.putString("bookmarkBackgroundColor", config.message)
        outState.putString("bookmarkTextColor", config.subtitle)
        outState.putString("richMediaColor", config.backgroundColor)
        outState.putInt("richMediaAlpha", config.frameRate)
        outState.putInt("richMediaTime", config.maxRetries)
        outState.putInt("homeIconId", config.leftMargin)
        outState.putInt("indexIconId", config.topMargin)
        outState.putInt("thumbnailIconId", config.rightMargin)
        outState.putInt("bookmarkIconId", config.bottomMargin)
        outState.putBoolean("isOpenBookmark", config.dismissible)
        outState.putString("CurrentMagazineId", config.tag)
        outState.putString("CurrentCacheId", config.label)
        outState.putString("ArticleId", articleId)
    }

    final override fun onStart() {
        super.onStart()
    }

    /**
     * Pauses the viewer; any exception, including a null viewer, is caught and discarded.
     */
    final override fun onStop() {
        try {
            viewerView!!.onPause()
        } catch (e: Exception) {
        }
        super.onStop()
    }

    /**
     * Applies menuFlags to the menu. The mask is written as binary and left-padded with zeros to
     * six digits, and each of the last six digits controls one item. For example 0x2D gives
     * 101101: the setting and index items, the thumbnail menu item and the thumbnail button stay;
     * bookmark and home are hidden.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!isMenuEnabled) {
            headerLayout!!.visibility = View.GONE
            bottomMenuLayout!!.visibility = View.GONE
        } else {
            // Each of the six low bits of menuFlags enables one menu item; a cleared bit hides it.
            val flagBits = String.format("%6s", Integer.toBinaryString(menuFlags)).replace(' ', '0')
            for (i in flagBits.indices) {
                val ch = flagBits[flagBits.length - 1]
                if (ch == '0') {
                    rootView!!.findViewById<View>(R.id.yappa_menu_setting)!!.visibility = View.GONE
                }
                if (flagBits[flagBits.length - 2] == '0') {
                    rootView!!.findViewById<View>(R.id.yappa_menu_bookmark)!!.visibility = View.GONE
                }
                if (flagBits[flagBits.length - 3] == '0') {
                    rootView!!.findViewById<View>(R.id.yappa_menu_thumbnail)!!.visibility = View.GONE
                }
                if (flagBits[flagBits.length - 4] == '0') {
                    rootView!!.findViewById<View>(R.id.yappa_menu_index)!!.visibility = View.GONE
                }
                if (flagBits[flagBits.length - 5] == '0') {
                    rootView!!.findViewById<View>(R.id.yappa_menu_home)!!.visibility = View.GONE
                }
                if (flagBits[flagBits.length - 6] == '0') {
                    rootView!!.findViewById<View>(R.id.btnThumbnail)!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Switches the viewer to single-page mode in portrait and tells the thumbnail list. After 100
     * ms it re-measures and re-places the container, and it closes an open strip unless the menu
     * is enabled with both the strip and the bottom menu hidden.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val viewer = viewerView
        if (viewer != null) {
            viewer.setSinglePageMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            viewerView!!.setContext(attachedActivity)
        }

        val list = thumbnailList
        if (list != null) {
            list.rewinding = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT

            // The list is rebuilt and its selection reapplied only when its counter reads 2.
            if (list.counter.get() == 2) {
                list.buildItems()
                list.applySelection()
            }

            // The delay lets the new configuration's layout settle before heights are measured.
            Handler(Looper.getMainLooper()).postDelayed({
                bottomMenuLayout!!.measure(-2, -2)
                thumbnailButton.measure(-2, -2)

                if (isMenuEnabled) {
                    if (!isThumbnailVisible && !isBottomMenuVisible) {
                        DisplayUtils.placeLayoutAt(
                            thumbnailContainer,
                            DisplayUtils.getUsableHeight(attachedActivity) -
                                DisplayUtils.getStatusBarHeight(attachedActivity) -
                                thumbnailButton.measuredHeight - thumbnailBottomSpace
                        )
                    } else {
                        setThumbnailLayoutVisible(false)

                        DisplayUtils.placeLayoutAt(
                            thumbnailContainer,
                            DisplayUtils.getUsableHeight(attachedActivity) - thumbnailButton.measuredHeight -
                                footerSpaceBottom - bottomMenuLayout!!.measuredHeight -
                                DisplayUtils.getStatusBarHeight(attachedActivity)
                        )
                    }
                } else {
                    setThumbnailLayoutVisible(false)

                    DisplayUtils.placeLayoutAt(
                        thumbnailContainer,
                        DisplayUtils.getUsableHeight(attachedActivity) -
                            DisplayUtils.getNavigationBarHeight(attachedActivity) - customFooterHeight -
                            thumbnailButton.measuredHeight - footerSpaceBottom
                    )
                }
            }, 100L)
        }
    }

    /**
     * Bookmarks a page for this edition; it does nothing unless the viewer has a current page. A
     * row counts as a match when media id is empty, the edition matches and the page number
     * matches. Only a new insert appends to bookmarkItems, updates the adapter and shows a
     * confirmation dialog.
     */
    fun addBookmark(page: Int, magazineIdText: String?) {
        if (viewerView!!.currentPage != null) {
            val insertedId: Int
            var isExisting = false
            val activity = requireActivity()
            val values = ContentValues()
            values.put("_media_id", "")
            values.put("_edition_id", magazineIdText)
            values.put("_page_no", page)

            // The page number is formatted into the SQL with %d, and only the media id and edition
            // id are bound through ? arguments.
            val selection = String.format(
                "%s = ? AND %s = ? AND %s = %d",
                "_media_id", "_edition_id", "_page_no", page
            )
            val selectionArgs = arrayOf("", magazineIdText.toString())

            BookmarkDb.instance(activity)
            val cursor = BookmarkDb.readDb
                .query("bookmarkLibs", null, selection, selectionArgs, null, null, null)

            if (cursor != null) {
                if (cursor.count != 0) {
                    isExisting = true
                }
                cursor.close()
            }

            // insertedId is 1 after a new row, 0 when the page was already bookmarked and -1 when
            // the insert failed; only 1 continues.
            if (!isExisting) {
                BookmarkDb.instance(activity)
                insertedId = if (BookmarkDb.writeDb.insert("bookmarkLibs", null, values) == -1L) {
                    -1
                } else {
                    1
                }
            } else {
                insertedId = 0
            }

            if (insertedId == 1) {
                val bookmarks = bookmarkItems
                BookmarkDb.instance(attachedActivity)
                // Reads the new row back to get its _id. If nothing is found, bookmark stays null
                // and a null is still appended.
                val dbQueryWhere = String.format(
                    "%s = ? AND %s = ? AND %s = %d",
                    "_media_id", "_edition_id", "_page_no", page
                )
                val dbQueryArgs = arrayOf("", magazineIdText.toString())
                val bookmarkCursor = BookmarkDb.readDb
                    .query("bookmarkLibs", null, dbQueryWhere, dbQueryArgs, null, null, null)

                var bookmark: Bookmark? = null
                if (bookmarkCursor != null) {
                    if (bookmarkCursor.count != 0) {
                        bookmarkCursor.moveToFirst()
                        bookmark = Bookmark()
                        bookmark.id = AppConfig.getCursorString(bookmarkCursor, "_id").toInt()
                        AppConfig.getCursorString(bookmarkCursor, "_media_id")
                        bookmark.editionId = AppConfig.getCursorString(bookmarkCursor, "_edition_id")
                        bookmark.pageNo = AppConfig.getCursorString(bookmarkCursor, "_page_no").toInt()
                    }
                    bookmarkCursor.close()
                }

                bookmarks.add(bookmark)
                addBookmarkButton!!.setImageResource(R.drawable.footer_bookmarkplus)
                if (bookmarkList!!.adapter != null) {
                    val adapter = bookmarkList!!.adapter as BookmarkAdapter
                    // The new row is the last item of the shared list, so its index is size − 1.
                    val insertIndex = bookmarks.size - 1
                    adapter.isUpdated = true
                    adapter.notifyItemInserted(insertIndex)
                }

                val builder = AlertDialog.Builder(attachedActivity)
                builder.setMessage("しおりに追加しました")
                    .setPositiveButton("OK", null)
                builder.create().show()
            }
        }
    }

    /**
     * true gives the button the open-strip bottom margin (footerSpace) and false the closed one
     * (footerSpaceBottom). The right margin is kept, and left and top are reset to 0.
     */
    fun setThumbnailMargins(z: Boolean) {
        val params = thumbnailButton.layoutParams as ViewGroup.MarginLayoutParams
        if (z) {
            params.setMargins(0, 0, params.rightMargin, footerSpace)
        } else {
            params.setMargins(0, 0, params.rightMargin, footerSpaceBottom)
        }
        thumbnailButton.layoutParams = params
    }

    /**
     * Animates the container's y from its current value to its closed position. The three cases
     * match the placement formulas in onCreateView and onConfigurationChanged: above the bottom
     * menu, above the bare bottom edge, or above the navigation bar and host footer.
     */
    fun createSlideUpAnimator(): ObjectAnimator {
        if (isMenuEnabled) {
            if (isBottomMenuVisible) {
                val container = thumbnailContainer
                val destY = DisplayUtils.getUsableHeight(attachedActivity) - bottomMenuLayout!!.measuredHeight -
                    DisplayUtils.getStatusBarHeight(attachedActivity) - thumbnailButton.measuredHeight - footerSpaceBottom
                return ObjectAnimator.ofFloat(container, "y", container.y, destY.toFloat())
            }
            val container = thumbnailContainer
            val destY = DisplayUtils.getUsableHeight(attachedActivity) -
                DisplayUtils.getStatusBarHeight(attachedActivity) - thumbnailButton.measuredHeight - thumbnailBottomSpace
            return ObjectAnimator.ofFloat(container, "y", container.y, destY.toFloat())
        }
        val container = thumbnailContainer
        val destY = DisplayUtils.getUsableHeight(attachedActivity) -
            DisplayUtils.getNavigationBarHeight(attachedActivity) - customFooterHeight -
            thumbnailButton.measuredHeight - footerSpaceBottom
        return ObjectAnimator.ofFloat(container, "y", container.y, destY.toFloat())
    }

    /**
     * Returns the raw Configuration orientation value; onCreateView compares it with 1.
     */
    fun getScreenOrientation(): Int {
        return requireActivity().resources.configuration.orientation
    }

    /**
     * Targets the open position, which leaves the container's full measured height visible above
     * the bottom menu, the bottom edge or the footer. For example, with the menu showing: 2000 −
     * 60 status − 400 container − 150 menu = 1390.
     */
    fun createSlideDownAnimator(): ObjectAnimator {
        if (isMenuEnabled) {
            if (isBottomMenuVisible) {
                val container = thumbnailContainer
                val destY = DisplayUtils.getUsableHeight(attachedActivity) -
                    DisplayUtils.getStatusBarHeight(attachedActivity) - thumbnailContainer.measuredHeight -
                    bottomMenuLayout!!.measuredHeight
                return ObjectAnimator.ofFloat(container, "y", container.y, destY.toFloat())
            }
            val container = thumbnailContainer
            val destY = DisplayUtils.getUsableHeight(attachedActivity) -
                DisplayUtils.getStatusBarHeight(attachedActivity) - thumbnailContainer.measuredHeight
            return ObjectAnimator.ofFloat(container, "y", container.y, destY.toFloat())
        }
        val container = thumbnailContainer
        val destY = DisplayUtils.getUsableHeight(attachedActivity) -
            DisplayUtils.getNavigationBarHeight(attachedActivity) - thumbnailContainer.measuredHeight -
            customFooterHeight + footerSpaceBottom - footerSpace
        return ObjectAnimator.ofFloat(container, "y", container.y, destY.toFloat())
    }

    /**
     * Adds a record of the current page to the shared history if a viewer exists, then always
     * finishes the activity. Both synchronized blocks use the same monitor; Kotlin monitors are
     * reentrant, so the inner block does not block.
     */
    fun finishViewer() {
        val viewer = viewerView
        if (viewer != null) {
            val history = PendingTasks.getInstance()
            val fragmentClass = javaClass
            val mid = magazineId
            val currentPageId = viewer.getCurrentPageID()
            synchronized(history) {
                val record = ViewerPageRecord(fragmentClass, mid, currentPageId)
                synchronized(history) {
                    // Recent viewer pages, newest first; the oldest is dropped once more than 30 are stored.
                    @Suppress("UNCHECKED_CAST")
                    val records = history.pages as LinkedList<ViewerPageRecord>
                    // The check runs before the insert, so the list can hold 31 records: with 31,
                    // one is removed and one added.
                    if (records.size > 30) {
                        records.removeLast()
                    }
                    records.addFirst(record)
                }
            }
        }
        requireActivity().finish()
    }

    /**
     * Returns false when it hid a visible panel and true when the panel was already hidden, so
     * callers can tell whether anything was closed.
     */
    fun hideLayoutPanel(panel: LinearLayout): Boolean {
        if (panel.visibility == View.VISIBLE) {
            panel.startAnimation(hideAnimation)
            panel.visibility = View.GONE
            overlayLayout.visibility = View.GONE
            return false
        }
        return true
    }

    /**
     * Publishes a Highlight to the host view model, with type as the edition id, offsetX as the
     * page number and offsetY as the topic id. It logs a double-tap analytics event only when
     * offsetY is non-null and autoidx is true, and does nothing without a highlightListener.
     */
    fun onHighlightNotice(type: String?, offsetX: Int, offsetY: String?, autoidx: Boolean) {
        val h = highlightListener
        if (h != null) {
            val viewer = h.viewer
            val log = Timber
            log.e("noticeHighlightCb , " + type + ", " + offsetX + ", " + offsetY + ", " + autoidx)
            val vm = viewer.viewModel
            log.e("noticeHighlightCb , " + type + ", " + offsetX + ", " + offsetY + ", " + autoidx)
            val highlight = Highlight(editionId = type, pageNumber = offsetX, topicId = offsetY, highlight = autoidx)
            vm.highlightSource.value = highlight
            if (offsetY != null && autoidx) {
                viewer.viewModel.logEvent(
                    AnalyticsEvent.VIEWER_DOUBLE_TAP,
                    offsetY
                )
            }
        }
    }

    /**
     * instance is cleared in onDestroy.
     */
    companion object {
        @JvmField
        var instance: ViewerFragment? = null

        /**
         * Sets only the left and right margins, zeroing top and bottom. Layouts whose params are
         * not margin params are left untouched.
         */
        @JvmStatic
        fun setLayoutMargins(layout: LinearLayout, left: Int, right: Int) {
            if (layout.layoutParams is ViewGroup.MarginLayoutParams) {
                (layout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, 0, right, 0)
                layout.requestLayout()
            }
        }
    }


    /**
     * Receives the edition index. With isFirstLoad true it fills the index and bookmark lists;
     * otherwise it queues thumbnail image loads once.
     */
    inner class ProductLoadCallback : Callback2 {
        var isFirstLoad = false
        var request: EditionLoadTask? = null

        /**
         * A null result is treated as an error and goes to onError.
         */
        override fun onResult(result: Any?) {
            if (result == null) {
                onError(Exception("Product XML Data is null"))
                return
            }

            // Holding loadState while checking isDestroyed keeps this result from being applied
            // during or after onDestroyView's flag change.
            synchronized(loadState) {
                if (!isDestroyed.get()) {
                    productData = result as ArticleIndex
                    loadState.set(1)

                    attachedActivity.runOnUiThread {
                        // The UI-thread block can run after the fragment is removed, so it checks
                        // isAdded again.
                        if (!isAdded) return@runOnUiThread
                        if (isFirstLoad) {
                            // First load: build index list + bookmarks
                            indexItems = ArrayList()
                            var count = thumbnailCount
                            // A thumbnailCount larger than the page count makes pages[i] throw; 0
                            // means all pages.
                            if (count == 0) count = productData!!.pages.size

                            for (i in 0 until count) {
                                val item = productData!!.pages[i]
                                item.selected = false
                                indexItems!!.add(item)
                            }
                            indexList!!.adapter = IndexAdapter(this@ViewerFragment, requireActivity(), indexItems)

                            val mediaId = magazineId
                            BookmarkDb.instance(requireActivity())

                            val selection = String.format(
                                "%s = ? AND %s = ?",
                                "_media_id",
                                "_edition_id"
                            )
                            // Loads every bookmark of this edition whose media id is empty, in the
                            // order the query returns them.
                            val selectionArgs = arrayOf("", mediaId.toString())

                            val cursor = BookmarkDb.readDb
                                .query("bookmarkLibs", null, selection, selectionArgs, null, null, null)

                            var bookmarks: ArrayList<Bookmark>? = null
                            var bookmark: Bookmark

                            if (cursor != null) {
                                if (cursor.count != 0) {
                                    cursor.moveToFirst()
                                    bookmarks = ArrayList()

                                    while (!cursor.isAfterLast) {
                                        bookmark = Bookmark()
                                        bookmark.id = AppConfig.getCursorString(cursor, "_id").toInt()
                                        AppConfig.getCursorString(cursor, "_media_id")
                                        bookmark.editionId = AppConfig.getCursorString(cursor, "_edition_id")
                                        bookmark.pageNo = AppConfig.getCursorString(cursor, "_page_no").toInt()
                                        bookmarks.add(bookmark)
                                        cursor.moveToNext()
                                    }
                                }
                                cursor.close()
                            }

                            val list = bookmarkItems
                            if (bookmarks != null) {
                                list.addAll(bookmarks)
                            }
                            bookmarkList!!.adapter = BookmarkAdapter(this@ViewerFragment, requireActivity(), list)
                        } else {
                            // Second pass: queue the page images for loading
                            if (loadState.get() != 2) {
                                loadState.set(2)

                                // Iterates from the last page down, so pageItems and imageRequests
                                // are in reverse page order.
                                for (i in productData!!.pages.size - 1 downTo 0) {
                                    val article = productData!!.pages[i]
                                    pageItems.add(article)

                                    val request = ImageRequest(
                                        (productData!!.pages[i]).thumbnailUrl,
                                        (productData!!.pages[i]).pageNumber
                                    )
                                    imageRequests.add(request)
                                }

                                serverRootUrl = Preferences.readString("ServerRootURL", "")

                                for (page in pageItems.indices) {
                                    val article = pageItems[page]
                                    // Pages without a thumbnail URL get no image task.
                                    if (article.thumbnailUrl != null) {
                                        val url = serverRootUrl + article.thumbnailUrl
                                        val id = cacheId
                                        fullImageUrl = url
                                        cacheId = id

                                        val task = ImageLoadTask(cacheId, fullImageUrl)
                                        val cb = BitmapLoadCallback(article)
                                        cb.imageTask = task
                                        task.addCallback(cb)

                                        PriorityWaitQueue.instance.enqueue(task, 90)
                                    }
                                }

                                isDestroyed.set(false)
                            }
                        }
                    }
                }
            }
            request = null
        }

        /**
         * While the fragment is alive, the same request is re-enqueued with 100; after destruction
         * the reference is dropped.
         */
        override fun onError(e: Exception) {
            synchronized(loadState) {
                if (!isDestroyed.get()) {
                    PriorityWaitQueue.instance.enqueue(request, 100)
                } else {
                    request = null
                }
            }
        }
    }

    /**
     * Callback for one page thumbnail; item identifies the page the bitmap belongs to.
     */
    inner class BitmapLoadCallback(val item: ArticleIndex.ArticleRef) : Callback2 {
        var imageTask: ImageLoadTask? = null
        /**
         * The value passed with the task each time onError re-enqueues it.
         */
        val retryDelay = AtomicInteger(90)

        /**
         * A null bitmap counts as an error. Once the view is destroyed, a delivered bitmap is
         * recycled and the task reference is dropped.
         */
        override fun onResult(result: Any?) {
            if (result == null) {
                onError(Exception("Bitmap is null"))
                return
            }

            synchronized(loadState) {
                if (!isDestroyed.get()) {
                    val id = cacheId
                    val pageNo = item.pageNumber
                    // A loaded image arriving while the fragment is still alive is not handled and fails here.
                    throw NullPointerException()
                }
                (result as Bitmap).recycle()
                imageTask = null
            }
        }

        /**
         * While the fragment is alive, the same image task is re-enqueued; after destruction the
         * task reference is dropped and nothing is retried.
         */
        override fun onError(e: Exception) {
            synchronized(loadState) {
                if (!isDestroyed.get()) {
                    val task = imageTask
                    if (task != null) {
                        PriorityWaitQueue.instance.enqueue(task, retryDelay.get())
                    }
                } else {
                    imageTask = null
                }
            }
        }
    }
}
