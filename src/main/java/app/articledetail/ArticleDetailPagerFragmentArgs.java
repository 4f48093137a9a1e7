/*
 * Typed arguments of the article detail pager screen, kept in one map keyed by argument name.
 * fromBundle reads a navigation Bundle into that map, enforcing the required article id and
 * filling defaults for the optional selectable ids, transition source and sample flag. toBundle
 * writes all four back, and Builder assembles the same map directly. Getters read the map, and
 * equals, hashCode and toString are built from the getters.
 */
package app.articledetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.analytics.TransitionFrom;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class ArticleDetailPagerFragmentArgs implements NavArgs {
    /**
     * Filled by fromBundle, the copying constructor or Builder.build; an instance made with the
     * no-argument constructor and never filled holds no keys.
     */
    public final HashMap arguments = new HashMap();

    public ArticleDetailPagerFragmentArgs() {
    }

    /**
     * Copies the entries with putAll, so later changes to the passed map do not reach this
     * instance, though array values are shared.
     */
    public ArticleDetailPagerFragmentArgs(HashMap map) {
        arguments.putAll(map);
    }

    @NonNull
    public static ArticleDetailPagerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ArticleDetailPagerFragmentArgs articleDetailPagerFragmentArgs = new ArticleDetailPagerFragmentArgs();
        // Sets the class loader before any read, so the stored from value, an app class, can be
        // unmarshalled.
        bundle.setClassLoader(ArticleDetailPagerFragmentArgs.class.getClassLoader());
        // A missing or null article_id throws IllegalArgumentException, so every instance
        // fromBundle returns has a non-null id.
        if (bundle.containsKey("article_id")) {
            String string = bundle.getString("article_id");
            if (string != null) {
                articleDetailPagerFragmentArgs.arguments.put("article_id", string);
            } else {
                throw new IllegalArgumentException("Argument \"article_id\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"article_id\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("selectable_article_ids")) {
            articleDetailPagerFragmentArgs.arguments.put("selectable_article_ids", bundle.getStringArray("selectable_article_ids"));
        } else {
            articleDetailPagerFragmentArgs.arguments.put("selectable_article_ids", null);
        }
        if (bundle.containsKey("from")) {
            // The check is on the class, not the value, so a null stored under from passes through
            // as null, while a value of another type fails the cast with ClassCastException.
            if (Parcelable.class.isAssignableFrom(TransitionFrom.class) || Serializable.class.isAssignableFrom(TransitionFrom.class)) {
                articleDetailPagerFragmentArgs.arguments.put("from", (TransitionFrom) bundle.get("from"));
            } else {
                throw new UnsupportedOperationException(TransitionFrom.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            articleDetailPagerFragmentArgs.arguments.put("from", null);
        }
        // Absent keys get the same defaults the directions class writes: null arrays and source,
        // and a false flag. After fromBundle all four keys are therefore present.
        if (bundle.containsKey("isSample")) {
            articleDetailPagerFragmentArgs.arguments.put("isSample", Boolean.valueOf(bundle.getBoolean("isSample")));
        } else {
            articleDetailPagerFragmentArgs.arguments.put("isSample", Boolean.FALSE);
        }
        return articleDetailPagerFragmentArgs;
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
        // Unboxes directly, so isSample must hold a Boolean, as fromBundle and Builder always
        // store; a map without it throws NullPointerException.
        return ((Boolean) this.arguments.get("isSample")).booleanValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ArticleDetailPagerFragmentArgs articleDetailPagerFragmentArgs = (ArticleDetailPagerFragmentArgs) obj;
        // Key presence is compared before each value, so a missing key and a key mapped to null
        // are unequal.
        if (this.arguments.containsKey("article_id") != articleDetailPagerFragmentArgs.arguments.containsKey("article_id")) {
            return false;
        }
        if (getArticleId() == null ? articleDetailPagerFragmentArgs.getArticleId() != null : !getArticleId().equals(articleDetailPagerFragmentArgs.getArticleId())) {
            return false;
        }
        if (this.arguments.containsKey("selectable_article_ids") != articleDetailPagerFragmentArgs.arguments.containsKey("selectable_article_ids")) {
            return false;
        }
        if (getSelectableArticleIds() == null ? articleDetailPagerFragmentArgs.getSelectableArticleIds() != null : !getSelectableArticleIds().equals(articleDetailPagerFragmentArgs.getSelectableArticleIds())) {
            return false;
        }
        if (this.arguments.containsKey("from") != articleDetailPagerFragmentArgs.arguments.containsKey("from")) {
            return false;
        }
        if (getFrom() == null ? articleDetailPagerFragmentArgs.getFrom() != null : !getFrom().equals(articleDetailPagerFragmentArgs.getFrom())) {
            return false;
        }
        if (this.arguments.containsKey("isSample") != articleDetailPagerFragmentArgs.arguments.containsKey("isSample") || isSample() != articleDetailPagerFragmentArgs.isSample()) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds article id, selectable ids, from and isSample in that order, multiplying by 31
        // between steps; null parts count as 0 and the array hashes by content.
        return ((((((((getArticleId() != null ? getArticleId().hashCode() : 0) + 31) * 31) + Arrays.hashCode(getSelectableArticleIds())) * 31) + (getFrom() != null ? getFrom().hashCode() : 0)) * 31) + (isSample() ? 1 : 0));
    }

    public final String toString() {
        return "ArticleDetailPagerFragmentArgs{articleId=" + getArticleId() + ", selectableArticleIds=" + getSelectableArticleIds() + ", from=" + getFrom() + ", isSample=" + isSample() + "}";
    }
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Writes every key unconditionally, null values included. Passing getFrom() to
        // putParcelable compiles only because TransitionFrom is a Parcelable type. A null article
        // id written here makes fromBundle reject the result.
        bundle.putString("article_id", getArticleId());
        bundle.putStringArray("selectable_article_ids", getSelectableArticleIds());
        bundle.putParcelable("from", getFrom());
        bundle.putBoolean("isSample", isSample());
        return bundle;
    }

    /** Builds the arguments from the required article id; the optional ones default to null and false. */
    public static final class Builder {
        /**
         * Holds all four keys from construction on, so build yields an instance whose getters,
         * isSample included, never meet a missing key.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Stores the id without a null check; fromBundle is the path that rejects a null id.
         */
        public Builder(@NonNull String articleId) {
            arguments.put("article_id", articleId);
            arguments.put("selectable_article_ids", null);
            arguments.put("from", null);
            arguments.put("isSample", Boolean.FALSE);
        }

        public Builder setSelectableArticleIds(String[] selectableArticleIds) {
            arguments.put("selectable_article_ids", selectableArticleIds);
            return this;
        }

        public Builder setFrom(TransitionFrom from) {
            arguments.put("from", from);
            return this;
        }

        public Builder setIsSample(boolean isSample) {
            // Autoboxed to Boolean, the type isSample() unboxes.
            arguments.put("isSample", isSample);
            return this;
        }

        @NonNull
        public ArticleDetailPagerFragmentArgs build() {
            // Each build copies the current map, so changing the builder afterwards does not alter
            // instances already built.
            return new ArticleDetailPagerFragmentArgs(arguments);
        }
    }
}
