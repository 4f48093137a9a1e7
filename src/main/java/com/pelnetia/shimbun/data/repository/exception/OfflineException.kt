package com.pelnetia.shimbun.data.repository.exception

/**
 * オフライン時に throw する exception
 */
class OfflineException : Exception()
