/*
 * Binds an ArticleBodyLink into a row: title, view model and lifecycle owner, a click that calls
 * the given callback, no divider and no bottom margin. It also forwards touches on the title to
 * the row and sets a long-click handler. Any other body subtype returns before anything is
 * touched.
 */
package app.articledetail2

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ArticleDetailViewModel
import app.databinding.ArticleDetailBaseBinding
import app.nav.applyTextStyle
import app.settings.model.ArticleBody

class BodyTextHolder(val binding: ArticleDetailBaseBinding) : RecyclerView.ViewHolder(binding.root),
    DetailItemBinder {

    override fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: ArticleDetailViewModel,
        item: ArticleBody,
        listener: BodyClickCallback
    ) {
        if (item !is ArticleBody.ArticleBodyLink) return

        binding.lifecycleOwner = lifecycleOwner
        binding.article = viewModel
        binding.titleView.text = item.title
        // Code 0 makes BodyClickListener cast its arguments to BodyClickCallback and
        // ArticleBodyLink, matching what is passed here.
        binding.root.setOnClickListener(BodyClickListener(listener, 0, item))
        binding.dividerView.visibility = View.GONE
        (binding.container.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0

        binding.titleView.applyTextStyle()

        // Code 0 hands each title touch to the root's onTouchEvent and returns false, so taps on
        // the title also trigger the root's click and long-click handlers.
        binding.titleView.setOnTouchListener(TouchListener(0, this))
        binding.root.setOnLongClickListener(BodyLongClickListener())
    }
}
