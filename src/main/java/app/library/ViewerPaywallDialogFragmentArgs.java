/*
 * Rebuilds the paywall dialog's two arguments from a Bundle and exposes them through getters.
 * fromBundle requires both a dialog type and an analytics event. It throws
 * IllegalArgumentException when either key is missing or holds null, and
 * UnsupportedOperationException when a type can be neither parceled nor serialized. On success
 * both keys are set and non-null, which the getters' non-null results depend on. equals and
 * hashCode compare those two values.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.pelnetia.shimbun.analytics.Analytics;
import com.pelnetia.shimbun.common.value.ViewerPaywallDialogType;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class ViewerPaywallDialogFragmentArgs implements NavArgs {

    /**
     * Filled only by fromBundle. An instance made with the implicit no-argument constructor has no
     * keys, and its getters return null.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    @SuppressWarnings("unchecked")
    public static ViewerPaywallDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ViewerPaywallDialogFragmentArgs tthis = new ViewerPaywallDialogFragmentArgs();
        // Set before reading so that parceled values unpack with this app's class loader.
        bundle.setClassLoader(ViewerPaywallDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("dialogType")) {
            ViewerPaywallDialogType dialogType;
            // The class test gives the same branch on every call. The value is fetched with the
            // untyped get and then cast, which throws ClassCastException if the key holds another
            // type.
            if (Parcelable.class.isAssignableFrom(ViewerPaywallDialogType.class) || Serializable.class.isAssignableFrom(ViewerPaywallDialogType.class)) {
                dialogType = (ViewerPaywallDialogType) bundle.get("dialogType");
            } else {
                throw new UnsupportedOperationException(ViewerPaywallDialogType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key present with a null value is rejected just like a missing key, though with a
            // different message.
            if (dialogType == null) {
                throw new IllegalArgumentException("Argument \"dialogType\" is marked as non-null but was passed a null value.");
            }
            tthis.arguments.put("dialogType", dialogType);
        } else {
            throw new IllegalArgumentException("Required argument \"dialogType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("openSampleViewerEvent")) {
            Analytics.OpenSampleViewerEvent openSampleViewerEvent;
            if (Parcelable.class.isAssignableFrom(Analytics.OpenSampleViewerEvent.class) || Serializable.class.isAssignableFrom(Analytics.OpenSampleViewerEvent.class)) {
                openSampleViewerEvent = (Analytics.OpenSampleViewerEvent) bundle.get("openSampleViewerEvent");
            } else {
                throw new UnsupportedOperationException(Analytics.OpenSampleViewerEvent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (openSampleViewerEvent == null) {
                throw new IllegalArgumentException("Argument \"openSampleViewerEvent\" is marked as non-null but was passed a null value.");
            }
            tthis.arguments.put("openSampleViewerEvent", openSampleViewerEvent);
        } else {
            // The event has no default either, so a Bundle lacking this key fails here after
            // dialogType has already been read and stored.
            throw new IllegalArgumentException("Required argument \"openSampleViewerEvent\" is missing and does not have an android:defaultValue");
        }
        return tthis;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ViewerPaywallDialogType getDialogType() {
        return (ViewerPaywallDialogType) arguments.get("dialogType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Analytics.OpenSampleViewerEvent getOpenSampleViewerEvent() {
        return (Analytics.OpenSampleViewerEvent) arguments.get("openSampleViewerEvent");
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
        ViewerPaywallDialogFragmentArgs that = (ViewerPaywallDialogFragmentArgs) object;
        if (arguments.containsKey("dialogType") != that.arguments.containsKey("dialogType")) {
            return false;
        }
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
        // No action id is mixed in here; only the two values are folded, with multiplier 31
        // starting from 1.
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        return "ViewerPaywallDialogFragmentArgs{" + "dialogType=" + getDialogType() + ", openSampleViewerEvent=" + getOpenSampleViewerEvent() + "}";
    }
}
