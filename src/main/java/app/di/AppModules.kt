package app.di

import app.config.PromotionConfig
import app.imagemodal.ImageModalViewModel
import android.content.Context
import android.media.AudioManager
import androidx.room.Room
import app.library.TalbetixLibraryViewModel
import app.data.api.RemoteSource
import com.pelnetia.shimbun.BuildConfig
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.data.db.AppDb
import com.pelnetia.shimbun.data.db.CacheDb
import com.pelnetia.shimbun.download.AutoDownloadProcess
import com.pelnetia.shimbun.ui.splash.SplashViewModel
import com.pelnetia.shimbun.ui.viewer.ViewerViewModel
import d8.LoginViewModel
import app.settings.SettingsViewModel
import app.data.cache.CacheSource
import app.data.db.CacheEntryDao
import app.data.db.ReadHistoryDao
import app.data.db.UserInfoDao
import app.data.db.UserSettingDao
import app.splash.TermsDialogViewModel
import app.textarticle.SelectTextArticleViewModel
import app.textarticle.TextArticleActivityViewModel
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.data.local.CacheClearer
import app.data.local.CookieStore
import app.data.local.LocalDataStore
import app.data.local.SharedPrefsHolder
import app.repository.AccountStore
import app.repository.LocalDataStoreHolder
import app.repository.LoginServiceRepository
import app.repository.ScrapRepository
import app.repository.TalbetixInfoRepository
import app.repository.TextArticleRepository
import app.repository.VoiceRepository
import app.download.DownloadManager2
import webview.WebViewViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import p8.BookmarkStore
import config.ConfigHolder
import app.talbetix.DeleteTalbetixImageBasedOnSettingUseCase
import app.talbetix.DeleteTalbetixImageWithIdUseCase
import app.talbetix.GetTalbetixInfoAutoUseCase
import app.talbetix.GetTalbetixInfoCacheUseCase
import app.talbetix.GetTalbetixInfoUseCase
import app.talbetix.TalbetixImageDataStoreHolder
import app.talbetix.TalbetixImageDataStoreWrapper
import app.talbetix.TalbetixImageRepository
import app.analytics.LoginRepository
import app.main.MessagingViewModel
import app.navargs.AppLifecycleTracker
import app.navargs.AppLifecycleViewModel
import app.articledetail.ArticleDetailViewModel
import app.articledetail.TextToSpeechViewModel
import app.analytics.AnalyticsEventLabels
import app.analytics.AnalyticsReporter
import app.audio.AudioFocusHelper
import app.session.AppComponent
import app.session.AppContextHolder
import app.session.HttpClientHolder
import app.session.ServiceConfigurer
import app.args.InAppConfigViewModel
import app.help.HelpViewModel
import android.webkit.CookieManager
import app.audio.MediaPlayerAudioPlayer
import app.config.PromotionConfigRepository
import app.session.Base64Util
import app.session.DefaultServiceConfigurer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelnetia.shimbun.analytics.FirebaseAnalyticsTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.ArrayList
import java.util.Collections
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the API client for this base URL; the URL must end in '/'.
 */
fun String.createRetrofit(okHttpClient: OkHttpClient, httpClient: Moshi): Retrofit {
	// `toHttpUrl` throws `IllegalArgumentException` if the string is not a well-formed http or
	// https URL, so a bad build constant fails here before any path check.
	val baseUrlResult = this.toHttpUrl()

	if ("" != baseUrlResult.pathSegments.last()) {
		throw IllegalArgumentException("baseUrl must end in /: $baseUrlResult")
	}

	// Retrofit.Builder puts its built-in converter first, then the Moshi one, and adds the
	// platform's call adapter factories (suspend functions need no extra adapter).
	return Retrofit.Builder().baseUrl(baseUrlResult).client(okHttpClient)
		.addConverterFactory(MoshiConverterFactory.create(httpClient))
		.build()
}

/**
 * Koin definitions shared across the app: `single` builds one instance on first request and keeps
 * it, while `factory` builds a new one on every request. Each `get()` is resolved by the
 * parameter's declared type against all loaded modules when the instance is created, so a
 * definition here may depend on types registered in any other module below.
 */
