/*
 * Shows the text held on an NFC tag and writes typed text back to a tag as a single NDEF text
 * record. While the activity is resumed, foreground dispatch sends every tag tap to onNewIntent on
 * this same instance. That method displays the tag's first text record and keeps the Tag object in
 * myTag, which the write button later uses, so a tag must be tapped before writing. The launch
 * intent is also parsed in onCreate, and its extras preload the mode, the keys and the worker
 * values.
 */
package hr.talronor.warehouse.nfc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import hr.talronor.warehouse.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class NfcActivity extends AppCompatActivity {

    /**
     * Activity reference kept for the Toasts in the click listeners, where this would mean the
     * listener object.
     */
    Context context;

    private TextView nfcObjetkt;
    private Button nfcZapis, nfcOdabirRadnika;

    private EditText tekst;
    private NfcAdapter nfcAdapter;

    private NFCWritableTag writableTag;
    private boolean zapisi = false;

    public static final String ERROR_DETECTED = "No NFC tag detected!";
    public static final String WRITE_SUCCESS = "Text written to the NFC tag successfully!";
    public static final String WRITE_ERROR = "Error during writing, is the NF";
    PendingIntent pendingIntent;
    IntentFilter[] writeTagFilters;

    /**
     * Last tag delivered to onNewIntent; it stays null until a tag is tapped while the activity is
     * resumed, which the write button checks first.
     */
    Tag myTag;

    String nfcKey = "";
    String dokumentKey = "";

    int radnikPoduzece = 0;
    int radnikSifra = 0;

    int tipNfc =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);

        context = this;

        Intent intent = getIntent();
        tipNfc = intent.getIntExtra("tipNfc", 0);
        zapisi = intent.getBooleanExtra("zapisNfc", false);
        nfcKey = intent.getStringExtra("ncfKey");
        // TextUtils.isEmpty also catches a missing extra (null), so nfcKey is never null after
        // this line; dokumentKey below is handled the same way.
        if (TextUtils.isEmpty(nfcKey)) nfcKey = "";

        dokumentKey = intent.getStringExtra("dokumentKey");
        if (TextUtils.isEmpty(dokumentKey)) dokumentKey = "";

        radnikPoduzece = intent.getIntExtra("radnikPoduzece", 0);
        radnikSifra = intent.getIntExtra("radnikSifra", 0);

        tekst = findViewById(R.id.nfcTekst);
        nfcObjetkt = findViewById(R.id.nfcObjetkt);

        nfcZapis = findViewById(R.id.nfcZapis);
        // zapisi only picks the button caption here; the click handler below runs the same write
        // path in both cases.
        if (zapisi == false)
            nfcZapis.setText("ČITANJE NFC TAG-a");
        else
            nfcZapis.setText("ZAPIS NA NFC tag");

        nfcZapis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An UnsupportedEncodingException from createRecord is a subclass of IOException,
                // so it lands in the first catch; a tag without NDEF support arrives as the
                // FormatException thrown in write.
                try {
                    if (myTag == null) {
                        Toast.makeText(context, ERROR_DETECTED, Toast.LENGTH_LONG).show();
                    } else {
                        write(tekst.getText().toString().trim(), myTag);
                        Toast.makeText(context, WRITE_SUCCESS, Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    Toast.makeText(context, WRITE_ERROR, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } catch (FormatException e) {
                    Toast.makeText(context, WRITE_ERROR, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        nfcOdabirRadnika = findViewById(R.id.nfcOdabirRadnika);
        nfcOdabirRadnika.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OdaberiRadnika();

            }
        });


        initNfcAdapter();
        // A missing or switched-off adapter is only logged; setup continues, and
        // enableNfcForegroundDispatch skips dispatch when the adapter is null.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            Log.e("NFC", "No NFC Adapter found.");
        }

        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("failed to add MIME type", e);
        }

        // Handles the case where the activity was itself launched by a tag-discovery intent; later
        // taps come through onNewIntent.
        readFromIntent(getIntent());


        pendingIntent = PendingIntent.getActivity(this,
                0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        tagDetected.addCategory(Intent.CATEGORY_DEFAULT);
        writeTagFilters = new IntentFilter[]{tagDetected};


    }


    /**
     * Accepts any of the three NFC discovery actions and copies the parcelled NDEF messages into a
     * typed array; a tag with no NDEF messages yields null, which buildTagViews ignores.
     */
    private void readFromIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent
                    .getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs = null;
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }

            buildTagViews(msgs);
        }
    }


    /**
     * Decodes only the first record of the first message as an NDEF text record: bit 7 of the
     * status byte selects UTF-16 over UTF-8, and the low six bits give the language code length.
     */
    private void buildTagViews(NdefMessage[] msgs) {
        if (msgs == null || msgs.length == 0) return;

        String text = "";
        byte[] payload = msgs[0].getRecords()[0].getPayload();
        // 0077 is an octal literal (63) that keeps the low six bits. The guard rejects a language
        // length that would reach past the payload; for example, status byte 5 with a 4-byte
        // payload returns without updating the view.
        if (payload.length == 0 || (payload[0] & 0077) >= payload.length) return;
        String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16"; // Get the Text Encoding
        int languageCodeLength = payload[0] & 0077; // Get the Language Code, e.g. "en"

        // Example: payload {2,'e','n','H','i'} has language length 2, so the text starts at offset
        // 3 with length 5 - 2 - 1 = 2, giving Hi. On an unsupported encoding the text stays empty
        // and the view shows only the prefix.
        try {
            // Get the Text
            text = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
        } catch (UnsupportedEncodingException e) {
            Log.e("UnsupportedEncoding", e.toString());
        }

        nfcObjetkt.setText("NFC Content: " + text);
    }


    /**
     * Wraps the text in a one-record message and writes it over a connection that is open only for
     * the write. The finally block closes the connection even when writeNdefMessage throws, and
     * the exception still reaches the button handler.
     */
    private void write(String text, Tag tag) throws IOException, FormatException {
        NdefRecord[] records = {createRecord(text)};
        NdefMessage message = new NdefMessage(records);
        // Get an instance of Ndef for the tag.
        Ndef ndef = Ndef.get(tag);
        if (ndef == null) throw new FormatException("Tag does not support NDEF");
        // Enable I/O
        ndef.connect();
        try {
            // Write the message
            ndef.writeNdefMessage(message);
        } finally {
            // Close the connection
            ndef.close();
        }
    }


    /**
     * Builds the payload that buildTagViews reads back: a status byte, then the ASCII language
     * code, then the text bytes. The status byte is just the language length (2 for en), so bit 7
     * is clear and a reader decodes the text as UTF-8; textBytes come from the default charset of
     * getBytes(). For text AB the payload is {2,'e','n','A','B'}.
     */
    private NdefRecord createRecord(String text) throws UnsupportedEncodingException {
        String lang = "en";
        byte[] textBytes = text.getBytes();
        byte[] langBytes = lang.getBytes("US-ASCII");
        int langLength = langBytes.length;
        int textLength = textBytes.length;
        byte[] payload = new byte[1 + langLength + textLength];

        // set status byte (see NDEF spec for actual bits)
        payload[0] = (byte) langLength;

        // copy langbytes and textbytes into payload
        System.arraycopy(langBytes, 0, payload, 1, langLength);
        System.arraycopy(textBytes, 0, payload, 1 + langLength, textLength);

        // The empty byte array is the record id; TNF_WELL_KNOWN with RTD_TEXT marks the record as
        // a standard text record.
        NdefRecord recordNFC = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);

        return recordNFC;
    }


    private void initNfcAdapter() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void onResume() {
        // Dispatch is enabled on every resume because it only works while the activity is in the
        // foreground, and onPause turns it off again.
        enableNfcForegroundDispatch();
        super.onResume();
    }

    @Override
    protected void onPause() {
        disableNfcForegroundDispatch();
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest tag intent.
        setIntent(intent); // Update the current intent
        readFromIntent(intent); // Process the new intent

        // Handle the NFC intent
        String action = intent.getAction();
        // Stored for the write button; each new tap replaces the previous tag.
        myTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

    }

    private void enableNfcForegroundDispatch() {
        if (nfcAdapter == null) return;
        try {
            // SINGLE_TOP makes the tag intent reach this instance through onNewIntent instead of
            // starting a new activity; FLAG_MUTABLE lets the system add the tag and message extras
            // to the intent.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent nfcPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            // Null filters and null tech lists make the foreground activity receive every tag as
            // ACTION_TAG_DISCOVERED.
            nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, null, null);
        } catch (IllegalStateException e) {
            Log.e("NFC", "Error enabling NFC foreground dispatch", e);
        }
    }

    private void disableNfcForegroundDispatch() {
        try {
            // The broad catch also covers a null adapter, so pausing on a device without NFC only
            // logs.
            nfcAdapter.disableForegroundDispatch(this);
        } catch (Exception e) {
            Log.e("NFC", "Error disabling NFC foreground dispatch", e);
        }
    }


    private void ZapisTagaNaObjekat(String tagKljuc) {
        if (TextUtils.isEmpty(tagKljuc)) return;
    }


    private void VratiPodatkeTaga(String tagKljuc) {
        if (TextUtils.isEmpty(tagKljuc)) return;
    }


    private void OdaberiRadnika() {
        radnikSifra = 23; // ovo dohvatiti automatski iz baze
        radnikPoduzece = 10; // ovo dohvatiti automatski iz baze
    }

    private void AzurirajRevers() {
    }

}
