/*
 * Bound service that watches smart-card terminals and reads a tag each time a card is inserted. It
 * reads two 16-byte blocks, extracts an NDEF message and publishes either the text or an error
 * string as a local broadcast. Clients bind, take the LocalBinder and call
 * addCardStateMonitorTerminal for each terminal; that call also reads the reader-timeout parameter
 * and installs the state listener. On insertion the listener connects, sets the reader timeout and
 * loads the authentication key until each succeeds once, then authenticates and reads blocks 04
 * and 08. onDestroy pauses the monitor.
 */
package hr.talronor.warehouse.bluetooth

import android.app.Service
import android.content.Intent
import android.nfc.NdefMessage
import android.os.Binder
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import hr.talronor.warehouse.bluetooth.BluetoothHelper.toHex
import hr.talronor.warehouse.bluetooth.BluetoothNfcUtils.authBlock04Command
import hr.talronor.warehouse.bluetooth.BluetoothNfcUtils.authBlock08Command
import hr.talronor.warehouse.bluetooth.BluetoothNfcUtils.getBlock04Command
import hr.talronor.warehouse.bluetooth.BluetoothNfcUtils.getBlock08Command
import hr.talronor.warehouse.bluetooth.BluetoothNfcUtils.loadAuthKeyCommand
import hr.talronor.warehouse.bluetooth.BluetoothNfcUtils.setTimeIntervalCommand
import hr.talronor.warehouse.nfc.NfcTagWrapper
import hr.talronor.warehouse.parameters.ParameterUtils

import javax.smartcardio.CardTerminal

class BluetoothNfcService : Service() {
    /**
     * Obtained from CardStateMonitor.getInstance on first access rather than when the service is
     * created.
     */
    private val mCardStateMonitor: CardStateMonitor by lazy {
        CardStateMonitor.getInstance()
    }
    /**
     * Once set, these flags skip the timeout command and the key load on later insertions for this
     * service instance; a failed attempt leaves its flag false, so the next insertion retries.
     */
    private var readerTimeoutSet: Boolean = false
    private var authKeyLoaded: Boolean = false
    /**
     * Remains NO_SLEEP unless the bt_reader_timeout parameter selects a timed mode.
     */
    private var readerTimeout: NfcReaderTimeout = NfcReaderTimeout.NO_SLEEP

    override fun onDestroy() {
        mCardStateMonitor.pause()
        super.onDestroy()
    }

