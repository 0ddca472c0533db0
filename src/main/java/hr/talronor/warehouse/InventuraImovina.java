/*
 * Shows a two-tab screen for asset inventory. The first tab lists open inventory documents from
 * the local database, which are wm_dokumenti rows with tip_dokumenta 37 and status 1. It also
 * creates new ones through a dialog and opens the entry screen for a tapped row. The second tab
 * inflates its layout and handles only the back action. Creating a list inserts a row, reloads the
 * list, then starts the sync service, whose replies come back as toasts through onReceiveResult.
 * Both fragments keep the Context in a static field, which newInstance sets and onAttach sets
 * again.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.Spinner;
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

import hr.talronor.warehouse.imovina.OsInventuraUnos;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * Sets up the toolbar with up navigation and connects the tab strip to the pager.
 */
public class InventuraImovina extends AppCompatActivity {


    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventura_imovina);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The tab strip takes its labels from getPageTitle through setupWithViewPager, so it must
        // be wired after the adapter is set.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // getSupportActionBar is non-null here only because setSupportActionBar ran above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    /**
     * Supplies the two pages: position 0 is the list of open inventories and position 1 is the
     * second fragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return InventuraPopis.newInstance(position,InventuraImovina.this);
                case 1:
                    return PocetnoStanjeIzrada.newInstance(position,InventuraImovina.this);
            }
            // getCount keeps the pager at positions 0 and 1, so this null is not reached by the
            // pager.
            return null;
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Popisne liste";
                case 1:
                    return "Info";
            }
            return null;
        }
    }


    /**
     * Loads the open inventory lists into the ListView and reloads them on every resume. It
     * filters them through the search action view and builds new lists from the company, date,
     * asset kind and description chosen in a dialog.
     */
    public static class InventuraPopis extends Fragment  implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Static, so every instance shares it; newInstance and onAttach overwrite it, and database
         * helpers, toasts and intents all use it.
         */
        private static Context mcontext;
        InventuraArrayAdapter adapter;
        ListView lista;
        /**
         * 1 orders lists by date ascending and 2 orders them descending; read from and written to
         * the "sortPopisi" preference.
         */
        int sortPopisi = 1;
        ArrayList<InventuraRow> stavke;
        SearchView searchView;
        String rez = "";
        DatePickerDialog picker1;
        RadioButton rbOS;
        RadioButton rbSI;
        RadioButton rbAL;
        RadioGroup radioGroup;
        Spinner spnPoduzece;
        ArrayAdapter<String> adapterSpinner;


        /**
         * Maps a spinner position to the pod_id (as text) of the company shown there;
         * UcitajPoduzeca fills it and the OK button reads it.
         */
        HashMap<Integer, String> spinnerMap;

        /**
         * Date saved with a new list; PripremaNovogPopisa resets it to today and the date picker
         * replaces it.
         */
        String datumpopisa = "2018-1-1";
        /**
         * Stored in the "ostalo" column: 1 for rbOS, 0 for rbSI, 2 otherwise; read back later and
         * passed to funkcije.TipImovine.
         */
        int osIndikator = 1;
        /**
         * pod_id of the company chosen in the dialog, written to the "poduzece" column.
         */
        int osPoduzece = 0;



        /**
         * Saves the section number as an argument and stores the context in the shared static
         * field.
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
        public View onCreateView( LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_inventura_imovina, container, false);
            setHasOptionsMenu(true);
            // Restores the saved sort order, defaulting to ascending (1).
            sortPopisi = getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE).getInt("sortPopisi", 1);

            FloatingActionButton fab = rootView.findViewById(R.id.fab);
            fab.setImageResource(R.drawable.ic_add_white_24dp);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PripremaNovogPopisa();


                }
            });

            lista = rootView.findViewById(R.id.listInventura);
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the document id from the tapped row's colInvId text, so it matches the
                    // row as displayed even when the list is filtered.
                    String idstavke = ((TextView) view.findViewById(R.id.colInvId)).getText().toString();

                    Intent i = new Intent(mcontext, OsInventuraUnos.class);

                    i.putExtra("id_inventure", idstavke);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // When the entry screen closes, onResume reloads the list, so any changes show
                    // without further work.
                    startActivityForResult(i, 7);

                }
            });


         // dodaj poduzeca

            UcitajPoduzeca();


            return rootView;
        }
        @Override
        public void onAttach( Context context) {
            super.onAttach(context);
            // Refreshes the shared context with the one the fragment is actually attached to.
            mcontext = context;
        }
        @Override
        public void onResume() {
            super.onResume();
            // Reloads on every resume, including the return from OsInventuraUnos.
            ProvjeriOtvorenePopise();
        }

        @Override
        public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {


            super.onCreateOptionsMenu(menu, inflater);

            // Clearing first drops items inflated earlier, so the menu holds only this fragment's
            // items.
            menu.clear();

            //inflate your menu.xml which contains your list of menu items
            inflater.inflate(R.menu.menu_inventura_imovina, menu);

            final MenuItem item = menu.findItem(R.id.menu_item_search);

            final SearchView actionView = (SearchView) item.getActionView();

            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            if (searchManager != null) {
                try {
                    // Search configuration comes from the hosting activity; a failure is only
                    // shown as a toast and leaves the listeners unset.
                    SearchableInfo info = searchManager.getSearchableInfo(getActivity().getComponentName());
                    actionView.setSearchableInfo(info);
                    actionView.setOnQueryTextListener(this);
                    actionView.setOnSuggestionListener(this);
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
                }


            }
            if (actionView != null) {

                // Keeps the search field expanded instead of showing only an icon.
                actionView.setIconifiedByDefault(false);
            }



        }
        @Override
        public boolean onOptionsItemSelected( final MenuItem item) {

            switch (item.getItemId()) {
                case android.R.id.home:
                    // app icon in action bar clicked; go back.
                    this.getActivity().onBackPressed();
                    return true;
                // Switches to ascending only when currently descending, then saves the choice and
                // reloads; choosing the current order does nothing.
                case R.id.mnu_izd_sort1:
                    if (sortPopisi == 2) {
                        sortPopisi = 1;
                        SharedPreferences preferences =  getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("sortPopisi", 1);
                        // commit writes synchronously, so the saved value is in place before the
                        // reload.
                        editor.commit();
                        ProvjeriOtvorenePopise();
                    }
                    return true;
                case R.id.mnu_izd_sort2:
                    if (sortPopisi == 1) {
                        sortPopisi = 2;
                        SharedPreferences preferences =  getActivity().getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("sortPopisi", 2);
                        editor.commit();
                        ProvjeriOtvorenePopise();
                    }
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }


        /**
         * Reads every company row and fills spinnerArray and spinnerMap by the same running index.
         * A row that throws is skipped without advancing the index, so map keys stay aligned with
         * the filled array slots. The result becomes adapterSpinner for the dialog's company
         * spinner.
         */
        private void UcitajPoduzeca() {

            DatabaseHelper dbHelper = new DatabaseHelper(mcontext);

            try {

                int ind = 0;

                String[] spinnerArray = new String[]{};
                spinnerMap = new HashMap<Integer, String>();

                Cursor mCursor = dbHelper.VratiPodatkeRaw("SELECT * FROM poduzece ");
                // With no companies both the array and the map stay empty, which
                // PripremaNovogPopisa checks before opening the dialog.
                if (mCursor != null && mCursor.getCount() > 0) {
                    spinnerArray = new String[mCursor.getCount()];
                    while (mCursor.moveToNext()) {
                        try {
                            String naziv = mCursor.getString(mCursor.getColumnIndexOrThrow("naziv"));
                            int pod_id = mCursor.getInt(mCursor.getColumnIndexOrThrow("pod_id"));


                            spinnerMap.put(ind, String.valueOf(pod_id));
                            spinnerArray[ind] = naziv;
                            ind++;
                        } catch (Exception ex) {
                            String e = ex.getMessage();
                        }
                    }

                }

                mCursor.close();

                adapterSpinner = new ArrayAdapter<String>(mcontext, android.R.layout.simple_spinner_item, spinnerArray);
                adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            } catch (Exception ex) {
                Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
            } finally {
                dbHelper.close();
            }
        }



        /**
         * Builds three ORDER BY keys, each followed by smjer, which is "" or " DESC". For text
         * shaped year-month-day with an optional time, the first cast keeps the leading year
         * digits. The second casts the text from position 6, so it stops at the month's dash. The
         * third casts what follows that dash, so it stops at the end of the day or at a space.
         */
        static String datumRed(String smjer) {
            // Orders by year, month and day as numbers, so padded and unpadded dates sort alike.
            String ostatak = "substr(A.datum_dokumenta, 6)";
            return "CAST(A.datum_dokumenta AS INTEGER)" + smjer
                    + ", CAST(" + ostatak + " AS INTEGER)" + smjer
                    + ", CAST(substr(" + ostatak + ", instr(" + ostatak + ", '-') + 1) AS INTEGER)" + smjer;
        }

        /**
         * Saves the scroll position, rebuilds the rows from the database with the chosen order,
         * sets a new adapter and then restores the scroll position.
         */
        private void ProvjeriOtvorenePopise() {

            // The first visible position and its pixel offset let the list return to the same spot
            // after the adapter is replaced.
            int index = lista.getFirstVisiblePosition();
            View v = lista.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop() - lista.getPaddingTop();

            stavke = new ArrayList<>();
            DatabaseHelper mDbHelper = new DatabaseHelper(mcontext);

            String order = "";
            if(sortPopisi == 2) {
                order = " ORDER BY " + datumRed(" DESC") + " ";
            } else {
                order = " ORDER BY " + datumRed("") + " ";
            }

            try {

                // LEFT JOIN keeps lists whose company has no matching row; their poduzeceNaziv is
                // then null.
                Cursor mCursor = mDbHelper.VratiPodatkeRaw(
                        "SELECT A.*, P.naziv AS poduzeceNaziv FROM wm_dokumenti A "
                                + "LEFT JOIN poduzece P ON P.pod_id=A.poduzece "
                                + "WHERE A.tip_dokumenta=37 AND A.status_dokumenta IN(1) "+ order + "");

                while (mCursor.moveToNext()) {
                    try    {

                        String id = mCursor.getString(mCursor.getColumnIndexOrThrow("id"));
                        int broj = mCursor.getInt(mCursor.getColumnIndexOrThrow("broj"));
                        int tip = mCursor.getInt(mCursor.getColumnIndexOrThrow("tip_dokumenta"));
                        int status_izd = mCursor.getInt(mCursor.getColumnIndexOrThrow("status_dokumenta"));
                        String napomena = mCursor.getString(mCursor.getColumnIndexOrThrow("napomena"));
                        String datum = mCursor.getString(mCursor.getColumnIndexOrThrow("datum_dokumenta"));
                        String ostalo = mCursor.getString(mCursor.getColumnIndexOrThrow("ostalo"));
                        String korisnik = mCursor.getString(mCursor.getColumnIndexOrThrow("korisnik"));
                        String poduzeceNaziv = mCursor.getString(mCursor.getColumnIndexOrThrow("poduzeceNaziv"));


                        int ost = 0;
                        // A null or empty ostalo counts as 0; non-numeric text throws, and the row
                        // is skipped by the catch below.
                        if(ostalo != null && !ostalo.matches("")) {
                            ost = Integer.parseInt(ostalo);
                        }


                        String tipImovine = funkcije.TipImovine(ost);




                        // Any row that fails to read is left out, and the rest still load.
                        stavke.add(new InventuraRow(id, broj, tip, datum, napomena, ostalo, korisnik, status_izd, poduzeceNaziv,tipImovine));
                    } catch (Exception ex) {
                        String e = ex.getMessage();
                    }
                }
                mCursor.close();

                adapter = new InventuraArrayAdapter(mcontext, R.layout.inventura_row, stavke);
                lista.setAdapter(adapter);
            } catch (Exception ex) {
                Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
            } finally {
                mDbHelper.close();
            }

            try {
                // Restores the saved scroll position; any exception here is ignored.
                lista.setSelectionFromTop(index, top);
            } catch (Exception ex) {

            }

        }

        /**
         * Inserts a new open inventory document and then refreshes the list. The number is
         * MAX(broj)+1 over every type-37 document whatever its status: if the largest is 12, the
         * new list gets 13. After a successful insert it starts the sync service.
         */
        private void IzradaPopisa(String opisText) {

            if(opisText == null){opisText = "";}

            // napravi novu popisnu listu
            DatabaseHelper dbHelper = new DatabaseHelper(mcontext);
            try {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = new Date();

                // Falls back to the full current timestamp only when no date was set.
                if(datumpopisa.equals("")) {
                    datumpopisa = sdf.format(d);
                }

                Cursor mCursorbroj = dbHelper.VratiPodatkeRaw("SELECT MAX(broj) AS broj FROM wm_dokumenti WHERE tip_dokumenta=37  ");

                int broj = 0;
                if (mCursorbroj != null) {
                    mCursorbroj.moveToFirst();
                    broj = mCursorbroj.getInt(mCursorbroj.getColumnIndexOrThrow("broj"));
                    mCursorbroj.close();
                }




                // unos i kreiranje nove popisne liste
                broj += 1;
                // A random UUID becomes the document id, which the list and the entry screen use
                // to find it.
                String newGuid = UUID.randomUUID().toString();

                // Status 1 makes the new row match the open-list query right away; dat_uno records
                // the creation time.
                dbHelper.ZapisiPodatke("wm_dokumenti",
                        new String[]{"id", "broj", "tip_dokumenta", "status_dokumenta", "napomena", "datum_dokumenta", "ostalo", "korisnik", "dat_uno", "poduzece"},
                        new String[]{newGuid, String.valueOf(broj), "37", "1", opisText, datumpopisa, String.valueOf(osIndikator), funkcije.pubKorisnik, sdf.format(d), String.valueOf(osPoduzece)});
                Toast.makeText(mcontext, "Nova popisna lista je kreirana!", Toast.LENGTH_SHORT).show();

            } catch (Exception ex) {
                Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
                // On failure it returns here, so neither the reload nor the sync runs.
                return;
            } finally {
                dbHelper.close();

            }



            // Reload first so the new list shows before syncing starts.
            ProvjeriOtvorenePopise();

            // The Messenger wraps a handler tied to this fragment, so the service's replies reach
            // onReceiveResult as toasts.
            Intent i = new Intent(mcontext, SyncIntentService.class);
            SyncMessageHandler handler = new SyncMessageHandler(this);
            i.putExtra("handler", new Messenger(handler));
            i.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
            mcontext.startService(i);

        }

        /**
         * Builds the dialog for a new list with a description, a date, a kind of asset and a
         * company. OK passes the values to IzradaPopisa through the fields datumpopisa,
         * osIndikator and osPoduzece.
         */
        private void PripremaNovogPopisa() {

            // At least one company is required, because OK takes the pod_id from spinnerMap.
            if(spinnerMap == null || spinnerMap.size() == 0 ) {
                Toast.makeText(mcontext, "Nema niti jedno prijavljeno poduzeće. Kreiranje liste nije moguće.", Toast.LENGTH_SHORT).show();
                return;
            }

            final Dialog dialog = new Dialog(mcontext);
            dialog.setContentView(R.layout.inventura_os_podaci);
            dialog.setTitle("Popis za inventuru");
            dialog.setCanceledOnTouchOutside(false);

            final EditText opis = dialog.findViewById(R.id.colOpisText);

            final Calendar cldr = Calendar.getInstance();

            // Month without padding, day padded to two digits; datumRed sorts either form the same
            // way.
            SimpleDateFormat sdfdefault = new SimpleDateFormat("yyyy-M-dd");

            // Reset on each opening, so a date picked for an earlier list is not reused.
            datumpopisa = sdfdefault.format(cldr.getTime());

            Button btnDatePicker = dialog.findViewById(R.id.btnDatePicker);
            btnDatePicker.setText(datumpopisa);

            btnDatePicker.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // The picker always opens at today, because cldr is
                                                     // never updated with the picked date.
                                                     int day = cldr.get(Calendar.DAY_OF_MONTH);
                                                     int month = cldr.get(Calendar.MONTH);
                                                     int year = cldr.get(Calendar.YEAR);
                                                     // date picker dialog
                                                     picker1 = new DatePickerDialog(mcontext,
                                                             new DatePickerDialog.OnDateSetListener() {
                                                                 @Override
                                                                 public void onDateSet(DatePicker view, int year,
                                                                                       int monthOfYear, int dayOfMonth) {


                                                                     // monthOfYear is zero-based, hence the +1; no
                                                                     // padding is added.
                                                                     datumpopisa = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                                                                     btnDatePicker.setText(datumpopisa);

                                                                 }
                                                             }, year, month, day);
                                                     picker1.show();
                                                 }
                                             }
            );


            rbOS = dialog.findViewById(R.id.rbOS);
            rbSI = dialog.findViewById(R.id.rbSI);
            rbAL = dialog.findViewById(R.id.rbAL);

            // Reset on each opening to 1, the value used when rbOS is checked.
            osIndikator = 1;

            radioGroup = dialog.findViewById(R.id.rbGrupa);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                      @Override
                                                      public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                                          // Defaults to 2, which is kept when neither rbOS nor
                                                          // rbSI is checked.
                                                          osIndikator = 2;
                                                          if (rbOS.isChecked()) {
                                                              osIndikator = 1;
                                                          } else if (rbSI.isChecked()) {
                                                              osIndikator = 0;
                                                          }

                                                      }
                                                  }

            );


            // Poduzeca


            spnPoduzece = dialog.findViewById(R.id.colPoduzece);
            // Uses the adapter built by UcitajPoduzeca, so spinner positions match spinnerMap
            // keys.
            spnPoduzece.setAdapter(adapterSpinner);

            Button btnOkFilter = dialog.findViewById(R.id.btnOkFilter);
            btnOkFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String opisk = opis.getText().toString();
                    opisk = funkcije.ReplaceStringNull(opisk).trim();


                    // Turns the selected spinner position into the company pod_id through
                    // spinnerMap.
                    osPoduzece = Integer.parseInt(spinnerMap.get(spnPoduzece.getSelectedItemPosition()));


                    IzradaPopisa(opisk);
                }
            });

            Button btnIzlazFilter = dialog.findViewById(R.id.btnIzlazFilter);
            btnIzlazFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            // Back closes the dialog; returning false still lets the default key handling run.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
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


        public boolean onQueryTextSubmit(final String newText) {


            // Returning false leaves submit handling to the SearchView's default behaviour.
            return false;
        }

        public boolean onQueryTextChange(final String newText) {

            // Filtering is done by the adapter set in ProvjeriOtvorenePopise.
            adapter.getFilter().filter(newText);

            return false;
        }

        @Override
        public boolean onSuggestionSelect(final int position) {

            // Suggestions are not handled; false leaves the default action.
            return false;
        }

        @Override
        public boolean onSuggestionClick(final int position) {


            return false;
        }

        @Override
        public void onReceiveResult(Message message) {
            // Shows the text of the message sent back by the sync service.
            Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Second tab: inflates its layout and menu and handles only the up/back action; sync replies
     * are shown as toasts.
     */
    public static class PocetnoStanjeIzrada extends Fragment implements SyncMessageHandler.AppReceiver {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private static Context mcontext;
        String rez = "";
        private static Handler handler;
        private static ProgressDialog dialog;

        public static PocetnoStanjeIzrada newInstance(int sectionNumber, Context context) {
            PocetnoStanjeIzrada fragment = new PocetnoStanjeIzrada();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            mcontext = context;
            return fragment;
        }

        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_inventura_imovinaps, container, false);

            setHasOptionsMenu(true);

            return rootView;
        }
        @Override
        public void onAttach( Context context) {
            super.onAttach(context);
            mcontext = context;
        }

        @Override
        public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {

            super.onCreateOptionsMenu(menu, inflater);

            // Inflates the same menu as the first tab, but this fragment attaches no search
            // listeners to it.
            menu.clear();

            //inflate your menu.xml which contains your list of menu items
            inflater.inflate(R.menu.menu_inventura_imovina, menu);


        }
        @Override
        public boolean onOptionsItemSelected( final MenuItem item) {

            switch (item.getItemId()) {
                case android.R.id.home:
                    // app icon in action bar clicked; go back.
                    this.getActivity().onBackPressed();
                    return true;

                default:
                    return super.onOptionsItemSelected(item);
            }
        }


        @Override
        public void onReceiveResult(Message message) {
            Toast.makeText(mcontext, message.obj.toString(), Toast.LENGTH_SHORT).show();
        }


    }


}
