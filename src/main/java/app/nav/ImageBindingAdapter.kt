package app.nav

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import app.data.local.AppEnvironment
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

    /** The title shrinks to fit its box when the box has a fixed size. */
    @JvmStatic
    fun fitTitle(view: TextView) =
        TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

    /** The eyecatch images in [eyecatch] are at most [height] px high (their width follows the aspect ratio). */
    @JvmStatic
    fun setContainerHeight(eyecatch: View, height: Int) {
        (eyecatch as? ViewGroup)?.children?.filterIsInstance<ImageView>()?.forEach {
            it.adjustViewBounds = true
            it.maxHeight = height
        }
    }

    @JvmStatic
    fun loadImage(image: ImageView, source: String) = image.loadImage(source, false)

    @JvmStatic
    fun loadImage(image: ImageView, url: String?, placeholder: Int, thumbnail: Boolean) = image.loadImage(url, placeholder, thumbnail)

    @JvmStatic
    fun bindImageUrl(image: ImageView, url: String?, thumbnail: Boolean) = image.loadImage(url, thumbnail)

    @JvmStatic
    fun loadThumbnail(image: ImageView, url: String?, thumbnail: Boolean) = image.loadImage(url, thumbnail)

    @JvmStatic
    fun setReadState(view: TextView, read: Boolean) = view.setRead(read)

    @JvmStatic
    fun applyDeviceStatus(view: View, appEnvironment: AppEnvironment) = view.applyDeviceStatus(appEnvironment)
}
