/*
 * Shows one document line, identified by kljucRobno and stavkaRobno, within a local document, and
 * lists the locally recorded entries filed against it. It adds up their quantities against the
 * required quantity and passes the remaining amount to the host activity when the user taps an
 * entry or the add button. The flow is: newInstance packs the values into arguments, onCreate
 * unpacks them, and onViewCreated binds the views, asks ArtikliViewModel to check the article code
 * and loads the document header. onResume then reloads the entries each time the fragment returns
 * to the foreground. The header load decides readOnly, which gates both ways of reaching the host
 * callback.
 */
package hr.talronor.warehouse.robnoulaz;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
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

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.StavkaArrayAdapter;
import hr.talronor.warehouse.StavkaRow;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.EventObserver;
import hr.talronor.warehouse.utils.funkcije;
import hr.talronor.warehouse.viewmodel.ArtikliViewModel;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * The host activity must implement OnDetaljStavkaSelectedListener. All input arrives through the
 * argument bundle, so a recreated fragment gets the same values back in onCreate.
 */
public class PredatnicaStavkaDetaljFragment extends BaseFragment {
    Context mcontext;
    ListView lista;
    StavkaArrayAdapter adapter;
    TextView txtPredatnica;
    TextView txtDatum;
    TextView idPredatnicaTxt;
    TextView txtKolicinaPotrebno;
    TextView txtKolicinaDodatno;
    TextView txtStavka;
    TextView txtJmj;
    TextView idPrimkaStavkaObiljezje;

    /**
     * Rebuilt from scratch on every UcitajStavkePredatnice call and handed to a new adapter.
     */
    ArrayList<StavkaRow> stavke;

    /**
     * Bundle keys shared by newInstance and onCreate; each value is read back by the same key it
     * was written under.
     */
    private static final String DOKUMENT_ID = "dokumentId";
    private static final String TIP_IZLAZ = "dokumentTip";
    private static final String ARTIKL_SIFRA = "artiklSifra";
    private static final String ARTIKL_NAZIV = "artiklNaziv";
    private static final String ARTIKL_OBILJEZJE = "obiljezje";
    private static final String ARTIKL_KLJUC = "artikl";
    private static final String KOLICINA_POTREBNO = "kolicina";
    private static final String NUKLJUC = "NUkljuc"; // polazni kljuc
    private static final String NUSTAVKA = "NUstavka"; // polazna stavka
    private static final String NURBR = "NUrbr"; // redni broj
    private static final String NAKLJUC = "NaKljuc"; // kljuc 1.0
    private static final String KLJUC_ROBNO = "kljucRobno";
    private static final String STAVKA_ROBNO = "stavkaRobno";

    /**
     * These defaults remain when there are no arguments; an empty dokumentId makes onResume call
     * FinishFragment instead of loading entries.
     */
    String dokumentId = "";
    String artiklSifra = "";
    String artiklNaziv = "";
    String artiklObiljezje = "";
    int artikl;
    int kljucRobno;
    int stavkaRobno;
    int stavka = 0;
    /**
     * trazenaKolicina is the required amount from the arguments; kolicinaZaUpis is what is still
     * missing after the listed entries, never below 0, and is what the listener receives.
     */
    double trazenaKolicina = 0;
    double kolicinaZaUpis = 0;
    int dokumentTip = 0;

    // referentna \ glavna stavka
    int NUkljuc;    // kljuc
    int NUstavka;   // stavka
    int NUrbr;
    int NaKljuc;    // kljuc 1.0

    /**
     * Set only in UcitajPredatnicu from status_dokumenta == 2; it stays false until the header
     * loads, and also if that load fails.
     */
    boolean readOnly;

    private OnDetaljStavkaSelectedListener mListener;
    private ArtikliViewModel artikliViewModel;

    public PredatnicaStavkaDetaljFragment() {}

