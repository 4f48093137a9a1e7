/*
 * Hides the thumbnail layout through the host at once, with no slide animator and no hasAnimated
 * check.
 */
package app.viewer2;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final ViewerFragment host;

    public CloseClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.setThumbnailLayoutVisible(false);
    }
}
