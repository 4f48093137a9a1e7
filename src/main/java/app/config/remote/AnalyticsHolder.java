/*
 * Pairs an injected analytics-connector provider with a string map whose single calls are
 * synchronized, though iterating the map still needs a lock on it.
 */
package app.config.remote;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the analytics provider together with a synchronized string map.
 */
public final class AnalyticsHolder {

  public final com.google.firebase.inject.Provider<com.google.firebase.analytics.connector.AnalyticsConnector> analyticsProvider;

  public final Map<String, String> values = Collections.synchronizedMap(new HashMap<>());

  /**
   * Stores the provider without resolving it, so no connector is obtained at construction.
   */
  public AnalyticsHolder(com.google.firebase.inject.Provider<com.google.firebase.analytics.connector.AnalyticsConnector> provider) {
    this.analyticsProvider = provider;
  }

}
