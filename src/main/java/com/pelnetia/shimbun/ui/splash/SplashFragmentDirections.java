/*
 * Static factories for the splash screen's three navigation actions. Two of them carry only an
 * action id and an empty bundle. The action into the root graph is an
 * ActionSplashFragmentToNavGraphRoot built from a deep link ref, which may be null.
 */
package com.pelnetia.shimbun.ui.splash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelnetia.shimbun.android.R;

import app.splash.ActionSplashFragmentToNavGraphRoot;

public class SplashFragmentDirections {
    private SplashFragmentDirections() {
    }

    @NonNull
    public static ActionSplashFragmentToNavGraphRoot actionSplashFragmentToNavGraphRoot(@Nullable String deepLinkRef) {
        // A null deep link ref is passed through unchanged.
        return new ActionSplashFragmentToNavGraphRoot(deepLinkRef);
    }

    @NonNull
    public static NavDirections actionSplashFragmentToWalkThroughPagerFragment() {
        return new ActionOnlyNavDirections(R.id.action_splashFragment_to_walkThroughTutorialFragment);
    }

    @NonNull
    public static NavDirections actionSplashFragmentToTermsDialogFragment() {
        return new ActionOnlyNavDirections(R.id.action_splashFragment_to_termsDialogFragment);
    }
}
