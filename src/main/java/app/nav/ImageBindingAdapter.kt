package app.nav

import android.widget.TextView
import app.domain.TextSize

/** Binding adapters the article-detail bindings call; a null size leaves the view as it is. */
object ImageBindingAdapter {

    @JvmStatic
    fun setTextSize(view: TextView, textSize: TextSize?) {
        textSize?.let { view.textSize = it.sizeBody }
    }

    @JvmStatic
    fun applyTextSize(view: TextView, textSize: TextSize?) = setTextSize(view, textSize)
}
