/*
 * Plain holder for the related-articles divider row, which is never bound.
 */
package app.articledetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ArticleDetailHeadlineViewHolder(view: View) : RecyclerView.ViewHolder(view)
