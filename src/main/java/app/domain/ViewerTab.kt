package app.domain

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.pelnetia.shimbun.android.R

/**
 * ビューワーにて表示するタブ
 *
 * @property code コード値
 * @property labelRes ラベルリソースid
 * @property destination 遷移先のId
 */
enum class ViewerTab(val code: Int, @StringRes val labelRes: Int, @IdRes val destination: Int) {

    /**
     * The sole tab, with code 2, so fromCode returns VIEWER for every input; code is not its
     * ordinal (0).
     */
    VIEWER(2, R.string.label_viewer, R.id.libraryFragment);

    companion object {
        /**
         * コードに一致するタブを返します
         *
         * 見つからない場合、[VIEWER]を返します。
         *
         * @param code ビューワータブのコード
         * @return コードに対応するビューワーのタブ
         */
        fun fromCode(code: Int): ViewerTab {
            return values().firstOrNull { it.code == code } ?: VIEWER
        }
    }
}
