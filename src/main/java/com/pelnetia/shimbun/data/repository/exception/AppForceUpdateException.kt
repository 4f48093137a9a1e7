package com.pelnetia.shimbun.data.repository.exception

/**
 * The message is a non-null String, so callers must always pass one.
 */
class AppForceUpdateException(override val message: String) : Exception(message)
