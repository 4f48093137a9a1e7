package com.pelnetia.shimbun.data.repository.exception

/**
 * The message is the text the server sent with the force-update code, null when it sent none.
 */
class AppForceUpdateException(override val message: String?) : Exception(message)
