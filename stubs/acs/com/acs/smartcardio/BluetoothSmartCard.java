// Stand-in for com.acs.smartcardio.BluetoothSmartCard (ACS Bluetooth smart card reader library):
// a plain device stand-in with no hardware behind it. Members the app calls (login/
// BluetoothLoginDialogFragment.kt): getInstance(Context) and getManager() (Kotlin: .manager).
package com.acs.smartcardio;

import android.content.Context;

public class BluetoothSmartCard {
    private static BluetoothSmartCard instance;

    private final BluetoothTerminalManager manager = new BluetoothTerminalManager();

    private BluetoothSmartCard() {
    }

    /** One shared instance; the context is not needed by this stand-in. */
    public static synchronized BluetoothSmartCard getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothSmartCard();
        }
        return instance;
    }

    public BluetoothTerminalManager getManager() {
        return manager;
    }
}
