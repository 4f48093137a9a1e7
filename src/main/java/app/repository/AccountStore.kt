package app.repository

import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.settings.model.UserSetting

/** The user's setting and read marks for the text article screens. */
class AccountStore(localDataStore: LocalDataStore, val appEnvironment: AppEnvironment) {
    val dataStore = DataStore(localDataStore)

    class DataStore(private val localDataStore: LocalDataStore) {
        suspend fun get(): UserSetting = localDataStore.getUserSetting()

        suspend fun read(articleId: String) = localDataStore.insertUserRead(articleId)
    }
}
