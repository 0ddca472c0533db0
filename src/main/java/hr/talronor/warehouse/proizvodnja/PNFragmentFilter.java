/*
 * Lets the user pick a year and a set of event codes (rows with ind 3 from OstaleSifreContent),
 * builds a PNFilter from them and hands it to the host activity. The host must implement
 * OnPNFilterSelectedListener, and onAttach throws otherwise. The year and the comma-joined event
 * codes persist in the "NPlusWarehouse" SharedPreferences under "PNFilter.Godina" and
 * "PNFilter.Dogadjaji" and are reloaded in onCreateView. The year is saved on every change; events
 * are saved only when the filter is applied. The list shown depends on the saved selection,
 * defaults from funkcije.pubPostavke and the show-all switch.
 */
package hr.talronor.warehouse.proizvodnja;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SifraRow;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Filtriraj dogadaje i godinu
 */
public class PNFragmentFilter extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private OnPNFilterSelectedListener mListener;

    Button prevGodina, nextGodina, okFilter;
    TextView filterGodina;
    /**
     * Zero means unset; both onCreateView and postaviGodinu replace it with the current calendar
     * year.
     */
    private int selectedGodina ;
    private String selectedDogadjaji = "";
    ListView listDogadjaji;
    private boolean isTabletLayer;
    Context context;
    /**
     * Set while the OK button's handler runs so a second tap cannot start filtering twice;
     * pokreniFiltriranje resets it.
     */
    boolean okFilterClicked;
    Switch switchSviDog;
    /**
     * Rows backing the ListView; rebuilt from scratch by every initListViewData call.
     */
    ArrayList<SifraRow> dogadjaji;

    public PNFragmentFilter() {
        // Required empty public constructor
    }

    public static PNFragmentFilter newInstance(String param1) {
        PNFragmentFilter fragment = new PNFragmentFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pnfragment_filter, container, false);
        context = getActivity();
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        //ucitaj default valuee iz shared preference-a
        SharedPreferences pref = context.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE);
        try {
            // The year is stored as text. A non-numeric value makes parseInt throw, which is
            // caught and reported, leaving selectedGodina at 0 so the current year is used below.
            String godPrefs = pref.getString("PNFilter.Godina", "");
            if (!TextUtils.isEmpty(godPrefs))
                selectedGodina = Integer.parseInt(godPrefs);
            selectedDogadjaji = pref.getString("PNFilter.Dogadjaji","");
        } catch (Exception e) {
            Toast.makeText(context, "Greška kod čitanja Registry Godina: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("ERR godina", e.getMessage());
        }
        if (selectedGodina == 0)
            selectedGodina = Calendar.getInstance().get(Calendar.YEAR);

        // Guarantees a non-null string for the split in initListViewData.
        if (TextUtils.isEmpty(selectedDogadjaji))
            selectedDogadjaji = "";
        //listener switcha za odabir ostalih dogadjaja
        switchSviDog = view.findViewById(R.id.switchSviDog);
        // Toggling rebuilds the list from selectedDogadjaji as last loaded or saved, so checks
        // made since the last OK are not carried over.
        switchSviDog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean uniChecked) {
                initListViewData(selectedDogadjaji);
            }
        });

        filterGodina = view.findViewById(R.id.filterGodina);
        nextGodina = view.findViewById(R.id.nextGodina);
        // Each arrow shifts the year by one and saves it at once.
        nextGodina.setOnClickListener(new View.OnClickListener(){public void onClick(View v){postaviGodinu(1);}});
        prevGodina = view.findViewById(R.id.prevGodina);
        prevGodina.setOnClickListener(new View.OnClickListener(){public void onClick(View v){postaviGodinu(-1);}});

        listDogadjaji = view.findViewById(R.id.listDogadjaji);
        listDogadjaji.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); //make it multiple select
        listDogadjaji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                boolean checked = ((CheckedTextView) v).isChecked();
                SifraRow row = (SifraRow) listDogadjaji.getItemAtPosition(position);
                row.setActive(!checked);
            }
        });
        //prikazi odabranu godinu
        postaviGodinu(0);
        okFilter = view.findViewById(R.id.btnOkFilter);
        okFilter.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Only the first tap acts until pokreniFiltriranje clears the flag.
                if (!okFilterClicked) {
                    okFilterClicked = true;
                    pokreniFiltriranje();
                }
            }
        });
        //napuni listu dogadjaja u ListView sa checkBoxovima
        initListViewData(selectedDogadjaji);
        return view;
    }

    /**
     * Does nothing after onDetach has cleared the listener.
     */
    public void OnPNFilterSelected(PNFilter uri) {
        if (mListener != null) {
            mListener.OnPNFilterSelected(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnPNFilterSelectedListener) {
            mListener = (OnPNFilterSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPNFilterSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches an activity the fragment has left.
        mListener = null;
    }

    /**
     * Example: year 2024 with vrijednost -1 shows 2023 and stores "2023". A call with 0 only
     * displays and saves the current value; commit writes synchronously.
     */
    private void postaviGodinu(int vrijednost) {
        if (selectedGodina == 0)
            selectedGodina = Calendar.getInstance().get(Calendar.YEAR);
        selectedGodina += vrijednost;
        filterGodina.setText(String.valueOf(selectedGodina));
        SharedPreferences.Editor edit = context.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE).edit();
        edit.putString("PNFilter.Godina",String.valueOf(selectedGodina));
        edit.commit();
    }

    /**
     * Comparisons ignore case. A row is listed when the switch is on, when its code is in the
     * saved selection, when it is in the defaults, or when there are neither defaults nor a saved
     * selection. Only saved codes start checked. Example: nothing saved, defaults "X,Y", switch
     * off gives just X and Y, unchecked.
     */
    private void initListViewData(String selectedDogadjaji) {
        dogadjaji = new ArrayList<SifraRow>();
        String[] selected = selectedDogadjaji.split(",");
        // Code list is loaded lazily on first use.
        if (OstaleSifreContent.OSTALESIFRE.isEmpty())  {
            OstaleSifreContent.setContext(context);
        }
        //ucitaj defaule iz postavki UI
        String defPostavke[] = null;
        if (funkcije.pubPostavke!= null && !TextUtils.isEmpty(funkcije.pubPostavke.getPRNDefaultDogadjaji())) {
            defPostavke = funkcije.pubPostavke.getPRNDefaultDogadjaji().split(",");
        }
        boolean imaDefaulte = (defPostavke != null) && (defPostavke.length > 0);
        boolean sviOdabrani = switchSviDog.isChecked();
        for (OstaloSifraItem s : OstaleSifreContent.OSTALESIFRE.values()) {
            if (s.getInd() == 3) { //za ind 3 su dogadjaji
                SifraRow rd = new SifraRow("0",String.valueOf(s.getInd()),s.getSifra(),s.getNaziv(), s.getDodatno(),"");
                boolean check1 = false, check2 = false;
                for (String sel : selected) {
                    if (sel.toLowerCase().equals(s.getSifra().toLowerCase())) {
                        rd.setActive(true);
                        check1 = true;
                        break;
                    }
                }
                if (imaDefaulte) {
                    // ako dogadjaj ima neki u defaultima
                    for (String df : defPostavke) {
                        if (df.toLowerCase().equals(s.getSifra().toLowerCase())) {
                            check2 = true;
                            break;
                        }
                    }
                }
                if (sviOdabrani || check1 || check2 || (!imaDefaulte && TextUtils.isEmpty(selectedDogadjaji)))
                    dogadjaji.add(rd);
            }
        }
        // simple_list_item_checked shows each row's toString next to a check mark.
        ArrayAdapter<SifraRow> adapter1 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_checked, dogadjaji);
        listDogadjaji.setAdapter(adapter1);

        // Check marks are set only after the adapter is attached, mirroring each row's active
        // flag.
        for (int i = 0; i < dogadjaji.size(); i++) {
            SifraRow o = dogadjaji.get(i);
            listDogadjaji.setItemChecked(i, o.isActive());
        }
    }

    /**
     * Walks the SparseBooleanArray of check states. For each true entry it takes the row at list
     * position i and appends its sifra. The result is persisted with commit; codes A and B give
     * "A,B".
     */
    public void dohvatiOdabraneDogadjaje() {
        selectedDogadjaji = "";
        SparseBooleanArray checked = listDogadjaji.getCheckedItemPositions();
        StringBuilder sbChecked = new StringBuilder();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                SifraRow ch = (SifraRow) listDogadjaji.getItemAtPosition(i);
                String s = ch.sifra;
                sbChecked.append("," + s);
                // The ternary skips the separator before the first code, so no leading comma is
                // stored.
                selectedDogadjaji += ((TextUtils.isEmpty(selectedDogadjaji)? "" : ",") + s);
            }
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("NPlusWarehouse", Context.MODE_PRIVATE).edit();
        edit.putString("PNFilter.Dogadjaji",String.valueOf(selectedDogadjaji));
        edit.commit();
    }

    /**
     * Saves the selection, builds the filter, releases the double-tap guard, then delivers the
     * filter straight to the host.
     */
    private void pokreniFiltriranje() {
        dohvatiOdabraneDogadjaje();
        PNFilter filter = kreirajPNFilter();
        okFilterClicked = false;
        //vrati filter listeneru
        mListener.OnPNFilterSelected(filter);
    }

    /**
     * Re-reads the check marks itself, so callers get current values even without
     * pokreniFiltriranje. Poduzece and FilterIzFragmenta stay 0, and BrojNaloga is always empty.
     */
    public PNFilter kreirajPNFilter() {
        dohvatiOdabraneDogadjaje();
        PNFilter filter = new PNFilter();
        filter.Godina = selectedGodina;
        filter.Dogadjaj = selectedDogadjaji;
        filter.BrojNaloga = "";
        return filter;
    }

    /**
     * The host activity receives the finished filter through this callback.
     */
    public interface OnPNFilterSelectedListener {
        void OnPNFilterSelected(PNFilter uri);
    }
}
