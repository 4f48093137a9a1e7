/*
 * Navigation directions for one fixed action id that carry a single deepLinkRef string. The
 * constructor always stores the key, even for a null value, so getArguments always puts it into
 * the Bundle. Two instances compare equal exactly when their deepLinkRef values match.
 */
package app.splash;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ActionSplashFragmentToNavGraphRoot
		implements NavDirections {

	public final HashMap arguments = new HashMap();

	public ActionSplashFragmentToNavGraphRoot(String deepLinkRef) {
		arguments.put("deepLinkRef", deepLinkRef);
	}

	@Override
	public int getActionId() {
		return R.id.action_splashFragment_to_nav_graph_root;
	}

	@Override
	@NonNull
	public Bundle getArguments() {
		Bundle __result = new Bundle();

		if (arguments.containsKey("deepLinkRef"))
			__result.putString("deepLinkRef", (String) arguments.get("deepLinkRef"));

		return __result;
	}

	public String getDeepLinkRef() {
		return (String) arguments.get("deepLinkRef");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}

		if (object == null || getClass() != object.getClass()) {
			return false;
		}

		ActionSplashFragmentToNavGraphRoot that = (ActionSplashFragmentToNavGraphRoot) object;
		if (arguments.containsKey("deepLinkRef") != that.arguments.containsKey("deepLinkRef"))
			return false;

		// Null-safe string comparison: two nulls are equal, while null against non-null is not.
		if (getDeepLinkRef() != null ? !getDeepLinkRef().equals(that.getDeepLinkRef()) : that.getDeepLinkRef() != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// With a null deepLinkRef this gives 31 * 1 + 0 = 31, and the next line gives 31 * 31 +
		// the action id = 961 plus the id.
		result = 31 * result + ((getDeepLinkRef() != null) ? getDeepLinkRef().hashCode() : 0);
		result = 31 * result + R.id.action_splashFragment_to_nav_graph_root;
		return result;
	}

	@Override
	public String toString() {
		return "ActionSplashFragmentToNavGraphRoot(actionId=" + R.id.action_splashFragment_to_nav_graph_root + "){" +
				"deepLinkRef=" + getDeepLinkRef() +
				"}";
	}

} // ActionSplashFragmentToNavGraphRoot
