package app.download2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * This class will detect changes in the mobile and WiFi connectivity by
 * receiving broadcasted intents and report them to the registered listeners.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

  /** Boolean flag indicating if we are connected to WiFi. */
  public boolean wifiConnected = false;

  /** Boolean flag indicating if we are connected to Mobile. */
  public boolean mobileConnected = false;
  
  /**
   * Every notification below runs while holding this receiver's lock.
   */
  public final ArrayList<NetworkListener> listeners = new ArrayList<NetworkListener>();

  public final synchronized void notifyDisconnected() {
    for (int i=0; i < listeners.size(); i++) {
      listeners.get(i).onDisconnected();
    }
  }
  
  @Override
  public final void onReceive(Context ctx, Intent intent) {
    
    // A missing NetworkInfo is treated as no connection at all.
    NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

    /**
     * Get the NetworkInfo from the intent. We must check if for not NULL. If it
     *   is null, the listeners are told that there is no connection.
     */
    if (null != networkInfo) {
      /**
       * We had a network on the device which could have been any of the
       *   connectivity types: mobile or WiFi. We also need to check the
       *   connection state.
       */
      if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {

        /**
         * There is an active network on this device. We should see if it is
         *   a WiFi network or another one.
         */
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          synchronized (this) {
            wifiConnected = true;
            
            for (int i=0; i < listeners.size(); i++) {
                listeners.get(i).onWifiConnected();
            }
          }
        } else {
          synchronized (this) {
            mobileConnected = true;
            
            for (int i=0; i < listeners.size(); i++) {
                listeners.get(i).onMobileConnected();
            }
          }
        }
      } else {

        /**
         * If we were connected to a mobile network and we lose the active
         *   connection, mobile connectivity is marked as lost and the
         *   listeners are notified.
         */
        if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && mobileConnected) {
          // Clear the mobile flag and notify the listeners.
          synchronized (this) {
            mobileConnected = false;
            
            for (int i=0; i < listeners.size(); i++) {
                listeners.get(i).onMobileLost();
            }
          }
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && wifiConnected) {
          // Clear the WiFi flag and notify the listeners.
          synchronized (this) {
            wifiConnected = false;
            
            for (int i=0; i < listeners.size(); i++) {
                listeners.get(i).onWifiLost();
            }
          }
        }
      }
      
      // Fires whenever both flags are clear after handling, including a loss broadcast when
      // neither flag was set.
      if (!mobileConnected && !wifiConnected) {
        notifyDisconnected();
      }
      
    } else {
      notifyDisconnected();
    }
  }

}
