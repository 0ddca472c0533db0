/*
 * Shows the revers documents stored in the local database for one ind value, taken from the
 * fragment arguments, and opens OsReversUnos for a tapped or newly created document. The refresh
 * button asks for worker and document-number filters, then a worker thread calls OsAkcije and
 * writes the reply text into rez. The main-thread handler reads rez, closes the progress dialog
 * and picks a toast. UcitajPostojeceDokumente rebuilds the list after every return from
 * OsReversUnos, on a "#REV" reply and whenever the activity-scoped view model signals a refresh.
 * Text typed in the search view filters the adapter.
 */
package hr.talronor.warehouse.imovina;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import java.util.UUID;

public class OsReversiFragmentZaduzenje extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

    /**
     * The fragment argument representing the section number for the
     * fragment.
     */

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Argument key whose value becomes filterIndikator, which drives both the list query and the
     * ind column of newly created documents.
     */
    private static final String ARG_INDIKATOR = "indikator";
    /**
     * Formats the datum column of a new document as year-month-day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Reply text shared between the worker thread and the handler; its prefix picks the handler
     * branch. KreirajNoviRevers declares a local boolean of the same name that hides this field.
     */
    String rez = "";
    /**
     * Row currently highlighted in blue; it is reset to the light background when another row is
     * tapped.
     */
    View lastClickedView;
    private AlertDialog progressDialog;
    private Handler handler;
    /**
     * Set true when a server load starts; cleared by every handler branch and at the end of each
     * local reload.
     */
    boolean trazimPodatke = false;
    /**
     * Static context set in newInstance and again in onAttach; used for toasts, dialogs and
     * database helpers.
     */
    private static Context mcontext;
    /**
     * Last filter values; they prefill the filter dialog and are passed to VratiReverseImovine.
     */
    String searchRadnik = "";
    String searchBrDok = "";
    ListView lista;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int filterIndikator = 0;
    ArrayList<OsReversRow> stavke;
    OsReversiArrayAdapter adapter;
    /**
     * Company code for the next new revers; reset to 0 at the start of StartKreirajNoviRevers.
     */
    int poduzeceRevers = 0;
    /**
     * Guid of the document last opened or created; on reload the row with the same guid, compared
     * ignoring case, is marked active. A server load clears it.
     */
    String kliknutGuid="";
    private OsReversiViewModel osReversiViewModel;

    public OsReversiFragmentZaduzenje() {
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static OsReversiFragmentZaduzenje newInstance(int sectionNumber, Context context, int vidi) {
        OsReversiFragmentZaduzenje fragment = new OsReversiFragmentZaduzenje();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putInt(ARG_INDIKATOR, vidi);
        fragment.setArguments(args);
        // The context is stored before the fragment is attached; onAttach later replaces it.
        mcontext = context;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterIndikator = getArguments().getInt(ARG_INDIKATOR);
        }

        // Scoped to the activity, so other fragments of that activity share the filter flags and
        // the refresh signal with this one.
        osReversiViewModel = new ViewModelProvider(requireActivity()).get(OsReversiViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_os_reversi_fragment_zaduzenje, container, false);
        setHasOptionsMenu(true);

        // Runs on the main thread after the worker has set rez. progressDialog must already exist,
        // which VratiDokumentePoFilteru guarantees. "#" is matched exactly and "#OK" is tested
        // before "#REV" and "#ERRU". Only the "#REV" branch reloads the list.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.dismiss();
                if ("#".equals(rez)) {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                } else if (rez.startsWith("#REV")) {
                    //ako nije dobio odgovarajuću listu, i dalje treba prikazati staru ili praznu
                    UcitajPostojeceDokumente();
                    Toast.makeText(mcontext, rez.replace("#REV", ""), Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                } else if (rez.startsWith("#ERRU")) {
                    // For example "#ERRU-text" is shown as "Poruka: text".
                    String lapiPoruka = rez.replace("#ERRU-", "");
                    Toast.makeText(mcontext, "Poruka: " + lapiPoruka, Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                } else {
                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimPodatke = false;
                }
            }
        };

        lista = root.findViewById(R.id.listZaduzenje);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The guid is read from the tapped row view, so it belongs to the row actually
                // shown even when the adapter is filtered and positions shift.
                String docGuid = ((TextView) view.findViewById(R.id.colReversGUID)).getText().toString();
                Intent intent = new Intent(mcontext, OsReversUnos.class);
                intent.putExtra("docGuid", docGuid);
                kliknutGuid = docGuid;
                // Only one row stays highlighted: the previous one is reset before the tapped row
                // is coloured.
                if (lastClickedView != null) {
                    lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.background_light));
                }
                lastClickedView = view;
                lastClickedView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.holo_blue_light));

                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Request code 7 opens an existing document. onActivityResult ignores the code and
                // reloads.
                startActivityForResult(intent, 7);
            }
        });
        lista.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        FloatingActionButton fab = root.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_refresh_white_24dp);
        // The refresh asks for confirmation first, then opens the filter dialog. The server load
        // starts only from that dialog's OK button.
        fab.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            builder.setTitle("Osjveživanje zaduženja");
            builder.setMessage("Želite li preuzeti sva zaduženja sa servera?\n");
            builder.setPositiveButton("Da, želim", (dialog, which) -> {
                dialog.dismiss();
                VracanjeDokumenataFilter();
            });

            builder.setNegativeButton("PREKID OSVJEŽAVANJA", (dialog, which) -> dialog.dismiss());
            builder.show();
        });

        FloatingActionButton fabAdd = root.findViewById(R.id.fabAdd);
        fabAdd.setImageResource(R.drawable.ic_add_white_24dp);
        fabAdd.setOnClickListener(view -> StartKreirajNoviRevers());

        // The first fill comes from the local database alone, with no server call.
        UcitajPostojeceDokumente();

        // Bound to the view lifecycle, so reloads stop when the view is destroyed. A false value
        // does nothing.
        osReversiViewModel.getOsvjeziDokumente().observe(getViewLifecycleOwner(), osvjezi -> {
            if (osvjezi) {
                Log.e("VM", "Refresh zaduzenje");
                UcitajPostojeceDokumente();
            }
        });


        return root;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu resource file.
        inflater.inflate(R.menu.menu_reversi_fragment, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Any exception while wiring the search view is shown as a toast instead of stopping menu
        // creation.
        MenuItem searchMenu = menu.findItem(R.id.menu_item_search);
        SearchView searchItemView = (SearchView) searchMenu.getActionView();
        if (searchManager != null) {
            try {
                searchItemView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchItemView.setOnQueryTextListener(this);
                searchItemView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }

        // Keeps the search field expanded instead of collapsed to an icon.
        if (searchItemView != null) {
            searchItemView.setIconifiedByDefault(false);
        }
    }


    /**
     * Reloads for any request or result code, so a document that was edited (7) or newly created
     * (6) shows its current state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //startActivityForResult logika

        UcitajPostojeceDokumente();
    }

    /**
     * With no companies it shows a toast and stops. With exactly one company whose code is
     * positive it creates the document directly. In every other case it opens the company picker.
     */
    private void StartKreirajNoviRevers() {
        poduzeceRevers = 0;

        // Loads the company map through setContext only when the map is empty.
        if (PoduzeceContent.PODUZECA.isEmpty()) {
            PoduzeceContent.setContext(mcontext);
        }
        if (PoduzeceContent.PODUZECA.values().size() == 0) {
            Toast.makeText(mcontext, "Nema poduzeća! Potrebno je na parametrima učitati poduzeća sa servera." + rez, Toast.LENGTH_LONG).show();
            return;
        } else if (PoduzeceContent.PODUZECA.values().size() == 1) {
            for (PoduzeceItem pod : PoduzeceContent.PODUZECA.values()) {
                poduzeceRevers = pod.getSifra();
            }
            if (poduzeceRevers > 0) {
                KreirajNoviRevers();
                return;
            }
        }

        //ponudi izbor
        TrazenjePoduzece();
    }


    /**
     * Builds an adapter of one SifraRow per company, sorted by the text of its code. If loading
     * fails, the empty adapter created first is returned, so the picker opens with no rows.
     */
    private SifraArrayAdapter popuniSvaPoduzeca() {
        ArrayList<SifraRow> stavke = new ArrayList<SifraRow>();
        SifraArrayAdapter adapter = new SifraArrayAdapter(mcontext, R.layout.sifra_red, stavke);
        try {
            if (PoduzeceContent.PODUZECA.isEmpty()) {
                PoduzeceContent.setContext(mcontext);
            }
            for (PoduzeceItem pod : PoduzeceContent.PODUZECA.values()) {
                stavke.add(new SifraRow(String.valueOf(pod.getSifra()), "", String.valueOf(pod.getSifra()), pod.getNaziv(), "", ""));
            }
            Collections.sort(stavke, new PoduzeceSifraComparator());

            adapter = new SifraArrayAdapter(mcontext, R.layout.sifra_red, stavke);
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        }
        return adapter;
    }

    /**
     * Company picker: a tap parses the row's txtSifra as an int into poduzeceRevers and creates
     * the revers. An empty code only closes the dialog.
     */
    private void TrazenjePoduzece() {
        final Dialog dialog = new Dialog(mcontext);
        dialog.setContentView(R.layout.filter_poduzece);
        dialog.setTitle("Poduzeća");
        dialog.setCanceledOnTouchOutside(false);

        SifraArrayAdapter adapter = popuniSvaPoduzeca();
        ListView lista = dialog.findViewById(R.id.lista);
        lista.setAdapter(adapter);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                TextView txt = view.findViewById(R.id.txtSifra);
                String odabranaSifra = txt.getText().toString();
                dialog.dismiss();
                if (!TextUtils.isEmpty(odabranaSifra)) {
                    poduzeceRevers = Integer.parseInt(odabranaSifra);
                    KreirajNoviRevers();
                }
            }
        });
        // Back closes the dialog. Returning false still lets the default key handling run.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();
    }


    /**
     * Compares codes as text, ignoring case, so numeric codes sort by character: "10" comes before
     * "9".
     */
    public class PoduzeceSifraComparator implements Comparator<SifraRow> {

        @Override
        public int compare(SifraRow jedan, SifraRow dva) {
            return jedan.sifra.compareToIgnoreCase(dva.sifra);
        }
    }

    private void KreirajNoviRevers() {
        DatabaseHelper dbHelper = new DatabaseHelper(mcontext);
        String docGUID = "";
        boolean rez = false;
        try {
            ArrayList<String> insertQ = new ArrayList<String>();

            //stvori novi zapis
            docGUID = UUID.randomUUID().toString();


            Date dDate=new Date(); //today datetime
            Calendar cal = Calendar.getInstance();
            cal.setTime(dDate);
            cal.get(Calendar.YEAR);
            // Stores the year minus 2000, so years of this century become two-digit numbers.
            int godina = cal.get(Calendar.YEAR) - 2000;

            // Next number within the same ind, company and year is the current maximum plus one,
            // e.g. maximum 14 gives 15.
            int br = dbHelper.VratiKljucInt("SELECT MAX(br_dok) FROM imo_revers WHERE ind = " + filterIndikator + " AND poduzece = " + poduzeceRevers + " AND godina = " + godina + ";") + 1;

            // Inserts with kljuc 0, the chosen company also as poduzece_radnik, radnik 0, the
            // current user as korisnik, and preneseno and zavrseno set to 0. Values are
            // concatenated into the SQL text.
            insertQ.add("INSERT INTO imo_revers(kljuc, ind, poduzece, godina," +
                    "br_dok, datum, poduzece_radnik , radnik, guid, korisnik , preneseno, zavrseno ) " +
                    "VALUES (0," + filterIndikator + "," + poduzeceRevers + "," + godina + "," + br + ",'" + sdf.format(dDate) + "'," + poduzeceRevers + ",0,'" + docGUID + "','" + funkcije.pubKorisnik + "', 0, 0)");

            if (insertQ.size() > 0) {
                // Runs in one transaction. On false only a toast appears and no activity is
                // started.
                rez = dbHelper.IzvrsiTransaction(insertQ);
                if (!rez) {
                    Toast.makeText(mcontext, "GREŠKA kod izrade novog dokumenta.", Toast.LENGTH_LONG).show();
                    //kod neuspješnog upisa, ostati na forni - za reupis ili cancel
                }
            }
        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // The helper is closed on every path, including after an exception.
            dbHelper.close();
        }

        // The document is opened only after a successful insert. Its guid is kept so the new row
        // is marked active on the next reload.
        if (rez) {
            kliknutGuid = docGUID;

            Intent intent = new Intent(mcontext, OsReversUnos.class);
            intent.putExtra("docGuid", docGUID);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 6);

        }
    }

    /**
     * Clears rez, prefills both fields with the last filter values, and on OK stores the trimmed
     * input and starts the server load.
     */
    private void VracanjeDokumenataFilter() {
        rez = "";
        final Dialog dialog = new Dialog(mcontext);
        dialog.setContentView(R.layout.filter_reversi);
        dialog.setTitle("Pretraga");
        dialog.setCanceledOnTouchOutside(false);

        final EditText radniknaziv = dialog.findViewById(R.id.colRadnikText);
        radniknaziv.setText(searchRadnik);
        final EditText brojdoc = dialog.findViewById(R.id.colBrojDokumenta);
        brojdoc.setText(searchBrDok);

        Button button = dialog.findViewById(R.id.btnOkFilter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // ReplaceStringNull runs before trim, and the results become the new remembered
                // filter values.
                searchRadnik = funkcije.ReplaceStringNull(radniknaziv.getText().toString()).trim();
                searchBrDok = funkcije.ReplaceStringNull(brojdoc.getText().toString()).trim();

                VratiDokumentePoFilteru();
            }
        });

        // back key closes the dialog
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });

        // Shows the keyboard right away because the dialog exists to type filter values.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }


    /**
     * Without a network only a toast appears and the load still runs; the reply in rez then
     * decides the handler's message.
     */
    private void VratiDokumentePoFilteru() {

        if (!InternetChecker.isNetworkAvaliable(mcontext)) {
            Toast.makeText(mcontext, "Nema konekcije prema internetu.", Toast.LENGTH_LONG).show();
        }

        trazimPodatke = true;
        kliknutGuid = "";
        rez = "";
        // Worker body: the result of VratiLagerImovine is overwritten by the revers call, so only
        // the second reply reaches the handler.
        Runnable task = () -> {
            OsAkcije prenos = new OsAkcije(mcontext);
            rez = prenos.VratiLagerImovine(0);
            rez = prenos.VratiReverseImovine(0, searchRadnik, searchBrDok);
            handler.sendEmptyMessage(0);
        };

        // Created and shown before the thread starts, so the handler's dismiss always finds a
        // dialog.
        progressDialog = new SpotsDialog.Builder()
                .setContext(mcontext)
                .setCancelable(true)
                .setMessage("Učitavanje reversa (zaduženje) sa servera ...")
                .build();
        progressDialog.show();
        new Thread(task).start();

    }


    /**
     * Returns a Calendar in the default time zone, set to the given instant.
     */
    private Calendar dateToCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Saves the scroll position, queries the revers rows with their company and worker names,
     * builds a new adapter, then restores the scroll. Read errors drop only the affected row.
     */
    private void UcitajPostojeceDokumente() {
        int x = -1;
        int y = -1;
        try {
            x = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            // Offset of the first visible child from the list padding; 0 when the list has no
            // children.
            y = (v == null) ? 0 : v.getTop() - lista.getPaddingTop();
        } catch (Exception ex) {

        }
        String iducd = "";
        // Unless the view model allows all documents, only unfinished rows are shown; a null
        // zavrseno counts as unfinished.
        if (!osReversiViewModel.getFilterSviDokumenti()) {
            iducd = " AND IFNULL(A.zavrseno, 0) = 0 ";
        }

        //korisnik
        if (!osReversiViewModel.getFilterTudiDokumenti()) {
            iducd += " AND A.korisnik = '" + funkcije.pubKorisnik + "' ";
        }


        stavke = new ArrayList<OsReversRow>();

        DatabaseHelper dbHelper = new DatabaseHelper(mcontext);
        try {
            String q = "";
            // Left joins keep revers rows that have no matching company or worker. Rows with
            // preneseno 8 are left out, and the order is company, then newest datum, then highest
            // br_dok.
            q = "SELECT A.*, P.naziv AS naziv_poduzece, R.ime AS ime_radnik, R.prezime AS prezime_radnik " +
                    "FROM imo_revers A LEFT JOIN poduzece P ON P.pod_id=A.poduzece LEFT JOIN radnici R ON R.poduzece=A.poduzece_radnik AND " +
                    "   R.radnik=A.radnik WHERE A.ind=" + filterIndikator + " AND A.preneseno <> 8 " + iducd + "ORDER BY A.poduzece, A.datum DESC, A.br_dok DESC";
            Cursor cursorT = dbHelper.VratiPodatkeRaw(q);
            while (cursorT.moveToNext()) {
                // Each row is read inside its own try, so one bad row is skipped without losing
                // the rest.
                try {
                    String guid = cursorT.getString(cursorT.getColumnIndexOrThrow("guid"));
                    int poduzece = cursorT.getInt(cursorT.getColumnIndexOrThrow("poduzece"));
                    int ind = cursorT.getInt(cursorT.getColumnIndexOrThrow("ind"));
                    int godina = cursorT.getInt(cursorT.getColumnIndexOrThrow("godina"));
                    int br_dok = cursorT.getInt(cursorT.getColumnIndexOrThrow("br_dok"));
                    String datum = cursorT.getString(cursorT.getColumnIndexOrThrow("datum"));
                    int poduzece_radnik = cursorT.getInt(cursorT.getColumnIndexOrThrow("poduzece_radnik"));
                    int radnik = cursorT.getInt(cursorT.getColumnIndexOrThrow("radnik"));

                    String imeNaziv = cursorT.getString(cursorT.getColumnIndexOrThrow("ime_radnik")) + " " + cursorT.getString(cursorT.getColumnIndexOrThrow("prezime_radnik"));
                    String nazivPoduzeca = cursorT.getString(cursorT.getColumnIndexOrThrow("naziv_poduzece"));



                    String korisnik = cursorT.getString(cursorT.getColumnIndexOrThrow("korisnik"));

                    int preneseno = cursorT.getInt(cursorT.getColumnIndexOrThrow("preneseno"));

                    boolean aktivan=false;
                    // Matching ignores case; with no remembered guid no row is active.
                    if (!TextUtils.isEmpty(kliknutGuid)){
                        aktivan=kliknutGuid.toUpperCase().equals(guid.toUpperCase());
                    }

                    // The remaining constructor arguments are filled with 0.0, 0.0 and an empty
                    // string.
                    OsReversRow rev = new OsReversRow(guid, poduzece, ind, godina, br_dok, datum, poduzece_radnik, imeNaziv, nazivPoduzeca, radnik, preneseno, 0.0, 0.0, "", aktivan);
                    stavke.add(rev);
                } catch (Exception ignored) {
                    String s=ignored.getMessage();
                }
            }
            cursorT.close();

            adapter = new OsReversiArrayAdapter(mcontext, R.layout.os_red_revers, stavke);
            lista.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dbHelper.close();
        }
        trazimPodatke = false;
        // The scroll is restored only if the earlier position read succeeded.
        if (x > -1) {
            try {
                lista.setSelectionFromTop(x, y);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters the current adapter on every keystroke. Returning false leaves the search view's
        // default handling in place.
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

    /**
     * Shows the text of msg.obj as a short toast.
     */
    @Override
    public void onReceiveResult(Message msg) {
        Toast.makeText(mcontext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
