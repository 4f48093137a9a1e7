/*
 * A click listener whose onClick deliberately does nothing, consuming taps silently.
 */
package jp.belralin.dxviewer.views;

import android.view.View;

/**
 * Webページの下のためにわくの空クリックリスナ
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    	/** スルー */
    }
}
