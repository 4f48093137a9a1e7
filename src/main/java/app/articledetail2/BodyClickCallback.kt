/*
 * Argument-free callback for a tap on a body link; as a fun interface it can be passed as a Kotlin
 * lambda.
 */
package app.articledetail2

fun interface BodyClickCallback {
    fun onClick()
}