val coreModule = module {
	single<AppLifecycleTracker> { AppLifecycleTracker(androidApplication()) }
	single<AppDb> {
		Room.databaseBuilder(androidContext(), AppDb::class.java, AppDb.NAME).build()
	}
	single<CacheDb> {
		Room.databaseBuilder(androidContext(), CacheDb::class.java, CacheDb.NAME).build()
	}
	single<AppStatus> { AppStatus() }

	// The qualifier strings "okhttp" and "longTimeoutOkhttp" must match the `named(...)` lookups
	// exactly, or resolution fails when the dependent object is first requested. Both are
	// singletons, so every client built from them shares the same underlying client.
	single<OkHttpClient>(named("okhttp")) { MyOkHttpClient().build(androidApplication()) }
	single<OkHttpClient>(named("longTimeoutOkhttp")) {
		MyOkHttpClient().build(androidApplication(), longTimeout = true)
	}
	// The holder is given the normal-timeout client, not the long-timeout one.
	single<HttpClientHolder> { HttpClientHolder(get(named("okhttp"))) }

	single<SharedPrefsHolder> { SharedPrefsHolder(androidApplication()) }
	single<AppEnvironment> { AppEnvironment(androidApplication(), get()) }
	single<CookieStore> { CookieStore(CookieManager.getInstance()) }
	// The eight dependencies are matched by type, in constructor order; adding a constructor
	// parameter needs a matching definition somewhere in the loaded modules.
	single<LocalDataStore> { LocalDataStore(get(), get(), get(), get(), get(), get(), get(), get()) }
	single<CacheClearer> { CacheClearer(androidApplication(), get()) }
	// Anything asking for `DownloadManager2` receives this single `ZipEditionStore`.
	single<DownloadManager2> { app.download.ZipEditionStore() }
	single<AutoDownloadProcess> { AutoDownloadProcess(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

	single<AnalyticsReporter> { AnalyticsReporter(androidApplication()) }
	single<ServiceConfigurer> { DefaultServiceConfigurer(get()) }
	// Any class taking a `CoroutineDispatcher` gets `Dispatchers.Default`, so its work runs on the
	// shared background pool, not the main thread.
	single<CoroutineDispatcher> { Dispatchers.Default }
	single<LoginRepository> { LoginRepository(get()) }
	single<AnalyticsEventLabels> { AnalyticsEventLabels(androidApplication()) }
	single<AppComponent> { AppComponent() }

	// Moshi is a factory, so each Retrofit build below gets its own fresh Moshi built with no
	// custom adapters.
	factory<Moshi> { Moshi.Builder().build() }
	// Because this is a factory, the base URL check in `createRetrofit` runs each time a service
	// is created. A malformed `API_V1_BASE_URL` therefore throws at the first `RemoteSource`
	// request, not at startup.
	factory<Retrofit>(named("apiV1")) {
		BuildConfig.API_V1_BASE_URL.createRetrofit(get(named("okhttp")), get())
	}
	// The voice API uses the long-timeout client, so only services built from "apiVoice" get the
	// longer limits.
	factory<Retrofit>(named("apiVoice")) {
		BuildConfig.API_VOICE_BASE_URL.createRetrofit(get(named("longTimeoutOkhttp")), get())
	}

	single<PromotionConfig> { PromotionConfigRepository(FirebaseRemoteConfig.getInstance(), Base64Util()) }
	single<AppContextHolder> { AppContextHolder(androidApplication()) }
	// `getSystemService` returns `Object`, so the cast is needed; `AUDIO_SERVICE` yields an
	// `AudioManager`.
	single<AudioManager> { androidApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
	// A new `MediaPlayerAudioPlayer` is created here, once, together with the shared
	// `AudioManager`, so all users of the helper share that one player.
	single<AudioFocusHelper> { AudioFocusHelper(MediaPlayerAudioPlayer(), get()) }
}

/**
 * Almost everything here is a `factory`, so each injection gets a new use case or store.
 * `ZipCacheManager` is the exception: it is registered as a single that delegates to the class's
 * own `getInstance`.
 */
val readerModule = module {
	factory<ConfigHolder> { ConfigHolder(get(), get()) }
	factory<GetTalbetixInfoUseCase> { GetTalbetixInfoUseCase(get(), get(), get(), get()) }
	factory<GetTalbetixInfoAutoUseCase> { GetTalbetixInfoAutoUseCase(get()) }
	factory<GetTalbetixInfoCacheUseCase> { GetTalbetixInfoCacheUseCase(get(), get()) }
	factory<DeleteTalbetixImageBasedOnSettingUseCase> {
		DeleteTalbetixImageBasedOnSettingUseCase(get(), get())
	}
	factory<DeleteTalbetixImageWithIdUseCase> { DeleteTalbetixImageWithIdUseCase(get()) }
	factory<TalbetixImageDataStoreWrapper> { TalbetixImageDataStoreWrapper(get()) }
	factory<TalbetixImageDataStoreHolder> { TalbetixImageDataStoreHolder(get()) }
	factory<TalbetixImageRepository> { TalbetixImageRepository(get()) }
	factory<BookmarkStore> { BookmarkStore(get()) }
	single<app.resource.ZipCacheManager> { app.resource.ZipCacheManager.getInstance() }
}

/**
 * Repositories are singletons, so state they hold is shared by every ViewModel that receives them.
 */
val storeModule = module {
	single<LoginServiceRepository> { LoginServiceRepository(get(), get(), get(), get()) }
	single<TalbetixInfoRepository> { TalbetixInfoRepository(get(), get(), get()) }
	single<LocalDataStoreHolder> { LocalDataStoreHolder(get()) }
	single<TextArticleRepository> {
		TextArticleRepository(get())
	}
	single<ScrapRepository> { ScrapRepository(get(), get(), get()) }
	single<VoiceRepository> { VoiceRepository(get(), get(), get()) }
	single<AccountStore> { AccountStore(get(), get()) }
}

val factoryModule = module {
	// Each request builds a new Retrofit from its factory and a new service proxy. `RemoteSource`
	// goes through "apiV1" with the normal client, and `CacheSource` goes through "apiVoice" with
	// the long-timeout client.
	factory<RemoteSource> { get<Retrofit>(named("apiV1")).create(RemoteSource::class.java) }
	factory<CacheSource> { get<Retrofit>(named("apiVoice")).create(CacheSource::class.java) }
}

val repositoryModule = module {
	// DAOs come from the single `AppDb` and `CacheDb` instances, so all of them share those two
	// databases. `ReadHistoryDao` is the only one taken from `CacheDb`.
	single<UserInfoDao> { get<AppDb>().userInfoDao() }
	single<UserSettingDao> { get<AppDb>().userSettingDao() }
	single<CacheEntryDao> { get<AppDb>().cacheEntryDao() }
	single<ReadHistoryDao> { get<CacheDb>().cacheDao() }
}

/**
 * ViewModels are plain factories: Koin keeps none of them, and every lookup returns a new instance
 * with its dependencies resolved at that moment.
 */
val screenModule = module {
	factory<MessagingViewModel> { MessagingViewModel(get(), get()) }
	factory<TextArticleActivityViewModel> { TextArticleActivityViewModel(get()) }
	// Without a type argument, the registered type is inferred from the lambda's return type, here
	// `SplashViewModel` itself.
	factory { SplashViewModel(get(), get()) }
	factory { TermsDialogViewModel(get()) }
	factory { LoginViewModel(get(), get()) }
	factory { TalbetixLibraryViewModel(get(), get(), get(), get(), get()) }
	factory { ArticleDetailViewModel(get(), get(), get(), get(), get()) }
	factory { TextToSpeechViewModel(get(), get(), get(), get(), get(), get()) }
	factory { SettingsViewModel(get(), get(), get()) }
	// Ten dependencies are resolved by type, in constructor order; singletons among them are
	// shared with the rest of the app, and factories among them are new for this ViewModel.
	factory { ViewerViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
	factory { SelectTextArticleViewModel(get()) }
	factory { ImageModalViewModel(get()) }
	factory { AppLifecycleViewModel(get(), get(), get()) }
	factory { WebViewViewModel(get()) }
	factory<HelpViewModel> { HelpViewModel(get(), get()) }
	factory<InAppConfigViewModel> {
		InAppConfigViewModel(get())
	}
}

val analyticsModule = module {
	// The composite is built with a one-element list holding only the Firebase tracker, so every
	// event it handles is passed to that tracker.
	single<CompositeAnalytics> { CompositeAnalytics(listOf(FirebaseAnalyticsTracker(androidApplication()))) }
}