    /**
     * The parameter names differ from the fields: idKljuc is stored as kljucRobno, idStavka as
     * stavkaRobno and idArtikl as artikl.
     */
    public static PredatnicaStavkaDetaljFragment newInstance(int idDocTip, String idDoc, int idKljuc, int idStavka, double kolicina,
                                                             String obiljezje, int idArtikl, String artiklSifra,
                                                             String artiklNaziv, int NUkljuc, int NUstavka, int NUrbr, int NaKljuc) {
        PredatnicaStavkaDetaljFragment fragment = new PredatnicaStavkaDetaljFragment();
        Bundle args = new Bundle();

        args.putInt(TIP_IZLAZ, idDocTip);
        args.putString(DOKUMENT_ID, idDoc);
        args.putInt(KLJUC_ROBNO, idKljuc);
        args.putInt(STAVKA_ROBNO, idStavka);
        args.putDouble(KOLICINA_POTREBNO, kolicina);
        args.putString(ARTIKL_OBILJEZJE, obiljezje);
        args.putInt(ARTIKL_KLJUC, idArtikl);
        args.putString(ARTIKL_SIFRA, artiklSifra);
        args.putString(ARTIKL_NAZIV, artiklNaziv);
        args.putInt(NUKLJUC, NUkljuc);
        args.putInt(NUSTAVKA, NUstavka);
        args.putInt(NURBR, NUrbr);
        args.putInt(NAKLJUC, NaKljuc);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            NUkljuc = getArguments().getInt(NUKLJUC);
            NUstavka = getArguments().getInt(NUSTAVKA);
            NUrbr = getArguments().getInt(NURBR);
            NaKljuc = getArguments().getInt(NAKLJUC);
        }

        // Scoped to this fragment, so its LiveData survives view recreation; the observers are
        // attached per view in onViewCreated with getViewLifecycleOwner.
        artikliViewModel = new ViewModelProvider(this).get(ArtikliViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_predatnica_stavka_detalj, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Until UcitajStavkePredatnice subtracts the recorded entries, the remaining amount equals
        // the full required amount.
        kolicinaZaUpis = trazenaKolicina;

        txtPredatnica = view.findViewById(R.id.idPredatnica);
        idPredatnicaTxt = view.findViewById(R.id.idPredatnicaTxt);
        txtDatum = view.findViewById(R.id.idPredatnicaDatum);
        txtKolicinaPotrebno = view.findViewById(R.id.idPredatnicaKolicinaPotrebno);
        txtKolicinaPotrebno.setText(String.valueOf(funkcije.zaokruzi(trazenaKolicina, 3)));

        txtStavka = view.findViewById(R.id.idPredatnicaServerStavka);
        txtStavka.setText("Stavka: " + String.valueOf(stavkaRobno) + " " + artiklNaziv);

        txtKolicinaDodatno = view.findViewById(R.id.idPredatnicaKolicinaDodano);
        txtKolicinaDodatno.setText("0");

        idPrimkaStavkaObiljezje = view.findViewById(R.id.idPrimkaStavkaObiljezje);
        idPrimkaStavkaObiljezje.setText(artiklObiljezje);

        txtJmj = view.findViewById(R.id.colPredatnicaStavkaJmj);
        // Left blank so the unit appears only once the provjereniArtikl result arrives.
        txtJmj.setText("");

        // mogu postojati artikli koji nisu dodani u lokalni registar artikala
        // i njihov JMJ treba provjeriti na serveru
        if (!artiklSifra.equals("")) {
            // The loader stays up until one of the two observers below hides it; with an empty
            // artiklSifra no check is made and the unit stays blank.
            showLoader("Provjera artikla sa servera...");
            artikliViewModel.provjeriSifruArtikla(artiklSifra);
        }   // artiklSifra

        // The lambda returns Unit.INSTANCE because EventObserver is given a Kotlin function type.
        artikliViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new EventObserver<>(message -> {
            // alert poruka
            hideLoader();
            funkcije.showToast(requireContext(), message);
            return Unit.INSTANCE;
        }));


        // Because the ViewModel outlives the view, a newly attached observer is given the last
        // checked article again and refills the unit.
        artikliViewModel.getProvjereniArtikl().observe(getViewLifecycleOwner(), it -> {
            hideLoader();
            txtJmj.setText(it.jmj);
        });

