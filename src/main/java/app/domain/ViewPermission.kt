package app.domain

/**
 * 閲覧可否のコード
 * <pre>
 * 0:閲覧可
 * 1:権限により閲覧不可
 * 2:記事により閲覧不可
 * 3:モードにより閲覧不可
 * </pre>
 */
enum class ViewPermission(val code: Int) {
    /**
     * Codes follow the documented table; only Can (0) allows viewing.
     */
    Can(0), CannotByAuthority(1), CannotByArticle(2), CannotByMode(3);

    companion object {
    }
}
