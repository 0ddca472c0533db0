/*
 * Wraps an Android NFC Tag so that one text record can be written to it and read back. The
 * constructor keeps Ndef when the tag lists it and NdefFormatable otherwise, leaving exactly one
 * of the two fields non-null. writeToTag uses that choice to either write or format-and-write.
 * Both readers decode the first record through the status byte that createRecord writes.
 */
package hr.talronor.warehouse.nfc;

import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class NfcTagWrapper {
    private Tag tag;
    private Ndef ndef;
    private NdefFormatable ndefFormatable;
    private String NDEF = Ndef.class.getCanonicalName();
    private String NDEF_FORMATABLE = NdefFormatable.class.getCanonicalName();

    public NfcTagWrapper(Tag tag) throws FormatException {
        this.tag = tag;
        // check if tag supports Ndef
        List<String> supportedTech = Arrays.asList(tag.getTechList());
        // Ndef is checked first, so a tag that lists both technologies is treated as already
        // formatted.
        if (supportedTech.contains(NDEF)) {
            Log.i("WritableTag" , "contains ndef");
            this.ndef = Ndef.get(tag);
            this.ndefFormatable = null;
        } else if (supportedTech.contains(NDEF_FORMATABLE)) {
            Log.i("WritableTag" , "contains ndef_formatable");
            this.ndefFormatable = NdefFormatable.get(tag);
            this.ndef = null;
        } else {
            throw new FormatException("Tag doesn't support ndef");
        }
    }

    /**
     * Returns true whenever it returns at all; any failure reaches the caller as IOException or
     * FormatException, never as false.
     */
    public boolean writeToTag(String data) throws IOException, FormatException {
        NdefRecord[] records = { createRecord(data) };
        NdefMessage message = new NdefMessage(records);
        // If the tag is already NDEF formatted, just write the message to it
        if (ndef == null) {
            // format tag with the ndef format and writes the message.
            ndefFormatable.connect();
            // The finally block closes the connection even when the write throws, so the tag
            // technology is released for the next attempt.
            try {
                ndefFormatable.format(message);
            } finally {
                ndefFormatable.close();
            }
            return true;
        } else {
            ndef.connect();
            try {
                ndef.writeNdefMessage(message);
            } finally {
                ndef.close();
            }
            return true;
        }
    }

    private NdefRecord createRecord(String text ) throws UnsupportedEncodingException {
        String lang       = "en";
        // getBytes uses the platform default charset, while the status byte leaves bit 7 clear,
        // which both readers take to mean UTF-8.
        byte[] textBytes  = text.getBytes();
        byte[] langBytes  = lang.getBytes("US-ASCII");
        int    langLength = langBytes.length;
        int    textLength = textBytes.length;
        // For text "AB" with lang "en" the payload is 5 bytes: status byte 2, then "en", then
        // "AB".
        byte[] payload    = new byte[1 + langLength + textLength];

        // set status byte (see NDEF spec for actual bits)
        payload[0] = (byte) langLength;

        // copy langbytes and textbytes into payload
        System.arraycopy(langBytes, 0, payload, 1,              langLength);
        System.arraycopy(textBytes, 0, payload, 1 + langLength, textLength);

        NdefRecord recordNFC = new NdefRecord(NdefRecord.TNF_WELL_KNOWN,  NdefRecord.RTD_TEXT,  new byte[0], payload);

        return recordNFC;
    }


    public String readTagData(Parcelable[] rawData) {
        String ret = "";
        NdefMessage[] ndefMessages = null;
        if (rawData != null) {
            ndefMessages = new NdefMessage[rawData.length];
            for (int i = 0; i < rawData.length; i++) {
                // Each element must be an NdefMessage, otherwise the cast throws
                // ClassCastException.
                ndefMessages[i] = (NdefMessage) rawData[i];
            }
        }


        if (ndefMessages == null || ndefMessages.length == 0) {
            return ret;
        }
        // convert records into string
        NdefRecord[] ndefRecords = ndefMessages[0].getRecords();
        byte[] payload = ndefRecords[0].getPayload();
        if (payload.length == 0) return ret;
        // Bit 7 selects the encoding and the low six bits give the language length. For the 5-byte
        // example byte 0 is 2, so decoding starts at offset 3, takes 2 bytes and yields "AB".
        String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
        int languageSize = payload[0] & 0x3F;
        // An unknown encoding, or a language length larger than the payload, throws here; the
        // exception is logged and the empty string is returned.
        try {
            ret = new String(payload, languageSize + 1,
                    payload.length - languageSize - 1, textEncoding);
        } catch (Exception e) {
            Log.e("UnsupportedEncoding", e.toString());
        }
        return ret;
    }

    /**
     * Decodes the same way as readTagData but takes a single message and needs no wrapper
     * instance. The outer catch turns any failure, including a null message or an empty payload,
     * into an empty result.
     */
    public static String readDataFromNdefMessage(NdefMessage msg) {
        String tagContent = "";
        try {
            NdefRecord[] records = msg.getRecords();
            NdefRecord ndefRecord = records[0];

            byte[] payload = ndefRecord.getPayload();
            String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
            int languageSize = payload[0] & 0x3F;
            try {
                tagContent = new String(payload, languageSize + 1,
                        payload.length - languageSize - 1, textEncoding);
            } catch (Exception e) {
                Log.e("UnsupportedEncoding", e.toString());
            }
        } catch (Exception e) {

        }

        return tagContent;
    }
}