    inner class LocalBinder : Binder() {
        fun getService(): BluetoothNfcService = this@BluetoothNfcService
        /**
         * Each call adds the terminal, re-reads the parameter and installs the state listener
         * again.
         */
        fun addCardStateMonitorTerminal(cardTerminal: CardTerminal) {
            mCardStateMonitor.addTerminal(cardTerminal)
            val paramReaderTimeout = ParameterUtils(applicationContext)
                .getParametar("bt_reader_timeout", "nfc")
            if (paramReaderTimeout != null) {
                // Only "60" and "120" select timed modes; any other non-null value, such as "30",
                // becomes NO_SLEEP, while a null parameter keeps the previous setting.
                readerTimeout = when(paramReaderTimeout) {
                    "60" -> NfcReaderTimeout.SEC_60
                    "120" -> NfcReaderTimeout.SEC_120
                    else -> NfcReaderTimeout.NO_SLEEP
                }
            }
            Log.e("Reader", readerTimeout.toString())
            mCardStateMonitor.setOnStateChangeListener { monitor, terminal, prevState, currState ->
                // States above STATE_ABSENT mean a card is present in the reader
                if (prevState <= CardStateMonitor.STATE_ABSENT && currState > CardStateMonitor.STATE_ABSENT) {
                    Log.e("", "${terminal.name}: inserted")
                    try {
                        // In smartcardio, "*" accepts whichever protocol the terminal supports.
                        val card = terminal.connect("*")
                        val basicChannel = card.basicChannel

                        if (!readerTimeoutSet) {
                            // A 6-byte response is treated as success; any other length leaves
                            // readerTimeoutSet false, so the command is sent again on the next
                            // insertion.
                            val rsb = card.transmitControlCommand(3500, setTimeIntervalCommand(readerTimeout))
                            if (rsb.size == 6) {
                                readerTimeoutSet = true
                                Log.e("RDR TIMEOUT", "SET")
                            } else {
                                Log.e("RDR TIMEOUT", "NOT SET")
                            }
                        }

                        if (!authKeyLoaded) {
                            val loadAuthKeyResp = basicChannel.transmit(loadAuthKeyCommand)
                            // 9000 is the ISO 7816 success status word, so the response must be
                            // exactly those two bytes. On failure an error is broadcast, but the
                            // block reads below still run.
                            if (loadAuthKeyResp.bytes.toHex() != "9000") {
                                pushBroadcastMessage(
                                    BluetoothNfcUtils.ACTION_NDEF_MESS_EXCEPTION,
                                    "ERR;Neuspjelo zapisivanje kljuceva, pokušajte ponovo")
                            } else {
                                authKeyLoaded = true
                            }
                        }

                        val authBlock04Resp = basicChannel.transmit(authBlock04Command)
                        // Empty arrays mean "not read", so the 16-byte size check below fails if
                        // either authentication step failed.
                        var block04bytes = byteArrayOf()
                        var block08bytes = byteArrayOf()

                        if (authBlock04Resp.bytes.toHex() == "9000") {
                            val block04Resp = basicChannel.transmit(getBlock04Command)
                            // Keeps the 16 data bytes and drops the trailing status word; a
                            // response shorter than 16 bytes makes copyOfRange throw, which ends
                            // in the generic read error.
                            block04bytes = block04Resp.bytes.copyOfRange(0,16)

                            val authBlock08Resp = basicChannel.transmit(authBlock08Command)
                            if (authBlock08Resp.bytes.toHex() == "9000") {
                                val block08Resp = basicChannel.transmit(getBlock08Command)
                                block08bytes = block08Resp.bytes.copyOfRange(0,16)
                            }
                        }

                        // Blocks 04 and 08 joined give 32 bytes to scan.
                        if (block04bytes.size == 16 && block08bytes.size == 16) {
                            val concatBytes = block04bytes + block08bytes
                            var messageBytes = byteArrayOf()
                            // Look for the NDEF TLV (0x03, length) followed by a 0xD1 record header
                            for (index in concatBytes.indices) {
                                // Example: bytes 03 0A D1 at index 0 give msgLength 10 and
                                // messageBytes covering indices 2 through 11. A length byte above
                                // 0x7F is negative as a Byte, and a range running past 32 bytes
                                // also makes copyOfRange throw; both reach the catch. If no match
                                // is found, messageBytes stays empty and is passed to NdefMessage
                                // as it is.
                                if (concatBytes[index] == 0x03.toByte() &&
                                    concatBytes.getOrNull(index+2) == 0xd1.toByte()) {
                                    val msgLength = concatBytes.getOrNull(index + 1)
                                    if (msgLength != null) {
                                        messageBytes = concatBytes.copyOfRange(index + 2, index + 2 + msgLength)
                                        break
                                    }
                                }
                            }
                            val ndefMessage = NdefMessage(messageBytes)
                            pushBroadcastMessage(
                                BluetoothNfcUtils.ACTION_NDEF_MESS_READ,
                                NfcTagWrapper.readDataFromNdefMessage(ndefMessage)
                            )
                        } else {
                            pushBroadcastMessage(
                                BluetoothNfcUtils.ACTION_NDEF_MESS_EXCEPTION,
                                "ERR;Neuspjela autentifikacija NFC taga"
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception, including a failed connect or transmit, is reported with
                        // this single generic message.
                        pushBroadcastMessage(
                            BluetoothNfcUtils.ACTION_NDEF_MESS_EXCEPTION,
                            "ERR;Greška kod čitanja NFC taga"
                        )
                    }
                } else if (currState <= CardStateMonitor.STATE_ABSENT && prevState > CardStateMonitor.STATE_ABSENT) {
                    // Card removal is only logged; no broadcast is sent.
                    Log.e("", "${terminal.name}: removed")
                }
            }
        }
    }

    private val binder = LocalBinder()

    /**
     * Every client receives the same binder instance.
     */
    override fun onBind(intent: Intent?): LocalBinder {
        return binder
    }

    /**
     * The extra is omitted when messageBytes is null; the receiver then passes an empty string to
     * its listener.
     */
    private fun pushBroadcastMessage(action: String, messageBytes: String? = null) {
        val intent = Intent(action)
        if (messageBytes != null) {
            intent.putExtra("NDEF_MESS", messageBytes)
        }
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(intent)
    }
}
