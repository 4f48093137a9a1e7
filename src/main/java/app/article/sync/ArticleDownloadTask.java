/*
 * Tears down one stored article. run parses the article's index XML through fetchXml and walks its
 * page entries from last to first. For each page it releases the level tiles, pictures, thumbnail
 * and page XML from CacheStore, then the richmedia XML and the index. It then deletes the article
 * directory, lowers the article's download-history count and clears product-scoped preferences.
 * The cancelled flag is checked before nearly every step: a cancel stops the releasing and
 * deleting, but the history and preference cleanup still runs. onFinish then resets the attached
 * viewer and makes it reload its product XML.
 */
package app.article.sync;

import androidx.appcompat.widget.a1_2;

import app.config2.StringUtils;
import app.coroutines.FormatUtils;
import app.download2.BrowseHistory;
import app.download2.DownloadHistory;
import app.download2.Preferences;
import app.download2.Task;
import app.download2.XorInputStream;
import app.resource.DisplayUtils;
import cachestore.CacheStore;
import model.ArticleIndex;
import model.PageInfo2;
import util.FileNames;
import config.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.belralin.dxviewer.views.ViewerView;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class ArticleDownloadTask implements Task {
    /**
     * Set by run from the ServerRootURL preference, empty if unset, and prefixed to every relative
     * location read from the XML documents.
     */
    public String serverRoot;
    public String articleUrl;

    public final String articleId;
    /**
     * Polled between steps rather than interrupting work in progress; nothing in this class resets
     * it once it is true.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Only ever used through a cast to ViewerView.DeleteListener in onError and onFinish.
     */
    public DownloadListener2 listener;
    /**
     * Counts each level tile and page thumbnail released: 17 tiles plus one thumbnail for each
     * fully processed page. run subtracts it from the article's download-history count; pictures
     * and XML files are not counted.
     */
    public int downloadCount = 0;

    public ArticleDownloadTask(String articleId) {

        this.articleId = articleId;
    }

    /**
     * Parses a cached document with the given SAX handler and returns handler.getResult(). It
     * returns null when CacheStore gives no stream or reports FileNotFoundException. The stream
     * passes through XorInputStream before parsing and is closed whether parsing succeeds or
     * throws. Other IO, parser and SAX errors propagate to the caller, which for run means out of
     * run.
     */
    public Object fetchXml(String url, XmlHandler handler) throws IOException, ParserConfigurationException, SAXException {
        try {
            InputStream stream = CacheStore.openCached(this.articleId, url, CacheStore.EncryptMode.CACHE_ENCRYPT_NO, CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_DEFAULT);
            if (stream == null) return null;
            try {
                XorInputStream xis = new XorInputStream(stream);
                InputSource source = new InputSource(new BufferedInputStream(xis));
                SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
                XMLReader reader = parser.getXMLReader();
                // Downloaded documents must not pull in external entities; not every parser knows these features
                try {
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // The handlers match localName, which the JVM's parser fills only with namespaces on.
                    reader.setFeature("http://xml.org/sax/features/namespaces", true);
                } catch (SAXException ignored) {
                }
                reader.setContentHandler(handler);
                reader.parse(source);
                return handler.getResult();
            } finally {
                stream.close();
            }
        } catch (FileNotFoundException ignored) {
            return null;
        }
    }

    @Override
    public void run() throws IOException, ParserConfigurationException, SAXException {
        this.serverRoot = Preferences.readString("ServerRootURL", "");
        StringBuilder builder = new StringBuilder().append(this.serverRoot);
        this.articleUrl = a1_2.e(builder, this.articleId, ".xml");
        ArticleIndex meta = (ArticleIndex) fetchXml(this.articleUrl, new EditionXmlHandler());
        if (meta == null) return;

        ArrayList<ArticleIndex.ArticleRef> refs = meta.pages;
        // Stops before the next entry once cancelled; a page whose XML cannot be found is skipped
        // without adding anything to downloadCount.
        for (int i = refs.size() - 1; i >= 0 && !cancelled.get(); i--) {
            ArticleIndex.ArticleRef article = refs.get(i);
            String articleXmlUrl = this.serverRoot + article.xmlLocation;
            PageInfo2 page = (PageInfo2) fetchXml(articleXmlUrl, new PagesXmlHandler());
            if (page != null) {
                String baseUrl = this.serverRoot + page.directory;
                // Tiles of levels 1 and 3 only; level 2 is skipped
                for (int lv = 0; lv < 3 && !cancelled.get(); lv++) {
                    if (lv == 1) continue;
                    int tiles = 1 << lv;
                    for (int row = 0; row < tiles && !cancelled.get(); row++) {
                        for (int col = 0; col < tiles; col++) {
                            if (cancelled.get()) break;
                            downloadCount++;
                            CacheStore.release(this.articleId, FormatUtils.newBuilder(baseUrl, "lv").append(Integer.toString(lv + 1)).append("_").append(Integer.toString(col)).append("_").append(Integer.toString(row)).append(".").append(page.fileType).toString());
                        }
                    }
                }
                // The cancel check runs once per group, not per picture, and picture releases are
                // not added to downloadCount.
                for (PageInfo2.PageGroup group : page.groups) {
                    if (cancelled.get()) break;
                    for (PageInfo2.PageGroup.PictureRef pic : group.pictures) {
                        String picUrl = this.serverRoot + pic.fileUrl;
                        CacheStore.release(this.articleId, picUrl);
                    }
                }
                if (!cancelled.get()) {
                    downloadCount++;
                    CacheStore.release(this.articleId, this.serverRoot + article.thumbnailUrl);
                }
                // The page XML is released only after its tiles, pictures and thumbnail, and is
                // skipped once cancelled.
                if (!cancelled.get()) CacheStore.release(this.articleId, articleXmlUrl);
            }
        }

        if (!cancelled.get()) {
            String[] parts = this.serverRoot.split("/");
            String rmFile = FileNames.withSuffix(this.articleId, "_rm.xml");
            StringBuilder rmQuery = new StringBuilder();
            rmQuery.append(parts[0]).append("//").append(parts[2]).append("/").append(parts[3]).append("/");
            rmQuery.append("richmedia/");
            String rmUrl = StringUtils.appendParts(rmQuery, parts[5], "/", rmFile);
            CacheStore.release(this.articleId, rmUrl);
        }

        // The index XML is released last, after everything that was found through it.
        if (!cancelled.get()) CacheStore.release(this.articleId, this.articleUrl);

        String dirName = AppConfig.directoryNameFor(this.articleId);
        String articleDirPath = AppConfig.getLocalPath(dirName);
        // The directory is considered only when AppConfig.getLocalPath returns a path and that
        // path exists under AppConfig.baseDir.
        boolean exists = articleDirPath != null && new File(StringUtils.appendParts(new StringBuilder(), AppConfig.baseDir, "/", articleDirPath)).exists();
        if (exists) {
            // Delete the article directory tree, files first and each directory once it is empty
            File rootDir = new File(StringUtils.appendParts(new StringBuilder(), AppConfig.baseDir, "/", articleDirPath));
            ArrayList<File> queue = new ArrayList<>();
            queue.add(0, rootDir);
            // Files come off the front of the list and are deleted. A non-empty directory pushes
            // its children to the front and goes back on the end, so it is deleted on a later
            // visit once empty. A cancel leaves whatever remains on disk.
            while (!queue.isEmpty() && !cancelled.get()) {
                File current = queue.remove(0);
                if (current.isDirectory() && !cancelled.get()) {
                    File[] children = current.listFiles();
                    if (children.length == 0) {
                        current.delete();
                    } else {
                        if (!cancelled.get()) {
                            for (File child : children) queue.add(0, child);
                            queue.add(queue.size(), current);
                        }
                    }
                } else if (!cancelled.get()) {
                    current.delete();
                }
            }
        }

        // Runs even after a cancel. When the recorded count is no larger than downloadCount, the
        // entry is removed. Otherwise the count is recomputed under the item's lock and never set
        // below 0; for example, 40 recorded and 18 released leaves 22.
        DownloadHistory history = DownloadHistory.getInstance();
        int downloaded = history.getDownloaded(this.articleId);
        if (downloaded - downloadCount <= 0) {
            history.remove(this.articleId);
        } else {
            DownloadHistory.HistoryItem item = history.find(this.articleId);
            if (item != null) {
                synchronized (item) {
                    int updated = item.downloaded - downloadCount;
                    if (updated > 0) item.downloaded = updated;
                    else item.downloaded = 0;
                }
            }
        }
        history.prune();
        history.save();
        BrowseHistory.getInstance().remove(this.articleId);

        DownloadHistory down = DownloadHistory.getInstance();
        // The product key from DisplayUtils is removed from the download history and is the suffix
        // of every preference key cleared below.
        String productKey = DisplayUtils.INSTANCE.tag;
        down.remove(productKey);

        Preferences.remove2("revision_last_modified" + productKey);
        Preferences.remove2("revision" + productKey);
        Preferences.remove2("root_last_modified" + productKey);
        Preferences.remove2("article_download_timeout" + productKey);
        Preferences.remove2("richmedia_download_timeout" + productKey);
        Preferences.remove2("richmedia_parse_exception" + productKey);
        Preferences.remove2("article_download_404" + productKey);
        Preferences.remove2("toolbox_screen_x" + productKey);
        Preferences.remove2("toolbox_screen_y" + productKey);
    }

    @Override
    public void onError(Exception e) {
        // The listener must be a ViewerView.DeleteListener; any other DownloadListener2 throws
        // ClassCastException.
        if (this.listener != null) ViewerView.showStartError(((ViewerView.DeleteListener) this.listener).viewer);
    }

    @Override
    public void onFinish() {
        // Runs under the viewer's lock and does nothing once the viewer is released. It clears the
        // current page and frees memory before returning to STATE_INIT and reloading the product
        // XML. STATE_DELETE_FINISH is overwritten within the same locked block.
        if (this.listener != null) {
            ViewerView.DeleteListener listener = (ViewerView.DeleteListener) this.listener;
            synchronized (listener.viewer.lock) {
                ViewerView viewer = listener.viewer;
                if (!viewer.released) {
                    viewer.state = ViewerView.ViewState.STATE_DELETE_FINISH;
                    viewer.animating = false;
                    viewer.pageId = "";
                    viewer.currentPage = null;
                    viewer.releaseMemory();
                    listener.viewer.state = ViewerView.ViewState.STATE_INIT;
                    listener.viewer.loadProductXml(true);
                }
            }
        }
    }

    /**
     * An empty marker type; onError and onFinish need the concrete listener to be a
     * ViewerView.DeleteListener.
     */
    public interface DownloadListener2 {

    }
}
