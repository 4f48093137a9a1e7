/*
 * Checks that PromotionConfigRepository, given a FirebaseRemoteConfig holding only the XML
 * defaults, decodes the promotion banner and the launch message from them. setDefaults resets
 * FirebaseApp so each test starts from a fresh default instance. It then loads
 * R.xml.remote_config_defaults and waits for that task before building the repository with a
 * Base64Util.
 */
package app.config

import app.session.Base64Util
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelnetia.shimbun.android.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PromotionConfigRepositoryTest {
    private lateinit var repository: PromotionConfigRepository

    @Before
    fun setDefaults() {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val set = remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // setDefaultsAsync returns a task, and reading values before it completes would not see
        // the defaults, so the test busy-waits on it.
        while (!set.isComplete) Thread.sleep(10)
        repository = PromotionConfigRepository(remoteConfig, Base64Util())
    }

    @Test
    fun defaultsGiveThePromotionBanner() {
        // single() fails unless the defaults hold exactly one banner entry.
        val info = repository.getTopPromotionInfo()!!.list.single()
        assertEquals("紙面ビューアーのご案内" to "http://127.0.0.1:8080/", info.title to info.url)
    }

    @Test
    fun launchMessageKeepsItsImageAndLinkButton() {
        val launch = repository.getMessagingLaunchInfo()
        assertEquals("http://127.0.0.1:8080/launch.png", launch.imageUrl)
        assertEquals("詳しく見る" to "閉じる", launch.linkButton.title to launch.closeButtonTitle)
    }
}
