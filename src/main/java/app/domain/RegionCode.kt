package app.domain

/**
 * 地域
 *
 *  @property sha 地域を表すコード
 */
enum class RegionCode(val sha: String) {
    // 東京
    TOKYO("T"),
    // 大阪
    OSAKA("O"),
    // 名古屋
    NAGOYA("N"),
    // 西部
    SEIBU("S"),
    // 北海道
    HOKKAIDO("H"),
    // 地域
    CHIIKI("C"),
    // その他
    OTHER("");
}
