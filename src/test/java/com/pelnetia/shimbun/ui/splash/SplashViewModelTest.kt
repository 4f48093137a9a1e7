/*
 * Builds a real local store over in-memory Room databases and walks the splash view model through
 * the three start states. Each sequence call makes a fresh view model, runs its start sequence,
 * drains the main looper and takes the state that was posted. Agreeing to the terms moves the
 * result from the terms step to the first-boot step. Setting the first-booted flag then moves it
 * to the main screen.
 */
package com.pelnetia.shimbun.ui.splash

import android.os.Looper
import android.webkit.CookieManager
import androidx.room.Room
import app.analytics.AnalyticsReporter
import app.data.local.CacheClearer
import app.data.local.CookieStore
import app.data.local.LocalDataStore
import app.data.local.SharedPrefsHolder
import app.session.DefaultServiceConfigurer
import app.splash.TermsDialogViewModel
import com.pelnetia.shimbun.data.db.AppDb
import com.pelnetia.shimbun.data.db.CacheDb
import com.pelnetia.shimbun.ui.splash.SplashViewModel.UiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * In-memory databases vanish with the test, so each run starts with no user data.
     */
    private val appDb = Room.inMemoryDatabaseBuilder(context, AppDb::class.java).build()
    private val cacheDb = Room.inMemoryDatabaseBuilder(context, CacheDb::class.java).build()
    private val store = LocalDataStore(
        appDb.userInfoDao(), appDb.cacheEntryDao(), appDb.userSettingDao(), SharedPrefsHolder(context),
        cacheDb.cacheDao(), CookieStore(CookieManager.getInstance()), AnalyticsReporter(context),
        CacheClearer(context, cacheDb.cacheDao()),
    )

    private fun sequence(): UiState? {
        val viewModel = SplashViewModel(store, DefaultServiceConfigurer(store.preferences))
        viewModel.startSequence()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns whatever state the sequence posted once the looper has drained.
        return viewModel.state.value?.take()
    }

    @Test
    fun termsThenWalkthroughThenMain() {
        assertEquals(UiState.TermsAgreement, sequence())
        val terms = TermsDialogViewModel(store)
        terms.agreeTerms()
        // Polls until the agreement is recorded, because the next sequence must see it.
        while (terms.agreed.value == null) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        assertEquals(UiState.FirstBoot, sequence())
        // apply is enough here, since it updates the in-memory preferences at once and the next
        // sequence reads the same object.
        store.preferences.sharedPreferences.edit().putBoolean("key_first_booted", true).apply()
        assertEquals(UiState.Main, sequence())
    }
}
