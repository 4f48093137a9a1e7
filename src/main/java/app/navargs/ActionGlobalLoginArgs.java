/*
 * Holds the arguments for the global login action: one boolean, isWalkthrough, that defaults to
 * false. This class has no constructor or setter that puts it, so a fresh instance reports false
 * in the Bundle, the getter and toString.
 */
package app.navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionGlobalLoginArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    @NonNull
    public final Bundle getArguments() {
        // A missing flag is written as false, so the Bundle always carries isWalkthrough.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("isWalkthrough")) {
            bundle.putBoolean("isWalkthrough", ((Boolean) this.arguments.get("isWalkthrough")).booleanValue());
        } else {
            bundle.putBoolean("isWalkthrough", false);
        }
        return bundle;
    }

    public final boolean isWalkthrough() {
        // Boolean.TRUE.equals turns both an absent key and a null value into false, where unboxing
        // would fail.
        return Boolean.TRUE.equals(this.arguments.get("isWalkthrough"));
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_loginFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionGlobalLoginArgs actionGlobalLoginArgs = (ActionGlobalLoginArgs) obj;
        if (this.arguments.containsKey("isWalkthrough") != actionGlobalLoginArgs.arguments.containsKey("isWalkthrough")) {
            return false;
        }
        if (isWalkthrough() != actionGlobalLoginArgs.isWalkthrough()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With isWalkthrough false this is 31*31 = 961 plus the fixed constant; true gives 32*31 =
        // 992 plus it.
        return ((isWalkthrough() ? 1 : 0) + 31) * 31 + 2131230794;
    }

    @Override
    public final String toString() {
        return "ActionGlobalLoginFragment(actionId=2131230794){isWalkthrough=" + isWalkthrough() + "}";
    }
}
