/*
 * Reads the arguments of a plain message dialog out of a navigation Bundle into a public map, then
 * serves them through typed getters with value-based equality. fromBundle requires a non-null
 * "message" and throws IllegalArgumentException otherwise. It stores title, positiveMessage and
 * negativeMessage, using null for any that are absent, so all four keys are present afterwards.
 * Getters cast the map entries back to String, and equals, hashCode and toString all read through
 * those getters.
 */
package app.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class MessageDialogFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    @NonNull
    public static MessageDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MessageDialogFragmentArgs messageDialogFragmentArgs = new MessageDialogFragmentArgs();
        // The class loader is set before anything is read, so lazily unparcelled values resolve
        // against this class's loader.
        bundle.setClassLoader(MessageDialogFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("message")) {
            throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("message");
        // A present but null message fails just as a missing one does, which keeps the @NonNull
        // contract on getMessage.
        if (string == null) {
            throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
        }
        messageDialogFragmentArgs.arguments.put("message", string);
        if (bundle.containsKey("title")) {
            messageDialogFragmentArgs.arguments.put("title", bundle.getString("title"));
        } else {
            // Stores null explicitly rather than skipping the key, so containsKey is true for each
            // optional key and the presence checks in equals agree across instances built by
            // fromBundle.
            messageDialogFragmentArgs.arguments.put("title", null);
        }
        if (bundle.containsKey("positiveMessage")) {
            // Bundle.getString can still return null here when the key maps to null, and that null
            // is kept as is.
            messageDialogFragmentArgs.arguments.put("positiveMessage", bundle.getString("positiveMessage"));
        } else {
            messageDialogFragmentArgs.arguments.put("positiveMessage", null);
        }
        if (bundle.containsKey("negativeMessage")) {
            messageDialogFragmentArgs.arguments.put("negativeMessage", bundle.getString("negativeMessage"));
        } else {
            messageDialogFragmentArgs.arguments.put("negativeMessage", null);
        }
        return messageDialogFragmentArgs;
    }

    @NonNull
    public final String getMessage() {
        return (String) this.arguments.get("message");
    }

    public final String getNegativeMessage() {
        return (String) this.arguments.get("negativeMessage");
    }

    public final String getPositiveMessage() {
        return (String) this.arguments.get("positiveMessage");
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact runtime class match; a subclass instance is never equal, even with the same
        // arguments.
        if (obj == null || MessageDialogFragmentArgs.class != obj.getClass()) {
            return false;
        }
        MessageDialogFragmentArgs messageDialogFragmentArgs = (MessageDialogFragmentArgs) obj;
        // Each key is checked for presence before its value, so an instance with an absent key
        // differs from one that maps the key to null.
        if (this.arguments.containsKey("message") != messageDialogFragmentArgs.arguments.containsKey("message")) {
            return false;
        }
        if (getMessage() != null ? !getMessage().equals(messageDialogFragmentArgs.getMessage()) : messageDialogFragmentArgs.getMessage() != null) {
            return false;
        }
        if (this.arguments.containsKey("title") != messageDialogFragmentArgs.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(messageDialogFragmentArgs.getTitle()) : messageDialogFragmentArgs.getTitle() != null) {
            return false;
        }
        if (this.arguments.containsKey("positiveMessage") != messageDialogFragmentArgs.arguments.containsKey("positiveMessage")) {
            return false;
        }
        if (getPositiveMessage() != null ? !getPositiveMessage().equals(messageDialogFragmentArgs.getPositiveMessage()) : messageDialogFragmentArgs.getPositiveMessage() != null) {
            return false;
        }
        if (this.arguments.containsKey("negativeMessage") != messageDialogFragmentArgs.arguments.containsKey("negativeMessage")) {
            return false;
        }
        // The last comparison returns its result directly: equal when both negativeMessage values
        // are null or when they are equal strings.
        if (getNegativeMessage() != null ? getNegativeMessage().equals(messageDialogFragmentArgs.getNegativeMessage()) : messageDialogFragmentArgs.getNegativeMessage() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Evaluates (m+31)*29791 + t*961 + p*31 + n, where a null string counts as 0 and overflow
        // wraps. For example, when title, positiveMessage and negativeMessage are all null, the
        // result is (m+31)*29791.
        return (((((((getMessage() != null ? getMessage().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + (getPositiveMessage() != null ? getPositiveMessage().hashCode() : 0)) * 31) + (getNegativeMessage() != null ? getNegativeMessage().hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MessageDialogFragmentArgs{message=");
        sb.append(getMessage());
        sb.append(", title=");
        sb.append(getTitle());
        sb.append(", positiveMessage=");
        sb.append(getPositiveMessage());
        sb.append(", negativeMessage=");
        // A null optional value prints as the text null through StringBuilder.append.
        sb.append(getNegativeMessage());
        sb.append("}");
        return sb.toString();
    }
}
