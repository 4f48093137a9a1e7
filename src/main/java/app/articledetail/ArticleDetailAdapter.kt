/*
 * Feeds an article detail RecyclerView from one ArticleDetail state that toItemList flattens into
 * rows: the main article block, body paragraphs, a divider and related articles. getItemViewType
 * maps each row to a fixed code or, for related articles, its ArticleLayout ordinal.
 * onCreateViewHolder turns that code back into a holder, and onBindViewHolder pairs holder type
 * with element type to fill it. The main block is bound inline here, while body and related rows
 * are handed to the holders' own methods. Each call re-reads state, so state should not change
 * without notifying the adapter.
 */
package app.articledetail

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.articledetail2.ArticleCompactHolder
import app.articledetail2.ArticleCompactHolder2
import app.articledetail2.ArticleDateHolder
import app.articledetail2.ArticleHeadlineHolder
import app.articledetail2.ArticleImageHolder
import app.articledetail2.ArticleItemHolder
import app.articledetail2.ArticleLargeHolder
import app.articledetail2.ArticleMediumHolder
import app.articledetail2.ArticleSimpleHolder
import app.articledetail2.ArticleSmallHolder
import app.articledetail2.ArticleTextHolder
import app.articledetail2.BodyTextHolder
import app.articledetail2.CaptionHolder
import app.articledetail2.DetailClickListener
import app.articledetail2.DetailItemBinder
import app.articledetail2.DetailMainListenerHolder
import app.articledetail2.DetailMediaAdapter
import app.articledetail2.MediaListHolder
import app.articledetail2.NutgrafHolder
import app.data.local.AppEnvironment
import app.domain.ArticleLayout
import app.nav.DateFormatter
import app.nav.ImageBindingAdapter
import app.nav.inflate
import app.settings.model.ArticleBody
import app.settings.model.ArticleDetail
import app.settings.model.ArticleDetailMain
import app.settings.model.ArticleItem
import app.settings.model.EmptyArticleDetail
import app.settings.model.RelatedArticlesDivider
import com.pelnetia.shimbun.android.R

/**
 * Takes the lifecycle owner and view model for the main block's binding, a click callback for
 * related articles, and a listener holder whose bodyClickListener goes to body rows.
 */
