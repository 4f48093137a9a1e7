/*
 * Maps exceptions from the data layer to a sealed set of Failure values, and gives each value a
 * dialog message, a title and a numeric error code. FailureFactory.fromThrowable is the entry
 * point. It picks a subtype by exception class and otherwise builds a MessageFailure from the API
 * text or from a string resource the caller supplies. Subtypes that keep the defaults have a null
 * message and error code -1, and showFailureDialog shows nothing for a null message.
 */
package app.session

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.data.repository.exception.ApiErrorException
import com.pelnetia.shimbun.data.repository.exception.AppForceUpdateException
import com.pelnetia.shimbun.data.repository.exception.ArticleNotFoundException
import com.pelnetia.shimbun.data.repository.exception.AutoLoginFailureException
import com.pelnetia.shimbun.data.repository.exception.OfflineException
import com.pelnetia.shimbun.data.repository.exception.SessionInvalidException
import com.pelnetia.shimbun.data.repository.exception.UserInfoUnmatchedException

/**
 * エラー情報クラス
 */
sealed class Failure {

    /**
     * SubscriptionRequiredFailure, AutoLoginFailure and MaintenanceFailure use all three defaults.
     * ArticleNotFoundFailure keeps only this null message.
     */
    open fun getMessage(context: Context): String? = null
    open fun getErrorCode(): Int = -1
    open fun getTitle(context: Context): String? = null

    // ネットワークに接続できていない
    data class FailureOffline(val byUserOperated: Boolean) : Failure() {
        override fun getMessage(context: Context): String {
            return context.getString(R.string.message_error_offline)
        }

        /**
         * Each subtype that overrides the code gets its own number, from 10001 for MessageFailure
         * to 10006 for ArticleNotFoundFailure.
         */
        override fun getErrorCode(): Int = 10002

        override fun getTitle(context: Context): String {
            return context.getString(R.string.label_error)
        }
    }

    object SessionInvalidFailure : Failure() {
        override fun getMessage(context: Context): String {
            return context.getString(R.string.message_error_session_invalid)
        }

        override fun getErrorCode(): Int = 10003
        override fun getTitle(context: Context): String {
            return context.getString(R.string.label_notification)
        }
    }

    data class FailureAppForceUpdate(val message: String) : Failure() {
        /**
         * Returns the stored text unchanged. fromThrowable stores an empty string when the
         * exception has no message, so this can be empty but never null.
         */
        override fun getMessage(context: Context): String {
            return message
        }

        override fun getErrorCode(): Int = 10004
        override fun getTitle(context: Context): String {
            return context.getString(R.string.label_notification)
        }
    }

    object UserInfoUnmatchedFailure : Failure() {
        override fun getMessage(context: Context): String {
            return context.getString(R.string.message_error_member_type_unmatched)
        }

        override fun getErrorCode(): Int = 10005
        override fun getTitle(context: Context): String {
            return context.getString(R.string.label_notification)
        }
    }

    // エラーメッセージ or 文言ID or null
    data class MessageFailure(val message: String? = null, val messageId: Int? = null) : Failure() {
        override fun getMessage(context: Context): String? {
            // Non-blank text wins. Otherwise the resource id is resolved, and with neither the
            // result is null. For example, a whitespace-only message with a messageId yields the
            // resource text.
            return if (this.message.isNullOrBlank()) {
                this.messageId?.let { context.getString(it) }
            } else {
                this.message
            }
        }

        override fun getErrorCode(): Int = 10001

        override fun getTitle(context: Context): String {
            // Uses the same test as getMessage: a message with real text gets the notification
            // label, and a resource-based or empty one gets the error label.
            return if (message != null && !message.isBlank()) {
                context.getString(R.string.label_notification)
            } else context.getString(R.string.label_error)
        }
    }

    object SubscriptionRequiredFailure : Failure()

    /**
     * There is no getMessage override here, so the message is null. fromThrowable maps
     * ArticleNotFoundException to MessageFailure instead of this type.
     */
    data class ArticleNotFoundFailure(val message: String? = null, val url: String? = null) : Failure() {
        override fun getErrorCode(): Int = 10006
        override fun getTitle(context: Context): String? = context.getString(R.string.label_error)
    }

    object AutoLoginFailure : Failure()

    object MaintenanceFailure : Failure()

    object FailureFactory {
        fun fromThrowable(e: Throwable, byUser: Boolean, errorMessageId: Int): Failure {
            // Branches are checked from top to bottom, and the first matching exception type wins.
            return when (e) {
                is OfflineException -> {
                    // ネットワークに接続できていない場合
                    FailureOffline(byUser)
                }
                is SessionInvalidException -> {
                    // セッションが無効
                    SessionInvalidFailure
                }
                is AppForceUpdateException -> {
                    // アプリ強制更新が必要
                    FailureAppForceUpdate(e.message.orEmpty())
                }
                is UserInfoUnmatchedException -> {
                    // 会員種別が一致しない
                    UserInfoUnmatchedFailure
                }

                is AutoLoginFailureException -> {
                    // 自動ログインに失敗
                    AutoLoginFailure
                }

                is ArticleNotFoundException -> {
                    // 記事が見つからない
                    MessageFailure(messageId = errorMessageId)
                }
                else -> {
                    // Only ApiErrorException supplies its own text. Every other unmatched
                    // exception is reported to Crashlytics and leaves the text null.
                    var messageForFailure: String? = null
                    if (e is ApiErrorException) {
                        // APIからのエラーによる場合
                        messageForFailure = e.message
                    } else {
                        // その他の例外の場合
                        try {
                            // Catching these linkage errors lets the mapping still return a
                            // Failure when Crashlytics cannot be loaded or initialised.
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } catch (error: ExceptionInInitializerError) {
                            // クラスの初期化に失敗した場合は無視する
                        } catch (error: NoClassDefFoundError) {
                            // クラスを読み込めない場合は無視する
                        }
                    }
                    // Null or empty text falls back to errorMessageId. Whitespace-only text passes
                    // this check, but MessageFailure.getMessage then treats it as blank and, with
                    // no messageId, returns null.
                    if (messageForFailure.isNullOrEmpty())
                        MessageFailure(messageId = errorMessageId)
                    else
                        MessageFailure(message = messageForFailure)
                }
            }
        }
    }
}
