package app.nav

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.data.local.AppEnvironment
import com.bumptech.glide.Glide
import com.pelnetia.shimbun.android.R

/** Loads [url] with Glide, [placeholder] while loading or when the url is null; a thumbnail is cropped to the view. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int, thumbnail: Boolean) {
    val request = Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
    (if (thumbnail) request.centerCrop() else request.fitCenter()).into(this)
}

fun ImageView.loadImage(url: String?, thumbnail: Boolean) =
    loadImage(url, if (thumbnail) R.drawable.news_no_img_medium else R.drawable.news_no_img_large, thumbnail)

/** On a tablet the row gets the side margins of the news lists. */
fun View.applyDeviceStatus(appEnvironment: AppEnvironment) {
    val side = if (appEnvironment.isTablet) resources.getDimensionPixelSize(R.dimen.margin_item_news_16dp) else 0
    setPadding(side, paddingTop, side, paddingBottom)
}

/** A read article's title is dimmed. */
fun TextView.setRead(read: Boolean) {
    alpha = if (read) 0.5f else 1f
}

/** Article text can be selected (and copied); the row still gets the taps through its touch listener. */
fun TextView.applyTextStyle() {
    setTextIsSelectable(true)
}

/** Shown when [visible], gone otherwise. */
fun View.setVisibilityFlag(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The page fragment the pager shows now: the fragment pager adapters give only the primary page a visible menu. */
val androidx.viewpager.widget.ViewPager.currentFragment: androidx.fragment.app.Fragment?
    get() = (0 until childCount).mapNotNull { runCatching { androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(getChildAt(it)) }.getOrNull() }
        .firstOrNull { it.isMenuVisible }

/** Enables or disables [view] (the web view's back and forward texts follow its history). */
fun setEnabledState(view: View, enabled: Boolean) {
    view.isEnabled = enabled
}

/** Offers [link] with [subject] to the apps that can send text, through the system chooser. */
fun Activity.share(link: String, subject: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, link)
    startActivity(Intent.createChooser(send, subject))
}

/** Runs [listener] with this button on each click. */
fun Button.setClickListener(listener: (Button) -> Unit) {
    setOnClickListener { listener(this) }
}
