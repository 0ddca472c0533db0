/*
 * Reports whether the device currently has a mobile or Wi-Fi connection, or on newer Android an
 * Ethernet one, choosing the platform API by SDK level. A null context or a missing connectivity
 * service gives false.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class InternetChecker {
    public static boolean isNetworkAvaliable(Context ctx) {
        if (ctx == null)
            return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Below API 29 the per-type NetworkInfo entries are queried. Mobile in the CONNECTED
            // state gives true, otherwise a connected Wi-Fi entry does, and any exception is
            // logged and treated as offline.
            if (Build.VERSION.SDK_INT < 29) {
                try {
                    //ako postoji MOBILE internet konekcija, onda za pristup zahtjevu vraća true
                    if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                        return true;
                    //ako postoji WIFI internet konekcija, onda za pristup zahtjevu vraća true
                    else if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null)
                        return false;
                    else if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)
                            &&
                            (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED))
                        return false;
                    return true;
                } catch (Exception e) {
                    Log.i("update_statut", "" + e.getMessage());
                    return false;
                }
            } else {
                // From API 29 only the active network is inspected, and a cellular, Wi-Fi or
                // Ethernet transport is enough for true; the result depends on the transport type
                // alone.
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (nc != null) {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
                // With no active network the capabilities are null and the method ends here with
                // false, as it does for any other transport type.
                return false;
            }
        } else {
            return false;
        }
    }

}
