/*
 * Shows the sawmill packages of entry specifications (ulaz_izlaz_obrada 'U', tip 'D') from the
 * local database in a four-column grid and opens PaketDataDialog for the package the user taps.
 * onCreate builds the code lists, wires the listeners, restores the last smjena and loads the
 * packages, in that order. The paketi list is shared with PaketiArrayAdapterTablRv, and
 * ucitajPakete refills it in place. The options menu sets otvorenostPaketa and the filter dialog
 * sets localFilter, and onDialogDismissed uses both to reload and re-filter the grid after a
 * package dialog closes. smjenaEt and spinnerSmjena mirror each other, and a package can only be
 * opened once a real smjena is selected.
 */
package hr.talronor.warehouse.pilana.uitablicno;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PilCjeniciContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.databinding.ActivityPilanaTablUlazBinding;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.data.PaketiArrayAdapterTablRv;
import hr.talronor.warehouse.pilana.data.PilanaPaketTabl;
import hr.talronor.warehouse.pilana.ui.PilanaSlanjeActivity;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Acts as the click listener for the grid adapter, the receiver of filter results and the dismiss
 * callback of PaketDataDialog, so all three flows end in methods of this activity.
 */
public class PilanaTablUlazActivity extends AppCompatActivity implements PaketiArrayAdapterTablRv.PaketiClickListener, FilterDialogFragment.OnFilterSelectedListener, PaketDataDialog.OnDialogDismissListener {

    private ActivityPilanaTablUlazBinding binding;

    /**
     * The same list instance is handed to the adapter in onCreate, and ucitajPakete clears and
     * refills it instead of replacing it.
     */
    private ArrayList<PilanaPaketTabl> paketi;

    private Spinner spinnerSmjena;
    /**
     * Index 0 always holds the "-" placeholder, and the listeners treat spinner position 0 as no
     * smjena chosen.
     */
    private ArrayList<SpinnerItem> smjenaList;
    private ArrayList<SpinnerItem> drvoList;

    private FloatingActionButton bluetoothButton;
    private EditText smjenaEt;

    PaketiArrayAdapterTablRv adapter=null;

    private String tipProizvoda="";
    private String specifikacijaBroj="";
    private String specifikacijaKljuc="";

    private Toast toast;

    PaketDataDialog dialogFragment=null;

