/*
 * Shows one requested line of a goods-out document, lists the stock-out entries already recorded
 * locally against that line, and lets the user add entries until the requested quantity is
 * covered. onCreate reads the newInstance arguments. onViewCreated binds the views, checks the
 * article code through ArtikliViewModel and reads the document header. onResume reloads the
 * entries every time the fragment comes back and recomputes the remaining quantity. Opening or
 * adding an entry is handed to the host activity through OnDetaljStavkaSelectedListener. An entry
 * already moved to a server document can print that document through a background request whose
 * reply reaches the UI thread as Handler message 16.
 */
package hr.talronor.warehouse.robnoizlaz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.StavkaArrayAdapter;
import hr.talronor.warehouse.StavkaRow;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.EventObserver;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;
import hr.talronor.warehouse.viewmodel.ArtikliViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

public class ZahtjevnicaStavkaDetaljFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance (which writes them) and onCreate (which reads them back),
     * so both must use the same constants.
     */
    private static final String TIP_IZLAZ = "dokumentTip";
    private static final String DOKUMENT_ID = "dokumentId";
    private static final String KLJUC_ROBNO = "kljucRobno";
    private static final String STAVKA_ROBNO = "stavkaRobno";
    private static final String SKLADISTE_ARTIKLA = "skladiste";
    private static final String KOLICINA_POTREBNO = "kolicina";
    private static final String ARTIKL_KLJUC = "artikl";
    private static final String ARTIKL_SIFRA = "artiklSifra";
    private static final String ARTIKL_NAZIV = "artiklNaziv";
    private static final String ARTIKL_OBILJEZJE = "obiljezje";

    /**
     * Static, so every instance shares them. onViewCreated replaces handler each time, and
     * IspisiIzdatnicu replaces dialog before starting its thread, so the handler dismisses the
     * most recently shown progress dialog.
     */
    private static AlertDialog dialog;
    private static android.os.Handler handler;

    private ArtikliViewModel artikliViewModel;

    Context mcontext;
    ArrayList<StavkaRow> stavke;
    StavkaArrayAdapter adapter;
    /**
     * kljucRobno and stavkaRobno identify the requested line. UcitajStavkeIzdatnice matches them
     * against netis_kljuc and netis_stavka, and both are passed on to the host with every
     * selection.
     */
    int kljucRobno;
    int stavkaRobno;
    String dokumentId = "";
    int artikl;
    int skladiste;
    String artiklSifra = "";
    String artiklNaziv = "";
    String artiklObiljezje = "";
    double trazenaKolicina = 0d;                   // koliko je trazenoga artikla iz zadanog retka izdatnice
    double kolicinaZaUpis = 0d;                   // koliko je još ostalo nadodati na izdatnicu
    private OnDetaljStavkaSelectedListener mListener;
    ListView lista;
    FloatingActionButton fab;
    TextView txtDatum;
    TextView txtIzdatnica;
    TextView idIzdatnicaTxt;
    TextView txtKolicinaPotrebno;
    TextView txtStavka;
    TextView txtKolicinaDodatno;
    TextView txtJmj;

    /**
     * Argument value. Type 14 selects the INTERNA_NARUDZBA filter keys in VratiParametreDetalj,
     * and any other value selects ZAHTJEVNICA.
     */
    int dokumentTip = 0;
    /**
     * Set only in UcitajIzdatnicu, from header status 2. While it is true, both row clicks and the
     * add button stop at a toast.
     */
    boolean readOnly;
    /**
     * Refilled from the user's parameters by VratiParametreDetalj before each check in
     * mozeUnosNoveStavke.
     */
    String dogadjaj = "";
    String mjestoTroska = "";

    /**
     * Written by the worker thread in IspisiIzdatnicu and read on the UI thread by
     * ProcitajRezultat after message 16 arrives.
     */
    String rez = "";

    public ZahtjevnicaStavkaDetaljFragment() {
    }

    /**
     * The netisKljuc parameter is stored under KLJUC_ROBNO and comes back as kljucRobno in
     * onCreate.
     */
    public static ZahtjevnicaStavkaDetaljFragment newInstance(int dokumentTip, String dokumentId, int netisKljuc, int stavkaRobno, double kolicina, String artiklObiljezje, int artiklKljuc, String artiklSifra, String artiklNaziv, int skladiste) {
        ZahtjevnicaStavkaDetaljFragment fragment = new ZahtjevnicaStavkaDetaljFragment();
        Bundle args = new Bundle();
        args.putInt(TIP_IZLAZ, dokumentTip);
        args.putString(DOKUMENT_ID, dokumentId);
        args.putInt(KLJUC_ROBNO, netisKljuc);
        args.putInt(STAVKA_ROBNO, stavkaRobno);
        args.putDouble(KOLICINA_POTREBNO, kolicina);
        args.putString(ARTIKL_OBILJEZJE, artiklObiljezje);
        args.putInt(ARTIKL_KLJUC, artiklKljuc);
        args.putString(ARTIKL_SIFRA, artiklSifra);
        args.putString(ARTIKL_NAZIV, artiklNaziv);
        args.putInt(SKLADISTE_ARTIKLA, skladiste);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default. The empty dokumentId then makes
        // onResume call FinishFragment.
        if (getArguments() != null) {
            dokumentTip = getArguments().getInt(TIP_IZLAZ);
            dokumentId = getArguments().getString(DOKUMENT_ID);
            artiklSifra = getArguments().getString(ARTIKL_SIFRA);
            artiklNaziv = getArguments().getString(ARTIKL_NAZIV);
            artiklObiljezje = getArguments().getString(ARTIKL_OBILJEZJE);
            trazenaKolicina = getArguments().getDouble(KOLICINA_POTREBNO);
            artikl = getArguments().getInt(ARTIKL_KLJUC);
            kljucRobno = getArguments().getInt(KLJUC_ROBNO);
            stavkaRobno = getArguments().getInt(STAVKA_ROBNO);
            skladiste = getArguments().getInt(SKLADISTE_ARTIKLA);
        }

        // Scoped to this fragment, so the observers below see only the article check started here.
        artikliViewModel = new ViewModelProvider(this).get(ArtikliViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zahtjevnica_stavka_detalj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound to the main looper, so handleMessage runs on the UI thread. Every message first
        // dismisses the progress dialog, and only message 16 goes on to parse the print reply.
        handler = new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // Server call is done; hide the dialog
                dialog.dismiss();

                switch (inputMessage.what) {
                    case 16: {
                        // Prikaz rezultata ispisa
                        ProcitajRezultat();
                        break;
                    }
                }
            }
        };

        // Starts as the full requested quantity. UcitajStavkeIzdatnice, called from onResume,
        // overwrites it with what is still missing.
        kolicinaZaUpis = trazenaKolicina;

        txtIzdatnica = view.findViewById(R.id.idIzdatnica);
        idIzdatnicaTxt = view.findViewById(R.id.idIzdatnicaTxt);
        txtDatum = view.findViewById(R.id.idIzdatnicaDatum);
        txtKolicinaPotrebno = view.findViewById(R.id.idIzdatnicaKolicinaPotrebno);
        // Rounded to three decimals for display, the same rounding used for the added total.
        txtKolicinaPotrebno.setText(String.valueOf(funkcije.zaokruzi(trazenaKolicina, 3)));
        txtStavka = view.findViewById(R.id.idIzdatnicaServerStavka);
        txtStavka.setText("Stavka: " + String.valueOf(stavkaRobno) + " " + artiklNaziv);
        txtKolicinaDodatno = view.findViewById(R.id.idIzdatnicaKolicinaDodano);
        txtKolicinaDodatno.setText("0");

        txtJmj = view.findViewById(R.id.colIzdatnicaStavkaJmj);
        txtJmj.setText("");
        // The server check runs only for a non-empty code. Whichever observer fires first hides
        // the loader.
        if (!artiklSifra.isEmpty()) {
            showLoader("Provjera artikla sa servera..");
            artikliViewModel.provjeriSifruArtikla(artiklSifra);
        }

        // Error path: hides the loader and shows the message. The lambda returns Unit.INSTANCE
        // because EventObserver takes a Kotlin function type.
        artikliViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new EventObserver<>(poruka -> {
            hideLoader();
            funkcije.showToast(requireContext(), poruka);
            return Unit.INSTANCE;
        }));

        // The checked article's unit of measure fills the label that was cleared just above.
        artikliViewModel.getProvjereniArtikl().observe(getViewLifecycleOwner(), item -> {
            hideLoader();
            txtJmj.setText(item.jmj);
        });

        lista = view.findViewById(R.id.listIzdatnicaServerStavkaDodano);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                if (readOnly) {
                    Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The hidden colStavkaNaNetisKljuc column carries the key of the server document
                // the entry was moved to. It is filled from prebaceno_na_kljuc through
                // setNaNetisKljuc.
                String strKljucNetIs = ((TextView) v.findViewById(R.id.colStavkaNaNetisKljuc)).getText().toString();
                // Only a positive key leads to the print prompt. Empty text or "0" opens the entry
                // for editing instead.
                if (!TextUtils.isEmpty(strKljucNetIs) && strKljucNetIs.length() > 0 && Integer.parseInt(strKljucNetIs) > 0) {
                    ZatvorenaStavkaManage(Integer.parseInt(strKljucNetIs));
                } else {
                    String ID = ((TextView) v.findViewById(R.id.colStavkaID)).getText().toString();
                    // Hands the entry's local ID and the remaining quantity to the host. Empty
                    // strings stand in for the article code and the obiljezje value.
                    mListener.onDetaljStavkaSelected(dokumentTip, dokumentId, ID, "", "", kolicinaZaUpis, kljucRobno, stavkaRobno, skladiste);
                }
            }
        });

        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NovaStavkaIzdatnice();
            }
        });

        FloatingActionButton fabBack = view.findViewById(R.id.fab_back);
        fabBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinishFragment();
            }
        });

        UcitajIzdatnicu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        // The host activity must implement the listener. Otherwise attaching fails at once rather
        // than failing later on a click.
        if (context instanceof OnDetaljStavkaSelectedListener) {
            mListener = (OnDetaljStavkaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDetaljStavkaSelectedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        funkcije.hideSoftKeyboard(getActivity());

        // Reloading here refreshes the list, the added total and the button each time the fragment
        // returns, for example after the host finishes editing an entry.
        if (TextUtils.isEmpty(dokumentId)) {
            FinishFragment();
        } else {
            UcitajStavkeIzdatnice();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops unconditionally, unlike FinishFragment, which checks the back stack depth first.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Pops only when more than one entry is on the back stack. With one or none, nothing happens
     * and the fragment stays visible.
     */
    private void FinishFragment() {
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Reads the header row from the local wm_dokumenti table. The result of moveToFirst is
     * ignored, so when no row matches, the first getString throws and the catch shows the error as
     * a toast.
     */
    private void UcitajIzdatnicu() {
        DatabaseHelper dbHelper = new DatabaseHelper(mcontext);

        Cursor cursor = null;
        try {
            cursor = dbHelper.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A  WHERE A.id='" + dokumentId + "' ");
            if (cursor != null) {
                cursor.moveToFirst();
                String izdatnicaBroj = cursor.getString(cursor.getColumnIndexOrThrow("dokument_netis"));
                String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                cursor.getString(cursor.getColumnIndexOrThrow("napomena"));
                // This local variable shadows the field. The header's type only chooses the label,
                // and the dokumentTip argument stays unchanged.
                int dokumentTip = cursor.getInt(cursor.getColumnIndexOrThrow("tip_dokumenta"));
                int statusDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("status_dokumenta"));

                readOnly = statusDokumenta == 2;
                txtIzdatnica.setText(izdatnicaBroj);
                txtDatum.setText(datum);
                // Type 21 gets the zahtjevnica label. Any other type keeps the text set in the
                // layout.
                if (dokumentTip == 21) {
                    idIzdatnicaTxt.setText(R.string.zahtjevnica);
                }
            }

        } catch (Exception ex) {
            Toast.makeText(mcontext, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }
    }


    /**
     * Rebuilds the list from scratch on every call. The query keeps only outgoing rows (ulaz_izlaz
     * 2) of this document and line, oldest date first, then by id. The LEFT JOIN keeps entries
     * that have no container, while the INNER JOIN drops entries whose article is missing from the
     * local artikli table.
     */
    private void UcitajStavkeIzdatnice() {
        stavke = new ArrayList<>();
        DatabaseHelper dbHelper = new DatabaseHelper(mcontext);

        double kolicina;

        try {
            Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, (A.obiljezje) AS obiljezje, (A.datum) AS datum, " +
                    "(A.kolicina) AS kolicina, (S.interni_broj) AS interni_broj, (S.opis) AS opis_spremnik, (R.artikl) AS artikl_sifra, (R.naziv) AS artikl_naziv, " +
                    "(A.spremnik) AS spremnik, (R.jmj) AS jmj, (R.barkod) AS barcode, A.datum_proizvodnje AS datum_proizvodnje, A.skladiste, A.prebaceno_na_kljuc,A.prebaceno_na_detalji " +
                    "FROM wm_dokumenti_stavke A LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                    "INNER JOIN artikli R ON R.id=A.artikl " +
                    "WHERE dokument_id = '" + dokumentId + "' AND netis_kljuc = " + String.valueOf(kljucRobno) + " AND netis_stavka = " + String.valueOf(stavkaRobno) + " " +
                    "AND ulaz_izlaz IN (2) " +
                    "ORDER BY A.datum,A.id ");

            double ukupnoDodano = 0.0d;

            while (cursor.moveToNext()) {
                try {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    String idUlaz = cursor.getString(cursor.getColumnIndexOrThrow("kljuc_ulaz"));
                    cursor.getString(cursor.getColumnIndexOrThrow("artikl"));
                    String obiljezje = cursor.getString(cursor.getColumnIndexOrThrow("obiljezje"));
                    // Outgoing rows are negated for display after rounding to three decimals. For
                    // example, a stored -2.5 is shown and summed as 2.5.
                    kolicina = -1d * funkcije.zaokruzi(cursor.getDouble(cursor.getColumnIndexOrThrow("kolicina")), 3);

                    String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                    String datumProizvodnje = cursor.getString(cursor.getColumnIndexOrThrow("datum_proizvodnje"));

                    String spremnikBroj = cursor.getString(cursor.getColumnIndexOrThrow("interni_broj"));
                    String spremnikOpis = cursor.getString(cursor.getColumnIndexOrThrow("opis_spremnik"));

                    String artiklSifra = cursor.getString(cursor.getColumnIndexOrThrow("artikl_sifra"));
                    String artiklNaziv = cursor.getString(cursor.getColumnIndexOrThrow("artikl_naziv"));
                    String spremnik = cursor.getString(cursor.getColumnIndexOrThrow("spremnik"));
                    String jmj = cursor.getString(cursor.getColumnIndexOrThrow("jmj"));
                    String barcode = cursor.getString(cursor.getColumnIndexOrThrow("barcode"));
                    String napomena = cursor.getString(cursor.getColumnIndexOrThrow("prebaceno_na_detalji"));
                    // A value above zero means the entry already sits on a server document. The
                    // click handler and the total below both rely on it.
                    int izdatnicaKljucNaNetIs =  cursor.getInt(cursor.getColumnIndexOrThrow("prebaceno_na_kljuc"));
                    int skladiste = cursor.getInt(cursor.getColumnIndexOrThrow("skladiste"));

                    StavkaRow redak = new StavkaRow(id, idUlaz, spremnik, spremnikBroj, artiklSifra, artiklNaziv, obiljezje, datum, funkcije.ReplaceStringNull(datumProizvodnje), 1, kolicina, spremnikOpis, jmj, barcode, 2, skladiste);
                    redak.setNapomena(napomena);
                    redak.setNaNetisKljuc(izdatnicaKljucNaNetIs);

                    stavke.add(redak);
                    // stavke vec prebacene na izdatnicu ne ulaze u dodanu kolicinu
                    if (izdatnicaKljucNaNetIs <= 0) {
                        ukupnoDodano += kolicina;
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            cursor.close();

            // A new adapter is set on every reload, so the list always reflects the latest query.
            adapter = new StavkaArrayAdapter(mcontext, R.layout.stavka_row, stavke);
            lista.setAdapter(adapter);

            txtKolicinaDodatno.setText(String.valueOf(funkcije.zaokruzi(ukupnoDodano, 3)));

            // Example: requested 10, with entries of 4 and 3.5 not yet moved, gives an added total
            // of 7.5 and leaves 2.5. Entries totalling 12 would give -2, which is clamped to 0.
            kolicinaZaUpis = trazenaKolicina - ukupnoDodano;
            if (kolicinaZaUpis < 0d) {
                kolicinaZaUpis = 0d;
            }

            // When nothing is left to add, the add button is hidden so no further entry can be
            // started from here.
            if (kolicinaZaUpis <= 0d) {
                fab.hide();
            }

        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dbHelper.close();
        }
    }

    /**
     * Checks in order: a closed document stops first, then a missing mandatory cost centre. Only
     * then does the host get an empty ID and the remaining quantity.
     */
    private void NovaStavkaIzdatnice() {
        if (readOnly) {
            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
            return;
        }
        if (mozeUnosNoveStavke()) {
            mListener.onDetaljStavkaSelected(dokumentTip, dokumentId, "", "", artiklSifra, kolicinaZaUpis, kljucRobno, stavkaRobno, skladiste);
        }
    }

    //pogledati koji je dogadjaj, i je li obavezno mjesto troska i requirati ga
    private boolean mozeUnosNoveStavke() {
        // Defaults to allowing entry. It turns false only when the configured event, matched by
        // code ignoring case, has dodatno2 equal to "1" and no default cost centre is set. An
        // empty event code skips the lookup entirely.
        boolean vrati = true;

        VratiParametreDetalj();
        if (TextUtils.isEmpty(dogadjaj)) {
            return vrati;
        }

        // Loads the event list on first need. setContext is expected to fill DOGADJAJI, which the
        // loop below reads.
        if (OstaleSifreContent.DOGADJAJI.isEmpty()) {
            OstaleSifreContent.setContext(mcontext);
        }

        Iterator<OstaloSifraItem> iterator = OstaleSifreContent.DOGADJAJI.values().iterator();
        while (iterator.hasNext()) {
            OstaloSifraItem curre = iterator.next();

            if (dogadjaj.equalsIgnoreCase(curre.getSifra())) {
                if (!TextUtils.isEmpty(curre.getDodatno2())) {
                    if (curre.getDodatno2().equals("1")) {
                        // obavezno mj troska
                        if (TextUtils.isEmpty(mjestoTroska)) {
                            vrati = false;
                            Toast.makeText(mcontext, "Morate odabrati mjesto troška prije unosa stavaka.", Toast.LENGTH_SHORT).show();
                            // Stops at the first blocking match, so the toast appears once.
                            break;
                        }
                    }
                }

            }

        }

        return vrati;
    }

    /**
     * Keys are the filter name grouped by document kind, with ".entry" appended, and are read from
     * the current user's stored parameters.
     */
    private void VratiParametreDetalj() {
        if (dokumentTip == 14) {
            dogadjaj = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_dogadjaji", FilterAnotation.INTERNA_NARUDZBA) + ".entry");
            mjestoTroska = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_default_mt", FilterAnotation.INTERNA_NARUDZBA) + ".entry");
        } else {
            dogadjaj = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_dogadjaji", FilterAnotation.ZAHTJEVNICA) + ".entry");
            mjestoTroska = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_default_mt", FilterAnotation.ZAHTJEVNICA) + ".entry");
        }
    }


    /**
     * Forwards to the host only while one is attached. The click handlers call mListener directly,
     * without this check.
     */
    public void onDetaljStavkaSelected(int dokumentTip, String idDokumenta, String strStavka, String artiklSifra, String artiklObiljezje, double kolicina, int artiklKljuc, int stavkaRobno, int skladiste) {
        if (mListener != null) {
            mListener.onDetaljStavkaSelected(dokumentTip, idDokumenta, strStavka, artiklSifra, artiklObiljezje, kolicina, artiklKljuc, stavkaRobno, skladiste);
        }
    }


    public interface OnDetaljStavkaSelectedListener {
        void onDetaljStavkaSelected(int dokumentTip, String idDokumenta, String strStavka, String artiklSifra, String artiklObiljezje, double kolicina, int artiklKljuc, int stavkaRobno, int skladiste);
    }

    /**
     * The idIzdatnice argument is the server document key read from the clicked row. Choosing the
     * positive button prints it, and the negative button only closes the prompt.
     */
    private void ZatvorenaStavkaManage(int idIzdatnice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("Zatvaranje dokumenta");
        builder.setMessage("Stavka je prebačena na izdatnicu. Želite li ispisati izdatnicu? \n");

        builder.setPositiveButton("Da, ispiši", new DialogInterface.OnClickListener() {
            // The dialog parameter here shadows the static progress dialog, so this dismiss closes
            // only the prompt.
            public void onClick(DialogInterface dialog, int which) {
                IspisiIzdatnicu(idIzdatnice);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Ne", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void IspisiIzdatnicu(int idIzdatnice) {
        // Without a network connection, it returns before any dialog or thread is created. The
        // handler therefore never dismisses a dialog that was not shown.
        if (!InternetChecker.isNetworkAvaliable(mcontext)) {
            funkcije.showToast(mcontext, "Nema konekcije prema Internetu.", 2);
            return;
        }

        // The JSON is built on the calling thread, and rez is cleared before the worker starts
        // writing it.
        final String zahtjev = KreirajZahjevIspis(idIzdatnice);
        rez = "";

        Runnable runnable = new Runnable() {
            public void run() {
                RequestServer req = new RequestServer();
                rez = req.posaljiZahtjev("#ISPISROBNODOC", zahtjev);
                // The message is posted after rez is set, so ProcitajRezultat reads the finished
                // reply.
                handler.sendEmptyMessage(16);
            }

        };

        // Shown before the thread starts, so the handler's dismiss always finds it. Because it is
        // cancelable, the user may close it earlier, and dismissing it again in the handler does
        // nothing harmful.
        dialog = new SpotsDialog.Builder()
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Slanje dokumenata na ispis ...")
                .build();
        dialog.show();

        new Thread(runnable).start();
    }

    /**
     * Wraps the session data from funkcije and three filters (an empty document guid, the server
     * key and document type "21") into a WmZahtjev, then serialises it with Gson. Any exception
     * yields an empty string, which IspisiIzdatnicu still sends.
     */
    private String KreirajZahjevIspis(int idIzdatnice) {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("ISPISROBNODOC");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);

            zahtjev.setZahtjevFilter("zaDokumentGuid", "");
            zahtjev.setZahtjevFilter("NetisKljuc", String.valueOf(idIzdatnice));
            zahtjev.setZahtjevFilter("tipDokument", "21");

            return new Gson().toJson(zahtjev);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Each message is shown as a short toast and each error as a long toast with a prefix. An
     * empty or unparseable reply ends in the catch and is reported as a single problem toast.
     */
    private void ProcitajRezultat() {
        try {
            RezultatJson result = new Gson().fromJson(rez, RezultatJson.class);

            if (result.getPoruke() != null && result.getPoruke().size() > 0) {
                for (String inf : result.getPoruke()) {
                    Toast.makeText(mcontext, inf, Toast.LENGTH_SHORT).show();
                }
            }

            if (result.getGreske() != null && result.getGreske().size() > 0) {
                for (String erItem : result.getGreske()) {
                    Toast.makeText(mcontext, "PROBLEM: " + erItem, Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            Toast.makeText(mcontext, "Problem: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
