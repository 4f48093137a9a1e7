/*
 * Abstract binding base that holds ten views of a content screen: a title TextView, three
 * LinearLayouts and six ConstraintLayouts. Subclasses locate the views by id and pass them in, and
 * the base stores them in final fields for callers to reach. The 0 passed to ViewDataBinding means
 * no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ContentBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView articleTitle;
    @NonNull
    public final android.widget.LinearLayout loadingIndicator;
    @NonNull
    public final android.widget.LinearLayout pauseButton;
    @NonNull
    public final android.widget.LinearLayout playButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout articleContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout playerContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout scrapContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout shareContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout toolboxContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout voiceContainer;
    /**
     * The parameter order differs from the field order above. A subclass must pass views in
     * exactly this order, because several parameters share a type and the compiler cannot catch a
     * swap among them.
     */
    public ContentBindingBase(Object _bindingComponent, View _root
        , TextView articleTitle
        , android.widget.LinearLayout pauseButton
        , android.widget.LinearLayout playButton
        , androidx.constraintlayout.widget.ConstraintLayout toolboxContainer
        , android.widget.LinearLayout loadingIndicator
        , androidx.constraintlayout.widget.ConstraintLayout playerContainer
        , androidx.constraintlayout.widget.ConstraintLayout scrapContainer
        , androidx.constraintlayout.widget.ConstraintLayout shareContainer
        , androidx.constraintlayout.widget.ConstraintLayout articleContainer
        , androidx.constraintlayout.widget.ConstraintLayout voiceContainer
        ) {
        super(_bindingComponent, _root, 0);
        // Fields are assigned as given with no null check, so a view missing from the layout
        // leaves its @NonNull field null.
        this.articleTitle = articleTitle;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.toolboxContainer = toolboxContainer;
        this.loadingIndicator = loadingIndicator;
        this.playerContainer = playerContainer;
        this.scrapContainer = scrapContainer;
        this.shareContainer = shareContainer;
        this.articleContainer = articleContainer;
        this.voiceContainer = voiceContainer;
    }
}
