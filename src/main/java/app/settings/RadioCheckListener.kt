/*
 * Reacts only when a row's radio button becomes checked: it redraws the previously selected row so
 * it unchecks, records this row's position and then tells the fragment.
 */
package app.settings

import android.widget.CompoundButton

class RadioCheckListener(
    private val adapter: SingleSelectListFragment.ChoiceAdapter,
    private val position: Int,
    private val fragment: SingleSelectListFragment,
) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    if (isChecked) {
      val last = adapter.selectedPosition
      adapter.notifyItemChanged(last)
      adapter.selectedPosition = position
      fragment.onItemSelected(position)
    }
  }
}
