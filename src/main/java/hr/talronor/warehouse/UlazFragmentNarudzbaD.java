/*
 * Lists type-11 documents (order D) from the local SQLite table wm_dokumenti and pulls new ones
 * from the server. The filter dialog collects a partner, a document number and a from-date, and a
 * worker thread sends them as a #NARD request. The reply is stored in the shared field rez before
 * the main-thread handler is signalled. For a JSON reply the handler starts a second worker that
 * writes the documents in one transaction and replaces rez with a #UCIT or #ERRU status. The
 * handler then runs again and either reloads the list and starts the sync service or shows the
 * message.
 */
package hr.talronor.warehouse;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import hr.talronor.warehouse.klase.NetisDokument;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Implements the search view callbacks for filtering the list, and AppReceiver so messages from
 * the sync service reach onReceiveResult.
 */
public class UlazFragmentNarudzbaD extends Fragment implements SearchView.OnQueryTextListener,SearchView.OnSuggestionListener,SyncMessageHandler.AppReceiver {

    private static final String ARG_SECTION_NUMBER = "section_number";
    PrimkaServerArrayAdapter adapter;
    ArrayList<PrimkaServerRow> stavke;
    ListView lista;
    private Handler handler;
    private ProgressDialog dialog;
    /**
     * Static, so every instance shares the context last set by newInstance or onAttach. Toasts,
     * dialogs, database helpers and intents all use it.
     */
    private static Context mcontext;
    /**
     * Hand-off between worker threads and the handler. A worker writes the server reply or a
     * status code here before sending message 0, and the handler branches on its prefix.
     */
    String rez;
    /**
     * The month is unpadded and the day padded, so month 3, day 3 formats as year-3-03. The date
     * picker path writes the day unpadded, so dodatuma can take either shape.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
    /**
     * Sets the ORDER BY direction in ProvjeriOtvoreneNarudzbeD and is stored under SortPrimka when
     * changed from the menu.
     */
    int sortPrimka=1; //1-rastuće, 2 - padajuće
    boolean trazimprimku=false;
    /**
     * From-date sent as the third field of the #NARD payload. It is reset to the default each time
     * the filter dialog opens.
     */
    String dodatuma = "2018-6-1";
    /**
     * Last partner and document-number filters, kept so the dialog reopens pre-filled. Empty
     * values are sent as empty payload fields.
     */
    String searchPartner="";
    String searchBrDok="";
    DatePickerDialog picker1;
    SearchView searchView;

