/*
 * Sets up an XmlLoader for an edition index parsed by EditionXmlHandler. Constructing it also
 * rewrites the global AppConfig.articleDir from baseDir, the file separator and the product label.
 * When FileUtils.fileNameOf finds a file name in the argument, that name becomes pageId and the
 * argument is used as the URL. Otherwise the argument itself is pageId and is joined with the
 * ServerRootURL preference and ".xml". pageId also serves as the cache name.
 */
package app.article.sync;

import java.io.File;

import app.config2.StringUtils;
import app.download2.Preferences;
import app.resource.DisplayUtils;
import app.util.misc.FileUtils;
import config.AppConfig;

public final class ManifestLoader extends XmlLoader {

    public final String pageId;
    public final String label;

    public ManifestLoader(String cacheUrl) {
        super(null, null);
        this.label = "";

        String productLabel = DisplayUtils.INSTANCE.label;
        String separator = File.separator;
        AppConfig.articleDir = StringUtils.appendParts(new StringBuilder().append(AppConfig.baseDir), separator, "", productLabel);

        String docName = FileUtils.fileNameOf(cacheUrl);
        if (docName.equals("")) {
            this.pageId = cacheUrl;
            String base = Preferences.readString("ServerRootURL", "");
            this.cacheUrl = StringUtils.join(base, cacheUrl, ".xml");
        } else {
            this.pageId = docName;
            this.cacheUrl = cacheUrl;
        }

        this.cacheName = this.pageId;
        this.handler = new app.article.sync.EditionXmlHandler();
    }

    @Override
    public synchronized void onFinish() throws Exception {
        super.onFinish();
    }
}
