/*
 * Renders AutoDeleteContent in a plain ComponentActivity and checks every visible text in order:
 * one label per AutoDeletePeriod, then the description. texts walks the unmerged semantics tree
 * depth first. It takes a node's own Text values before its children's, so the list follows
 * composition order.
 */
package app.settings.autodelete

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.domain.AutoDeletePeriod
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoDeleteScreenTest {
    private fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap(::texts)

    @Test
    fun showsEveryPeriodAndTheDescription() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Builds one state per period in enum order, with only TWO_WEEKS selected. Selection is
        // not asserted here, only the labels.
        val state = SettingsUiState(AutoDeletePeriod.values().map { AutoDeleteState(it, it == AutoDeletePeriod.TWO_WEEKS) })
        activity.setContent { AutoDeleteContent(state = state, onSelect = {}) }
        shadowOf(Looper.getMainLooper()).idle()
        // setContent puts a compose view as the first child of the content frame. Its own first
        // child is cast to ViewRootForTest to reach the semantics owner.
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val shown = texts((root.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        // Four period labels are expected in this order, so adding or reordering an
        // AutoDeletePeriod value changes this list.
        assertEquals(listOf("当日", "2週間", "1か月", "3か月", "選んだ期間より古い紙面は、次に一覧を読み込むときに削除されます"), shown)
    }
}
