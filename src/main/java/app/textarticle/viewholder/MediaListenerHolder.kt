package app.textarticle.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TalbetixItemBaseBinding

/** Article row of the text article list (title and share button). */
class MediaListenerHolder(val binding: TalbetixItemBaseBinding) : RecyclerView.ViewHolder(binding.root)
