/*
 * Parses the Bundle arguments of a share bottom sheet into a public map and exposes them through
 * typed getters with value-based equals and hashCode. fromBundle requires non-null "link" and
 * "subject" strings and throws IllegalArgumentException for either one. The optional boolean
 * "isSample" is stored boxed and defaults to false, so all three keys exist after parsing.
 */
package app.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ShareBottomSheetDialogFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    @NonNull
    public static ShareBottomSheetDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ShareBottomSheetDialogFragmentArgs shareBottomSheetDialogFragmentArgs = new ShareBottomSheetDialogFragmentArgs();
        // Sets the class loader before reading, so values unparcelled from the bundle resolve
        // against this class's loader.
        bundle.setClassLoader(ShareBottomSheetDialogFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("link")) {
            throw new IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("link");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
        }
        shareBottomSheetDialogFragmentArgs.arguments.put("link", string);
        // subject is validated only after link; when both are missing, the exception names link.
        if (!bundle.containsKey("subject")) {
            throw new IllegalArgumentException("Required argument \"subject\" is missing and does not have an android:defaultValue");
        }
        String string2 = bundle.getString("subject");
        if (string2 == null) {
            throw new IllegalArgumentException("Argument \"subject\" is marked as non-null but was passed a null value.");
        }
        shareBottomSheetDialogFragmentArgs.arguments.put("subject", string2);
        if (bundle.containsKey("isSample")) {
            // Bundle.getBoolean returns false when the value is not a boolean, so a mistyped entry
            // reads as false.
            shareBottomSheetDialogFragmentArgs.arguments.put("isSample", Boolean.valueOf(bundle.getBoolean("isSample")));
        } else {
            // The default is stored as a boxed value, so the unboxing in getIsSample does not fail
            // for bundles that lack the key.
            shareBottomSheetDialogFragmentArgs.arguments.put("isSample", Boolean.FALSE);
        }
        return shareBottomSheetDialogFragmentArgs;
    }

    @NonNull
    public final String getLink() {
        return (String) this.arguments.get("link");
    }

    @NonNull
    public final String getSubject() {
        return (String) this.arguments.get("subject");
    }

    public final boolean getIsSample() {
        // Unboxes the stored Boolean; an instance not built by fromBundle has no entry here, and
        // the call throws NullPointerException.
        return ((Boolean) this.arguments.get("isSample")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ShareBottomSheetDialogFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ShareBottomSheetDialogFragmentArgs shareBottomSheetDialogFragmentArgs = (ShareBottomSheetDialogFragmentArgs) obj;
        if (this.arguments.containsKey("link") != shareBottomSheetDialogFragmentArgs.arguments.containsKey("link")) {
            return false;
        }
        if (getLink() != null ? !getLink().equals(shareBottomSheetDialogFragmentArgs.getLink()) : shareBottomSheetDialogFragmentArgs.getLink() != null) {
            return false;
        }
        if (this.arguments.containsKey("subject") != shareBottomSheetDialogFragmentArgs.arguments.containsKey("subject")) {
            return false;
        }
        if (getSubject() != null ? !getSubject().equals(shareBottomSheetDialogFragmentArgs.getSubject()) : shareBottomSheetDialogFragmentArgs.getSubject() != null) {
            return false;
        }
        if (this.arguments.containsKey("isSample") != shareBottomSheetDialogFragmentArgs.arguments.containsKey("isSample")) {
            return false;
        }
        // The boolean is compared by value once presence has matched.
        return getIsSample() == shareBottomSheetDialogFragmentArgs.getIsSample();
    }

    @Override
    public final int hashCode() {
        // Returns (l+31)*961 + s*31 + (1 if isSample else 0), with null strings counted as 0. For
        // example, if isSample is true, the result is (l+31)*961 + s*31 + 1.
        return (((((getLink() != null ? getLink().hashCode() : 0) + 31) * 31) + (getSubject() != null ? getSubject().hashCode() : 0)) * 31) + (getIsSample() ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ShareBottomSheetDialogFragmentArgs{link=");
        sb.append(getLink());
        sb.append(", subject=");
        sb.append(getSubject());
        sb.append(", isSample=");
        sb.append(getIsSample());
        sb.append("}");
        return sb.toString();
    }
}
