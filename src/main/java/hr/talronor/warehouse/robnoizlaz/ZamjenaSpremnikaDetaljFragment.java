/*
 * Shows one warehouse document from the local database and lets the user work on it. The document
 * has a header with number, date, note and company, plus item lines that each pair a container
 * with a new container. The user can add or open lines, edit the header through a filter dialog,
 * close the document or delete it. Header and items are read with raw SQL through DatabaseHelper;
 * each operation opens its own helper and closes it in a finally block. The readOnly flag is
 * derived from status_dokumenta when the header loads and blocks the editing actions. Writes set
 * status_dokumenta to 1 on edit, 2 on close and 7 on delete, then start SyncIntentService with a
 * Messenger so replies return to onReceiveResult as toasts.
 */
package hr.talronor.warehouse.robnoizlaz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.StavkaArrayAdapter;
import hr.talronor.warehouse.StavkaRow;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.PoduzeceItem;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements SyncMessageHandler.AppReceiver so the sync service started after each write can
 * report back through onReceiveResult.
 */
public class ZamjenaSpremnikaDetaljFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {

    /**
     * Bundle keys under which newInstance stores the document id and type and onCreate reads them
     * back.
     */
    private static final String ARG_DOKGUID = "paramguid";
    private static final String ARG_DOKTYPE = "param_type";

    /**
     * Set in onAttach from the host context; onAttach throws unless the host implements all three
     * interfaces, so after attach these are non-null.
     */
    private ZamjenaSpremnikaDetaljFragment.OnStavkaSelectedListener mListener;
    private ZamjenaSpremnikaDetaljFragment.OnDocumentFinsihedListener mDFListener;
    private ZamjenaSpremnikaDetaljFragment.OnDocumentChangedListener mDChangedListener;

    /**
     * Recreated on every items reload and bound to lista, never updated in place.
     */
    StavkaArrayAdapter adapter;
    /**
     * Rebuilt by UcitajStavkeDokumenta; ZatvoriDokument uses its size to refuse closing a document
     * without item lines.
     */
    ArrayList<StavkaRow> stavke;

    /**
     * Host context stored in onAttach; used for toasts, dialogs, DatabaseHelper and starting the
     * sync service.
     */
    Context mcontext;
    /**
     * An empty string means no document is open; onResume and LoadDokumentDetalj skip loading
     * items while it is empty.
     */
    String dokumentId = "";
    int dokumentTip = 0;

    /**
     * Company and organisational unit of the open document, refreshed by UcitajDokument,
     * UcitajVrijednostiUFilter and UpdateDokument.
     */
    int poduzece = 0, ojedinica = 0;
    /**
     * True when the loaded document has status_dokumenta 2; the add button, item clicks,
     * UpdateDokument, closing and deleting all check it before doing anything.
     */
    boolean readOnly = false;
    /**
     * Read from the twoPaneMode resource; decides whether back finishes the whole activity or pops
     * one back-stack entry.
     */
    private boolean isTabletLayer;

    TextView txtZSpremnika, txtDatum, txtPoduzece, txtNapomena;
    ListView lista;
    LinearLayout layoutNapomena;

    public ZamjenaSpremnikaDetaljFragment() {
        // Required empty public constructor
    }

