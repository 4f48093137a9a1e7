/*
 * Sets app-wide Glide behaviour: every Drawable request cross-fades in over 300 ms, the disk cache
 * lives in the app's internal cache directory capped at 52428800 bytes (50 MiB), and GlideUrl
 * loads go through OkHttp instead of Glide's default URL loader. The OkHttp client comes from the
 * Koin-registered HttpClientHolder, fetched lazily when Glide first calls registerComponents, so
 * Koin must already hold that binding by then.
 */
package com.pelnetia.shimbun.common

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.session.HttpClientHolder

@Suppress(
    "unused",
)
@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule(), KoinComponent {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder
            .setDefaultTransitionOptions(
                Drawable::class.java,
                DrawableTransitionOptions().crossFade(
                    // 300msec
                    DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build(),
                ),
            ).setDiskCache(InternalCacheDiskCacheFactory(context, 52428800L))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // newBuilder().build() yields a separate client that keeps the holder's settings,
        // connection pool and interceptors. replace drops every existing GlideUrl-to-InputStream
        // loader in favour of this one.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(lazyService.value.okHttpClient.newBuilder().build()),
        )
    }

    private val lazyService = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get<HttpClientHolder>()
    }
}
