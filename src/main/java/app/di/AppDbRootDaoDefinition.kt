/*
 * Supplies the UserInfoDao by taking the AppDb from the Koin scope and calling its userInfoDao
 * accessor, so the DAO belongs to that database instance.
 */
package app.di

import app.data.db.UserInfoDao
import com.pelnetia.shimbun.data.db.AppDb
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object AppDbRootDaoDefinition : Lambda<UserInfoDao>(2), Function2<KoinScope, KoinParams, UserInfoDao> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): UserInfoDao {
        return scope.get<AppDb>().userInfoDao()
    }
}
