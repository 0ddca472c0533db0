/*
 * Lets the user create, edit, pick and delete specification records for one product type, kept in
 * the local `specifikacija` table and tied to the event code held in `sifraDogadaj`. Each code
 * field (shift, position, property, dryness, warehouse) is an EditText paired with a spinner, and
 * listeners keep the two in step in both directions. Choosing an event reloads the specification
 * spinner, and choosing a specification fills the form from its row. New specification numbers
 * come either from the local maximum or from a server call on a worker thread, which reports back
 * through `handler`. Saving, selecting and searching are passed on to the host activity through
 * three listener interfaces that `onAttach` requires.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SkladisteItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.sifarnici.SpecifikacijeSifarnik;
import hr.talronor.warehouse.pilana.slanje.PilanaAkcije;
import hr.talronor.warehouse.pilana.slanje.PilanaFunkcije;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * The host activity must implement all three nested listener interfaces, since `onAttach` throws
 * otherwise; the fragment reports saved and selected specifications to it and asks it to open the
 * event search.
 */
public class PilanaObradaUIFragment extends Fragment {
    private static final String TIP_PROIZVODA = "tip";
    private String tipProizvoda="";
    private boolean isTabletLayer;
    private Handler handler;
    /**
     * Fixed when the fragment is built, so it is both the default date and the date the picker
     * opens on; it is never moved to the date the user picked.
     */
    final Calendar cldr = Calendar.getInstance();
    /**
     * Gives the `yyyy-MM-dd` text shown on the date button, so the first four characters are the
     * year that `provjeriGodinu` and `zatraziNoviBrojSpec` parse.
     */
    final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    private OnSpecifikacijaZapisanaListener mListener;
    private OnDogadajPretraziListener dogadajListener;
    private OnSpecifikacijaOdabranaListener specifikacijaListener;
    private Button btnDatePicker, traziDogadaj;
    private TextView datumTxt;
    /**
     * Number returned by the server, written on the worker thread and read by `handler` when the
     * status is 2.
     */
    private int brojSpecServer = 0;
    /**
     * True while `onActivityResult` fills the form from a searched specification, so the
     * `spec_broj` watcher does not clear the date and position it has just set.
     */
    private boolean ucitavanjeSpecifikacije = false;
    /**
     * Set by the new-specification button so that the spinner falling back to its placeholder does
     * not ask for a number a second time; the spinner listener always clears it.
     */
    private boolean povecanSpecId = false;
    /**
     * True only while the form holds a specification chosen on the server that has no local copy;
     * any edit of `spec_broj` resets it, and on save it makes the insert reuse `tmpGuidSpec`.
     */
    private boolean specifikacijaServer = false;
    private String tmpGuidSpec = "";
    /**
     * Set by `ucitajSpecifikaciju` when the event came from `setDogadaj`, so the next spinner
     * selection skips reloading the row once.
     */
    private boolean specifikacijaVecUcitana = false;
    private boolean promijenjenDogadaj = false;
    /**
     * Event picked through `setDogadaj` that is still waiting to be applied by the next
     * `ucitajSpecifikaciju`; null means the event is read from the selected specification's label
     * instead.
     */
    private SpinnerItem selectedDogadaj = null;
    /**
     * Code of the current event; empty until one is set. It filters the specification query and is
     * stored with each saved row.
     */
    private String sifraDogadaj = "";
    private FloatingActionButton zapisiButton, obrisiButton;
    private EditText spec_broj, smjena, pozicija, dogadaj, osobina, suhoca, skladiste;
    private Spinner smjena_spinner, spec_spinner, dogadaj_spinner, suhoca_spinner;
    private SearchableSpinner skladiste_spinner, pozicija_spinner, osobina_spinner;
    private CardView traziSpecCV,osobinaCv;
    private TextInputLayout osobinaTL;
    private ImageButton novaSpecBtn, traziSpecBtn;
    private AlertDialog dialog;
    /**
     * Written by the worker thread in `zatraziNoviBrojSpec` together with `rezultatStatus` and
     * read on the main thread by `handler`.
     */
    private String rezultatPoruka;
    private int rezultatStatus;
    private boolean onlineRad = true;
    private boolean pamtiUnos;
    private String updateSpecid;
    private Toast toast;

    /**
     * Every list holds `SpinnerItem`s whose `id` is the code shown in the paired EditText; for
     * `specifikacije` the `name` is date plus "-" plus event code and `aditional` is the row's
     * `specifikacija_kljuc`.
     */
    private  ArrayList<SpinnerItem> specifikacije, pozicijaList, dogadajiList, skladistaList, smjenaList, osobinaList, suhocaList;
    private boolean osobinaVidljiva = false;

    public PilanaObradaUIFragment() {

    }

    /**
     * Stores the product type in the arguments so it is still there when the system recreates the
     * fragment; `onCreate` reads it back.
     */
    public static PilanaObradaUIFragment newInstance(String tipProizvoda) {
        PilanaObradaUIFragment fragment = new PilanaObradaUIFragment();
        Bundle args = new Bundle();
        args.putString(TIP_PROIZVODA, tipProizvoda);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            tipProizvoda = getArguments().getString(TIP_PROIZVODA);
        }

