/*
 * Shows one shelf's rows. items holds packages, a promotion banner and any other object for the
 * footer, and each item's class picks the layout. The layout id doubles as the view type, so
 * onCreateViewHolder inflates it directly with data binding. onBindViewHolder then fills the row
 * according to the binding's class. Clicks are reported to the TalbetixActionListener.
 */
package app.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ActionClickListener
import app.databinding.ButtonImageBindingBase
import app.databinding.ItemNewsLeadBaseBinding
import app.databinding.ListItemBindingBase
import com.bumptech.glide.Glide
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.model.TalbetixPackage
import com.pelnetia.shimbun.model.TopPromotionInfo

/** Rows of one shelf: the promotion banner, the packages (open, download progress, delete) and the footer button. */
class LibraryAdapter(private val listener: TalbetixActionListener) : RecyclerView.Adapter<LibraryAdapter.Holder>() {

    /**
     * Nothing here notifies the adapter, so callers that change this list must.
     */
    val items: MutableList<Any> = mutableListOf()

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is neither a package nor a promotion, such as a footer marker, gets the footer
     * layout.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TalbetixPackage -> R.layout.item_paper_select_item
        is TopPromotionInfo -> R.layout.item_top_promotion_info
        else -> R.layout.item_full_talbetix_info
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The branch follows the binding's class, which matches the item's type only because the
        // view type came from that item.
        when (val binding = holder.binding) {
            is ListItemBindingBase -> {
                val talbetixPackage = item as TalbetixPackage
                binding.titleText.text = talbetixPackage.contentsTitle
                binding.progressBar.progress = talbetixPackage.downloadProgress
                binding.progressLabel.text = "${talbetixPackage.downloadProgress}%"
                // The progress container shows only while a download runs and the delete button
                // only once the package is downloaded. Both are set on every bind because rows are
                // recycled.
                binding.container.visibility = if (talbetixPackage.inProgress) View.VISIBLE else View.GONE
                binding.deleteButton.visibility = if (talbetixPackage.downloaded) View.VISIBLE else View.GONE
                binding.deleteButton.setOnClickListener { listener.onPackageDeleted(talbetixPackage) }
                binding.root.setOnClickListener { listener.onPackageOpened(talbetixPackage) }
            }
            is ItemNewsLeadBaseBinding -> {
                val info = item as TopPromotionInfo
                binding.title.text = info.title
                binding.lead.text = info.lead
                binding.text.text = info.text
                Glide.with(binding.image).load(info.imageUrl).into(binding.image)
                binding.root.setOnClickListener { listener.onPromotionClick(info) }
            }
            is ButtonImageBindingBase -> binding.button.setOnClickListener(ActionClickListener(4, listener))
        }
    }
}
