/*
 * Callbacks for NFC reader connection changes and NDEF read results or errors.
 */
package hr.talronor.warehouse.bluetooth

interface BluetoothNfcListener {
    fun onNdefMessageRead(message: String)
    fun onNdefException(message: String)
    fun onNfcReaderConnected()
    fun onNfcReaderDisconnected()
}