        // Built on the thread that runs `onCreate`, so `handleMessage` runs there too and may
        // touch views that the worker thread must not. The wait dialog is dismissed first so it
        // closes even when the fragment has already been detached.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                dialog.dismiss();
                // The handler belongs to this instance; once it is detached there is no screen to update.
                if (!isAdded()) return;
                if (rezultatStatus == -1) {
                    showToast("NEMA konkecija prema serveru. Provjerite IP adresu i port!");

                } else if (rezultatStatus == 1) {
                    if (rezultatPoruka.equals("OK - specifikacije ucitane")) {
                    }
                } else if (rezultatStatus == 0) {
                    showToast(rezultatPoruka);
                } else if (rezultatStatus == 2) {
                    spec_broj.setText(String.valueOf(brojSpecServer));
                    povecajSpecId(true);
                }
            }
        };
        // When this user parameter is set, fields are filled from the last saved values on start
        // and whenever the form would otherwise be cleared.
        pamtiUnos = WorkContext.workKorisnik.getBoolParametar("pamti_zadnja_spec-pilanaO");
        osobinaVidljiva = WorkContext.workKorisnik.getBoolParametar("osobina_vidljiva-pilanaOUI");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pilana_obrada, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The shared code tables are loaded into static holders only when they are empty, so this
        // work is done once per process rather than on every view creation.
        if (OstaleSifreContent.OSTALESIFRE.isEmpty() || OstaleSifreContent.DOGADJAJI.isEmpty()) {
            OstaleSifreContent.setContext(requireContext());
        }

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        pozicija_spinner = view.findViewById(R.id.pilPozicijaSpinnerOUI);
        smjena_spinner = view.findViewById(R.id.pilSmjenaSpinner);
        spec_spinner = view.findViewById(R.id.pilIDSpinner);
        dogadaj_spinner = view.findViewById(R.id.pilDogadajSpinner);
        suhoca_spinner = view.findViewById(R.id.pilSpinnerSuhocaU);
        osobina_spinner = view.findViewById(R.id.pilSpinnerOsobinaOUI);
        skladiste_spinner = view.findViewById(R.id.pilSkladisteDetaljOSpinner);
        osobina = view.findViewById(R.id.pilOsobinaUEt);
        suhoca = view.findViewById(R.id.pilSuhocaUEt);
        skladiste = view.findViewById(R.id.pilSkladisteDetaljEt);
        spec_broj = view.findViewById(R.id.pilSpecID_Et);
        pozicija = view.findViewById(R.id.pilPozicijaET);
        btnDatePicker = view.findViewById(R.id.btnDatePicker);
        datumTxt = view.findViewById(R.id.datumTxt);
        smjena = view.findViewById(R.id.pilSmjenaEt);
        zapisiButton = view.findViewById(R.id.pilFabZapisi);
        obrisiButton = view.findViewById(R.id.pilFabObrisi);
        traziSpecBtn = view.findViewById(R.id.pilTraziSpecifikaciju);
        novaSpecBtn = view.findViewById(R.id.btnNovaSpec);
        traziSpecCV = view.findViewById(R.id.traziSpecCardView);
        osobinaCv = view.findViewById(R.id.pilOsobinaCV);
        osobinaTL = view.findViewById(R.id.pilOsobinaUTL);
        traziDogadaj = view.findViewById(R.id.pilTraziDogadajBtn);
        dogadaj = view.findViewById(R.id.pilDogadajEt);

        // Order matters: the code lists must exist before the spinner load and `setDogadaj` use
        // them, and listeners must be attached before saved values are written so that the text
        // changes select the matching spinner items.
        postaviSifarnike();
        // `sifraDogadaj` is still empty here, so this first load queries rows with an empty event;
        // the key "-1" only selects a row whose key is literally "-1".
        ucitajSpecifikacijeZaSpinner("-1");
        postaviListenere();
        postaviDatum();

        // The last event used for this product type is restored only when no event was set before
        // the view was created.
        if (sifraDogadaj.equals("")){
            ucitajDogadaj();
        }
        if (pamtiUnos) {
            ucitajParametre();
        }

        prilagodiUI();
    }

    private void prilagodiUI() {
        if(!onlineRad){
            traziSpecCV.setVisibility(View.GONE);
        }
        if(!osobinaVidljiva){
            osobinaCv.setVisibility(View.GONE);
            osobinaTL.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the six code lists from the shared tables and binds them to their spinners. Each list
     * starts with an empty-code "-" entry, and the listeners treat position 0 as "nothing chosen".
     */
    private void postaviSifarnike() {
        pozicijaList = new ArrayList<>();
        smjenaList = new ArrayList<>();
        specifikacije = new ArrayList<>();
        osobinaList  = new ArrayList<>();
        suhocaList = new ArrayList<>();
        skladistaList = new ArrayList<>();
        dogadajiList = new ArrayList<>();

        pozicijaList.add(new SpinnerItem("","-",""));
        smjenaList.add(new SpinnerItem("","-",""));
        dogadajiList.add(new SpinnerItem("", "-", ""));
        osobinaList.add(new SpinnerItem("","-",""));
        suhocaList.add(new SpinnerItem("","-",""));
        skladistaList.add(new SpinnerItem("", "-", ""));

        if(OstaleSifreContent.OSTALESIFRE.isEmpty() || OstaleSifreContent.DOGADJAJI.isEmpty()){
            OstaleSifreContent.setContext(requireContext());
        }
        if(PoduzeceContent.PODUZECA.isEmpty()){
            PoduzeceContent.setContext(requireContext());
        }
        if(PoduzeceContent.SKLADISTA.isEmpty()){
            PoduzeceContent.setContext(requireContext());
        }

        // Codes are sorted into lists by their `ind` value: 4 to position, 11 to dryness, 12 to
        // property and 15 to shift; any other value is skipped.
        for (OstaloSifraItem osi:OstaleSifreContent.OSTALESIFRE.values()) {
            if(osi.getInd() ==4 ){
                pozicijaList.add(new SpinnerItem(String.valueOf(osi.getSifra()), osi.getNaziv(),""));
                continue;
            }
            if(osi.getInd() ==11 ){
                suhocaList.add(new SpinnerItem(String.valueOf(osi.getSifra()), osi.getNaziv(),""));
                continue;
            }
            if(osi.getInd() ==12 ){
                osobinaList.add(new SpinnerItem(String.valueOf(osi.getSifra()), osi.getNaziv(),""));
                continue;
            }
            if(osi.getInd() ==15 ){
                smjenaList.add(new SpinnerItem(String.valueOf(osi.getSifra()), osi.getNaziv(),""));
            }
        }
        for (OstaloSifraItem osi:OstaleSifreContent.DOGADJAJI.values()) {
            if (osi.getInd() == 6) {
                dogadajiList.add(new SpinnerItem(String.valueOf(osi.getSifra()), osi.getNaziv(), ""));
            }
        }

        // Only warehouses of the current company and organisational unit are offered; the code is
        // the item id, the label is code plus name, and `aditional` holds the record id.
        for (SkladisteItem sk: PoduzeceContent.SKLADISTA.values()) {
            if (sk.getPoduzece() == funkcije.pubPoduzece && sk.getOJedinica() == funkcije.pubOJ) {
                skladistaList.add(new SpinnerItem(String.valueOf(sk.getSkladiste()), sk.getSkladiste() + " " + sk.getNaziv(), String.valueOf(sk.getId())));
            }
        }

        Collections.sort(pozicijaList, SpinnerItem.SpinnerNazivComparator);
        Collections.sort(smjenaList, SpinnerItem.SpinnerIdComparator);
        Collections.sort(dogadajiList, SpinnerItem.SpinnerIdComparator);
        Collections.sort(osobinaList, SpinnerItem.SpinnerNazivComparator);
        Collections.sort(suhocaList, SpinnerItem.SpinnerIdComparator);
        Collections.sort(skladistaList, SpinnerItem.SpinnerIdComparator);

        ArrayAdapter<Object> pozicijaSpinnerArrayAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item, pozicijaList.toArray());
        pozicijaSpinnerArrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> smjenaSpinnerArrayAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item, smjenaList.toArray());
        smjenaSpinnerArrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> dogadajSpinnerArrayAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item, dogadajiList.toArray());
        dogadajSpinnerArrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> osobinaSpinnerArrayAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item, osobinaList.toArray());
        osobinaSpinnerArrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> suhocaSpinnerArrayAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item, suhocaList.toArray());
        suhocaSpinnerArrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> skladisteSpinnerArrayAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item, skladistaList.toArray());
        skladisteSpinnerArrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);


        osobina_spinner.setAdapter(osobinaSpinnerArrayAdapter);
        suhoca_spinner.setAdapter(suhocaSpinnerArrayAdapter);
        skladiste_spinner.setAdapter(skladisteSpinnerArrayAdapter);
        pozicija_spinner.setAdapter(pozicijaSpinnerArrayAdapter);
        smjena_spinner.setAdapter(smjenaSpinnerArrayAdapter);
        dogadaj_spinner.setAdapter(dogadajSpinnerArrayAdapter);

    }

    private void postaviListenere() {

        // The picker writes its own zero-padded `yyyy-MM-dd` text to the button. For example, a
        // month index of 2 becomes "03", because `DatePicker` months start at zero.
        btnDatePicker.setOnClickListener(v -> {
            final int mDay = cldr.get(Calendar.DAY_OF_MONTH);
            final int mMonth = cldr.get(Calendar.MONTH);
            final int mYear = cldr.get(Calendar.YEAR);

            DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            String datum = year + "-" + funkcije.padLeft(String.valueOf(monthOfYear + 1), 2, "0") + "-" + funkcije.padLeft(String.valueOf(dayOfMonth), 2, "0");
                            btnDatePicker.setText(datum);

                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();


        });


        traziSpecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pokreniTrazenjeSpecifikacije();
            }
        });


        dogadaj.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if(onlineRad){
                    if(promijenjenDogadaj){
                        promijenjenDogadaj = false;
                    }
                }
            }
        });

        obrisiButton.setOnClickListener(view -> obrisiDokument());

        // Any edit of the number checks whether it names an existing specification of the current
        // event; when it does not, the spinner returns to the placeholder and the form is cleared
        // unless a searched specification is being loaded.
        spec_broj.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {

                // The event code is the fourth part of the label, because the `yyyy-MM-dd` date
                // contributes three "-" separated parts before it. The placeholder "-" is excluded
                // first, since splitting it yields no fourth part.
                Optional<SpinnerItem> sifra = specifikacije.stream().filter(p ->!p.name.equals("-")
                                        && p.id.equals(spec_broj.getText().toString())
                                        && p.name.split("-")[3].trim().equals(sifraDogadaj)
                                        && !spec_broj.getText().toString().equals(""))
                        .findFirst();

                specifikacijaServer = false;

                if (!sifra.isPresent()) {
                    spec_spinner.setSelection(0);
                    if(!ucitavanjeSpecifikacije) {
                        obrisiPolja();
                    }
                }
                // Any manual change of the number drops the blue colouring that marks server data.
                postaviPoljaCrno();
            }
        });

        // Setting the flag first stops the spinner listener from starting a second request when
        // the number edit moves it back to the placeholder.
        novaSpecBtn.setOnClickListener(view -> {
            povecanSpecId = true;
            povecajSpecId(false);
        });

        // The five text watchers below share one pattern: a case-insensitive match on the typed
        // code selects that spinner item and moves the cursor to the end, and no match selects the
        // placeholder.
        smjena.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String tmpSifra = smjena.getText().toString();

                Optional<SpinnerItem> odabrana = smjenaList.stream().filter(p -> p.id.equalsIgnoreCase(tmpSifra)).findFirst();

                if (odabrana.isPresent()) {
                    smjena_spinner.setSelection(smjenaList.indexOf(odabrana.get()));
                    smjena.setSelection(smjena.getText().length());
                } else {
                    smjena_spinner.setSelection(0);
                }

            }
        });

        pozicija.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String tmpSifra = pozicija.getText().toString();

                Optional<SpinnerItem> odabrana = pozicijaList.stream().filter(p -> p.id.equalsIgnoreCase(tmpSifra)).findFirst();

                if (odabrana.isPresent()) {
                    pozicija_spinner.setSelection(pozicijaList.indexOf(odabrana.get()));
                    pozicija.setSelection(pozicija.getText().length());
                } else {
                    pozicija_spinner.setSelection(0);
                }

            }
        });

        osobina.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String tmpSifra = osobina.getText().toString();

                Optional<SpinnerItem> odabrana = osobinaList.stream().filter(p -> p.id.equalsIgnoreCase(tmpSifra)).findFirst();

                if (odabrana.isPresent()) {
                    osobina_spinner.setSelection(osobinaList.indexOf(odabrana.get()));
                    osobina.setSelection(osobina.getText().length());
                } else {
                    osobina_spinner.setSelection(0);
                }
            }
        });

        suhoca.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String tmpSifra = suhoca.getText().toString();

                Optional<SpinnerItem> odabrana = suhocaList.stream().filter(p -> p.id.equalsIgnoreCase(tmpSifra)).findFirst();

                if (odabrana.isPresent()) {
                    suhoca_spinner.setSelection(suhocaList.indexOf(odabrana.get()));
                    suhoca.setSelection(suhoca.getText().length());
                } else {
                    suhoca_spinner.setSelection(0);
                }

            }
        });

        skladiste.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String tmpSifra = skladiste.getText().toString();

                Optional<SpinnerItem> odabrana = skladistaList.stream().filter(p -> p.id.equalsIgnoreCase(tmpSifra)).findFirst();

                if (odabrana.isPresent()) {
                    skladiste_spinner.setSelection(skladistaList.indexOf(odabrana.get()));
                    skladiste.setSelection(skladiste.getText().length());
                } else {
                    skladiste_spinner.setSelection(0);
                }

            }
        });

        osobina_spinner.setTitle("Osobina");
        osobina_spinner.setPositiveButton("Povratak");
        // Picking a real item writes its code into the EditText only when the text differs; that
        // check stops the watcher-to-spinner-to-text round trip from looping.
        osobina_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    return;

                if(!osobina.getText().toString().equals(osobinaList.get(position).id)) {
                    osobina.setText(osobinaList.get(position).id);
                    osobina.setSelection(osobina.getText().length());
                    osobina.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        suhoca_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0)
                    return;

                if(!suhoca.getText().toString().equals(suhocaList.get(position).id)) {
                    suhoca.setText(suhocaList.get(position).id);
                    suhoca.setSelection(suhoca.getText().length());
                    suhoca.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        skladiste_spinner.setTitle("Skladišta");
        skladiste_spinner.setPositiveButton("Povratak");
        skladiste_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    return;

                if(!skladiste.getText().toString().equals(skladistaList.get(position).id)) {
                    skladiste.setText(skladistaList.get(position).id);
                    skladiste.setSelection(skladiste.getText().length());
                    skladiste.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Moving to the placeholder by hand asks for a new number, unless the form holds a server
        // specification or the new-specification button already asked.
        spec_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0 && !specifikacijaServer && !povecanSpecId){
                    povecajSpecId(false);
                }
                povecanSpecId = false;
                // When `ucitajSpecifikaciju` has just run for an event set from outside, this
                // single selection is consumed without loading the row again.
                if(!specifikacijaVecUcitana) {
                    updateSpecid = specifikacije.get(position).aditional;
                    ucitajSpecifikaciju(updateSpecid, specifikacije.get(position).id);
                } else {
                    specifikacijaVecUcitana = false;
                }
                // The host always hears about the selection; for the placeholder it gets "-1" as
                // both number and key.
                if(position == 0){
                    specifikacijaListener.onSpecifikacijaOdabrana("-1", sifraDogadaj, "-1", osobina.getText().toString(), suhoca.getText().toString(), skladiste.getText().toString(), tipProizvoda);
                } else {
                    specifikacijaListener.onSpecifikacijaOdabrana(spec_broj.getText().toString(), sifraDogadaj, specifikacije.get(position).aditional, osobina.getText().toString(), suhoca.getText().toString(), skladiste.getText().toString(), tipProizvoda);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        smjena_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    return;

                if(!smjena.getText().toString().equals(smjenaList.get(position).id)) {
                    smjena.setText(smjenaList.get(position).id);
                    smjena.setSelection(smjena.length());
                    smjena.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        pozicija_spinner.setTitle("Pozicije");
        pozicija_spinner.setPositiveButton("Povratak");
        pozicija_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    return;

                if(!pozicija.getText().toString().equals(pozicijaList.get(position).id)) {
                    pozicija.setText(pozicijaList.get(position).id);
                    pozicija.setSelection(pozicija.getText().length());
                    pozicija.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        traziDogadaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host opens the event search; the result is expected to come back through
                // `setDogadaj`.
                dogadajListener.onPretraziDogadajPressed(tipProizvoda,"O");
            }

        });

        zapisiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zapisiDokument();
            }
        });

    }

    private void postaviDatum() {
        String datum = sdfDate.format(cldr.getTime());
        btnDatePicker.setText(datum);
    }

    /**
     * Restores the last saved field values for the current user. Shift and position come from
     * group "pilanaUI", the other three from "pilanaO", and a null value leaves the field
     * unchanged. Setting the text runs the watchers, which select the matching spinner items.
     */
    private void ucitajParametre() {
        String smjena = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("smjena", "pilanaUI"));
        String pozicija = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("pozicija", "pilanaUI"));
        String osobina = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("osobina","pilanaO"));
        String suhoca = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("suhoca","pilanaO"));
        String skladiste = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("skladiste_detalj","pilanaO"));

        if(osobina != null){
            this.osobina.setText(osobina);
        }
        if(suhoca != null) {
            this.suhoca.setText(suhoca);
        }
        if(skladiste != null){
            this.skladiste.setText(skladiste);
        }

        if (pozicija != null) {
            this.pozicija.setText(pozicija);
        }
        if (smjena != null) {
            this.smjena.setText(smjena);
        }
    }

    private void ucitajDogadaj() {
        String dogadaj = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("dogadaj","pilanaUI" + tipProizvoda));
        if (dogadaj != null) {
            setDogadaj(dogadaj);
        }
    }

    /**
     * Fills the form from the local row whose key is `id`; an empty key (the placeholder) only
     * drops any pending event.
     */
    private void ucitajSpecifikaciju(String id, String label) {

        if(id.equals("")){
            selectedDogadaj = null;
            return;
        }

        // With no pending event, the event code is taken from the selected item's label, using the
        // same fourth-part rule as the `spec_broj` watcher.
        String dogadaj = selectedDogadaj == null ? ((SpinnerItem)spec_spinner.getSelectedItem()).name.split("-")[3].trim() : selectedDogadaj.id;

        if(dogadaj.equals("")){
            showToast("Nepoznat događaj, nemoguće učitavanje specifikacije");
            return;
        }

        DatabaseHelper db = new DatabaseHelper(requireContext());
        try {

            Cursor c1 = db.VratiPodatkeRaw("SELECT * FROM specifikacija WHERE specifikacija_kljuc = '" + id.replace("'", "''") + "'");

            if (c1 != null && c1.getCount() > 0) {
                c1.moveToFirst();

                String spec_datum = c1.getString(c1.getColumnIndexOrThrow("spec_datum"));
                String smjena = c1.getString(c1.getColumnIndexOrThrow("spec_smjena"));
                String pozicija = c1.getString(c1.getColumnIndexOrThrow("spec_pozicija"));
                String dog = c1.getString(c1.getColumnIndexOrThrow("dogadaj"));

                // The event spinner and text follow the row's event. `promijenjenDogadaj` is
                // raised only when the row belongs to a different event than the current one.
                if(selectedDogadaj == null) {
                    Optional<SpinnerItem> o = dogadajiList.stream().filter(p -> p.id.equals(dog)).findFirst();
                    o.ifPresent(item -> dogadaj_spinner.setSelection(dogadajiList.indexOf(item)));
                    if(!sifraDogadaj.equals(o.get().id)){
                        promijenjenDogadaj = true;
                    }
                    sifraDogadaj = o.get().id;
                    String sl = o.get().id + "-" + o.get().name;
                    if(!this.dogadaj.getText().toString().equals(sl)){
                        this.dogadaj.setText(sl);
                    }
                } else {
                    dogadaj_spinner.setSelection(dogadajiList.indexOf(selectedDogadaj));
                    String sl = selectedDogadaj.id + "-" + selectedDogadaj.name;
                    if(!this.dogadaj.getText().toString().equals(sl)){
                        this.dogadaj.setText(sl);
                    }
                    specifikacijaVecUcitana = true;
                    selectedDogadaj = null;
                }

                // Number, date, shift and position are copied only when the key is present in the
                // loaded spinner list.
                Optional<SpinnerItem> o = specifikacije.stream().filter(p -> p.aditional.equals(id)).findFirst();
                    o.ifPresent(p -> {
                        spec_broj.setText(o.get().id);
                        updateSpecid = o.get().aditional;
                        btnDatePicker.setText(spec_datum);
                        this.smjena.setText(smjena);
                        this.pozicija.setText(pozicija);
                    });

                c1.close();


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Rebuilds the specification spinner for the current event and reselects the row whose key
     * equals `specidUcitani`. An empty key reselects the placeholder, because its `aditional` is
     * also empty.
     */
    private void ucitajSpecifikacijeZaSpinner(String specidUcitani) {

        specifikacije.clear();

        DatabaseHelper db = new DatabaseHelper(requireContext());
        try {

            Cursor c1 = db.VratiPodatkeRaw("SELECT * FROM specifikacija WHERE dogadaj = '" + sifraDogadaj.replace("'", "''") + "'");

            if (c1 != null && c1.getCount() > 0) {
                while (c1.moveToNext()) {

                    String specId = c1.getString(c1.getColumnIndexOrThrow("id"));
                    String specDogadaj = c1.getString(c1.getColumnIndexOrThrow("dogadaj"));
                    String specDatum = c1.getString(c1.getColumnIndexOrThrow("spec_datum"));
                    String kljuc = c1.getString(c1.getColumnIndexOrThrow("specifikacija_kljuc"));

                    specifikacije.add(new SpinnerItem(specId, specDatum + "-" + specDogadaj, kljuc));
                }

                // Rows are ordered by reversed id order, and the placeholder is inserted only
                // after sorting so it always sits at position 0.
                Collections.sort(specifikacije, SpinnerItem.SpinnerIdComparator.reversed());
                c1.close();
            }
            specifikacije.add(0,new SpinnerItem("","-",""));

            ArrayAdapter<Object> specSpinnerArrayAdapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item, specifikacije.toArray());
            specSpinnerArrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spec_spinner.setAdapter(specSpinnerArrayAdapter);

            Optional<SpinnerItem> o1 = specifikacije.stream().filter(p -> p.aditional.equals(specidUcitani)).findFirst();
            o1.ifPresent(p -> {
                spec_spinner.setSelection(specifikacije.indexOf(o1.get()));
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Proposes the next specification number for the current event. With `offline` false, the
     * online path asks the server; with `offline` true (coming from `handler`), it only raises the
     * displayed server number to the local next one.
     */
    private void povecajSpecId(Boolean offline) {
        if(dogadaj.getText().toString().equals("")){
            showToast("Odaberite događaj prije traženja slijedećeg broja specifikacije");
            return;
        }

        int tmpSpecId = 1;

        if(specifikacije.size() > 1) {
            try {
                // The local next number is the largest numeric id among this event's rows plus
                // one, and 1 when there are none. For ids 3, 7 and 5 the result is 8; a
                // non-numeric id throws and leaves the value at 1.
                Optional<String> o1 = specifikacije.stream().filter(p -> !p.name.equals("-") && p.name.split("-")[3].trim().equals(sifraDogadaj)).map(p -> p.id).max(Comparator.comparingInt(p -> Integer.parseInt(p)));
                if (o1.isPresent()) {
                    tmpSpecId = Integer.parseInt(o1.get()) + 1;
                }
            } catch (Exception e) {
                showToast("Neispravan broj specifikacije kod uvecanja");
            }
        }

        if(!onlineRad || !InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Offline broj specifikacije učitan");
            spec_broj.setText(String.valueOf(tmpSpecId));
        } else {
            if (!offline) {
                if (provjeriGodinu())
                    zatraziNoviBrojSpec();
            } else {
                // Example: the server returns 5 while the local maximum is 7, so the next number
                // is 8 and 5 < 8 replaces it with 8. A server value of 9 would be kept.
                if(spec_broj.getText().toString().equals("") || Integer.parseInt(spec_broj.getText().toString()) < tmpSpecId) {
                    spec_broj.setText(String.valueOf(tmpSpecId));
                }
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSpecifikacijaZapisanaListener) {
            mListener = (OnSpecifikacijaZapisanaListener) context;

        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSpecifikacijaZapisanaListener");
        }

        if (context instanceof OnDogadajPretraziListener) {
            dogadajListener = (OnDogadajPretraziListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDogadajPretraziListener");
        }
        if (context instanceof OnSpecifikacijaOdabranaListener) {
            specifikacijaListener = (OnSpecifikacijaOdabranaListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSpecifikacijaOdabranaListener");
        }

    }

    /**
     * Event, number, date of at least 8 characters, and a position chosen from the list are
     * required; shift, property, dryness and warehouse may stay empty.
     */
    private boolean ispunjeniPodaci() {
        if (dogadaj.getText().toString().isEmpty() || spec_broj.getText().toString().isEmpty() ||
                btnDatePicker.getText().toString().length() < 8|| pozicija.getText().toString().isEmpty()
        || pozicija_spinner.getSelectedItemPosition() == 0 || sifraDogadaj.equals("")) {
            showToast("Unesite sve potrebne podatke");
            return false;
        }

        return true;
    }



    /**
     * Only checks that the first four characters of the date parse as an integer; the range check
     * is done separately in `zatraziNoviBrojSpec`.
     */
    private boolean provjeriGodinu(){
        try{
            String godinaStr = btnDatePicker.getText().toString().substring(0, 4);
            Integer.parseInt(godinaStr);
        }catch (Exception e){
            showToast("Neispravna godina");
            return false;
        }
        return true;
    }

    /**
     * Validates the form, remembers the field values, then inserts a new row when the placeholder
     * is selected or updates the selected row by its key. After either write the spinner is
     * reloaded, and on the one-pane layout the host is told about the save.
     */
    private void zapisiDokument() {

        if(!provjeriGodinu())
            return;

        if(!ispunjeniPodaci())
            return;

        // An empty indicator for relation "O" and this product type stops the save before anything
        // is written.
        String indikator = PilanaFunkcije.odrediIndikatorSpecifikacije("O", tipProizvoda, "");

        if(indikator.equals("")){
            showToast("Neispravan tip proizvoda");
            return;
        }

        // A property or dryness code that matches no list item leaves its spinner on the
        // placeholder, so the unmatched text is cleared before it is stored or reported.
        if(osobina_spinner.getSelectedItemPosition() == 0){
            osobina.setText("");
        }

        if(suhoca_spinner.getSelectedItemPosition() == 0){
            suhoca.setText("");
        }

        zapisiParametre();

        DatabaseHelper db = new DatabaseHelper(requireContext());
        try {
            if (spec_spinner.getSelectedItemPosition() == 0) {

                // A server-chosen specification keeps its own GUID, so saving it twice is caught
                // by the lookup below; a new local one gets a random GUID.
                String tmpGuid = specifikacijaServer ? this.tmpGuidSpec : UUID.randomUUID().toString();

                Cursor c = db.VratiPodatkeRaw("SELECT * FROM specifikacija WHERE spec_GUID ='" + String.valueOf(tmpGuid).replace("'", "''") + "'");

                if (c != null && c.getCount() > 0) {
                    c.moveToNext();
                    showToast("Pogreška: specifikacija već zapisana lokalno kao " + c.getString(c.getColumnIndexOrThrow("id")) + "-" + c.getString(c.getColumnIndexOrThrow("dogadaj")));
                    return;
                }

                db.ZapisiPodatke("specifikacija",new String[]{"spec_GUID", "id", "tip", "dogadaj", "spec_datum", "spec_smjena", "spec_pozicija", "spec_poduzece", "spec_org_jedinica", "spec_string", "ulaz_izlaz_obrada", "spec_korisnik", "statusSpec", "spec_indikator"}, new String[]{
                        tmpGuid,
                        spec_broj.getText().toString(),
                        tipProizvoda,
                        sifraDogadaj,
                        btnDatePicker.getText().toString(),
                        smjenaList.get(smjena_spinner.getSelectedItemPosition()).id,
                        pozicijaList.get(pozicija_spinner.getSelectedItemPosition()).id,
                        String.valueOf(funkcije.pubPoduzece),
                        String.valueOf(funkcije.pubOJ),
                        "",
                        "OUI",
                        funkcije.pubKorisnik,
                        "0",
                        indikator});
                // The new row is looked up as the largest numeric key in the table, so this relies
                // on the insert having produced the highest key.
                ucitajSpecifikacijeZaSpinner(vratiUneseniKljuc());
                if (!isTabletLayer) {
                    mListener.onSpecifikacijaZapisana(spec_broj.getText().toString(), sifraDogadaj, vratiUneseniKljuc(), osobina.getText().toString(), suhoca.getText().toString(), skladiste.getText().toString(), tipProizvoda);
                }
            } else {
                // An update rewrites every field except the GUID, the number and `spec_string`;
                // the row is found by the key of the selected spinner item.
                db.UpdatePodatke("specifikacija", new String[]{"tip","dogadaj", "spec_datum", "spec_smjena",  "spec_pozicija", "spec_poduzece", "spec_org_jedinica", "ulaz_izlaz_obrada", "spec_korisnik", "statusSpec", "spec_indikator"}, new String[]{
                        tipProizvoda,
                        sifraDogadaj,
                        btnDatePicker.getText().toString(),
                        smjenaList.get(smjena_spinner.getSelectedItemPosition()).id,
                        pozicijaList.get(pozicija_spinner.getSelectedItemPosition()).id,
                        String.valueOf(funkcije.pubPoduzece),
                        String.valueOf(funkcije.pubOJ),
                        "OUI",
                        funkcije.pubKorisnik,
                        "0",
                        indikator}, "specifikacija_kljuc=? ", new String[]{((SpinnerItem)(spec_spinner.getSelectedItem())).aditional});

                ucitajSpecifikacijeZaSpinner(((SpinnerItem)(spec_spinner.getSelectedItem())).aditional);
                if (!isTabletLayer) {
                    mListener.onSpecifikacijaZapisana(spec_broj.getText().toString(), sifraDogadaj, ((SpinnerItem)(spec_spinner.getSelectedItem())).aditional, osobina.getText().toString(), suhoca.getText().toString(), skladiste.getText().toString(), tipProizvoda);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Saves a remembered value only when it differs from the stored one. The event is kept per
     * product type by appending `tipProizvoda` to the group name.
     */
    private void zapisiParametre() {
        String smjena = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("smjena", "pilanaUI"));
        String pozicija = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("pozicija", "pilanaUI"));
        String dogadaj = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("dogadaj","pilanaUI" + tipProizvoda));
        String osobina = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("osobina","pilanaO"));
        String suhoca = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("suhoca","pilanaO"));

        ParameterUtils parameterUtils = new ParameterUtils(requireContext());

        if (!this.smjena.getText().toString().equals(smjena)) {
            parameterUtils.saveParametar("smjena", "pilanaUI", this.smjena.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
        if (!this.pozicija.getText().toString().equals(pozicija)) {
            parameterUtils.saveParametar("pozicija", "pilanaUI", this.pozicija.getText().toString(), WorkContext.workKorisnik.getSifra());
        }

        if (!sifraDogadaj.equals(dogadaj)) {
            parameterUtils.saveParametar("dogadaj","pilanaUI" + tipProizvoda, sifraDogadaj, WorkContext.workKorisnik.getSifra());
        }

        if (!this.osobina.getText().toString().equals(osobina)) {
            parameterUtils.saveParametar("osobina", "pilanaO", this.osobina.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
        if (!this.suhoca.getText().toString().equals(suhoca)) {
            parameterUtils.saveParametar("suhoca", "pilanaO", this.suhoca.getText().toString(), WorkContext.workKorisnik.getSifra());
        }

    }


    /**
     * Returns the highest key as a number ("+0" forces a numeric comparison in the SQL); "1" when
     * the table has no keys, and "greska" when the query fails.
     */
    private String vratiUneseniKljuc() {

        DatabaseHelper DB = new DatabaseHelper(requireContext());
        String query = "SELECT MAX(specifikacija_kljuc+0) AS max_id FROM specifikacija";

        try {
            Cursor c1 = DB.VratiPodatkeRaw(query);

            if (c1 != null && c1.getCount() > 0) {

                c1.moveToFirst();

                String target = c1.getString(c1.getColumnIndexOrThrow("max_id"));
                c1.close();

                if (target != null){
                    return target;
                }
                return "1";
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "greska";
    }

    public interface OnSpecifikacijaZapisanaListener {
        void onSpecifikacijaZapisana(String spec_id,  String dogadaj, String kljuc, String osobina, String suhoca, String skladiste, String tipProizvoda);
    }

    public interface OnDogadajPretraziListener {
        void onPretraziDogadajPressed(String tipProizvoda, String relacija);
    }

    public interface OnSpecifikacijaOdabranaListener {
        void onSpecifikacijaOdabrana(String spec_id, String dogadaj, String kljuc, String osobina, String suhoca, String skladiste, String tipProizvoda);
    }

    /**
     * Applies an event by code. A code not found in the event list changes nothing but still
     * reloads the spinner. A changed event text also clears the number, whose watcher then resets
     * the form.
     */
    public void setDogadaj(String id){

        Optional<SpinnerItem> od = dogadajiList.stream().filter(p -> p.id.equals(id)).findFirst();

        if(od.isPresent() && dogadajiList.contains(od.get())){
            selectedDogadaj = od.get();
            if(!sifraDogadaj.equals(selectedDogadaj.id)){
                promijenjenDogadaj = true;
            }
            sifraDogadaj = selectedDogadaj.id;
            String dogadaj = sifraDogadaj + "-" + od.get().name;
            if(!this.dogadaj.getText().toString().equals(dogadaj)){
                this.dogadaj.setText(dogadaj);
                spec_broj.setText("");
            }
        }
        // Reloading with an empty key selects the placeholder, and the spinner listener then runs
        // `ucitajSpecifikaciju` with the event pending in `selectedDogadaj`.
        ucitajSpecifikacijeZaSpinner("");
    }

    /**
     * Clears the code fields, or restores the remembered ones when `pamtiUnos` is set; the date
     * and number are left as they are.
     */
    private void obrisiPolja() {
        if(!pamtiUnos) {
            pozicija.setText("");
            smjena.setText("");
            osobina.setText("");
            suhoca.setText("");
            skladiste.setText("");
            smjena.requestFocus();
        } else {
            ucitajParametre();
        }
    }

    /**
     * Asks the server for the next number on a worker thread while a cancellable wait dialog is
     * shown; `handler` closes the dialog and applies the result.
     */
    private void zatraziNoviBrojSpec() {

        if(!InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Nema konkecije prema Internetu \nOffline broj paketa učitan");
            return;
        }

        final String finalGodinaStr;

        try {
            String godina = btnDatePicker.getText().toString().substring(0, 4);
            int godinaInt = Integer.parseInt(godina);
            // The year must lie within 2000–2099 because only its last two digits are sent to the
            // server.
            if(godinaInt < 2000 || godinaInt > 2099) {
                throw new Exception("kriva godina");
            }
            finalGodinaStr = godina;
        } catch (Exception ex) {
            showToast("Neispravan datum. Nemoguće učitati specifikacije");
            return;
        }

        Runnable runnable = new Runnable() {
            public void run() {
                String rezultat = "";

                try {
                    // `requireContext()` is called on the worker thread and throws if the fragment
                    // has been detached by then; that lands in the catch below as a status 0
                    // message.
                    PilanaAkcije pilanaAkcije = new PilanaAkcije(requireContext());

                    rezultat = pilanaAkcije.VratiNoviBrSpec(sifraDogadaj, finalGodinaStr.substring(2));

                    rezultatPoruka = ucitajNoviBrSpec(rezultat);

                } catch (Exception e) {
                    e.printStackTrace();
                    rezultatPoruka = e.getMessage();
                    rezultatStatus = 0; //pogreska
                }
                handler.sendEmptyMessage(0);
            }
        };

        //prikazi cekanje:
        dialog = new SpotsDialog.Builder()
                .setContext(requireContext())
                .setCancelable(true)
                .setMessage("Dohvaćanje broja specifikacije sa servera ...")
                .build();

        dialog.show();

        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Turns the server reply into `rezultatStatus` and a message. Status stays 0 unless the reply
     * parses and reports success (`getUspjesno()` equal to 1), which sets status 2 and stores the
     * number in `brojSpecServer`.
     */
    private String ucitajNoviBrSpec(String rezultat_json) {

        rezultatStatus = 0;

        // Text that does not start with "[" or "{" is rejected as not being JSON before Gson is
        // tried.
        if (rezultat_json == "" || !(rezultat_json.startsWith("[") || rezultat_json.startsWith("{"))) {
            return "GREŠKA KOD PRIJENOSA PODATAKA. Nuspješan dohvat slijedeceg broja specifikacije sa servera.";
        }

        try {
            Gson gSon = new Gson();
            PilanaPrijenos oPrijenos = gSon.fromJson(rezultat_json, PilanaPrijenos.class);

            int target = oPrijenos.getSpecBroj();

            if (oPrijenos.getUspjesno() == 1) {
                rezultatStatus = 2;
                brojSpecServer = target;
                return String.valueOf(target);
            } else if(oPrijenos.getUspjesno() == 0){
                return "Novi broj specifikacije nije pronađen";
            } else {
                return "ERROR: " + oPrijenos.getGreska();
            }
        } catch (Exception ex) {
            return "ERROR: " + ex.getMessage();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 93 matches `pokreniTrazenjeSpecifikacije`, and result code 2 is what this
        // code accepts as a chosen specification.
        if (requestCode == 93 && resultCode == 2) {

            ucitavanjeSpecifikacije = true;

            Bundle b = data.getExtras();

            int broj = b.getInt("spec_br_dok", 0);
            String dog = b.getString("spec_dogadjaj", "");

            // A specification found under another event is refused, so the stored event always
            // matches the form.
            if(!sifraDogadaj.equals(dog)){
                showToast("Greška: Odabrana specifikacija sa pogrešnim događajem");
                return;
            }


            // Only a specification with no local copy fills the form. `specifikacijaServer` is set
            // after the number, because the `spec_broj` watcher resets it to false.
            if(nePostojiLokalnaSpecifikacija(b.getString("spec_guid"))) {
                btnDatePicker.setText(b.getString("spec_datum", ""));
                pozicija.setText(b.getString("spec_pozicija", ""));
                tmpGuidSpec = b.getString("spec_guid");
                spec_broj.setText(String.valueOf(broj));
                postaviPoljaPlavo();
                specifikacijaServer = true;
            }

            ucitavanjeSpecifikacije = false;
        }
    }



    /**
     * Looks the server GUID up locally; when a row exists it selects that row in the spinner (if
     * it is listed) and returns false. A failed query counts as "not present".
     */
    private boolean nePostojiLokalnaSpecifikacija(String spec_guid) {
        DatabaseHelper db = new DatabaseHelper(requireContext());

        try {
            Cursor c = db.VratiPodatkeRaw("SELECT * FROM specifikacija WHERE spec_GUID = '" + String.valueOf(spec_guid).replace("'", "''") + "'");

            if (c != null && c.getCount() > 0) {
                c.moveToNext();

                String id = c.getString(c.getColumnIndexOrThrow("id"));
                String kljuc = c.getString(c.getColumnIndexOrThrow("specifikacija_kljuc"));

                Optional<SpinnerItem> o1 = specifikacije.stream().filter(p -> p.aditional.equals(kljuc)).findFirst();
                if (o1.isPresent()) {
                    spec_spinner.setSelection(specifikacije.indexOf(o1.get()));
                    showToast("Već zapisana specifikacija: " + id + " učitana");
                }
                return false;
            }
        } catch (Exception ex) {
            return true;
        }

        return true;
    }

    /**
     * Opens the server-side specification search for the current event; the answer returns through
     * `onActivityResult` with request code 93.
     */
    private void pokreniTrazenjeSpecifikacije() {
        if(!InternetChecker.isNetworkAvaliable(requireContext())){
            showToast("Nema konekcije prema Internetu.");
            return;
        }

        if(dogadaj.getText().toString().equals("")){
            showToast("Odaberite događaj prije pretraživanja specifikacija");
            return;
        }

        Intent intent = new Intent(requireContext(), SpecifikacijeSifarnik.class);
        intent.putExtra("dogadjaj", sifraDogadaj);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivityForResult(intent, 93);
    }

    private void postaviPoljaCrno() {
        spec_broj.setTextColor(getResources().getColor(R.color.colorBlack));
        datumTxt.setTextColor(getResources().getColor(R.color.default_text));
        smjena.setTextColor(getResources().getColor(R.color.colorBlack));
        pozicija.setTextColor(getResources().getColor(R.color.colorBlack));
    }

    /**
     * Blue marks number, date, shift and position as coming from a server specification until the
     * number is edited again.
     */
    private void postaviPoljaPlavo() {
        spec_broj.setTextColor(getResources().getColor(R.color.colorPrimary));
        datumTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        smjena.setTextColor(getResources().getColor(R.color.colorPrimary));
        pozicija.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Deleting needs a selected specification. Its package rows in `specifikacija_paketi` are
     * collected first so the dialog can warn about them and the delete can remove them too.
     */
    private void obrisiDokument(){

        if(spec_spinner.getSelectedItemPosition() == 0){
            showToast("Odaberite specifikaciju za brisanje");
            return;
        }

        DatabaseHelper db = new DatabaseHelper(requireContext());
        try {
            Cursor c1 = db.VratiPodatkeRaw("SELECT A.kljuc FROM specifikacija_paketi A INNER JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc " +
                    " WHERE specifikacija_kljuc ='" + String.valueOf(((SpinnerItem) spec_spinner.getSelectedItem()).aditional).replace("'", "''") + "'");

            List<Integer> listaKljuceva = new ArrayList<>();

            if(c1 != null && c1.getCount() > 0){
                while (c1.moveToNext())
                {
                    listaKljuceva.add(c1.getInt(c1.getColumnIndexOrThrow("kljuc")));
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

            if(listaKljuceva.size() > 0){
                builder.setTitle("Brisanje specifikacije - upozorenje !");
                builder.setMessage("Specifikacija ima zapisane pakete, želite ju svejedno obrisati? \n");
            } else {
                builder.setTitle("Brisanje prazne specifikacije");
                builder.setMessage("Želite li nastaviti brisanje prazne specifikacije?\n");
            }

            // The button in the positive slot only closes the dialog; the delete runs from the
            // negative slot labelled "Da, obriši".
            builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    izbrisiPodatke(listaKljuceva, ((SpinnerItem) spec_spinner.getSelectedItem()).aditional);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Package rows are deleted one key at a time, then the specification row itself. Afterwards
     * the number is cleared and the spinner is reloaded on its placeholder.
     */
    private void izbrisiPodatke(List<Integer> keys, String spec_kljuc) {
        DatabaseHelper db = new DatabaseHelper(requireContext());
        try {

            for (int p: keys) {
                db.DeletePodatke("specifikacija_paketi", "kljuc = ? ", new String[]{String.valueOf(p)});
            }

            db.DeletePodatke("specifikacija", "specifikacija_kljuc = ? ", new String[]{spec_kljuc});
            showToast("Uspjesno izbrisani podaci");
            spec_broj.setText("");
            ucitajSpecifikacijeZaSpinner("");
        } catch (Exception e){
            showToast(e.toString());
        }
    }

    /**
     * Cancelling the previous toast keeps messages from queueing behind one another, so only the
     * latest one stays on screen.
     */
    private void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

}
