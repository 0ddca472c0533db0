/*
 * Signs a user in through a dialog, either by a typed PIN matched against the lozinka column of
 * the local korisnici table, or by an NFC tag arriving from the Bluetooth card reader whose code
 * is matched against the korisnik column. Both paths copy the matching row's korisnik, partner and
 * skladiste into static fields of funkcije and into the "NPlusWarehouse" shared preferences. Both
 * then call ucitajKorisnika, which builds WorkContext.workKorisnik, loads its positions and adds
 * default parameters. The host context is captured in onAttach and gets the logged-in or canceled
 * callbacks when it implements those interfaces, while a ProNalozi host is also reloaded after
 * login or finished on cancel. Closing the view with no user set counts as a cancel unless
 * rekreiranjeDialoga is true.
 */
package hr.talronor.warehouse.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.MainActivity;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.bluetooth.BluetoothNfcListener;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.Korisnik;
import hr.talronor.warehouse.nfc.NfcManager;
import hr.talronor.warehouse.nfc.NfcTag;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.proizvodnja.ProNalozi;
import hr.talronor.warehouse.utils.funkcije;

public class LoginDialogFragment extends BluetoothLoginDialogFragment implements BluetoothNfcListener {
    int height, width;

    /**
     * Implemented by the host activity to hear about a successful login; onAttach picks it up by
     * an instanceof check.
     */
    public interface OnKorisnikLoggedInListener {
        void OnKorisnikLoggedIn();
    }
    /**
     * Implemented by the host to hear that the dialog closed while funkcije.pubKorisnik was still
     * empty.
     */
    public interface OnKorisnikLoggingCacneledListener {
        void OnKorisnikLoggingCanceled();
    }
    EditText colPin;
    Button btnOtkazi, btnPrijava;
    ImageButton btnBluetooth;
    Context mcontext;
    /**
     * Taken from the twoPaneMode boolean resource in onViewCreated, so it reflects the
     * configuration the view was built in.
     */
    private boolean isTabletLayer;

    private OnKorisnikLoggedInListener korListener;
    private OnKorisnikLoggingCacneledListener korCancelListener;
    /**
     * When true, onDestroyView skips the cancel handling even if no user is logged in; it is set
     * only through postaviRekreiranjeDialoga.
     */
    boolean rekreiranjeDialoga = false;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Resize mode lets the window shrink for the keyboard so the PIN field and buttons stay
        // visible; onDestroyView switches back to pan mode.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isTabletLayer =getResources().getBoolean(R.bool.twoPaneMode);

