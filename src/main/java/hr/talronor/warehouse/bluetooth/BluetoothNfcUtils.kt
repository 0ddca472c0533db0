/*
 * Holds the broadcast action names shared by the service and the listener helper, the APDU
 * commands the service sends to tags, and the function that builds the reader-timeout control
 * command.
 */
package hr.talronor.warehouse.bluetooth

import javax.smartcardio.CommandAPDU

object BluetoothNfcUtils {
    val ACTION_NFC_READER_DISCONNECTED = "ACTION_NFC_READER_DISCONNECTED"
    val ACTION_NFC_READER_CONNECTED = "ACTION_NFC_READER_CONNECTED"
    /**
     * These two actions are the only ones the listener helper registers its receiver for.
     */
    val ACTION_NDEF_MESS_READ = "ACTION_NDEF_MESS_READ"
    val ACTION_NDEF_MESS_EXCEPTION = "ACTION_NDEF_MESS_EXCEPTION"
    val loadAuthKeyCommand = CommandAPDU(byteArrayOf())
    val authBlock04Command = CommandAPDU(byteArrayOf())
    val authBlock08Command = CommandAPDU(byteArrayOf())
    val getBlock04Command = CommandAPDU(byteArrayOf())
    val getBlock08Command = CommandAPDU(byteArrayOf())
    val setTimeIntervalCommand: (NfcReaderTimeout) -> ByteArray = {
        val timeoutCode = when (it) {
            NfcReaderTimeout.SEC_60 -> 0
            NfcReaderTimeout.SEC_120 -> 2
            NfcReaderTimeout.NO_SLEEP -> 4
        }
        byteArrayOf()
    }
}
