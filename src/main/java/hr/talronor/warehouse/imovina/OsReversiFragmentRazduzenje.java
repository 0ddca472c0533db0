/*
 * Lists the asset revers documents whose indicator matches the fragment's argument, and lets the
 * user open one, create a new one or download them from the server. Rows come from the local table
 * imo_revers, joined with company and worker names and filtered by flags held in the
 * activity-scoped OsReversiViewModel. Opening or creating a document starts OsReversUnos for a
 * result, and every result reloads the list. A server download runs on a worker thread that writes
 * the reply into rez and then messages a main-thread handler, which reads rez, closes the progress
 * dialog and may reload. kliknutGuid links these paths: it survives a reload, so the list can mark
 * the last opened or created document.
 */
package hr.talronor.warehouse.imovina;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SifraArrayAdapter;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.klase.PoduzeceItem;
import hr.talronor.warehouse.klase.SifraRow;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

public class OsReversiFragmentRazduzenje extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

    /**
     * Argument keys written by newInstance; only the indicator is read back, in onCreate.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_INDIKATOR = "indikator";
    /**
     * onButtonPressed does nothing while this is null, and onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;
    private OsReversiViewModel osReversiViewModel;
    /**
     * Row last tapped; the next tap resets its background to light before the new row is painted
     * blue.
     */
    View lastClickedView;

    ListView lista;
    /**
     * Writes the datum column as year-month-day text when a new document is inserted.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Rebuilt as a new list on every reload, and then handed to a new adapter.
     */
    ArrayList<OsReversRow> stavke;

    OsReversiArrayAdapter adapter;
    /**
     * Static, so all instances share one context; newInstance sets it and onAttach overwrites it
     * with the attaching context.
     */
    private static Context mcontext;
    private AlertDialog progressDialog;
    private Handler handler;
    /**
     * Set by the worker thread in VratiDokumentePoFilteru and read by the handler; the handler
     * tests the prefixes "#OK", "#REV" and "#ERRU", and compares against "#".
     */
    String rez = "";                    //u ovoj varijabli je uvijek poruka servera
    /**
     * Set to true when a server download starts and back to false by the handler and at the end of
     * each list reload.
     */
    boolean trazimPodatke = false;

    DatePickerDialog picker1;


    /**
     * The last filter values are kept here so the filter dialog opens pre-filled with them.
     */
    String searchRadnik = "";
    String searchBrDok = "";

    /**
     * Used as ind in both the SELECT and the INSERT, so each fragment shows and creates only
     * documents of its own indicator; it stays 0 when no arguments are set.
     */
    private int        filterIndikator = 0;
    /**
     * Company for the document being created; StartKreirajNoviRevers resets it to 0 before
     * choosing one.
     */
    int                poduzeceRevers = 0;
    /**
     * Matched case-insensitively against each row's guid during a reload to set the row's odabran
     * flag; a server download clears it.
     */
    String kliknutGuid = ""; //koristi se kod povratka iz ACTIVITI

    /**
     * The section number and indicator go into the arguments bundle, so they are restored if the
     * system recreates the fragment.
     */
    public static OsReversiFragmentRazduzenje newInstance(int sectionNumber, Context context, int indikator) {
        OsReversiFragmentRazduzenje fragment = new OsReversiFragmentRazduzenje();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putInt(ARG_INDIKATOR, indikator);
        fragment.setArguments(args);

        mcontext  = context;
        return fragment;
    }

    public OsReversiFragmentRazduzenje() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterIndikator         = getArguments().getInt(ARG_INDIKATOR);
        }

        // Scoped to the activity, so the filter flags and the refresh signal are shared with
        // whatever else in the activity uses OsReversiViewModel.
        osReversiViewModel = new ViewModelProvider(requireActivity()).get(OsReversiViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_os_reversi_fragment_razduzenje, container, false);

        setHasOptionsMenu(true);

        // Every branch sets trazimPodatke back to false, and this always dismisses progressDialog,
        // which VratiDokumentePoFilteru creates before the worker starts. Only a "#REV" reply
        // reloads the list from the database.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                progressDialog.dismiss();
                if (rez == "#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                } else {
                    if (rez.startsWith("#OK")) {
                        Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                        trazimPodatke = false;
                    } else if (rez.startsWith("#REV")) {
                        UcitajPostojeceDokumente();
                        Toast.makeText(mcontext, rez.replace("#REV", ""), Toast.LENGTH_LONG).show();
                        trazimPodatke = false;
                    } else if (rez.startsWith("#ERRU")) {
                        // For example "#ERRU-Nepoznat radnik" is shown as "Poruka: Nepoznat
                        // radnik".
                        String r = rez.replace("#ERRU-", "");
                        Toast.makeText(mcontext, "Poruka: " + r, Toast.LENGTH_LONG).show();
                        trazimPodatke = false;
                    } else {
                        Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                        trazimPodatke = false;
                    }
                }
            }
        };


        lista = rootView.findViewById(R.id.listRazduzenje);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The guid is read from the hidden colReversGUID view of the tapped row, not from
                // the adapter's item.
                String dguid = ((TextView) view.findViewById(R.id.colReversGUID)).getText().toString();

                Intent intent = new Intent(mcontext, OsReversUnos.class);
                intent.putExtra("docGuid", dguid);
                kliknutGuid = dguid;

                if(lastClickedView != null) {
                    lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.background_light));
                }
                lastClickedView = view;
                lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));

                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Request code 7 marks opening an existing document and 6 a new one, but
                // onActivityResult treats both the same way.
                startActivityForResult(intent, 7);
            }
        });
        lista.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_refresh_white_24dp);
        // Refresh button: the user confirms, then the filter dialog opens, and its OK button
        // starts the server download.
        fab.setOnClickListener((v)->{

            final AlertDialog.Builder builder =  new AlertDialog.Builder(mcontext);
            builder.setTitle("Osjvežavanje razduženja");
            builder.setMessage("Želite li preuzeti sva razduženja sa servera?\n");
            builder.setPositiveButton("Da, želim", (dialogInterface, i)-> {
                dialogInterface.dismiss();
                VracanjeDokumenataFilter();
            });
            builder.setNegativeButton("PREKID OSVJEŽAVANJA", (dialogInterface, i)->{
                dialogInterface.dismiss();
                return;
            });

            builder.show();

        });

        FloatingActionButton fabAdd = rootView.findViewById(R.id.fabAdd);
        fabAdd.setImageResource(R.drawable.ic_add_white_24dp);
        fabAdd.setOnClickListener((v)->{
            StartKreirajNoviRevers();
        });

        // The first load runs before the observer is registered, so the list is filled even if the
        // ViewModel never emits.
        UcitajPostojeceDokumente();

        // Reloads only when the value is true; a false value is ignored.
        osReversiViewModel.getOsvjeziDokumente().observe(getViewLifecycleOwner(), b-> {
            if(b) {
                Log.e("VM", "Refresh razduzenje");
                UcitajPostojeceDokumente();
            }
        });

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_reversi_fragment, menu);

        // Typing in this search view calls onQueryTextChange, which filters the current adapter's
        // rows.
        MenuItem mnuPretraga = menu.findItem(R.id.menu_item_search);

        SearchView searchView = (SearchView) mnuPretraga.getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Any error while wiring the search view is shown as a toast instead of stopping the menu
        // setup.
        if (searchManager != null) {
            try {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UcitajPostojeceDokumente();
    }


    private Calendar dateToCalendar(Date date){
        Calendar cal= Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * With exactly one company, its code is used directly if it is positive; for example a single
     * company with code 3 creates the document at once. A single company with code 0, or two or
     * more companies, opens the picker dialog instead.
     */
    private void StartKreirajNoviRevers(){
        poduzeceRevers = 0;
        //odredi poduzece pod kojim će se raditi
        if(PoduzeceContent.PODUZECA.isEmpty())
            PoduzeceContent.setContext(mcontext);

        // If the map is still empty after loading, no document is created and the user is told to
        // load companies on the parameters screen.
        if(PoduzeceContent.PODUZECA.values().isEmpty()){
            Toast.makeText(mcontext, "Nema poduzeća! Potrebno je na parametrima učitati poduzeća sa servera." + rez, Toast.LENGTH_LONG).show();
            return;
        }
        //ako postoji samo jedno, onda njemu

        if(PoduzeceContent.PODUZECA.values().size() == 1) {
            for (PoduzeceItem i : PoduzeceContent.PODUZECA.values()) {
                poduzeceRevers = i.getSifra();
                break;
            }
            if(poduzeceRevers > 0)
                KreirajNoviRevers();
            else
                TrazenjePoduzece();
        } else
            TrazenjePoduzece();
    }

    /**
     * Each company becomes a SifraRow with its code in the first and third fields and its name in
     * the fourth. The codes are sorted as text, so "10" comes before "9". If loading throws, the
     * adapter built first is returned, over whatever rows were added before the error.
     */
    private SifraArrayAdapter popuniSvaPoduzeca(){
        ArrayList<SifraRow> sifre = new ArrayList<SifraRow>();
        SifraArrayAdapter sifrArrayAdapter = new SifraArrayAdapter(mcontext, R.layout.sifra_red, sifre);

        try{
            if(PoduzeceContent.PODUZECA.isEmpty())
                PoduzeceContent.setContext(mcontext);

            for(PoduzeceItem i : PoduzeceContent.PODUZECA.values())
                sifre.add(new SifraRow(String.valueOf(i.getSifra()), "", String.valueOf(i.getSifra()), i.getNaziv(), "", ""));
            Collections.sort(sifre, new PoduzeceSifraComparator());
            sifrArrayAdapter = new SifraArrayAdapter(mcontext, R.layout.sifra_red, sifre);
        } catch (Exception ex){
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        }
        return sifrArrayAdapter;
    }

    /**
     * Shows the company list; tapping a row parses its txtSifra code into poduzeceRevers and
     * creates the document. A row with an empty code only closes the dialog.
     */
    private void TrazenjePoduzece() {
        final Dialog dialog = new Dialog(mcontext);
        dialog.setContentView(R.layout.filter_poduzece);
        dialog.setTitle("Poduzeća");
        dialog.setCanceledOnTouchOutside(false);

            ListView zaduzenja = dialog.findViewById(R.id.lista);
            zaduzenja.setAdapter(popuniSvaPoduzeca());

            zaduzenja.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                    String sifra = ((TextView) view.findViewById(R.id.txtSifra)).getText().toString();
                    dialog.dismiss();

                    if(!TextUtils.isEmpty(sifra)){
                        poduzeceRevers = Integer.parseInt(sifra);
                        KreirajNoviRevers();
                    }
                }
            });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,KeyEvent event) {
                // Returning false leaves the back key to default handling after the dialog is
                // closed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.show();
    }

    /**
     * The document number is MAX(br_dok) + 1 within the same indicator, company and year, where
     * the year is stored as calendar year minus 2000; if the highest existing number is 14, the
     * new one is 15. The insert sets kljuc, radnik, preneseno and zavrseno to 0, uses the chosen
     * company as the worker's company, and doubles single quotes in the user name so the SQL
     * literal stays intact.
     */
    private void KreirajNoviRevers() {
            //1.) Stavi dokument u bazu uz generiranje broja dokumenta
            DatabaseHelper dbHelper = new DatabaseHelper(mcontext);
            boolean zapisDokumentaOK = false;
            String guid = "";
            try {
                ArrayList<String> queries = new ArrayList<String>();
                guid = UUID.randomUUID().toString();

                Date datum = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(datum);
                //1.)
                int iYear = calendar.get(Calendar.YEAR);
                int iGodina = calendar.get(Calendar.YEAR) - 2000;

                String sQuery = "SELECT MAX(br_dok) FROM imo_revers " +
                                "WHERE ind = " + filterIndikator + " AND poduzece = "  + poduzeceRevers + " AND godina = " + iGodina +";";

                int brDok = dbHelper.VratiKljucInt(sQuery) + 1;
                sQuery = "INSERT INTO imo_revers(kljuc, ind, poduzece, godina," +
                        "br_dok, datum, poduzece_radnik , radnik, guid, korisnik , preneseno, zavrseno ) VALUES (0," +
                        filterIndikator + "," + poduzeceRevers + "," + iGodina + "," +
                        brDok + ",'" + sdf.format(datum) + "'," +
                        poduzeceRevers + ", 0, " +
                        "'" + guid + "'," +
                        "'" + String.valueOf(funkcije.pubKorisnik).replace("'", "''") + "', 0, 0)";

                queries.add(sQuery);

                if (queries.size() > 0) {
                    if (!dbHelper.IzvrsiTransaction(queries)) {
                        Toast.makeText(mcontext, "GREŠKA kod izrade novog dokumenta.", Toast.LENGTH_LONG).show();
                        zapisDokumentaOK = false;
                    } else {
                        zapisDokumentaOK = true;
                    }
                }
            } catch (Exception ex) {
                zapisDokumentaOK = false;
                Toast.makeText(mcontext, ex.toString(),Toast.LENGTH_LONG).show();
            } finally {
                // The helper is closed on success, on a failed transaction and on an exception
                // alike.
                dbHelper.close();
            }

            // The editor opens only after the insert has committed; kliknutGuid is set first so
            // the new row is marked when the list reloads.
            if(zapisDokumentaOK){
                kliknutGuid = guid;
                Intent intent = new Intent(mcontext, OsReversUnos.class);
                intent.putExtra("docGuid", guid);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 6);
            }
    }

    private Date calendarToDate(Calendar cal){
        return cal.getTime();
    }

    /**
     * rez is cleared so an old reply is not read again; OK saves the trimmed filter values and
     * then starts the download.
     */
    private void VracanjeDokumenataFilter(){
        rez = "";
        final Dialog dialog = new Dialog(mcontext);
        dialog.setContentView(R.layout.filter_reversi);
        dialog.setTitle("Pretraga");
        dialog.setCanceledOnTouchOutside(false);

        EditText radnik = dialog.findViewById(R.id.colRadnikText);
        radnik.setText(searchRadnik);

        EditText brdok = dialog.findViewById(R.id.colBrojDokumenta);
        brdok.setText(searchBrDok);

        //ok filter
        Button btnOkFilter = dialog.findViewById(R.id.btnOkFilter);
        btnOkFilter.setOnClickListener(view ->{
            dialog.dismiss();
            searchRadnik = funkcije.ReplaceStringNull(radnik.getText().toString()).trim();
            searchBrDok = funkcije.ReplaceStringNull(brdok.getText().toString()).trim();

            VratiDokumentePoFilteru();
        });

        dialog.setOnKeyListener((dialogInterface, i, keyEvent)->{
            if (i == KeyEvent.KEYCODE_BACK) dialog.dismiss();
            return false;
        });

        Window window = dialog.getWindow();
        // The keyboard is forced open because the dialog exists to type filter text.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        dialog.show();
    }

    /**
     * A missing network only triggers a toast; the download still starts. The worker makes two
     * server calls in order, and rez keeps only the second call's reply (the revers list), which
     * is what the handler inspects.
     */
    private void VratiDokumentePoFilteru(){
        if(!InternetChecker.isNetworkAvaliable(mcontext))
            Toast.makeText(mcontext, "Nema konekcije prema internetu.", Toast.LENGTH_LONG).show();

        trazimPodatke = true;
        kliknutGuid = "";
        rez = "";
        Runnable runnable = new Runnable() {
            public void run() {
                OsAkcije oAkcije = new OsAkcije(mcontext);

                rez = oAkcije.VratiLagerImovine(0);                           //lager imovine
                rez = oAkcije.VratiReverseImovine(0, searchRadnik, searchBrDok);      //reversi
                handler.sendEmptyMessage(0);
            }
        };

        // The dialog is assigned and shown before the thread starts, so the handler always finds a
        // dialog to dismiss.
        progressDialog = new SpotsDialog.Builder()
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Učitavanje reversa (razduženje) sa servera ...")
                .build();
        progressDialog.show();

        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Remembers the scroll position, runs the filtered query, builds one OsReversRow per readable
     * row, replaces the adapter and then restores the position.
     */
    private void UcitajPostojeceDokumente() {
        int verticalOffset = -1;
        int index = -1;

        try {
            //zapamti poziciju liste kako bi se nakon osvježavanja vratila na isto mjesto
            index = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            // Offset is the first visible child's top minus the list's top padding; for example a
            // top of 12 with padding 4 gives 8, and an empty list gives 0.
            verticalOffset = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());
        }catch (Exception ex){
            verticalOffset = -1;
        }

        String sFiter = "";

        // When the ViewModel's "all documents" flag is off, only unfinished rows are shown, with a
        // NULL zavrseno counted as 0; when its "others' documents" flag is off, only rows of the
        // current user are shown.
        if(!osReversiViewModel.getFilterSviDokumenti())
            sFiter += " AND IFNULL(A.zavrseno, 0) = 0 ";
        if(!osReversiViewModel.getFilterTudiDokumenti())
            sFiter += " AND A.korisnik = '" + String.valueOf(funkcije.pubKorisnik).replace("'", "''") + "' ";

        stavke = new ArrayList<OsReversRow>();
        Cursor cursor;
        DatabaseHelper dbHelper = new DatabaseHelper(mcontext);
        try {
            String sQuery = "SELECT A.*, "                                                          +
                            "P.naziv AS naziv_poduzece,"                                            +
                            "R.ime AS ime_radnik, R.prezime AS prezime_radnik FROM imo_revers A "   +
                            "LEFT JOIN poduzece P ON P.pod_id=A.poduzece "                          +
                            "LEFT JOIN radnici R ON R.poduzece=A.poduzece_radnik AND "              +
                            "    R.radnik=A.radnik WHERE A.ind=" + filterIndikator + " AND A.preneseno <> 8 "  + sFiter +
                            "ORDER BY A.poduzece, A.datum DESC, A.br_dok DESC";

            cursor = dbHelper.VratiPodatkeRaw(sQuery);

            while (cursor.moveToNext()) {
                try {
                    String revers_guid = cursor.getString(cursor.getColumnIndexOrThrow("guid"));
                    int poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece"));
                    int indikator = cursor.getInt(cursor.getColumnIndexOrThrow("ind"));
                    int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                    int broj_dok = cursor.getInt(cursor.getColumnIndexOrThrow("br_dok"));
                    String datum = cursor.getString(cursor.getColumnIndexOrThrow("datum"));
                    int poduzece_radnik = cursor.getInt(cursor.getColumnIndexOrThrow("poduzece_radnik"));
                    int radnik = cursor.getInt(cursor.getColumnIndexOrThrow("radnik"));
                    String ime_radnik = cursor.getString(cursor.getColumnIndexOrThrow("ime_radnik")) + " " + cursor.getString(cursor.getColumnIndexOrThrow("prezime_radnik"));
                    String naziv_poduzece = cursor.getString(cursor.getColumnIndexOrThrow("naziv_poduzece"));
                    String korisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                    int preneseno = cursor.getInt(cursor.getColumnIndexOrThrow("preneseno"));
                    // No row is marked when kliknutGuid is empty; otherwise the guids are compared
                    // after upper-casing.
                    boolean odabran = (TextUtils.isEmpty(kliknutGuid) ? false : (kliknutGuid.toUpperCase().equals(revers_guid.toUpperCase())));

                    stavke.add(new OsReversRow(revers_guid, poduzece, indikator, godina, broj_dok, datum, poduzece_radnik, ime_radnik, naziv_poduzece, radnik, preneseno, 0.0, 0.0, "", odabran));
                } catch (Exception ex) {
                    String exp = ex.getMessage();
                }
            }
            cursor.close();

            adapter = new OsReversiArrayAdapter(mcontext, R.layout.os_red_revers, stavke);
            lista.setAdapter(adapter);

        }catch (Exception ex){
            Toast.makeText(mcontext, ex.toString(),Toast.LENGTH_LONG).show();
        } finally {
            dbHelper.close();
        }
        trazimPodatke = false;
        // The position is restored only if it was read before the reload.
        if(index > -1){
            try {
                lista.setSelectionFromTop(index, verticalOffset);
            }catch (Exception ex){}
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters the adapter built by the most recent reload; a later reload replaces that
        // adapter, so the new one starts unfiltered.
        adapter.getFilter().filter(s);
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        return false;
    }

    @Override
    public void onReceiveResult(android.os.Message message) {
        // Shows the text of each received message's obj as a short toast.
        String rez = message.obj.toString();
        Toast.makeText(mcontext, rez, Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares company codes as text without regard to case; popuniSvaPoduzeca uses it to order
     * the company picker.
     */
    public class PoduzeceSifraComparator implements Comparator<SifraRow> {
        @Override
        public int compare(SifraRow left, SifraRow right) {
            return left.sifra.compareToIgnoreCase(right.sifra);
        }
    }
}
