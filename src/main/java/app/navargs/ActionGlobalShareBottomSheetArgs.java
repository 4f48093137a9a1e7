/*
 * Holds navigation arguments for the global share bottom sheet: a required link and subject plus
 * an isSample flag that defaults to false, kept in a string-keyed map. getArguments turns them
 * into a Bundle, and equals, hashCode and toString read through the getters.
 */
package app.navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionGlobalShareBottomSheetArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * link is checked first, so when both are null the exception names link.
     */
    public ActionGlobalShareBottomSheetArgs(String link, String subject) {
        if (link != null) {
            this.arguments.put("link", link);
            if (subject != null) {
                this.arguments.put("subject", subject);
                return;
            }
            throw new IllegalArgumentException("Argument \"subject\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        // link and subject are copied only when present; isSample is always written, as false when
        // unset.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("link")) {
            bundle.putString("link", (String) this.arguments.get("link"));
        }
        if (this.arguments.containsKey("subject")) {
            bundle.putString("subject", (String) this.arguments.get("subject"));
        }
        if (this.arguments.containsKey("isSample")) {
            bundle.putBoolean("isSample", ((Boolean) this.arguments.get("isSample")).booleanValue());
        } else {
            bundle.putBoolean("isSample", false);
        }
        return bundle;
    }

    @NonNull
    public final String getLink() {
        return (String) this.arguments.get("link");
    }

    @NonNull
    public final String getSubject() {
        return (String) this.arguments.get("subject");
    }

    public final boolean isSample() {
        // Boolean.TRUE.equals gives false for an absent or null flag where unboxing would fail.
        return Boolean.TRUE.equals(this.arguments.get("isSample"));
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_shareBottomSheetDialogFragment;
    }

    /**
     * Compares presence and value of link, subject and isSample in turn, so an unset flag and one
     * stored as false are unequal because their presence differs.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionGlobalShareBottomSheetArgs actionGlobalShareBottomSheetArgs = (ActionGlobalShareBottomSheetArgs) obj;
        if (this.arguments.containsKey("link") != actionGlobalShareBottomSheetArgs.arguments.containsKey("link")) {
            return false;
        }
        if (getLink() == null ? actionGlobalShareBottomSheetArgs.getLink() != null : !getLink().equals(actionGlobalShareBottomSheetArgs.getLink())) {
            return false;
        }
        if (this.arguments.containsKey("subject") != actionGlobalShareBottomSheetArgs.arguments.containsKey("subject")) {
            return false;
        }
        if (getSubject() == null ? actionGlobalShareBottomSheetArgs.getSubject() != null : !getSubject().equals(actionGlobalShareBottomSheetArgs.getSubject())) {
            return false;
        }
        if (this.arguments.containsKey("isSample") != actionGlobalShareBottomSheetArgs.arguments.containsKey("isSample")) {
            return false;
        }
        if (isSample() != actionGlobalShareBottomSheetArgs.isSample()) {
            return false;
        }
        return true;
    }

    /**
     * Folds link, subject and isSample (1 or 0) with multiplier 31, then adds a fixed constant;
     * with link "a", subject "b" and isSample unset: (97+31)*31 = 3968, (3968+98)*31 = 126046, *31
     * = 3907426, plus 2131230798 gives 2135138224.
     */
    @Override
    public final int hashCode() {
        return (((((((getLink() != null ? getLink().hashCode() : 0) + 31) * 31) + (getSubject() != null ? getSubject().hashCode() : 0)) * 31) + (isSample() ? 1 : 0)) * 31) + 2131230798;
    }

    @Override
    public final String toString() {
        return "ActionGlobalShareBottomSheetDialogFragment(actionId=2131230798){link=" + getLink() + ", subject=" + getSubject() + ", isSample=" + isSample() + "}";
    }
}
