/*
 * Shows the receipt documents (type 5 rows of wm_dokumenti) stored in the local SQLite database,
 * and lets the user fetch more from a server, store them and open one for entry. The floating
 * button opens a filter dialog, then VratiPrimkeSaServera sends a request on a worker thread and
 * stores the reply in rez. The UI-thread handler then branches on rez's prefix: a JSON reply
 * starts UcitajPrimkeSaServera, which writes the documents and replaces rez with "#UCIT" or an
 * "#ERRU-" message. The handler then runs a second time, reloading the list and starting the sync
 * service. Both threads share rez, the trazimprimku busy flag, the progress dialog field and the
 * static context.
 */
package hr.talronor.warehouse;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Acts as its own search-view listener and as the receiver for messages the sync service sends
 * back through SyncMessageHandler.
 */
public class UlazFragmentPrimka extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

    // the fragment initialization parameters
    private static final String ARG_SECTION_NUMBER = "section_number";

    private OnFragmentInteractionListener mListener;
    /**
     * The pattern gives an unpadded month and a two-digit day, so the fifth of June in year Y is
     * written "Y-6-05".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");

    /**
     * Rebuilt on every reload, and used by onQueryTextChange for live filtering.
     */
    PrimkaServerArrayAdapter adapter;

    /**
     * Holds whichever progress dialog was shown last, so the handler can dismiss it after either
     * background stage.
     */
    private ProgressDialog dialog;
    private Handler handler;
    /**
     * Holds the raw server reply or a status code: "#", "#OK", "#UCIT", an "#ERRU-" message, or
     * JSON starting with "[" or "{". Worker threads write it and the handler reads it.
     */
    String rez = "";
    /**
     * A value of 1 sorts by date ascending and 2 descending, persisted under "SortPrimka".
     */
    int sortPrimka = 1;
    /**
     * Busy flag, set while a fetch or write is running, so the floating button cannot start a
     * second fetch.
     */
    boolean trazimprimku = false;
    /**
     * Static, so newInstance can set it before the fragment is attached. onAttach then replaces
     * it.
     */
    private static Context mcontext;

    /**
     * Becomes the from-date sent as odDatuma. It is overwritten each time the filter dialog opens.
     */
    String dodatuma = "2018-6-1";
    /**
     * The partner and document-number filters are kept between dialogs, so the dialog reopens with
     * the last values.
     */
    String searchPartner = "";
    String searchBrDok = "";
    SearchView searchView;
    ListView lista;
    ArrayList<PrimkaServerRow> stavke;

    /**
     * Stores the section number in the arguments bundle and sets the shared static context.
     */
    public static UlazFragmentPrimka newInstance(int sectionNumber, Context tmpContext) {
        UlazFragmentPrimka fragment = new UlazFragmentPrimka();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        mcontext = tmpContext;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_ulaz_fragment_primka, container, false);
        setHasOptionsMenu(true);

        // Restores the saved sort order. Any failure reading it falls back to ascending.
        SharedPreferences prefs = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
        try {
            sortPrimka = prefs.getInt("SortPrimka", 1);
        } catch (Exception e) {
            sortPrimka = 1;
        }

        // Created without a Looper, so it binds to the thread running onCreateView. Messages sent
        // by the worker threads are therefore handled on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Toasts and list reloads need an attached fragment, so late replies after detach
                // are dropped.
                if (!isAdded()) return;

                dialog.dismiss();
                // A bare "#" reply is reported as a connection failure.
                if (rez == "#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                } else if (rez.startsWith("[") || rez.startsWith("{")) {
                    UcitajPrimkeSaServera();
                } else if(rez.startsWith("#OK")){
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                } else if(rez.startsWith("#UCIT")){
                    ProvjeriOtvorenePrimke(1);

                    Intent sendIntent = new Intent(mcontext, SyncIntentService.class);
                    SyncMessageHandler messageHandler = new SyncMessageHandler(UlazFragmentPrimka.this);
                    sendIntent.putExtra("handler", new Messenger(messageHandler));
                    sendIntent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");

                    mcontext.startService(sendIntent);

                    trazimprimku = false;
                } else if(rez.startsWith("#ERRU")){
                    // Strips the prefix, so "#ERRU-Nema novih primki" is shown as "Poruka: Nema
                    // novih primki".
                    String poruka = rez.replace("#ERRU-", "");
                    Toast.makeText(mcontext, "Poruka: " + poruka, Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                } else {
                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                }
            }
        };

        FloatingActionButton fab = v.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_search_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!trazimprimku) {
                    VracanjePrimkeFilter();
                }
            }
        });

        lista = v.findViewById(R.id.listPrimkeServer);
        // Reads the document id from the row's colUlazId view and opens PrimkaServerUlaz for it
        // with request code 7 and tipPrimke 1.
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView tmpUlaziId = view.findViewById(R.id.colUlazId);

                String idStr = tmpUlaziId.getText().toString();

                Intent intent = new Intent(mcontext, PrimkaServerUlaz.class);
                intent.putExtra("primka", idStr);
                intent.putExtra("tipPrimke", 1);
                // Brings an already running PrimkaServerUlaz to the front instead of stacking a
                // new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 7);
            }
        });

        return v;
    }


    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reloads the open receipts each time the fragment resumes, so changes made in the entry
     * screen show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        ProvjeriOtvorenePrimke(1);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu before inflating this fragment's own menu.
        menu.clear();

        inflater.inflate(R.menu.ulaz_sa_servera, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            try {
                // A failure while wiring the search view is shown as a toast instead of ending
                // menu creation.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null) {
            // Keeps the search field expanded instead of collapsed to an icon.
            searchView.setIconifiedByDefault(false);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            case R.id.mnu_izd_sort1:
                // Acts only when the order actually changes. With sortPrimka 2, choosing sort1
                // sets 1, saves it with a blocking commit and reloads; choosing sort1 again does
                // nothing. The reload always shows open receipts.
                if (sortPrimka == 2) {
                    sortPrimka = 1;
                    SharedPreferences prefs = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("SortPrimka", 1);
                    editor.commit();
                    ProvjeriOtvorenePrimke(1);
                }
                return true;

            case R.id.mnu_izd_sort2:
                if (sortPrimka == 1) {
                    sortPrimka = 2;
                    SharedPreferences prefs = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("SortPrimka", 2);
                    editor.commit();
                    ProvjeriOtvorenePrimke(1);
                }
                return true;

            case R.id.mnu_otvorene_izdatnice:
                // Status reloads: 1 shows open, 2 closed and 3 all.
                ProvjeriOtvorenePrimke(1);
                return true;

            case R.id.mnu_zatvorene_izdatnice:
                ProvjeriOtvorenePrimke(2);
                return true;

            case R.id.mnu_sve_izdatnice:
                ProvjeriOtvorenePrimke(3);
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 7 from a row click matches no case here.
        switch (requestCode) {

            case 52:
                if (resultCode == 2) {
                    String tmpStatus = data.getExtras().getString("kljuc_ulaz");
                    if (!tmpStatus.matches("")) {
                        if (tmpStatus.length() > 0) {

                        }
                    }
                } else {
                    // For request 52, any result code other than 2 finishes the hosting activity.
                    getActivity().finish();
                }

                break;
            case 99:

                if (resultCode == 2) {
                    String tmpStatus = data.getExtras().getString("spremnik");

                    if (!tmpStatus.matches("")) {
                    }
                }
                break;
        }

    }

    /**
     * Builds the filter dialog with partner, document number and a from-date. Confirming it starts
     * the server fetch.
     */
    private void VracanjePrimkeFilter() {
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
        // Moves today back by funkcije.pubDanaUnazad days. A value of 7 gives the date a week ago,
        // and Calendar.add handles month and year rollover.
        cldr.add(Calendar.DAY_OF_MONTH, funkcije.pubDanaUnazad * (-1));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
        // The date is recomputed on every open, so a date picked earlier is not kept, unlike the
        // partner and number fields.
        dodatuma = sdf.format(cldr.getTime());

        final Button btnDatum = dialog.findViewById(R.id.btnDatePicker);
        btnDatum.setText(dodatuma);

        btnDatum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // start the picker at the default "from" date
                final Calendar c = cldr;
                // The picker starts at the default date held in cldr, not at a date picked
                // earlier.
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);


                picker1 = new DatePickerDialog(mcontext,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1. The day is
                                // unpadded here, so the fifth of June becomes "Y-6-5" where sdf
                                // would give "Y-6-05".
                                dodatuma = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                btnDatum.setText(dodatuma);


                            }
                        }, mYear, mMonth, mDay);


                picker1.show();


            }
        });

        Button btn = dialog.findViewById(R.id.btnOkFilter);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // ReplaceStringNull and trim normalise the inputs before they go into the request.
                searchPartner = funkcije.ReplaceStringNull((partnernaziv.getText().toString())).trim();
                //Podaci za filter
                searchBrDok = funkcije.ReplaceStringNull(brojdoc.getText().toString()).trim();

                // The dialog is already dismissed, so the progress dialog opened by the fetch
                // replaces it on screen.
                VratiPrimkeSaServera();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                // Returning false lets the back key continue its default handling after the
                // dismiss.
                return false;
            }
        });


        // Opens the keyboard with the dialog so the user can type straight away.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }


    DatePickerDialog picker1;

    /**
     * First stage: sets the busy flag, clears rez, then on a worker thread builds the request and
     * sends it tagged "#PRMSKL". The handler is then signalled whatever the outcome.
     */
    private void VratiPrimkeSaServera() {

        trazimprimku = true;

        rez = "";

        final Runnable o = new Runnable() {
            @Override
            public void run() {
                RequestServer rs = new RequestServer();
                String poruka = IzradiZahjev();

                if (!poruka.equals("")) {
                    rez = rs.posaljiZahtjev("#PRMSKL", poruka);
                } else {
                    rez = "#ERRU-Greška kod pripreme zahtjeva za slanje na server.";
                }

                handler.sendEmptyMessage(0);
            }
        };

        dialog = ProgressDialog.show(mcontext, "Spajanje", "Učitavanje primki sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        // Back cannot close it, and the Cancel button only dismisses the dialog. The worker thread
        // keeps running and the handler still processes its reply.
        dialog.setCancelable(false);
        dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        Thread thr = new Thread(o);
        thr.start();
    }

    /**
     * Fills a WmZahtjev with the session values from funkcije plus the filter fields and
     * serialises it with Gson. Any exception yields "", which the caller reports as an error.
     */
    private String IzradiZahjev() {
        String json = "";

        try {

            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("#PRMSKL");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setOdDatuma(dodatuma);

            int brojdok = 0;
            // A missing or non-numeric document number is sent as 0. Both "12a" and "" give 0, and
            // "42" gives 42.
            if (searchBrDok != null && !searchBrDok.equals("")) {
                try {
                    brojdok = Integer.parseInt(searchBrDok);
                } catch (Exception e) {
                    brojdok = 0;
                }
            }

            zahtjev.setZahtjevPopuniExtra(searchPartner, brojdok, "", "");

            Gson gson = new Gson();
            json = gson.toJson(zahtjev);

        } catch (Exception e) {

        }

        return json;
    }

   /**
    * Second stage: a worker thread runs PrimkeSaServeraObrada, which rewrites rez, then signals
    * the handler again. A successful fetch therefore passes through the handler twice.
    */
   private void UcitajPrimkeSaServera() {
        trazimprimku = true;

        final Runnable o = new Runnable() {
            @Override
            public void run() {
                PrimkeSaServeraObrada();

                handler.sendEmptyMessage(0);
            }
        };

        // This dialog has no Cancel button, so it stays until the handler dismisses it.
        dialog = ProgressDialog.show(mcontext, "Zapis", "Zapis preuzetih primki sa servera ...");
        dialog.setCanceledOnTouchOutside(false);
        Thread thr = new Thread(o);
        thr.start();
    }

    /**
     * Parses rez as NetisDokumentPrijenos. uspjesno 1 upserts each document keyed on netis_kljuc,
     * -1 reports the server's error text, and any other value reports no new receipts. All
     * statements run in one IzvrsiTransaction call.
     */
    private void PrimkeSaServeraObrada() {

        String poruka = rez;

        if (poruka != "" && (poruka.startsWith("[") || poruka.startsWith("{"))) {

            ArrayList<String> sqlUpitiIns = new ArrayList<String>();
            DatabaseHelper db = new DatabaseHelper(mcontext);

            String trenutnoVrijeme = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

            boolean upis = true;

            try {
                Gson gson = new Gson();
                NetisDokumentPrijenos dokumentiSync = gson.fromJson(poruka, NetisDokumentPrijenos.class);

                if (dokumentiSync.getUspjesno() == 1) {
                    for (NetisDokument i : dokumentiSync.getNetisDokumenti()) {

                        // Builds the display name: a document with godina 10, dogadjaj "A" and
                        // brDok 42 becomes "10 / A-42".
                        String dokNaziv = String.valueOf(i.getGodina()) + " / " + i.getDogadjaj() + "-" + String.valueOf(i.getBrDok());
                        
                        // Looking up by netis_kljuc means a repeated fetch updates the stored row
                        // instead of adding a duplicate.
                        Cursor cursorDok = db.VratiPodatkeRaw("SELECT id FROM wm_dokumenti WHERE netis_kljuc = " + String.valueOf(i.getKljuc()));

                        if (cursorDok.getCount() > 0) {

                            cursorDok.moveToFirst();
                            String idDok = cursorDok.getString(cursorDok.getColumnIndexOrThrow("id"));
                            cursorDok.close();

                            //ažuriranje važečih podataka za dokument
                            String updateDok = "UPDATE wm_dokumenti SET datum_dokumenta='" + funkcije.FormatZaSqlite(String.valueOf(i.getDatDok())) + "', dat_uno='" + trenutnoVrijeme + "',dokument_netis='" + funkcije.FormatZaSqlite(dokNaziv) + "',ostalo= '" + funkcije.FormatZaSqlite(i.getOpis()) + "' WHERE id='" + idDok + "' ";
                            // The update leaves id, status_dokumenta, broj and korisnik unchanged,
                            // so a receipt's local status survives a refetch.
                            sqlUpitiIns.add(updateDok);
                        } else {
                            cursorDok.close();

                            //ubacivanje novog zaglavlja primke
                            String insertDok = "INSERT INTO wm_dokumenti(id,netis_kljuc,broj,tip_dokumenta, status_dokumenta, dokument_netis, datum_dokumenta, ostalo, dat_uno, korisnik)"
                                    + " VALUES ('" + UUID.randomUUID().toString() + "'," + String.valueOf(i.getKljuc()) + "," + String.valueOf(i.getBrDok()) + ",5,1,'" + funkcije.FormatZaSqlite(dokNaziv) + "','" + funkcije.FormatZaSqlite(String.valueOf(i.getDatDok())) + "','"
                                    + funkcije.FormatZaSqlite(i.getOpis()) + "','" + trenutnoVrijeme + "','" + funkcije.pubKorisnik + "')";
                            // New rows get a random UUID id, type 5 and status 1, so the default
                            // open-receipts filter lists them. korisnik is the current user.
                            sqlUpitiIns.add(insertDok);
                        }
                    }
                } else if (dokumentiSync.getUspjesno() == -1) {
                    rez = "#ERRU-PROBLEM: " + dokumentiSync.getGreska();
                } else {
                    rez = "#ERRU-Nema novih primki";
                }

                // Writing happens only when statements were queued. With uspjesno 1 and an empty
                // list, upis stays true, rez still holds the JSON, and the finally block turns it
                // into "#UCIT".
                if (sqlUpitiIns.size() > 0) {
                    upis = db.IzvrsiTransaction(sqlUpitiIns);

                    if (!upis) {
                        rez = "#ERRU-Greška kod zapisa primki u bazu!";
                    }
                }
            } catch (Exception e) {
                // Any parse or database exception becomes an "#ERRU-" message carrying the
                // exception text.
                rez = "#ERRU-" + e.toString();
            } finally {
                db.close();

                // The success marker is set only when the write succeeded and no error message was
                // stored. With uspjesno 0, rez stays "#ERRU-Nema novih primki".
                if (upis && !rez.startsWith("#ERRU")) {
                    rez = "#UCIT"; //upisano u bazu, zahtjev 'uspješno' obrađen
                }
            }
        } else {
            rez = "#ERRU-Nema novih primki";
        }

        // Cleared here as well as in the handler's branches, so the floating button works again
        // after this stage.
        trazimprimku = false;
    }


    //status filter: 1 - otvorene, 2 - zatvorene, 3 - sve
    private void ProvjeriOtvorenePrimke(int vrsta) {

        // Save ListView scroll position
        int position = lista.getFirstVisiblePosition();
        // Saves the first visible row and its pixel offset below the list padding, so the scroll
        // position can be restored after the rebuild.
        View v = lista.getChildAt(0);
        int top = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());

        stavke = new ArrayList<PrimkaServerRow>();
        DatabaseHelper db = new DatabaseHelper(mcontext);
        Cursor cursor;


        // Status filter for the IN clause: 1 gives "1", 2 gives "2", and 3 gives "1,2".
        String uvjet = "1";

        if (vrsta == 2) {
            uvjet = "2";
        } else if (vrsta == 3) {
            uvjet = "1,2";
        }

        String tmpSort = " ORDER BY A.datum_dokumenta ";
        if (sortPrimka == 2) {
            tmpSort = " ORDER BY A.datum_dokumenta DESC ";
        }

        String query = "";

        // The status list and sort come only from the fixed strings above, so the query's shape
        // never varies beyond them.
        query = "SELECT * FROM wm_dokumenti A"
                + " WHERE tip_dokumenta=5 AND status_dokumenta IN(" + uvjet + ") " + tmpSort;

        try {
            cursor = db.VratiPodatkeRaw(query);

            while (cursor.moveToNext()) {
                // Each row has its own try, so a row that fails to read is skipped and the rest
                // are still listed.
                try {

                    String idDokumenta = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    int brojDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                    int tipDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("tip_dokumenta"));
                    int statusDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("status_dokumenta"));
                    String napomenaDokumenta = cursor.getString(cursor.getColumnIndexOrThrow("napomena"));
                    String datumDokumenta = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                    String ostaloDokumenta = cursor.getString(cursor.getColumnIndexOrThrow("ostalo"));
                    String korisnikDokumenta = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));
                    int netisKljucDokumenta = cursor.getInt(cursor.getColumnIndexOrThrow("netis_kljuc"));
                    String dokumentNetisDokumenta = cursor.getString(cursor.getColumnIndexOrThrow("dokument_netis"));

                    // napomena and ostalo pass through ReplaceStringNull, and the last two row
                    // fields are always empty strings.
                    stavke.add(new PrimkaServerRow(idDokumenta, brojDokumenta, tipDokumenta, datumDokumenta, funkcije.ReplaceStringNull(napomenaDokumenta), funkcije.ReplaceStringNull(ostaloDokumenta), korisnikDokumenta, statusDokumenta, netisKljucDokumenta, dokumentNetisDokumenta,"",""));
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            cursor.close();

            // A fresh adapter replaces the old one, so any search text typed earlier is not
            // reapplied to the new list.
            adapter = new PrimkaServerArrayAdapter(mcontext, R.layout.primka_server_row, stavke);
            lista.setAdapter(adapter);

        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }

        trazimprimku = false;

        try {
            // Restores the scroll position saved at the start. Any exception while restoring is
            // ignored.
            lista.setSelectionFromTop(position, top);
        } catch (Exception e) {

        }
    }


    /**
     * Returning false leaves submit handling to the SearchView's default behaviour.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering is delegated to the adapter's Filter on every keystroke.
        adapter.getFilter().filter(newText);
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
    public void onReceiveResult(Message m) {
        // Display any message from received Message
        Toast.makeText(mcontext, m.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback contract for a host activity that wants to hear from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
