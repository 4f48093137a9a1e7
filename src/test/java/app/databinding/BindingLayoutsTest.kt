package app.databinding

import android.view.LayoutInflater
import android.widget.CheckBox
import org.robolectric.RuntimeEnvironment
import com.pelnetia.shimbun.android.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun wifiAlertBindingFindsItsCheckBox() {
        val root = inflater.inflate(R.layout.fragment_dialog_wifi_alert, null)
        val binding = DialogCheckBinding(null, root)
        assertSame(root.findViewById<CheckBox>(R.id.checkbox), binding.checkBox)
        assertSame(binding, root.getTag(R.id.dataBinding))
    }

    @Test
    fun paperRowBindingMapsViewsInsideTheCacheBox() {
        val root = inflater.inflate(R.layout.item_paper_select_item, null)
        val binding = ItemDownloadBinding(null, root)
        assertSame(root.findViewById(R.id.itemProgressBar), binding.progressBar)
        assertSame(binding.container, binding.progressBar.parent)
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }
}
