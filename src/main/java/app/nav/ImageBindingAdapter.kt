package app.nav

import android.widget.ImageView
import android.widget.TextView
import app.domain.TextSize
import com.pelnetia.shimbun.android.R

/** Binding adapters the article-detail bindings call; a null size leaves the view as it is. */
object ImageBindingAdapter {

    @JvmStatic
    fun setTextSize(view: TextView, textSize: TextSize?) {
        textSize?.let { view.textSize = it.sizeBody }
    }

    @JvmStatic
    fun applyTextSize(view: TextView, textSize: TextSize?) = setTextSize(view, textSize)

    /** Loads [url] into [view] over the plain placeholder; [crop] as in [loadImage]. */
    @JvmStatic
    fun bindImageUrl(view: ImageView, url: String?, crop: Boolean) = view.loadImage(url, R.drawable.placeholder_image, crop)
}
