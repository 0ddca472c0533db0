/*
 * Shows the records stored locally for one production-order operation and reports the user's
 * choice to the host activity. The operation arrives through newInstance arguments or through
 * StartUcitavanjeIzvrsenja, and ucitajIzvrsenja then reads the matching rows from
 * nalozi_oper_izvrseno. It builds two lists from the same values: one feeds the ListView adapter,
 * and the other is attached to operacija so that click handlers can look records up. A list tap or
 * btnNovi sends a newly built ProNalogOperacija, plus the matched record or null, to the host
 * through OnIzvrsenoSelectedListener, which onAttach requires.
 */
package hr.talronor.warehouse.proizvodnja;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.klase.ProNalogOperacija;
import hr.talronor.warehouse.klase.ProNalogOperacijaIzvrseno;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

public class PNFragmentIzvrsenje extends Fragment {

    private boolean isTabletLayer;


    TextView headerIzvrsenjeTxt;
    RelativeLayout rlButtons;
    Button btnNovi;

    ListView lista;
    /**
     * Display rows for the adapter, kept in the same order as operacija.getIzvrseno(). Both lists
     * are rebuilt together on every load.
     */
    ArrayList<ProNalogIzvrsenoRow> izvrseno;
    ProNalogIzvrsenoArrayAdapter adapter;

    private Context context;


    private static final String ARG_PARAM1 = "param1";

    private static final String FDATA = "fdata";

    /**
     * Operation whose records are shown. Both click handlers return early while it is null, so
     * nothing is reported before a load.
     */
    private ProNalogOperacija operacija;

    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private OnIzvrsenoSelectedListener mListener;


    /**
     * Stores the operation as a Serializable argument so that onCreate can restore it when the
     * framework recreates the fragment.
     */
    public static PNFragmentIzvrsenje newInstance(ProNalogOperacija pNalog) {
        PNFragmentIzvrsenje fragment = new PNFragmentIzvrsenje();
        Bundle args = new Bundle();
        args.putSerializable(FDATA, pNalog);
        fragment.setArguments(args);
        return fragment;
    }

    public PNFragmentIzvrsenje() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            operacija = (ProNalogOperacija) getArguments().getSerializable(FDATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pnfragment_izvrsenje, container, false);

        context = getActivity();

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        headerIzvrsenjeTxt = view.findViewById(R.id.headerIzvrsenjeTxt);
        rlButtons = view.findViewById(R.id.rlButtons);

        btnNovi = view.findViewById(R.id.btnNovi);

        btnNovi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(operacija == null ) return;

                // Copies only the three identifying fields and sends a null record. A list tap
                // also copies the article and operation names and sends the matched record.
                ProNalogOperacija pr = new ProNalogOperacija();
                pr.setKljuc(operacija.getKljuc());
                pr.setStavka(operacija.getStavka());
                pr.setRbrOperacije(operacija.getRbrOperacije());

