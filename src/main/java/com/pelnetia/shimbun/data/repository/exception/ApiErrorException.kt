/*
 * Exception whose message defaults to null when none is given.
 */
package com.pelnetia.shimbun.data.repository.exception

class ApiErrorException(override val message: String? = null) : Exception(message)
