/*
 * Bare holder for one choice row view, adding no state or behaviour.
 */
package app.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view)