    /**
     * Use this instead of the constructor so the id and type travel in the arguments Bundle, which
     * the framework keeps when it re-creates the fragment.
     */
    public static ZamjenaSpremnikaDetaljFragment newInstance(String guid, int type) {
        ZamjenaSpremnikaDetaljFragment fragment = new ZamjenaSpremnikaDetaljFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DOKGUID, guid);
        args.putInt(ARG_DOKTYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: an empty id and type 0, so no items are
        // loaded.
        if (getArguments() != null) {
            dokumentId = getArguments().getString(ARG_DOKGUID);
            dokumentTip = getArguments().getInt(ARG_DOKTYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zamjena_spremnika_detalj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the header is loaded at the end of this method; the item list is filled in
        // onResume, which the lifecycle runs afterwards.
        super.onViewCreated(view, savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the close, settings and delete
        // actions.
        setHasOptionsMenu(true);
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        //
        txtZSpremnika = view.findViewById(R.id.idZSpremnika);
        txtDatum = view.findViewById(R.id.idZSpremnikaDatum);
        txtPoduzece = view.findViewById(R.id.txtPoduzece);
        layoutNapomena = view.findViewById(R.id.layoutNapomena);
        txtNapomena = view.findViewById(R.id.txtNapomena);
        //
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_add_white_24dp);
        // Adding a line goes through NovaStavkaDokumenta; on a closed document a toast is shown
        // instead.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!readOnly) {
                    NovaStavkaDokumenta();
                } else
                    Toast.makeText(mcontext, "Ne možete dodavati nove stavke na dokument koji je zatvoren.", Toast.LENGTH_SHORT).show();
            }
        });
        //
        lista = view.findViewById(R.id.listZSpremnikaStavke);
        // Opening an existing line passes its id to the host; NovaStavkaDokumenta makes the same
        // callback with an empty item id.
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!readOnly) {
                    // The item id is taken from the row's colStavkaID view rather than from
                    // stavke; the host receives it with empty barcode and location and quantity 0.
                    TextView stavkaID = view.findViewById(R.id.colStavkaID);
                    String sID = stavkaID.getText().toString();
                    //
                    mListener.onStavkaSelected(dokumentTip, dokumentId, sID, "", "", 0);
                } else
                    Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
            }
        });
        //
        UcitajDokument();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        // Each of the three checks throws RuntimeException when the host lacks the interface, so a
        // host activity must implement all three.
        if (context instanceof ZamjenaSpremnikaDetaljFragment.OnStavkaSelectedListener) {
            mListener = (ZamjenaSpremnikaDetaljFragment.OnStavkaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnStavkaSelectedListener");
        }
        if (context instanceof ZamjenaSpremnikaDetaljFragment.OnDocumentFinsihedListener) {
            mDFListener = (ZamjenaSpremnikaDetaljFragment.OnDocumentFinsihedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDocumentFinsihedListener");
        }
        if (context instanceof ZamjenaSpremnikaDetaljFragment.OnDocumentChangedListener) {
            mDChangedListener = (ZamjenaSpremnikaDetaljFragment.OnDocumentChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDocumentChangedListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_zamjenaspremnika_detalj, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Maps the three menu actions to close, header edit and delete; any other id goes to the
        // superclass.
        switch (item.getItemId()) {

            case R.id.action_zavrseno:
                ZatvoriDokument();
                return true;

            case R.id.action_general_setting:
                PromjenaOpcenitihPodataka();
                return true;

            case R.id.action_delete:
                PripremaBrisanjaDokumenta();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        funkcije.hideSoftKeyboard(getActivity());
        // Items are reloaded on every resume, so changes made while this fragment was in the
        // background appear when it returns.
        if (!dokumentId.equals("")) {
            UcitajStavkeDokumenta();
        }
    }

    /**
     * Opens FilterDialogFragment in its entry mode, passing the document id and the current header
     * values serialized with Gson, so the dialog starts pre-filled. Unlike the other edit actions
     * it does not check readOnly; UpdateDokument does that check when values are written.
     */
    private void PromjenaOpcenitihPodataka() {

        FilterDialogFragment fdf = new FilterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filterIZVOR", String.valueOf(FilterAnotation.ZAMJSPREMNIKA) + ".entry");
        bundle.putString("entryDocId", dokumentId);//prosljedjujemo id dokumenta
        //
        FilterItem filterItem = UcitajVrijednostiUFilter();
        //
        bundle.putString("entryDocFILTER", new Gson().toJson(filterItem));//prosljedjujemo filter
        //
        fdf.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // A dialog already shown under the same tag is removed in the same transaction, so only
        // one copy is open.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        //
        fdf.show(ft, "filterdialog");
    }

    /**
     * Builds a FilterItem with the header fields made visible and auto-save off, then copies the
     * document row's values into it. As a side effect it refreshes the poduzece and ojedinica
     * fields.
     */
    private FilterItem UcitajVrijednostiUFilter() {
        //ucitajmo podatke u filter itmem
        FilterItem filterItem = new FilterItem();
        filterItem.setFilterSeKoristi(true);
        filterItem.setOdDatumaVisible(true);
        filterItem.setTraziTekstVisible(true);
        filterItem.setPoduzeceVisible(true);
        filterItem.setRadnikSifraVisible(true);
        filterItem.setMjestoTroskaVisible(true);
        filterItem.setPozicijaTroskaVisible(true);
        filterItem.setAutoSave(false);
        //
        DatabaseHelper db = new DatabaseHelper(mcontext);
        Cursor registri = null;
        try {
            //ovo slozi prema dokumentu koji je otvoren
            registri = db.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A " +
                    " WHERE A.id='" + dokumentId + "' ");
            if (registri != null) {
                // Only the first row of the result is read.
                registri.moveToFirst();
                //
                String datum = registri.getString(registri.getColumnIndexOrThrow("datum_dokumenta"));
                // The document date replaces the filter's default only when it is non-empty.
                if (!TextUtils.isEmpty(datum))
                    filterItem.setOdDatuma(datum);
                //
                String tekst = registri.getString(registri.getColumnIndexOrThrow("napomena"));
                // The note is copied even when null or empty, unlike the other values.
                filterItem.setTraziTekst(tekst);
                //
                poduzece = registri.getInt(registri.getColumnIndexOrThrow("poduzece"));
                // Company, unit and worker codes of zero or below are treated as unset and left at
                // the filter's defaults.
                if (poduzece > 0)
                    filterItem.setPoduzece(poduzece);
                //
                ojedinica = registri.getInt(registri.getColumnIndexOrThrow("org_jedinica"));
                if (ojedinica > 0)
                    filterItem.setOJedinica(ojedinica);

                int radnik = registri.getInt(registri.getColumnIndexOrThrow("radnik"));
                if (radnik > 0)
                    filterItem.setRadnikSifra(radnik);
                //
                String mjTroska = registri.getString(registri.getColumnIndexOrThrow("mjtroska"));
                if (!TextUtils.isEmpty(mjTroska))
                    filterItem.setMjestoTroska(mjTroska);
                //
                String posTroska = registri.getString(registri.getColumnIndexOrThrow("poztroska"));
                if (!TextUtils.isEmpty(posTroska))
                    filterItem.setPozicijaTroska(posTroska);
                //
                registri.close();
            }
        } catch (Exception e) {
            // A failure, such as a missing column from getColumnIndexOrThrow, is shown as a toast
            // and the partly filled item is still returned.
            Toast.makeText(mcontext, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (registri != null)
                registri.close();
            db.close();
        }
        return filterItem;
    }

    /**
     * Asks the host to open an item with an empty item id, the same callback item clicks make with
     * a real id.
     */
    private void NovaStavkaDokumenta() {
        if (!readOnly) {
            mListener.onStavkaSelected(dokumentTip, dokumentId, "", "", "", 0);
        } else
            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
    }

    /**
     * Public entry for the host to switch this fragment to another document without re-creating
     * it: the header first, then the items when the id is non-empty.
     */
    public void LoadDokumentDetalj(String guid, int type) {
        dokumentId = guid;
        dokumentTip = type;
        UcitajDokument();
        if (!dokumentId.equals(""))
            UcitajStavkeDokumenta();
    }

    /**
     * Pops this fragment only when more than one back-stack entry exists, then in every case
     * reports the document id through OnDocumentFinsihedListener.
     */
    private void FinishFragment() {
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        mDFListener.onDocumentFinsihedSelected(dokumentId);
    }

    /**
     * On the two-pane layout back closes the whole activity; otherwise it pops one back-stack
     * entry.
     */
    @Override
    public void onBackPressed() {
        if (isTabletLayer)
            getActivity().finish();
        else
            getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Fills the header views from the wm_dokumenti row whose id is dokumentId and derives
     * readOnly. Number, company and readOnly are reset first, so when no row is found those fields
     * stay blank and the document counts as editable.
     */
    private void UcitajDokument() {

        txtZSpremnika.setText("");
        txtPoduzece.setText("");
        //
        readOnly = false;
        //
        DatabaseHelper db = new DatabaseHelper(mcontext);
        Cursor registri = null;
        try {
            //ovo slozi prema dokumentu koji je otvoren
            registri = db.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A " +
                    " WHERE A.id='" + dokumentId + "' ");
            if (registri != null && registri.moveToFirst()) {
                //broj
                int broj = registri.getInt(registri.getColumnIndexOrThrow("broj"));
                //datum
                String datum = registri.getString(registri.getColumnIndexOrThrow("datum_dokumenta"));
                //napomena
                String ztubrisanju = registri.getString(registri.getColumnIndexOrThrow("napomena"));
                //
                int status = registri.getInt(registri.getColumnIndexOrThrow("status_dokumenta"));
                // Status 2 is what ZatvaranjeDokumenta writes, so a closed document reloads as
                // read-only; any other status, such as 1 from UpdateDokument, stays editable.
                readOnly = (status == 2);
                //
                txtZSpremnika.setText(String.valueOf(broj));
                //
                String datuml = "Datum: " + datum;
                txtDatum.setText(datuml);
                //
                if (ztubrisanju != null && !(ztubrisanju.equals("")))
                    txtNapomena.setText(ztubrisanju);
                //
                funkcije.showView(layoutNapomena, !TextUtils.isEmpty(ztubrisanju));
                //
                poduzece = registri.getInt(registri.getColumnIndexOrThrow("poduzece"));
                if (poduzece > 0) {
                    //
                    if (PoduzeceContent.PODUZECA.isEmpty())
                        PoduzeceContent.setContext(mcontext);
                    PoduzeceItem poz = PoduzeceContent.getPoduzeceItemByKljuc(String.valueOf(poduzece));
                    // An unknown company key leaves the company field blank, as reset at the top.
                    if (poz != null)
                        txtPoduzece.setText(poz.getNaziv());
                }
                //
                registri.close();
            }
        } catch (Exception e) {
            Toast.makeText(mcontext, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (registri != null)
                registri.close();
            db.close();
        }

    }

    /**
     * Rebuilds stavke and the list adapter from the open document's item lines. It first deletes
     * item rows with a null or empty dokument_id across the whole table. It then reads this
     * document's items joined with their container, new container and article.
     */
    private void UcitajStavkeDokumenta() {
        stavke = new ArrayList<>();
        //
        DatabaseHelper db = new DatabaseHelper(mcontext);
        try {
            //obrisi stavke bez ID-a dokumenta
            db.IzvrsiUpitNoRet("DELETE FROM wm_dokumenti_stavke WHERE IFNULL(dokument_id,'') = '';");
            //-------------------
            Cursor categories = db.VratiPodatkeRaw("SELECT A.kljuc_ulaz, (A.id) AS id, (A.artikl) AS artikl, (A.obiljezje) AS obiljezje, (A.datum) AS datum, " +
                    " (A.kolicina) AS kolicina, (S.interni_broj) AS interni_broj, (S.opis) AS opis_spremnik, (R.artikl) AS artikl_sifra, (R.naziv) AS artikl_naziv, " +
                    " (A.spremnik) AS spremnik, (R.jmj) AS jmj, (R.barkod) AS barcode, (B.status_dokumenta) AS status_dokumenta, A.datum_proizvodnje AS datum_proizvodnje, " +
                    "(NS.interni_broj) AS novi_interni_broj, A.skladiste " +
                    " FROM wm_dokumenti_stavke A " +
                    " LEFT JOIN wm_dokumenti B ON B.id=A.dokument_id " +
                    " LEFT JOIN wm_spremnici S ON S.kljuc=A.Spremnik " +
                    " LEFT JOIN wm_spremnici NS ON NS.kljuc=A.NoviSpremnik " +
                    " INNER JOIN artikli R ON R.id=A.artikl " +
                    " WHERE dokument_id = '" + dokumentId + "' AND ulaz_izlaz<>7 ORDER BY A.id ");
            //-------------------
            while (categories.moveToNext()) {
                // Per-row try: a row that fails to read is skipped and the remaining rows are
                // still added.
                try {
                    String _id = categories.getString(categories.getColumnIndexOrThrow("id"));
                    String _kljuc_ulaz = categories.getString(categories.getColumnIndexOrThrow("kljuc_ulaz"));
                    categories.getString(categories.getColumnIndexOrThrow("artikl"));
                    String _obiljezje = categories.getString(categories.getColumnIndexOrThrow("obiljezje"));
                    // The stored quantity goes through funkcije.zaokruzi with 3 and is then
                    // negated, so a stored -2 shows as 2 and a stored 5 as -5.
                    double _kolicina = funkcije.zaokruzi(categories.getDouble(categories.getColumnIndexOrThrow("kolicina")), 3) * (-1);
                    String _datum = categories.getString(categories.getColumnIndexOrThrow("datum"));
                    String _datum_proizvodnje = categories.getString(categories.getColumnIndexOrThrow("datum_proizvodnje"));
                    String _interni_broj = categories.getString(categories.getColumnIndexOrThrow("interni_broj"));
                    _interni_broj = funkcije.ReplaceStringNull(_interni_broj);
                    String _artikl_sifra = categories.getString(categories.getColumnIndexOrThrow("artikl_sifra"));
                    String _artikl_naziv = categories.getString(categories.getColumnIndexOrThrow("artikl_naziv"));
                    String _spremnik = categories.getString(categories.getColumnIndexOrThrow("spremnik"));
                    //
                    String _NoviSpremnik = categories.getString(categories.getColumnIndexOrThrow("novi_interni_broj"));
                    _NoviSpremnik = funkcije.ReplaceStringNull(_NoviSpremnik);
                    // Display marker for the new container: a novi_interni_broj of 'B7' becomes
                    // '=> B7', while an empty value gives an empty string.
                    String _NoviSpremnikPrefix = TextUtils.isEmpty(_NoviSpremnik) ? "" : ("=> " + _NoviSpremnik);
                    //
                    String _jmj = categories.getString(categories.getColumnIndexOrThrow("jmj"));
                    String _barcode = categories.getString(categories.getColumnIndexOrThrow("barcode"));
                    //
                    int _skladiste = categories.getInt(categories.getColumnIndexOrThrow("skladiste"));
                    //
                    stavke.add(new StavkaRow(_id, _kljuc_ulaz, _spremnik, _interni_broj, _artikl_sifra, _artikl_naziv, _obiljezje,
                            _datum, funkcije.ReplaceStringNull(_datum_proizvodnje), 1, _kolicina, _NoviSpremnikPrefix, _jmj, _barcode, 2, _skladiste));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            categories.close();
            //
            adapter = new StavkaArrayAdapter(mcontext, R.layout.stavka_row, stavke);
            lista.setAdapter(adapter);
        } catch (Exception e) {
            // A failure of the delete or the query shows a toast; stavke is then left as the empty
            // list created at the top.
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
    }

    /**
     * Writes the values from the filter dialog back to the row given by dokumentGuid and sets its
     * status to 1. The finally block runs its toast, sync start, header reload and change
     * notification whether or not the update threw.
     */
    public void UpdateDokument(FilterItem fi, String dokumentGuid) {
        //
        if (!readOnly) {
            String tekst = fi.getTraziTekst();
            tekst = (tekst == null) ? "" : tekst;

            poduzece = fi.getPoduzece();
            // A zero company falls back to funkcije.pubPoduzece: with pubPoduzece 3, a filter
            // value of 0 stores 3 and a value of 5 stores 5. The unit falls back to funkcije.pubOJ
            // in the same way.
            poduzece = (poduzece == 0) ? funkcije.pubPoduzece : poduzece;

            ojedinica = fi.getOJedinica();
            ojedinica = (ojedinica == 0) ? funkcije.pubOJ : ojedinica;

            int radnik = fi.getRadnikSifra();
            String mjestoTroska = fi.getMjestoTroska();
            String pozicijaTroska = fi.getPozicijaTroska();
            String datum = fi.getOdDatuma();
            //
            DatabaseHelper db = new DatabaseHelper(mcontext);
            try {
                // The current local time is stored in dat_uno together with funkcije.pubKorisnik
                // in korisnik.
                SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date cd = new Date();
                // Column names and values are matched by position, following the index notes;
                // radnik_poduzece receives the same company value as poduzece.
                db.UpdatePodatke("wm_dokumenti",
                        new String[]{"status_dokumenta", "napomena", "datum_dokumenta", //0-2
                                "korisnik", "dat_uno", "poduzece", "org_jedinica", //3-6
                                "radnik_poduzece", "radnik", "mjtroska", "poztroska"}, //7-10
                        new String[]{"1", tekst, datum,
                                funkcije.pubKorisnik, simpl.format(cd), String.valueOf(poduzece), String.valueOf(ojedinica),
                                String.valueOf(poduzece), String.valueOf(radnik), mjestoTroska, pozicijaTroska},
                        "id=?",
                        new String[]{dokumentGuid});
            } catch (Exception exc) {
                Toast.makeText(mcontext, exc.toString(), Toast.LENGTH_LONG).show();
            } finally {
                db.close();
                Toast.makeText(mcontext, "Dokument je ažuriran!", Toast.LENGTH_SHORT).show();
                //
                Intent msgIntent = new Intent(mcontext, SyncIntentService.class);
                SyncMessageHandler handler = new SyncMessageHandler(ZamjenaSpremnikaDetaljFragment.this);
                msgIntent.putExtra("handler", new Messenger(handler));
                msgIntent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
                mcontext.startService(msgIntent);
                //
                UcitajDokument();
                mDChangedListener.onDocumentChanged(dokumentGuid);
            }
        } else
            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
    }

    /**
     * Closing requires a document id and at least one item line; otherwise a toast is shown and
     * nothing else happens.
     */
    private void ZatvoriDokument() {
        if (!readOnly) {
            if (dokumentId.equals("") || stavke.size() <= 0) {
                Toast.makeText(mcontext, "Ne možete zatvarati dokument koji nema stavaka.", Toast.LENGTH_LONG).show();
                return;
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(mcontext);
            dialog.setTitle("Zamjena spremnika");
            dialog.setMessage("Zamjena spremnika je gotova i želite zatvoriti dokument? \n");
            //
            dialog.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            //
            dialog.setNegativeButton("Da, zatvori", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // ZatvaranjeDokumenta sets readOnly only when its update does not throw, so
                    // the fragment is finished only after a successful close.
                    ZatvaranjeDokumenta();

                    dialog.dismiss();
                    //
                    if (readOnly)
                        FinishFragment();
                }
            });
            //
            dialog.show();
        } else
            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
    }

    /**
     * Sets status_dokumenta to 2 and preneseno_na_server to 0 for this document. Only when that
     * succeeded does it start the sync service with the IZDATNICESYNC action.
     */
    private void ZatvaranjeDokumenta() {
        DatabaseHelper db = new DatabaseHelper(mcontext);
        try {
            db.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=0 WHERE id='" + dokumentId + "' ");
            // Reached only when the update did not throw; the finally block uses this flag to
            // decide whether to start the sync.
            readOnly = true;
        } catch (Exception ec) {
            Toast.makeText(mcontext, ec.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
            if (readOnly) {
                Toast.makeText(mcontext, "Zamjena spremnika je zatvorena!", Toast.LENGTH_SHORT).show();
                //
                Intent msgIntent = new Intent(mcontext, SyncIntentService.class);
                SyncMessageHandler handler = new SyncMessageHandler(ZamjenaSpremnikaDetaljFragment.this);
                msgIntent.putExtra("handler", new Messenger(handler));
                msgIntent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
                getActivity().startService(msgIntent);
            }
            //
        }
    }

    /**
     * Confirms deletion with the same button layout as closing: positive dismisses, negative
     * deletes and then finishes the fragment.
     */
    private void PripremaBrisanjaDokumenta() {
        if (!readOnly) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mcontext);
            dialog.setTitle("Brisanje dokumenta");
            dialog.setMessage("Želite obrisati dokument? \n");
            //
            dialog.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            //
            dialog.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    ObrisiDokument();

                    dialog.dismiss();
                    //
                    FinishFragment();

                }
            });
            //
            dialog.show();
        } else
            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
    }

    /**
     * Marks the document with status_dokumenta 7 instead of removing the row, then starts the sync
     * service with the IZDATNICEDELETE action. If the update throws, the sync is skipped and the
     * error is shown as a toast.
     */
    private void ObrisiDokument() {
        DatabaseHelper db = new DatabaseHelper(mcontext);
        try {
            db.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=7 WHERE id='" + dokumentId + "' ");
            Toast.makeText(mcontext, "Zamjena spremnika je obrisana!", Toast.LENGTH_SHORT).show();
            //
            Intent msgIntent = new Intent(mcontext, SyncIntentService.class);
            SyncMessageHandler handler = new SyncMessageHandler(ZamjenaSpremnikaDetaljFragment.this);
            msgIntent.putExtra("handler", new Messenger(handler));
            msgIntent.setAction("hr.talronor.warehouse.action.IZDATNICEDELETE");
            getActivity().startService(msgIntent);
        } catch (Exception ec) {
            Toast.makeText(mcontext, ec.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
    }

    /**
     * Public pass-through to the host's item listener, skipped when none is attached.
     */
    public void onStavkaSelected(int type, String dokumentGuid, String s_id, String barcode, String lokacija, double kolicina) {
        if (mListener != null) {
            mListener.onStavkaSelected(type, dokumentGuid, s_id, barcode, lokacija, kolicina);
        }
    }


    /**
     * Host callback for opening an item line with document type, document id, item id, barcode,
     * location and quantity. The item id is empty when the call comes from NovaStavkaDokumenta.
     */
    public interface OnStavkaSelectedListener {
        void onStavkaSelected(int type, String dokumentGuid, String s_id, String barcode, String lokacija, double kolicina);
    }

    /**
     * Host callback with the document id after the document was closed or deleted, called from
     * FinishFragment.
     */
    public interface OnDocumentFinsihedListener {
        void onDocumentFinsihedSelected(String dokumentGuid);
    }

    /**
     * Host callback with the document id after UpdateDokument has written the header.
     */
    public interface OnDocumentChangedListener {
        void onDocumentChanged(String dokumentGuid);
    }

    @Override
    public void onReceiveResult(Message message) {
        Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Pass-through to the host's finished listener, skipped when none is attached.
     */
    public void onDocumentFinsihedSelected(String dokumentGuid) {
        if (mDFListener != null) {
            mDFListener.onDocumentFinsihedSelected(dokumentGuid);
        }
    }

    /**
     * Pass-through to the host's change listener, skipped when none is attached.
     */
    public void onDocumentChanged(String dokumentGuid) {
        if (mDChangedListener != null) {
            mDChangedListener.onDocumentChanged(dokumentGuid);
        }
    }

}
