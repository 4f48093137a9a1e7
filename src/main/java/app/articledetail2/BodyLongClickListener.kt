package app.articledetail2

import android.view.View

/** Long presses on a body row are taken by the row (the selectable text handles its own). */
class BodyLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}
