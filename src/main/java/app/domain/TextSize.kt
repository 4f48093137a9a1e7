/*
 * Defines sixteen text-size steps, each with a code from 0 to 15, a label resource and font sizes
 * for title, datetime, kagi type, caption, body and image-modal caption. The parameters come in
 * that order, so a new step must list its six sizes in the same order.
 */
package app.domain

import androidx.annotation.StringRes
import com.pelnetia.shimbun.android.R

enum class TextSize(
        val code: Int,
        @StringRes val labelRes: Int,
        val sizeTitle: Float,
        val sizeDatetime: Float,
        val sizeKagiType: Float,
        val sizeCaption: Float,
        val sizeBody: Float,
        val sizeImageModalCaption: Float
) {
    /**
     * Here code equals the ordinal, running from FIRST at 0 to SIXTEENTH at 15.
     */
    FIRST(0, R.string.label_text_size_first, 16f, 10f, 10f, 10f, 11f, 12f),
    SECOND(1, R.string.label_text_size_second, 17f, 10f, 10f, 10f, 12f, 12f),
    THIRD(2, R.string.label_text_size_third, 18f, 10f, 10f, 10f, 13f, 12f),
    FOURTH(3, R.string.label_text_size_fourth, 19f, 11f, 10f, 11f, 14f, 13f),
    FIFTH(4, R.string.label_text_size_fifth, 20f, 11f, 10f, 11f, 15f, 13f),
    /**
     * Body stays at 15 from FIFTH to SIXTH, so not every step enlarges every size.
     */
    SIXTH(5, R.string.label_text_size_sixth, 21f, 11f, 10f, 11f, 15f, 13f),
    SEVENTH(6, R.string.label_text_size_seventh, 22f, 11f, 10f, 11f, 16f, 13f),
    EIGHTH(7, R.string.label_text_size_eighth, 23f, 12f, 11f, 12f, 17f, 14f),
    NINTH(8, R.string.label_text_size_ninth, 24f, 12f, 11f, 12f, 18f, 14f),
    /**
     * Title rises by 2 here (24 to 26), not by 1.
     */
    TENTH(9, R.string.label_text_size_tenth, 26f, 13f, 12f, 13f, 19f, 15f),
    ELEVENTH(10, R.string.label_text_size_eleven, 27f, 13f, 12f, 13f, 20f, 15f),
    TWELFTH(11, R.string.label_text_size_twelve, 28f, 14f, 13f, 14f, 21f, 16f),
    THIRTEENTH(12, R.string.label_text_size_thirteenth, 29f, 14f, 13f, 14f, 23f, 16f),
    FOURTEENTH(13, R.string.label_text_size_fourteenth, 30f, 16f, 16f, 16f, 25f, 16f),
    FIFTEENTH(14, R.string.label_text_size_fifteenth, 31f, 20f, 20f, 20f, 26f, 20f),
    SIXTEENTH(15, R.string.label_text_size_sixteenth, 34f, 26f, 26f, 26f, 30f, 26f);

    companion object {
    }

}
