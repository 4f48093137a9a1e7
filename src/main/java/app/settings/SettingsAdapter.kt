/*
 * Shows SettingItem values as rows, mapping each item kind to a view type number and a layout. The
 * numbers in getItemViewType must match the cases in onCreateViewHolder and the numbers
 * DividerDecoration checks (1 for categories, 4 for independent text). Callers fill the public
 * items list directly, and binding passes each holder its item and the shared click callback.
 */
package app.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.nav.inflate
import app.settings.model.SettingItem
import app.settings.viewholder.CategoryViewHolder
import app.settings.viewholder.IndependentTextViewHolder
import app.settings.viewholder.SwitchViewHolder
import app.settings.viewholder.TextViewHolder
import com.pelnetia.shimbun.android.R

class SettingsAdapter(
    private val onSettingItemClickListener: (SettingItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<SettingItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SettingItem.Category -> 1
        is SettingItem.TextItem -> 2
        is SettingItem.SwitchItem -> 3
        is SettingItem.IndependentTextItem -> 4
    }

    /**
     * Holders that do not implement SettingItemBinder are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SettingItemBinder)?.bind(items[position], onSettingItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> CategoryViewHolder(parent.inflate(R.layout.item_setting_category))
            2 -> TextViewHolder(parent.inflate(R.layout.item_setting_text))
            3 -> SwitchViewHolder(parent.inflate(R.layout.item_setting_switch))
            // Independent text reuses the plain text layout; only its holder differs.
            4 -> IndependentTextViewHolder(parent.inflate(R.layout.item_setting_text))
            else -> throw IllegalStateException()
        }
    }
}
