/*
 * Header part of an article detail: title, optional credit and date, image and movie lists, and a
 * flag for showing the date.
 */
package app.settings.model

import com.pelnetia.shimbun.model.ArticleDetailMediaImage
import java.util.Date

data class ArticleDetailMain(
    val title: String,
    val credit: String? = null,
    val dateTime: Date? = null,
    val images: List<ArticleDetailMediaImage>,
    val movies: List<ArticleDetailMediaMovie>,
    val memmei: String?,
    val isDatetimeVisible: Boolean
): ArticleElement
