package app.download

import app.article.sync.ArticlesLoadTask
import app.article.sync.ClearCacheTask
import app.article.sync.ViewerLoader
import app.download2.Preferences
import app.resource.ZipCacheManager
import app.util.misc.FileUtils
import cachestore.CacheStore
import config.AppConfig
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
import model.ArticleList
import model.ViewerInfo

/** DownloadManager2 over the edition cache that ZipCacheManager fills (cacheDir/<edition id>/). */
class ZipEditionStore : DownloadManager2 {

    /** Deletes the edition's cache folder and its prefs, history and download-list entries. */
    override fun remove(id: String) {
        val task = ClearCacheTask()
        task.path = AppConfig.getLocalPath(id)
        task.editionId = id
        task.run()
    }

    /** Whether the edition [id] is in the download list (its zip was installed). */
    override fun exists(id: String): Boolean {
        val zip = ZipCacheManager.getInstance()
        zip.parseDownloadList(Preferences.readString("ContentDownloadList", ""))
        return zip.downloadList.orEmpty().contains(id)
    }

    /** Installs the edition zip [filePath] as edition [id], its entries keyed under [dirUrl]; true when installed. */
    override suspend fun unzip(filePath: String, dirUrl: String, id: String): Boolean = suspendCancellableCoroutine { cont ->
        val task = ZipCacheManager.getInstance().UnzipTask(filePath, dirUrl, id)
        task.listener = BooleanResultCallback(cont)
        // Cancelling the caller (a stopped auto download) flags the running unzip as cancelled.
        cont.invokeOnCancellation(CancelUnzipHandler(id))
        task.run()
    }

    /** Deletes the whole edition cache and every edition's prefs, history and download-list entries. */
    override fun removeAll() {
        val task = ClearCacheTask()
        task.path = AppConfig.cacheDir
        task.clearAll = true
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

    /** Article [id] from the viewer XML (<edition>_ar.xml) of the first downloaded edition that has it. */
    override fun getTextArticleDetail(id: String): TextArticleDetail? {
        val zip = ZipCacheManager.getInstance()
        zip.parseDownloadList(Preferences.readString("ContentDownloadList", ""))
        for (ed in zip.downloadList.orEmpty()) {
            val f = FileUtils.getFile(AppConfig.getLocalPath(ed)).listFiles().orEmpty().find { it.name.endsWith("_ar.xml") } ?: continue
            val task = ViewerLoader(ed, f.name)
            task.parseStream(CacheStore.openRead(f.path, true))
            val viewer = task.result as ViewerInfo? ?: continue
            for (page in viewer.pages) for (a in page.articles) if (a.topicId == id) return TextArticleDetail(
                id, a.title.orEmpty(), a.timeStamp?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it, ParsePosition(0)) },
                a.photos.map { TextArticleDetail.Image(Preferences.readString("ServerRootURL", "") + viewer.photoPath.orEmpty() + it.filename, it.caption.orEmpty()) },
                page.pageName, a.body.orEmpty(), a.relations, a.scrap == "1", page.pageNumber?.toIntOrNull() ?: -1,
            )
        }
        return null
    }
}
