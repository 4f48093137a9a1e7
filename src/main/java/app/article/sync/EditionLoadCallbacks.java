/*
 * Callback for an edition load started for a thumbnail list. An error or a null result puts the
 * same ManifestLoader back on PriorityWaitQueue. A result is handed to the list view and finished
 * on the UI thread.
 */
package app.article.sync;

import app.download2.Callback2;
import app.download2.PriorityWaitQueue;

import app.viewer3.ThumbnailLoadFinisher;

import jp.belralin.dxviewer.views.ThumbnailHorizontalListView;

import listener.ListViewHolder;

import model.ArticleIndex;

public final class EditionLoadCallbacks {
    
    public final class LoadCallback implements Callback2 {
        public ManifestLoader editionInfo;
        public ListViewHolder view;

        public void onError(Exception e) {
            PriorityWaitQueue.instance.enqueue(editionInfo, 100);
        }

        public void onResult(Object result) {
            if (result == null) {
                onError(new Exception("Edition XML Data is null"));
            } else {
                // view must be a ThumbnailHorizontalListView, or this cast throws
                // ClassCastException.
                ThumbnailHorizontalListView listView = (ThumbnailHorizontalListView) view;
                // hand the loaded edition to the list view unless it has been stopped
                synchronized (listView.counter) {
                    if (!listView.loading.get()) {
                        listView.edition = (ArticleIndex) result;
                        // The edition and the counter are set under the counter's lock before the
                        // finisher is posted.
                        listView.counter.set(1);
                        listView.activity.runOnUiThread(new ThumbnailLoadFinisher(listView));
                    }
                }
            }
        }
    }
}
