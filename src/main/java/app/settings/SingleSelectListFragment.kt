/*
 * Base screen that shows a vertical list of text choices as radio buttons, with at most one row
 * shown checked. onCreateView installs a ChoiceAdapter and a divider; subclasses fill the
 * adapter's items and selectedPosition and implement onItemSelected. When a row becomes checked,
 * RadioCheckListener refreshes the old row, moves selectedPosition and calls onItemSelected.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.pelnetia.shimbun.android.R
import app.databinding.ListNoticeBaseBinding as FragmentSettingSingleSelectListBinding
import app.databinding.AbstractRadioBinding as ItemRadioButtonBinding

/**
 * 単一選択の項目が並んだ画面
 */
abstract class SingleSelectListFragment : Fragment() {

  /**
   * Assigned only in onCreateView; reading it earlier throws.
   */
  lateinit var binding: FragmentSettingSingleSelectListBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_single_select_list, container, false)
    binding.recyclerView.adapter = ChoiceAdapter()
    binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
      AppCompatResources.getDrawable(requireContext(), R.drawable.divider_simple_list)?.let { setDrawable(it) }
    })
    return binding.root
  }

  /**
   * 選択項目が変わった時に呼ばれる
   */
  abstract fun onItemSelected(position: Int)

  inner class ChoiceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<CharSequence>()
    // NO_POSITION (-1) means no row is checked, because no bound position equals it.
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int {
      return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val binding = DataBindingUtil.inflate<ItemRadioButtonBinding>(LayoutInflater.from(parent.context),
          R.layout.item_radio_button, parent, false)
      // The binding is kept in the root view's tag, so onBindViewHolder can fetch it without a
      // custom holder.
      binding.root.tag = binding
      return ChoiceViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val tag = holder.itemView.tag
      if (tag !is ItemRadioButtonBinding) {
        return
      }

      val item = items[position]

      tag.radioButton.apply {
        text = item
        // Cleared first, so setting the check below reaches no listener (of this row or a recycled one).
        setOnCheckedChangeListener(null)
        // Only the row matching selectedPosition is checked, so a recycled view never keeps an old
        // check.
        isChecked = selectedPosition == position
        setOnCheckedChangeListener(RadioCheckListener(this@ChoiceAdapter, position, this@SingleSelectListFragment))
      }
    }
  }
}
