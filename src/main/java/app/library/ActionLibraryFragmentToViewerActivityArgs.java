/*
 * Carries the arguments for one navigation action from the library screen to the viewer. The
 * constructor fills a key-to-value map, the getters read it back, and getArguments copies it into
 * a Bundle under the same keys. equals, hashCode and toString all go through the getters, so two
 * instances match when they hold equal values under the same keys. The constructor never puts
 * fromTextArticle, so it reads as false unless someone adds it to the public map directly.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelnetia.shimbun.android.R;
import com.pelnetia.shimbun.model.TalbetixPackage;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class ActionLibraryFragmentToViewerActivityArgs
        implements NavDirections {

    /**
     * Raw map from argument name to value. The getters cast whatever is stored, so a wrongly typed
     * entry fails with ClassCastException only when it is read.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionLibraryFragmentToViewerActivityArgs(TalbetixPackage talbetixPackage, int pageNumber, String externalArticleId) {
        // Only talbetixPackage is checked; externalArticleId may be null and is stored as given.
        if (talbetixPackage == null) {
            throw new IllegalArgumentException("Argument "
                    + "\"talbetixPackage\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("talbetixPackage", talbetixPackage);
        this.arguments.put("pageNumber", pageNumber);
        this.arguments.put("externalArticleId", externalArticleId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TalbetixPackage getTalbetixPackage() {
        return (TalbetixPackage) arguments.get("talbetixPackage");
    }

    @SuppressWarnings("unchecked")
    public int getPageNumber() {
        // Unboxes the stored Integer, so this throws NullPointerException if pageNumber has been
        // removed from the map or stored as null.
        return (int) arguments.get("pageNumber");
    }

    @SuppressWarnings("unchecked")
    public String getExternalArticleId() {
        return (String) arguments.get("externalArticleId");
    }

    @SuppressWarnings("unchecked")
    public boolean getFromTextArticle() {
        // A missing key reads as false. containsKey is checked first because unboxing a missing
        // value would throw.
        return arguments.containsKey("fromTextArticle") && (boolean) arguments.get("fromTextArticle");
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        // Each entry is copied only if its key is in the map, so the Bundle mirrors the map.
        // fromTextArticle is the exception: it is always written, as false when absent.
        Bundle result = new Bundle();
        if (arguments.containsKey("talbetixPackage")) {
            TalbetixPackage talbetixPackage;
            talbetixPackage = (TalbetixPackage) arguments.get("talbetixPackage");
            // The storage form is picked from the class, not the value: Parcelable when the type
            // implements it or the value is null, Serializable otherwise if supported, else
            // UnsupportedOperationException. The class test gives the same branch on every call.
            if (Parcelable.class.isAssignableFrom(TalbetixPackage.class)
                    || talbetixPackage == null) {
                result.putParcelable("talbetixPackage", Parcelable.class.cast(talbetixPackage));
            } else if (Serializable.class.isAssignableFrom(TalbetixPackage.class)) {
                result.putSerializable("talbetixPackage", Serializable.class.cast(talbetixPackage));
            } else {
                throw new UnsupportedOperationException(TalbetixPackage.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("pageNumber")) {
            int pageNumber;
            pageNumber = (int) arguments.get("pageNumber");
            result.putInt("pageNumber", pageNumber);
        }
        if (arguments.containsKey("externalArticleId")) {
            String externalArticleId;
            externalArticleId = (String) arguments.get("externalArticleId");
            result.putString("externalArticleId", externalArticleId);
        }
        if (arguments.containsKey("fromTextArticle")) {
            boolean fromTextArticle;
            fromTextArticle = (boolean) arguments.get("fromTextArticle");
            result.putBoolean("fromTextArticle", fromTextArticle);
        } else {
            result.putBoolean("fromTextArticle", false);
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
        return R.id.action_libraryFragment_to_viewerActivity;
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
        ActionLibraryFragmentToViewerActivityArgs that = (ActionLibraryFragmentToViewerActivityArgs) object;
        if (arguments.containsKey("talbetixPackage") != that.arguments.containsKey("talbetixPackage")) {
            return false;
        }
        // Null-safe match: true when both are null or when equals agrees. Key presence was
        // compared just above, so a missing key is not confused with a stored null.
        if (getTalbetixPackage() != null ? !getTalbetixPackage().equals(that.getTalbetixPackage()) : that.getTalbetixPackage() != null) {
            return false;
        }
        if (arguments.containsKey("pageNumber") != that.arguments.containsKey("pageNumber")) {
            return false;
        }
        // Compared as ints after the key check. The constructor always puts pageNumber, so both
        // sides normally hold it.
        if (getPageNumber() != that.getPageNumber()) {
            return false;
        }
        if (arguments.containsKey("externalArticleId") != that.arguments.containsKey("externalArticleId")) {
            return false;
        }
        if (getExternalArticleId() != null ? !getExternalArticleId().equals(that.getExternalArticleId()) : that.getExternalArticleId() != null) {
            return false;
        }
        if (arguments.containsKey("fromTextArticle") != that.arguments.containsKey("fromTextArticle")) {
            return false;
        }
        if (getFromTextArticle() != that.getFromTextArticle()) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        int result = 1;
        // Folds values with multiplier 31 starting at 1, with null adding 0 and booleans adding 1
        // or 0. For example, a null package gives 31*1+0 = 31, then pageNumber 3 gives 31*31+3 =
        // 964.
        result = 31 * result + (getTalbetixPackage() != null ? getTalbetixPackage().hashCode() : 0);
        result = 31 * result + getPageNumber();
        result = 31 * result + (getExternalArticleId() != null ? getExternalArticleId().hashCode() : 0);
        result = 31 * result + (getFromTextArticle() ? 1 : 0);
        // The action id is mixed in although equals does not compare it. It is a constant for this
        // class, so equal instances still hash equally.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        return "ActionLibraryFragmentToViewerActivity(actionId=" + getActionId() + "){"
                + "talbetixPackage=" + getTalbetixPackage()
                + ", pageNumber=" + getPageNumber()
                + ", externalArticleId=" + getExternalArticleId()
                + ", fromTextArticle=" + getFromTextArticle()
                + "}";
    }
}
