/*
 * Lists the tables (stolovi) of a configured number range from the local SQLite table and lets the
 * user replace that table with data from a server. On refresh, a confirm dialog leads to a filter
 * dialog, and a worker thread then sends a #STOL_SVI request built by IzradiZahjev. The worker
 * puts the reply into the shared string rez and posts to a main-thread handler, which chooses the
 * next step by rez's prefix. A JSON reply starts a second worker pass that writes the rows to
 * SQLite, rewrites rez as #UCIT or an #ERRU- message and posts again, so the handler either
 * reloads the list or shows the error. Tapping a row puts its number in WorkContext.workStol and
 * opens StolUnos; on resume, a refresh flag on that object starts a sync service whose answer
 * comes back through onReceiveResult.
 */
package hr.talronor.warehouse;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.Stol;
import hr.talronor.warehouse.klase.StolPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.klase.WorkStol;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class IzlazFragmentStol extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener , SyncMessageHandler.AppReceiver {

    /**
     * Static, so every instance shares it. It is set by both newInstance and onAttach and is used
     * for dialogs, toasts, intents and database access.
     */
    private static Context mcontext;

    /**
     * Worker threads call sendEmptyMessage(0) on it after writing rez; the message carries
     * nothing, so the handler acts on rez alone.
     */
    private Handler handler;
    private static final String ARG_SECTION_NUMBER = "section_number";

    ListView lista;
    SearchView searchView;

    DatePickerDialog picker1;

    StolArrayAdapter adapter;

    private ProgressDialog dialog;

    /**
     * The handler reads this value as: "#" for no connection, "#OK", "#UCIT" to reload from the
     * local table, "#ERRU-" followed by a message, or raw JSON starting with [ or {. Anything else
     * is shown as a send error.
     */
    String rez ="";

    int sortZahtjevnica = 1;
    /**
     * Set to true while a server request or load runs. It is cleared when that work ends or the
     * user presses Cancel.
     */
    boolean trazimZahtjevnicu=false;

    /**
     * The month is not padded, so a date formats as 2018-6-01. The date picker path pads neither
     * part and builds 2018-6-1.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");

    ArrayList<Stol>  stavke;

    /**
     * Lower date bound sent as odDatuma. Each time the filter dialog opens, it is reset from
     * pubDanaUnazad.
     */
    String dodatuma = "2018-6-1";
    String searchPartner="";
    String searchBrDok="";

    /**
     * Inclusive range of table numbers that are listed and sent to the server. The defaults are 1
     * to 250; onCreateView can override them from the "from,to" setting.
     */
    int rasponOd=1;
    int rasponDo=250;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static IzlazFragmentStol newInstance(int sectionNumber, Context context) {
        IzlazFragmentStol fragment = new IzlazFragmentStol();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        // Also overwrites the static context shared by every instance of this fragment.
        mcontext = context;
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_izlaz_fragment_stol, container, false);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // Bound to the main looper so toasts, dialogs and list changes run on the UI thread. Each
        // message first dismisses the progress dialog held in the dialog field.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // Replies that arrive after the fragment has left its activity are ignored.
                if (!isAdded()) return;
                dialog.dismiss();
                if(rez=="#") {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimZahtjevnicu=false;
                } else if(rez.startsWith("[") || rez.startsWith("{")) {
                    UcitajStoloveServera();
                } else if(rez.startsWith("#OK")) {
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimZahtjevnicu=false;
                } else  if(rez.startsWith("#UCIT")) {
                    UcitajPostojeceStolove();
                    trazimZahtjevnicu=false;
                } else if(rez.startsWith("#ERRU")) {
                    // Only the prefix is stripped; for example, "#ERRU-Nema stolova" is shown as
                    // "Poruka: Nema stolova".
                    String errorText = rez.replace("#ERRU-", "");
                    Toast.makeText(mcontext,"Poruka: "+errorText, Toast.LENGTH_LONG).show();
                    trazimZahtjevnicu=false;
                }
                else {
                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimZahtjevnicu=false;
                }
            }
        };

        lista =  rootView.findViewById(R.id.listStolovi);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            // The number is read from the tapped row's own text, so it matches what is shown at
            // that position.
            TextView colStolBroj = view.findViewById(R.id.colStolBroj);
            String stolBroj = colStolBroj.getText().toString();

            WorkStol workStol = new WorkStol();
            // parseInt throws NumberFormatException if the text is not a plain integer.
            workStol.setStolBroj(Integer.parseInt(stolBroj));

            // Stored globally; onResume later checks this object's list refresh flag to decide
            // whether to start a sync.
            WorkContext.workStol=workStol;


            Intent intent = new Intent(mcontext, StolUnos.class);
            intent.putExtra("stolBroj", Integer.parseInt(stolBroj));
            // REORDER_TO_FRONT brings an existing StolUnos forward instead of stacking a new
            // instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 7);
        }

    });

        FloatingActionButton myFab = rootView.findViewById(R.id.fab);
        myFab.setImageResource(R.drawable.ic_search_white_24dp);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The refresh path deletes and rewrites the local tables, so the user must confirm
                // before the filter dialog appears.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
                alertDialogBuilder.setTitle("Osjveživanje stolova");
                alertDialogBuilder.setMessage("UPOZORENJE: svi podaci koji nisu prenešeni na server biti će obrisani.\n Želite li nastaviti?\n");

                alertDialogBuilder.setPositiveButton("Nastavi",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                        VracanjeStolovaFilter();

                    }
                });
                alertDialogBuilder.setNegativeButton("PREKID OSVJEŽAVANJA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();               return;
            }
        });


        // The expected format is "from,to". For example, "10,40" gives 10..40, and "10" alone
        // keeps the upper bound of 250. A null or empty value keeps both defaults, and a
        // non-numeric part throws NumberFormatException out of onCreateView.
        String raspon = funkcije.pubPostavke.getRasponStolova();

        if(raspon!=null && !raspon.equals("")) {
            String[] nizRaspona = raspon.split("\\,");
            rasponOd =Integer.parseInt(nizRaspona[0]);

            if(nizRaspona.length>1) {
                rasponDo =  Integer.parseInt(nizRaspona[1]);
            }
        }


        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the static context in step with the current activity. This covers fragments built
        // with the plain constructor, as Izlaz does.
        mcontext = context;
    }

    @Override
    public void onResume() {
        super.onResume();

       // The flag is used only once: it is cleared and the shared WorkStol dropped before the sync
       // starts, so a later resume does not sync again.
       if(WorkContext.workStol!=null && WorkContext.workStol.getListRefresh()==true) {
           WorkContext.workStol.setListRefresh(false);
           WorkContext.workStol=null;

           String action = "hr.talronor.warehouse.action.STOLSYNC";
           Intent mIntent = new Intent(mcontext, SyncIntentService.class);
           // The Messenger wraps a SyncMessageHandler that points back at this fragment, so the
           // service's answer arrives in onReceiveResult.
           SyncMessageHandler handler = new SyncMessageHandler(this);
           mIntent.putExtra("handler", new Messenger(handler));
           mIntent.setAction(action);
           getActivity().startService(mIntent);
       }

        // The list is rebuilt from SQLite on every resume. This happens right away, without
        // waiting for a sync started just above.
        UcitajPostojeceStolove();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clear any existing items already inflate
        menu.clear();
        // Inflate the menu
        inflater.inflate(R.menu.menu_izlaz_stol, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        // Configure the search info and add any event listeners

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Without a SearchManager no listeners are attached, so typing in the search field does
        // not filter the list.
        if(null != searchManager) {
            try {
                // Any exception in this block is shown as a toast, and the listener calls after
                // the failing one are skipped.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

                // listening to search query text change
                searchView.setOnQueryTextListener(this);

                // listening to search suggestion selection
                searchView.setOnSuggestionListener(this);

            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if(searchView!=null) {
            // Keeps the search field expanded instead of collapsed to an icon.
            searchView.setIconifiedByDefault(false);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The up arrow enabled by Izlaz arrives here and is handled as a back press.
                getActivity().onBackPressed();
                return true;

            case R.id.mnu_svi_dokum:
                // Reloads from the local table only; the server is not contacted.
                UcitajPostojeceStolove();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private Calendar dateToCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        // The Calendar uses the default time zone and locale.
        cal.setTime(date);
        return cal;
    }

    private Date calendarToDate(Calendar calendar){
        return calendar.getTime();
    }

    /**
     * Opens the filter dialog filled with the last partner text and document number. Confirming
     * saves them and starts the server request.
     */
    private void VracanjeStolovaFilter() {
        // Clears the previous reply before a new request cycle begins.
        rez = "";

        final Dialog dialog = new Dialog(mcontext);
        dialog.setContentView(R.layout.filter_dokumenti);
        dialog.setTitle("Pretraga");
        dialog.setCanceledOnTouchOutside(false);

        final EditText partnernaziv = dialog.findViewById(R.id.colPartnerText);
        partnernaziv.setText(searchPartner);

        final EditText brojdoc = dialog.findViewById(R.id.colBrojDokumenta);
        brojdoc.setText(searchBrDok);

        Calendar cldr = Calendar.getInstance();
        // The default lower date is today minus pubDanaUnazad days. For example, 30 days back from
        // 2018-7-1 gives 2018-6-01. It replaces any date picked during an earlier open.
        cldr.add(Calendar.DATE,funkcije.pubDanaUnazad*-1);

        dodatuma =  sdf.format(cldr.getTime());
        Button btnDatePicker=dialog.findViewById(R.id.btnDatePicker);
        btnDatePicker.setText(dodatuma);
        btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // date picker dialog
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                // The picker always opens at cldr's default date, not at a date chosen earlier in
                // this dialog, because cldr is never updated.
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                picker1 = new DatePickerDialog(mcontext,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                               // DatePicker months are zero-based, so June (5) becomes 6, giving
                               // 2018-6-1.
                               dodatuma = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                                btnDatePicker.setText(dodatuma);
                            }
                        }, year, month, day);
                picker1.show();
            }
        });

        Button btnOkFilter =dialog.findViewById(R.id.btnOkFilter);
        btnOkFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Values are null-replaced, trimmed and kept in fields so the next filter dialog
                // shows them again.
                searchPartner = funkcije.ReplaceStringNull(partnernaziv.getText().toString()).trim();
                searchBrDok = funkcije.ReplaceStringNull(brojdoc.getText().toString()).trim();
                VratiStolovePoFilteru();
            }
        });


        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Returning false leaves the key for the dialog's own handling after this listener has
            // dismissed it.
            if(keyCode==KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });

        // Asks for the soft keyboard to be shown when the dialog window gets focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    /**
     * Runs the #STOL_SVI request on a new thread while a progress dialog with a Cancel button is
     * shown. The worker stores the reply in rez and posts to the handler.
     */
    private void VratiStolovePoFilteru() {

        trazimZahtjevnicu=true;
        rez="";
        // A one-element array lets the Runnable and the Cancel listener share a flag they can
        // change; a plain final boolean could not be changed.
        final boolean[] prekinut = {false};

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestServer req = new RequestServer();
                // The request JSON is built on the worker thread from the filter fields as they
                // are at that moment.
                String zahtjev = IzradiZahjev();
                String odgovor = req.posaljiZahtjev("#STOL_SVI", zahtjev);
                // After Cancel the reply is dropped: rez stays untouched and no message is posted.
                // The network call itself still runs to its end.
                if(prekinut[0]) {
                    return;
                }
                rez = odgovor;
                handler.sendEmptyMessage(0);
            }
        };

        // Stored in the field so the handler can dismiss it. setCancelable(false) comes last, so
        // the back key does not close it and Cancel is the way to abandon the request.
        dialog = ProgressDialog.show(mcontext, "Spajanje", "Učitavanje stolova sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                prekinut[0] = true;
                trazimZahtjevnicu=false;
                dialog.dismiss();
            }
        });

        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Serializes a WmZahtjev with Gson. It carries the user, device, company, unit, lower date,
     * partner text, table number and the table range as strings. Any exception yields an empty
     * string.
     */
    private String IzradiZahjev() {
        String zahtjev = "";

        try {

            WmZahtjev subjekt = new WmZahtjev();
            subjekt.setZahtjevOznaka("#STOL_SVI");
            subjekt.setKorisnik(funkcije.pubKorisnik);
            subjekt.setAparatId(funkcije.pubAparatId);
            subjekt.setPoduzece(funkcije.pubPoduzece);
            subjekt.setOrgJedinica(funkcije.pubOJ);
            subjekt.setOdDatuma(dodatuma);

            // A document number that is not an integer is ignored and 0 is sent. For example, "12"
            // sends 12, while "12a" or an empty field sends 0.
            int stolBroj=0;
            if(searchBrDok!=null && !searchBrDok.equals("")) {
                try {
                    stolBroj = Integer.parseInt(searchBrDok);
                } catch (Exception e) {
                }
            }

            subjekt.setZahtjevPopuniExtra(searchPartner, stolBroj, String.valueOf(rasponOd),String.valueOf(rasponDo));
            Gson jsonDatum = new Gson();
            zahtjev = jsonDatum.toJson(subjekt);
        } catch (Exception e) {
        }

        return zahtjev;
    }



    /**
     * Started by the handler on a JSON reply. It does the SQLite write off the main thread, then
     * posts again. By then rez holds #UCIT or an #ERRU- message, so this branch is not re-entered.
     */
    private void UcitajStoloveServera() {

        trazimZahtjevnicu = true;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                StoloviSaServeraObrada();
                handler.sendEmptyMessage(0);
            }
        };

        // Replaces the dialog field; the handler dismissed the previous progress dialog before
        // calling here.
        dialog = ProgressDialog.show(mcontext, "Zapis", "Zapis stolova sa servera ...");
        dialog.setCanceledOnTouchOutside(false);
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    private void StoloviSaServeraObrada() {

        // Any rez that is not JSON ends up as "#ERRU-Nema stolova".
        if(rez != "" && (rez.startsWith("[") || rez.startsWith("{"))) {
            DatabaseHelper db = new DatabaseHelper(mcontext);

            ArrayList<String> queries = new ArrayList<String>();
            SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // One timestamp is taken for the whole batch and stored as dat_uno in every inserted
            // row.
            String vrijeme = dateFormat.format(new Date());

            boolean success = false;
            try {
                Gson json;
                StolPrijenos dokumenti;

                json = new Gson();
                dokumenti = json.fromJson(rez, StolPrijenos.class);

                // uspjesno 1 brings rows to store, -1 brings the server's greska text, and any
                // other value is reported as no tables.
                if(dokumenti.getUspjesno()==1) {

                    // Both local tables are emptied here, before and outside the insert
                    // transaction. This is the deletion the confirm dialog warns about.
                    db.IzvrsiUpitNoRet("DELETE FROM stolovi  ");
                    db.IzvrsiUpitNoRet("DELETE FROM stolovi_stavke ");


                    for (Stol sdokument : dokumenti.getDokumenti()) {

                        // otvoren "S" is stored as preneseno 1 and any other value as 2.
                        int status = (sdokument.getOtvoren().equals("S"))?1:2;

                        // Built by string concatenation. Text fields go through ReplaceStringNull
                        // and FormatZaSqlite before being quoted, and numbers go through
                        // String.valueOf.
                        String ins = "INSERT INTO stolovi(kljuc,poduzece,org_jedinica,stol, otvoren, opis, dat_vrij, skladiste, partner, partner_naziv, narucitelj, dat_uno, kor_sif, preneseno) " +
                                "VALUES (" + String.valueOf(sdokument.getKljuc()) + "," + String.valueOf(sdokument.getPoduzece()) + "," + String.valueOf(sdokument.getOrg_jedinica()) + "," + String.valueOf(sdokument.getStol()) + ", '" + funkcije.FormatZaSqlite(sdokument.getOtvoren()) + "', '" +
                                funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(sdokument.getOpis())) +  "','" +  funkcije.FormatZaSqlite(String.valueOf(sdokument.getDat_vrij())) + "',"+
                                String.valueOf(sdokument.getSkladiste())+ "," + String.valueOf(sdokument.getPartner()) + ",'" +  funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(sdokument.getPartner_naziv())) +
                                "'," + String.valueOf(sdokument.getNarucitelj())+ ",'" +  vrijeme + "','" +  funkcije.pubKorisnik + "', " + String.valueOf(status) + ")";
                        queries.add(ins);
                    }
                    // An accepted reply with an empty list still counts as loaded, so the handler
                    // reloads the now empty local table.
                    if(queries.isEmpty()) {
                        rez = "#UCIT";
                    }
                } else if(dokumenti.getUspjesno()==-1) {
                    rez = "#ERRU-PROBLEM: " + dokumenti.getGreska();
                } else {
                    rez = "#ERRU-Nema stolova";
                }

                if(queries.size()>0) {
                    // All inserts run as one transaction. If it reports failure, rez carries a
                    // write error instead.
                    success = db.IzvrsiTransaction(queries);
                    if(success==false) {
                        rez="#ERRU-Greška kod zapisa stolova u bazu!";
                    }
                }
            } catch (Exception e) {

                rez = "#ERRU-" + e.toString();
            } finally {
                db.close();
                // Runs last, after the database is closed, so a successful transaction always ends
                // as #UCIT whatever rez held before.
                if(success==true) {
                    rez = "#UCIT";
                }
            }
        } else {
            rez = "#ERRU-Nema stolova";
        }
    }


     /**
      * Rebuilds the whole list with one query per table number from rasponOd to rasponDo; for
      * example, 1..250 runs 250 queries. A number with no stored row gets a placeholder Stol with
      * key 0, otvoren "Z" and preneseno 2, so it still appears.
      */
     private void UcitajPostojeceStolove() {

         // The scroll position is saved before the adapter is replaced and restored afterwards.
         // top is the first row's offset from the padding; a row scrolled 40 px up gives -40.
         int index = -1;
         int top = -1;
         try {
             index = lista.getFirstVisiblePosition();
             View view = lista.getChildAt(0);
             top = (view == null ? 0 : (view.getTop() - lista.getPaddingTop()));
         } catch (Exception ex2) {
         }

         stavke = new ArrayList<Stol>();

         Cursor cursor;
         DatabaseHelper db = new DatabaseHelper(mcontext);

         try {

             for(int i=rasponOd;i<=rasponDo;i++) {
                 cursor = db.VratiPodatkeRaw("SELECT * FROM stolovi WHERE poduzece = " + String.valueOf(funkcije.pubPoduzece) + " AND org_jedinica = " + String.valueOf(funkcije.pubOJ) + " AND stol = " + String.valueOf(i) + " ");

                 if (cursor != null && cursor.getCount() > 0) {
                     // Only the first matching row for each table number is used.
                     cursor.moveToFirst();
                     try {
                         // If a row's columns cannot be read, the exception is swallowed and
                         // nothing is added for that number, not even a placeholder.
                         stavke.add(new Stol(
                                 cursor.getInt(cursor.getColumnIndexOrThrow("kljuc")),
                                 cursor.getInt(cursor.getColumnIndexOrThrow("poduzece")),
                                 cursor.getInt(cursor.getColumnIndexOrThrow("org_jedinica")),
                                 cursor.getInt(cursor.getColumnIndexOrThrow("stol")),
                                 cursor.getString(cursor.getColumnIndexOrThrow("otvoren")),
                                 cursor.getString(cursor.getColumnIndexOrThrow("dat_vrij")),
                                 cursor.getInt(cursor.getColumnIndexOrThrow("skladiste")),
                                 cursor.getInt(cursor.getColumnIndexOrThrow("partner")),
                                 cursor.getString(cursor.getColumnIndexOrThrow("kor_sif")),
                                 cursor.getString(cursor.getColumnIndexOrThrow("dat_uno")),
                                 cursor.getString(cursor.getColumnIndexOrThrow("partner_naziv")),
                                 0,
                                 "",
                                 cursor.getString(cursor.getColumnIndexOrThrow("opis")),
                                 cursor.getInt(cursor.getColumnIndexOrThrow("preneseno")),
                                 cursor.getInt(cursor.getColumnIndexOrThrow("izlaz_kljuc"))));

                     } catch (Exception ex) {
                         ex.getMessage();
                     }
                 } else {
                     stavke.add(new Stol(0, funkcije.pubPoduzece, funkcije.pubOJ, i, "Z", null, 0, 0, funkcije.pubKorisnik, null, null, 0, "", "", 2, 0));
                 }
                 // Each cursor is closed before the next number's query runs.
                 cursor.close();
             }

             // A fresh adapter over the full list is set each time. The list therefore shows the
             // whole range again, even if search text is still entered.
             adapter = new StolArrayAdapter(mcontext, R.layout.stol_server_row, stavke);
             lista.setAdapter(adapter);

         } catch (Exception ex) {
             Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
         } finally {
             db.close();
         }


        trazimZahtjevnicu = false;
         // index stays -1 only when reading the old position threw; in that case no restore is
         // tried.
         if(index>-1) {
             try {
                 lista.setSelectionFromTop(index, top);
             } catch (Exception ez2) {

             }
         }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String term) {
        // Relies on an adapter already existing, which onResume builds before the user can type.
        adapter.getFilter().filter(term);
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onReceiveResult(Message message) {
        // message.obj is shown as text for every result. Only arg1 201 triggers a reload of the
        // local list.
        Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();

        if(message.arg1 == 201) {
            UcitajPostojeceStolove();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so a reply posted after destruction is not handled. A worker
        // thread that is still running goes on to its end.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public boolean onSuggestionSelect(int i) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int i) {
        return false;
    }
}
