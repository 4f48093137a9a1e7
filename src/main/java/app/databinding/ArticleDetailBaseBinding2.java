/*
 * Holds typed references to the views of the article detail screen: a pager, previous, next and
 * title texts, play, pause and loading containers, and the player layout, each set once in the
 * constructor and final afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

public abstract class ArticleDetailBaseBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ViewPager articleDetailPager;
    @NonNull
    public final TextView nextArticleText;
    @NonNull
    public final LinearLayout pauseButton;
    @NonNull
    public final LinearLayout playButton;
    @NonNull
    public final ConstraintLayout playerLayout;
    @NonNull
    public final TextView prevArticleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout loadingContainer;

    /**
     * Argument order is not field order: the first TextView is the next-article text and the
     * second the previous one, and the three LinearLayouts go to pause, play, then loading.
     */
    public ArticleDetailBaseBinding2(Object obj, View view, TextView textView, ViewPager viewPager, TextView textView2, TextView textView3, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, ConstraintLayout constraintLayout) {
        super(obj, view, 0);
        this.nextArticleText = textView;
        this.articleDetailPager = viewPager;
        this.prevArticleText = textView2;
        this.titleText = textView3;
        this.pauseButton = linearLayout;
        this.playButton = linearLayout2;
        this.loadingContainer = linearLayout3;
        this.playerLayout = constraintLayout;
    }
}
