/*
 * Lets the user enter a virtual log by hand and hands it back to the hosting activity as JSON.
 * First it reads the specification row whose GUID is dokumentId to get the company and org unit,
 * and fills the warehouse spinner from them. It fills the quality, wood and FSC spinners from
 * OstaleSifreContent codes filtered by ind, then preselects this user's last-used codes. The
 * spinners must be filled before the defaults are selected, because selection searches the
 * adapters. The save menu action validates the fields, parses length and diameter and computes the
 * volume. It then builds a PilanaTrupac, stores the chosen codes as defaults, pops this fragment
 * and passes the serialized log to the listener.
 */
package hr.talronor.warehouse.pilana.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.klase.NumberInputCheck;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SkladisteItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.data.PilanaTrupac;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

public class TrupacVirtualniFragment extends BaseFragment implements SyncMessageHandler.AppReceiver{

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so the arguments survive
     * fragment re-creation.
     */
    private static final String ARG_TRUPAC = "trupac";
    private static final String ARG_TIP = "tipdokumenta";
    private static final String ARG_DOKUMENT = "dokument";
    private static final String ARG_RBR = "stavka";
    private static final String ARG_TIPRAZREZ = "tip_razrez";
    /**
     * Defaults used only when the fragment has no arguments; onCreate overwrites them from the
     * Bundle.
     */
    int rbrStavkaSpecifikacije = 0;
    String dokumentId = "";
    String tipDokumenta="D";
    String izlaznoSkladiste = "";

    /**
     * Each list backs one spinner through an adapter built from list.toArray() in the same order,
     * so a spinner position is also a valid list index; ZapisTrupca depends on that.
     */
    ArrayList<SpinnerItem> kvalitetaList;
    ArrayList<SpinnerItem> drvoList;
    ArrayList<SpinnerItem> skladistaList;
    ArrayList<SpinnerItem> fscList;

    // Parametri
    private String trupacString;
    /**
     * Cut type from the arguments, copied unchanged into the new log and passed on to the
     * listener.
     */
    private int tipRazrez;

    private OnVirtualTrupacKreiranListener virtualTrupacKreiranListener;
    Context mcontext;
    TextView spOpisTxt;
    Spinner spDrvo,spKvaliteta,spSkladiste,spFsc;
    EditText colPlocica;
    EditText unosDuzina,unosPromjer;

    /**
     * Holds the log built in ZapisTrupca, or the one parsed from JSON in LoadData.
     */
    PilanaTrupac tmpSelectedTrupac;

