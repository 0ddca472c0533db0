/*
 * Reports whether the device is connected through mobile data or Wi-Fi, and on Android 10 and
 * later also Ethernet, using a different API for each platform range.
 */
package hr.talronor.warehouse.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class InternetChecker {

    public static boolean isNetworkAvaliable(Context applicationContext) {
        if (applicationContext == null) {
            // A null context or a missing connectivity service both yield false.
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Before Android 10 it checks per-type network info: connected mobile data returns
            // true at once; otherwise Wi-Fi must exist and be connected. Example: mobile
            // disconnected and Wi-Fi connected gives true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) {
                        if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null) {
                            return false;
                        }
                        if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
                            return false;
                        }
                    }
                    return true;
                } catch (Exception eror) {
                    // The error is only logged, and the method falls through to return false.
                    Log.i("update_statut", "" + eror.getMessage());
                }
            } else {
                // On Android 10 and later the capabilities of the active network are checked; with
                // no active network they are null and the result is false. Only the transport type
                // is tested, not whether the network reaches the internet.
                NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }

                }
            }
        }
        return false;
    }
}
