/*
 * Holds navigation arguments for the global web view action: a required url and an optional
 * TransitionFrom value in a string-keyed map. getArguments writes them to a Bundle and picks
 * Parcelable or Serializable storage for from at run time.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.analytics.TransitionFrom;
import com.pelnetia.shimbun.android.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionGlobalWebViewArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Rejects a null url, so getArguments finds the url key.
     */
    public ActionGlobalWebViewArgs(String url) {
        if (url != null) {
            this.arguments.put("url", url);
            return;
        }
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("url")) {
            bundle.putString("url", (String) this.arguments.get("url"));
        }
        if (this.arguments.containsKey("from")) {
            TransitionFrom transitionFrom = (TransitionFrom) this.arguments.get("from");
            // The choice depends on TransitionFrom's class, not on the value: a Parcelable type or
            // a null value is put as Parcelable, a Serializable type is put as Serializable, and a
            // type that is neither throws UnsupportedOperationException, though only for a
            // non-null from.
            if (Parcelable.class.isAssignableFrom(TransitionFrom.class) || transitionFrom == null) {
                bundle.putParcelable("from", (Parcelable) Parcelable.class.cast(transitionFrom));
            } else if (Serializable.class.isAssignableFrom(TransitionFrom.class)) {
                bundle.putSerializable("from", (Serializable) Serializable.class.cast(transitionFrom));
            } else {
                throw new UnsupportedOperationException(TransitionFrom.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            // An unset from is written as an explicit null, so the key is always present in the
            // Bundle.
            bundle.putSerializable("from", null);
        }
        return bundle;
    }

    @NonNull
    public final String getUrl() {
        return (String) this.arguments.get("url");
    }

    public final TransitionFrom getFrom() {
        return (TransitionFrom) this.arguments.get("from");
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_webViewFragment;
    }

    /**
     * Instances are equal only when url and from match in both presence and value; from is
     * compared with TransitionFrom.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionGlobalWebViewArgs actionGlobalWebViewArgs = (ActionGlobalWebViewArgs) obj;
        if (this.arguments.containsKey("url") != actionGlobalWebViewArgs.arguments.containsKey("url")) {
            return false;
        }
        if (getUrl() == null ? actionGlobalWebViewArgs.getUrl() != null : !getUrl().equals(actionGlobalWebViewArgs.getUrl())) {
            return false;
        }
        if (this.arguments.containsKey("from") != actionGlobalWebViewArgs.arguments.containsKey("from")) {
            return false;
        }
        if (getFrom() == null ? actionGlobalWebViewArgs.getFrom() != null : !getFrom().equals(actionGlobalWebViewArgs.getFrom())) {
            return false;
        }
        return true;
    }

    /**
     * Folds url and from with multiplier 31, null as 0, then adds a fixed constant; with url "a"
     * and from unset: (97+31)*31 = 3968, *31 = 123008, plus 2131230799 gives 2131353807.
     */
    @Override
    public final int hashCode() {
        return (((((getUrl() != null ? getUrl().hashCode() : 0) + 31) * 31) + (getFrom() != null ? getFrom().hashCode() : 0)) * 31) + 2131230799;
    }

    @Override
    public final String toString() {
        return "ActionGlobalWebViewFragment(actionId=2131230799){url=" + getUrl() + ", from=" + getFrom() + "}";
    }
    /**
     * Overwrites any earlier from; passing null leaves the key present, which equals counts as
     * different from never calling setFrom.
     */
    @NonNull
    public final ActionGlobalWebViewArgs setFrom(TransitionFrom from) {
        this.arguments.put("from", from);
        return this;
    }
}
