/*
 * Calls finish() on host.attachedActivity on every click, whatever the animation, panel or
 * thumbnail state.
 */
package app.viewer2;

import android.view.View;

/**
 * Activityを終了するClickListener.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final ViewerFragment host;

    public FinishClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.attachedActivity.finish();
    }
}
