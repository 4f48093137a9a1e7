/*
 * Routes a tap to one of three callbacks chosen by layoutChildId. Code 0 reads the media callback
 * from a MediaListHolder's listener bundle, 1 treats layoutAction itself as the media callback,
 * and any other value as a SettingItem.TextItem callback. The third argument is cast to the
 * matching item type. Mismatched arguments fail with ClassCastException only on tap, not at
 * construction.
 */
package app.articledetail2

import android.view.View
import app.settings.model.ArticleDetailMediaBase
import app.settings.model.SettingItem as SettingsItem
import com.pelnetia.shimbun.model.ArticleDetailMediaImage

/**
 * Shared click listener; [layoutChildId] selects which kind of target is held in
 * [layoutAction] and which item is passed on.
 */
class DetailClickListener(private val layoutAction: Any, private val layoutChildId: Int, private val binding: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // DetailMediaAdapter uses code 1, passing its media lambda and an ArticleDetailMediaImage.
        when (layoutChildId) {
            0 -> {
                (layoutAction as MediaListHolder).listener.mediaClickListener
                    .invoke((binding as ArticleDetailMediaImage))
            }
            1 -> {
                // Generic types are erased, so this cast only checks that layoutAction is a
                // one-argument function.
                @Suppress("UNCHECKED_CAST")
                (layoutAction as ((ArticleDetailMediaBase) -> Unit))
                    .invoke((binding as ArticleDetailMediaImage))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (layoutAction as (SettingsItem.TextItem) -> Unit).invoke((binding as SettingsItem.TextItem))
            }
        }
    }
}
