/*
 * Builds one pager page per image, and each page's root view serves as the page key. Every page
 * gets the same gesture callback, so taps and zoom changes on any image reach the fragment.
 */
package com.pelnetia.shimbun.ui.imagemodal

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.databinding.ImageModalBindingBase as ItemImageModalBinding
import app.nav.inflate
import app.nav.loadImage
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.model.ArticleDetailMediaImage

class ImageModalPagerAdapter(
    private val images: List<ArticleDetailMediaImage>,
    private val gestureCallback: GestureHandlingView.GestureCallback
) : PagerAdapter() {
    override fun getCount(): Int = images.size
    /**
     * Works because instantiateItem returns the root view itself as the key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (`object` as? View)?.let(container::removeView)
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = container.inflate<ItemImageModalBinding>(R.layout.item_image_modal)
        binding.gestureView.gestureCallback = gestureCallback
        // Uses the same originUrl that the fragment reads when tracking a page view.
        binding.placeholderImage.loadImage(images[position].originUrl, false)
        container.addView(binding.root)
        return binding.root
    }
}
