/*
 * Gives each shelf region a numeric code, a string id, a label resource and a short name.
 */
package app.domain

import androidx.annotation.StringRes
import com.pelnetia.shimbun.android.R

enum class ShelfRegion(val code: Int, val id: String, @StringRes val labelRes: Int, val abbrev: String) {

    TOKYO(1, "S151", R.string.label_shelf_tokyo, "東京"),
    /**
     * Declared order is not code order: NAGOYA (3) comes before OSAKA (2).
     */
    NAGOYA(3, "S153", R.string.label_shelf_nagoya, "名古屋"),
    OSAKA(2, "S152", R.string.label_shelf_osaka, "大阪"),
    SEIBU(4, "S154", R.string.label_shelf_seibu, "西部"),
    HOKKAIDO(6, "S155", R.string.label_shelf_hokkaido, "北海道"),
    CHIIKI(5, "S161", R.string.label_shelf_chiiki, "地域");

    companion object {
    }
}
