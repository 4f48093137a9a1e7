/*
 * Reports connectivity for an Activity and reacts to network events. getNetworkType reads the
 * active network and caches a code in networkType. DownloadListener2 updates the shared
 * isDownloading flag and runs the optional onComplete and onError callbacks.
 */
package app.article.sync;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.download2.NetworkChangeReceiver;
import app.download2.NetworkListener;

/**
 * Checks the network connection and runs callbacks on network state events
 */
public final class NetworkMonitor {

    public final Activity activity;
    public final NetworkChangeReceiver settings;
    /**
     * This is -1 until getNetworkType runs. After that it is 0 for no connected network, 1 for
     * Wi-Fi and 2 for any other connected type.
     */
    public int networkType = -1;
    /**
     * Static, so every monitor and listener shares one value.
     */
    public static boolean isDownloading = false;
    public Runnable onComplete;
    public Runnable onError;

    public DownloadListener2 listener;

    public NetworkMonitor(Activity activity) {
        super();
        this.activity = activity;
        this.settings = new NetworkChangeReceiver();
        // The receiver starts with Wi-Fi marked connected and mobile not.
        this.settings.wifiConnected = true;
        this.settings.mobileConnected = false;
    }

    public static boolean isNetworkConnected(Activity context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ((ni != null) && (ni.isConnected()));
    }

    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) this.activity.getSystemService("connectivity");
        NetworkInfo nc = cm.getActiveNetworkInfo();
        if (nc != null) {
            // A network that exists but is not connected also gives 0.
            if (nc.getState() == NetworkInfo.State.CONNECTED) {
                if (nc.getType() == ConnectivityManager.TYPE_WIFI) {
                    this.networkType = 1;
                } else{
                    this.networkType = 2;
                }
            } else {
                this.networkType = 0;
            }
        } else {
            this.networkType = 0;
        }

        return this.networkType;
    }

    public final class DownloadListener2 implements NetworkListener {

        public void onWifiConnected() {
            // The lock is this listener instance, not the outer monitor.
            synchronized (this) {
                isDownloading = false;
                if (onComplete!=null) onComplete.run();
            }
        }

        public void onMobileLost() {
        }

        public void onMobileConnected() {
            synchronized (this) {
                isDownloading = false;
            }
        }

        public void onWifiLost() {
            synchronized (this) {
                // Losing Wi-Fi sets isDownloading and connecting Wi-Fi or mobile clears it;
                // disconnection leaves it unchanged.
                if (!isDownloading) {isDownloading = true;}
            }
        }

        public void onDisconnected() {
            synchronized (this) {
                if (onError!=null) onError.run();
            }
        }
    }
}
