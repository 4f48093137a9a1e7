/*
 * Lists the auto-delete choices, each with a code, a storage period and a label string resource.
 */
package app.domain

import androidx.annotation.StringRes
import com.pelnetia.shimbun.android.R

enum class AutoDeletePeriod(val code: Int, val storagePeriod: Int, @StringRes val labelRes: Int) {
    TODAY(1, 1, R.string.label_setting_auto_delete_today),
    /**
     * Code and storagePeriod are separate values, so TWO_WEEKS has code 2 but storagePeriod 14.
     */
    TWO_WEEKS(2, 14, R.string.label_setting_auto_delete_two_weeks),
    ONE_MONTH(3, 30, R.string.label_setting_auto_delete_one_month),
    THREE_MONTH(4, 90, R.string.label_setting_auto_delete_three_month);

    companion object {}
}