        colPin = view.findViewById(R.id.colPin);
        btnPrijava = view.findViewById(R.id.btnPrijava);
        // dobraLozinka sets funkcije.pubKorisnik before dismiss runs, so the later onDestroyView
        // sees a user and does not report a cancel. On failure the field is cleared so the next
        // PIN starts empty.
        btnPrijava.setOnClickListener(v -> {
            if (dobraLozinka(colPin.getText().toString())) {
                dismiss();
                if (korListener != null) {
                    korListener.OnKorisnikLoggedIn();
                }


                if (mcontext instanceof ProNalozi) {
                    ((ProNalozi) mcontext).loadAfterLogin();
                }
            }
            else {
                colPin.setText("");
                Toast.makeText(mcontext,"Kriva lozinka",Toast.LENGTH_LONG).show();
            }
        });
        btnOtkazi = view.findViewById(R.id.btnOtkazi);
        btnOtkazi.setOnClickListener(v -> dismiss());
        btnBluetooth = view.findViewById(R.id.btnBluetooth);
        btnBluetooth.setOnClickListener(v -> {
            // connectToCardReader comes from BluetoothLoginDialogFragment; tag contents come back
            // through onNdefMessageRead.
            connectToCardReader();
        });
    }

    /**
     * Forwards to the host listener if one was found in onAttach, and does nothing otherwise.
     */
    public void OnKorisnikLoggedIn() {
        if (korListener != null) {

            korListener.OnKorisnikLoggedIn();
        }
    }
    /**
     * Same forwarding for the cancel callback; a null listener makes this a no-op.
     */
    public void OnKorisnikLoggingCacneled() {
        if (korCancelListener != null) {
            korCancelListener.OnKorisnikLoggingCanceled();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as mcontext and is used later for the database, preferences, toasts and
        // the ProNalozi or MainActivity checks.
        mcontext = context;
        if(context instanceof OnKorisnikLoggedInListener) korListener = (OnKorisnikLoggedInListener) context;
        if(context instanceof OnKorisnikLoggingCacneledListener) korCancelListener = (OnKorisnikLoggingCacneledListener) context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getBoolean("fullScreen");
        }
    }

    @Override
    public void onDestroyView() {
        // Switches the window back to pan mode and hides the keyboard through this view's window
        // token.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        super.onDestroyView();
        // An empty pubKorisnik (null or "") means neither login path succeeded. A cancel listener,
        // if present, takes priority, and a ProNalozi host is finished only when there is none.
        if (TextUtils.isEmpty(funkcije.pubKorisnik) && rekreiranjeDialoga == false) {
            Log.i("LOGINDISMISS", mcontext.toString());

            if (korCancelListener != null) {
                korCancelListener.OnKorisnikLoggingCanceled();
            } else {
                if (mcontext instanceof ProNalozi) {
                    ((ProNalozi) mcontext).finish();
                }
            }
        }
    }



    /**
     * Returns false at once for a null or empty PIN without opening the database. The PIN goes in
     * as a selection argument, and when several rows share it only the first row the cursor
     * returns is used. Preferences are written with commit, which blocks until written.
     * ucitajKorisnika runs before this cursor and helper are closed and opens its own helper.
     */
    public boolean dobraLozinka(String lozinka) {
        if(TextUtils.isEmpty(lozinka)) return false;
        final DatabaseHelper dbHelper = new DatabaseHelper(mcontext);
        String[] columns = new String[] {"id","korisnik","partner" ,"skladiste","imeprezime" };
        String where = "lozinka = ?";

        Cursor crsKor = dbHelper.VratiPodatke("korisnici",columns,where,new String[]{lozinka},"","","");
        if(crsKor.getCount() >0) {
            crsKor.moveToFirst();
            funkcije.pubKorisnik = crsKor.getString(crsKor.getColumnIndexOrThrow("korisnik"));
            funkcije.pubKorisnikPartner = crsKor.getInt(crsKor.getColumnIndexOrThrow("partner"));
            funkcije.pubKorisnikSkladiste = crsKor.getInt(crsKor.getColumnIndexOrThrow("skladiste"));

            SharedPreferences pref = mcontext.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = pref.edit();
            prefsEditor.putString("ActivKor", funkcije.pubKorisnik);
            prefsEditor.putInt("ActivSkl", funkcije.pubKorisnikSkladiste);
            prefsEditor.putInt("ActivPart", funkcije.pubKorisnikPartner);
            prefsEditor.commit();

            ucitajKorisnika();
            crsKor.close();
            dbHelper.close();
            return true;
        }
        else
        {
            crsKor.close();
            dbHelper.close();
            return false;
        }

    }

    /**
     * NFC counterpart of the PIN button: on a match it dismisses and notifies the listener and a
     * ProNalozi host the same way, otherwise it shows a toast and leaves the dialog open.
     */
    public void prijavaSaSifromKorisnika(String guid) {

        if(dobarKorisnik(guid))
        {
            dismiss();
            if (korListener != null) {
                korListener.OnKorisnikLoggedIn();
            }
            if (mcontext instanceof ProNalozi) {
                ((ProNalozi) mcontext).loadAfterLogin();
            }
        }
        else {
            funkcije.showToast("Nesipravni podaci za login",requireContext());
        }

    }

    /**
     * Works like dobraLozinka but matches the korisnik column against the tag code. It saves
     * preferences with apply, which writes asynchronously, instead of commit.
     */
    public boolean dobarKorisnik(String guid) {
        if (TextUtils.isEmpty(guid)) return false;
        final DatabaseHelper dbHelper = new DatabaseHelper(mcontext);
        String[] columns = new String[]{"id", "korisnik", "partner", "skladiste", "imeprezime"};
        String where = "korisnik = ?";

        Cursor crsKor = dbHelper.VratiPodatke("korisnici", columns, where, new String[]{guid}, "", "", "");
        if (crsKor.getCount() > 0) {
            crsKor.moveToFirst();
            funkcije.pubKorisnik = crsKor.getString(crsKor.getColumnIndexOrThrow("korisnik"));
            funkcije.pubKorisnikPartner = crsKor.getInt(crsKor.getColumnIndexOrThrow("partner"));
            funkcije.pubKorisnikSkladiste = crsKor.getInt(crsKor.getColumnIndexOrThrow("skladiste"));

            SharedPreferences pref = mcontext.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = pref.edit();
            prefsEditor.putString("ActivKor", funkcije.pubKorisnik);
            prefsEditor.putInt("ActivSkl", funkcije.pubKorisnikSkladiste);
            prefsEditor.putInt("ActivPart", funkcije.pubKorisnikPartner);
            prefsEditor.apply();

            ucitajKorisnika();
            crsKor.close();
            dbHelper.close();
            return true;

        } else {
            crsKor.close();
            dbHelper.close();
            return false;
        }

    }

    /**
     * Re-reads the full korisnici row for funkcije.pubKorisnik, escaped with sqlEscapeString (a
     * null value becomes the text 'null'). It also refreshes partner and skladiste, and takes the
     * serviser column as the key passed to Korisnik. Any exception, such as an empty cursor or a
     * missing column, is only shown as a toast, so the caller still returns true.
     */
    public void ucitajKorisnika() {
        try (DatabaseHelper dbHelper = new DatabaseHelper(mcontext)) {

            String qry = "SELECT * FROM korisnici WHERE korisnik = " + DatabaseUtils.sqlEscapeString(String.valueOf(funkcije.pubKorisnik));

            Cursor korisnik = dbHelper.VratiPodatkeRaw(qry);
            if (korisnik != null) {
                korisnik.moveToFirst();
                funkcije.pubKorisnikPartner = korisnik.getInt(korisnik.getColumnIndexOrThrow("partner"));
                funkcije.pubKorisnikSkladiste = korisnik.getInt(korisnik.getColumnIndexOrThrow("skladiste"));
                String imeprezime = korisnik.getString(korisnik.getColumnIndexOrThrow("imeprezime"));
                String kljuc = korisnik.getString(korisnik.getColumnIndexOrThrow("serviser"));

                // The id and the two other text arguments are fixed to 0 and empty strings; only
                // the values read here fill the user object.
                WorkContext.workKorisnik = new Korisnik(
                        0,
                        funkcije.pubKorisnik,
                        imeprezime,
                        "",
                        funkcije.pubKorisnikSkladiste,
                        funkcije.pubKorisnikPartner,kljuc,""
                );

                // OstaleSifreContent is given the context only while its list is empty, so the
                // first login fills it and later logins keep the loaded codes.
                if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
                    OstaleSifreContent.setContext(mcontext);
                }

                WorkContext.workKorisnik.loadPozicije();

                ParameterUtils pars = new ParameterUtils(mcontext);
                pars.AddDefaultParameters();
                // These values are written under the "ActivPar" and "ActivSkl" keys after the
                // caller has already saved its own copy.
                SharedPreferences pref = mcontext.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = pref.edit();
                prefsEditor.putInt("ActivPar", funkcije.pubKorisnikPartner);
                prefsEditor.putInt("ActivSkl", funkcije.pubKorisnikSkladiste);
                prefsEditor.commit();

                // A MainActivity host shows the user's full name as its title.
                if (mcontext instanceof MainActivity) {
                    ((MainActivity) mcontext).setTitle(imeprezime);
                }
            }
            korisnik.close();
        } catch (Exception e) {
            Toast.makeText(mcontext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lets the caller mark the next view destruction as a recreation rather than a user cancel.
     */
    public void postaviRekreiranjeDialoga(boolean state)
    {
        rekreiranjeDialoga = state;
    }

    @Override
    public void onNdefMessageRead(String ndef) {
        // An empty tag payload stops here with a toast and never reaches NfcManager.
        if (TextUtils.isEmpty(ndef)) {
            funkcije.showToast("PRAZNA OZNAKA (TAG)", requireContext());
            return;
        }

        // Procitaj chip/tag i vrati strukturu taga (da li je valjan i pripadna pozicija)
        NfcManager nfcManager = new NfcManager(requireContext());
        // ReadTag turns the raw NDEF text into an NfcTag whose opis and sifra must both be
        // non-null for the tag to count as valid.
        NfcTag nfcTag = nfcManager.ReadTag(ndef);

        if (nfcTag.getOpis() != null && nfcTag.getSifra() != null) {
            funkcije.showToast(nfcTag.getOpis(),requireContext());
            // A tag read while a user is already set only shows its description and does not
            // switch users.
            if(TextUtils.isEmpty(funkcije.pubKorisnik)) {
                prijavaSaSifromKorisnika(nfcTag.getSifra());
            }

        }
        else {
            funkcije.showToast("Neispravni podaci NFC oznake",requireContext());
        }
    }
}
