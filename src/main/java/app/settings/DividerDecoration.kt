/*
 * Draws a horizontal divider under selected rows of a settings list, deciding per row from the
 * adapter's view types. getItemOffsets reserves the divider's height beneath each chosen row, and
 * onDraw paints the divider into that band, so both rely on the same shouldDrawDivider test. The
 * bounds rect is reused for every child in each draw pass.
 */
package app.settings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.pelnetia.shimbun.android.R
import kotlin.math.roundToInt

/**
 * @param showLastDivider true にした場合アイテムの最後にも区切り線を表示する
 */
class DividerDecoration(
    private val showLastDivider: Boolean,
    context: Context,
) : RecyclerView.ItemDecoration() {

    /**
     * The !! throws at construction if the drawable cannot be loaded.
     */
    private val divider: Drawable = AppCompatResources.getDrawable(context, R.drawable.divider_simple_list)!!
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (shouldDrawDivider(view, parent)) divider.intrinsicHeight else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Int
        val right: Int

        // With clipToPadding, dividers stay inside the padded area; otherwise they span the full
        // width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (shouldDrawDivider(child, parent)) {
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding translationY keeps the divider attached to rows that are moving in an
                // animation.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }

        canvas.restore()
    }

    private fun shouldDrawDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return false

        // For the last item (position + 1 equals itemCount), a divider appears only when
        // showLastDivider is set.
        if (showLastDivider && adapter.itemCount == position + 1) {
            return true
        }

        // Between rows there is no divider next to a category (type 1) on either side, nor between
        // two independent text items (type 4); for example, text (2) followed by text (2) gets
        // one, but text (2) followed by category (1) does not.
        return if (adapter.itemCount <= position + 1) {
            false
        } else {
            val currentType = adapter.getItemViewType(position)
            val nextType = adapter.getItemViewType(position + 1)
            // 4: 独立したテキスト項目, 1: カテゴリ
            (currentType != 4 || nextType != 4) &&
                currentType != 1 &&
                nextType != 1
        }
    }
}
