/*
 * Routes local broadcasts from the NFC service to a single BluetoothNfcListener at a time. The
 * first registration creates one shared receiver subscribed to the read and exception actions;
 * later registrations only swap the listener. Unregistering tears down the receiver only when the
 * listener passed in is still the current one, so a newer listener keeps receiving events. Both
 * calls dereference the context with !! whenever they reach LocalBroadcastManager, so a null
 * context throws at that point.
 */
package hr.talronor.warehouse.bluetooth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class BluetoothNfcListenerHelper {
    companion object {
        /**
         * Shared by all callers through the companion; null means no receiver is currently
         * registered.
         */
        var mBluetoothNfcBroadcastReceiver: BluetoothNfcBroadcastReceiver? = null

        fun registerNfcBluetoothListener(context: Context?, listener: BluetoothNfcListener) {
            // Only the first call registers with LocalBroadcastManager, so a second screen
            // registering replaces the first screen's listener instead of adding another.
            if (mBluetoothNfcBroadcastReceiver == null) {
                mBluetoothNfcBroadcastReceiver = BluetoothNfcBroadcastReceiver()

                LocalBroadcastManager.getInstance(context!!)
                    .registerReceiver(mBluetoothNfcBroadcastReceiver!!,
                        IntentFilter().apply {
                            addAction(BluetoothNfcUtils.ACTION_NDEF_MESS_READ)
                            addAction(BluetoothNfcUtils.ACTION_NDEF_MESS_EXCEPTION)
                        }
                    )
            }
            mBluetoothNfcBroadcastReceiver?.setBluetoothNfcListener(listener)
        }

        fun unregisterNfcBluetoothListener(context: Context?, listener: BluetoothNfcListener) {
            mBluetoothNfcBroadcastReceiver?.let {
                // True only when no listener remains; passing a stale listener leaves both the
                // current listener and the registration in place.
                if (it.removeBluetoothSdkListener(listener)) {
                    LocalBroadcastManager.getInstance(context!!).unregisterReceiver(it)
                    // Cleared so that the next register call builds and registers a fresh
                    // receiver.
                    mBluetoothNfcBroadcastReceiver = null
                }
            }
        }

        class BluetoothNfcBroadcastReceiver : BroadcastReceiver() {
            /**
             * Holds at most one listener; each set call overwrites it.
             */
            private var mGlobalListener: BluetoothNfcListener? = null

            fun setBluetoothNfcListener(listener: BluetoothNfcListener) {
                mGlobalListener = listener
            }

            fun removeBluetoothSdkListener(listener: BluetoothNfcListener): Boolean {
                if (mGlobalListener == listener) {
                    mGlobalListener = null
                }
                return mGlobalListener == null
            }

            /**
             * Both the read and the exception actions deliver the NDEF_MESS extra through
             * onNdefMessageRead, using an empty string when the extra is absent; any other action,
             * or a null intent, is reported as onNfcReaderConnected.
             */
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == BluetoothNfcUtils.ACTION_NDEF_MESS_READ) {
                    mGlobalListener?.onNdefMessageRead(intent.getStringExtra("NDEF_MESS") ?: "")
                    Log.e("BTRECEIVER", intent.action.toString())
                } else if (intent?.action == BluetoothNfcUtils.ACTION_NDEF_MESS_EXCEPTION) {
                    mGlobalListener?.onNdefMessageRead(intent.getStringExtra("NDEF_MESS") ?: "")
                    Log.e("NDEF ERR", intent.action.toString())
                } else {
                    mGlobalListener?.onNfcReaderConnected()
                    Log.e("BTRECEIVER", intent?.action.toString())
                }
            }
        }
    }
}
