/*
 * Reads five optional string arguments for the library screen from a Bundle into a key-to-value
 * map and exposes them through getters. fromBundle puts every key, storing null for any the Bundle
 * lacks, so all five keys are present afterwards. The two constructors build an empty instance or
 * copy a given map, and in those cases keys may be missing. equals compares key presence and then
 * values, and hashCode folds the same values, treating null as 0.
 */
package app.library;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public final class TalbetixLibraryFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public TalbetixLibraryFragmentArgs() {
    }

    /**
     * Copies the given map's entries, and keys it lacks stay absent. Such an instance is unequal
     * to one from fromBundle even when every value is null, because equals compares key presence.
     */
    @SuppressWarnings("unchecked")
    public TalbetixLibraryFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static TalbetixLibraryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TalbetixLibraryFragmentArgs tthis = new TalbetixLibraryFragmentArgs();
        // Set before any read, so that if the Bundle still holds parceled data it unpacks with
        // this app's class loader.
        bundle.setClassLoader(TalbetixLibraryFragmentArgs.class.getClassLoader());
        // Each value is read with getString and stored even if null, and an absent key also stores
        // null. A value of another type under the key comes back from getString as null.
        if (bundle.containsKey("deepLinkRef")) {
            String deepLinkRef;
            deepLinkRef = bundle.getString("deepLinkRef");
            tthis.arguments.put("deepLinkRef", deepLinkRef);
        } else {
            tthis.arguments.put("deepLinkRef", null);
        }
        if (bundle.containsKey("appsFlyerDeepLinkSource")) {
            String appsFlyerDeepLinkSource;
            appsFlyerDeepLinkSource = bundle.getString("appsFlyerDeepLinkSource");
            tthis.arguments.put("appsFlyerDeepLinkSource", appsFlyerDeepLinkSource);
        } else {
            tthis.arguments.put("appsFlyerDeepLinkSource", null);
        }
        if (bundle.containsKey("talbetix_id")) {
            String talbetixId;
            talbetixId = bundle.getString("talbetix_id");
            tthis.arguments.put("talbetix_id", talbetixId);
        } else {
            tthis.arguments.put("talbetix_id", null);
        }
        // page_num stays a String and is not parsed. A caller needing a number must convert it and
        // handle null or non-numeric text.
        if (bundle.containsKey("page_num")) {
            String pageNum;
            pageNum = bundle.getString("page_num");
            tthis.arguments.put("page_num", pageNum);
        } else {
            tthis.arguments.put("page_num", null);
        }
        if (bundle.containsKey("article_id")) {
            String articleId;
            articleId = bundle.getString("article_id");
            tthis.arguments.put("article_id", articleId);
        } else {
            tthis.arguments.put("article_id", null);
        }
        return tthis;
    }

    @SuppressWarnings("unchecked")
    public String getDeepLinkRef() {
        return (String) arguments.get("deepLinkRef");
    }

    @SuppressWarnings("unchecked")
    public String getAppsFlyerDeepLinkSource() {
        return (String) arguments.get("appsFlyerDeepLinkSource");
    }

    @SuppressWarnings("unchecked")
    public String getTalbetixId() {
        return (String) arguments.get("talbetix_id");
    }

    @SuppressWarnings("unchecked")
    public String getPageNum() {
        return (String) arguments.get("page_num");
    }

    @SuppressWarnings("unchecked")
    public String getArticleId() {
        return (String) arguments.get("article_id");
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
        TalbetixLibraryFragmentArgs that = (TalbetixLibraryFragmentArgs) object;
        // Key presence is compared before each value, so a missing key and a key holding null are
        // not equal.
        if (arguments.containsKey("deepLinkRef") != that.arguments.containsKey("deepLinkRef")) {
            return false;
        }
        if (getDeepLinkRef() != null ? !getDeepLinkRef().equals(that.getDeepLinkRef()) : that.getDeepLinkRef() != null) {
            return false;
        }
        if (arguments.containsKey("appsFlyerDeepLinkSource") != that.arguments.containsKey("appsFlyerDeepLinkSource")) {
            return false;
        }
        if (getAppsFlyerDeepLinkSource() != null ? !getAppsFlyerDeepLinkSource().equals(that.getAppsFlyerDeepLinkSource()) : that.getAppsFlyerDeepLinkSource() != null) {
            return false;
        }
        if (arguments.containsKey("talbetix_id") != that.arguments.containsKey("talbetix_id")) {
            return false;
        }
        if (getTalbetixId() != null ? !getTalbetixId().equals(that.getTalbetixId()) : that.getTalbetixId() != null) {
            return false;
        }
        if (arguments.containsKey("page_num") != that.arguments.containsKey("page_num")) {
            return false;
        }
        if (getPageNum() != null ? !getPageNum().equals(that.getPageNum()) : that.getPageNum() != null) {
            return false;
        }
        if (arguments.containsKey("article_id") != that.arguments.containsKey("article_id")) {
            return false;
        }
        if (getArticleId() != null ? !getArticleId().equals(that.getArticleId()) : that.getArticleId() != null) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        // Folds the five values with multiplier 31 starting at 1, null as 0. For example, with all
        // five null the result is 31^5 = 28629151. A missing key and a null value hash the same,
        // which is consistent with equals being stricter.
        int result = 1;
        result = 31 * result + (getDeepLinkRef() != null ? getDeepLinkRef().hashCode() : 0);
        result = 31 * result + (getAppsFlyerDeepLinkSource() != null ? getAppsFlyerDeepLinkSource().hashCode() : 0);
        result = 31 * result + (getTalbetixId() != null ? getTalbetixId().hashCode() : 0);
        result = 31 * result + (getPageNum() != null ? getPageNum().hashCode() : 0);
        result = 31 * result + (getArticleId() != null ? getArticleId().hashCode() : 0);
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        // Shows the values through the getters, so a missing key and a stored null both print as
        // null.
        return "TalbetixLibraryFragmentArgs{"
                + "deepLinkRef=" + getDeepLinkRef()
                + ", appsFlyerDeepLinkSource=" + getAppsFlyerDeepLinkSource()
                + ", talbetixId=" + getTalbetixId()
                + ", pageNum=" + getPageNum()
                + ", articleId=" + getArticleId()
                + "}";
    }
}
