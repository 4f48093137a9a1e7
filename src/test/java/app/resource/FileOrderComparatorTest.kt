/*
 * Checks the order FileOrderComparator gives an edition directory. Plain files come first by name,
 * then pages_xml, articles_xml and pages_images in that fixed order, then other directories, with
 * zip files last.
 */
package app.resource

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test

class FileOrderComparatorTest {
    @Test
    fun filesFirstThenPagesArticlesImagesDirectoriesThenZips() {
        val root = Files.createTempDirectory("edition").toFile()
        val names = listOf("b.zip", "other", "pages_images", "a.xml", "articles_xml", "pages_xml", "c.xml")
        // Names containing a dot become written files and the rest become directories, since the
        // expected order depends on that distinction.
        val files = names.map { name ->
            File(root, name).also { if ('.' in name) it.writeText(name) else it.mkdir() }
        }
        val sorted = files.sortedWith(FileOrderComparator()).map { it.name }
        assertEquals(listOf("a.xml", "c.xml", "pages_xml", "articles_xml", "pages_images", "other", "b.zip"), sorted)
        root.deleteRecursively()
    }
}
