/*
 * Registers a scrap for an article. It checks readiness, builds a request from the stored user
 * info and the app channel, posts it, and runs the shared response check, which logs the user out
 * on a forbidden result. Any response body then updates the stored user metadata, and a null body
 * skips that step.
 */
package app.repository

import app.data.api.RemoteSource
import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.request.ScrapReq
import app.request.ServiceRequest
import retrofit2.Response

/**
 * スクラップ関連の通信処理を担うリポジトリ
 */
class ScrapRepository(
    private val apiService: RemoteSource,
    private val localDataStore: LocalDataStore,
    private val deviceStatus: AppEnvironment
) : Repository {

    /** RepositoryImpl を内部で保持して、通信前後のチェックを委譲する */
    private val networkGate = RepositoryImpl(deviceStatus)

    /** 通信前後の共通チェック処理をまとめる関数 */
    suspend fun <T> runWithGate(
        response: Response<T>,
        onForbidden: suspend () -> Unit
    ) {
        networkGate.checkNotErrorV1<T>(response, onForbidden)
    }

    /** スクラップを登録する */
    public suspend fun scrap(articleId: String) {
        /** アクセスを許可するかどうか判断する */
        networkGate.checkReadyToRequest()
        val userInfo = localDataStore.getUserInfo()
        val req = ScrapReq(
            articleId = articleId,
            currentMember = userInfo.memberType,
            currentMode = userInfo.mode,
            dev = deviceStatus.appChannel
        )
        val params = ServiceRequest.CommonParams.toMap(
            request = req
        ).toMutableMap()
        // article_id is put into the common map, replacing any value that toMap gave that key.
        params["article_id"] = req.articleId
        val response = apiService.scrap(
            params = params
        )
        runWithGate(response = response) {
            /** 通信前後のチェックで判定された場合はログアウト扱いとする */
            localDataStore.logout()
        }
        response.body()?.also { res ->
            localDataStore.updateUserInfoMeta(
                accessInfo = res
            )
        }
    }

}
