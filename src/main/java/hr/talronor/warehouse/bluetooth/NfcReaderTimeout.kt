/*
 * Reader sleep modes selectable through the bt_reader_timeout parameter.
 */
package hr.talronor.warehouse.bluetooth

enum class NfcReaderTimeout {
    SEC_60,
    SEC_120,
    NO_SLEEP
}
