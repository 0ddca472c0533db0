/*
 * Lists the locally stored documents with tip_dokumenta 16, and lets the user pull new ones from a
 * server into SQLite. The search button opens a filter dialog, which builds a JSON request and
 * sends it with the "#PREDPRO" tag on a worker thread. Each worker stores its reply in rez and
 * posts to the main-thread handler, which acts on rez's prefix. A JSON reply starts a second
 * worker that inserts or updates wm_dokumenti rows in one transaction and sets rez to "#UCIT". The
 * handler then reloads the list and starts SyncIntentService. The trazimprimku flag, rez and the
 * dialog field are shared between these steps, and onCreateView must run first because it creates
 * lista and the handler.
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

public class UlazFragmentPredatnica extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {
    // the fragment initialization parameters
    private static final String ARG_SECTION_NUMBER = "section_number";
    SearchView searchView;
    /**
     * Static, and set by both newInstance and onAttach. Toasts, dialogs, DatabaseHelper instances
     * and the service start all use it.
     */
    private static Context mcontext;
    private OnFragmentInteractionListener mListener;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
    ListView lista;
    ArrayList<PrimkaServerRow> stavke;
    /**
     * Worker threads write rez and the handler reads it. dialog holds whichever progress dialog
     * the handler dismisses next. sortPrimka is 1 for ascending and 2 for descending
     * datum_dokumenta, and is persisted under "SortPrimka".
     */
    private ProgressDialog dialog; private Handler handler; String rez= ""; int sortPrimka = 1;
    /**
     * The from-date sent as OdDatuma, in year-month-day form. The filter dialog recomputes it each
     * time it opens.
     */
    DatePickerDialog picker1; String dodatuma = "2018-6-1";
    /**
     * While true, the search button does nothing. Sending a request sets it; handler branches and
     * the list reload clear it.
     */
    boolean trazimprimku = false;
    /**
     * Rebuilt by ProvjeriOtvorenePredatnice on every reload; the search view filters through it.
     */
    PrimkaServerArrayAdapter adapter;
    public UlazFragmentPredatnica() {
    }
    /**
     * Besides the section-number argument, this stores the given context in the static field
     * before the fragment is attached.
     */
    public static UlazFragmentPredatnica newInstance(int sectionNumber, Context context) {
        UlazFragmentPredatnica fragment = new UlazFragmentPredatnica();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        mcontext = context;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ulaz_fragment_predatnica, container, false);
        setHasOptionsMenu(true);
        SharedPreferences sharedPref = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
        // Reads the saved sort order from the "NPlusWarehouse" preferences and falls back to
        // ascending (1).
        try { sortPrimka = sharedPref.getInt("SortPrimka", 1); } catch (Exception e) {sortPrimka=1;}
        // Created on the main thread, so handleMessage runs there even though both workers post to
        // it with sendEmptyMessage(0).
        handler = new Handler(){
            @Override public void handleMessage(Message msg){
                // Once the fragment is detached the reply is dropped: no dialog dismissal and no
                // toast.
                if (!isAdded()) return;
                dialog.dismiss();
                if (rez ==  "#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                }else if (rez.startsWith("[") || rez.startsWith("{")){
                    UcitajPredatniceSaServera();
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                } else if (rez.startsWith("#UCIT")) {
                    ProvjeriOtvorenePredatnice(1);
                    Intent sync = new Intent(mcontext, SyncIntentService.class);
                    SyncMessageHandler appResultReceiver = new SyncMessageHandler(UlazFragmentPredatnica.this);
                    sync.putExtra("handler", new Messenger(appResultReceiver));
                    sync.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
                    mcontext.startService(sync);
                    trazimprimku = false;
                } else if (rez.startsWith("#ERRU")) {
                    // Drops the prefix before showing the text; for example "#ERRU-Nema novih
                    // primki" shows "Poruka: Nema novih primki".
                    String msg1 = rez.replace("#ERRU-","");
                    Toast.makeText(mcontext, "Poruka: "+msg1 , Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                }else{
                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimprimku = false;
                }
            }
        };
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setImageResource(R.drawable.ic_search_white_24dp);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!trazimprimku){VracanjePredatnicaFilter();}
            }});
        lista = view.findViewById(R.id.listPredatniceServer);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the document id from the row's colUlazId view rather than from the
                // position. It opens PrimkaServerUlaz with tipPrimke 5 and request code 7.
                // Returning from there resumes this fragment, and onResume reloads the list.
                String selectedId =   ((TextView) view.findViewById(R.id.colUlazId)).getText().toString();
                Intent intent = new Intent(mcontext, PrimkaServerUlaz.class);
                intent.putExtra("primka", selectedId);
                intent.putExtra("tipPrimke", 5);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 7);
            }});
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the open documents (status 1), whichever status filter was chosen
        // before.
        ProvjeriOtvorenePredatnice(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already in the menu so only the ulaz_sa_servera entries are shown.
        menu.clear();
        inflater.inflate(R.menu.ulaz_sa_servera, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // A failure while binding the searchable info is shown as a toast instead of being thrown.
        if (searchManager != null) {try {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(this); searchView.setOnSuggestionListener(this);
        }catch (Exception e){
            Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_LONG).show();
        } }
        // Keeps the search field expanded, so it is visible without tapping an icon.
        if (searchView != null) { searchView.setIconifiedByDefault(false);}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) { case android.R.id.home: getActivity().onBackPressed(); return true;
            // Acts only when the order actually changes; choosing the current order does nothing.
            // commit writes synchronously, and the reload always uses the open-status filter.
            case R.id.mnu_izd_sort1: if (sortPrimka == 2){sortPrimka=1;
                SharedPreferences sharedPref = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("SortPrimka", 1);
                editor.commit(); ProvjeriOtvorenePredatnice(1); }return true;
            case R.id.mnu_izd_sort2: if (sortPrimka == 1){sortPrimka=2;
                SharedPreferences sharedPref = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("SortPrimka", 2);
                editor.commit();
                ProvjeriOtvorenePredatnice(1); }return true;
            // Filter 1 shows status 1, filter 2 shows status 2, and filter 3 shows both.
            case R.id.mnu_otvorene_izdatnice:  ProvjeriOtvorenePredatnice(1); return true;
            case R.id.mnu_zatvorene_izdatnice:  ProvjeriOtvorenePredatnice(2); return true;
            case R.id.mnu_sve_izdatnice:  ProvjeriOtvorenePredatnice(3); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 99:
                if (resultCode == 2){String sSpremnik = data.getExtras().getString("spremnik");
                    if (sSpremnik.matches("")){} }
                break;
            case 52:
                // For request 52, any result other than 2 finishes the host activity.
                if (resultCode == 2){
                    String curItem = data.getExtras().getString("kljuc_ulaz");
                    if (curItem.matches("")){}else{if (curItem.length()>5){  }}
                }
                else {getActivity().finish();}
                break;
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the rows of the adapter built by the last list reload, which onResume guarantees
        // has run.
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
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
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onReceiveResult(Message result){
        // Shows the text of the object that the sync service sends back, as a short toast.
        Toast.makeText(mcontext, result.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a modal filter dialog prefilled with the last partner and document number. The date
     * is reset on each opening to today minus funkcije.pubDanaUnazad days. The OK button stores
     * the fields and sends the request.
     */
    private void VracanjePredatnicaFilter(){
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
        // Negating the day count moves the calendar backwards; with pubDanaUnazad 7 the default
        // date is one week ago.
        cldr.add(Calendar.DAY_OF_MONTH, (funkcije.pubDanaUnazad * -1));
        // The pattern yyyy-M-dd pads the day but not the month, so month 3 and day 5 appear as
        // "…-3-05".
        String dt; SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
        dt = sdf.format(cldr.getTime());
        dodatuma = dt.toString();
        final Button button = dialog.findViewById(R.id.btnDatePicker); button.setText(dodatuma);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // date picker dialog
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                // The picker always opens at the computed default date, not at a date picked
                // earlier.
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                picker1 = new DatePickerDialog(mcontext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence +1. This string pads neither part, so
                        // day 5 stays "5", unlike the initial format.
                        dodatuma = String.valueOf(year)+ "-" + String.valueOf(monthOfYear+1) + "-" + String.valueOf(dayOfMonth);
                        button.setText(dodatuma);
                    }
                }, year, month, day);
                picker1.show();
            } });

        Button dialogButton = dialog.findViewById(R.id.btnOkFilter);
        dialogButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                dialog.dismiss();
                // Null-replaced and trimmed values are kept in the fields, so the next dialog
                // opens with them.
                searchPartner = funkcije.ReplaceStringNull(partnernaziv.getText().toString()).trim();
                searchBrDok = funkcije.ReplaceStringNull(brojdoc.getText().toString()).trim();
                VratiPredatniceSaServera();
            }});
        dialog.setOnKeyListener(new Dialog.OnKeyListener() { @Override public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            // Returning false lets the back-key event continue after the dialog is dismissed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {dialog.dismiss(); }return false; } });
        // Opens the dialog with the soft keyboard already shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    /**
     * Kept for the life of the fragment instance, and reused to prefill the filter dialog.
     */
    String searchPartner = ""; String searchBrDok = "";
    /**
     * Marks a request as in progress and clears rez. The network call then runs on a new thread,
     * and the handler is notified whether the call succeeds or not.
     */
    private void VratiPredatniceSaServera(){
        trazimprimku = true; rez="";
        final Runnable requestFilters = new Runnable() {
            public void run() { RequestServer reqF = new RequestServer();
                String zahtjevS = IzradiZahjev();
                if (!zahtjevS.equals("")) {rez = reqF.posaljiZahtjev("#PREDPRO" , zahtjevS);
                } else {rez = "#ERRU-Greška kod pripreme zahtjeva za slanje na server.";}
                handler.sendEmptyMessage(0);
            } };
        // Stored in the field so the handler can dismiss it.
        dialog = ProgressDialog.show(mcontext, "Spajanje" , "Učitavanje predatnica proizvoda sa servera ...");
        dialog.setCanceledOnTouchOutside(true); dialog.setCancelable(false); dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            // Cancel only closes the progress dialog; the thread keeps running and its reply is
            // still handled.
            @Override public void onClick(final DialogInterface dialog, int which) { dialog.dismiss();} });
        Thread requestGlobal = new Thread(requestFilters); requestGlobal.start();
    }

    /**
     * Fills a WmZahtjev with the request tag, the user, device, company and organisational unit
     * from funkcije, the from-date and the search fields, then serialises it with Gson. Any
     * exception yields "", which the caller treats as failure.
     */
    private String IzradiZahjev(){ String zahtjevServer = "";
        try{
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("#PREDPRO");zahtjev.setKorisnik(funkcije.pubKorisnik); zahtjev.setAparatId(funkcije.pubAparatId); zahtjev.setPoduzece(funkcije.pubPoduzece); zahtjev.setOrgJedinica(funkcije.pubOJ);
                // A document number that does not parse as an integer is sent as 0; for example
                // "12a" and "" both become 0.
                zahtjev.setOdDatuma(dodatuma); int brDokS = 0; if( searchBrDok != null ){if (!searchBrDok.equals("")){try{ brDokS = Integer.parseInt(searchBrDok);}catch (Exception e){brDokS=0;}}}
                zahtjev.setZahtjevPopuniExtra(searchPartner, brDokS,"","");
                Gson gsonObj = new Gson(); zahtjevServer = gsonObj.toJson(zahtjev);
        }catch (Exception e){}
        return  zahtjevServer;
    }

    /**
     * Second stage: parses and stores the reply held in rez on a worker thread, then posts to the
     * handler with the new rez.
     */
    private void UcitajPredatniceSaServera() {
        trazimprimku = true;
        final Runnable requestFilters = new Runnable() {
            public void run() {PredatniceSaServeraObrada(); handler.sendEmptyMessage(0); } };
        dialog = ProgressDialog.show(mcontext, "Zapis", "Zapis preuzetih primki sa servera ...");
        dialog.setCanceledOnTouchOutside(false); Thread requestGlobal = new Thread(requestFilters); requestGlobal.start();
    }

    private void PredatniceSaServeraObrada() {
        // Every row written in this pass gets the same dat_uno timestamp, taken once here.
        if (rez != "" && (rez.startsWith("[") || rez.startsWith("{"))){ DatabaseHelper dbh = new DatabaseHelper(mcontext); Gson gsonRes; SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Date datum = new Date();
                boolean uspjeh = true; String datum_unosa = formatter.format(datum); ArrayList ulazi = new ArrayList();
                NetisDokumentPrijenos listaDoka;
                try {
                    gsonRes = new Gson(); listaDoka = gsonRes.fromJson(rez, NetisDokumentPrijenos.class);
                    // getUspjesno 1 means documents were returned. -1 carries a server error text,
                    // and any other value is reported as no new documents.
                    if (listaDoka.getUspjesno() == 1){
                        for (NetisDokument unos : listaDoka.getNetisDokumenti()) {
                            // Builds the displayed number as "<godina> / <dogadjaj>-<brDok>" and
                            // passes it through FormatZaSqlite before it goes into SQL.
                            String brojNalogaUlaza = funkcije.FormatZaSqlite(String.valueOf(unos.getGodina()) + " / " + unos.getDogadjaj() + "-" + String.valueOf(unos.getBrDok()));
                            String datumDokumenta = funkcije.FormatZaSqlite(String.valueOf(unos.getDatDok()));
                            // Looks up a local row by the server key. A match is updated in place
                            // and keeps its id; otherwise a new row is inserted.
                            String sSQLUlaz = "SELECT id FROM wm_dokumenti WHERE netis_kljuc = " + String.valueOf(unos.getKljuc());
                            Cursor records = dbh.VratiPodatkeRaw(sSQLUlaz);
                            // The cursor is closed in both branches before the statement is
                            // queued.
                            if (records.getCount() > 0) { records.moveToFirst(); int columnIndex = records.getColumnIndexOrThrow("id"); String id_dok = records.getString(columnIndex);records.close();
                                // Updating resets status_dokumenta to 1, so the document appears
                                // under the open filter again.
                                String sSQL = "UPDATE wm_dokumenti SET datum_dokumenta='" + datumDokumenta +"', dat_uno='" + datum_unosa + "',dokument_netis='" + brojNalogaUlaza + "',status_dokumenta=1,ostalo= '" + funkcije.FormatZaSqlite(unos.getOpis()) + "' WHERE id='" + id_dok + "' ";
                                ulazi.add(sSQL);
                            } else {records.close();
                                String uuid = UUID.randomUUID().toString();
                                // New rows get a random UUID id, type 16, status 1 and the current
                                // user. Statements are only collected here and run together later.
                                String sSQL = "INSERT INTO wm_dokumenti(id,netis_kljuc,broj,tip_dokumenta, status_dokumenta, dokument_netis, datum_dokumenta, ostalo, dat_uno, korisnik) VALUES ('" + uuid + "'," + String.valueOf(unos.getKljuc()) + "," + String.valueOf(unos.getBrDok()) + ",16,1,'" + brojNalogaUlaza + "','" + datumDokumenta + "','" + funkcije.FormatZaSqlite(unos.getOpis()) + "','" + datum_unosa + "','" + funkcije.pubKorisnik + "')";
                                ulazi.add(sSQL);
                            }
                        }
                        uspjeh = true;
                    }else{ uspjeh = false; if(listaDoka.getUspjesno() == -1){rez = "#ERRU-" + "PROBLEM: " + listaDoka.getGreska();}else{ rez = "#ERRU-" + "Nema novih primki"; }}
                    // Runs only when statements were collected. A success with an empty document
                    // list leaves uspjeh true, so rez still becomes "#UCIT".
                    if (ulazi.size()>0) { uspjeh = dbh.IzvrsiTransaction(ulazi); if (!uspjeh){ rez = "#ERRU-Greška kod zapisa primki u bazu!";}}

                } catch (Exception e){
                    uspjeh = false;
                    rez = "#ERRU-" + e.toString();
                } finally { dbh.close(); if (uspjeh) {rez = "#UCIT";} }
            }else{rez = "#ERRU-Nema novih predatnica";} trazimprimku = false;
    }

    /**
     * Rebuilds the list from wm_dokumenti for the given status filter and sort order, and keeps
     * the user's scroll position. Reads lista, so it must run on the main thread after
     * onCreateView.
     */
    private void ProvjeriOtvorenePredatnice(int filter) {
        // Saves the first visible index and that row's pixel offset below the list padding, so the
        // rebuilt list can be scrolled back.
        int index = lista.getFirstVisiblePosition();View v = lista.getChildAt(0);int top = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());stavke = new ArrayList<>();
        DatabaseHelper dbh = new DatabaseHelper(mcontext); String fltrStat = "1";
        if (filter == 2){fltrStat = "2";}else{if (filter == 3){fltrStat = "1,2";}}
        // Sort 2 orders by datum_dokumenta descending; any other value orders ascending.
        String orBY = " ORDER BY A.datum_dokumenta "; if (sortPrimka==2){orBY = " ORDER BY A.datum_dokumenta DESC ";}
        try { String sSQL = "SELECT * FROM wm_dokumenti A WHERE tip_dokumenta=16 AND status_dokumenta IN("+fltrStat+") "+orBY;
            Cursor records = dbh.VratiPodatkeRaw(sSQL);
            while (records.moveToNext()) {
                // A row that cannot be read is skipped, and the remaining rows still load.
                try {
                    String id;int col;
                    int broj;
                    col = records.getColumnIndexOrThrow("id");
                    id = records.getString(col);
                    col = records.getColumnIndexOrThrow("broj");
                    broj = records.getInt(col);
                    col = records.getColumnIndexOrThrow("tip_dokumenta");
                    int tip_dokumenta = records.getInt(col);
                    col = records.getColumnIndexOrThrow("status_dokumenta");
                    int status = records.getInt(col);
                    col = records.getColumnIndexOrThrow("napomena");
                    String napomena = records.getString(col);
                    col = records.getColumnIndexOrThrow("datum_dokumenta");
                    String datum_dokumenta = records.getString(col);
                    col = records.getColumnIndexOrThrow("ostalo");
                    String ostalo = records.getString(col);
                    col = records.getColumnIndexOrThrow("korisnik");
                    String korisnik = records.getString(col);
                    col = records.getColumnIndexOrThrow("netis_kljuc");
                    int netis_kljuc = records.getInt(col);
                    col = records.getColumnIndexOrThrow("dokument_netis");
                    String dokument_netis = records.getString(col);
                    // Null napomena and ostalo values go through ReplaceStringNull; the last two
                    // arguments are always empty strings.
                    stavke.add(new PrimkaServerRow(id, broj, tip_dokumenta, datum_dokumenta, funkcije.ReplaceStringNull(napomena), funkcije.ReplaceStringNull(ostalo), korisnik, status, netis_kljuc, dokument_netis,"",""));
                } catch (Exception e) {
                    String gretxt = e.getMessage();
                }
            }
            // A new adapter is built on every reload, so the search view filters the latest rows.
            records.close(); adapter = new PrimkaServerArrayAdapter(mcontext, R.layout.primka_server_row, stavke); lista.setAdapter(adapter);
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        } finally {  dbh.close();} trazimprimku = false;
        // Scrolls back to the saved row and offset. For example, index 12 with top -30 puts row 12
        // thirty pixels above the list's top.
        try {lista.setSelectionFromTop(index,top);} catch (Exception e){ } // vraća listu na prethodnu poziciju
    }
}
