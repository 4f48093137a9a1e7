package app.articledetail2

import app.settings.model.ArticleDetailMediaBase

/**
 * Bundles the body-link callback and the media-tap callback. MediaListHolder passes the media one
 * to its DetailMediaAdapter.
 */
data class DetailMainListenerHolder(
    val bodyClickListener: BodyClickCallback,
    val mediaClickListener: (ArticleDetailMediaBase) -> Unit
)
