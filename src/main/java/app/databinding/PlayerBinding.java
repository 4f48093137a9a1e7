/*
 * Binds a player screen whose FrameLayout root holds a viewer frame, a toolbox of four
 * icon-and-label items, and a player panel with a title, play and pause controls and a loading
 * indicator. Twenty-four ids map to slots 1 to 24. Ten of those views go to ContentBindingBase and
 * the other fourteen are only cast. There are no variables or observed fields, so after
 * construction a binding pass merely clears mDirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

public final class PlayerBinding extends ContentBindingBase {
    public static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        // Slots follow put order, so each toolbox item takes three consecutive slots (container,
        // image, text): voice 3 to 5, article 6 to 8, scrap 9 to 11, share 12 to 14.
        VIEW_IDS.put(R.id.container_viewer, 1);
        VIEW_IDS.put(R.id.container_toolbox, 2);
        VIEW_IDS.put(R.id.view_voice, 3);
        VIEW_IDS.put(R.id.image_voice, 4);
        VIEW_IDS.put(R.id.text_voice, 5);
        VIEW_IDS.put(R.id.view_text_article, 6);
        VIEW_IDS.put(R.id.image_text_article, 7);
        VIEW_IDS.put(R.id.text_article, 8);
        VIEW_IDS.put(R.id.view_scrap, 9);
        VIEW_IDS.put(R.id.image_scrap, 10);
        VIEW_IDS.put(R.id.text_scrap, 11);
        VIEW_IDS.put(R.id.view_share, 12);
        VIEW_IDS.put(R.id.image_share, 13);
        VIEW_IDS.put(R.id.text_share, 14);
        // The player panel spans slots 15 to 24; the play and pause entries are each followed by
        // their image slot.
        VIEW_IDS.put(R.id.player, 15);
        VIEW_IDS.put(R.id.player_shadow, 16);
        VIEW_IDS.put(R.id.player_contents, 17);
        VIEW_IDS.put(R.id.article_title, 18);
        VIEW_IDS.put(R.id.player_button_container, 19);
        VIEW_IDS.put(R.id.button_play, 20);
        VIEW_IDS.put(R.id.image_play, 21);
        VIEW_IDS.put(R.id.button_pause, 22);
        VIEW_IDS.put(R.id.image_pause, 23);
        VIEW_IDS.put(R.id.loading, 24);
    }
    public long mDirtyFlags = -1L;
    public PlayerBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 25 slots: the root at 0 plus the 24 ids above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 25
            , null
            , VIEW_IDS));
    }
    // Views are mapped before the base constructor runs
    private PlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow ContentBindingBase's parameter order, not slot order: title 18, pause
        // 22, play 20, toolbox 2, loading 24, player 15, scrap 9, share 12, article 6, voice 3.
        // Many of them share a type, so a swap would compile but wire the wrong view.
        super(bindingComponent, view
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                );
        // Type checks on views that the base class does not keep
        android.widget.FrameLayout viewerContainer = (android.widget.FrameLayout) bindings[1];
        android.widget.ImageView pauseImage = (android.widget.ImageView) bindings[23];
        android.widget.ImageView playImage = (android.widget.ImageView) bindings[21];
        android.widget.ImageView scrapImage = (android.widget.ImageView) bindings[10];
        android.widget.ImageView shareImage = (android.widget.ImageView) bindings[13];
        android.widget.ImageView articleImage = (android.widget.ImageView) bindings[7];
        android.widget.ImageView voiceImage = (android.widget.ImageView) bindings[4];
        androidx.constraintlayout.widget.ConstraintLayout playerButtonContainer =
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[19];
        androidx.constraintlayout.widget.ConstraintLayout playerContents =
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[17];
        android.view.View playerShadow = (android.view.View) bindings[16];
        android.widget.TextView articleText = (android.widget.TextView) bindings[8];
        android.widget.TextView scrapText = (android.widget.TextView) bindings[11];
        android.widget.TextView shareText = (android.widget.TextView) bindings[14];
        android.widget.TextView voiceText = (android.widget.TextView) bindings[5];
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // This keyed tag is where the data binding library looks up a view's binding, so the
        // binding can be found again from its root.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        // This is true from construction until the first executeBindings, because invalidateAll
        // leaves mDirtyFlags at 1.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
