package app.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import app.domain.ViewerTab
import app.settings.model.UserSetting

class AnalyticsReporter(context: Context) {

    /**
     * Fetched on first use only.
     */
    val firebaseAnalytics: Lazy<FirebaseAnalytics> = lazy { FirebaseAnalytics.getInstance(context) }

    /**
     * Firebase Analytics のユーザー ID とユーザープロパティを設定します。
     *
     * @param renditionMap ラインナップ情報(null の場合はユーザー ID と会員種別を設定しません)
     * @param userSetting ユーザー設定(null の場合は起動画面設定と自動DLを設定しません)
     */
    fun trackEvent(
        renditionMap: Map<String, String>?,
        userSetting: UserSetting?
    ) {
        // ユーザー ID
        renditionMap?.let {
            // A missing "sc_nki" key passes null, which clears any user ID set before.
            firebaseAnalytics.value.setUserId(it["sc_nki"])
        }

        // 会員種別
        renditionMap?.let {
            // A missing "sc_mp" key is sent as an empty string.
            firebaseAnalytics.value.setUserProperty("会員種別", it["sc_mp"] ?: "")
        }

        userSetting?.let {
            // 起動画面設定と自動ダウンロード設定
            val startupScreen = when (userSetting.startupScreen) {
                // This when is an expression, so every ViewerTab value needs a branch here for
                // the build to compile.
                ViewerTab.VIEWER -> "紙面ビューアー"
            }
            firebaseAnalytics.value.setUserProperty("初回起動画面設定", startupScreen)
            firebaseAnalytics.value.setUserProperty("自動DL", if (it.autoDownloadEnabled) "ON" else "OFF")
        }
    }
}
