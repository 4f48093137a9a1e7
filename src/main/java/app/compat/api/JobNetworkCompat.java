/*
 * Helpers that configure a JobInfo.Builder, either marking the job important while the app is in
 * the foreground or requiring a network that matches the given request.
 */
package app.compat.api;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class JobNetworkCompat {
    public static void applyImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void applyRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }
}
