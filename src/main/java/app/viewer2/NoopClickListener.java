/*
 * Holds no state and has no effect on click, so one instance can serve any view.
 */
package app.viewer2;

import android.view.View;

/**
 * 何もしないClickListener.
 */
public final class NoopClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
