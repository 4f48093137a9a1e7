/*
 * Keeps a required message and optional title, positive and negative texts in a string-keyed map.
 * getArguments converts them into a Bundle for the navigation library, and equals, hashCode and
 * toString read through the getters.
 */
package app.navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Navigation arguments for the message dialog. Only message is required; the setters return this.
 */
public final class ActionGlobalMessageDialogArgs implements NavDirections {
    /**
     * containsKey separates a never-set argument from one set to null; because the setters accept
     * null, setTitle(null) leaves the key present with a null value, and equals counts that as
     * different from an unset title.
     */
    public final HashMap arguments = new HashMap();

    /**
     * A null message fails at once with IllegalArgumentException, so getMessage finds a stored
     * string.
     */
    public ActionGlobalMessageDialogArgs(String message) {
        if (message != null) {
            this.arguments.put("message", message);
            return;
        }
        throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        // message is copied only when present, which the constructor ensures; each optional text
        // is always written, as null when unset.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("message")) {
            bundle.putString("message", (String) this.arguments.get("message"));
        }
        if (this.arguments.containsKey("title")) {
            bundle.putString("title", (String) this.arguments.get("title"));
        } else {
            bundle.putString("title", null);
        }
        if (this.arguments.containsKey("positiveMessage")) {
            bundle.putString("positiveMessage", (String) this.arguments.get("positiveMessage"));
        } else {
            bundle.putString("positiveMessage", null);
        }
        if (this.arguments.containsKey("negativeMessage")) {
            bundle.putString("negativeMessage", (String) this.arguments.get("negativeMessage"));
        } else {
            bundle.putString("negativeMessage", null);
        }
        return bundle;
    }

    @NonNull
    public final String getMessage() {
        return (String) this.arguments.get("message");
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    public final String getPositiveMessage() {
        return (String) this.arguments.get("positiveMessage");
    }

    public final String getNegativeMessage() {
        return (String) this.arguments.get("negativeMessage");
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_messageDialogFragment;
    }

    /**
     * Checks message, title, positiveMessage and negativeMessage in turn for matching key presence
     * and matching value, with null equal to null; the first mismatch returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionGlobalMessageDialogArgs actionGlobalMessageDialogArgs = (ActionGlobalMessageDialogArgs) obj;
        if (this.arguments.containsKey("message") != actionGlobalMessageDialogArgs.arguments.containsKey("message")) {
            return false;
        }
        if (getMessage() == null ? actionGlobalMessageDialogArgs.getMessage() != null : !getMessage().equals(actionGlobalMessageDialogArgs.getMessage())) {
            return false;
        }
        if (this.arguments.containsKey("title") != actionGlobalMessageDialogArgs.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() == null ? actionGlobalMessageDialogArgs.getTitle() != null : !getTitle().equals(actionGlobalMessageDialogArgs.getTitle())) {
            return false;
        }
        if (this.arguments.containsKey("positiveMessage") != actionGlobalMessageDialogArgs.arguments.containsKey("positiveMessage")) {
            return false;
        }
        if (getPositiveMessage() == null ? actionGlobalMessageDialogArgs.getPositiveMessage() != null : !getPositiveMessage().equals(actionGlobalMessageDialogArgs.getPositiveMessage())) {
            return false;
        }
        if (this.arguments.containsKey("negativeMessage") != actionGlobalMessageDialogArgs.arguments.containsKey("negativeMessage")) {
            return false;
        }
        if (getNegativeMessage() == null ? actionGlobalMessageDialogArgs.getNegativeMessage() != null : !getNegativeMessage().equals(actionGlobalMessageDialogArgs.getNegativeMessage())) {
            return false;
        }
        return true;
    }

    /**
     * Folds the four texts with multiplier 31, null as 0, then adds a fixed constant; with message
     * "a" (hash 97) and the rest unset: (97+31)*31 = 3968, then 123008, 3813248, 118210688, plus
     * 2131230795 gives 2249441483, which wraps to -2045525813.
     */
    @Override
    public final int hashCode() {
        return (((((((((getMessage() != null ? getMessage().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + (getPositiveMessage() != null ? getPositiveMessage().hashCode() : 0)) * 31) + (getNegativeMessage() != null ? getNegativeMessage().hashCode() : 0)) * 31) + 2131230795;
    }

    @Override
    public final String toString() {
        return "ActionGlobalMessageDialogFragment(actionId=2131230795){message=" + getMessage() + ", title=" + getTitle() + ", positiveMessage=" + getPositiveMessage() + ", negativeMessage=" + getNegativeMessage() + "}";
    }

    /**
     * Each setter overwrites any earlier value, and passing null still marks the key as present.
     */
    @NonNull
    public final ActionGlobalMessageDialogArgs setPositiveMessage(String positiveMessage) {
        this.arguments.put("positiveMessage", positiveMessage);
        return this;
    }

    @NonNull
    public final ActionGlobalMessageDialogArgs setNegativeMessage(String negativeMessage) {
        this.arguments.put("negativeMessage", negativeMessage);
        return this;
    }

    @NonNull
    public final ActionGlobalMessageDialogArgs setTitle(String title) {
        this.arguments.put("title", title);
        return this;
    }
}