    /**
     * Kept as a field so that onDialogDismissed reloads the same open/closed selection the user
     * last picked from the menu.
     */
    int otvorenostPaketa=1;//1=sve otvorene,2=sve zatvorene,3=sve

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The three specification values come from the launching intent's extras when present,
        // otherwise from the saved-state bundle under the same keys.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            tipProizvoda=extras.getString("tipProizvoda");
            specifikacijaBroj=extras.getString("specifikacijaBroj");
            specifikacijaKljuc=extras.getString("specifikacijaKljuc");
        }else {
            tipProizvoda=(String) savedInstanceState.getSerializable("tipProizvoda");
            specifikacijaBroj=(String) savedInstanceState.getSerializable("specifikacijaBroj");
            specifikacijaKljuc=(String) savedInstanceState.getSerializable("specifikacijaKljuc");
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        binding = ActivityPilanaTablUlazBinding.inflate(this.getLayoutInflater());

        spinnerSmjena = binding.pilSpinnerSmjenaU;
        smjenaEt=binding.pilSmjenaUEt;
        bluetoothButton=binding.pilFabBluetooth;
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // postaviSifarnike must run before ucitajParametre, because setting smjenaEt's text fires
        // the text watcher, which reads smjenaList and selects in spinnerSmjena, so both must
        // already be set up.
        postaviSifarnike();
        postaviListenere();
        ucitajParametre();

        paketi=new ArrayList<>();
        // At this point adapter is still null, so ucitajPakete only fills paketi and skips refill,
        // and the adapter below is then built on the filled list.
        ucitajPakete(1);
        adapter=new PaketiArrayAdapterTablRv(this,paketi,this,drvoList,smjenaList);
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        binding.paketiRecyclerView.setLayoutManager(layoutManager);
        binding.paketiRecyclerView.setAdapter(adapter);
    }


    /**
     * Restores the smjena stored for group "pilanaUtabl" and shows the specification number in the
     * header.
     */
    private void ucitajParametre() {
        //ucitavanje parametra zadnje SMJENE
        String param=WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("smjena", "pilanaUtabl"));
        if(param!=null)
            smjenaEt.setText(param);
        binding.specifikacijaBroj.setText("Specifikacija "+specifikacijaBroj);
    }

    private void postaviListenere() {
        binding.filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ucitajFilterDialog();
            }
        });
        // Keeps the spinner in step with typed text: a case-insensitive match on SpinnerItem.id
        // selects that item, otherwise the placeholder at index 0 is selected. For example, typing
        // "2" selects the item whose id is "2", and typing "9" with no such id falls back to "-".
        smjenaEt.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String smjena=smjenaEt.getText().toString();
                Optional<SpinnerItem> filteredItem = smjenaList.stream().filter(item -> item.id.equalsIgnoreCase(smjena)).findFirst();
                if (filteredItem.isPresent()){
                    //Item was found...
                    spinnerSmjena.setSelection(smjenaList.indexOf(filteredItem.get()));
                    // Moves the cursor to the end so that text set programmatically does not leave
                    // it at the start.
                    smjenaEt.setSelection(smjenaEt.getText().length());
                } else {
                    //Item was not found...
                    spinnerSmjena.setSelection(0);
                }
            }
        });
        spinnerSmjena.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//spiner smjene
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skipping position 0 keeps the placeholder from clearing the field, and the
                // equality check stops the loop in which setText fires the watcher, which sets the
                // selection, which calls this method again.
                if (i!=0 && !smjenaEt.getText().toString().equals(smjenaList.get(i).id)){
                    smjenaEt.setText(smjenaList.get(i).id);
                    smjenaEt.setSelection(smjenaEt.getText().length());
                    smjenaEt.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.btnTablicno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }



    /**
     * Writes the current smjenaEt text as the "smjena" parameter of group "pilanaUtabl" for the
     * current user, but only when it differs from the stored value.
     */
    public void zapisiParametre(){


            //parametar SMJENA
            String trenutacmjena=WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("smjena","pilanaUtabl"));
            ParameterUtils parameterUtils=new ParameterUtils(PilanaTablUlazActivity.this);
            if(!smjenaEt.getText().toString().equals(trenutacmjena))
                parameterUtils.saveParametar("smjena","pilanaUtabl",smjenaEt.getText().toString(),WorkContext.workKorisnik.getSifra());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pilana_tabl, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filtersettings:
                Intent intent = new Intent(this, FilterSettingsActivity.class);
                intent.putExtra("filterIZVOR", String.valueOf(FilterAnotation.PILANA));
                startActivity(intent);
                return true;
            // Each visibility choice reloads the list from the database and drops localFilter, so
            // a later dialog dismiss does not reapply a filter the user no longer sees.
            case R.id.action_prikaz_svih:{
                otvorenostPaketa=3;
                ucitajPakete(otvorenostPaketa);
                localFilter=null;
                return true;
            }
            case R.id.action_prikaz_otvorenih:{
                otvorenostPaketa=1;
                ucitajPakete(otvorenostPaketa);
                localFilter=null;
                return true;
            }
            case R.id.action_prikaz_zatvorenih:{
                otvorenostPaketa=2;
                ucitajPakete(otvorenostPaketa);
                localFilter=null;
                return true;
            }
            // Opens the sending screen with UIO set to "U" to match the entry direction used by
            // the query here.
            case R.id.action_zapis:{
                Intent intent2 = new Intent(this, PilanaSlanjeActivity.class);
                intent2.putExtra("UIO","U");
                 startActivity(intent2);
                 return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Rebuilds paketi from the database with one row per package (GROUP BY A.kljuc). Any otv other
     * than 1 or 2 adds no paket_zavrseno condition, so all packages are returned, which is how
     * value 3 from the menu works.
     */
    private void ucitajPakete(int otv) {
        // otv: 1 -> otvoreni, 2 -> zatvoreni, inace sve
        DatabaseHelper databaseHelper=new DatabaseHelper(this);
        paketi.clear();
        Cursor csr = null;
        try {
            // The LEFT JOIN keeps packages that have no stavke_paketa rows. For them COUNT gives 0
            // and SUM gives NULL, so ukkubik is read as null.
            String s = "SELECT B.id AS spec_broj, A.*, SUM(C.stavka_kubik) AS kubikaza, COUNT(C.kljuc_stavka) AS kom FROM specifikacija_paketi A INNER JOIN specifikacija B ON A.spec_kljuc= B.specifikacija_kljuc " +
                    "LEFT JOIN stavke_paketa C ON A.kljuc = C.stavka_kljuc_paket WHERE B.ulaz_izlaz_obrada='U' AND tip='D'";
            if (otv == 1){//paketi koji nisu zavrseni
                s=s.concat(" AND A.paket_zavrseno = 0");
            }
            else if (otv == 2){//paketi koji su zavrseni
                s=s.concat(" AND A.paket_zavrseno = 1");
            }

            csr = databaseHelper.VratiPodatkeRaw(s.concat(" GROUP BY A.kljuc"));
            // When the query returns nothing, paketi stays empty after clear() and the adapter
            // below is still refilled, so the grid empties too.
            if (csr != null && csr.getCount() > 0) {
                while (csr.moveToNext()) {
                    String specbroj = csr.getString(csr.getColumnIndexOrThrow("spec_broj"));
                    String kljuc = csr.getString(csr.getColumnIndexOrThrow("kljuc"));
                    String godina = csr.getString(csr.getColumnIndexOrThrow("godina"));
                    String brojac = csr.getString(csr.getColumnIndexOrThrow("brojac"));
                    String paket = csr.getString(csr.getColumnIndexOrThrow("paket"));
                    String paketduzina = csr.getString(csr.getColumnIndexOrThrow("paket_duzine_tablicno"));
                    String paketdebljina = csr.getString(csr.getColumnIndexOrThrow("paket_debljina_tablicno"));
                    String paketkvaliteta = csr.getString(csr.getColumnIndexOrThrow("paket_kvaliteta_tablicno"));
                    String paketdrvo = csr.getString(csr.getColumnIndexOrThrow("paket_drvo_tablicno"));
                    String paketdatum = csr.getString(csr.getColumnIndexOrThrow("paket_datum"));
                    String ukkubik = csr.getString(csr.getColumnIndexOrThrow("kubikaza"));
                    String ukkom = csr.getString(csr.getColumnIndexOrThrow("kom"));

                    Boolean paketzavrseno = false;
                    // Only the exact string "1" marks a package as finished, and every other value
                    // is read as open.
                    String paketzavrsenoDB = csr.getString(csr.getColumnIndexOrThrow("paket_zavrseno"));
                    if (paketzavrsenoDB.equals("1"))
                        paketzavrseno = true;


                    paketi.add(new PilanaPaketTabl(kljuc, specbroj, godina, brojac,
                            paket, paketduzina, paketdebljina, paketkvaliteta,
                            paketdrvo, paketzavrseno,ukkubik,ukkom,paketdatum));

                }
                // Sorting happens only when rows were read, using the package comparator, so the
                // grid order does not depend on the SQL row order.
                Collections.sort(paketi, PilanaPaketTabl.PaketTablIdComparator);
            }
            if (adapter!=null)
                adapter.refill(paketi);

        }
        catch (Exception e){
            showToast(e.getMessage());
            e.printStackTrace();
        }
        finally {
            if (csr != null)
                csr.close();
        }
    }

    /**
     * Shows FilterDialogFragment with the PILANA source and a default FilterItem serialized as
     * JSON. Any earlier dialog with the same tag is removed first so that two never stack.
     */
    private void ucitajFilterDialog() {

        FilterDialogFragment dialogFragment = new FilterDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("filterIZVOR", String.valueOf(FilterAnotation.PILANA));
        FilterItem filteritem=ucitajVrijednostiUFilter();

        String jsonFilter=new Gson().toJson(filteritem);
        arguments.putString("entryDocFILTER",jsonFilter);
        dialogFragment.setArguments(arguments);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialogFragment.show(ft, "filterdialog");
    }

    /**
     * Builds the initial filter state the dialog opens with: filtering on, both date bounds
     * visible and auto-save off.
     */
    private FilterItem ucitajVrijednostiUFilter() {
        FilterItem filterItem=new FilterItem();
        filterItem.setFilterSeKoristi(true);
        filterItem.setOdDatumaVisible(true);
        filterItem.setDoDatumaVisible(true);
        filterItem.setAutoSave(false);
        return filterItem;
    }

    /**
     * Opens a package only when a smjena is selected and the package's length range parses as
     * comma-separated integers. The parsed list is used only for this check and is not passed to
     * the dialog.
     */
    @Override
    public void onItemClickIzlaz(PilanaPaketTabl v) {
        //kad kliknemo na oznakuPaketa
        if (spinnerSmjena.getSelectedItemPosition()==0){
           showToast("Unesite smjenu!");
        }
        else {
            // raspon duzina paketa mora biti lista cijelih brojeva odvojenih zarezom
            List<Integer> trupciPaketa=new ArrayList<>();

            try {
                // For example "4,5,6" gives [4, 5, 6]. "4.5" or an empty string makes parseInt
                // throw, which shows the error toast and returns.
                String[] trupciofslovnoPaketaRaspon=v.getDuzineRaspon().split(",");

                for(String trupac:trupciofslovnoPaketaRaspon){
                    //esponentionalni broj bi se morao konvertati u double
                    trupciPaketa.add(Integer.parseInt(trupac));
                }

            } catch (Exception e) {
                showToast("Neispravni podaci paketa, nemoguće otvaranje.\n Unesite paket kroz tablični ulaz");
                return;
            }
            // Covers input such as "," for which split drops the trailing empty strings and
            // returns an empty array, so the loop adds nothing.
            if (trupciPaketa.size()<1){
                showToast("Neispravni podaci paketa, nemoguće otvaranje.\n Unesite paket kroz tablični ulaz");
                return;
            }

            // The dialog receives the smjena as typed in smjenaEt, not the spinner item, together
            // with the activity's specification key and product type.
            dialogFragment = PaketDataDialog.newInstance(v.getKljuc(),v.getPaket(),specifikacijaKljuc,
                    v.getDebljina(),smjenaEt.getText().toString(),
                    v.getKvaliteta(),v.getZavrsen(), tipProizvoda);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("paket_data_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            dialogFragment.show(ft, "paket_data_dialog");

        }
    }

    /**
     * Loads the shared code caches on first use, then splits OstaleSifreContent entries into
     * drvoList (ind 10) and smjenaList (ind 15). drvoList is sorted by name and smjenaList by id.
     */
    private void postaviSifarnike(){
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())
            OstaleSifreContent.setContext(this);

        if (PoduzeceContent.PODUZECA.isEmpty())
            PoduzeceContent.setContext(this);

        if (PilCjeniciContent.ITEMS.isEmpty())
            PilCjeniciContent.setContext(this);


        drvoList=new ArrayList<>();
        smjenaList=new ArrayList<>();
        // The placeholder is added before the loop so the spinner has a "-" entry for the
        // no-selection state.
        smjenaList.add(new SpinnerItem("","-","-"));
        for (OstaloSifraItem item:OstaleSifreContent.OSTALESIFRE.values()) {
            if (item.getInd()==10){
                drvoList.add(new SpinnerItem(String.valueOf(item.getSifra()),item.getNaziv(),""));
            }
            if (item.getInd()==15){
                smjenaList.add(new SpinnerItem(String.valueOf(item.getSifra()),item.getNaziv(),""));
            }
        }
        Collections.sort(drvoList,SpinnerItem.SpinnerNazivComparator);
        Collections.sort(smjenaList,SpinnerItem.SpinnerIdComparator);
        // The spinner adapter is built from an array copy of smjenaList, so it shows the list as
        // it stands after sorting.
        ArrayAdapter arrayAdapter=new ArrayAdapter<>(this, R.layout.custom_simple_spinner_item, smjenaList.toArray());

            arrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

            spinnerSmjena.setAdapter(arrayAdapter);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    FilterItem localFilter;
    @Override
    public void OnFilterSelected(FilterItem filterItemz) {
        localFilter=filterItemz;
        adapter.filtrirajPakete(filterItemz);
    }

    /**
     * Cancelling the previous toast makes a new message replace it at once instead of waiting in
     * the queue.
     */
    public void showToast(String s){
        if (toast!=null)
            toast.cancel();
        toast=Toast.makeText(PilanaTablUlazActivity.this,s,Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onDialogDismissed() {
        ucitajPakete(otvorenostPaketa);
        adapter.filtrirajPakete(localFilter);
    }

}
