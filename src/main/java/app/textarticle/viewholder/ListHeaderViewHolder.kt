package app.textarticle.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextViewBindingBase

/** Page header row of the text article list. */
class ListHeaderViewHolder(val binding: TextViewBindingBase) : RecyclerView.ViewHolder(binding.root)
