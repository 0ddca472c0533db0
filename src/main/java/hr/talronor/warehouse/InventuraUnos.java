/*
 * Runs an inventory screen with two tabs in a ViewPager. The first tab lists local documents of
 * type 31 with status 1 from wm_dokumenti, in a date order saved in shared preferences. From there
 * the user creates a new list through a dialog, which also starts SyncIntentService, or opens an
 * existing list in PrimkaUnosLokalno. The second tab asks for confirmation, then sends a JSON
 * request to the server on a worker thread. The reply is routed through a UI-thread Handler that
 * chooses the next step; a JSON reply is written locally on a second worker thread, and that
 * result re-enters the same Handler. Each fragment class keeps a static context set by newInstance
 * and onAttach; the second fragment's worker threads and its Handler also share the rez field.
 */
package hr.talronor.warehouse;

import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Activity that wires the toolbar, the pager and the tabs; the fragments handle all the list and
 * server work.
 */
public class InventuraUnos extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because the toolbar,
        // container and tabs all come from it.
        setContentView(R.layout.activity_inventura_unos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // FragmentPagerAdapter asks getItem for a fragment only when the fragment manager has none
        // for that position yet.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Called after setAdapter, so the tabs are built from the adapter's count and its
        // getPageTitle texts.
        tabLayout.setupWithViewPager(mViewPager);

        // The action bar is non-null here because the toolbar was installed at setSupportActionBar
        // above; both fragments handle the resulting home item by calling onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Maps position 0 to the list fragment and position 1 to the opening-stock fragment; getCount
     * returns 2, so no other position is requested.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    // The activity is passed as the context, and newInstance stores it in the
                    // fragment class's static field.
                    return InventuraPopis.newInstance(position, InventuraUnos.this);
                case 1:
                    return PocetnoStanjeIzrada.newInstance(position, InventuraUnos.this);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab labels through setupWithViewPager.
            switch (position) {
                case 0:
                    return "Popisne liste";
                case 1:
                    return "Početno stanje";
            }
            return null;
        }
    }

    /**
     * Tab that shows open inventory lists from the local database, filters them from the search
     * field, and creates new lists.
     */
    public static class InventuraPopis extends Fragment implements
            SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Static, so every InventuraPopis instance shares one context; it is used for the database
         * helper, dialogs, toasts and the sync service.
         */
        private static Context mcontext;

        ListView lista;
        ArrayList<IzdatnicaRow> stavke;
        /**
         * Sort mode: 1 gives ascending date order and 2 descending; loaded from shared preferences
         * in onCreateView and changed from the menu.
         */
        int sortPopisi = 1;
        String rez = "";
        /**
         * Date for the next new list, written by PripremaNovogPopisa when the dialog opens and by
         * the date picker; IzradaPopisa replaces it with a full timestamp only when it is empty.
         */
        String datumpopisa = "2018-1-1";
        DatePickerDialog picker1;

        IzdatnicaArrayAdapter adapter;
        SearchView searchView;

        public InventuraPopis() {
        }

        /**
         * The context argument is stored before the fragment is attached; onAttach later
         * overwrites it with the real host.
         */
        public static InventuraPopis newInstance(int sectionNumber, Context context) {
            InventuraPopis fragment = new InventuraPopis();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            mcontext = context;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_inventura_unos, container, false);
            setHasOptionsMenu(true);
            // Restores the saved sort mode, defaulting to 1 (ascending) when nothing has been
            // saved yet.
            sortPopisi = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE).getInt("sortPopisi", 1);

            FloatingActionButton fab = view.findViewById(R.id.fab);
            fab.setImageResource(R.drawable.ic_add_white_24dp);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PripremaNovogPopisa();
                }
            });

            lista = view.findViewById(R.id.listInventura);
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The document id is read from the clicked row's own view, so it matches the
                    // row that is shown even while the search filter narrows the list.
                    String primkaId = ((TextView) view.findViewById(R.id.colIzdatnicaId)).getText().toString();

                    Intent myIntent = new Intent(mcontext, PrimkaUnosLokalno.class);
                    myIntent.putExtra("primka", primkaId);
                    // The extra inventura=1 and request code 7 go to PrimkaUnosLokalno; the list
                    // is reloaded in onResume when the user returns.
                    myIntent.putExtra("inventura", 1);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(myIntent, 7);
                }
            });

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
            // Reloading here covers both the first display and the return from an opened list, so
            // changes made there show up.
            ProvjeriOtvorenePopise();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            // Both tab fragments inflate the same menu into the activity's options menu; clearing
            // it first prevents duplicated items.
            menu.clear();
            inflater.inflate(R.menu.menu_inventura_unos, menu);

            final MenuItem item = menu.findItem(R.id.menu_item_search);
            SearchView searchView = (SearchView) item.getActionView();
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            if (searchManager != null) {
                try {
                    // Any failure while looking up or applying the searchable configuration is
                    // shown as a long toast instead of stopping menu creation.
                    SearchableInfo info = searchManager.getSearchableInfo(getActivity().getComponentName());
                    searchView.setSearchableInfo(info);
                    searchView.setOnQueryTextListener(this);
                    searchView.setOnSuggestionListener(this);

                } catch (Exception ex) {
                    Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
            if (searchView != null) {
                // Keeps the search field expanded instead of collapsing it to an icon.
                searchView.setIconifiedByDefault(false);
            }
        }

        /**
         * The sort items act only when the mode actually changes. Each one saves the new mode with
         * a synchronous commit and then reloads the list. The method returns true for every item
         * it handles itself.
         */
        @Override
        public boolean onOptionsItemSelected(final MenuItem item) {
            int itemId = item.getItemId();
            SharedPreferences.Editor editor = null;
            Boolean rez = true;
            switch (itemId) {
                case R.id.mnu_izd_sort1:
                    if (sortPopisi == 2) {
                        sortPopisi = 1;
                        SharedPreferences sharedPref = this.getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                        editor = sharedPref.edit();
                        editor.putInt("sortPopisi", 1);
                        editor.commit();
                        ProvjeriOtvorenePopise();
                    }
                    break;
                case R.id.mnu_izd_sort2:
                    if (sortPopisi == 1) {
                        sortPopisi = 2;
                        SharedPreferences sharedPref = this.getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                        editor = sharedPref.edit();
                        editor.putInt("sortPopisi", 2);
                        editor.commit();
                        ProvjeriOtvorenePopise();
                    }
                    break;
                case android.R.id.home:
                    getActivity().onBackPressed();
                    break;
                default:
                    rez = super.onOptionsItemSelected(item);
                    break;
            }
            return rez;
        }

        private void ProvjeriOtvorenePopise() {
            int index = 0;
            int top = 0;
            // Saves the scroll position before the adapter is replaced: the index of the first
            // visible row and its top offset minus the list padding. For example, row 12 scrolled
            // 30 px above the top is restored as index 12 with offset -30.
            index = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            top = (v == null) ? 0 : (v.getTop() - lista.getPaddingTop());

            stavke = new ArrayList<>();
            DatabaseHelper dh = new DatabaseHelper(mcontext);
            try {
                String sql = "";
                // The ordering expression comes from datumRed, with " DESC" appended for mode 2
                // and an empty suffix for mode 1.
                if (sortPopisi == 2) {
                    sql = " ORDER BY " + InventuraImovina.InventuraPopis.datumRed(" DESC") + " ";
                } else {
                    sql = " ORDER BY " + InventuraImovina.InventuraPopis.datumRed("") + " ";
                }
                // Only documents with tip_dokumenta 31 and status_dokumenta 1 are listed, which is
                // exactly what IzradaPopisa inserts.
                Cursor cursor = dh.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A WHERE tip_dokumenta=31 AND status_dokumenta IN(1) " + sql);
                while (cursor.moveToNext()) {
                    // The try is per row, so a row whose column lookup fails is skipped and the
                    // remaining rows still load.
                    try {
                        String primkaId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                        int primkaBroj = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                        int primkaTipDok = cursor.getInt(cursor.getColumnIndexOrThrow("tip_dokumenta"));
                        int primkaStatusDok = cursor.getInt(cursor.getColumnIndexOrThrow("status_dokumenta"));
                        String primkaNapomena = cursor.getString(cursor.getColumnIndexOrThrow("napomena"));
                        String primkaDatumDok = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                        String primkaOstalo = cursor.getString(cursor.getColumnIndexOrThrow("ostalo"));
                        String primkaKorisnik = cursor.getString(cursor.getColumnIndexOrThrow("korisnik"));

                        IzdatnicaRow izdatnica = new IzdatnicaRow(primkaId, primkaBroj, primkaTipDok,
                                primkaDatumDok, primkaNapomena,
                                primkaOstalo, primkaKorisnik, primkaStatusDok, "", "");
                        stavke.add(izdatnica);

                    } catch (Exception ex) {
                        String Greska = ex.getMessage();
                    }

                }
                cursor.close();
                // A new adapter is built on every reload, so onQueryTextChange always filters the
                // latest rows.
                adapter = new IzdatnicaArrayAdapter(mcontext, R.layout.izdatnica_row, stavke);
                lista.setAdapter(adapter);

            } catch (Exception ex) {
                Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
            } finally {
                // The helper is closed in finally, whether the query succeeds or throws.
                dh.close();
            }
            // Restores the scroll position saved at the start; any exception from this call is
            // ignored.
            try {
                lista.setSelectionFromTop(index, top);
            }catch (Exception ex){}
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Filters on every keystroke; returning false leaves the SearchView's default handling
            // in place.
            adapter.getFilter().filter(newText);
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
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
         * Inserts a new list as a type 31 document with status 1 and then reloads and syncs. Its
         * number is MAX(broj) over every type 31 document, of any status, plus one; for example, a
         * highest number of 41 gives 42. The id is a random UUID, so it does not depend on that
         * number.
         */
        private void IzradaPopisa(String napomena) {
            if (napomena == null) {
                napomena = "";
            }
            DatabaseHelper dh = new DatabaseHelper(mcontext);
            try {

                // This single format serves both the dat_uno timestamp and the fallback value for
                // an empty datumpopisa.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();

                if (datumpopisa.equals("")) {
                    datumpopisa = simpleDateFormat.format(date);
                }

                Cursor cursor = dh.VratiPodatkeRaw("SELECT MAX(broj) AS broj FROM wm_dokumenti WHERE tip_dokumenta=31  ");
                int brojDok = 0;
                if (cursor != null) {
                    cursor.moveToFirst();
                    brojDok = cursor.getInt(cursor.getColumnIndexOrThrow("broj"));
                    cursor.close();
                }
                brojDok++;

                UUID dokumentSifra = UUID.randomUUID();
                // Column names and values are paired by position; status "1" is what makes the new
                // row match the query in ProvjeriOtvorenePopise.
                dh.ZapisiPodatke("wm_dokumenti",
                        new String[]{"id", "broj", "tip_dokumenta", "status_dokumenta", "napomena", "datum_dokumenta", "ostalo", "korisnik", "dat_uno"},
                        new String[]{dokumentSifra.toString(),
                                String.valueOf(brojDok),
                                "31", "1",
                                napomena, datumpopisa, "",
                                funkcije.pubKorisnik,
                                simpleDateFormat.format(date).toString()});
                Toast.makeText(mcontext, "Nova popisna lista je kreirana!", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
                // On failure the method returns here, so neither the list refresh nor the
                // background sync runs.
                return;
            } finally {
                dh.close();
            }
            // The list is refreshed before the sync starts, so the new list appears without
            // waiting for the server.
            ProvjeriOtvorenePopise();

            //Sinkronizacika podataka sa serverom u pozadini
            Intent intent = new Intent(mcontext, SyncIntentService.class);
            // This fragment is the handler's receiver, so messages that the service sends through
            // the Messenger reach onReceiveResult and show as toasts.
            SyncMessageHandler handler = new SyncMessageHandler(this);
            intent.putExtra("handler", new Messenger(handler));
            // The action string tells SyncIntentService which sync to run.
            intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
            mcontext.startService(intent);
        }

        /**
         * Builds the dialog for a new list: a description field, a date button preset to today,
         * and an OK button that creates the list.
         */
        private void PripremaNovogPopisa() {
            final Dialog dialog = new Dialog(mcontext);

            dialog.setContentView(R.layout.inventura_podaci);
            dialog.setTitle("Popis za inventuru");
            dialog.setCanceledOnTouchOutside(false);

            final EditText opis = dialog.findViewById(R.id.colOpisText);

            final Calendar cldr = Calendar.getInstance();
            // This pattern prints the month without padding and the day with two digits; the
            // result is both the default list date and the button text.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-dd");
            datumpopisa = sdf1.format(cldr.getTime());

            final Button btnDatum = dialog.findViewById(R.id.btnDatePicker);
            btnDatum.setText(datumpopisa);
            btnDatum.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // date picker dialog
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);

                    picker1 = new DatePickerDialog(mcontext,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // One is added because the picker reports monthOfYear counting
                                    // from zero, so the stored month counts from one.
                                    datumpopisa = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                    btnDatum.setText(datumpopisa);
                                }
                            }, year, month, day);
                    picker1.show();
                }
            });

            final Button btnOk = dialog.findViewById(R.id.btnOkFilter);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the insert, so toasts and the list refresh
                    // appear on the screen itself.
                    dialog.dismiss();
                    String napomena = funkcije.ReplaceStringNull(opis.getText().toString()).trim();
                    IzradaPopisa(napomena);
                }
            });

            dialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Back closes the dialog without creating a list; returning false lets the
                    // event continue through normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            // Opens the soft keyboard with the dialog so the description can be typed at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();
        }

        @Override
        public void onReceiveResult(Message message) {
            Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tab that replaces the device's data with opening-stock data from the server, in two
     * background stages driven by one Handler.
     */
    public static class PocetnoStanjeIzrada extends Fragment implements SyncMessageHandler.AppReceiver {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private static Context mcontext;
        /**
         * The progress dialog for whichever stage is running; the Handler dismisses the current
         * one each time it gets a message.
         */
        private ProgressDialog dialog;
        private Handler handler;

        Button btnStartIzradaPS;

        ListView lista;
        ArrayList<IzdatnicaRow> stavke;
        IzdatnicaArrayAdapter adapter;
        /**
         * Shared between worker threads and the Handler. A worker writes the server reply or its
         * own error text here before sending an empty message, and handleMessage then reads it to
         * choose the next step.
         */
        String rez = "";

        public PocetnoStanjeIzrada() {
        }

        public static PocetnoStanjeIzrada newInstance(int sectionNumber, Context context) {
            PocetnoStanjeIzrada fragment = new PocetnoStanjeIzrada();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            mcontext = context;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_inventura_pocstanje, container, false);
            setHasOptionsMenu(true);

            FloatingActionButton fab = rootView.findViewById(R.id.fab);
            fab.setImageResource(R.drawable.ic_add_white_24dp);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // A Handler built without a Looper binds to the thread that creates it, here the UI
            // thread in onCreateView. handleMessage can therefore touch dialogs and toasts even
            // though the workers post from background threads. A reply that arrives after this
            // fragment is gone is dropped.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (!isAdded()) return;
                    dialog.dismiss();

                    // "#" means no connection. A reply starting with "[" or "{" goes to the local
                    // write stage. "#ERRU-..." shows the text after that prefix, so "#ERRU-abc"
                    // shows "abc". "OK" ends with the success dialog, "PRAZNO" is silent, and any
                    // other text shows a generic error with that text appended.
                    if ("#".equals(rez)) {
                        Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                    } else if (rez.startsWith("[") || rez.startsWith("{")) {
                        ObradiDobiveniJson();
                    } else if (rez.startsWith("#ERRU")) {
                        String porukaGreske = rez.replace("#ERRU-", "");
                        Toast.makeText(mcontext, porukaGreske, Toast.LENGTH_SHORT).show();
                    } else if ("OK".equals(rez)) {
                        PorukaKraj();
                    }
                    else if (!"PRAZNO".equals(rez)) {
                        Toast.makeText(mcontext, "Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez, Toast.LENGTH_SHORT).show();
                    }
                }
            };

            btnStartIzradaPS = rootView.findViewById(R.id.btnIzradaPS);
            btnStartIzradaPS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean rez = false;
                    // Connectivity is checked before the confirmation dialog, so the user is not
                    // asked when no network is available.
                    rez = InternetChecker.isNetworkAvaliable(mcontext);
                    if (rez == true) {
                        StartPrebacivanje();
                    } else {
                        Toast.makeText(mcontext, "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
                    }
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
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            menu.clear();
            inflater.inflate(R.menu.menu_inventura_unos, menu);
        }

        @Override
        public boolean onOptionsItemSelected(final MenuItem item) {
            int itemId = item.getItemId();
            Boolean rez = true;
            switch (itemId) {
                case android.R.id.home:
                    getActivity().onBackPressed();
                    break;
                default:
                    rez = super.onOptionsItemSelected(item);
                    break;
            }
            return rez;
        }

        /**
         * Asks whether to replace local data. The button in the negative slot, labelled "Da,
         * prebaci", starts the transfer; the button in the positive slot only closes the dialog.
         */
        private void StartPrebacivanje() {
            AlertDialog alertDialog = new AlertDialog.Builder(mcontext).create();
            alertDialog.setTitle("Prebacivanje podataka");
            alertDialog.setMessage("Želite obrisati sve podatke na uređaju i prebaciti \nnove podatke sa servera?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ne",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Da, prebaci",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            StartPrebacivanjePSsaServera();
                        }
                    });
            alertDialog.show();
        }

        private void StartPrebacivanjePSsaServera() {
            // Cleared before the worker starts, so the Handler never sees an old reply.
            rez = "";
            Runnable myRunnable = new Runnable() {
                public void run() {
                    RequestServer rs = new RequestServer();
                    String jsonData = IzradiZahjev();
                    // An empty request from IzradiZahjev becomes a "#ERRU-" error, so the Handler
                    // shows its text instead of sending anything.
                    if (jsonData.equals("")) {
                        rez = "#ERRU-Greška kod sinkronizacije sa bazom podataka na serveru.";
                    } else {
                        // Sends the "#DBSSYNC" command with the JSON request; the raw reply
                        // becomes rez, and the Handler interprets it.
                        rez = rs.posaljiZahtjev("#DBSSYNC", jsonData);
                    }
                    // The message carries no data; the Handler reads the outcome from rez.
                    handler.sendEmptyMessage(0);
                }
            };
            // The dialog is assigned before the thread starts, so handleMessage always has a
            // dialog to dismiss, even if the worker finishes at once.
            dialog = ProgressDialog.show(mcontext, "Spajanje", "Sinkronizacija sa bazom podataka na serveru ...");
            dialog.setCanceledOnTouchOutside(true);
            // Back cannot close this dialog. The Cancel button only closes it: the worker keeps
            // running and the Handler still receives its result.
            dialog.setCancelable(false);

            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Thread thread = new Thread(myRunnable);
            thread.start();
        }

        /**
         * Fills a WmZahtjev with the marker "SVE" and the shared user, device, company and unit
         * values, then serializes it with Gson; any exception returns an empty string, which the
         * caller treats as failure.
         */
        private String IzradiZahjev() {
            String rez = "";
            try {
                WmZahtjev zahtjev = new WmZahtjev();
                zahtjev.setZahtjevOznaka("SVE");
                zahtjev.setKorisnik(funkcije.pubKorisnik);
                zahtjev.setAparatId(funkcije.pubAparatId);
                zahtjev.setPoduzece(funkcije.pubPoduzece);
                zahtjev.setOrgJedinica(funkcije.pubOJ);
                Gson gson = new Gson();
                rez = gson.toJson(zahtjev);
            } catch (Exception ex) {
                return "";
            }
            return rez;
        }

        /**
         * Second stage: ZapisInventurePodataka writes the JSON reply locally, and its return value
         * replaces rez. The same Handler then evaluates it, so a result of "OK" leads to
         * PorukaKraj.
         */
        private void ObradiDobiveniJson() {
            Runnable myRunnable = new Runnable() {
                public void run() {
                    ZapisDokumenataSaServera zapis = new ZapisDokumenataSaServera(mcontext);
                    rez = zapis.ZapisInventurePodataka(rez);
                    handler.sendEmptyMessage(0);
                }
            };
            dialog = ProgressDialog.show(mcontext, "Zapis", "Zapis preuzetih podataka sa servera ...");
            // Only a touch outside is blocked here; the dialog is dismissed when the Handler
            // receives the write result.
            dialog.setCanceledOnTouchOutside(false);

            Thread thread = new Thread(myRunnable);
            thread.start();
        }

        /**
         * Final confirmation, shown only when the Handler sees "OK" in rez.
         */
        private void PorukaKraj() {
            AlertDialog alertDialog = new AlertDialog.Builder(mcontext).create();
            alertDialog.setTitle("Prebacivanje podataka");
            alertDialog.setMessage("Podaci su uspješno prebačeni na uređaj");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

        /**
         * Shows the text of message.obj as a short toast through the shared static context, the
         * same as the first tab's receiver.
         */
        @Override
        public void onReceiveResult(Message message) {
            //TODO ova metoda bi trebala primati rezultate rada servisa preko Message
            Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
