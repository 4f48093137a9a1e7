/*
 * Points the host's thumbnail list at one edition and starts loading it. run() fills the list's
 * settings from the host and from the path and title given. It stores the path's file name as
 * label and tag on the shared DisplayUtils.INSTANCE. It then builds a ManifestLoader with memory
 * caching, attaches a LoadCallback bound to the loader and the list, and enqueues the loader with
 * priority 100 on PriorityWaitQueue.instance.
 */
package app.viewer2;

import app.article.sync.EditionLoadCallbacks;
import app.article.sync.ManifestLoader;
import app.download2.PriorityWaitQueue;
import app.resource.DisplayUtils;
import app.util.misc.FileUtils;
import android.app.Activity;
import jp.belralin.dxviewer.views.ThumbnailHorizontalListView;

public final class ThumbnailLoadRunnable implements Runnable {
    public final ViewerFragment host;
    public final String path;
    public final String title;

    public ThumbnailLoadRunnable(ViewerFragment host, String path, String title) {
        this.host = host;
        this.path = path;
        this.title = title;
    }

    @Override
    public void run() {
        ThumbnailHorizontalListView view = this.host.thumbnailList;

        Activity activity = this.host.getHostActivity();
        boolean reverseOrder = this.host.getScreenOrientation() == 1;
        // An activity already set on the list is kept, and rewinding is true only when
        // getScreenOrientation returns 1.
        if (view.activity == null) view.activity = activity;
        view.rewinding = reverseOrder;
        view.config = this.host;
        view.magazineId = path;
        view.articleId = title;
        view.subArticleId = "";
        view.paging = true;

        String fileName = FileUtils.fileNameOf(path);
        if (fileName == "") {
            fileName = path;
        }

        DisplayUtils displayUtils = DisplayUtils.INSTANCE;

        displayUtils.label = fileName;
        displayUtils.tag = fileName;

        ManifestLoader loader = new ManifestLoader(path);
        EditionLoadCallbacks.LoadCallback callback = view.helper.new LoadCallback();
        loader.useMemoryCache = true;
        callback.editionInfo = loader;
        callback.view = view;
        loader.addCallback(callback);
        PriorityWaitQueue.instance.enqueue(loader, 100);
    }
}
