/*
 * Sets up a media list row once, when the holder is created. It attaches a DetailMediaAdapter that
 * gets the bundle's media callback and draws dividers between items. It also gives the header
 * switcher fade animations and a click action. The public listener bundle is also what
 * DetailClickListener reads under code 0. The adapter is kept only as the list's adapter property,
 * and nothing here fills its items.
 */
package app.articledetail2

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ActionClickListener
import app.databinding.ArticleDetailBaseBinding3
import com.pelnetia.shimbun.android.R

class MediaListHolder(
    val binding: ArticleDetailBaseBinding3,
    val listener: DetailMainListenerHolder
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val context = binding.root.context

        // Created once per holder, so each holder has its own adapter and items list.
        val adapter = DetailMediaAdapter(listener.mediaClickListener)

        binding.articleDetailMediaList.apply {
            this.adapter = adapter

            // HORIZONTAL suits a horizontally scrolling list and draws a divider between
            // neighbouring items. If the drawable cannot be loaded, the theme's default list
            // divider stays in use.
            val divider = DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL)
            AppCompatResources.getDrawable(context, R.drawable.divider_media_list)?.let {
                divider.setDrawable(it)
            }
            addItemDecoration(divider)
        }

        // Animations are set once here, so every later switch on this row fades.
        binding.includeHeader.switcher.setInAnimation(context, R.anim.article_detail_caption_fade_in)
        binding.includeHeader.switcher.setOutAnimation(context, R.anim.article_detail_caption_fade_out)
        binding.includeHeader.switcher.setOnClickListener(
            ActionClickListener(
                1,
                binding.includeHeader.switcher
            )
        )
    }
}
