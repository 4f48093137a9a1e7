/*
 * Static factories for the root graph's navigation actions, one per action, each returning a
 * NavDirections that holds an action id from R. Only the viewer action also carries arguments. A
 * caller hands the result to a NavController's navigate, so each id must name an action declared
 * in the graph.
 */
package com.pelnetia.shimbun.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelnetia.shimbun.android.R;

import app.domain.ViewerTab;

public class NavGraphRootDirections {
    /**
     * Only the static factories are used; no instance is ever made.
     */
    private NavGraphRootDirections() {
    }

    @NonNull
    public static NavDirections actionToLibraryFragment() {
        // ActionOnlyNavDirections gives this action id with an empty argument bundle.
        return new ActionOnlyNavDirections(R.id.action_to_libraryFragment);
    }

    @NonNull
    public static NavDirections actionToLoginFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_loginFragment);
    }

    @NonNull
    public static NavDirections actionToTermsOfServiceFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_termsOfServiceFragment);
    }

    @NonNull
    public static NavDirections actionToSettingsFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_settingsFragment);
    }

    @NonNull
    public static NavDirections actionToMoreFunctionFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_moreFunctionFragment);
    }

    @NonNull
    public static NavDirections actionToDownloadManagementFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_downloadManagementFragment);
    }

    @NonNull
    public static NavDirections actionToMagazineShopFragment() {
        return new ActionOnlyNavDirections(R.id.action_to_magazineShopFragment);
    }

    @NonNull
    public static ActionToViewerFragment actionToViewerFragment(@NonNull ViewerTab tab) {
        return new ActionToViewerFragment(tab);
    }

    public static class ActionToViewerFragment implements NavDirections {
        /**
         * Set once in the constructor. Instances come only from actionToViewerFragment.
         */
        private final ViewerTab tab;

        private ActionToViewerFragment(@NonNull ViewerTab tab) {
            this.tab = tab;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_viewerFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on each call. The tab goes in under the key "tab" as a
            // Serializable, so ViewerTab must be Serializable.
            Bundle bundle = new Bundle();
            bundle.putSerializable("tab", tab);
            return bundle;
        }
    }
}
