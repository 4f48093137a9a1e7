package app.repository

import app.data.local.LocalDataStore

/** LocalDataStore を保持する */
class LocalDataStoreHolder(
    val localDataStore: LocalDataStore
)
