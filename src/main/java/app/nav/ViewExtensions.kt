package app.nav

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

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

/** Loads [url] with Glide; [placeholder] shows while loading and on failure; [crop] fills the view (centre crop). */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int, crop: Boolean) {
    val request = Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
    (if (crop) request.centerCrop() else request.fitCenter()).into(this)
}

/** Runs [listener] with this button on each click. */
fun Button.setClickListener(listener: (Button) -> Unit) {
    setOnClickListener { listener(this) }
}
