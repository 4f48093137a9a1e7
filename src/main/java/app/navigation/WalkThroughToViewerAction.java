/*
 * Describes a navigation action to a viewer, holding its arguments in a public map keyed by
 * argument name. The constructor fills talbetixPackage, pageNumber and externalArticleId, while
 * fromTextArticle is present only if a caller puts it into the map. getArguments copies each
 * present key into a Bundle, with fromTextArticle defaulting to false. The getters, equals,
 * hashCode and toString read the same map, so both a key's presence and its value affect equality.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;
import com.pelnetia.shimbun.model.TalbetixPackage;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class WalkThroughToViewerAction implements NavDirections {
    /**
     * Entries must hold the types the getters cast to: TalbetixPackage, Integer, String and
     * Boolean.
     */
    public final HashMap arguments;

    /**
     * Sets every key except fromTextArticle, so a() always writes talbetixPackage, pageNumber and
     * externalArticleId; pageNumber starts at -1 and externalArticleId at null.
     */
    public WalkThroughToViewerAction(TalbetixPackage talbetixPackage) {
        this.arguments = new HashMap();
        this.arguments.put("talbetixPackage", talbetixPackage);
        this.arguments.put("pageNumber", -1);
        this.arguments.put("externalArticleId", null);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("talbetixPackage")) {
            TalbetixPackage talbetixPackage = (TalbetixPackage) this.arguments.get("talbetixPackage");
            // Both isAssignableFrom checks depend only on TalbetixPackage's declared type, so
            // every call takes the same branch, and a null package always goes through
            // putParcelable.
            if (Parcelable.class.isAssignableFrom(TalbetixPackage.class) || talbetixPackage == null) {
                bundle.putParcelable("talbetixPackage", (Parcelable) Parcelable.class.cast(talbetixPackage));
            } else if (Serializable.class.isAssignableFrom(TalbetixPackage.class)) {
                bundle.putSerializable("talbetixPackage", (Serializable) Serializable.class.cast(talbetixPackage));
            } else {
                throw new UnsupportedOperationException(TalbetixPackage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("pageNumber")) {
            // The constructor always stores -1 here, so a Bundle built from an unmodified action
            // carries pageNumber -1.
            bundle.putInt("pageNumber", (Integer) this.arguments.get("pageNumber"));
        }
        if (this.arguments.containsKey("externalArticleId")) {
            bundle.putString("externalArticleId", (String) this.arguments.get("externalArticleId"));
        }
        // Only outside code adds this key to the map; otherwise the Bundle gets false, the same
        // default getFromTextArticle returns.
        if (this.arguments.containsKey("fromTextArticle")) {
            bundle.putBoolean("fromTextArticle", (Boolean) this.arguments.get("fromTextArticle"));
        } else {
            bundle.putBoolean("fromTextArticle", false);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_walkThroughTutorialFragment_to_viewerActivity;
    }

    public String getExternalArticleId() {
        return (String) this.arguments.get("externalArticleId");
    }

    public boolean getFromTextArticle() {
        return Boolean.TRUE.equals(this.arguments.get("fromTextArticle"));
    }

    public int getPageNumber() {
        // Unboxing relies on pageNumber holding an Integer, which the constructor guarantees
        // unless the map is changed.
        return (Integer) this.arguments.get("pageNumber");
    }

    @NonNull
    public TalbetixPackage getTalbetixPackage() {
        return (TalbetixPackage) this.arguments.get("talbetixPackage");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || WalkThroughToViewerAction.class != object.getClass()) {
            return false;
        }
        WalkThroughToViewerAction walkThroughToViewerAction = (WalkThroughToViewerAction) object;
        if (this.arguments.containsKey("talbetixPackage") != walkThroughToViewerAction.arguments.containsKey("talbetixPackage")) {
            return false;
        }
        // Checks the package (null-safe), pageNumber's presence and value, and externalArticleId's
        // presence; the nested test then covers the article id's value and fromTextArticle's
        // presence and value.
        if ((getTalbetixPackage() != null ? getTalbetixPackage().equals(walkThroughToViewerAction.getTalbetixPackage()) : walkThroughToViewerAction.getTalbetixPackage() == null) && this.arguments.containsKey("pageNumber") == walkThroughToViewerAction.arguments.containsKey("pageNumber") && getPageNumber() == walkThroughToViewerAction.getPageNumber() && this.arguments.containsKey("externalArticleId") == walkThroughToViewerAction.arguments.containsKey("externalArticleId")) {
            if ((getExternalArticleId() != null ? getExternalArticleId().equals(walkThroughToViewerAction.getExternalArticleId()) : walkThroughToViewerAction.getExternalArticleId() == null) && this.arguments.containsKey("fromTextArticle") == walkThroughToViewerAction.arguments.containsKey("fromTextArticle") && getFromTextArticle() == walkThroughToViewerAction.getFromTextArticle()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        TalbetixPackage talbetixPackage = getTalbetixPackage();
        // With a null package, pageNumber -1, no article id and fromTextArticle false, this gives
        // 961, the next step gives (960 * 31) * 31 = 922560, and the return gives 922560 * 31 =
        // 28599360 plus the action id.
        int result = ((talbetixPackage != null ? talbetixPackage.hashCode() : 0) + 31) * 31;
        result = ((getPageNumber() + result) * 31 + (getExternalArticleId() != null ? getExternalArticleId().hashCode() : 0)) * 31;
        // 2131230818 is this action's id
        return ((getFromTextArticle() ? 1 : 0) + result) * 31 + 2131230818;
    }

    @Override
    public String toString() {
        return "ActionWalkThroughTutorialFragmentToViewerActivity(actionId=2131230818){talbetixPackage=" + getTalbetixPackage() + ", pageNumber=" + getPageNumber() + ", externalArticleId=" + getExternalArticleId() + ", fromTextArticle=" + getFromTextArticle() + "}";
    }
}
