/*
 * Reports whether any network the device knows of is currently connected.
 */
package com.zaltavia.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkUtil {

    private NetworkUtil() {
        //empty constructor
    }

    public static boolean isConnectedToNet(Context context) {
        boolean isConnected = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // From API 21 it walks getAllNetworks; older releases walk getAllNetworkInfo. Both
        // branches skip null info, return true at the first connected entry, and return false for
        // a null or empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = manager.getAllNetworks();
            if (networks == null || networks.length == 0) return false;
            for (Network network : networks) {
                NetworkInfo networkInfo = manager.getNetworkInfo(network);
                if (networkInfo != null) {
                    isConnected = networkInfo.isConnected();
                    if (isConnected) return true;
                }
            }
        } else {
            NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
            if (allNetworkInfo == null || allNetworkInfo.length == 0) return false;
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo != null) {
                    isConnected = networkInfo.isConnected();
                    if (isConnected) return true;
                }
            }
        }
        // Reached only when no entry was connected, so isConnected is false here. With two
        // networks, the first disconnected and the second connected, the loop has already returned
        // true on the second.
        return isConnected;
    }
}