    public TrupacVirtualniFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory instead of the constructor so all five values travel in the arguments
     * Bundle.
     */
    public static TrupacVirtualniFragment newInstance(String tipDokumenta, String dokument,int stavka, int tipRazrez, String trupac) {
        TrupacVirtualniFragment fragment = new TrupacVirtualniFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRUPAC, trupac);
        args.putString(ARG_TIP, tipDokumenta);
        args.putString(ARG_DOKUMENT, dokument);
        args.putInt(ARG_RBR, stavka);
        args.putInt(ARG_TIPRAZREZ, tipRazrez);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: type "D", empty document, item 0 and cut type
        // 0.
        if (getArguments() != null) {
            trupacString = getArguments().getString(ARG_TRUPAC);
            tipDokumenta = getArguments().getString(ARG_TIP);
            dokumentId = getArguments().getString(ARG_DOKUMENT);
            rbrStavkaSpecifikacije = getArguments().getInt(ARG_RBR);
            tipRazrez = getArguments().getInt(ARG_TIPRAZREZ);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_trupac_virtualni, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needed so onCreateOptionsMenu runs and the save action appears.
        setHasOptionsMenu(true);

        spOpisTxt = view.findViewById(R.id.spOpisTxt);
        unosDuzina = view.findViewById(R.id.unosDuzina);
        unosPromjer = view.findViewById(R.id.unosPromjer);
        spKvaliteta = view.findViewById(R.id.spKvaliteta);
        spDrvo = view.findViewById(R.id.spDrvo);
        spSkladiste = view.findViewById(R.id.spSkladiste);
        spFsc = view.findViewById(R.id.spFsc);
        colPlocica = view.findViewById(R.id.colPlocica);
        colPlocica.setSingleLine(true);
        colPlocica.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });

        // Order matters: the spinners get their adapters first, and only then can
        // PopuniDefaultParametre find and select saved codes in them; mcontext is already set
        // because onAttach runs before this.
        UcitajSpecifikaciju();
        PopuniSpinnerKvaliteta();
        PopuniSpinnerDrvo();
        PopuniSpinnerFsc();
        PopuniDefaultParametre();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext=context;

        // The host activity must implement the listener, otherwise attaching fails at once; this
        // lets ZapisTrupca call the listener without a null check.
        if (context instanceof OnVirtualTrupacKreiranListener) {
            virtualTrupacKreiranListener = (OnVirtualTrupacKreiranListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnVirtualTrupacKreiranListener");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Removes this fragment from the back stack; ZapisTrupca also uses this to close the form
        // after saving.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void onVirtualTrupacKreiran(String tipDokumenta, String dokument,int stavka, int tipRazrez, String trupac) {
        if (virtualTrupacKreiranListener != null) {
            virtualTrupacKreiranListener.onVirtualTrupacKreiran(tipDokumenta,dokument,stavka,tipRazrez, trupac);
        }
    }

    /**
     * Shows the text of message.obj as a short toast; message.obj must not be null.
     */
    @Override
    public void onReceiveResult(Message message) {
        Toast.makeText(mcontext,message.obj.toString(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_trupac_virtualni_unos, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Saves only when validation passes, but returns true either way so the save event is
        // always consumed here.
        if (itemId == R.id.action_zapis) {
            if (ProvjeraPrijeZapisa())
                ZapisTrupca();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the codes that ZapisTrupca stores under group "vtrupac" for the current user; an empty
     * value leaves that spinner unchanged. The warehouse also needs skladistaList, which stays
     * null when no specification row was found.
     */
    private void PopuniDefaultParametre() {
        ParameterUtils pu = new ParameterUtils(mcontext);
        String kvaliteta = pu.getParametar("kvaliteta","vtrupac",funkcije.pubKorisnik);
        String drvo = pu.getParametar("drvo","vtrupac",funkcije.pubKorisnik);
        String skladiste = pu.getParametar("skladiste","vtrupac",funkcije.pubKorisnik);
        String fsc = pu.getParametar("fsc","vtrupac",funkcije.pubKorisnik);

        if (!TextUtils.isEmpty(kvaliteta)) SelektirajKvalitetuSpinner(kvaliteta);
        if (!TextUtils.isEmpty(drvo)) SelektirajDrvoSpinner(drvo);
        if (!TextUtils.isEmpty(skladiste) && skladistaList != null) SelektirajSkladisteSpinner(skladiste);
        if (!TextUtils.isEmpty(fsc)) SelektirajFscSpinner(fsc);
    }

    /**
     * Builds the warehouse list for one company and org unit from the PoduzeceContent cache,
     * loading the cache first if it is empty. Each item uses the warehouse number as id and the
     * record id as its third value.
     */
    private void PopuniSpinnerSkladiste(int poduzece, int ojedinica) {
        if (PoduzeceContent.SKLADISTA.isEmpty()) {
            PoduzeceContent.setContext(mcontext);
        }
        skladistaList = new ArrayList<SpinnerItem>();
        for (SkladisteItem skl : PoduzeceContent.SKLADISTA.values()) {
            if (skl.getPoduzece() == poduzece && skl.getOJedinica() == ojedinica) {
                String sklOpis = "";
                // The label gets an "oznaka - " prefix only when oznaka is set and differs from
                // the warehouse number. For warehouse 5, oznaka "5" gives just the name, while
                // oznaka "MS" gives "MS - name".
                if (!TextUtils.isEmpty(skl.getOznaka()) && !skl.getOznaka().equals(String.valueOf(skl.getSkladiste())))
                    sklOpis = skl.getOznaka() + " - ";
                sklOpis =sklOpis + skl.getNaziv();
                skladistaList.add(new SpinnerItem(String.valueOf(skl.getSkladiste()), sklOpis, String.valueOf(skl.getId())));
            }
        }

        // Sorting happens before the adapter is built, so list order and spinner order stay the
        // same.
        Collections.sort(skladistaList,SpinnerItem.SpinnerIdComparator);
        if (spSkladiste != null) {
            ArrayAdapter<Object> skladisteAdapter = new ArrayAdapter<Object>(mcontext, R.layout.custom_simple_spinner_item, skladistaList.toArray());
            skladisteAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spSkladiste.setAdapter(skladisteAdapter);
        }
    }

    /**
     * Linear search of the adapter items for a case-insensitive id match; if nothing matches, the
     * current selection is kept.
     */
    private void SelektirajSkladisteSpinner(String skladiste)  {
        // Nadji position po id vrijednosti i selektiraj u spinneru
        SpinnerItem selektiranoSkladiste;
        for (int i = 0; i < skladistaList.size(); i++) {
            selektiranoSkladiste = (SpinnerItem) spSkladiste.getItemAtPosition(i);
            if (selektiranoSkladiste != null) {
                if (selektiranoSkladiste.id.equalsIgnoreCase(skladiste)) {
                    spSkladiste.setSelection(i);
                    break;
                }
            }
        }
    }

    private void PopuniSpinnerDrvo() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
            OstaleSifreContent.setContext(mcontext);
        }
        drvoList = new ArrayList<SpinnerItem>();
        for (OstaloSifraItem item : OstaleSifreContent.OSTALESIFRE.values()) {
            // Only codes with ind 10 become choices here; the id is the code number and the label
            // is its name.
            if (item.getInd() == 10) {
                drvoList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            }
        }
        Collections.sort(drvoList,SpinnerItem.SpinnerIdComparator);
        if (spDrvo != null) {
            ArrayAdapter<Object> drvoAdapter = new ArrayAdapter<Object>(mcontext, R.layout.custom_simple_spinner_item, drvoList.toArray());
            drvoAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spDrvo.setAdapter(drvoAdapter);
        }
    }

    private void SelektirajDrvoSpinner(String drvo) {
        // Nadji position po id vrijednosti i selektiraj u spinneru
        SpinnerItem selektiranoDrvo;
        for (int i = 0; i < drvoList.size(); i++) {
            selektiranoDrvo = (SpinnerItem) spDrvo.getItemAtPosition(i);
            if (selektiranoDrvo != null) {
                if (selektiranoDrvo.id.equalsIgnoreCase(drvo)) {
                    spDrvo.setSelection(i);
                    break;
                }
            }
        }
    }

    private void PopuniSpinnerFsc() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) OstaleSifreContent.setContext(mcontext);
        fscList = new ArrayList<SpinnerItem>();
        for (OstaloSifraItem item : OstaleSifreContent.OSTALESIFRE.values()) {
            // Same construction as the wood list, but for codes with ind 17.
            if (item.getInd() == 17) {
                fscList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            }
        }
        Collections.sort(fscList,SpinnerItem.SpinnerIdComparator);
        if (spFsc != null) {
            ArrayAdapter<Object> fscAdapter = new ArrayAdapter<Object>(mcontext, R.layout.custom_simple_spinner_item, fscList.toArray());
            fscAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spFsc.setAdapter(fscAdapter);
        }
    }

    private void SelektirajFscSpinner(String fsc) {
        // Nadji position po id vrijednosti i selektiraj u spinneru
        SpinnerItem selektiranoFsc;
        for (int i = 0; i < fscList.size(); i++) {
            selektiranoFsc = (SpinnerItem) spFsc.getItemAtPosition(i);
            if (selektiranoFsc != null) {
                if (selektiranoFsc.id.equalsIgnoreCase(fsc)) {
                    spFsc.setSelection(i);
                    break;
                }
            }
        }
    }

    private void PopuniSpinnerKvaliteta() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) OstaleSifreContent.setContext(mcontext);
        kvalitetaList = new ArrayList<>();
        for (OstaloSifraItem item : OstaleSifreContent.OSTALESIFRE.values()) {
            // A code needs ind 14 and a non-empty dodatno containing "T". For example, dodatno
            // "TP" is included, while "P" or an empty value is left out.
            if (item.getInd() == 14 && !TextUtils.isEmpty(item.getDodatno())) {
                if (item.getDodatno().contains("T"))
                    kvalitetaList.add(new SpinnerItem(String.valueOf(item.getSifra()), item.getNaziv(), ""));
            }
        }

        Collections.sort(kvalitetaList,SpinnerItem.SpinnerIdComparator);
        if (spKvaliteta != null) {
            ArrayAdapter<Object> kvalitetaAdapter = new ArrayAdapter<Object>(mcontext, R.layout.custom_simple_spinner_item, kvalitetaList.toArray());
            kvalitetaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spKvaliteta.setAdapter(kvalitetaAdapter);
        }
    }

    private void SelektirajKvalitetuSpinner(String kvaliteta) {
        // Nadji position po id vrijednosti i selektiraj u spinneru
        SpinnerItem selektiranaKvaliteta;
        for (int i = 0; i < kvalitetaList.size(); i++) {
            selektiranaKvaliteta = (SpinnerItem) spKvaliteta.getItemAtPosition(i);
            if (selektiranaKvaliteta != null) {
                if (selektiranaKvaliteta.id.equalsIgnoreCase(kvaliteta)) {
                    spKvaliteta.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Checks the required fields in order and stops at the first failure with a toast. Length and
     * diameter are checked here only for being non-empty; ZapisTrupca checks that they are valid
     * numbers.
     */
    private boolean ProvjeraPrijeZapisa() {
        boolean isOk=true;

        // Provjera obaveznih polja
        if (TextUtils.isEmpty(colPlocica.getText())) {
            Toast.makeText(mcontext, "Pločica je obaveno polje.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(unosDuzina.getText())) {
            Toast.makeText(mcontext, "Dužina je obaveno polje.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(unosPromjer.getText())) {
            Toast.makeText(mcontext, "Promjer je obaveno polje.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // skladistaList is null when no specification row matched. A spinner with no selection
        // reports -1, so this range check also rules out an empty warehouse spinner.
        if (skladistaList == null || spSkladiste.getSelectedItemPosition() < 0
                || spSkladiste.getSelectedItemPosition() >= skladistaList.size()) {
            Toast.makeText(mcontext, "Skladište je obaveno polje.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return isOk;
    }

    /**
     * Looks up the specification for dokumentId; only its company and org unit are used further,
     * to build the warehouse list.
     */
    private void UcitajSpecifikaciju(){
        DatabaseHelper mDbHelper = new DatabaseHelper(mcontext);
        Cursor cursor = null;
        try {
            // Navodnici se udvostručuju kako vrijednost ne bi izašla iz SQL literala
            String sql = "SELECT * FROM specifikacija A  WHERE A.spec_GUID='" + String.valueOf(dokumentId).replace("'", "''") + "' ";
            cursor = mDbHelper.VratiPodatkeRaw(sql);
            // When no row matches, skladistaList stays null, which blocks saving in
            // ProvjeraPrijeZapisa.
            if (cursor!=null){
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    String spec_datum = cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"));
                    int statusSpec = cursor.getInt(cursor.getColumnIndexOrThrow("statusSpec"));
                    String spec_skladiste = cursor.getString(cursor.getColumnIndexOrThrow("spec_skladiste"));
                    int spec_poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("spec_poduzece"));
                    // Zero in the row falls back to the globally selected company; the org unit
                    // below falls back the same way.
                    if (spec_poduzece==0) spec_poduzece=funkcije.pubPoduzece;
                    int spec_org_jedinica = cursor.getInt(cursor.getColumnIndexOrThrow("spec_org_jedinica"));
                    if (spec_org_jedinica==0) spec_org_jedinica=funkcije.pubOJ;
                    // The cursor is closed before the spinner is built; the finally block still
                    // closes the cursor and the helper on every path.
                    cursor.close();
                    PopuniSpinnerSkladiste(spec_poduzece,spec_org_jedinica);
                }
            }

        } catch (Exception e) {
            // Any failure, such as a column missing for getColumnIndexOrThrow, is only shown as a
            // long toast; the warehouse list then stays unbuilt.
            Toast.makeText(mcontext, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) cursor.close();
            mDbHelper.close();
        }
    }

    /**
     * Turns the current spinner selections into code strings, parses and validates the numbers,
     * builds the log, saves the defaults and returns the log to the host.
     */
    private void ZapisTrupca() {
        String newGUID = UUID.randomUUID().toString();
        Date myDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SpinnerItem selektiranaKvaliteta = kvalitetaList.get(spKvaliteta.getSelectedItemPosition());
        String selektiranaKvalitetaSifra = (selektiranaKvaliteta!=null) ? selektiranaKvaliteta.id : "";
        SpinnerItem selektiranoDrvo = drvoList.get(spDrvo.getSelectedItemPosition());
        String selektiranoDrvoSifra = (selektiranoDrvo!=null) ? selektiranoDrvo.id : "";
        SpinnerItem selektiraniFsc = fscList.get(spFsc.getSelectedItemPosition());
        String selektiraniFscSifra = (selektiraniFsc!=null) ? selektiraniFsc.id : "";
        SpinnerItem selektiranoSkladiste = skladistaList.get(spSkladiste.getSelectedItemPosition());
        String selektiranoSkladisteSifra = (selektiranoSkladiste!=null) ? selektiranoSkladiste.id : "";
        int duzina=0,promjer=0;
        double kubik=0;
        String dimenzije="";

        // An invalid length shows the parser's message, or a fallback text. The field is cleared
        // and focused, and the method returns before anything is built or saved.
        NumberInputCheck racunanjeKolicine = funkcije.UpisanaKolicinaOk(unosDuzina.getText().toString());
        if (!racunanjeKolicine.isOk()) {

            if (!TextUtils.isEmpty(racunanjeKolicine.getPoruka()))
                Toast.makeText(mcontext,racunanjeKolicine.getPoruka(),Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(mcontext,"Netočna nova dužina. Upišite ponovo.",Toast.LENGTH_SHORT).show();

            unosDuzina.setText("");
            unosDuzina.requestFocus();
            return;
        }

        duzina = (int)racunanjeKolicine.getNumber();

        // The diameter is validated the same way, after the length has already been accepted.
        racunanjeKolicine = funkcije.UpisanaKolicinaOk(unosPromjer.getText().toString());
        if (!racunanjeKolicine.isOk()) {

            if (!TextUtils.isEmpty(racunanjeKolicine.getPoruka()))
                Toast.makeText(mcontext,racunanjeKolicine.getPoruka(),Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(mcontext,"Neispravan novi promjer. Upišite ponovo.",Toast.LENGTH_SHORT).show();

            unosPromjer.setText("");
            unosPromjer.requestFocus();
            return;
        }

        promjer = (int)racunanjeKolicine.getNumber();

        //Računanje kubika
        kubik = funkcije.zaokruzi(funkcije.RacunajKubike(duzina,promjer),2);

        // Built from the raw field text rather than the parsed values, so "400" and "35" give
        // "400x35".
        dimenzije = unosDuzina.getText().toString() + "x" + unosPromjer.getText().toString();

        // Positional constructor: the plate text, a fresh GUID, today's date as yyyy-MM-dd in two
        // places and the current user are stored with the chosen codes. The warehouse id is parsed
        // back to an int; it is always numeric, since PopuniSpinnerSkladiste builds it from the
        // warehouse number.
        tmpSelectedTrupac = new PilanaTrupac(
                    0,
                    "T",
                    0,
                    0,
                    0,
                    1,
                    0,
                    "",
                    "",
                    colPlocica.getText().toString(),
                    newGUID,
                    0,
                    0,
                    "V",
                    "TRR",
                    simpleDateFormat.format(myDate),
                    Integer.valueOf(selektiranoSkladisteSifra),
                    "",
                    kubik,
                    selektiranoDrvoSifra,
                    selektiranaKvalitetaSifra,
                    dimenzije,
                    duzina,
                    promjer,
                    0,
                    0.0d,
                    null,
                    "",
                    "",
                    0,
                    null,
                    simpleDateFormat.format(myDate),
                    funkcije.pubKorisnik,
                    0,
                    "",
                    "",
                    tipRazrez,
                    selektiraniFscSifra,
                    0,
                    0
            );
        tmpSelectedTrupac.setSelected(true);

        //Snimi parametre
        ParameterUtils pu = new ParameterUtils(mcontext);
        pu.saveParametar("kvaliteta","vtrupac",selektiranaKvalitetaSifra , funkcije.pubKorisnik);
        pu.saveParametar("drvo","vtrupac",selektiranoDrvoSifra , funkcije.pubKorisnik);
        pu.saveParametar("skladiste","vtrupac",selektiranoSkladisteSifra , funkcije.pubKorisnik);
        pu.saveParametar("fsc","vtrupac",selektiraniFscSifra , funkcije.pubKorisnik);

        // The log is serialized before the fragment is popped; the listener then receives the JSON
        // together with the document context from the arguments.
        String stringTrupac = new Gson().toJson(tmpSelectedTrupac);
        onBackPressed();
        virtualTrupacKreiranListener.onVirtualTrupacKreiran(tipDokumenta,dokumentId,rbrStavkaSpecifikacije,tipRazrez, stringTrupac);
    }

    /**
     * Reloads the specification and the code spinners and parses the given JSON into
     * tmpSelectedTrupac. The other parameters are not used; the specification is still looked up
     * through the dokumentId field, and no defaults are selected.
     */
    public void LoadData(String tipDokumenta, String dokument,int stavka, int tipRazrez, String trupac){
        UcitajSpecifikaciju();
        PopuniSpinnerKvaliteta();
        PopuniSpinnerDrvo();
        PopuniSpinnerFsc();
        tmpSelectedTrupac = new Gson().fromJson(trupac,PilanaTrupac.class);
    }

    // Interface i zakačen Listener
    public interface OnVirtualTrupacKreiranListener {
        void onVirtualTrupacKreiran(String tipDokumenta, String dokument,int stavka, int tipRazrez, String trupac);
    }
}
