/*
 * Reports whether the device currently has a connected network, using the platform
 * ConnectivityManager.
 */
package in.dordevan.fitmode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetConnection {
    public NetConnection() {
    }

    /**
     * Returns true only when the ConnectivityManager service exists and reports an active network
     * that is connected; a missing service or no active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager
                .getActiveNetworkInfo() : null;
        return activeNetworkInfo != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
