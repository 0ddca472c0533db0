/*
 * Writes NDEF messages to a scanned tag. The constructor picks the tag's Ndef interface, or
 * NdefFormatable when only that exists, and writeData either writes or formats with the message.
 * Static helpers build a one-record MIME message and join the payloads of received messages into a
 * string.
 */
package hr.talronor.warehouse.nfc;

import android.content.Context;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NFCWritableTag {

	/**
	 * Canonical class names, compared against the strings in the tag's tech list.
	 */
	private String NDEF = Ndef.class.getCanonicalName();
	private String NDEF_FORMATABLE = NdefFormatable.class
			.getCanonicalName();
	private Ndef ndef;
	private NdefFormatable ndefFormatable;

	/**
	 * Ndef wins when a tag lists both; a tag with neither throws FormatException.
	 */
	public NFCWritableTag(Tag tag) throws FormatException {
		List<String> techList = Arrays.asList(tag.getTechList());
		if (techList.contains(NDEF)) {
			Log.i("WritableTag", "contains ndef");
			ndef = Ndef.get(tag);
			ndefFormatable = null;
		} else if (techList.contains(NDEF_FORMATABLE)) {
			Log.i("WritableTag", "contains ndef_formatable");
			ndefFormatable = NdefFormatable.get(tag);
			ndef = null;
		} else {
			throw new FormatException("Tag doesn't support ndef");
		}
	}

	/**
	 * A failed connect is only logged, and the isConnected check then skips writing. Returns true
	 * only when the write or format completed; close is attempted either way.
	 */
	public boolean writeData(NdefMessage ndefMessage) {
		boolean result = false;
		if (ndef != null) {
			try {
				ndef.connect();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (ndef.isConnected()) {
				try {
					ndef.writeNdefMessage(ndefMessage);
					result = true;
				} catch (FormatException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						ndef.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (ndefFormatable != null) {
			try {
				ndefFormatable.connect();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (ndefFormatable.isConnected()) {
				try {
					// Formatting also writes the given message in the same step.
					ndefFormatable.format(ndefMessage);
					result = true;
				} catch (FormatException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						ndefFormatable.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return result;

	}

	/**
	 * Expects at least one message, since get(0) is read, and uses only the first message's
	 * records. Payloads are joined as is with the platform charset, so header bytes a record type
	 * keeps in its payload stay in the result.
	 */
	public static String getData(List<Parcelable> messages) {
		List<NdefMessage> ndefMessages = new ArrayList<NdefMessage>();
		for (Parcelable temp : messages) {
			NdefMessage message = (NdefMessage) temp;
			ndefMessages.add(message);
		}
		StringBuilder sb = new StringBuilder();
		NdefMessage ndefMessage = ndefMessages.get(0);
		for (NdefRecord ndefRecord : ndefMessage.getRecords()) {
			byte[] payload = ndefRecord.getPayload();
			sb.append(new String(payload));
		}

		return sb.toString();

	}


	/**
	 * Produces a message with one MIME record of type "application/warehouse" holding data as
	 * UTF-8 bytes.
	 */
	public static NdefMessage prepareRecordToWrite(String data, Context ctx) {
		NdefRecord ndefMessage = NdefRecord.createMime("application/warehouse", data.getBytes(StandardCharsets.UTF_8));
		NdefMessage message = new NdefMessage(
				new NdefRecord[] {ndefMessage});
		return message;
	}


}
