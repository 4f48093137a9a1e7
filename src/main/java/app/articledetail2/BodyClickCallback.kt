package app.articledetail2

/**
 * Tap callback for a link body. It receives no item.
 */
interface BodyClickCallback {
    fun onClick()
}
