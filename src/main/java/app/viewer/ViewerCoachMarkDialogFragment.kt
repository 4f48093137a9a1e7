/*
 * Shows the viewer coach mark as a full-screen transparent dialog: a horizontally paging list of
 * ViewerCoachMarkPage cards with prev and next icons, a tab strip as page indicator, and a focus
 * circle over the thumbnail button spot. onCreateDialog inflates the binding and wires everything.
 * The scroll listener turns accumulated scroll into pagePosition, which drives updateNavigation
 * and updateFocusView. A one-shot layout listener fills visibleRect, which updateFocusView reads
 * as the circle's center. Page and scroll offset survive recreation through the saved Bundle, and
 * portrait is locked while the dialog is open and released on dismiss.
 */
package app.viewer

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.compat.api.ImageDecoderWindowCompat
import app.databinding.FocusViewBinding
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.viewer.ViewerFragment
import androidx.fragment.app.DialogFragment
import kotlin.math.abs
import kotlin.math.sin

class ViewerCoachMarkDialogFragment : DialogFragment() {

    /**
     * Falls back to 0 when the window service is unavailable.
     */
    private val screenWidth by lazy {
        with(requireContext().getSystemService(Context.WINDOW_SERVICE) as? WindowManager) {
            this ?: return@lazy 0

            val size = Point()
            defaultDisplay.getSize(size)

            return@lazy size.x
        }
    }

    /**
     * Shared target area for the focus circle, filled once after the first layout. It stays empty
     * until then, so a circle drawn earlier is centered at 0,0.
     */
    private val visibleRect: Rect = Rect()

    var pagePosition: Int = INITIAL_POSITION
    /**
     * Sum of every horizontal dx the scroll listener has seen, in pixels, i.e. the list's scroll
     * offset; it is saved and restored with the page.
     */
    private var scrollX: Float = 0f

    /**
     * Assigned in onCreateDialog; every method touching binding relies on that having run first.
     */
    lateinit var binding: FocusViewBinding

