/*
 * Turns a navigation argument Bundle into a value object for a dialog that shows a message with an
 * image. The static fromBundle is the only path that fills the public arguments map, and every
 * getter reads that map by a string key. "message" and "imageResourceId" are required, so
 * fromBundle throws IllegalArgumentException when either is absent, and also when message is null.
 * title, imageUrl and buttonMessage default to null. Because the map is public and mutable,
 * getters, equals, hashCode and toString all reflect whatever the map holds when they are called.
 */
package app.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class CommonMessageWithImageDialogFragmentArgs implements NavArgs {

    /**
     * Untyped map from argument name to value; after fromBundle it holds all five keys, which
     * equals depends on when it compares key presence.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static CommonMessageWithImageDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CommonMessageWithImageDialogFragmentArgs commonMessageWithImageDialogFragmentArgs = new CommonMessageWithImageDialogFragmentArgs();
        // Sets the class loader before any read, so values that the bundle unparcels lazily
        // resolve against this class's loader.
        bundle.setClassLoader(CommonMessageWithImageDialogFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("message")) {
            throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("message");
        // A key that is present but mapped to null is rejected just like a missing key, so
        // getMessage never returns null after fromBundle.
        if (string == null) {
            throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
        }
        commonMessageWithImageDialogFragmentArgs.arguments.put("message", string);
        if (bundle.containsKey("title")) {
            commonMessageWithImageDialogFragmentArgs.arguments.put("title", bundle.getString("title"));
        } else {
            // The null is stored explicitly, so the key exists in the map whether or not the
            // bundle had it.
            commonMessageWithImageDialogFragmentArgs.arguments.put("title", null);
        }
        if (bundle.containsKey("imageUrl")) {
            commonMessageWithImageDialogFragmentArgs.arguments.put("imageUrl", bundle.getString("imageUrl"));
        } else {
            commonMessageWithImageDialogFragmentArgs.arguments.put("imageUrl", null);
        }
        // Presence is checked first because Bundle.getInt returns 0 for a missing key, which would
        // otherwise pass silently as a resource id.
        if (!bundle.containsKey("imageResourceId")) {
            throw new IllegalArgumentException("Required argument \"imageResourceId\" is missing and does not have an android:defaultValue");
        }
        commonMessageWithImageDialogFragmentArgs.arguments.put("imageResourceId", Integer.valueOf(bundle.getInt("imageResourceId")));
        if (bundle.containsKey("buttonMessage")) {
            commonMessageWithImageDialogFragmentArgs.arguments.put("buttonMessage", bundle.getString("buttonMessage"));
        } else {
            commonMessageWithImageDialogFragmentArgs.arguments.put("buttonMessage", null);
        }
        return commonMessageWithImageDialogFragmentArgs;
    }

    public final String getButtonMessage() {
        return (String) this.arguments.get("buttonMessage");
    }

    public final int getImageResourceId() {
        // Unboxes the stored Integer, so on an instance whose map lacks this key the call throws
        // NullPointerException.
        return ((Integer) this.arguments.get("imageResourceId")).intValue();
    }

    public final String getImageUrl() {
        return (String) this.arguments.get("imageUrl");
    }

    @NonNull
    public final String getMessage() {
        return (String) this.arguments.get("message");
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses exact class identity rather than instanceof, so only objects of this exact class
        // can compare equal.
        if (obj == null || CommonMessageWithImageDialogFragmentArgs.class != obj.getClass()) {
            return false;
        }
        CommonMessageWithImageDialogFragmentArgs commonMessageWithImageDialogFragmentArgs = (CommonMessageWithImageDialogFragmentArgs) obj;
        // Key presence is compared before the value, so a missing key and a key mapped to null are
        // treated as different.
        if (this.arguments.containsKey("message") != commonMessageWithImageDialogFragmentArgs.arguments.containsKey("message")) {
            return false;
        }
        if (getMessage() != null ? !getMessage().equals(commonMessageWithImageDialogFragmentArgs.getMessage()) : commonMessageWithImageDialogFragmentArgs.getMessage() != null) {
            return false;
        }
        if (this.arguments.containsKey("title") != commonMessageWithImageDialogFragmentArgs.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(commonMessageWithImageDialogFragmentArgs.getTitle()) : commonMessageWithImageDialogFragmentArgs.getTitle() != null) {
            return false;
        }
        if (this.arguments.containsKey("imageUrl") != commonMessageWithImageDialogFragmentArgs.arguments.containsKey("imageUrl")) {
            return false;
        }
        if (getImageUrl() != null ? !getImageUrl().equals(commonMessageWithImageDialogFragmentArgs.getImageUrl()) : commonMessageWithImageDialogFragmentArgs.getImageUrl() != null) {
            return false;
        }
        // Compares the resource id by value, and folds in the presence check for buttonMessage
        // before its value is compared below.
        if (this.arguments.containsKey("imageResourceId") != commonMessageWithImageDialogFragmentArgs.arguments.containsKey("imageResourceId") || getImageResourceId() != commonMessageWithImageDialogFragmentArgs.getImageResourceId() || this.arguments.containsKey("buttonMessage") != commonMessageWithImageDialogFragmentArgs.arguments.containsKey("buttonMessage")) {
            return false;
        }
        if (getButtonMessage() != null ? getButtonMessage().equals(commonMessageWithImageDialogFragmentArgs.getButtonMessage()) : commonMessageWithImageDialogFragmentArgs.getButtonMessage() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (m+31)*31^4 + t*31^3 + u*31^2 + id*31 + b, where a null string counts as 0 and
        // int overflow wraps. For example, with title, imageUrl and buttonMessage null and
        // imageResourceId 5, the result is (m+31)*923521 + 155.
        return (((((((((getMessage() != null ? getMessage().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + (getImageUrl() != null ? getImageUrl().hashCode() : 0)) * 31) + getImageResourceId()) * 31) + (getButtonMessage() != null ? getButtonMessage().hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CommonMessageWithImageDialogFragmentArgs{message=");
        sb.append(getMessage());
        sb.append(", title=");
        sb.append(getTitle());
        sb.append(", imageUrl=");
        sb.append(getImageUrl());
        sb.append(", imageResourceId=");
        // Goes through the unboxing getter, so toString has the same missing-key failure as
        // getImageResourceId.
        sb.append(getImageResourceId());
        sb.append(", buttonMessage=");
        sb.append(getButtonMessage());
        sb.append("}");
        return sb.toString();
    }
}
