package app.download

import app.article.sync.ArticlesLoadTask
import app.article.sync.ClearCacheTask
import app.download2.Preferences
import app.resource.ZipCacheManager
import app.util.misc.FileUtils
import cachestore.CacheStore
import config.AppConfig
import model.ArticleList

/** DownloadManager2 over the edition cache that ZipCacheManager fills (cacheDir/<edition id>/). */
class ZipEditionStore : DownloadManager2 {

    /** Deletes the edition's cache folder and its prefs, history and download-list entries. */
    override fun remove(id: String) {
        val task = ClearCacheTask()
        task.path = AppConfig.getLocalPath(id)
        task.editionId = id
        task.run()
    }

    /** The article outlines (articles_xml/N.xml) of every downloaded edition, page by page. */
    override fun getPendingList(): List<ArticleList> {
        val zip = ZipCacheManager.getInstance()
        zip.parseDownloadList(Preferences.readString("ContentDownloadList", ""))
        return zip.downloadList.orEmpty().flatMap { id ->
            FileUtils.getFile(AppConfig.getLocalPath(id)).listFiles().orEmpty()
                .mapNotNull { f -> Regex("_articles_xml_(\\d+)\\.xml$").find(f.name)?.let { it.groupValues[1].toInt() to f } }
                .sortedBy { it.first }
                .mapNotNull { (_, f) ->
                    val task = ArticlesLoadTask(id, f.name)
                    task.parseStream(CacheStore.openRead(f.path, true))
                    task.result as ArticleList?
                }
        }
    }
}
