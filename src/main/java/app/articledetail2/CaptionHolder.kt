/*
 * Binds an ArticleBodyText item into a plain text row with the view model and lifecycle owner
 * attached, then applies the shared text style. Other body subtypes return early, leaving the row
 * as it was.
 */
package app.articledetail2

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ArticleDetailViewModel
import app.databinding.ViewModelTextBaseBinding
import app.nav.applyTextStyle
import app.settings.model.ArticleBody

class CaptionHolder(val binding: ViewModelTextBaseBinding) : RecyclerView.ViewHolder(binding.root),
    DetailItemBinder {

    override fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: ArticleDetailViewModel,
        item: ArticleBody,
        listener: BodyClickCallback
    ) {
        // Any other subtype returns before the binding is changed.
        if (item !is ArticleBody.ArticleBodyText) return

        binding.lifecycleOwner = lifecycleOwner
        binding.setViewModel(viewModel)
        binding.textView.text = item.text

        binding.textView.applyTextStyle()
    }
}
