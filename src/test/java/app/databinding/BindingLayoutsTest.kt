/*
 * Checks the generated data-binding classes against their layouts. The first test shows that
 * DataBindingUtil returns bindings whose fields point at the right views. The second shows that
 * the image modal's page title follows the text size stored in LocalDataStore. There,
 * ImageModalBindingImpl is wired to an ImageModalViewModel under a lifecycle owner held at
 * RESUMED, so bound LiveData delivers. The test changes the setting, reloads it through
 * LoadTextSizeCoroutine, then idles the looper and reruns pending bindings before reading the
 * view.
 */
package app.databinding

import android.os.Looper
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.Room
import app.analytics.AnalyticsReporter
import app.data.local.CacheClearer
import app.data.local.CookieStore
import app.data.local.LocalDataStore
import app.data.local.SharedPrefsHolder
import app.domain.TextSize
import app.imagemodal.ImageModalViewModel
import app.imagemodal.LoadTextSizeCoroutine
import com.pelnetia.shimbun.data.db.AppDb
import com.pelnetia.shimbun.data.db.CacheDb
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelnetia.shimbun.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun dataBindingUtilInflatesThroughTheAppMapper() {
        val wifi = DataBindingUtil.inflate<DialogCheckBinding>(inflater, R.layout.fragment_dialog_wifi_alert, null, false)
        // assertSame checks that the field is the very view found in the hierarchy, not merely an
        // equal one.
        assertSame(wifi.root.findViewById<CheckBox>(R.id.checkbox), wifi.checkBox)
        // getBinding on the root returns the same object, so inflation attached the binding to its
        // root view.
        assertSame(wifi, DataBindingUtil.getBinding(wifi.root))
        // The layout name differs from the binding class name, so this line proves the mapper ties
        // item_paper_select_item to ItemDownloadBinding.
        val row: ItemDownloadBinding = DataBindingUtil.inflate(inflater, R.layout.item_paper_select_item, null, false)
        assertSame(row.root.findViewById(R.id.itemProgressBar), row.progressBar)
        // The progress bar's direct parent must be the view bound as container.
        assertSame(row.container, row.progressBar.parent)
    }

    @Test
    fun imageModalPageTitleFollowsTheStoredTextSize() {
        val ctx = RuntimeEnvironment.getApplication()
        val appDb = Room.inMemoryDatabaseBuilder(ctx, AppDb::class.java).build()
        val cacheDb = Room.inMemoryDatabaseBuilder(ctx, CacheDb::class.java).build()
        val store = LocalDataStore(
            appDb.userInfoDao(), appDb.cacheEntryDao(), appDb.userSettingDao(), SharedPrefsHolder(ctx),
            cacheDb.cacheDao(), CookieStore(CookieManager.getInstance()), AnalyticsReporter(ctx),
            CacheClearer(ctx, cacheDb.cacheDao()),
        )
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread checks, and RESUMED makes LiveData observers in
            // the binding active.
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val viewModel = ImageModalViewModel(store)
        // The binding is built directly from an inflated view with no DataBindingComponent,
        // instead of through DataBindingUtil.
        val binding = ImageModalBindingImpl(null, inflater.inflate(R.layout.fragment_image_modal, null))
        binding.lifecycleOwner = owner
        binding.setImageModel(viewModel)
        // The first pass applies the size in effect before the setting is changed.
        binding.executePendingBindings()

        runBlocking {
            store.updateUserSetting(store.getUserSetting().copy(textSize = TextSize.TENTH), false)
            LoadTextSizeCoroutine(viewModel).loadTextSize()
        }
        // Idling the looper delivers the posted text size, and the second executePendingBindings
        // pushes it into the TextView; the float is compared within 0.01.
        shadowOf(Looper.getMainLooper()).idle()
        binding.executePendingBindings()
        assertEquals(TextSize.TENTH.sizeImageModalCaption, binding.pageTitle.textSize, 0.01f)
    }
}
