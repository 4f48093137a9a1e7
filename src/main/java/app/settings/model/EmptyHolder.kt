package app.settings.model

/**
 * オブジェクを生成しても保持する情報が無いので，定数で代用可能な空オブジェクト．
 * 実体が無いのでdata class ではなくobject
 */
object EmptyHolder {
}
