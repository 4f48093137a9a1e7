/*
 * Fetches talbetix info on the IO dispatcher. It checks readiness, builds the request from the
 * fetch mode, kind and stored user info, flattens it into a parameter map, calls the API, then
 * applies the shared response check, logging out on a forbidden result. Cached results are read
 * through TalbetixInfoCacheLookup, which uses this repository's local store.
 */
package app.repository

import app.data.api.RemoteSource
import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.request.ServiceRequest
import app.request.TalbetixInfoReq
import com.pelnetia.shimbun.data.api.v1.response.TalbetixInfoRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * 紙面情報関連の通信処理を担うリポジトリ
 */
class TalbetixInfoRepository(
    internal val apiService: RemoteSource,
    internal val localDataStore: LocalDataStore,
    private val deviceStatus: AppEnvironment,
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

    /** 紙面情報取得の種別 */
    enum class FetchMode(val type: String, val action: String) {
        /**
         * Both modes send the same string as type and action; for example, AUTO sends type=auto
         * and action=auto.
         */
        NORMAL("normal", "normal"),
        AUTO("auto", "auto")
    }

    /** 紙面情報を取得する */
    suspend fun getTalbetixInfo(
        fetchMode: FetchMode,
        kind: String?,
    ): TalbetixInfoRes = withContext(Dispatchers.IO) {

        /** アクセスを許可するかどうか判断する */
        networkGate.checkReadyToRequest()
        val userInfo = localDataStore.getUserInfo()

        // リクエストの構築
        val req = TalbetixInfoReq(
            type = fetchMode.type,
            action = fetchMode.action,
            kind = kind,
            currentMember = userInfo.memberType,
            currentMode = userInfo.mode,
            dev = deviceStatus.appChannel
        )

        // パラメータ化 (辞書ベースで構築)
        val params = ServiceRequest.CommonParams.toMap(req).toMutableMap().apply {
            // type and action are put after toMap, so these values win over any the common map
            // already has under those keys.
            putAll(mapOf(
                "type" to req.type,
                "action" to req.action
            ))
            // kind is only sent when non-null, so a null kind leaves the key out entirely.
            req.kind?.let { this["kind"] = it }
        }

        val response = apiService.talbetixInfo(params)
        runWithGate(response = response) {
            /** 通信前後のチェックで判定された場合はログアウト扱いとする */
            localDataStore.logout()
        }
        // A null body throws IllegalStateException here, after the gate check has already run.
        checkNotNull(response.body())
    }

    /** The cached talbetix info (see TalbetixInfoCacheLookup), null when there is none. */
    suspend fun getInfoCache(ignoreExpires: Boolean): TalbetixInfoRes? = TalbetixInfoCacheLookup(this, ignoreExpires)()
}
