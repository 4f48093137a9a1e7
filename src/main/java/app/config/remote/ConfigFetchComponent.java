/*
 * Builds a d_2 handler from the passed collaborators and keeps it alongside the connector factory.
 * The listener set is created before the constructor body runs, so the reference handed to d_2 is
 * the same one exposed here. LinkedHashSet keeps insertion order for anything iterating it.
 */
package app.config.remote;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Creates the fetch handler from the given dependencies and shares its listener set.
 */
public final class ConfigFetchComponent {

  /**
   * Field initializers run before the constructor body, which is why this set already exists when
   * d_2 receives it.
   */
  public final LinkedHashSet listeners = new LinkedHashSet<>();

  public final com.google.firebase.remoteconfig.internal.d_2 fetchHandler;

  public final services.RetrofitFactory analyticsConnector;

  public ConfigFetchComponent(
          core.FirebaseRegistry firebaseRegistry,
          services.RetrofitFactory analyticsConnector,
          com.google.firebase.remoteconfig.internal.b_2 storageClient,
          FetchDelegate fetchDelegate,
          Context context,
          com.google.firebase.remoteconfig.internal.c_2 settings,
          ScheduledExecutorService executorService) {

    this.fetchHandler =
            new com.google.firebase.remoteconfig.internal.d_2(firebaseRegistry, analyticsConnector, storageClient,
            fetchDelegate,
            context, listeners, settings, executorService);

    // The same factory reference given to d_2 is kept here.
    this.analyticsConnector = analyticsConnector;
  }

}
