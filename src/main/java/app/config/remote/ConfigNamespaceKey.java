/*
 * Pairs a Context with a namespace string, and the static instances map is shared by every caller
 * and is not synchronized.
 */
package app.config.remote;

import android.content.Context;

import java.util.HashMap;

public final class ConfigNamespaceKey {

  public final String namespace;

  public final Context context;

  public static final HashMap instances = new HashMap<>();

  public ConfigNamespaceKey(Context context, String namespace) {
    this.context = context;
    this.namespace = namespace;
  }

}
