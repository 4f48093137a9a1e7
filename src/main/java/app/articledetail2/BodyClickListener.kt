package app.articledetail2

import android.view.View
import app.download.TextArticleDetail as ArticleDetailDto
import app.library.TalbetixActionListener
import app.settings.model.ArticleBody
import app.textarticle.ArticleClickListener
import com.pelnetia.shimbun.model.TalbetixPackage

/**
 * Shared click listener; [tapCode] selects which kind of listener is held in
 * [heldRef] and which item is passed on.
 */
class BodyClickListener(
    private val heldRef: Any,
    private val tapCode: Int,
    private val tappedBody: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0 expects a BodyClickCallback with a Link, 1 a TalbetixActionListener with a
        // TalbetixPackage, and otherwise a TextArticleClickListener with an ArticleDetailDto.
        if (tapCode == 0) {
            val bodyTap = heldRef as BodyClickCallback
            // This is only a type check: a wrong body throws before onClick, and the callback
            // itself gets no item.
            tappedBody as ArticleBody.ArticleBodyLink
            bodyTap.onClick()
        } else {
            if (tapCode == 1) {
                (heldRef as TalbetixActionListener).onTalbetixPackageClick(
                    (tappedBody as TalbetixPackage)
                )
            } else {
                (heldRef as ArticleClickListener).onArticleClick(
                    (tappedBody as ArticleDetailDto)
                )
            }
        }
    }
}