                mListener.onIzvrsenoSelected(pr, null);


            }
        });

        lista = view.findViewById(R.id.listaIzvrseno);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {


                if(operacija == null ) return;


                // The guid is read back from the row's colGuid view, which the adapter filled,
                // rather than looked up by position.
                String pKljuc = ((TextView) itemView.findViewById(R.id.colGuid)).getText().toString();

                if (TextUtils.isEmpty(pKljuc)) return;

                // potražiti odabranu operaciju i otvoriti

                for (ProNalogOperacijaIzvrseno item : operacija.getIzvrseno()) {
                    // Both guids are upper-cased, so the match ignores case. The first matching
                    // record wins and the loop stops.
                    if (item.getOperacijaGuid().toUpperCase().equals(pKljuc.toUpperCase())) {

                        // The listener receives a new object holding copied fields, not operacija
                        // itself.
                        ProNalogOperacija pr = new ProNalogOperacija();

                        pr.setKljuc(operacija.getKljuc());
                        pr.setStavka(operacija.getStavka());
                        pr.setRbrOperacije(operacija.getRbrOperacije());
                        pr.setArtikl(operacija.getArtikl());
                        pr.setArtiklNaziv(operacija.getArtiklNaziv());
                        pr.setOperacija(operacija.getOperacija());
                        pr.setNazivOperacije(operacija.getNazivOperacije());

                        mListener.onIzvrsenoSelected(pr, item);
                        break;

                    }
                }

            }
        });


        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading runs only when an operation was supplied. The title adjustment runs either way,
        // so the entry-only setting applies even to an empty screen.
        if(operacija != null)
            ucitajIzvrsenja();

        podesiNaslovVrstaUnosa();

    }

    /**
     * Host-facing entry point for switching to another operation. Call it only after onCreateView
     * has run, because it writes to the views and context assigned there.
     */
    public void StartUcitavanjeIzvrsenja(ProNalogOperacija pPNalog ) {
        operacija = pPNalog;
        if(operacija != null)
            ucitajIzvrsenja();

        podesiNaslovVrstaUnosa();

    }

    private void podesiNaslovVrstaUnosa() {

        // This runs after ucitajIzvrsenja in both callers, so when the setting is on, this fixed
        // header replaces the per-operation header that the load just wrote.
        if( funkcije.pubPostavke.getPRNSamoUnosIzvsenja()) {
            rlButtons.setVisibility(View.GONE);

            headerIzvrsenjeTxt.setTextSize(20f);
            headerIzvrsenjeTxt.setText("ODABERITE OPERACIJU ZA UNOS IZVRŠENJA.");

        }

    }

    private void ucitajIzvrsenja() {

        DatabaseHelper db;
        Cursor cursor;

        // A new list on each call means a reload replaces the rows instead of appending to them.
        izvrseno = new ArrayList<ProNalogIzvrsenoRow>();

        // For example, stavka 3 with operation A1 named X gives "Izvršenje za:\n stavka:
        // 3\noperacija: A1 X".
        String header = String.format("Izvršenje za:\n stavka: %s\noperacija: %s %s",
                operacija.getStavka(),operacija.getOperacija(),operacija.getNazivOperacije());
        headerIzvrsenjeTxt.setText(header);

        db = new DatabaseHelper(context);

        ArrayList<ProNalogOperacijaIzvrseno> listaZaOperaciju = new ArrayList<ProNalogOperacijaIzvrseno>();
        // The list is attached before the query runs, so if reading fails partway, operacija keeps
        // whatever rows were added before the failure.
        operacija.setIzvrseno(listaZaOperaciju);

        try {
            // Filters on the three values that identify one operation: kljuc, stavka and
            // rbr_operacija.
            String query = "SELECT * FROM nalozi_oper_izvrseno WHERE kljuc=" + operacija.getKljuc() + " AND stavka=" + operacija.getStavka() +
                    " AND rbr_operacija=" + operacija.getRbrOperacije() + "; ";

            cursor = db.VratiPodatkeRaw(query);

            while (cursor.moveToNext()) {

                // getColumnIndexOrThrow throws if a column is missing, and the catch below turns
                // that into a toast.
                String operacija_guid = cursor.getString(cursor.getColumnIndexOrThrow("guid_operacija"));

                int rbr = cursor.getInt(cursor.getColumnIndexOrThrow("rbr"));
                int kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                int stavka = cursor.getInt(cursor.getColumnIndexOrThrow("stavka"));
                int rbr_operacija = cursor.getInt(cursor.getColumnIndexOrThrow("rbr_operacija"));

                String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum")); //datetime
                String kor_sif = cursor.getString(cursor.getColumnIndexOrThrow("kor_sif"));
                String korsifpromjena = cursor.getString(cursor.getColumnIndexOrThrow("korsifpromjena"));

                double kolicinaunos = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicinaunos"));
                double kolicinaskart = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicinaskart"));
                double kolicinajos = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicinajos"));
                double kolicinaost = cursor.getDouble(cursor.getColumnIndexOrThrow("kolicinaost"));

                int vrijeme_minute = cursor.getInt(cursor.getColumnIndexOrThrow("vrijeme_minute"));
                int trajanjePrekid = cursor.getInt(cursor.getColumnIndexOrThrow("trajanje_prekid"));

                // Only napomena, smjena, tip_prekid, pozicija and jmj pass through
                // ReplaceStringNull. The other text columns stay exactly as Cursor.getString
                // returns them, which is null for SQL NULL.
                String napomena = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("napomena")));

                String vrijemeod = cursor.getString(cursor.getColumnIndexOrThrow("vrijemeod"));
                String vrijemedo = cursor.getString(cursor.getColumnIndexOrThrow("vrijemedo"));

                String smjena = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("smjena")));
                String tipPrekid = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("tip_prekid")));
                String pozicija = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("pozicija")));

                String jmj = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("jmj")));
                double faktor = cursor.getDouble(cursor.getColumnIndexOrThrow("faktor"));
                String dat_uno = cursor.getString(cursor.getColumnIndexOrThrow("dat_uno"));
                int statusdoc = cursor.getInt(cursor.getColumnIndexOrThrow("statusdoc"));
                String slika = "";


                // The display row takes one extra argument, slika, which is always the empty
                // string here.
                izvrseno.add(new ProNalogIzvrsenoRow(rbr, kljuc, stavka, rbr_operacija,
                        datum, smjena, pozicija, kolicinaost, kolicinaunos, kolicinajos, kolicinaskart, jmj, faktor,
                        trajanjePrekid, tipPrekid, kor_sif, dat_uno, vrijemeod, vrijemedo,
                        korsifpromjena, vrijeme_minute, napomena, operacija_guid, statusdoc, slika));


                listaZaOperaciju.add(new ProNalogOperacijaIzvrseno(rbr, kljuc, stavka, rbr_operacija,
                        datum, smjena, pozicija, kolicinaost, kolicinaunos, kolicinajos, kolicinaskart, jmj, faktor,
                        trajanjePrekid, tipPrekid, kor_sif, dat_uno, vrijemeod, vrijemedo,
                        korsifpromjena, vrijeme_minute, napomena, operacija_guid, statusdoc));


            }
            cursor.close();

            operacija.setIzvrseno(listaZaOperaciju);

        } catch (Exception ex){
            // Any failure is shown as a short toast instead of being thrown, and the screen
            // continues with the rows read so far.
            Toast.makeText(context, "PROBLEM: " + ex.toString(), Toast.LENGTH_SHORT).show();
        }finally {
            db.close();
        }

        // Runs after the try block, so the list is refreshed even when loading failed.
        OsvjeziListu();
    }

    /**
     * Binds a new adapter each time instead of notifying the old one. The null guard keeps the
     * adapter from receiving a null list.
     */
    private void OsvjeziListu() {

        if (izvrseno == null)
            izvrseno = new ArrayList<ProNalogIzvrsenoRow>();

        adapter = new ProNalogIzvrsenoArrayAdapter( context , R.layout.pronalog_izvrseno_red, izvrseno);
        lista.setAdapter(adapter);

    }

    /**
     * Forwards to the host only while it is attached, unlike the two click handlers, which call
     * mListener directly.
     */
    public void onIzvrsenoSelected(ProNalogOperacija pNalog, ProNalogOperacijaIzvrseno pIzv ) {
        if (mListener != null) {
            mListener.onIzvrsenoSelected(pNalog, pIzv);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnIzvrsenoSelectedListener, otherwise attaching fails
        // with a RuntimeException.
        if (context instanceof PNFragmentIzvrsenje.OnIzvrsenoSelectedListener) {
            mListener = (PNFragmentIzvrsenje.OnIzvrsenoSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnIzvrsenoSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnIzvrsenoSelectedListener {

        void onIzvrsenoSelected(ProNalogOperacija pNalog, ProNalogOperacijaIzvrseno pIzv );
    }


}
