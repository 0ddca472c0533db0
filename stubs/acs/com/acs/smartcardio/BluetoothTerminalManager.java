// Stand-in for com.acs.smartcardio.BluetoothTerminalManager (ACS Bluetooth smart card reader
// library): a plain device stand-in whose scan never finds a terminal, so the app runs without a
// reader. Members the app calls (login/BluetoothLoginDialogFragment.kt): startScan(int, callback)
// with a Kotlin lambda as the callback, and stopScan().
package com.acs.smartcardio;

import android.util.Log;

import javax.smartcardio.CardTerminal;

public class BluetoothTerminalManager {
    private static final String TAG = "BluetoothTerminalMgr";

    /** Receives each card terminal found by a scan. */
    public interface TerminalScanCallback {
        void onScan(CardTerminal terminal);
    }

    BluetoothTerminalManager() {
    }

    /**
     * Starts a scan for terminals of the given type. This stand-in has no Bluetooth readers, so the
     * callback is never called.
     */
    public void startScan(int terminalType, TerminalScanCallback callback) {
        Log.i(TAG, "startScan(type " + terminalType + "): no Bluetooth card terminals in this build");
    }

    /** Ends the scan; with no scan running in this stand-in there is nothing to stop. */
    public void stopScan() {
    }
}