class ArticleDetailAdapter(
    private val deviceStatus: AppEnvironment,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: ArticleDetailViewModel,
    private val articleClickListener: (ArticleItem) -> Unit,
    private val listenerHolder: DetailMainListenerHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, and assigning a new value does not notify the adapter by itself.
     */
    var state: ArticleDetail = EmptyArticleDetail.EMPTY

    override fun getItemCount(): Int = state
        .toItemList()
        .count()

    /**
     * Related articles use their layout's ordinal as the view type so onCreateViewHolder can look
     * the layout back up; an out-of-range position gets null from getOrNull and falls to
     * VIEW_TYPE_ERROR, as does any unlisted element type.
     */
    override fun getItemViewType(position: Int): Int {
        val element = state.toItemList().getOrNull(position)
        return when(element) {
            is ArticleDetailMain ->  VIEW_TYPE_DETAIL
            is ArticleBody.ArticleBodyText -> VIEW_TYPE_CAPTION
            is ArticleBody.ArticleBodyNutgraf -> VIEW_TYPE_NUTGRAF
            is ArticleBody.ArticleBodyLink -> VIEW_TYPE_BODY_LINK
            is RelatedArticlesDivider -> VIEW_TYPE_HEADLINE
            is ArticleItem.ArticleItemArticle -> element.layout.ordinal
            else -> VIEW_TYPE_ERROR
        }
    }

    /**
     * Binds only when holder and element types agree: each branch casts with as?, so a mismatched
     * element leaves the holder untouched, and headline or empty holders get no binding at all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = state.toItemList().getOrNull(position)
        when(holder) {
            is MediaListHolder -> (element as? ArticleDetailMain)?.let { article ->
                holder.binding.apply {

                    lifecycleOwner = this@ArticleDetailAdapter.lifecycleOwner
                    setViewModel(this@ArticleDetailAdapter.viewModel)

                    includeCaption.apply {
                        memmei.text = article.memmei
                        // Null or blank memmei hides the label with GONE so it takes no space;
                        // credit below follows the same rule.
                        memmei.visibility = if (article.memmei?.isNotBlank() == true) View.VISIBLE else View.GONE
                        title.text = article.title
                        ImageBindingAdapter.fitTitle(title)
                        credit.text = article.credit
                        credit.visibility = if (article.credit?.isNotBlank() == true) View.VISIBLE else View.GONE
                        // A null dateTime leaves the subtitle text null, while its visibility
                        // follows only isDatetimeVisible.
                        subtitle.text = article.dateTime?.let {  DateFormatter.format(it)  }
                        subtitle.visibility = if (article.isDatetimeVisible) View.VISIBLE else View.GONE
                    }

                    // The first image is the eyecatch; an empty image list makes getOrNull return
                    // null, which hides both the container and the caption header.
                    val mainImage = article.images.getOrNull(0)
                    val headerBinding = includeHeader
                    val container = articleDetailImageContainer

                    when(mainImage) {
                        null -> {
                            container.isVisible = false
                            headerBinding.root.isVisible = false
                        }
                        else -> {
                            container.isVisible = true

                            // Portrait gives the container the full screen height in pixels and
                            // landscape half of it, so 1080 pixels high in landscape yields 540;
                            // other orientation values leave the height as it was.
                            when(root.context.resources.configuration.orientation) {
                                Configuration.ORIENTATION_PORTRAIT -> {
                                    ImageBindingAdapter.setContainerHeight(eyecatch = container, height = root.context.resources.displayMetrics.heightPixels)
                                }
                                Configuration.ORIENTATION_LANDSCAPE -> {
                                    ImageBindingAdapter.setContainerHeight(eyecatch = container, height = root.context.resources.displayMetrics.heightPixels / 2 )
                                }
                                else -> {
                                    //never do anything about it
                                }
                            }

                            ImageBindingAdapter.loadImage(image = articleDetailImage, source = mainImage.originUrl)
                            // Tapping the eyecatch hands this holder, 0 and the first image to
                            // DetailClickListener.
                            container.setOnClickListener(DetailClickListener(
                                holder,
                                0,
                                mainImage))

                            val caption = mainImage.caption
                            // The caption header shows only for a non-blank caption, and the same
                            // caption text fills its title, subtitle and caption views.
                            headerBinding.root.isVisible = caption.isNotBlank()

                            headerBinding.title.text = caption
                            headerBinding.subtitle.text = caption
                            headerBinding.caption.text = caption
                        }
                    }

                    // Movies plus images after the first form the media strip: three images and
                    // one movie give the movie then images 1 and 2, while one image and no movies
                    // hide the strip.
                    val items = when(article.images.count() > 1) {
                        true -> article.images.subList(1, article.images.count())
                        false -> emptyList()
                    }

                    val mediaListAdapter = articleDetailMediaList

                    when((article.movies + items).isEmpty()) {
                        true -> mediaListAdapter.isVisible = false
                        false ->  {
                            mediaListAdapter.isVisible = true

                            (mediaListAdapter.adapter as? DetailMediaAdapter)?.let { adapter ->

                                val list = adapter.items

                                // Clears the DetailMediaAdapter's own list before refilling so
                                // rows from a previously bound article don't remain; without a
                                // DetailMediaAdapter nothing is updated, though the strip is still
                                // made visible.
                                list.apply {
                                    clear()
                                    when(article.images.count() > 1) {
                                        true -> addAll(article.movies + article.images.subList(1, article.images.count()))
                                        false -> addAll(article.movies + emptyList())
                                    }
                                }

                                adapter.refresh()
                            }
                        }
                    }
                }
            }
            is DetailItemBinder -> (element as? ArticleBody)?.let {
                // Any holder implementing DetailItemBinder is bound with an ArticleBody element
                // and the shared bodyClickListener.
                holder.bind(
                    lifecycleOwner = lifecycleOwner,
                    viewModel = viewModel,
                    item = it,
                    listener = listenerHolder.bodyClickListener
                )
            }
            is ArticleRelationRenderer -> (element as? ArticleItem.ArticleItemArticle)?.let {
                // The holder draws the related article itself with the adapter's click callback
                // and device status; the last argument is always false here.
                holder.renderRelation(article= it, articleClickListener = articleClickListener, deviceStatus = deviceStatus, false)
            }
        }
    }

    /**
     * Inverts getItemViewType: fixed codes map to the main, body and headline layouts, and any
     * other code is read as an ArticleLayout ordinal.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        VIEW_TYPE_DETAIL -> MediaListHolder(
            binding = parent.inflate(layout = R.layout.item_article_detail_main),
            listener = listenerHolder)

        // The divider is inflated without attaching to the parent, since RecyclerView attaches
        // item views itself.
        VIEW_TYPE_HEADLINE -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_article_detail_headline, parent, false)
            ArticleDetailHeadlineViewHolder(view)
        }
        VIEW_TYPE_CAPTION -> CaptionHolder(binding = parent.inflate(layout = R.layout.item_article_detail_body_text))
        VIEW_TYPE_NUTGRAF -> NutgrafHolder(binding = parent.inflate(layout = R.layout.item_article_detail_body_nutgraf))
        VIEW_TYPE_BODY_LINK -> BodyTextHolder(binding = parent.inflate(layout = R.layout.item_article_detail_body_link))

        else ->
            when(ArticleLayout.values().getOrNull(viewType)) {
                // Each listed ArticleLayout gets its own layout file and holder; a code with no
                // entry, or an unlisted entry, produces an EmptyViewHolder around a bare View.
                ArticleLayout.ARTICLE_A_LARGE_THUMB -> ArticleLargeHolder(binding = parent.inflate(layout = R.layout.item_news_a_large_thumb))
                ArticleLayout.ARTICLE_B_LARGE_TEXT -> ArticleTextHolder(binding = parent.inflate(layout = R.layout.item_news_b_large_text))
                ArticleLayout.ARTICLE_C_MEDIUM -> ArticleMediumHolder(binding = parent.inflate(layout = R.layout.item_news_c_medium))
                ArticleLayout.ARTICLE_D_SMALL_THUMB -> ArticleSmallHolder(binding = parent.inflate(layout = R.layout.item_news_d_small_thumb))
                ArticleLayout.ARTICLE_E_SMALL_TEXT -> ArticleCompactHolder2(binding = parent.inflate(layout = R.layout.item_news_e_small_text))
                ArticleLayout.ARTICLE_F_LEAD_THUMB -> ArticleImageHolder(binding = parent.inflate(layout = R.layout.item_news_f_lead_thumb))
                ArticleLayout.ARTICLE_G_LEAD_TEXT -> ArticleHeadlineHolder(binding = parent.inflate(layout = R.layout.item_news_g_lead_text))
                ArticleLayout.ARTICLE_H_SPECIAL -> ArticleItemHolder(binding = parent.inflate(layout = R.layout.item_news_h_special))
                ArticleLayout.ARTICLE_I_TENSEIJINGO -> ArticleDateHolder(binding = parent.inflate(layout = R.layout.item_news_i_tenseijingo))
                ArticleLayout.ARTICLE_J_WEBVIEW -> ArticleCompactHolder(binding = parent.inflate(layout = R.layout.item_news_j_webview))
                ArticleLayout.ARTICLE_RELATION_TEXT_ARTICLE -> ArticleSimpleHolder(binding = parent.inflate(layout = R.layout.item_news_relation_text_article))
                else -> EmptyViewHolder(View(parent.context))
            }
    }

    // Fixed view types; article items use their layout ordinal instead
    private companion object {
        const val VIEW_TYPE_DETAIL = 1000
        const val VIEW_TYPE_CAPTION = 2000
        const val VIEW_TYPE_NUTGRAF = 2001
        const val VIEW_TYPE_BODY_LINK = 2002
        const val VIEW_TYPE_HEADLINE = 3000
        /**
         * 9999 matches no fixed branch in onCreateViewHolder, so it reaches the ArticleLayout
         * lookup and, unless an entry has that ordinal, yields an EmptyViewHolder.
         */
        const val VIEW_TYPE_ERROR = 9999
    }
}