    /**
     * Stores the section number as an argument and records the context in the shared static field.
     */
    public static UlazFragmentNarudzbaD newInstance(int sectionNumber, Context context) {
        UlazFragmentNarudzbaD fragment = new UlazFragmentNarudzbaD();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        mcontext = context;
        return fragment;
    }
    public UlazFragmentNarudzbaD() {
        // Starts rez empty so the first request begins with no leftover reply.
        rez = "";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ulaz_fragment_narudzba_d, container, false);
        setHasOptionsMenu(true);
        // Runs on the main looper because it touches views and dialogs. It is reached twice per
        // fetch: first with the raw reply, then with the status written by
        // NarudzbeDSaServeraObrada.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // A reply can arrive after the fragment has left its activity; returning early
                // skips the toasts and list reloads in that case.
                if (!isAdded()) return;
                // Dismisses whichever progress dialog was shown last, from either the fetch step
                // or the write step.
                dialog.dismiss();
                if (rez == "#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                } else if (!rez.startsWith("[") && !rez.startsWith("{")) {
                    if (rez.startsWith("#OK")) {
                        Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                        trazimprimku = false;
                    } else if (rez.startsWith("#UCIT")) {
                        // Refreshes the list of open documents with the newly written rows before
                        // the sync starts.
                        ProvjeriOtvoreneNarudzbeD(1);
                        // The Messenger wraps a SyncMessageHandler so the service can post
                        // messages back; they are shown by onReceiveResult.
                        Intent intent = new Intent(mcontext, SyncIntentService.class);
                        SyncMessageHandler sh = new SyncMessageHandler(UlazFragmentNarudzbaD.this);
                        Messenger m = new Messenger(sh);
                        intent.putExtra("handler",m);
                        intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
                        mcontext.startService(intent);
                        trazimprimku = false;
                    } else if (rez.startsWith("#ERRU")) {
                        // Strips the prefix, so "#ERRU-Nema novih narudžbi D." is shown as
                        // "Poruka: Nema novih narudžbi D.".
                        String adrezultat = rez.replace("#ERRU-", "");
                        Toast.makeText(mcontext, "Poruka: " + adrezultat, Toast.LENGTH_LONG).show();
                        trazimprimku = false;
                    } else {
                        Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                        trazimprimku = false;
                    }
                } else {
                    // Raw JSON from #NARD. The write step converts it and comes back here with a
                    // status code.
                    UcitajNarudzbeDSaServera();
                }
            }
        };
        lista = rootView.findViewById(R.id.listPrimkeServerNarD);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int  arg2,
                                    long id) {
                    // The row's hidden id column holds wm_dokumenti.id, which the entry screen
                    // receives as "primka".
                    TextView ulazId = v.findViewById(R.id.colUlazId);

                    String sifra = ulazId.getText().toString();

                    Intent intent = new Intent(mcontext, PrimkaServerUlaz.class);
                    intent.putExtra("primka", sifra);
                    intent.putExtra("tipPrimke", 2); //2-narudžbe d
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Request code 7. On return, onResume reloads the open documents.
                    startActivityForResult(intent, 7);
            }
        });
        FloatingActionButton fab1 = rootView.findViewById(R.id.fab);
        fab1.setImageResource(R.drawable.ic_search_white_24dp);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VracanjeNarudzbeDFilter();
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        ProvjeriOtvoreneNarudzbeD(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops items already in the menu so that only this fragment's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_primka_odabir, menu); // inflate your menu.xml to menu
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        //Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (null != searchManager) {
            try {
                SearchableInfo si = searchManager.getSearchableInfo(getActivity().getComponentName());
                searchView.setSearchableInfo(si);
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
        if (null != searchView) {
            // Keeps the search field expanded instead of collapsed to an icon.
            searchView.setIconifiedByDefault(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three list items map to ProvjeriOtvoreneNarudzbeD modes 1 (open), 2 (closed) and 3
        // (all).
        switch (item.getItemId()) {
            case R.id.mnu_otvorene_primke:
                ProvjeriOtvoreneNarudzbeD(1);
                return true;
            case R.id.mnu_zatvorene_primke:
                ProvjeriOtvoreneNarudzbeD(2);
                return true;
            case R.id.mnu_sve_primke:
                ProvjeriOtvoreneNarudzbeD(3);
                return true;
            case R.id.mnu_izd_sort1:
                //promijeniti sortiranje
                if (sortPrimka==2) {
                    sortPrimka = 1;
                    SharedPreferences naplussettings = this.getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = naplussettings.edit();
                    editor.putInt("SortPrimka", sortPrimka);
                    // commit writes synchronously, so the new direction is stored before the
                    // reload.
                    editor.commit();
                    ProvjeriOtvoreneNarudzbeD(1);
                }
                return true;
            case R.id.mnu_izd_sort2:
                if (sortPrimka==1) {
                    sortPrimka = 2;
                    SharedPreferences naplussettings = this.getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = naplussettings.edit();
                    editor.putInt("SortPrimka", sortPrimka);
                    editor.commit();
                    ProvjeriOtvoreneNarudzbeD(1);
                }
                return true;
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private Calendar dateToCalendar(Date datum) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(datum);
        return cal;
    }
    private Date calendarToDate(Calendar datum) {
        return datum.getTime();
    }
    private void VracanjeNarudzbeDFilter() {
            rez = "";
        final Dialog dialog = new Dialog(mcontext);
            dialog.setContentView(R.layout.filter_dokumenti);
            dialog.setTitle("Pretraga");
            dialog.setCanceledOnTouchOutside(false);
            final EditText partnernaziv = dialog.findViewById(R.id.colPartnerText);
            partnernaziv.setText(searchPartner);
            final EditText brojdoc = dialog.findViewById(R.id.colBrojDokumenta);
            brojdoc.setText(searchBrDok);
            final Calendar cldr = Calendar.getInstance();
            // The default from-date is today minus pubDanaUnazad days; with 30, it is 30 days
            // back.
            cldr.add(Calendar.DAY_OF_MONTH, (-1) * funkcije.pubDanaUnazad);
            dodatuma = sdf.format(cldr.getTime());
            final Button btnDatum = dialog.findViewById(R.id.btnDatePicker);
            btnDatum.setText(dodatuma);
            btnDatum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // date picker dialog
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    // The picker opens at cldr's date, which onDateSet never changes, so it always
                    // starts at the default rather than the last pick.
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    picker1 = new DatePickerDialog(mcontext, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, so 0 and day 5 give year-1-5, with no
                            // padding.
                            dodatuma = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            btnDatum.setText(dodatuma);
                        }
                    }, year, month, day);
                    picker1.show();
                }
            });
            Button okbutton = dialog.findViewById(R.id.btnOkFilter);
            okbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filter values are trimmed, and null text is replaced before storing, so
                    // the next dialog shows what was sent.
                    dialog.dismiss();
                    String ptext = funkcije.ReplaceStringNull(partnernaziv.getText().toString());
                    searchPartner = ptext.trim();
                    String btext = funkcije.ReplaceStringNull(brojdoc.getText().toString());
                    searchBrDok = btext.trim();
                    // Uses dodatuma as currently set, either the default or the picked date.
                    VratiNarudzbeDSaServeraPoFilteru();
                }
            });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                // Returning false lets the back key continue to default handling after dismissing
                // the dialog.
                return false;
            }
        });
            // Opens the soft keyboard together with the dialog so the text fields can be typed
            // into at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();
    }
    private void VratiNarudzbeDSaServeraPoFilteru() {
        trazimprimku = true;
        rez="";
        final Runnable runnable = new Runnable() {
            public void run() {
                RequestServer r = new RequestServer();

                // Seven fields joined by semicolons. With no partner or number filter, the payload
                // ends in ";;".
                rez = r.posaljiZahtjev("#NARD", funkcije.pubPoduzece+";"+funkcije.pubOJ +";" + dodatuma +
                ";"+funkcije.pubDogadjajiNarD+";"+ funkcije.pubSkladistaNarD+";"+searchPartner+";"+
                        searchBrDok);
                // Sent only after rez is assigned, so the handler reads the complete reply.
                handler.sendEmptyMessage(0);
            }
        };
        dialog = ProgressDialog.show(mcontext, "Spajanje", "Učitavanje narudžbi D sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        // Cancel only hides the dialog. The request thread keeps running and its reply is still
        // handled.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Thread mythread = new Thread(runnable);
        mythread.start();
    }
    private void UcitajNarudzbeDSaServera() {
        trazimprimku = true;
        final Runnable runnable = new Runnable() {
            public void run() {
                // Runs off the main thread because it parses JSON and writes to the database. rez
                // carries both the input and the resulting status.
                NarudzbeDSaServeraObrada();
                handler.sendEmptyMessage(0);
            }
        };
        dialog = ProgressDialog.show(mcontext, "Zapis", "Zapis preuzetih narudžbi D sa servera ...");
        dialog.setCanceledOnTouchOutside(false);
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    private void NarudzbeDSaServeraObrada() {
        // An empty or non-JSON reply becomes the "no new orders" error.
        if (rez!= "" && (rez.startsWith("[") || rez.startsWith("{"))) {
            DatabaseHelper db = new DatabaseHelper(mcontext);
            boolean grTran = true;
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String vriji= spf.format(new Date());
            ArrayList<String> queries = new ArrayList<>();
            try {
                Gson gson = new Gson();

                // The reply carries a success flag, an error text and a list of documents.
                NetisDokumentPrijenos primke = gson.fromJson(rez, NetisDokumentPrijenos.class);
                // 1 means documents were sent, -1 means a server error with greska, and any other
                // value means nothing new.
                if (primke.getUspjesno() == 1) {
                    for (NetisDokument line : primke.getNetisDokumenti()) {
                        // netis_kljuc decides between updating an existing row and inserting a new
                        // one. Lookups see only rows committed before this call.
                        Cursor c = db.VratiPodatkeRaw("SELECT id FROM wm_dokumenti WHERE netis_kljuc = " + String.valueOf(line.getKljuc()));
                        if (c.getCount() > 0) {
                            c.moveToFirst();
                            String docid = c.getString(c.getColumnIndexOrThrow("id"));
                            c.close();
                            // An update refreshes the document date, the receive time, the
                            // description in ostalo and the partner name in napomena. Status and
                            // number are kept.
                            queries.add("UPDATE wm_dokumenti SET datum_dokumenta='" + funkcije.FormatZaSqlite(String.valueOf(line.getDatDok())) +
                                    "', dat_uno='" +vriji + "',ostalo= '" +
                                    funkcije.FormatZaSqlite(line.getOpis()) + "', napomena = '" +
                                    funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(line.getNazivPartnera())) +
                                    "' WHERE id='" + docid + "' ");
                        } else {
                            c.close();
                            //dodati red dokumenta
                            String guidprimke = UUID.randomUUID().toString();
                            //ako nije već u SQLite
                            queries.add("INSERT INTO wm_dokumenti(id,netis_kljuc,broj,tip_dokumenta, " +
                                    "status_dokumenta, dokument_netis, datum_dokumenta, ostalo, " +
                                    "dat_uno, napomena, " +
                                    "korisnik) VALUES ('" + guidprimke + "'," +
                                    String.valueOf(line.getKljuc()) + "," +
                                    String.valueOf(line.getBrDok()) + ",11,1,'" + String.valueOf(line.getGodina()) +
                                    " / " + funkcije.FormatZaSqlite(String.valueOf(line.getDogadjaj())) + "-" + line.getBrDok() + "','" +
                                    funkcije.FormatZaSqlite(String.valueOf(line.getDatDok())) + "','" + funkcije.FormatZaSqlite(line.getOpis()) + "','" + vriji +
                                    "','" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(line.getNazivPartnera())) +
                                    "','" + funkcije.pubKorisnik + "')");
                        }
                    }
                } else if (primke.getUspjesno() == -1) {
                    rez = "#ERRU-PROBLEM: " + primke.getGreska();
                } else {
                    rez = "#ERRU-Nema novih primki";
                }
                //zapisivanje novih dokumenata
                if (queries.size()>0)
                    grTran = db.IzvrsiTransaction(queries);
                if (!grTran) {
                    // A failed transaction is reported as an error, so no #UCIT reload or sync
                    // follows.
                    rez =  "#ERRU-Greška kod zapisa narudžbi D u bazu!";
                }
            } catch (Exception mex) {
                // Parse and database exceptions become an #ERRU status, so the handler shows them
                // as a message.
                rez =  "#ERRU-" + mex.toString();
            } finally {
                db.close();
                // Only a clean success becomes #UCIT. For example, uspjesno 1, two documents and a
                // committed transaction give "#UCIT".
                if (grTran && !rez.startsWith("#ERRU"))
                    rez = "#UCIT";
            }
        } else {
            rez = "#ERRU-Nema novih narudžbi D.";
        }
    }
    private void ProvjeriOtvoreneNarudzbeD(int sveilizatvoreneprimke) {
        // 1-samo otvoreni, 2 - samo zatvoreni, 3 - svi
        //save index and top position
        int index=-1;
        int top=-1;
        try {
            // Saves the first visible row and its pixel offset so the rebuilt adapter keeps the
            // scroll position. If this fails, index stays -1 and nothing is restored.
            index = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            top = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());
        } catch (Exception ex) {

        }

        stavke = new ArrayList<PrimkaServerRow>();
        DatabaseHelper db = new DatabaseHelper(mcontext);

        // Mode 1 gives status 1, mode 2 gives status 2, and mode 3 gives both. Any other value
        // falls back to open documents.
        String uvjet = "1"; //1-otvorene primke
        if (sveilizatvoreneprimke==2)
            uvjet = "2"; //zatvorene primke
        else if (sveilizatvoreneprimke==3)
            uvjet = "1,2"; //sve primke
        String orderby = " ORDER BY A.datum_dokumenta";
        if (sortPrimka==2)
            orderby+=" DESC ";

        // For example, mode 3 with descending sort gives "... status_dokumenta IN(1,2)  ORDER BY
        // A.datum_dokumenta DESC ".
        String selQuery = "SELECT * FROM wm_dokumenti A WHERE tip_dokumenta=11 AND status_dokumenta IN(" + uvjet + ") " + orderby;
        try {

            Cursor c = db.VratiPodatkeRaw(selQuery);
            while (c.moveToNext()) {
                // A row that fails to read is skipped, and the rest of the list still loads.
                try {
                    String id = c.getString(c.getColumnIndexOrThrow("id"));
                    int broj = c.getInt(c.getColumnIndexOrThrow("broj"));
                    int tipdok = c.getInt(c.getColumnIndexOrThrow("tip_dokumenta"));
                    int statdok = c.getInt(c.getColumnIndexOrThrow("status_dokumenta"));
                    String napomena = c.getString(c.getColumnIndexOrThrow("napomena"));
                    String datdok = c.getString(c.getColumnIndexOrThrow("datum_dokumenta"));
                    String ostalo = c.getString(c.getColumnIndexOrThrow("ostalo"));
                    String korisnik = c.getString(c.getColumnIndexOrThrow("korisnik"));
                    int netiskljuc = c.getInt(c.getColumnIndexOrThrow("netis_kljuc"));
                    String netisdok = c.getString(c.getColumnIndexOrThrow("dokument_netis"));
                    PrimkaServerRow psr = new PrimkaServerRow(id, broj, tipdok, datdok, funkcije.ReplaceStringNull(napomena),
                            funkcije.ReplaceStringNull(ostalo), korisnik, statdok, netiskljuc, netisdok, "", "");
                    stavke.add(psr);
                } catch (Exception mex) {
                    mex.getMessage();
                }
            }
            c.close();

            // A new adapter replaces the old one, so any search text filter applied earlier no
            // longer applies to the rebuilt list.
            adapter = new PrimkaServerArrayAdapter(mcontext,
                    R.layout.primka_server_row,
                    stavke);
            lista.setAdapter(adapter);
        } catch (Exception e){
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
        trazimprimku = false;

        // Restores the saved position, which is clamped by the ListView if the list became
        // shorter.
        if (index>-1)
            try {
                lista.setSelectionFromTop(index, top);
            } catch (Exception e){};
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Requires the adapter built by ProvjeriOtvoreneNarudzbeD. onResume creates it before the
        // user can type.
        adapter.getFilter().filter(query);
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
    public void onDetach() {
        super.onDetach();
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onReceiveResult(Message message) {
        // Shows each progress or result message posted by the sync service.
        Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
