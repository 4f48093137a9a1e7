package testing

import android.content.Context
import app.download2.Preferences
import app.download2.XorInputStream
import app.resource.ZipCacheManager
import config.AppConfig
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Installs edition ed_1216 as a downloaded zip: one articles_xml file per page and the viewer XML with [pages] (page name to `<article>` elements). */
fun installEdition(app: Context, vararg pages: Pair<String, String>) {
    fun xor(s: String) = XorInputStream(s.byteInputStream()).readBytes()
    Preferences.prefs = app.getSharedPreferences("edition", 0)
    AppConfig.baseDir = app.filesDir.path
    ZipCacheManager.instance = null
    val entries = mutableMapOf("d1/ed_1216.xml" to xor("""<Edition Name="M" PageShift="false" PageWidth="10" PageHeight="20"><Page ID="p1" XMLLocation="pages_xml/p1.xml" PageNumber="1"/></Edition>"""),
        "d1/pages_images/1/lv1_0_0.dx" to ByteArray(64))
    pages.forEachIndexed { i, (_, articles) ->
        entries["d1/articles_xml/${i + 1}.xml"] = xor("<Articles>" + Regex("<topic_id>(.*?)</topic_id>").findAll(articles)
            .joinToString("") { """<Article ID="${it.groupValues[1]}"><Positions><Position x="0" y="0"/></Positions></Article>""" } + "</Articles>")
    }
    entries["d1/ed_1216_ar.xml"] = xor("<viewer_xml><photo_path>photos/</photo_path><pages>" + pages.mapIndexed { i, (name, articles) ->
        "<page><page_number>${i + 1}</page_number><page_name>$name</page_name><articles>$articles</articles></page>" }.joinToString("") + "</pages></viewer_xml>")
    val zip = File(app.cacheDir, "ed_1216.zip")
    ZipOutputStream(zip.outputStream()).use { out -> entries.forEach { (name, bytes) -> out.putNextEntry(ZipEntry(name)); out.write(bytes); out.closeEntry() } }
    ZipCacheManager.getInstance().UnzipTask(zip.path, "http://127.0.0.1/p", "ed_1216").apply { listener = ZipCacheManager.ResultListener {} }.run()
}

/** An `<article>` element of the viewer XML. */
fun article(id: String, title: String, body: String, photos: String = "") =
    "<article><topic_id>$id</topic_id><article_title>$title</article_title><time_stamp>2026-12-16</time_stamp><scrap>1</scrap><article_body>$body</article_body><photos>$photos</photos><relations/></article>"
