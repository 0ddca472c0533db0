/*
 * Checks and requests the runtime permissions needed for BLE scanning and connecting. Below
 * Android 12 it uses the fine and coarse location pair, and from Android 12 on it uses the
 * BLUETOOTH_SCAN and BLUETOOTH_CONNECT pair. It also provides small helpers for GATT
 * characteristic property bits and hex formatting. The logic lives in extension functions, and the
 * JvmName-annotated wrappers expose it to callers that can't use Kotlin extensions. A request
 * first checks the grant state and returns early when everything is held; otherwise it shows an
 * explanatory OK dialog whose button callback asks the system for the permissions.
 */
package hr.talronor.warehouse.bluetooth

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import hr.talronor.warehouse.utils.funkcije

object BluetoothHelper {

    /**
     * Anything other than PERMISSION_GRANTED counts as missing, so a denied state yields false.
     */
    private fun Context.hasPermission(permissionType: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permissionType) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both permissions of the pair must be granted. On API 31, SCAN granted with CONNECT denied
     * returns false.
     */
    fun Context.hasRequiredRuntimePermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission(Manifest.permission.BLUETOOTH_SCAN) &&
                    hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * Gives the non-extension wrapper the JVM name hasPermissions for callers written in Java.
     */
    @JvmName("hasPermissions")
    fun hasRequiredRuntimePermissions(context: Context) = context.hasRequiredRuntimePermissions()

    @JvmName("requestPermissions")
    fun requestRelevantRuntimePermissions(activity: Activity) = activity.requestRelevantRuntimePermissions()

    /**
     * Every request in this object uses this code, so the activity's onRequestPermissionsResult
     * receives 1 for both the location and the Bluetooth branch.
     */
    const val RUNTIME_PERMISSION_REQUEST_CODE = 1

    /**
     * Returns before showing any dialog when the permissions are already held, so repeated calls
     * after granting do nothing; the two when branches together cover every SDK level.
     */
    fun Activity.requestRelevantRuntimePermissions() {
        if (hasRequiredRuntimePermissions()) { return }
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> {
                requestLocationPermission(this)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                requestBluetoothPermissions(this)
            }
        }
    }

    /**
     * The system permission request is sent only from inside the dialog's button callback, after
     * the dialog is dismissed.
     */
    private fun requestBluetoothPermissions(activity: Activity) {
        funkcije.makeAndShowOkAlertDialog(
            activity,
            "Bluetooth permissions required",
            "Starting from Android 12, the system requires apps to be granted " +
                    "Bluetooth access in order to scan for and connect to BLE devices.",
            "",
            { dialog: DialogInterface, id: Int ->
                dialog.dismiss()
                Log.e("", "Prije req. permissiona")
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ),
                    RUNTIME_PERMISSION_REQUEST_CODE
                )
            })
    }

    /**
     * Requests the same fine and coarse pair that hasRequiredRuntimePermissions checks below
     * Android 12.
     */
    private fun requestLocationPermission(activity: Activity) {
        funkcije.makeAndShowOkAlertDialog(
            activity,
            "Location permission required",
            "Starting from Android M (6.0), the system requires apps to be granted " +
                    "location access in order to scan for BLE devices.",
            "",
            { dialog: DialogInterface, id: Int ->
                dialog.dismiss()
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    RUNTIME_PERMISSION_REQUEST_CODE
                )
            })
    }

    /**
     * Parsed as (properties and property) != 0, a bitwise mask test: properties 0x0A checked
     * against PROPERTY_WRITE 0x08 gives 0x08, so true.
     */
    fun BluetoothGattCharacteristic.containsProperty(property: Int): Boolean {
        return properties and property != 0
    }

    /**
     * Lookup table indexed by a nibble value 0..15.
     */
    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()
    /**
     * Produces two uppercase hex digits per byte with no separators; an empty array gives an empty
     * string.
     */
    fun ByteArray.toHex(): String {

        val result = StringBuffer()

        forEach {
            // toInt sign-extends, so byte 0x9A becomes 0xFFFFFF9A; masking with 0xF0 and shifting
            // gives 9, and masking with 0x0F gives 10, producing "9A", with both indices kept
            // within 0..15.
            val octet = it.toInt()
            val firstIndex = (octet and 0xF0).ushr(4)
            val secondIndex = octet and 0x0F
            result.append(HEX_CHARS[firstIndex])
            result.append(HEX_CHARS[secondIndex])
        }

        return result.toString()
    }
}
