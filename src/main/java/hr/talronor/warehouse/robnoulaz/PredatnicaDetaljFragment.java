/*
 * Shows one locally stored warehouse document, loads its items from a server request, and lets the
 * user open an item, close the document or mark it deleted. onViewCreated picks the request key
 * from the document type and reads the header row from wm_dokumenti, which sets netis_kljuc and
 * readOnly. onResume then fetches the items on a worker thread. That thread writes the reply into
 * the shared field rez and posts to handler, which either parses the items (subtracting quantities
 * already recorded in wm_dokumenti_stavke) or shows a message. Closing and deleting change the
 * local status first, then push the change to the server through the same handler, which ends the
 * screen when the push reports success.
 */
package hr.talronor.warehouse.robnoulaz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.PrimkaServerStavkaArrayAdapter;
import hr.talronor.warehouse.PrimkaServerStavkaRow;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.NetisDokumentStavka;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * The host context must implement all three nested listener interfaces, otherwise onAttach throws.
 */
public class PredatnicaDetaljFragment extends BaseFragment {

    /**
     * Bundle keys under which newInstance stores the document type and id for onCreate to read
     * back.
     */
    private static final String TIP_IZLAZ = "dokumentTip";
    private static final String DOKUMENT_ID = "dokumentId";

    Context mcontext;
    TextView txtPredatnica, idPredatnicaTxt, txtDatum, txtNapomena;
    ListView lista;
    LinearLayout layoutNapomena;
    PrimkaServerStavkaArrayAdapter adapter;
    private OnStavkaSelectedListener mListener;
    private OnDocumentFinsihedListener mDFListener;
    private OnDocumentChangedListener mDChangedListener;
    /**
     * Shared by the item fetch and the server push: each start builds and shows a new dialog, and
     * the handler dismisses whichever one is current.
     */
    private AlertDialog progressDialog;
    String dokumentId = "";
    /**
     * Backs the list adapter and is rebuilt on every successful reply, so a list position is also
     * an index into this list.
     */
    ArrayList<PrimkaServerStavkaRow> stavke;
    /**
     * Written by the worker thread and read by the handler after the message arrives, so it always
     * holds the latest server reply or push message.
     */
    String rez = "";
    /**
     * Set true when a fetch starts and set false again in every handler branch except a successful
     * push, and at the end of parsing.
     */
    boolean trazimstavke = false;
    /**
     * Server key of the document taken from the header row; while it is 0, onResume does not ask
     * the server for items.
     */
    int netis_kljuc = 0;
    int dokumentTip = 0;
    private boolean readOnly, isTabletLayer;
    /**
     * Recomputed on each parse; for type 5 it blocks closing while any item has a nonzero
     * remaining quantity.
     */
    boolean imaOtvoreneStavke;
    /**
     * Default request code, replaced in onViewCreated for document types 2 and 5.
     */
    String searchKey = "#STPRMSKL";
    private Handler handler;


    /**
     * Creates a new instance of this fragment for the given document.
     *
     * @param dokumentTip tip dokumenta
     * @param dokumentId  id dokumenta
     * @return A new instance of fragment PredatnicaDetaljFragment.
     */
    public static PredatnicaDetaljFragment newInstance(int dokumentTip, String dokumentId) {
        // Arguments are stored in a Bundle rather than fields, so the framework can restore them
        // when it recreates the fragment.
        PredatnicaDetaljFragment fragment = new PredatnicaDetaljFragment();
        Bundle args = new Bundle();
        args.putInt(TIP_IZLAZ, dokumentTip);
        args.putString(DOKUMENT_ID, dokumentId);
        fragment.setArguments(args);
        return fragment;
    }

