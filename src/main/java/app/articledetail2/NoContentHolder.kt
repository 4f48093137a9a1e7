/*
 * Holder for a FrameLayoutBinding root, with no binding logic of its own.
 */
package app.articledetail2

import androidx.recyclerview.widget.RecyclerView

import app.databinding.FrameLayoutBinding

class NoContentHolder(val binding: FrameLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
