/*
 * Abstract base for a login dialog that chooses an ACS Bluetooth card reader and receives NFC
 * events from it. When funkcije.pubPostavke.isKoristiBluetoothNFCLogin() is on, onCreateDialog
 * binds BluetoothNfcService and registers this fragment as a BluetoothNfcListener, and onDestroy
 * undoes both. connectToCardReader first runs checkBluetoothEnabled, which may ask for runtime
 * permissions or for Bluetooth to be switched on. Those answers come back through
 * onRequestPermissionsResult and onActivityResult, which either retry or prompt again. A scan
 * fills scanResults in a scan dialog, and tapping a terminal stops the scan and hands that
 * terminal to the bound service for card monitoring.
 */
package hr.talronor.warehouse.login

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment

import com.acs.smartcardio.BluetoothSmartCard
import com.acs.smartcardio.BluetoothTerminalManager

import hr.talronor.warehouse.bluetooth.BluetoothHelper
import hr.talronor.warehouse.bluetooth.BluetoothNfcListener
import hr.talronor.warehouse.bluetooth.BluetoothNfcListenerHelper
import hr.talronor.warehouse.bluetooth.BluetoothNfcService
import hr.talronor.warehouse.bluetooth.BluetoothScanDialogFragment
import hr.talronor.warehouse.bluetooth.BtCardReaderAdapter
import hr.talronor.warehouse.utils.funkcije

import javax.smartcardio.CardTerminal

abstract class BluetoothLoginDialogFragment : DialogFragment(), BluetoothNfcListener {

    /**
     * Lazy, so it is first read in connectToCardReader, when the fragment is attached and
     * requireContext works.
     */
    private val bluetoothTerminalManager: BluetoothTerminalManager by lazy { BluetoothSmartCard.getInstance(requireContext()).manager }
    /**
     * The scan dialog shares scanResultAdapter and gets stopBtScan as its callback for stopping
     * the scan.
     */
    private val bluetoothScanDialogFragment: BluetoothScanDialogFragment by lazy {
        BluetoothScanDialogFragment(scanResultAdapter, ::stopBtScan)
    }
    private var nfcBtService: BluetoothNfcService? = null
    private var isServiceBound = false
    /**
     * Null on devices without a Bluetooth adapter; checkBluetoothEnabled then treats Bluetooth as
     * not enabled.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        val bluetoothManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    /**
     * Cleared at the start of each scan and appended to by the scan callback, with duplicates by
     * name skipped.
     */
    private val scanResults = mutableListOf<CardTerminal>()
    private val scanResultAdapter: BtCardReaderAdapter by lazy {
        BtCardReaderAdapter(scanResults) { result ->
            bluetoothScanDialogFragment.dismiss()

            // If the service has not connected yet, nfcBtService is null and the chosen terminal
            // is not passed on.
            nfcBtService?.LocalBinder()?.addCardStateMonitorTerminal(result)
            // The scan is stopped only while it is still marked as running.
            if (isScanning) {
                bluetoothTerminalManager.stopScan()
                isScanning = false
            }
        }
    }

    private fun stopBtScan() {
        bluetoothTerminalManager.stopScan()
        isScanning = false
    }