        // A tapped row's colStavkaID text goes to the host as idPrimka, so the host can open that
        // existing entry; the add button sends an empty id instead.
        lista = view.findViewById(R.id.listPredatnicaServerStavkaDodano);
        lista.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, final View v,
                                            int position, long id) {

                        if (readOnly) {
                            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        TextView txtImeStavka = v.findViewById(R.id.colStavkaID);
                        String txtIdStavka = txtImeStavka.getText().toString();

                        // kolicinaZaUpis here is the value computed by the most recent
                        // UcitajStavkePredatnice run.
                        mListener.onDetaljStavkaSelected(dokumentTip, dokumentId, txtIdStavka, "", artiklSifra, kolicinaZaUpis, kljucRobno, stavkaRobno,
                                NUkljuc, NUstavka, NUrbr, NaKljuc);
                    }
                });

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NovaStavkaPredatnice();
            }
        });

        // The header is read once per view, while the entries are read in onResume, so returning
        // from an entry screen refreshes the list and the remaining amount.
        UcitajPredatnicu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mcontext = context;

        // Throwing here stops the fragment at attach time if the host cannot receive the callbacks
        // that mListener is later used for.
        if (context instanceof OnDetaljStavkaSelectedListener) {
            mListener = (OnDetaljStavkaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDetaljStavkaSelectedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        funkcije.hideSoftKeyboard(getActivity());

        // With no document id there is nothing to query, so the fragment tries to leave instead of
        // loading.
        if (TextUtils.isEmpty(dokumentId)) {
            FinishFragment();
        }
        else {
            UcitajStavkePredatnice();
        }
    }

    @Override
    public void onBackPressed() {
        // Called by the holder's tellFragments on a back press; it pops one back-stack entry.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Pops only when more than one entry exists, so the root list entry is never removed here;
     * with a single entry nothing happens.
     */
    private void FinishFragment() {
        // zatvaramo fragment ako imamo vise stogova
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void UcitajPredatnicu() {
        String strSQL = "";
        DatabaseHelper db = new DatabaseHelper(mcontext);

        try {
            strSQL = "SELECT * FROM wm_dokumenti A ";
            // sqlEscapeString wraps dokumentId as a quoted SQL literal.
            strSQL = strSQL + " WHERE A.id=" + DatabaseUtils.sqlEscapeString(dokumentId) + " ";
            Cursor cr = db.VratiPodatkeRaw(strSQL);
            if (cr!=null) {
                try {
                // The result of moveToFirst is not checked; with no matching row the getString
                // call throws, the outer catch shows the error, and readOnly keeps its earlier
                // value.
                cr.moveToFirst();

                String broj_dokumenta = cr.getString(cr.getColumnIndexOrThrow("dokument_netis"));
                String datum_dokumenta = cr.getString(cr.getColumnIndexOrThrow("datum_dokumenta"));
                String napomena = cr.getString(cr.getColumnIndexOrThrow("napomena"));
                int tip_dokumenta = cr.getInt(cr.getColumnIndexOrThrow("tip_dokumenta"));
                // Status 2 is the only value that makes the screen read-only.
                readOnly = cr.getInt(cr.getColumnIndexOrThrow("status_dokumenta")) == 2;

                txtPredatnica.setText(broj_dokumenta);
                txtDatum.setText(datum_dokumenta);

                } finally {
                    cr.close();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(mcontext, "ERROR: " + ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // Runs on both success and failure, so the helper is always closed after the header
            // read.
            db.close();
            db = null;
        }
    }

    private void UcitajStavkePredatnice() {
        String strSQL = "";
        // A fresh list on each load keeps repeated onResume calls from duplicating rows.
        stavke = new ArrayList<StavkaRow>();
        String artikl = "";

        DatabaseHelper db = new DatabaseHelper(mcontext);

        try {
            if (!funkcije.ReplaceStringNull(artiklObiljezje).matches("")) {
                artikl = "obiljezje = '" + artiklObiljezje + "' AND ";
            }

            // uvjet po obiljezju se ovdje prepisuje uvjetom po rednom broju
            artikl = "prebaceno_na_rbr="+NUrbr + " AND ";

            // The LEFT JOIN keeps entries that have no container, leaving interni_broj and
            // opis_spremnik null, while the INNER JOIN drops entries whose article id is missing
            // from artikli. Rows are further limited to this document, line and ulaz_izlaz 1, with
            // NUrbr 3 for example adding "prebaceno_na_rbr=3 AND ". ORDER BY A.id keeps the
            // display order stable.
            strSQL = "SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, (A.obiljezje) AS obiljezje, (A.datum) AS datum, (A.kolicina) AS kolicina, " +
                    "(S.interni_broj) AS interni_broj, (S.opis) AS opis_spremnik, (R.artikl) AS artikl_sifra, (R.naziv) AS artikl_naziv, " +
                    "(A.spremnik) AS spremnik, (R.jmj) AS jmj, (R.barkod) AS barcode, A.datum_proizvodnje AS datum_proizvodnje, A.skladiste " +
                    "FROM wm_dokumenti_stavke A " +
                    "LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                    "INNER JOIN artikli R ON R.id=A.artikl WHERE dokument_id = " + DatabaseUtils.sqlEscapeString(dokumentId) + " AND " +
                    "netis_kljuc = " + String.valueOf(kljucRobno) + " AND " +
                    "netis_stavka = " + String.valueOf(stavkaRobno) + " AND " +
                    artikl + "ulaz_izlaz IN (1) " +
                    "ORDER BY A.id ";
            Cursor cr = db.VratiPodatkeRaw(strSQL);

            double kolicina = 0;
            double suma = 0;

            // A fresh cursor sits before the first row, so moveToNext visits every row, starting
            // with the first.
            while(cr.moveToNext()) {
                try {
                    String id = cr.getString(cr.getColumnIndexOrThrow("id"));
                    String kljuc_ulaz = cr.getString(cr.getColumnIndexOrThrow("kljuc_ulaz"));
                    artikl = cr.getString(cr.getColumnIndexOrThrow("artikl"));
                    String obiljezje = cr.getString(cr.getColumnIndexOrThrow("obiljezje"));
                    kolicina = cr.getDouble(cr.getColumnIndexOrThrow("kolicina"));
                    // Each quantity is rounded to 3 decimals before it is added, so the sum is a
                    // sum of rounded values.
                    kolicina = funkcije.zaokruzi(kolicina, 3);
                    String datum = cr.getString(cr.getColumnIndexOrThrow("datum"));
                    String datum_proizvodnje = cr.getString(cr.getColumnIndexOrThrow("datum_proizvodnje"));
                    String interni_broj = cr.getString(cr.getColumnIndexOrThrow("interni_broj"));
                    String opis_spremnik = cr.getString(cr.getColumnIndexOrThrow("opis_spremnik"));
                    String artikl_sifra = cr.getString(cr.getColumnIndexOrThrow("artikl_sifra"));
                    String artikl_naziv = cr.getString(cr.getColumnIndexOrThrow("artikl_naziv"));
                    String spremnik = cr.getString(cr.getColumnIndexOrThrow("spremnik"));
                    String jmj = cr.getString(cr.getColumnIndexOrThrow("jmj"));
                    String barcode = cr.getString(cr.getColumnIndexOrThrow("barcode"));
                    int skladiste = cr.getInt(cr.getColumnIndexOrThrow("skladiste"));

                    // Replaces a null production date through ReplaceStringNull before the row is
                    // built.
                    datum_proizvodnje = funkcije.ReplaceStringNull(datum_proizvodnje);

                    stavke.add(new StavkaRow(id, kljuc_ulaz, spremnik, interni_broj, artikl_sifra, artikl_naziv, obiljezje, datum, datum_proizvodnje, 1, kolicina, opis_spremnik, jmj, barcode, 2, skladiste));
                    suma = suma + kolicina;
                } catch (Exception ex) {
                    String err = ex.getMessage();
                }
            }

            cr.close();

            adapter = new StavkaArrayAdapter(mcontext, R.layout.stavka_row, stavke);
            lista.setAdapter(adapter);

            // The shown total is the sum of the listed entries, rounded to 3 decimals.
            txtKolicinaDodatno.setText(String.valueOf(funkcije.zaokruzi(suma, 3)));

            // koliko još treba skenirati ?
            kolicinaZaUpis = trazenaKolicina - suma;
            // Example: a required 10 with 7.25 recorded leaves 2.75, while 12.5 recorded gives
            // -2.5, which is clamped to 0.
            if (kolicinaZaUpis<0)
                kolicinaZaUpis=0;
        }  catch (Exception ex) {
            // If the query itself fails, the list, the added total and kolicinaZaUpis keep their
            // previous values.
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
            db = null;
        }
    }

    /**
     * Sends an empty entry id so the host treats the request as a new entry; it is blocked by the
     * same readOnly gate as list taps.
     */
    private void NovaStavkaPredatnice() {
        if (readOnly) {
            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
            return;
        }

        String idStavka = "";
        mListener.onDetaljStavkaSelected(dokumentTip, dokumentId, idStavka, "", artiklSifra, kolicinaZaUpis, kljucRobno, stavkaRobno,
                NUkljuc, NUstavka, NUrbr, NaKljuc);
    }

    /**
     * The values travel in a fixed positional order, so callers and implementers must keep the
     * same parameter order.
     */
    public interface OnDetaljStavkaSelectedListener {
        void onDetaljStavkaSelected(int idTip, String idDoc, String idPrimka, String obiljezje, String artiklSifra, double kolicinaZaUpis, int kljucRobno, int stavkaRobno,
                                    int NUkljuc, int NUstavka, int NUrbr, int NaKljuc);
    }

    public void onDetaljStavkaSelected(int idTip, String idDoc, String idPrimka, String obiljezje, String artiklSifra, double kolicinaZaUpis, int kljucRobno, int stavkaRobno,
                                       int NUkljuc, int NUstavka, int NUrbr, int NaKljuc) {
        // Forwards only once onAttach has set the listener.
        if (mListener != null) {
            mListener.onDetaljStavkaSelected(idTip, idDoc, idPrimka, obiljezje, artiklSifra, kolicinaZaUpis, kljucRobno, stavkaRobno,
                    NUkljuc, NUstavka, NUrbr, NaKljuc);
        }
    }
}
