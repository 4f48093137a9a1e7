/*
 * Shows the images passed through navigation arguments in a swipeable pager that opens on the
 * selected image, with a page counter and a caption for the current page. The pager adapter gets a
 * gesture callback: a tap shows or hides the header and caption area, and zooming turns paging
 * off. Each page selection records a screen view and refreshes the counter and caption. The close
 * button and the back key both remove the fragment in the overlay container, and text size updates
 * from the view model redraw the current page info.
 */
package com.pelnetia.shimbun.ui.imagemodal

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.analytics.AdobeProperty
import app.databinding.ImageModalBinding as FragmentImageModalBinding
import app.imagemodal.ImageModalFragmentArgs
import app.imagemodal.ImageModalViewModel
import app.imagemodal.LoadTextSizeCoroutine
import kotlinx.coroutines.launch
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R
import kotlin.math.max
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImageModalFragment : Fragment() {

    companion object {
        const val DEFAULT_PAGE = 0
    }

    private lateinit var binding: FragmentImageModalBinding
    private val viewModel: ImageModalViewModel by viewModel()
    /**
     * Despite its name, this holds the navigation arguments, which supply the image list and the
     * selected image.
     */
    private val selectionViewModel: ImageModalFragmentArgs by navArgs()
    private val analyticsTracker: CompositeAnalytics by inject()

    private val images by lazy {
        selectionViewModel.selectableImages.toList()
    }
    private val initialIndex by lazy {
        // indexOfFirst gives -1 when the selected image is not in the list, and max raises that to
        // page 0. For images [A, B, C], selecting B gives 1 and selecting D gives 0.
        max(images.indexOfFirst { it == selectionViewModel.image }, DEFAULT_PAGE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_modal, container, false)
        binding.closeButton.setOnClickListener { closeOverlay() }

        binding.pager.adapter = ImageModalPagerAdapter(images, object: GestureHandlingView.GestureCallback {
            override fun onTap() {
                // Both views follow the header's visibility, so they always show or hide together.
                if (binding.header.visibility == View.VISIBLE) {
                    binding.header.visibility = View.GONE
                    binding.container.visibility = View.GONE
                } else {
                    binding.header.visibility = View.VISIBLE
                    binding.container.visibility = View.VISIBLE
                }
            }

            override fun onZoomChanged(zoomed: Boolean) {
                // While an image is zoomed, the pager ignores swipes so that drags can pan the
                // image instead of changing pages.
                binding.pager.pagingEnabled = !zoomed
            }
        })
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) {
                trackPageView(position)
                updatePageInfo(position)
            }
        })
        // 初期表示時はonPageSelectedが呼ばれないのでトラックする
        if (initialIndex == DEFAULT_PAGE) {
            trackPageView(DEFAULT_PAGE)
        }
        // The listener is registered before this call, so a start index other than 0 is tracked
        // and labelled through onPageSelected.
        binding.pager.currentItem = initialIndex
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to this fragment's lifecycle and replaces the default back
        // handling with closing the overlay.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            closeOverlay()
        }

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            setImageModel(viewModel)
        }

        // The emitted value is not used. Any change simply reapplies the counter and caption for
        // the page that is showing.
        viewModel.textSize.observe(viewLifecycleOwner, { _ ->
            updatePageInfo(binding.pager.currentItem)
        })

        viewModel.launch { LoadTextSizeCoroutine(viewModel).loadTextSize() }
    }

    /**
     * Removes whatever fragment occupies overlay_container, which need not be this one. Nothing
     * happens if the container is empty, and the removal is applied asynchronously by commit.
     */
    fun closeOverlay() {
        val manager = requireActivity().supportFragmentManager
        manager.findFragmentById(R.id.overlay_container)?.let {
            val transaction = manager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
        }
    }

    private fun updatePageInfo(index: Int) {
        // The label shows a 1-based position, so index 2 of 5 images fills in "3" and "5".
        binding.pageNumber.text = getString(
            R.string.label_image_modal_page,
            (index + 1).toString(),
            images.size.toString()
        )
        binding.pageTitle.text = images[index].caption
    }

    private fun trackPageView(index: Int) {
        // Only the last path segment is reported. For example, ".../photos/abc.jpg" gives
        // "abc.jpg", and a URL with no path records nothing.
        val path = Uri.parse(images[index].originUrl).lastPathSegment
        if (path != null) {
            analyticsTracker.trackScreen(Screen.IMAGE_DETAIL, mapOf(AdobeProperty.MEDIA_PATH to path))
        }
    }
}