    /**
     * Forces portrait before the content shows, so page widths do not change while the coach mark
     * is open.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // 画面縦向きに固定
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // キャンセル可能にする
        isCancelable = true
        // Both the fragment flag and the dialog's own flag are set, so the dialog can be cancelled
        // and dismissed by the user.
        dialog?.setCancelable(true)

        // The visible content comes from setContentView in onCreateDialog, so the default view is
        // returned here.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with (outState) {
            putInt(BUNDLE_POSITION, pagePosition)
            putFloat(BUNDLE_SCROLL_X, scrollX)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Restores free rotation on the activity, then on the viewer's activity. This requires
        // targetFragment to be a ViewerFragment, since it is cast without a check.
        super.onDismiss(dialog)

        // 画面回転ブロックを解除
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        // 画面回転ブロックを解除
        (targetFragment as ViewerFragment).viewerDelegate?.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return Dialog(context).apply {
            // ActionBarなしにする
            window?.requestFeature(Window.FEATURE_NO_TITLE)

            // コンテンツの設定
            binding = androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.fragment_dialog_news_coach_mark, null, false, null)
            setContentView(binding.root)

            // ウィンドウの設定
            window?.run {
                // 背景の暗幕剥がし
                setDimAmount(0f)
                // ウィンドウ背景を透明にする
                setBackgroundDrawableResource(android.R.color.transparent)
                // ウィンドウサイズ
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // ステータスバーを半透明にする
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoderWindowCompat.applyShortEdgeCutoutMode(attributes)
                }
            }

            // データの復元
            savedInstanceState?.let {
                // Restores the values written by onSaveInstanceState before the listeners and
                // first updates below read them.
                pagePosition = it.getInt(BUNDLE_POSITION)
                scrollX = it.getFloat(BUNDLE_SCROLL_X)
            }

            // The PagerSnapHelper attached at the end makes flings settle on whole pages, so
            // scrollX rests near multiples of the list width.
            binding.recyclerView.adapter = CoachMarkAdapter(::onButtonClick)
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollX += dx

                    val prevPagePosition = pagePosition
                    pagePosition = (scrollX / this@ViewerCoachMarkDialogFragment.screenWidth + 0.5f).toInt()
                    // The +0.5 rounds to the nearest page and also shifts the sine phase. With
                    // width 1080: scrollX 0 gives 0.5, page 0, alpha 1; scrollX 270 gives 0.75,
                    // alpha about 0.71; scrollX 540 gives 1.0, page 1, alpha 0. So the circle is
                    // full at rest and vanishes midway between pages.
                    val position = scrollX / binding.recyclerView.width + 0.5f
                    pagePosition = position.toInt()

                    // 0～0.5～1～0.5～0... と繰り返す値を算出
                    val focusAlpha = abs(sin(position * Math.PI).toFloat())

                    // Navigation refreshes only when the rounded page changes, but the focus
                    // circle redraws on every scroll step, so it shrinks and grows with the swipe.
                    if (prevPagePosition != pagePosition) {
                        updateNavigation()
                    }

                    updateFocusView(focusAlpha)
                }
            })

            // nextタップで次のページへ
            binding.iconNext.setOnClickListener {
                // No clamping is needed here, because updateNavigation hides next on the last page
                // and prev on the first.
                binding.recyclerView.smoothScrollToPosition(pagePosition + 1)
            }

            // prevタップで前のページへ
            binding.iconPrev.setOnClickListener {
                binding.recyclerView.smoothScrollToPosition(pagePosition - 1)
            }

            // tabLayout の子を取得してdisableタッチに
            for (page in ViewerCoachMarkPage.values()) binding.tabLayout.run { addTab(newTab(), tabCount == 0) }

            // One tab is added per page, with only the first one selected. The touch listeners
            // then consume every touch on the tab views, so the selection follows only
            // updateNavigation.
            val viewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
            val tabsCount = viewGroup.childCount
            for (i in 0 until tabsCount) {
                val vg = viewGroup.getChildAt(i)
                vg.setOnTouchListener { _, event -> true }
            }

            // Runs before layout, while visibleRect is still empty; the layout listener repeats it
            // once the rect is known.
            updateFocusView(1F)
            updateNavigation()

            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed on the first call, so the rect is computed only once.
                    v?.removeOnLayoutChangeListener(this)

                    binding.root.getGlobalVisibleRect(visibleRect)
                    val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_btn_thumbnail_on_viewer)
                    // デバイスピクセルに変換
                    val space = (8 * Resources.getSystem().displayMetrics.density).toInt()
                    // Places a drawable-sized box 8dp in from the bottom-right corner of the root.
                    // For example, root right 1080 and bottom 1920, density 3 (space 24), drawable
                    // 96x96: the box is left 960, top 1800, right 1056, bottom 1896, centered at
                    // 1008,1848.
                    visibleRect.bottom -= space
                    val h = drawable?.intrinsicHeight ?: 0
                    visibleRect.top = visibleRect.bottom - h
                    visibleRect.right -= space
                    val w = drawable?.intrinsicWidth ?: 0
                    visibleRect.left = visibleRect.right - w

                    updateFocusView(1F)
                }
            })

            // RecyclerView にスナップヘルパーを設定
            PagerSnapHelper().apply { attachToRecyclerView(binding.recyclerView) }
        }
    }

    private fun onButtonClick(page: ViewerCoachMarkPage) {
        // The last page's button closes the dialog; any earlier page's button scrolls to the next
        // page.
        if (page.ordinal >= ViewerCoachMarkPage.values().size - 1) {
            dismiss()
        } else {
            binding.recyclerView.smoothScrollToPosition(page.ordinal + 1)
        }
    }

    /**
     * focus viewを更新
     */
    private fun updateFocusView(alpha: Float) {
        var hasFocus = false

        // getOrNull yields null for a position past the pages, which hides the circle the same way
        // a page without focus does.
        val item = ViewerCoachMarkPage.values().getOrNull(pagePosition)
        if (item != null && item.focusEnabled) hasFocus = true

        // Radius is 60dp in pixels scaled by alpha. For example, density 2 gives 120px, and alpha
        // 0.5 draws 60px around the center of visibleRect.
        if (hasFocus) {
            // デバイスピクセルに変換
            val radius = (60 * Resources.getSystem().displayMetrics.density).toInt() * alpha
            with(binding.focusView) {
                this.radius = radius
                center.set(visibleRect.exactCenterX(), visibleRect.exactCenterY())
                invalidate()
            }
        } else {
            with(binding.focusView) {
                this.radius = 0F
                center.set(0F, 0F)
                invalidate()
            }
        }
    }

    /**
     * ナビゲーションを更新
     */
    private fun updateNavigation() {
        // With three pages, next shows on pages 0 and 1, and prev shows on pages 1 and 2.
        binding.iconNext.visibility = if (pagePosition < ViewerCoachMarkPage.values().size - 1) View.VISIBLE else View.GONE
        binding.iconPrev.visibility = if (pagePosition <= 0) View.GONE else View.VISIBLE
        binding.tabLayout.getTabAt(pagePosition)?.select()
    }

    companion object {
        private val INITIAL_POSITION = 0
        /**
         * Bundle keys shared by onSaveInstanceState and the restore step in onCreateDialog.
         */
        private const val BUNDLE_POSITION = "bundle_position"
        private const val BUNDLE_SCROLL_X = "bundle_scroll_x"
    }
}
