/*
 * Carries the two arguments for the navigation action from the library screen to the paywall
 * dialog: a dialog type that must not be null, and an analytics event. The constructor stores both
 * in a key-to-value map. getArguments copies them into a Bundle, picking Parcelable or
 * Serializable storage for each type, and getActionId names the destination action. equals and
 * hashCode compare the stored values, and hashCode also mixes in the action id.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelnetia.shimbun.analytics.Analytics;
import com.pelnetia.shimbun.android.R;
import com.pelnetia.shimbun.common.value.ViewerPaywallDialogType;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class ActionLibraryFragmentToViewerPaywallDialogFragmentArgs
        implements NavDirections {

    /**
     * Public raw map from argument name to value. The getters cast on read, so a wrongly typed
     * entry fails only at that point.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Only dialogType is checked. openSampleViewerEvent is stored even when null, so both keys are
     * always present after construction.
     */
    @SuppressWarnings("unchecked")
    public ActionLibraryFragmentToViewerPaywallDialogFragmentArgs(ViewerPaywallDialogType dialogType, Analytics.OpenSampleViewerEvent openSampleViewerEvent) {
        if (dialogType == null) {
            throw new IllegalArgumentException("Argument "
                    + "\"dialogType\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("dialogType", dialogType);
        this.arguments.put("openSampleViewerEvent", openSampleViewerEvent);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ViewerPaywallDialogType getDialogType() {
        return (ViewerPaywallDialogType) arguments.get("dialogType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Analytics.OpenSampleViewerEvent getOpenSampleViewerEvent() {
        // Returns whatever the constructor stored, which includes null when it was passed null.
        return (Analytics.OpenSampleViewerEvent) arguments.get("openSampleViewerEvent");
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (arguments.containsKey("dialogType")) {
            ViewerPaywallDialogType dialogType;
            dialogType = (ViewerPaywallDialogType) arguments.get("dialogType");
            // The branch is decided by the class, except that a null value takes the Parcelable
            // path. A type that is neither Parcelable nor Serializable throws
            // UnsupportedOperationException here.
            if (Parcelable.class.isAssignableFrom(ViewerPaywallDialogType.class)
                    || dialogType == null) {
                result.putParcelable("dialogType", Parcelable.class.cast(dialogType));
            } else if (Serializable.class.isAssignableFrom(ViewerPaywallDialogType.class)) {
                result.putSerializable("dialogType", Serializable.class.cast(dialogType));
            } else {
                throw new UnsupportedOperationException(ViewerPaywallDialogType.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("openSampleViewerEvent")) {
            Analytics.OpenSampleViewerEvent openSampleViewerEvent;
            openSampleViewerEvent = (Analytics.OpenSampleViewerEvent) arguments.get("openSampleViewerEvent");
            // Same choice for the event. A null event takes the Parcelable branch, so the Bundle
            // holds the key with a null value rather than omitting it.
            if (Parcelable.class.isAssignableFrom(Analytics.OpenSampleViewerEvent.class)
                    || openSampleViewerEvent == null) {
                result.putParcelable("openSampleViewerEvent", Parcelable.class.cast(openSampleViewerEvent));
            } else if (Serializable.class.isAssignableFrom(Analytics.OpenSampleViewerEvent.class)) {
                result.putSerializable("openSampleViewerEvent", Serializable.class.cast(openSampleViewerEvent));
            } else {
                throw new UnsupportedOperationException(Analytics.OpenSampleViewerEvent.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
        return R.id.action_libraryFragment_to_viewerPaywallDialogFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionLibraryFragmentToViewerPaywallDialogFragmentArgs that = (ActionLibraryFragmentToViewerPaywallDialogFragmentArgs) object;
        if (arguments.containsKey("dialogType") != that.arguments.containsKey("dialogType")) {
            return false;
        }
        // Null-safe match: true when both are null or when equals agrees. Key presence was checked
        // first, so a missing key differs from a stored null.
        if (getDialogType() != null ? !getDialogType().equals(that.getDialogType()) : that.getDialogType() != null) {
            return false;
        }
        if (arguments.containsKey("openSampleViewerEvent") != that.arguments.containsKey("openSampleViewerEvent")) {
            return false;
        }
        if (getOpenSampleViewerEvent() != null ? !getOpenSampleViewerEvent().equals(that.getOpenSampleViewerEvent()) : that.getOpenSampleViewerEvent() != null) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getDialogType() != null ? getDialogType().hashCode() : 0);
        result = 31 * result + (getOpenSampleViewerEvent() != null ? getOpenSampleViewerEvent().hashCode() : 0);
        // The action id is a per-class constant, so mixing it in keeps the hashes of equal
        // instances equal.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        return "ActionLibraryFragmentToViewerPaywallDialogFragment(actionId=" + getActionId()
                + "){"
                + "dialogType=" + getDialogType()
                + ", openSampleViewerEvent=" + getOpenSampleViewerEvent()
                + "}";
    }
}
