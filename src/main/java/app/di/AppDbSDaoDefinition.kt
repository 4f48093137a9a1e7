/*
 * Supplies the UserSettingDao by taking the AppDb from the Koin scope and calling its
 * userSettingDao accessor, so the DAO belongs to that database instance.
 */
package app.di

import app.data.db.UserSettingDao
import com.pelnetia.shimbun.data.db.AppDb
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object AppDbSDaoDefinition : Lambda<UserSettingDao>(2), Function2<KoinScope, KoinParams, UserSettingDao> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): UserSettingDao {
        return scope.get<AppDb>().userSettingDao()
    }
}
