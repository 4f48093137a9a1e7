/*
 * Supplies the ReadHistoryDao by taking the AppDb from the Koin scope and calling its userReadDao
 * accessor, whose result is typed here as ReadHistoryDao.
 */
package app.di

import app.data.db.ReadHistoryDao
import com.pelnetia.shimbun.data.db.AppDb
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object AppDbTDaoDefinition : Lambda<ReadHistoryDao>(2), Function2<KoinScope, KoinParams, ReadHistoryDao> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): ReadHistoryDao {
        return scope.get<AppDb>().userReadDao()
    }
}
