/*
 * Loads an edition's XML and, when it finishes, registers the edition in DownloadHistory if
 * getSize there is negative for its id.
 */
package app.article.sync;

import app.download2.DownloadHistory;
import app.download2.Preferences;

import app.config2.StringUtils;

import app.resource.DisplayUtils;

import model.ArticleIndex;

public final class EditionLoadTask extends XmlLoader {

    public final String editionId;

    public EditionLoadTask(String id) {
        super(id,null);

        String server = Preferences.readString("ServerRootURL", "");
        // The address is the ServerRootURL preference followed by the id and ".xml".
        this.cacheUrl = StringUtils.join(server, id, ".xml");
        this.handler = new EditionXmlHandler();
        this.editionId = id;
    }

    public synchronized void onFinish() throws Exception {
        DownloadHistory history = DownloadHistory.getInstance();
        if (history.getSize(editionId) < 0) {
            ArticleIndex edition = (ArticleIndex) result;
            if (edition != null) {

                // each page counts as 18 download items
                int increment = 18;
                // For example, 12 pages give 12 × 18 = 216.
                int totalDownloadSize = ((int) edition.pages.size()) * increment;

                synchronized (history) {
                    history.add(editionId,edition.name,0,totalDownloadSize,DisplayUtils.INSTANCE.label, 0f, 0);
                }
            }
        }
        // The history is updated before the parent's onFinish runs.
        super.onFinish();
    }
}
