/*
 * Sends NFC tag scans to whichever activity is in the foreground. Dispatch is enabled in onResume
 * and disabled in onPause. A scan arrives through a single-top pending intent as onNewIntent,
 * where the tag is wrapped, its NDEF content read and parsed by NfcManager into an NfcTag. A valid
 * tag is shown, and when no user is logged in its code is passed to an open login dialog.
 */
package hr.talronor.warehouse.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import hr.talronor.warehouse.base.BaseActivity;
import hr.talronor.warehouse.login.LoginDialogFragment;
import hr.talronor.warehouse.utils.funkcije;

public abstract class BaseNfcActivity extends BaseActivity {

    /**
     * Null on devices without NFC; every dispatch call checks for this.
     */
    public NfcAdapter nfcAdapter;
    NfcManager nfcManager;
    NfcTag nfcTag;
    NfcTagWrapper nfcTagWrapper;
    PendingIntent pendingIntent;
    IntentFilter writeTagFilters[];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityNfc();
        nfcManager = new NfcManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableNfcForegroundDispatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        disableNfcForegroundDispatch();
    }

    /**
     * Built fresh on every resume. Single top makes scans reach the running instance through
     * onNewIntent, and FLAG_MUTABLE lets the system add the tag extras. Null filters and tech
     * lists route every tag type to this activity.
     */
    private void enableNfcForegroundDispatch() {
        try {
            Intent intent = new Intent(this, this.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            if (nfcAdapter != null) {nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);}
        } catch (Exception e) {
            Log.e("NFC", "Error enabling NFC foreground dispatch", e);
        }
    }

    /**
     * The adapter is fetched even when NFC is switched off; the intent filters and pending intent
     * fields are only built when it is enabled.
     */
    private void initActivityNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            IntentFilter actionTagDiscoveredIntent = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
            try {
                actionTagDiscoveredIntent.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                // A malformed MIME type is rethrown unchecked, so onCreate fails.
                throw new RuntimeException("failed to add MIME type", e);
            }
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
            IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
            tagDetected.addCategory(Intent.CATEGORY_DEFAULT);
            writeTagFilters = new IntentFilter[]{tagDetected};
        } else {
            Log.e("NFC", "No NFC Adapter found.");
        }
    }

    // Method to disable NFC Foreground Dispatch
    private void disableNfcForegroundDispatch() {
        try {
            if (nfcAdapter != null) {
                nfcAdapter.disableForegroundDispatch(this);
            }
        } catch (Exception e) {
            Log.e("NFC", "Error disabling NFC foreground dispatch", e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the scan intent so later getIntent calls return it.
        setIntent(intent);
        try {
            // If wrapping the tag fails, for example with no tag extra, the scan is logged and
            // dropped.
            nfcTagWrapper = new NfcTagWrapper((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
        }
        catch (Exception ex) {
            Log.e("NFC", "Očitan je nepodržani tag",ex);
            return;
        }

        readFromIntent(intent);
    }


    /**
     * nfcTag is reset first; intents with any other action leave it as an empty instance.
     */
    private void readFromIntent(Intent intent) {
        nfcTag = new NfcTag();
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            String sadrzajNfcOznake = nfcTagWrapper.readTagData(rawMsgs);
            ucitajSadrzajTaga(sadrzajNfcOznake);

        }
    }
    /**
     * Empty tag content only shows a toast and stops before NfcManager parses anything.
     */
    private void ucitajSadrzajTaga(String sadrzajNfcOznake) {

        if (TextUtils.isEmpty(sadrzajNfcOznake)){
            Toast.makeText(this, "PRAZNA OZNAKA (TAG)", Toast.LENGTH_SHORT).show();
            return;
        }
        nfcTag = nfcManager.ReadTag(sadrzajNfcOznake);
        upravljajOcitanimNfcTagom(nfcTag);
    }

    interface NfcTagReadListener { void onNfcTagRead(String content);}

    /**
     * Both description and code must be non-null. The code goes to login only when no user is set
     * and a dialog tagged "logindialog" is attached; subclasses may override this.
     */
    protected void upravljajOcitanimNfcTagom(NfcTag nfcTag) {
        if (nfcTag.getOpis() != null && nfcTag.getSifra() != null) {
            funkcije.showToast(nfcTag.getOpis(), this);
            if (TextUtils.isEmpty(funkcije.pubKorisnik)){
                LoginDialogFragment loginFragment = (LoginDialogFragment) getSupportFragmentManager().findFragmentByTag("logindialog");
                if (loginFragment != null) {
                    loginFragment.prijavaSaSifromKorisnika(nfcTag.getSifra());
                }
            }
        }
        else{
            funkcije.showToast("Neispravni podaci NFC oznake",this);
        }
    }
}
