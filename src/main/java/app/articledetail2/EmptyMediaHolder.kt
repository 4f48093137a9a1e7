/*
 * Holder around an empty View that DetailMediaAdapter uses for media that are neither images nor
 * movies.
 */
package app.articledetail2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyMediaHolder(view: View) : RecyclerView.ViewHolder(view)
