/*
 * Shows one specification's packages on a detail screen, where packages can be added from a
 * scanned or typed barcode and deleted, all stored in the local SQLite tables through
 * DatabaseHelper. A barcode is split into year, counter and ID fields by provjeriBarkod,
 * zapisiPaket inserts a row from those fields, and ucitajPakete reloads the list and the m3 total.
 * The m3 values come from a stock list fetched from the server on a background thread. The worker
 * thread passes its result back through rezultatStatus and rezultatPoruka, and a main-thread
 * Handler shows it and reloads the list.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.data.PaketiArrayAdapterIzlazRV;
import hr.talronor.warehouse.pilana.data.PilanaLager;
import hr.talronor.warehouse.pilana.data.PilanaPaket;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.slanje.PilanaAkcije;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Optional;

public class PilanaIzlaz_i_ObradaDetaljFragment extends BaseFragment implements PaketiArrayAdapterIzlazRV.ItemClickListenerIzlaz {

    /**
     * Bundle keys shared by newInstance and onCreate; the "UIO" key is written as a literal in
     * both places instead.
     */
    private static final String SPEC_ID = "specifikacijaId";
    private static final String TIP = "tipProizvoda";
    private static final String DOG = "specDog";
    private static final String SPEC_KLJUC = "specKljuc";

    /**
     * Copied from the arguments in onCreate; specKljuc filters every query and delete, and the
     * value "-1" opens the screen read-only.
     */
    private String specifkacijaId;
    private String tipProizvoda;
    private String dogadaj;
    private String specKljuc;

    private EditText datum;
    private SelectionAwareEditText barkod;
    private EditText godina;
    private EditText brojac;
    private EditText ID; // paket
    private FloatingActionButton zapisiPaket;
    private FloatingActionButton obrisiPaket;
    private Button barScanBtn;
    private Toast toast;
    /**
     * Written by the loader thread and read by the handler after its message arrives; the
     * sendEmptyMessage call is what orders the write before the read.
     */
    private String rezultatPoruka;
    private int rezultatStatus;
    private PilanaPaket selectedPaket;

    private PaketiArrayAdapterIzlazRV adapter;
    private ArrayList<PilanaPaket> paketi;
    /**
     * Stock rows from the server, matched to local packages by year, counter and ID to find m3;
     * empty until the fetch succeeds.
     */
    private ArrayList<PilanaLager> pilanaLager = new ArrayList<>();
    RecyclerView lista;
    private Handler handler;
    private ProgressDialog dialog;
    private TextView ukupnoM3tv;
    private boolean isTabletLayer;
    private String _UIO;

    private boolean onlineRad = true;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * */
    public static PilanaIzlaz_i_ObradaDetaljFragment newInstance(String _specId, String _UIO, String _tip, String _dog, String _specKljuc) {
        // Arguments go into a Bundle rather than fields so the system can rebuild the fragment
        // with the same values.
        PilanaIzlaz_i_ObradaDetaljFragment fragment = new PilanaIzlaz_i_ObradaDetaljFragment();
        Bundle args = new Bundle();
        args.putString(SPEC_ID, _specId);
        args.putString(TIP, _tip);
        args.putString(DOG, _dog);
        args.putString(SPEC_KLJUC, _specKljuc);
        args.putString("UIO", _UIO);
        fragment.setArguments(args);
        return fragment;
    }

    public PilanaIzlaz_i_ObradaDetaljFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            specifkacijaId = getArguments().getString(SPEC_ID);
            _UIO = getArguments().getString("UIO");
            tipProizvoda = getArguments().getString(TIP);
            dogadaj = getArguments().getString(DOG);
            specKljuc = getArguments().getString(SPEC_KLJUC);
        }

        // Handler definicija
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed before the isAdded check so the progress dialog closes even when the
                // fragment has already been detached.
                dialog.dismiss();
                // The handler belongs to this instance; once it is detached there is no screen to update.
                if (!isAdded()) return;
                // Status 1 triggers a reload so the list picks up the m3 values from the lager
                // that was just added.
                if (rezultatStatus == -1) { // nema interneta
                    showToast("Nema konkecije prema Internetu.");

                } else if (rezultatStatus == 1) { // uspjesno
                    showToast(rezultatPoruka);
                    ucitajPakete();
                } else if (rezultatStatus == 0) {
                    showToast(rezultatPoruka);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pilana_izlaz_detalj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        datum = view.findViewById(R.id.pilDatumPaketIOEt);
        barkod = view.findViewById(R.id.pilBarcodeIO);
        godina = view.findViewById(R.id.pilPakGodinaIO);
        brojac = view.findViewById(R.id.pilPakBrojacIO);
        ID = view.findViewById(R.id.pilPakID_IO);
        zapisiPaket = view.findViewById(R.id.pilFabZapisi);
        obrisiPaket = view.findViewById(R.id.pilFabObrisi);
        barScanBtn = view.findViewById(R.id.btnScanPil);
        lista = view.findViewById(R.id.pilListaPaketaIO);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        lista.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        ukupnoM3tv = view.findViewById(R.id.pilUkupnoM3);

        // Decides in onBackPressed whether back closes the whole activity or only pops this
        // fragment.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        paketi = new ArrayList<>();
        adapter = new PaketiArrayAdapterIzlazRV(requireContext(), paketi, this);
        lista.setAdapter(adapter);
        barkod.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(barkod, InputMethodManager.SHOW_FORCED);
        selectedPaket = null;

        postaviDatum();
        postaviListenere();
        ucitajPakete();

        // A key of "-1" locks every input and skips the server fetch, so the list is only shown.
        if (specKljuc.equals("-1")) {
            onemoguciPolja();
        } else if (onlineRad) {
            pokreniUcitavanjeLagera();
        }
    }

    public String getSpecKljuc() {
        return specKljuc;
    }

    /**
     * Besides disabling the buttons, their tint is set to the background colour so they look
     * inactive.
     */
    private void onemoguciPolja() {
        datum.setEnabled(false);
        barkod.setEnabled(false);
        barScanBtn.setEnabled(false);
        godina.setEnabled(false);
        brojac.setEnabled(false);
        ID.setEnabled(false);
        zapisiPaket.setEnabled(false);
        obrisiPaket.setEnabled(false);
        zapisiPaket.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background))); // setam default boju jer je isključeno
        obrisiPaket.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
    }

    /**
     * Fills today's date as yyyy-MM-dd and the current four-digit year; izbrisiPolja calls this,
     * so the year field is filled again after each clear.
     */
    private void postaviDatum() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String datumRez;
        datumRez = sdf.format(today);
        datum.setText(datumRez);
        godina.setText(String.valueOf(year));
        barkod.requestFocus();
    }

    /**
     * Wires the save and delete buttons, the camera scanner and live parsing of barcodes typed
     * into the field.
     */
    private void postaviListenere() {
        zapisiPaket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zapisiPaket();
            }
        });
        obrisiPaket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obrisiPaket();
            }
        });
        barScanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The scanner is launched with ZXing's REQUEST_CODE so onActivityResult can
                    // parse its result with IntentIntegrator.
                    Intent intent = new Intent(requireActivity(), CustomScannerActivity.class);
                    startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
                } catch (Exception e) {
                    showToast(this.toString());
                }
            }
        });
        barkod.addTextChangedListener(new funkcije.TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                // When a new scan lands after an old 23-character code, only the text after the
                // first 23 characters is kept; the setText re-enters this watcher with the shorter
                // text.
                if (barkod.getText().toString().length() > 23) {
                    barkod.setText(barkod.getText().toString().substring(23));
                }
                // Called with scan=false, so partial typing does not raise the length error; from
                // 15 characters on, the fields can already be filled from the partial code.
                provjeriBarkod(barkod.getText().toString(), false);
            }

        });
    }

    /**
     * Inserts the package from the form as an unsent row (statusPak "0"), reloads the list and
     * marks the specification with statusSpec "0".
     */
    private void zapisiPaket() {
        // Rejects both empty fields and the placeholder words the layout may show, such as
        // "Godina" or "Brojač".
        if (datum.getText().toString().equals("Datum") || godina.getText().toString().equals("Godina") ||
                brojac.getText().toString().equals("Brojač") || ID.getText().toString().equals("ID") ||
                godina.getText().toString().isEmpty() || brojac.getText().toString().isEmpty() || ID.getText().toString().isEmpty()
        ) {
            showToast("Unesite sve potrebne podatke");
        } else {
            String godinaUpit = godina.getText().toString();
            String brojacUpit = brojac.getText().toString();
            String ID_Upit = ID.getText().toString();
            // The placeholder "Barkod" is stored as an empty barcode, so a package can be saved
            // from manually typed year, counter and ID alone.
            String barkodUpit = (!barkod.getText().toString().equals("Barkod"))
                    ? barkod.getText().toString() : "";

            DatabaseHelper helper = new DatabaseHelper(requireContext());

            // Duplicates are found by year, package ID and counter within this specification's
            // loaded list; the barcode is not compared.
            boolean postoji = paketi.stream().filter(p ->
                            p.getGodina().equals(godinaUpit) &&
                            p.getPaket().equals(ID_Upit) &&
                            p.getBrojac().equals(brojacUpit))
                    .findFirst()
                    .isPresent();
            if (postoji) {
                showToast("Pogreška: paket je već zapisan!");
            } else {
                try {
                    int god = 0;
                    try {
                        // Uses the digits after the first two, so "2024" gives 24 and passes,
                        // "2000" gives 0 and is rejected, and "24" gives an empty string that
                        // fails to parse.
                        god = Integer.parseInt(godinaUpit.substring(2));
                        if (god < 1 || god > 99) {
                            throw new NumberFormatException();
                        }
                    } catch (NumberFormatException e) {
                        showToast("Neispravna godina " + godinaUpit + " , nemoguć zapis");
                        return;
                    }

                    String[] kljuc = new String[]{ "spec_kljuc", "godina", "brojac", "paket", "barkod", "statusPak" };
                    // "0" marks a row created on the device; ucitajPakete treats "1" as already
                    // sent or downloaded.
                    String statusUpit = "0";
                    String[] vrijednosti = new String[]{ specKljuc, godinaUpit, brojacUpit, ID_Upit, barkodUpit, statusUpit };

                    helper.ZapisiPodatke("specifikacija_paketi",kljuc, vrijednosti);
                    ucitajPakete();

                    //update statusa specifikacije
                    helper.UpdatePodatke("specifikacija", new String[] {"statusSpec"}, new String[] { "0" },"specifikacija_kljuc=?", new String[] { specKljuc});

                    // Clears the form only after the insert and the status update have both
                    // succeeded; an exception leaves the entered values in place.
                    izbrisiPolja();
                    barkod.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Empties the four input fields and then resets the date and year through postaviDatum.
     */
    private void izbrisiPolja() {
        barkod.setText("");
        godina.setText("");
        brojac.setText("");
        ID.setText("");
        postaviDatum();
    }

    /**
     * Deletes only a package chosen through onItemClickIzlaz that the adapter still holds,
     * matching all five key columns, barcode included.
     */
    private void obrisiPaket() {
        //selected paket
        if (selectedPaket != null && adapter.containsPaket(selectedPaket))
        {
            // Rows with status "1" have been sent to or came from the server, so deleting them is
            // refused.
            if (selectedPaket.getPoslanNaServer()) {
                showToast("Paket je već poslan na server, nemoguće brisanje!");
                return;
            }
            DatabaseHelper helper = new DatabaseHelper(requireContext());
            try {
                helper.DeletePodatke("specifikacija_paketi",
                        "spec_kljuc = ? AND " +
                                "godina = ? AND " +
                                "brojac = ? AND " +
                                "paket = ? AND " +
                                "barkod = ?",
                        new String[]{
                                specKljuc,
                                selectedPaket.getGodina(),
                                selectedPaket.getBrojac(),
                                selectedPaket.getPaket(),
                                selectedPaket.getBarkod()
                        });
                // The row is removed from the adapter first and then the list is rebuilt from the
                // database by ucitajPakete.
                adapter.removePaket(selectedPaket);
                ucitajPakete();
                izbrisiPolja();
                showToast("Paket uspješno izbrisan!");
                selectedPaket = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            showToast("Odaberite paket za brisanje!");
    }

    /**
     * Rebuilds paketi from the database and recomputes the m3 total; with no rows, refill is not
     * called and the label stays at 0.000.
     */
    private void ucitajPakete() {
        DatabaseHelper helper = new DatabaseHelper(getActivity());
        paketi.clear();
        Float m3 = 0f;
        ukupnoM3tv.setText("m3: " + String.format("%.3f", m3));
        Cursor c = null;
        try {
            // specKljuc is concatenated into the SQL; the join against specifikacija keeps only
            // packages whose specification row exists.
            String upit = "SELECT * FROM specifikacija_paketi P INNER JOIN specifikacija S ON " +
                          "P.spec_kljuc = S.specifikacija_kljuc WHERE spec_kljuc = '" + specKljuc + "'";

            c = helper.VratiPodatkeRaw(upit);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String god = c.getString(c.getColumnIndexOrThrow("godina"));
                    String brojac = c.getString(c.getColumnIndexOrThrow("brojac"));
                    String paket = c.getString(c.getColumnIndexOrThrow("paket"));
                    String barkod = c.getString(c.getColumnIndexOrThrow("barkod"));
                    String statusPaka = c.getString(c.getColumnIndexOrThrow("statusPak"));

                    // The lager stores a two-digit year, so "2024" becomes 24 for matching.
                    int shortGodina = Integer.parseInt(god.substring(2));
                    PilanaPaket _paket = new PilanaPaket(god, brojac, paket, barkod);
                    if (statusPaka.equals("1")) { // preuzet sa servera ili već poslan natrag
                        _paket.setPoslanNaServer(true);
                    }
                    // Counter and ID are compared as String.valueOf of the lager's numbers, so a
                    // stored counter "12" matches 12 but "012" would not; provjeriBarkod writes
                    // values without leading zeros.
                    Optional<PilanaLager> stavka = pilanaLager.stream().filter(p ->
                                                      p.getGodina() == shortGodina &&
                                                      String.valueOf(p.getBrojac()).equals(brojac) &&
                                                      String.valueOf(p.getId()).equals(paket)).findFirst();
                    if (stavka.isPresent()) {
                        _paket.setM3(String.valueOf(stavka.get().getM3()));
                        m3 += stavka.get().getM3();
                    } else {
                        _paket.setM3("0.0");
                    }
                    paketi.add(_paket);
                    // The total label is reset before the query and updated inside the loop.
                    ukupnoM3tv.setText("m3: " + String.format("%.3f", m3));
                }
                // Reverses the cursor order before handing the list to the adapter.
                Collections.reverse(paketi);
                adapter.refill(paketi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }

    @Override
    public void onBackPressed() {
        // On tablets the detail pane has its own activity, so back closes it; on phones the
        // fragment sits on the back stack.
        if(isTabletLayer){
            getActivity().finish();
        }else{
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // A null result means the request code did not belong to ZXing; a null content means
            // the scan was cancelled.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if(result == null) {
                return;
            }
            String message = result.getContents();
            if (message != null) {
                // scan=true enforces the exact 23-character length and copies the scanned text
                // into the barcode field.
                provjeriBarkod(message, true);
            }
        }
    }

    /**
     * Splits a 23-character barcode by position: for example "X24000010100120000000345" gives year
     * "2024" from characters 1-2, counter 12 from characters 10-13 and ID 345 from character 14
     * on.
     */
    private void provjeriBarkod(String barkod, boolean scan) {
        // The length is checked only for camera scans; typed input is parsed as it grows.
        if ((barkod.length() != 23) && scan) {
            showToast("Neispravan barkod");
        } else {
            String prijenosGodina = "20";
            try {
                // The parseInt calls on the middle fields throw for any non-digit, which sends the
                // barcode to the catch without filling anything.
                String sifraProizvoda = barkod.substring(0, 1);
                int sifraSkladiste = Integer.parseInt(barkod.substring(3, 8));
                int vezaFifoDVO = Integer.parseInt(barkod.substring(8, 10));
                int brojPaketa = Integer.parseInt(barkod.substring(10, 14));
                int ID = Integer.parseInt(barkod.substring(14));

                // Only the two year digits are taken, so the year always starts with "20".
                prijenosGodina += barkod.substring(1,3);
                if (scan) this.barkod.setText(barkod);
                this.godina.setText(prijenosGodina);
                this.brojac.setText(String.valueOf(brojPaketa));
                this.ID.setText(String.valueOf(ID));
                this.brojac.setSelection(this.brojac.length());

            } catch (Exception e) {
                // Typed input shorter than 23 characters fails silently while it is still being
                // entered; the error shows only for a scan or a full-length code.
                if (scan || barkod.length() > 22)
                    showToast("Neispravan barkod");
            }
        }
    }

    /**
     * Cancels the previous toast so messages replace one another instead of queuing; the
     * application context and the catch cover calls made while detached.
     */
    private void showToast(String poruka) {
        try {
            if (toast != null)
                toast.cancel();
            toast = Toast.makeText(getActivity().getApplicationContext(), poruka, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a tapped package into the form and remembers it for deletion. Setting the barcode
     * fires the text watcher, which parses it into the fields; the explicit setText calls that
     * follow then overwrite those fields with the stored values.
     */
    @Override
    public void onItemClickIzlaz(PilanaPaket paket) {
        barkod.setText(paket.getBarkod());
        godina.setText(paket.getGodina());
        brojac.setText(paket.getBrojac());
        ID.setText(paket.getPaket());
        brojac.setSelection(brojac.length());
        selectedPaket = paket;
    }

    //region dohvat lagera paketa sa servera
    private void pokreniUcitavanjeLagera() {
        // The missing-network toast does not stop the fetch; the thread below still starts and
        // reports its own failure.
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Nema konkecije prema Internetu. Nemoguće učitati lager");
        }
        // Runs the network call off the main thread; every outcome, including exceptions, sends
        // message 0 so the handler closes the dialog.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    PilanaAkcije akc = new PilanaAkcije(requireContext());
                    String odgovor = akc.VratiPilanaLager(tipProizvoda,"");
                    rezultatPoruka = ucitajJSONLager(odgovor);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    rezultatPoruka = e.getMessage();
                    handler.sendEmptyMessage(0);
                }
            }
        };

        // The dialog is stored in a field because handleMessage dismisses it once the worker
        // finishes.
        dialog = ProgressDialog.show(requireContext(), "Lager proizvoda", "Dohvaćanje lagera proizvoda sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        Thread nit = new Thread(task);
        nit.start();
    }
    /**
     * Parses the server reply into PilanaPrijenos and sets rezultatStatus to 1 only when uspjesno
     * is 1; an empty lager, a server error or a malformed reply all leave it at 0.
     */
    private String ucitajJSONLager(String json) {
        String poruka;
        rezultatStatus = 0;
        // Only text starting with "[" or "{" is passed to Gson; anything else gets the format
        // error message.
        if (json != "" && (json.startsWith("[") || json.startsWith("{"))){
            try {
                Gson gson = new Gson();
                PilanaPrijenos data = gson.fromJson(json, PilanaPrijenos.class);
                // uspjesno is 1 for a delivered lager and 0 for an empty one; any other value is
                // reported with the server's greska text.
                if (data.getUspjesno() == 1) {
                    // Runs on the loader thread, so the list is filled through the handler on the
                    // main thread, where ucitajPakete reads it; this post is queued before the
                    // message that triggers the reload.
                    handler.post(() -> pilanaLager.addAll(data.getLager()));
                    poruka = "Lager paketa preuzet";
                    rezultatStatus = 1;
                } else if (data.getUspjesno() == 0) {
                    poruka = "Lager je prazan";
                } else {
                    poruka = "ERROR: " + data.getGreska();
                }
            } catch (Exception e) {
                poruka = "ERROR: " + e.getMessage();
            }
        } else {
            poruka = "GREŠKA KOD PRIJENOSA PODATAKA. Neispravan format.";
        }
        return poruka;
    }
    //endregion
}
