/*
 * Checks that CacheTrimTask, with the size limit forced to zero, deletes the cache folder of
 * edition old together with its download-history entry and revision preference. It also checks
 * that the task keeps the folder of the edition set as the DisplayUtils label.
 */
package app.article.sync

import app.download2.DownloadHistory
import app.download2.Preferences
import app.resource.DisplayUtils
import config.AppConfig
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheTrimTaskTest {
    @Test
    fun overTheLimitTheOldestEditionGoesButNotTheOneShown() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.prefs = app.getSharedPreferences("trim", 0)
        AppConfig.baseDir = app.filesDir.path
        for (ed in listOf("old", "cur")) File(app.filesDir, "cache/$ed/x.xml").apply { parentFile!!.mkdirs(); writeText(ed) }
        // cur is made the older folder, so its survival must come from its being the shown edition
        // rather than from age.
        File(app.filesDir, "cache/cur").setLastModified(1000)
        DisplayUtils.INSTANCE.label = "cur"
        DownloadHistory.getInstance().add("old", "Old", 0, 18, "old", 0f, 0)
        Preferences.writeString("revisionold", "2")
        // A zero limit puts any cache over it. The finally restores 1024 because maxSizeMb is
        // shared by every run of the task.
        CacheTrimTask.maxSizeMb = 0f
        try {
            CacheTrimTask().run()
        } finally {
            CacheTrimTask.maxSizeMb = 1024f
        }
        assertFalse(File(app.filesDir, "cache/old").exists())
        assertTrue(File(app.filesDir, "cache/cur/x.xml").exists())
        assertNull(DownloadHistory.getInstance().find("old"))
        assertFalse(Preferences.prefs.contains("revisionold"))
    }
}
