/*
 * Exception whose message property always returns null, carrying no text.
 */
package com.pelnetia.shimbun.data.repository.exception

class ArticleNotFoundException : Exception() {
    override val message: String?
        get() = null
}
