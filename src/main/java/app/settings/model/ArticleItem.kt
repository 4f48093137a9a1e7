/*
 * Models article list entries; the only case holds layout, content, media, open behaviour and read
 * state, and a second constructor builds a link-only entry with an empty articleId.
 */
package app.settings.model

import app.domain.ArticleLayout
import app.domain.OpenMethod
import java.util.Date

sealed class ArticleItem {
    // 記事形式データ
    data class ArticleItemArticle constructor(
        val layout: ArticleLayout,
        val articleId: String,
        val title: String?,
        val body: String?,
        val imageUrl: String?,
        val thumbUrl: String?,
        val dateTime: Date?,
        val hasMovie: Boolean,
        val url: String?,
        val openMethod: OpenMethod?,
        val read: Boolean
    ) : ArticleItem(), ArticleElement {
        /**
         * Declared in the body, so equals, hashCode and copy ignore it.
         */
        val itemStyle = ArticleItemStyle.BLACK_LINE
        /**
         * Also outside the constructor, so it is excluded from equality, and a copy starts
         * unselected.
         */
        var selected: Boolean = false // 記事状態のうち　選択状態/非選択状態

        constructor(
            layout: ArticleLayout,
            title: String?,
            url: String?,
            openMethod: OpenMethod?,
        ) : this(
            layout = layout,
            articleId = "",
            title = title,
            body = null,
            imageUrl = null,
            thumbUrl = null,
            dateTime = null,
            hasMovie = false,
            url = url,
            openMethod = openMethod,

            // 既読未読(=read)にはとりあえず false で設定．
            read = false
        ) {
        }

    }
}
