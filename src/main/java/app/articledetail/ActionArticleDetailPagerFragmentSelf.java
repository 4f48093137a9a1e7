/*
 * Navigation directions for the action that opens the article detail pager from itself. The
 * constructor stores the required article id in the arguments map, and setFrom adds the transition
 * source. getArguments turns the map into a Bundle through a(), filling defaults for keys never
 * set, and getActionId returns the action id from b(). equals, hashCode and toString read the same
 * map through the getters.
 */
package app.articledetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.analytics.TransitionFrom;
import com.pelnetia.shimbun.android.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionArticleDetailPagerFragmentSelf implements NavDirections {
    /**
     * Keyed by navigation argument name. It holds only the keys that were put, which is why a()
     * and equals test containsKey.
     */
    public final HashMap arguments;

    /**
     * A null id throws IllegalArgumentException, so every constructed instance has a non-null
     * article_id.
     */
    public ActionArticleDetailPagerFragmentSelf(String str) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        if (str != null) {
            hashMap.put("article_id", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"article_id\" is marked as non-null but was passed a null value.");
    }

    @NonNull
    public final Bundle a() {
        Serializable serializable;
        Parcelable parcelable;
        // Builds a fresh Bundle on each call. Absent keys get fixed defaults: null for
        // selectable_article_ids and from, and false for isSample, so a receiver finds every key.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("article_id")) {
            bundle.putString("article_id", (String) this.arguments.get("article_id"));
        }
        if (this.arguments.containsKey("selectable_article_ids")) {
            bundle.putStringArray("selectable_article_ids", (String[]) this.arguments.get("selectable_article_ids"));
        } else {
            bundle.putStringArray("selectable_article_ids", null);
        }
        if (this.arguments.containsKey("from")) {
            TransitionFrom transitionFrom = (TransitionFrom) this.arguments.get("from");
            // Parcelable types and a null value go to putParcelable. Otherwise the value is stored
            // as Serializable, and a type that is neither throws UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(TransitionFrom.class) && transitionFrom != null) {
                if (Serializable.class.isAssignableFrom(TransitionFrom.class)) {
                    serializable = (Serializable) Serializable.class.cast(transitionFrom);
                    bundle.putSerializable("from", serializable);
                } else {
                    throw new UnsupportedOperationException(TransitionFrom.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                parcelable = (Parcelable) Parcelable.class.cast(transitionFrom);
                bundle.putParcelable("from", parcelable);
            }
        } else {
            bundle.putSerializable("from", null);
        }
        if (this.arguments.containsKey("isSample")) {
            bundle.putBoolean("isSample", ((Boolean) this.arguments.get("isSample")).booleanValue());
        } else {
            bundle.putBoolean("isSample", false);
        }
        return bundle;
    }

    public final int b() {
        // Resource id of this navigation action; it is also folded into hashCode and printed by
        // toString.
        return R.id.action_articleDetailPagerFragment_self;
    }

    @NonNull
    public final String getArticleId() {
        return (String) this.arguments.get("article_id");
    }

    public final String[] getSelectableArticleIds() {
        return (String[]) this.arguments.get("selectable_article_ids");
    }

    public final TransitionFrom getFrom() {
        return (TransitionFrom) this.arguments.get("from");
    }

    public final boolean isSample() {
        // Returns false unless isSample was put into the map as true, because the
        // constructor never stores it.
        return Boolean.TRUE.equals(this.arguments.get("isSample"));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionArticleDetailPagerFragmentSelf actionArticleDetailPagerFragmentSelf = (ActionArticleDetailPagerFragmentSelf) obj;
        // Two instances are equal only when each key is present in both or in neither and the
        // values match, so an absent key and a key holding null compare unequal.
        if (this.arguments.containsKey("article_id") != actionArticleDetailPagerFragmentSelf.arguments.containsKey("article_id")) {
            return false;
        }
        if (getArticleId() == null ? actionArticleDetailPagerFragmentSelf.getArticleId() != null : !getArticleId().equals(actionArticleDetailPagerFragmentSelf.getArticleId())) {
            return false;
        }
        if (this.arguments.containsKey("selectable_article_ids") != actionArticleDetailPagerFragmentSelf.arguments.containsKey("selectable_article_ids")) {
            return false;
        }
        if (getSelectableArticleIds() == null ? actionArticleDetailPagerFragmentSelf.getSelectableArticleIds() != null : !getSelectableArticleIds().equals(actionArticleDetailPagerFragmentSelf.getSelectableArticleIds())) {
            return false;
        }
        if (this.arguments.containsKey("from") != actionArticleDetailPagerFragmentSelf.arguments.containsKey("from")) {
            return false;
        }
        if (getFrom() == null ? actionArticleDetailPagerFragmentSelf.getFrom() != null : !getFrom().equals(actionArticleDetailPagerFragmentSelf.getFrom())) {
            return false;
        }
        if (this.arguments.containsKey("isSample") != actionArticleDetailPagerFragmentSelf.arguments.containsKey("isSample") || isSample() != actionArticleDetailPagerFragmentSelf.isSample()) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds article id, selectable ids, from, isSample and the action id in that order,
        // multiplying by 31 between steps. Null parts count as 0, and the id array is hashed by
        // content through Arrays.hashCode.
        return ((((((((((getArticleId() != null ? getArticleId().hashCode() : 0) + 31) * 31) + Arrays.hashCode(getSelectableArticleIds())) * 31) + (getFrom() != null ? getFrom().hashCode() : 0)) * 31) + (isSample() ? 1 : 0)) * 31) + b());
    }

    public final String toString() {
        // The id array prints as its default Object string, not as its elements.
        return "ActionArticleDetailPagerFragmentSelf(actionId=" + b() + "){articleId=" + getArticleId() + ", selectableArticleIds=" + getSelectableArticleIds() + ", from=" + getFrom() + ", isSample=" + isSample() + "}";
    }
    @NonNull
    @Override
    public Bundle getArguments() {
        // NavDirections entry point; it delegates to a(), so navigation receives the Bundle with
        // its defaults filled.
        return a();
    }

    @Override
    public int getActionId() {
        return b();
    }

    @NonNull
    public ActionArticleDetailPagerFragmentSelf setFrom(TransitionFrom from) {
        // Returns this so the call can be chained after the constructor. A null value still adds
        // the key, which a() then writes as a null Parcelable and which equals treats as different
        // from an absent key.
        this.arguments.put("from", from);
        return this;
    }
}
