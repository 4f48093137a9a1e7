/*
 * Carries the arguments for the global navigation action to the message-with-image dialog in a
 * string-keyed map, which getArguments turns into a Bundle for the navigation library; equals,
 * hashCode and toString all read through the getters. This class only ever puts message and
 * imageResourceId, so title, imageUrl and buttonMessage read as null here.
 */
package app.navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelnetia.shimbun.android.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionGlobalCommonMessageWithImageDialogArgs implements NavDirections {
    /**
     * containsKey separates an argument that was never set from one set to null, and equals relies
     * on that difference.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Both keys are stored even if message is null, so containsKey("message") is true after
     * construction.
     */
    public ActionGlobalCommonMessageWithImageDialogArgs(String message, int imageResourceId) {
        this.arguments.put("message", message);
        this.arguments.put("imageResourceId", Integer.valueOf(imageResourceId));
    }

    @Override
    @NonNull
    public final Bundle getArguments() {
        // Required keys are copied only when present, while each optional string is always
        // written, as null when unset, so the receiver finds every optional key in the Bundle.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("message")) {
            bundle.putString("message", (String) this.arguments.get("message"));
        }
        if (this.arguments.containsKey("title")) {
            bundle.putString("title", (String) this.arguments.get("title"));
        } else {
            bundle.putString("title", null);
        }
        if (this.arguments.containsKey("imageUrl")) {
            bundle.putString("imageUrl", (String) this.arguments.get("imageUrl"));
        } else {
            bundle.putString("imageUrl", null);
        }
        if (this.arguments.containsKey("imageResourceId")) {
            bundle.putInt("imageResourceId", ((Integer) this.arguments.get("imageResourceId")).intValue());
        }
        if (this.arguments.containsKey("buttonMessage")) {
            bundle.putString("buttonMessage", (String) this.arguments.get("buttonMessage"));
        } else {
            bundle.putString("buttonMessage", null);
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

    public final String getImageUrl() {
        return (String) this.arguments.get("imageUrl");
    }

    /**
     * The constructor puts an Integer under imageResourceId, so the cast and unboxing find a value
     * there.
     */
    public final int getImageResourceId() {
        return ((Integer) this.arguments.get("imageResourceId")).intValue();
    }

    public final String getButtonMessage() {
        return (String) this.arguments.get("buttonMessage");
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_common_messageWithImageDialogFragment;
    }

    /**
     * Instances are equal only when every key is present in both or absent in both and the values
     * match, with null matching null; presence is checked apart from value because a missing key
     * and a null value give the same getter result.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionGlobalCommonMessageWithImageDialogArgs actionGlobalCommonMessageWithImageDialogArgs = (ActionGlobalCommonMessageWithImageDialogArgs) obj;
        if (this.arguments.containsKey("message") != actionGlobalCommonMessageWithImageDialogArgs.arguments.containsKey("message")) {
            return false;
        }
        if (getMessage() == null ? actionGlobalCommonMessageWithImageDialogArgs.getMessage() != null : !getMessage().equals(actionGlobalCommonMessageWithImageDialogArgs.getMessage())) {
            return false;
        }
        if (this.arguments.containsKey("title") != actionGlobalCommonMessageWithImageDialogArgs.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() == null ? actionGlobalCommonMessageWithImageDialogArgs.getTitle() != null : !getTitle().equals(actionGlobalCommonMessageWithImageDialogArgs.getTitle())) {
            return false;
        }
        if (this.arguments.containsKey("imageUrl") != actionGlobalCommonMessageWithImageDialogArgs.arguments.containsKey("imageUrl")) {
            return false;
        }
        if (getImageUrl() == null ? actionGlobalCommonMessageWithImageDialogArgs.getImageUrl() != null : !getImageUrl().equals(actionGlobalCommonMessageWithImageDialogArgs.getImageUrl())) {
            return false;
        }
        if (this.arguments.containsKey("imageResourceId") != actionGlobalCommonMessageWithImageDialogArgs.arguments.containsKey("imageResourceId")) {
            return false;
        }
        if (getImageResourceId() != actionGlobalCommonMessageWithImageDialogArgs.getImageResourceId()) {
            return false;
        }
        if (this.arguments.containsKey("buttonMessage") != actionGlobalCommonMessageWithImageDialogArgs.arguments.containsKey("buttonMessage")) {
            return false;
        }
        if (getButtonMessage() == null ? actionGlobalCommonMessageWithImageDialogArgs.getButtonMessage() != null : !getButtonMessage().equals(actionGlobalCommonMessageWithImageDialogArgs.getButtonMessage())) {
            return false;
        }
        return true;
    }

    /**
     * Folds message, title, imageUrl, imageResourceId and buttonMessage with multiplier 31, null
     * as 0, then adds a fixed constant; with all strings null and imageResourceId 5: 961, 29791,
     * 923521, (923521+5)*31 = 28629306, *31 = 887508486, plus 2131230792 gives 3018739278, which
     * wraps to -1276228018.
     */
    @Override
    public final int hashCode() {
        return (((((((((((getMessage() != null ? getMessage().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + (getImageUrl() != null ? getImageUrl().hashCode() : 0)) * 31) + getImageResourceId()) * 31) + (getButtonMessage() != null ? getButtonMessage().hashCode() : 0)) * 31) + 2131230792;
    }

    @Override
    public final String toString() {
        // Prints the getter values, so unset strings appear as null.
        return "ActionGlobalCommonMessageWithImageDialogFragment(actionId=2131230792){message=" + getMessage() + ", title=" + getTitle() + ", imageUrl=" + getImageUrl() + ", imageResourceId=" + getImageResourceId() + ", buttonMessage=" + getButtonMessage() + "}";
    }
}
