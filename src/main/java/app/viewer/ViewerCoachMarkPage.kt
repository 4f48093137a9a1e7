/*
 * Lists the coach mark pages in display order, each with an icon, a text and whether the focus
 * circle shows. Only the first page enables the circle, and the last page's button closes the
 * dialog.
 */
package app.viewer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelnetia.shimbun.android.R

enum class ViewerCoachMarkPage(@DrawableRes val iconRes: Int, @StringRes val bodyRes: Int, val focusEnabled: Boolean) {
    PAGE1(R.drawable.drawable_btn_thumbnail_on_viewer, R.string.label_viewer_coach_mark_body_1, true),
    PAGE2(R.drawable.ic_pinch, R.string.label_viewer_coach_mark_body_2, false),
    PAGE3(R.drawable.ic_doubletap, R.string.label_viewer_coach_mark_body_3, false),
}
