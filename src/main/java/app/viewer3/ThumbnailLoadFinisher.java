/*
 * Runnable that, holding the list's counter lock, hides the viewer's thumbnail progress bar,
 * builds the thumbnail items once, applies the selection and clears the loading flag.
 */
package app.viewer3;

import android.view.View;
import android.widget.ProgressBar;

import com.pelnetia.shimbun.android.R;

import app.viewer2.ViewerFragment;
import jp.belralin.dxviewer.views.ThumbnailHorizontalListView;

public final class ThumbnailLoadFinisher implements Runnable {

    public final ThumbnailHorizontalListView thumbnailList;

    public ThumbnailLoadFinisher(ThumbnailHorizontalListView thumbnailHorizontalListView) {
        this.thumbnailList = thumbnailHorizontalListView;
    }

    @Override public void run() {
        synchronized (thumbnailList.counter) {
            if (thumbnailList.activity == null) return;
            thumbnailList.restoring = true;


                // thumbnailList.select must be a ViewerFragment or the cast throws. The progress
                // bar is looked up once and cached on the fragment.
                ViewerFragment viewer = (ViewerFragment) thumbnailList.select;
                if (viewer.thumbnailProgress == null) {
                    viewer.thumbnailProgress = ((ProgressBar)viewer.rootView.findViewById(R.id.pgbThumbnail ));
                }
                viewer.thumbnailProgress.setVisibility(View.GONE);


            // restoring was just set to true, so this passes whenever counter is not 2. Setting 2
            // first makes any later run skip the rebuild.
            if ((!thumbnailList.paging || thumbnailList.restoring) && thumbnailList.counter.get() != 2) {
                thumbnailList.counter.set(2);

                thumbnailList.buildItems();
                thumbnailList.applySelection();

                thumbnailList.loading.set(false);
            }
        }
    }
}
