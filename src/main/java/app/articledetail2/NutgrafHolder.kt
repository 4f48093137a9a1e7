/*
 * Binds an ArticleBodyNutgraf item's text into a row with the view model and lifecycle owner
 * attached, then applies the shared text style. Other body subtypes return early and leave the row
 * as it was.
 */
package app.articledetail2

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ArticleDetailViewModel
import app.databinding.CommentBaseBinding
import app.nav.applyTextStyle
import app.settings.model.ArticleBody

class NutgrafHolder(val binding: CommentBaseBinding) : RecyclerView.ViewHolder(binding.root),
    DetailItemBinder {

    override fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: ArticleDetailViewModel,
        item: ArticleBody,
        listener: BodyClickCallback
    ) {
        // Any other subtype returns before the binding is changed.
        if (item !is ArticleBody.ArticleBodyNutgraf) return

        binding.lifecycleOwner = lifecycleOwner
        binding.article = viewModel
        binding.textView.text = item.nutgraf

        binding.textView.applyTextStyle()
    }
}
