/*
 * Bare holder returned for view types with no matching layout.
 */
package app.articledetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
