package app.articledetail2

import androidx.lifecycle.LifecycleOwner
import app.articledetail.ArticleDetailViewModel
import app.settings.model.ArticleBody

/**
 * Common bind contract for the article-body row holders. Each holder here receives any ArticleBody
 * and fills itself only for the subtype it handles.
 */
interface DetailItemBinder {
    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: ArticleDetailViewModel,
        item: ArticleBody,
        listener: BodyClickCallback
    )
}
