/*
 * Inflates the splash navigation graph in a Robolectric activity and checks its start destinations
 * and action ids. The generated Directions and Args classes must keep resolving to actions that
 * exist in the graph. Some ids are compared with literal values, so the test also fails when
 * resource id assignment shifts.
 */
package app.nav

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import app.navargs.ActionGlobalLoginArgs
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.splash.SplashFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavGraphTest {
    @Test
    fun splashGraphStartsAtSplashWithPinnedActionIds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A bare NavController has no fragment or dialog navigator. Both are registered before
        // inflating, because the inflater needs a navigator for every destination type in the
        // graph and fails without one.
        val controller = NavController(activity)
        controller.navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, 1))
        controller.navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        val graph = controller.navInflater.inflate(R.navigation.nav_graph_splash)
        assertEquals(R.id.splashFragment, graph.startDestinationId)
        // The nested root graph has its own start destination, which is checked apart from the
        // outer graph's.
        assertEquals(R.id.libraryFragment, (graph.findNode(R.id.nav_graph_root) as NavGraph).startDestinationId)
        // These are literal values rather than R constants, so any change in how ids are assigned
        // makes this line fail.
        assertEquals(0x7f08004a, ActionGlobalLoginArgs().actionId)
        assertEquals(R.id.loginFragment, graph.getAction(R.id.action_global_loginFragment)!!.destinationId)
        assertEquals(0x7f080063, R.id.action_walkThroughTutorialFragment_to_walkthroughLoginFragment)
        // The argument value does not matter. Only the action id of the generated Directions
        // object is used, and it is looked up on the splash node rather than on the graph.
        val toRoot = SplashFragmentDirections.actionSplashFragmentToNavGraphRoot("ref")
        assertEquals(R.id.nav_graph_root, graph.findNode(R.id.splashFragment)!!.getAction(toRoot.actionId)!!.destinationId)
    }
}