    /**
     * Stores the service once it connects; onServiceDisconnected leaves nfcBtService unchanged.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            nfcBtService = (service as BluetoothNfcService.LocalBinder).getService()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
        }
    }

    private fun bindBluetoothService() {
        val intent = Intent(requireActivity().applicationContext, BluetoothNfcService::class.java)
        requireActivity().applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        // Set right after the bindService call, whatever it returns, so onDestroy unbinds whenever
        // a bind was attempted.
        isServiceBound = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onDestroy reads the same setting again to decide whether to unregister the listener.
        if (funkcije.pubPostavke.isKoristiBluetoothNFCLogin()) {
            bindBluetoothService()
            BluetoothNfcListenerHelper.registerNfcBluetoothListener(requireContext(), this)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    private var isScanning = false
    fun connectToCardReader() {
        if (checkBluetoothEnabled()) {
            if (bluetoothTerminalManager == null) {
                funkcije.showToast("Bluetooth pogreška", requireContext())
                return
            }

            // The list is reset and the adapter notified before the dialog is shown, so the dialog
            // opens with no leftover results.
            isScanning = true
            scanResults.clear()
            scanResultAdapter.notifyDataSetChanged()
            bluetoothScanDialogFragment.show(requireActivity().supportFragmentManager, null)

            // The callback runs once for each terminal the manager reports during the scan.
            bluetoothTerminalManager.startScan(3) {
                // Only add terminals whose name is not listed yet
                val indexQuery = scanResults.indexOfFirst { result -> result.name == it.name }
               // For example, if the list holds a terminal named "A" and "A" is reported again,
               // indexQuery is 0 and it is skipped. A new name gives -1, and it is appended and
               // announced at index size-1.
               if (indexQuery == -1) {
                   Log.e("cardTerminalFoundCallback", "Found BLE device! Name: ${it.name ?: "Unnamed"}")
                    scanResults.add(it)
                    scanResultAdapter.notifyItemInserted(scanResults.size-1)
                }
            }
        }
    }

    /**
     * Returns true only when the adapter is enabled and permissions are held. Otherwise it starts
     * the missing step, with permissions asked first, and returns false; after a grant,
     * onRequestPermissionsResult calls connectToCardReader again.
     */
    private fun checkBluetoothEnabled() : Boolean {
        return when {
            // Bluetooth enabled
            bluetoothAdapter?.isEnabled == true -> {
                if (!BluetoothHelper.hasRequiredRuntimePermissions(requireContext())) {
                    BluetoothHelper.requestRelevantRuntimePermissions(requireActivity())
                    false
                } else {
                    true
                }
            }
            // Bluetooth unavailable or not enabled
            else -> {
                if (!BluetoothHelper.hasRequiredRuntimePermissions(requireContext())) {
                    BluetoothHelper.requestRelevantRuntimePermissions(requireActivity())
                } else {
                    promptEnableBluetooth()
                }
                false
            }
        }
    }

    private fun promptEnableBluetooth() {
        if (bluetoothAdapter?.isEnabled != true) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(enableBtIntent, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // A refusal prompts again at once. Acceptance does nothing further, so the scan starts
            // only when connectToCardReader is called again.
            if (resultCode != Activity.RESULT_OK) {
                promptEnableBluetooth()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == BluetoothHelper.RUNTIME_PERMISSION_REQUEST_CODE) {
            // Each permission is paired with its result. A denial where no rationale should be
            // shown counts as permanent, for example a denied permission for which
            // shouldShowRequestPermissionRationale returns false.
            val containsPermanentDenial = permissions.zip(grantResults.toTypedArray()).any {
                it.second == PackageManager.PERMISSION_DENIED && ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), it.first)
                        .not()
            }
            val containsDenial = grantResults.contains(PackageManager.PERMISSION_DENIED)
            val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            when {
                // Checked first, so a mix of permanent and ordinary denials leads to the settings
                // dialog rather than a new request.
                containsPermanentDenial -> {
                    funkcije.makeAndShowOkAlertDialog(requireContext(),
                        "PAŽNJA",
                        "Onemogućili ste dozvole koje su potrebne za korištenje Bluetootha. Za ponovno omogućenje Bluetootha u postavkama NetisMobile aplikacije uključite dozvole.",
                        "OK",
                        { dialog, _ ->
                            dialog.dismiss()
                            // Opens this app's details screen in system settings, where the
                            // permissions can be switched on.
                            startActivity(Intent(
                                "android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", requireContext().packageName, null)
                            ).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            })
                        })
                }
                containsDenial -> {
                    BluetoothHelper.requestRelevantRuntimePermissions(requireActivity())
                }
                // With everything granted, an enabled adapter resumes the connection; otherwise
                // the user is asked to enable Bluetooth.
                allGranted && BluetoothHelper.hasRequiredRuntimePermissions(requireActivity()) -> {
                    if (bluetoothAdapter?.isEnabled == true) {
                        connectToCardReader()
                    } else {
                        Log.e("BT", "All granted, adapter not enabled")
                        promptEnableBluetooth()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds through the application context, the same context that was used for binding.
        if (isServiceBound) {
            requireContext().applicationContext.unbindService(connection)
            isServiceBound = false
            nfcBtService = null
        }
        if (funkcije.pubPostavke.isKoristiBluetoothNFCLogin()) {
            BluetoothNfcListenerHelper.unregisterNfcBluetoothListener(requireContext(), this)
        }
    }

    /**
     * Reader connection changes are only logged here.
     */
    override fun onNfcReaderConnected() {
        Log.e("BTFRAG","1")
    }

    override fun onNfcReaderDisconnected() {
        Log.e("BTFRAG","1")
    }

    /**
     * NDEF errors from the listener are shown to the user as a toast.
     */
    override fun onNdefException(message: String) {
        funkcije.showToast(requireContext(), message)
    }
}
