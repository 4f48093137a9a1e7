/*
 * Describes one navigation action carrying a single boolean argument, isWalkthrough, which counts
 * as true when its key is absent. getArguments turns the public arguments map into a Bundle for
 * the navigation library, and equals, hashCode and toString read the flag through
 * getIsWalkthrough, so the same default applies everywhere.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class WalkThroughToLoginAction implements NavDirections {

    public final HashMap arguments = new HashMap();

    @Override
    public @NonNull Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("isWalkthrough")) {
            boolean isWalkthrough = (Boolean) arguments.get("isWalkthrough");
            bundle.putBoolean("isWalkthrough", isWalkthrough);
        } else
            bundle.putBoolean("isWalkthrough", true);
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_walkThroughTutorialFragment_to_walkthroughLoginFragment;
    }

    public boolean getIsWalkthrough() {
        // An absent key gives null, which is not FALSE, so the result is true, matching the Bundle
        // default.
        return !Boolean.FALSE.equals(arguments.get("isWalkthrough"));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || WalkThroughToLoginAction.class != object.getClass())
            return false;
        WalkThroughToLoginAction walkThroughToLoginAction = (WalkThroughToLoginAction) object;
        // Key presence also counts, so an explicit true is not equal to the default, though both
        // hash alike.
        if (arguments.containsKey("isWalkthrough") != walkThroughToLoginAction.arguments.containsKey("isWalkthrough"))
            return false;
        return getIsWalkthrough() == walkThroughToLoginAction.getIsWalkthrough();
    }

    /**
     * True gives (1 + 31) * 31 = 992 plus the action id; false gives 961 plus the id.
     */
    @Override
    public int hashCode() {
        // 2131230819 is this action's id
        return ((getIsWalkthrough() ? 1 : 0) + 31) * 31 + 2131230819;
    }

    @Override
    public String toString() {
        return "ActionWalkThroughTutorialFragmentToWalkthroughLoginFragment(actionId=2131230819){isWalkthrough=" + getIsWalkthrough() + "}";
    }
}
