package app.download2;

/**
 * Callbacks from NetworkChangeReceiver for Wi-Fi or mobile connecting and being lost, and for
 * losing all connectivity.
 */
public interface NetworkListener {
    
    void onWifiConnected();
    void onWifiLost();
    
    void onMobileConnected();
    void onMobileLost();
    
    void onDisconnected();
}