    public PredatnicaDetaljFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, dokumentTip stays 0 and dokumentId stays empty, and onResume then
        // finishes the screen.
        if (getArguments() != null) {
            dokumentTip = getArguments().getInt(TIP_IZLAZ);
            dokumentId = getArguments().getString(DOKUMENT_ID);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_predatnica_detalj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        // Runs on the thread that created it and receives both the fetch result (what 0) and the
        // push result (what from getTipRezultata).
        handler = new Handler() {
            @Override
            public void handleMessage(Message mesg) {
                // A reply that arrives after the fragment is detached is ignored, and the dialog
                // is not dismissed.
                if (!isAdded()) return;
                progressDialog.dismiss();
                // Only the push path can send a positive what; the fetch always sends 0, so its
                // reply is always routed through the prefix checks below.
                if (mesg != null && mesg.what > 0) {
                    Toast.makeText(mcontext, rez, Toast.LENGTH_SHORT).show();
                    FinishFragment();
                } else {
                    // A reply of "#" is treated as a failure to reach the server.
                    if (rez == "#") {
                        Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                        trazimstavke = false;
                    } else if (rez.startsWith("[") || rez.startsWith("{")) {
                        UcitajStavkeIzdatniceSaServera();
                    } else if (rez.startsWith("#OK")) {
                        Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                        trazimstavke = false;
                    } else {
                        Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                        trazimstavke = false;
                    }
                }
            }
        };

        txtPredatnica = view.findViewById(R.id.idPredatnica);
        idPredatnicaTxt = view.findViewById(R.id.idPredatnicaTxt);
        txtDatum = view.findViewById(R.id.idPredatnicaDatum);
        layoutNapomena = view.findViewById(R.id.layoutNapomena);
        txtNapomena = view.findViewById(R.id.txtNapomena);
        lista = view.findViewById(R.id.listPredatnicaStavke);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View itemView,
                                    int position, long id) {
                // Closed documents reject item selection before anything is read from the row.
                if (readOnly) {
                    Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Item selection is only forwarded when the containers setting is on; without it,
                // closing writes all items at once.
                if (!funkcije.pubPostavke.isKoristiSpremnike()) {
                    return;
                }

                // Valid because the adapter was built from stavke, so the clicked position matches
                // the list index.
                PrimkaServerStavkaRow it = stavke.get(position);
                // The visible columns are parsed back into numbers, so any non-numeric text in
                // them throws NumberFormatException.
                int kljuc = Integer.parseInt(((TextView) itemView.findViewById(R.id.colPrimkaServerStavkaKljuc)).getText().toString());
                int stavka = Integer.parseInt(((TextView) itemView.findViewById(R.id.colPrimkaServerStavkaStavka)).getText().toString());
                Double kolicina = Double.valueOf(((TextView) itemView.findViewById(R.id.colPrimkaServerStavkaKolicina)).getText().toString());
                String obiljezje = ((TextView) itemView.findViewById(R.id.colPrimkaServerStavkaObiljezje)).getText().toString();
                int artikl = Integer.parseInt(((TextView) itemView.findViewById(R.id.colPrimkaServerStavkaArtikl)).getText().toString());
                String artiklSifra = ((TextView) itemView.findViewById(R.id.colPrimkaServerStavkaArtiklSifra)).getText().toString();
                String artiklNaziv = ((TextView) itemView.findViewById(R.id.colPrimkaServerStavkaArtiklNaziv)).getText().toString();

                // These keys are not shown in the row views, so they come from the row object
                // itself.
                int nuKljuc = it.NUkljuc;
                int nuStavka = it.NUstavka;
                int nuRbr = it.NUrbr;
                int naKljuc = it.NaKljuc;
                mListener.onStavkaSelected(dokumentTip, dokumentId, kljuc, stavka, kolicina,
                        obiljezje, artikl, artiklSifra, artiklNaziv, nuKljuc, nuStavka, nuRbr, naKljuc);
            }
        });
        // Type 2 and type 5 documents use their own request codes; other types keep the default.
        if (dokumentTip == 2) {
            searchKey = "#NARDST";
        } else if (dokumentTip == 5) {
            searchKey = "#PREDST";
        }
        // Runs before onResume, so netis_kljuc is already known when the first fetch is decided.
        UcitajPredatnicu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        // Each of the three casts is checked separately, and the first missing interface ends
        // attach with a RuntimeException.
        if (context instanceof OnStavkaSelectedListener) {
            mListener = (OnStavkaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnStavkaSelectedListener");
        }
        if (context instanceof OnDocumentFinsihedListener) {
            mDFListener = (OnDocumentFinsihedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDocumentFinsihedListener");
        }
        if (context instanceof OnDocumentChangedListener) {
            mDChangedListener = (OnDocumentChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDocumentChangedListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_zahtjevnica_detalj, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Deletion is still offered for closed documents; only closing checks readOnly
                // here.
                PripremaBrisanjaPrimke();
                return true;
            case R.id.action_zavrseno:
                if (readOnly) {
                    Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
                    return true;
                }
                ZatvoriDokument();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        funkcije.hideSoftKeyboard(getActivity());
        // An empty id means there is no document to show, so the screen is ended at once.
        if (TextUtils.isEmpty(dokumentId)) {
            FinishFragment();
        }
        // Fetching on every resume refreshes the remaining quantities after the user returns from
        // the item screen.
        if (netis_kljuc > 0) {
            DohvatiStavkeSaServera(netis_kljuc);
        }
    }


    @Override
    public void onBackPressed() {
        // In two-pane mode the fragment lives inside its own activity, so back closes that
        // activity; otherwise one back-stack entry is popped.
        if (isTabletLayer) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Dismisses any open dialog, pops the back stack only when more than one entry exists, then
     * reports the finished document id to the host.
     */
    private void FinishFragment() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // With one entry or none, nothing is popped, and the host listener decides what to show
        // next.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        mDFListener.onDocumentFinsihedSelected(dokumentId);
    }

    private void UcitajPredatnicu() {
        txtPredatnica.setText("");
        txtDatum.setText("");
        // Reset first, so a missing header row or a read error leaves no server key and onResume
        // skips the fetch.
        netis_kljuc = 0;
        DatabaseHelper dh = new DatabaseHelper(mcontext);
        Cursor row = null;
        try {
            // The id goes through sqlTekst, so it is quoted and escaped rather than pasted into
            // the query raw.
            String sql = "SELECT * FROM wm_dokumenti A "
                    + " WHERE A.id=" + sqlTekst(dokumentId) + " ";
            row = dh.VratiPodatkeRaw(sql);
            if (row != null) {
                if (row.getCount() > 0) {
                    row.moveToFirst();
                    String brZahtjevnice = row.getString(row.getColumnIndexOrThrow("dokument_netis"));
                    String datZahtjevnice = row.getString(row.getColumnIndexOrThrow("datum_dokumenta"));
                    String napomena = row.getString(row.getColumnIndexOrThrow("ostalo"));
                    int status_dokumenta = row.getInt(row.getColumnIndexOrThrow("status_dokumenta"));
                    // Status 2 is the value ZatvaranjePrimke writes when closing, so a closed
                    // document opens read-only.
                    readOnly = (status_dokumenta == 2);
                    netis_kljuc = row.getInt(row.getColumnIndexOrThrow("netis_kljuc"));
                    row.getInt(row.getColumnIndexOrThrow("tip_dokumenta"));

                    txtPredatnica.setText(brZahtjevnice);
                    txtDatum.setText(datZahtjevnice);
                    // The note text is only replaced when it is non-empty; the note layout is then
                    // hidden for an empty or null note.
                    if (napomena != null && !napomena.equals("")) {
                        txtNapomena.setText(napomena);
                    }
                    funkcije.showView(layoutNapomena, !TextUtils.isEmpty(napomena));
                }
            }
        } catch (Exception e) {
            // Any read error only shows a toast; the finally block still closes the cursor and the
            // helper.
            Toast.makeText(mcontext, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (row != null) {
                row.close();
            }
            dh.close();
        }
    }

    /**
     * Clears rez before starting, so a stale reply cannot be parsed while the new request runs.
     */
    private void DohvatiStavkeSaServera(final int netis_kljuc) {
        trazimstavke = true;
        rez = "";
        final Runnable runnable = new Runnable() {
            public void run() {
                RequestServer rs = new RequestServer();
                // Runs off the UI thread; the result reaches the UI only through the handler
                // message sent next.
                rez = rs.posaljiZahtjev(searchKey, String.valueOf(netis_kljuc));
                handler.sendEmptyMessage(0);
            }
        };
        // The dialog can be cancelled by the user, but the request keeps running and the handler
        // still processes its reply.
        progressDialog = new SpotsDialog.Builder()
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Učitavanje stavaka sa servera ...")
                .build();
        progressDialog.show();
        new Thread(runnable).start();
    }

    private void UcitajStavkeIzdatniceSaServera() {
        // A new empty list is created before any check, so a failed reply leaves an empty list
        // instead of the previous items.
        stavke = new ArrayList<PrimkaServerStavkaRow>();
        imaOtvoreneStavke = false;
        if (rez != "" && (rez.startsWith("[") || rez.startsWith("{"))) {
            DatabaseHelper dh = new DatabaseHelper(mcontext);
            try {
                Gson gson = new Gson();
                NetisDokumentPrijenos it = gson.fromJson(rez, NetisDokumentPrijenos.class);
                // A flag of 1 means the items are present, -1 carries an error text, and any other
                // value means there are no items.
                if (it.getUspjesno() == 1) {
                    for (NetisDokumentStavka row : it.getNetisStavke()) {
                        double kolicina = row.getKolicina();
                        double kolicina_obiljezje = row.getKolicinaObiljezje();
                        // The marked quantity is used unless it is zero while the plain quantity
                        // is not: plain 10 and marked 0 give 10, plain 10 and marked 4 give 4,
                        // both 0 give 0.
                        double kolicinaZaPrimku = (kolicina_obiljezje == 0.0 && kolicina != 0.0) ? kolicina : kolicina_obiljezje;
                        String uvjet = "";
                        // For a marked item, only local rows with the same marking are counted;
                        // quotes inside the marking are doubled for SQL.
                        if (!funkcije.ReplaceStringNull(row.getObiljezje()).matches("")) {
                            uvjet = "obiljezje = '" + row.getObiljezje().replace("'", "''") + "' AND ";
                        }
                        // For type 5, this replaces the marking condition entirely, so local rows
                        // are matched by their transfer ordinal instead.
                        if (dokumentTip == 5) {
                            uvjet = "prebaceno_na_rbr=" + row.getUlazRbr() + " AND ";
                        }
                        double preneseno = 0.00;
                        double kolicinaZaEvidentiranje = kolicinaZaPrimku;
                        try {
                            // Only entry rows (ulaz_izlaz 1) are summed; when no local row
                            // matches, the cursor is empty and preneseno stays 0.
                            String upit = "SELECT SUM(kolicina) AS kolicina FROM wm_dokumenti_stavke "
                                    + "WHERE dokument_id = " + sqlTekst(dokumentId) + " AND netis_kljuc = " + String.valueOf(row.getKljuc())
                                    + " AND netis_stavka = " + String.valueOf(row.getStavka())
                                    + " AND " + uvjet + "ulaz_izlaz IN (1) GROUP BY netis_kljuc,netis_stavka";
                            Cursor crs = dh.VratiPodatkeRaw(upit);
                            if (crs.getCount() > 0) {
                                // već evidentirana količina za ovu stavku
                                crs.moveToFirst();
                                preneseno = crs.getDouble(crs.getColumnIndexOrThrow("kolicina"));
                                // Type 5 keeps negative remainders, so ordered 10 with 12 recorded
                                // gives -2; other types clamp this to 0.
                                if (dokumentTip == 5) {
                                    kolicinaZaPrimku = kolicinaZaEvidentiranje - preneseno;// kod predatnice se zadržava i negativna razlika
                                } else {
                                    kolicinaZaPrimku = Math.max((kolicinaZaEvidentiranje - preneseno), 0.00);
                                }
                            }
                            crs.close();
                        } catch (Exception e) {
                            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
                        }
                        // Type 5 counts any nonzero remainder, positive or negative, as open;
                        // other types count only positive remainders.
                        if (dokumentTip == 5) {
                            if (Math.abs(kolicinaZaPrimku) > 0) {
                                imaOtvoreneStavke = true;
                            }
                        } else {
                            if (kolicinaZaPrimku > 0) {
                                imaOtvoreneStavke = true;
                            }
                        }
                        // Both quantity arguments get the full server quantity, not the remainder;
                        // the recorded amount travels separately as preneseno.
                        stavke.add(new PrimkaServerStavkaRow(row.getKljuc(), row.getStavka(),
                                row.getGodina(), row.getDogadjaj(), row.getBrDok(), row.getDatDok(), row.getOpis(), row.getArtikl(), row.getArtiklSifra(),
                                row.getNazivArtikla(), row.getJm(), row.getObiljezje(), row.getSkladiste(), "", kolicinaZaEvidentiranje, kolicinaZaEvidentiranje,
                                row.getDatProizvodnje(), preneseno, row.getKljuc(), row.getStavka(), row.getUlazRbr(), row.getNaKljuc(), row.getNaStavka()));
                    }

                } else if (it.getUspjesno() == -1) {
                    Toast.makeText(mcontext, "PROBLEM: " + it.getGreska(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mcontext, "Nema stavaka za skladištenje artikala.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
            } finally {
                // The adapter is always rebuilt, even after an error, and shows whatever items
                // were collected before the failure.
                dh.close();
                adapter = new PrimkaServerStavkaArrayAdapter(mcontext, R.layout.primka_server_stavka_row,
                        stavke);
                lista.setAdapter(adapter);
            }
        } else {
            Toast.makeText(mcontext, "Nema artikala!", Toast.LENGTH_LONG).show();
        }
        // Reached on every path, including replies that are not JSON, so the fetch flag is always
        // cleared after parsing.
        trazimstavke = false;
    }

    /**
     * Only type 5 documents are checked for open items; every other type counts as closable here.
     */
    private boolean PrimkaNaNuli() {
        if (dokumentTip == 5) { // predatnica se smije zatvoriti tek kad nema otvorenih stavaka
            return !imaOtvoreneStavke;
        }
        return true;
    }

    private void ZatvoriDokument() {
        // Closing requires a document id and at least one loaded item, so it cannot run before a
        // successful fetch.
        if (TextUtils.isEmpty(dokumentId) || stavke == null || stavke.size() == 0) {
            Toast.makeText(mcontext, "Ne možete zatvarati dokument koji nema stavaka.", Toast.LENGTH_LONG).show();
        } else {

            // The balance check applies only when containers are used, because otherwise the items
            // are written in full while closing.
            if (funkcije.pubPostavke.isKoristiSpremnike() && !PrimkaNaNuli()) {
                Toast.makeText(mcontext, "Ne možete zatvarati predatnicu za koju nije uskladištena točna količina za " +
                        "skladištenje.", Toast.LENGTH_LONG).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            builder.setTitle("Zatvaranje dokumenta");
            builder.setMessage("Dokument je gotov i želite ga zatvoriti? \n");
            // The positive button only dismisses; closing runs from the negative button.
            builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("Da, zatvori", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    ZatvaranjePrimke();
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    private void ZatvaranjePrimke() {
        // Re-checked here because the dialog could be confirmed after another path has already
        // closed the document.
        if (readOnly) {
            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
            return;
        }
        // Without containers, all items are written locally before the status changes, and a
        // failed write stops the close.
        if (!funkcije.pubPostavke.isKoristiSpremnike()) {
            if (stavke.size() == 0) {
                Toast.makeText(mcontext, "Nema pripremljenih stavaka za primku.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                boolean ub = DodajOdmahSveStavke();
                if (!ub) {
                    return;
                }
            }
        }
        DatabaseHelper dh = new DatabaseHelper(mcontext);
        try {
            // Status 2 marks the document closed, and clearing the transfer flag marks it as not
            // yet sent to the server.
            String upit = "UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=0, korisnik=" + sqlTekst(funkcije.pubKorisnik) + " WHERE id=" + sqlTekst(dokumentId) + " ";
            dh.IzvrsiUpitNoRet(upit);
            // Set right after the update, so later item taps and close attempts are refused even
            // if the push fails.
            readOnly = true;
            Toast.makeText(mcontext, "Primka je zatvorena!", Toast.LENGTH_SHORT).show();
            // The push runs only after the local update succeeds; an exception in the update skips
            // it.
            SaljiPodatkeNaServer("hr.talronor.warehouse.action.IZDATNICESYNC");
        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dh.close();
        }
    }

    /**
     * Replaces every local line of this document with one entry row per loaded item and returns
     * false if any step throws.
     */
    private boolean DodajOdmahSveStavke() {
        boolean rezultat = true;
        DatabaseHelper dh = new DatabaseHelper(mcontext);
        try {
            // One batch id and one timestamp are shared by all rows written in this call.
            String kljuc_ulaz = UUID.randomUUID().toString();
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // Existing lines are removed first, so repeated closing attempts do not add quantities
            // twice.
            String upit = "DELETE FROM wm_dokumenti_stavke WHERE dokument_id=" + sqlTekst(dokumentId) + " ";
            dh.IzvrsiUpitNoRet(upit);
            for (PrimkaServerStavkaRow row : stavke) {
                String unosUUID = UUID.randomUUID().toString();
                // Rows are written with ulaz_izlaz 1, the same value the fetch query sums, so
                // later fetches count these quantities as recorded.
                dh.ZapisiPodatke("wm_dokumenti_stavke",
                        new String[]{"id", "kljuc_ulaz", "Spremnik", "obiljezje", "datum", "artikl", "kolicina",
                                "ulaz_izlaz", "dat_uno", "netis_kljuc", "netis_stavka", "preneseno", "datum_proizvodnje",
                                "dokument_id", "korisnik", "prebaceno_na_rbr"},
                        new String[]{unosUUID, kljuc_ulaz, "", row.Obiljezje, timeStamp, String.valueOf(row.artikl),
                                String.valueOf(row.kolicina), "1", timeStamp, String.valueOf(row.NUkljuc),
                                String.valueOf(row.NUstavka), "0", "", funkcije.ReplaceStringNull(dokumentId),
                                funkcije.pubKorisnik, String.valueOf(row.NUrbr)});
            }
        } catch (Exception ex) {
            rezultat = false;
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dh.close();
        }
        return rezultat;
    }

    private void PripremaBrisanjaPrimke() {
        // Deletion needs an id and loaded items; an empty or failed fetch blocks it.
        if (TextUtils.isEmpty(dokumentId) || stavke == null || stavke.size() == 0) {
            Toast.makeText(mcontext, "Nepostojeća predatnica ili predatnica nema stavaka za brisanje.", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("Brisanje primke");
        builder.setMessage("Želite obrisati primku? \n");
        builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                ObrisiPrimku();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void ObrisiPrimku() {
        DatabaseHelper dh = new DatabaseHelper(mcontext);
        try {
            // Deletion only sets status 7 on the header row; the item rows are left in place.
            String upit = "UPDATE wm_dokumenti SET status_dokumenta=7 WHERE id=" + sqlTekst(dokumentId) + " ";
            dh.IzvrsiUpitNoRet(upit);
            Toast.makeText(mcontext, "Primka je obrisana!", Toast.LENGTH_SHORT).show();
            SaljiPodatkeNaServer("hr.talronor.warehouse.action.IZDATNICEDELETE");
        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dh.close();
        }
    }

    /**
     * Sends nothing without a network connection; the local status change is kept and only a toast
     * is shown.
     */
    private void SaljiPodatkeNaServer(final String action) {
        if (InternetChecker.isNetworkAvaliable(mcontext)) {
            final Runnable runnable = new Runnable() {
                public void run() {
                    IzlazUlazAkcije iua = new IzlazUlazAkcije(mcontext);
                    // The action text selects which sync call runs; an unmatched action runs
                    // neither call but still reports the object's message and result type.
                    if (action == "hr.talronor.warehouse.action.IZDATNICESYNC") {
                        iua.SyncDocumentsToNetis();
                    } else if (action == "hr.talronor.warehouse.action.IZDATNICEDELETE") {
                        iua.SyncDeleteIzdatnica();
                    }
                    rez = iua.getPoruka();
                    // A positive result type makes the handler show the message and finish the
                    // screen; zero or less sends the message through the prefix checks.
                    handler.sendEmptyMessage(iua.getTipRezultata());
                }
            };
            progressDialog = new SpotsDialog.Builder()
                    .setContext(mcontext)
                    .setCancelable(true)
                    .setMessage("Slanje i zapis podataka na serveru ...")
                    .build();
            progressDialog.show();
            new Thread(runnable).start();
        } else {
            Toast.makeText(mcontext, "Nema konekcije prema internetu. Podaci nisu prenešeni na server.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Forwards to the host listener set in onAttach; nothing happens when no listener has been
     * set.
     */
    public void onStavkaSelected(int dokumentTip, String dokumentId, int kljuc, int stavka, double kolicina,
                                 String obiljezje, int artikl, String sifraArtikla, String naziv,
                                 int nuKljuc, int nuStavka, int nuRbr, int naKljuc) {
        if (mListener != null) {
            mListener.onStavkaSelected(dokumentTip, dokumentId, kljuc, stavka, kolicina,
                    obiljezje, artikl, sifraArtikla, naziv, nuKljuc, nuStavka, nuRbr, naKljuc);
        }
    }

    /**
     * Passes the finished document id on to the host when the listener is set.
     */
    public void onDocumentFinsihedSelected(String id) {
        if (mDFListener != null) {
            mDFListener.onDocumentFinsihedSelected(id);
        }
    }

    /**
     * Passes the changed document id on to the host when the listener is set.
     */
    public void onDocumentChanged(String id) {
        if (mDChangedListener != null) {
            mDChangedListener.onDocumentChanged(id);
        }
    }

    /**
     * Turns any value into a quoted SQL literal with inner quotes doubled, so O'Neil becomes
     * 'O''Neil'; a null value becomes the text null, quoted.
     */
    private static String sqlTekst(Object vrijednost) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(vrijednost));
    }

    /**
     * Receives the item keys and the values shown in the row so the host can open that item for
     * entry.
     */
    public interface OnStavkaSelectedListener {
        void onStavkaSelected(int dokumentTip, String dokumentId, int kljuc, int stavka, double kolicina,
                              String obiljezje, int artikl, String sifraArtikla, String naziv,
                              int nuKljuc, int nuStavka, int nuRbr, int naKljuc);
    }

    /**
     * Told the document id when this screen ends, whether through FinishFragment or a forwarded
     * call.
     */
    public interface OnDocumentFinsihedListener {
        void onDocumentFinsihedSelected(String id);

    }

    /**
     * Receives the id of a document whose contents changed.
     */
    public interface OnDocumentChangedListener {
        void onDocumentChanged(String id);

    }

}
