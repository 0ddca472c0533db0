/*
 * Edits the header rows of the local specifikacija table. The user picks an event, then creates a
 * record, loads and edits an existing one, deletes it with its packages and items, or takes one
 * found on a server and requests label printing for it. onViewCreated fills the position, event
 * and specification spinners from cached code lists and the database; text watchers and spinner
 * listeners then keep the number field, the spinners and the other inputs in step. Saving inserts
 * when the specification spinner is on its "-" entry at position 0, and updates the selected row
 * otherwise. Two worker threads, one asking the server for the next number and one sending a print
 * request, write results into shared fields and post to one Handler, which dismisses the shared
 * progress dialog and updates the views on the UI thread, while the host activity must implement
 * all three listener interfaces because onAttach rejects any other context.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.PartneriSifarnik;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.klase.WmZahtjev;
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
 * Form state lives in instance fields shared by the view callbacks, the activity-result handling
 * and the two worker Runnables. The Runnables touch no views directly and leave that to the
 * Handler.
 */
public class PilanaUlazFragment extends Fragment {
    /**
     * Host callbacks. All three are assigned in onAttach, which throws if the host lacks any of
     * them, so they are non-null while the fragment is attached.
     */
    private OnSpecifikacijaZapisanaListener mListener;
    private OnSpecifikacijaOdabranaListener specifikacijaListener;
    private EditText pozicija, dobavljac, dogadaj,specID, prateciDokBrEt;
    private ImageButton novaSpecBtn, traziSpecifikaciju;
    private OnDogadajPretraziListener dogadajListener;
    /**
     * specifikacije is rebuilt from the database on each reload, with a "-" entry at index 0.
     * pozicijaList gets a "-" entry too, while dogadajiList has no placeholder. Adapters receive
     * array copies, so a list change shows only after a new adapter is set.
     */
    private ArrayList<SpinnerItem> specifikacije, pozicijaList, dogadajiList;
    private Spinner spinnerSpecifikacije, spinnerDogadaji;
    private SearchableSpinner spinnerPozicija;
    private FloatingActionButton zapisiButton, obrisiButton;
    private ImageView resetDatePratDok;
    private CardView traziSpecCV;
    /**
     * ulIzlObr is the mode from the arguments ("U", "I" or "O"). sifraDogadaj holds the current
     * event code and is empty until an event is chosen. specKljuc is the key to reselect on return
     * in two-pane layout, and rez carries the raw print reply from the worker thread to the
     * Handler.
     */
    private String   ulIzlObr = "", rezultatPoruka, tipProizvoda = "",
            specKljuc ="",dobavljacNaziv="", sifraDogadaj ="", printerNaziv ="",rez="";
    /**
     * povecanSpecId and specifikacijaServer each steer the next specification-spinner selection
     * and are cleared right after it. ucitavanjeSpecifikacije stops the number watcher from wiping
     * inputs while a server result is being copied in.
     */
    private boolean jednostavanUlaz, povratakNaFragment = false, pamtiUnos, isTabletLayer,povecanSpecId,
            ucitavanjeSpecifikacije = false, specifikacijaServer = false;
    /**
     * Event chosen through setDogadaj. ucitajSpecifikaciju clears it when it loads a record or
     * gets an empty key, so later loads take the event from the selected spinner label.
     */
    private SpinnerItem selectedDogadaj = null;
    private Button btnDatePicker,btnDatePickerPrateciDok,dobavljacButton,traziDogadaj;
    /**
     * Same yyyy-MM-dd shape the date pickers build, so the date button text set here or by a
     * picker starts with a four-digit year. provjeriGodinu and zatraziNoviBrojSpec read that year
     * with substring(0,4).
     */
    final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    private final static String _UIO = "uio";
    private static final String SPEC_KLJUC = "spec_kljuc";
    private final static String TIP_PROIZVODA = "tip";
    private final static String POVRATAK_FRAGMENT = "povratak";
    private TextView datumTxt, datumPratecegDokTxt;
    private TextInputLayout prateciDokTL, dobavljacTL;
    /**
     * Captured once when the fragment is created and never moved. Both pickers therefore open on
     * that day, and postaviDatum resets to it whatever date was chosen earlier.
     */
    final Calendar cldr = Calendar.getInstance();
    /**
     * When false, prilagodiUI hides the server search card and povecajSpecId keeps the locally
     * computed number.
     */
    private boolean onlineRad = true;
    /**
     * Created in onCreate on the UI thread, so its messages run there. It is the only path by
     * which worker results reach the views.
     */
    private Handler handler;
    /**
     * Progress dialog shown before each worker starts; the Handler dismisses whichever dialog was
     * assigned last.
     */
    private AlertDialog dialog;
    /**
     * The Handler reads rezultatStatus as follows: -1 is a connection failure, 0 an error with its
     * text in rezultatPoruka, 1 specifications read, and 2 a server number ready in
     * brojSpecServer. dobavljacSifra is the partner key saved with the record, 0 for none.
     */
    private int rezultatStatus, brojSpecServer = 0, dobavljacSifra;
    private int tmpKljucServSpec=0; //privremeni kljuc za specifikaciju koja se cita sa servera
    /**
     * tmpGuidSpec is also filled when a local record loads and cleared when "-" is chosen;
     * printing requires it to be non-empty.
     */
    private String tmpGuidSpec="";   //privremeni kljuc specificije koja se cita sa servera
    /**
     * Kept so showToast can cancel the previous toast before showing the next.
     */
    private Toast toast;

    /**
     * Packs the mode, product type, return flag and specification key into arguments that onCreate
     * reads back. The return flag only matters in two-pane layout.
     */
    public static PilanaUlazFragment newInstance(String UIO, String tip, Boolean povratak, String spec_kljuc) {
        PilanaUlazFragment fragment = new PilanaUlazFragment();
        Bundle args = new Bundle();
        args.putString(_UIO, UIO);
        args.putString(TIP_PROIZVODA, tip);
        args.putString(SPEC_KLJUC, spec_kljuc);
        args.putBoolean(POVRATAK_FRAGMENT,povratak);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ulIzlObr = getArguments().getString(_UIO);
            tipProizvoda = getArguments().getString(TIP_PROIZVODA);
            povratakNaFragment = getArguments().getBoolean(POVRATAK_FRAGMENT);
            specKljuc = getArguments().getString(SPEC_KLJUC);
        }

        //MESSAGE za preuzimanje BROJA SPECIFIKACIJE SA SERVERA i rezultat ispisa naljepnica
        handler = new Handler() {
            // Messages with what 12 carry a print reply in rez. Any other what is a next-number
            // reply described by rezultatStatus and rezultatPoruka.
            @Override
            public void handleMessage(Message handlerMsg) {
                // The dialog is always the one created by the last zatraziNoviBrojSpec or
                // IspisiUlazPilanaNaljepnice call. Both background tasks post exactly one message,
                // so the dialog is closed whatever the outcome.
                dialog.dismiss();   //uvijek gasimo dialog!!!

                if (handlerMsg.what == 12) {
                    ProcitajRezultat();
                } else {
                    if (rezultatStatus == -1) {   //GRESKA PRI KONEKCIJI!!!
                        showToast("NEMA konkecija prema serveru. Provjerite IP adresu i port!");

                    } else if (rezultatStatus == 1) //uspješno iscitane specifikacije
                    {
                        if (!rezultatPoruka.equals("OK - specifikacije ucitane")) {

                        }

                    } else if (rezultatStatus == 0) //ERROR
                    {
                        showToast(rezultatPoruka);
                    }else if (rezultatStatus == 2) { //preuzetBrojSpec SA SERVERA
                               // Status 2 puts the server number in the field, then
                               // povecajSpecId(true) raises it to the local maximum plus one if it
                               // is lower. A server number of 5 with local numbers up to 7 ends as
                               // 8.
                               specID.setText(String.valueOf(brojSpecServer));
                               povecajSpecId(true);
                    }
                }
            }
        };

        if(ulIzlObr!=null && !ulIzlObr.equals("U") &&
                !ulIzlObr.equals("I")
                && !ulIzlObr.equals("O")){
           getActivity().getSupportFragmentManager().popBackStack();
        }

        // Both flags are read once per fragment instance. The first hides the
        // accompanying-document inputs; the second makes the form restore the last saved position.
        jednostavanUlaz = WorkContext.workKorisnik.getBoolParametar("jednostavan_ulaz-"+"pilanaU");
        pamtiUnos = WorkContext.workKorisnik.getBoolParametar("pamti_zadnja_spec-pilanaU");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pilana_ulaz, container, false);
        return rootView;
    }

    /**
     * Initialisation order matters here. postaviSifarnike creates the lists that
     * ucitajSpecifikacijeZaSpinner clears and refills, and the listeners are in place before the
     * specification adapter is set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables the print item supplied by onCreateOptionsMenu.
        setHasOptionsMenu(true);

        //inicijalizacija sifarnika ako jos nisu ucitani
        if (OstaleSifreContent.OSTALESIFRE.isEmpty() || OstaleSifreContent.DOGADJAJI.values().isEmpty())
            OstaleSifreContent.setContext(requireContext());
        // Both code-list caches are static; setContext is called only while a cache is empty, so
        // later fragments reuse what is already loaded.
        if (PoduzeceContent.PODUZECA.isEmpty())
            PoduzeceContent.setContext(requireContext());

        // layout elemeti...
        prateciDokBrEt = view.findViewById(R.id.pilPrateciDokET);
        spinnerDogadaji = view.findViewById(R.id.pilDogadajSpinner);
        spinnerPozicija = view.findViewById(R.id.pilPozicijaSpinner);
        pozicija = view.findViewById(R.id.pilPozicijaUEt);
        dobavljac = view.findViewById(R.id.pilDobavljacEt);
        dobavljacButton = view.findViewById(R.id.pilTraziDobavljacBtn);
        datumTxt = view.findViewById(R.id.datumTxt);
        btnDatePicker = view.findViewById(R.id.btnDatePicker);
        btnDatePickerPrateciDok = view.findViewById(R.id.btnDatePickerPratDok);
        resetDatePratDok = view.findViewById(R.id.resetDatePratDok);
        dogadaj = view.findViewById(R.id.pilDogadajEt);
        traziDogadaj = view.findViewById(R.id.pilTraziDogadajBtn);
        specID = view.findViewById(R.id.pilSpecUEt);
        spinnerSpecifikacije = view.findViewById(R.id.pilSpecUSpinner);//Input
        zapisiButton = view.findViewById(R.id.pilFabZapisi);
        obrisiButton = view.findViewById(R.id.pilFabObrisi);
        // In two-pane layout the host is not told about saves, and the last specification is
        // reselected on return.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        novaSpecBtn = view.findViewById(R.id.btnNovaSpec);
        traziSpecifikaciju = view.findViewById(R.id.pilTraziSpecifikaciju);
        traziSpecCV = (androidx.cardview.widget.CardView)view.findViewById(R.id.traziSpecCardView);
        datumPratecegDokTxt = view.findViewById(R.id.datumPratDokTxt);
        prateciDokTL = view.findViewById(R.id.pilPrateciDokTL);//Input
        dobavljacTL = view.findViewById(R.id.pilDobavljacTL);

        // inicijalizacije
        postaviDatum();//datum text u gumb datepicker
        // Must run before the spinner reload below, because it creates the specifikacije list that
        // the reload clears.
        postaviSifarnike();// POZICIJE za loadat u adapter i postaviti popunjavanje spinnera
        postaviListenere();
        // On first creation sifraDogadaj is still empty, so this lists only rows with an empty
        // event plus "-", and key "-1" selects none of them. When a kept instance rebuilds its
        // view, the earlier event is reused.
        ucitajSpecifikacijeZaSpinner("-1");//popuni spinner sa svim specifikacijama za ovaj DOGADJAJ
        // The saved event is restored only when none is set. setDogadaj then reloads the spinner
        // for that event.
        if (sifraDogadaj.equals("")) //ako fragment nije otvoren sa dogadjajem/brojem specifikacije
            ucitajDogadaj();

        //parametralna opcija - pamti zadnji unos
        if(pamtiUnos)
            ucitajParametre();

        // Applies the visibility rules. Afterwards, on return in two-pane layout, the
        // specification whose key came in the arguments is reselected.
        prilagodiUI();

        //ako je povratak na fragment
        if(isTabletLayer && povratakNaFragment ==true)
             postaviZadnjuSpecifikaciju();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_pilana_ulaz, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId())
        {
            // Label printing goes through a confirmation dialog and an optional printer choice
            // before any request is sent.
            case R.id.action_printnaljep: {  //* action_printnaljep ....*/
                PripremaPrintNaljepnica();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * In simple mode the accompanying-document inputs are hidden but still read by zapisiDokument.
     * It writes the date as empty while the date button shows the "yyyy-mm-dd" placeholder.
     */
    private void prilagodiUI(){
        if(!onlineRad)
            traziSpecCV.setVisibility(View.GONE);

        if(jednostavanUlaz == true)
        {
            //sakriti neka polja
            datumPratecegDokTxt.setVisibility(View.GONE);
            btnDatePickerPrateciDok.setVisibility(View.GONE);
            resetDatePratDok.setVisibility(View.GONE);
            prateciDokTL.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the position list from cached codes with indicator 4 and the event list from codes
     * with indicator 6, each as id and name. Positions are sorted by name and events by id. The
     * adapters get array copies, which works here because neither list changes after this method.
     */
    private void postaviSifarnike(){
        //PREUZMI POZICIJE u listu
        pozicijaList = new ArrayList<SpinnerItem>();
        specifikacije = new ArrayList<SpinnerItem>();
        dogadajiList = new ArrayList<SpinnerItem>();
        specifikacije.add(new SpinnerItem("","-",""));
        pozicijaList.add(new SpinnerItem("","-",""));
        for(OstaloSifraItem ostalo:OstaleSifreContent.OSTALESIFRE.values()){
            //filter za INDIKATOR: 4 = (Pilana)pozicije sortirati po nazivu
            if(ostalo.getInd() == 4){
                pozicijaList.add(new SpinnerItem(String.valueOf(ostalo.getSifra()),ostalo.getNaziv(),""));
            }
        }
        for(OstaloSifraItem ostalo:OstaleSifreContent.DOGADJAJI.values()){
            //filter za INDIKATOR: 6 = DOGADJAJI IZ TABLE OSTALISIFRE
            if(ostalo.getInd() == 6){
                dogadajiList.add(new SpinnerItem(String.valueOf(ostalo.getSifra()),ostalo.getNaziv(),""));
            }
        }
        // The "-" entry is sorted along with the rest, and later code reads position 0 of the
        // position spinner as "no position".
        Collections.sort(pozicijaList,SpinnerItem.SpinnerNazivComparator);
        Collections.sort(dogadajiList,SpinnerItem.SpinnerIdComparator);

        ArrayAdapter<Object> adapter=new ArrayAdapter<Object>(requireContext(),R.layout.custom_simple_spinner_item, pozicijaList.toArray());
        adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        ArrayAdapter<Object> adapter_dog=new ArrayAdapter<Object>(requireContext(),R.layout.custom_simple_spinner_item, dogadajiList.toArray());
        adapter_dog.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spinnerPozicija.setAdapter(adapter);
        spinnerDogadaji.setAdapter(adapter_dog);
    }



    /**
     * Selects the entry whose key equals the specKljuc argument. With no match, the selection is
     * left as it is.
     */
    private void postaviZadnjuSpecifikaciju(){
        Optional<SpinnerItem> sp =specifikacije.stream().filter(s -> s.aditional.equals(specKljuc)).
                findFirst();
        sp.ifPresent(value -> spinnerSpecifikacije.setSelection(specifikacije.indexOf(value)));
    }


    /**
     * Wires every input: both date pickers, the server and partner searches, the save and delete
     * buttons, the two text watchers and both spinners.
     */
    private void postaviListenere(){
        //klik na gumb s datumom
        btnDatePicker.setOnClickListener(new View.OnClickListener(){
            // Opens on the creation-time date held in cldr. The chosen date is written only to the
            // button text, which serves as the stored value.
            @Override
            public void onClick(View v){
                int mYear = cldr.get(Calendar.YEAR);
                int mMonth = cldr.get(Calendar.MONTH);
                int mDay = cldr.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day){
                        // DatePicker months start at 0, so month+1 is padded to two digits. Month
                        // 0 with day 5 gives "-01-05" after the year.
                        String result = year+"-"+ funkcije.padLeft(String.valueOf(month + 1),2,"0") +"-"+
                                funkcije.padLeft(String.valueOf(day),2,"0");
                        btnDatePicker.setText(result);
                    }
                }, mYear, mMonth, mDay);
                dialog.show();
            }
        });

        //klik na gumb s DATUM pratećeg dokumenta
        btnDatePickerPrateciDok.setOnClickListener(new View.OnClickListener(){
            // Same as the main picker, but writes the accompanying-document date.
            @Override
            public void onClick(View v){
                int mYear = cldr.get(Calendar.YEAR);
                int mMonth = cldr.get(Calendar.MONTH);
                int mDay = cldr.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day){
                        String result = year+"-"+ funkcije.padLeft(String.valueOf(month + 1),2,"0") +"-"+
                                funkcije.padLeft(String.valueOf(day),2,"0");
                        btnDatePickerPrateciDok.setText(result);

                    }
                }, mYear, mMonth, mDay);
                dialog.show();
            }
        });

        //ikona za brisanje datuma pratećeg dokumenta
        resetDatePratDok.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                      // This literal marks "no date". zapisiDokument and ucitajSpecifikaciju
                      // compare against it, so every place must use exactly the same text.
                      btnDatePickerPrateciDok.setText("yyyy-mm-dd");
                    }
        });

        //Pritisnut gumb traziSpecifikaciju
        traziSpecifikaciju.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                pokreniTrazenjeSpecifikacije();
            }
        });

        // klik na dodavanje nove specifikacije
        novaSpecBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Set first so that the spinner listener does not ask for a number again when the
                // new number makes the watcher reset the spinner to "-".
                povecanSpecId = true;
                povecajSpecId(false);
            }
        });


        //partnerSifrarnik - pregled
        dobavljacButton.setOnClickListener(view -> {
            pokreniTrazenjePartnera();
        });


        //gumb zapis dokumenta
        zapisiButton.setOnClickListener(view -> {
            zapisiDokument();
        });


        //obrisi dokument
        obrisiButton.setOnClickListener(view -> {
          obrisiDokument();
        });

        //datatetxt NotifyChanged
        specID.addTextChangedListener(new funkcije.TextWatcherAdapter(){
            // Runs on every change, including changes made by code.
            @Override
            public void afterTextChanged(Editable s)
            {
                // Any edit drops the server mark, including the edit made while copying a server
                // result. onActivityResult sets the mark again after writing the number.
                specifikacijaServer = false;  // resetiramo oznaku specifikacije preuzete sa servera
                //resetiraj spinner ako ovaj broj specifikacije ne postoji za zadani dogadaj
                Optional<SpinnerItem> sp =specifikacije.stream().filter(spec -> !spec.name.equals("-") && spec.id.equals(specID.getText().toString()) &&
                        spec.name.split("-")[3].trim().equals(sifraDogadaj) &&
                        !specID.getText().toString().equals(""))
                        .findFirst();
                // Labels look like date-event-position, and the date itself contains two dashes,
                // so split("-")[3] is the event: "YYYY-MM-DD-E-P" yields E. Empty text never
                // matches. With no record of this number in the current event, the spinner falls
                // back to "-" and the other inputs are cleared, unless a server result is being
                // copied in.
                if(!sp.isPresent()){
                    spinnerSpecifikacije.setSelection(0);
                    if(!ucitavanjeSpecifikacije)
                         obrisiPolja();
                }
              // Recolouring to black removes the blue server mark on any number change.
              postaviPoljaCrno();
            }});

        //datatetxt NotifyChanged
        pozicija.addTextChangedListener(new funkcije.TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s)
            {
                //ako je uneseno sa tiptkovnice preslikati isto u spinner
                String id = pozicija.getText().toString();
                // Typed position ids are matched without regard to case. A match moves the spinner
                // and keeps the cursor at the end; otherwise the spinner returns to "-".
                Optional<SpinnerItem> sp =pozicijaList.stream().filter(pozicijaei -> pozicijaei.id.equalsIgnoreCase(id))
                        .findFirst();
                if(sp.isPresent()){
                    spinnerPozicija.setSelection(pozicijaList.indexOf(sp.get()));
                    pozicija.setSelection(pozicija.getText().length()); //po defaultu idi na kraj
                }else{
                    spinnerPozicija.setSelection(0); //ako nema matchova vrati se na prvu opciju
                }
            }});

        //kod promjene spinnera specifikacija -> ucitati specifikaciju
        spinnerSpecifikacije.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            // Position 0 with neither flag set means the user chose "-", so a fresh number is
            // computed and the GUID is cleared, which also blocks printing. Any other case loads
            // by key. For position 0 with a flag set the key is empty, so ucitajSpecifikaciju only
            // clears selectedDogadaj.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Odabrana specifikacija "-"
                if (position == 0  && specifikacijaServer==false && !povecanSpecId ) {
                    povecajSpecId(false);
                    tmpGuidSpec = "";
                } else{
                    ucitajSpecifikaciju(specifikacije.get(position).aditional);
                }

                // Both flags apply to one selection only. The host is then told the number, key
                // and event, with "-1" for number and key when "-" is selected.
                povecanSpecId = false;   //resetiranje
                specifikacijaServer = false;
                //salji nazad parent aktivnosti SPECIFIKACIJU INFO
                if(position == 0)
                    specifikacijaListener.onSpecifikacijaOdabrana("-1","-1",sifraDogadaj);
                else specifikacijaListener.onSpecifikacijaOdabrana(specifikacije.get(position).id,specifikacije.get(position).aditional,sifraDogadaj);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        //kod promjene spinnera pozicija -> upisati u polje za pozicije
        spinnerPozicija.setTitle("Pozicije");
        spinnerPozicija.setPositiveButton("OK");
        // Copies the chosen id into the text field only when it differs, which stops the field's
        // watcher and this listener from calling each other in a loop. The "-" entry never
        // overwrites the field.
        spinnerPozicija.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //ako je drugo osim default a nije isto kao trenutna pozicija iskopiraj u polje
                if(position != 0 && !pozicija.getText().toString().equals(pozicijaList.get(position).id)){
                    pozicija.setText(pozicijaList.get(position).id);
                    pozicija.requestFocus();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
        } });



        //pritisak na gumb za trazenje dogadjaja
        traziDogadaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search itself is left to the host, which receives the product type and mode.
                dogadajListener.onPretraziDogadajPressed(tipProizvoda, ulIzlObr);
            }
        });

    }

    //ucitaj spremljene parametre
    private void ucitajParametre(){
        // The position is saved under one group for all modes, while ucitajDogadaj keys the event
        // by mode and product type. Null means nothing has been saved yet.
        String spremljena_pozicija = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup
                ("pozicija","pilanaU"));
        if(spremljena_pozicija !=null)
            pozicija.setText(spremljena_pozicija);
    }

    /**
     * Restores the event last saved for this mode and product type through setDogadaj, which also
     * refills the specification spinner.
     */
    private void ucitajDogadaj(){
        String spremljeniDogadaj = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup
                ("dogadaj","pilana"+ulIzlObr+tipProizvoda));
        if(spremljeniDogadaj !=null)
            setDogadaj(spremljeniDogadaj);
    }


    //ucitaj specifikaciju info
    private void ucitajSpecifikaciju(String specifikacija_kljuc){
        // An empty key, as carried by the "-" entry, only drops a pending selectedDogadaj.
        if(specifikacija_kljuc.equals("")) {
            selectedDogadaj=null;
            return;
        }

        // The event comes from setDogadaj when one is pending, otherwise from field 3 of the
        // selected label. An empty result aborts the load.
        String sifraDogadajParametar;
        if(selectedDogadaj != null) {
            sifraDogadajParametar = selectedDogadaj.id;
        }else sifraDogadajParametar = ((SpinnerItem)spinnerSpecifikacije.getSelectedItem()).name.split("-")[3].trim();

        if(sifraDogadajParametar.equals("")){
            showToast("Nepoznat događaj, nemoguće učitavanje specifikacije");
            return;
        }

        DatabaseHelper db = new DatabaseHelper(requireContext());
        // The key is quoted by sqlEscapeString, and only the first matching row is read.
        String query = "SELECT * FROM specifikacija WHERE specifikacija_kljuc = "+DatabaseUtils.sqlEscapeString(specifikacija_kljuc);
        Cursor c = null;
        try {
            c = db.VratiPodatkeRaw(query);
            if (c!=null && c.getCount() > 0) {
                c.moveToFirst();
                String pdatum = c.getString(c.getColumnIndexOrThrow("spec_datum"));
                String dogadajCit = c.getString(c.getColumnIndexOrThrow("dogadaj"));
                String poz_cit = c.getString(c.getColumnIndexOrThrow("spec_pozicija"));
                String pbroj = c.getString(c.getColumnIndexOrThrow("prateci_dok_broj"));
                String ppdatum = c.getString(c.getColumnIndexOrThrow("prateci_dok_datum"));
                dobavljacNaziv = c.getString(c.getColumnIndexOrThrow("spec_partner_naziv"));
                // A missing or non-numeric partner key throws here. The catch below prints it, and
                // the inputs keep their previous values.
                dobavljacSifra = Integer.parseInt(c.getString(c.getColumnIndexOrThrow("spec_partner_kljuc")));
                // Loading a local record also sets the GUID used for printing.
                tmpGuidSpec = c.getString(c.getColumnIndexOrThrow("spec_GUID"));

                //spinner dogadaja
                if (selectedDogadaj == null) {
                    // Without a pending event, the event spinner and field follow the record's own
                    // event, and sifraDogadaj is set from it.
                    Optional<SpinnerItem> iDogadaj = dogadajiList.stream().filter(dg -> dg.id.equals(dogadajCit)).findFirst();
                    iDogadaj.ifPresent(spinnerItem -> spinnerDogadaji.setSelection(dogadajiList.indexOf(spinnerItem)));
                    sifraDogadaj = iDogadaj.get().id;
                    String sidDogadaj= iDogadaj.get().id +"-"+ iDogadaj.get().name;
                    dogadaj.setText(sidDogadaj);
                } else {
                    // With a pending event, that event is shown instead of the record's, then
                    // consumed.
                    spinnerDogadaji.setSelection(dogadajiList.indexOf(selectedDogadaj));
                    String dogadajSpecifikacija= selectedDogadaj.id +"-"+ selectedDogadaj.name;
                    dogadaj.setText(dogadajSpecifikacija);
                    selectedDogadaj = null;
                }

                Optional<SpinnerItem> iSpec = specifikacije.stream().filter( spec -> spec.aditional.equals(specifikacija_kljuc)).
                        findFirst();
                // Inputs are filled only if the key is in the current list. Writing the number
                // fires the watcher, which finds this record when it belongs to sifraDogadaj and
                // so leaves the selection and inputs alone.
                iSpec.ifPresent(specs -> {
                    spinnerSpecifikacije.setSelection(specifikacije.indexOf(specs));
                    specID.setText(iSpec.get().id);
                    pozicija.setText(poz_cit);
                    dobavljac.setText(dobavljacNaziv);
                    btnDatePicker.setText(pdatum);
                    prateciDokBrEt.setText(pbroj);
                    // An empty or missing stored date shows the placeholder again.
                    if(ppdatum ==null || ppdatum.trim().equals(""))
                         btnDatePickerPrateciDok.setText("yyyy-mm-dd");
                    else btnDatePickerPrateciDok.setText(ppdatum);
                });

                c.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }

    // puni spinner svim specifikacijama za odabrani dogadaj i odabire zadanu specifikaciju
    private void ucitajSpecifikacijeZaSpinner(String specKljuc)
    {
        // dogadaj and pozicija here are locals that shadow the view fields of the same names. The
        // parameter specKljuc shadows the field too.
        String dogadaj, pozicija, datum, kljuc, broj;
        specifikacije.clear();
        DatabaseHelper db = new DatabaseHelper(requireContext());
        // Only records of the current event are listed.
        String query = "SELECT * FROM specifikacija WHERE dogadaj = "+DatabaseUtils.sqlEscapeString(String.valueOf(sifraDogadaj));
        Cursor c = null;
        try {
            c = db.VratiPodatkeRaw(query);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    broj = c.getString(c.getColumnIndexOrThrow("id"));
                    dogadaj = c.getString(c.getColumnIndexOrThrow("dogadaj"));
                    pozicija = c.getString(c.getColumnIndexOrThrow("spec_pozicija"));
                    datum = c.getString(c.getColumnIndexOrThrow("spec_datum"));
                    kljuc = c.getString(c.getColumnIndexOrThrow("specifikacija_kljuc"));
                    // The label is date-event-position, the format split("-")[3] relies on
                    // elsewhere. The key goes in aditional.
                    specifikacije.add(new SpinnerItem(broj, datum+"-"+dogadaj+"-"+pozicija, kljuc));
                }
                // Sorted in reverse of the id comparator. "-" is then put in front, so index 0 is
                // the placeholder whether or not rows were found.
                Collections.sort(specifikacije,SpinnerItem.SpinnerIdComparator.reversed());
                c.close();
            }
            specifikacije.add(0,new SpinnerItem("","-",""));
            //napuni spinner i ucitaj zadanu specifikaciju
            ArrayAdapter<Object> adapter=new ArrayAdapter<Object>(requireContext(),R.layout.custom_simple_spinner_item, specifikacije.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            // A new adapter is needed each time, because the old one holds its own array copy.
            spinnerSpecifikacije.setAdapter(adapter);
            // An empty key matches the "-" entry first and so selects position 0. This is how
            // setDogadaj and izbrisiPodatke reset the spinner.
            Optional<SpinnerItem> sp =specifikacije.stream().filter(sk -> sk.aditional.equals(specKljuc)).
                    findFirst();
            sp.ifPresent(value -> spinnerSpecifikacije.setSelection(specifikacije.indexOf(value)));

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }


    //za brojac BROJA SPECIFIKACIJE
    private void povecajSpecId(Boolean serverSpecBroj)
    {
        // An event must be shown in the event field first.
        if(dogadaj.getText().toString().equals("")){
            showToast("Odaberite događaj prije traženja slijedećeg broja specifikacije");
            return;
        }

        //na osnovu specifikacija koje su iste kao i selektirani dogadjaj
        int newId = 1;
        // The next local number is one above the largest numeric id among records of the current
        // event, or 1 when there are none. Ids 3, 7 and 12 give 13, because ids are compared as
        // integers rather than text. A non-numeric id throws, shows a toast and leaves newId at 1.
        if(specifikacije.size()>1)
        {
            try
            {
                // This specID is a local Optional that shadows the field inside the try block.
                Optional<String> specID = specifikacije.stream().filter(sp -> !sp.name.equals("-") && sp.name.split("-")[3].trim().equals(sifraDogadaj)).map((v) -> v.id).max(Comparator.comparingInt(Integer::parseInt) );
                  if(specID.isPresent())
                      newId = Integer.parseInt(specID.get()) +1;

            } catch(Exception ex){
                showToast("Neispravan broj specifikacije kod uvecanja");
            }
        }

        // Offline, the local number is written at once. Online with serverSpecBroj false, the
        // server is asked, and the Handler later calls back with true.
        if(!onlineRad || !InternetChecker.isNetworkAvaliable(requireContext())){
            showToast("Offline broj specifikacije učitan");
            //UPDATE VARIJABLE MAKAR I OFFLINE
            specID.setText(String.valueOf(newId));
            return;
        } else if(serverSpecBroj == false){

            //nastavit sa dohvatanjem od servera
            if(provjeriGodinu())
                  zatraziNoviBrojSpec();
            // The request goes out only when the date starts with four digits, and its result
            // arrives through the Handler.
            return;
        } else    // broj sa servera ne smije biti manji od lokalnog MAX + 1
            if(specID.getText().toString().equals("") || Integer.parseInt(specID.getText().toString()) < newId)
            {
                // With serverSpecBroj true, an empty field or a server number below the local next
                // number is replaced by the local one.
                specID.setText(String.valueOf(newId));
            }
    }


    /**
     * Only checks that the first four characters of the date parse as an integer. The 2000 to 2099
     * range is checked in zatraziNoviBrojSpec.
     */
    private boolean provjeriGodinu(){
        boolean uspjesno=false;
        String inputGodina = "";
        try{
            inputGodina = btnDatePicker.getText().toString();
            Integer.parseInt(inputGodina.substring(0,4));
            uspjesno=true;
        } catch (Exception ex) {
            showToast("Neispravna godina");
        }
        return uspjesno;
    }

    //uzmi zadnji unesenii kljuc specifikacije
    private String vratiUneseniKljuc()
    {
        // Returns the largest key among the current event's records, compared as numbers because
        // "+0" turns the text key into a number in SQLite. MAX over no rows yields null, which is
        // reported as "1"; a failed query returns the literal "greska". After an insert,
        // zapisiDokument takes this value as the new row's key, which holds while new keys are
        // larger than all earlier ones.
        String specKljuc="";

        DatabaseHelper db = new DatabaseHelper(requireContext());
        String query = "SELECT MAX(specifikacija_kljuc+0) AS max_id FROM specifikacija WHERE dogadaj = "+DatabaseUtils.sqlEscapeString(String.valueOf(sifraDogadaj));
        try {
            Cursor c = db.VratiPodatkeRaw(query);
            if (c!=null && c.getCount() > 0)
            {
                c.moveToFirst();
                specKljuc = c.getString(c.getColumnIndexOrThrow("max_id"));
                c.close();
                if(specKljuc != null) return specKljuc;
                   else return "1";
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return "greska";
    }


    /**
     * Resets the date button to the fragment's creation date in yyyy-MM-dd.
     */
    private void postaviDatum()
    {
        String currentDate = sdfDate.format(cldr.getTime());
        btnDatePicker.setText(currentDate);
    }

    /**
     * Needs network. The partner list answers through onActivityResult with request code 98.
     */
    private void pokreniTrazenjePartnera()
    {
        if(!InternetChecker.isNetworkAvaliable(requireContext())){
            Toast.makeText(requireContext(), "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(requireContext(), PartneriSifarnik.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(i, 98);
    }

    /**
     * Request code 93 is the specification search and 98 the partner search. Result code 2 carries
     * a selection, and 7 clears the partner.
     */
    @Override
     public void onActivityResult(int requestCode, int resultCode, Intent in) {
        super.onActivityResult(requestCode, resultCode, in);

        if(requestCode == 93)//povratak sa SpecifikacijaSifarnika
        {
            if(resultCode == 2)
            {
                // Set before any input changes so the number watcher does not clear inputs, and
                // cleared on every exit below.
                ucitavanjeSpecifikacije = true;
                Bundle b = in.getExtras();
                int brojSpecifikacije = b.getInt("spec_br_dok",0);

                //provjeri da je odabrana specifikacija za trenutni dogadaj
                String dogadaj = b.getString("spec_dogadjaj","");
                // A record from another event is rejected, since the number sequence and the
                // spinner both follow the current event.
                if(!sifraDogadaj.equals(dogadaj)){
                    showToast("Greška: Odabrana specifikacija sa pogrešnim događajem");
                    ucitavanjeSpecifikacije = false;
                    return;
                }

                // A record already stored under this GUID is only reselected in the spinner; the
                // inputs below are filled only for new ones.
                String spec_guid= b.getString("spec_guid");

                //provjeri postoji li lokalno specifikacija s istim GUID-om
                if(nePostojiLokalnaSpecifikacija(spec_guid))
                {
                   //resetiraj spinner
                    spinnerSpecifikacije.setSelection(0);
                    // With the spinner back on "-", a later save inserts a new row instead of
                    // updating the previously selected one. The inputs are filled from the result
                    // extras.
                    btnDatePicker.setText(b.getString("spec_datum",""));
                    pozicija.setText(b.getString("spec_pozicija",""));
                    dobavljac.setText(b.getString("spec_partner_naziv",""));
                    dobavljacSifra = b.getInt("spec_partner_sifra",0);
                    dobavljacNaziv = b.getString("spec_partner_naziv","");
                    // The server GUID and key are reused by zapisiDokument while
                    // specifikacijaServer is set, instead of generating a new GUID.
                    tmpGuidSpec=spec_guid;
                    tmpKljucServSpec=b.getInt("spec_kljuc_server");
                    // Writing the number fires the watcher, which drops the server mark and
                    // recolours the inputs black. The blue colouring and the mark are therefore
                    // set after it.
                    specID.setText(String.valueOf(brojSpecifikacije));
                    prateciDokBrEt.setText(b.getString("spec_br_prat_dok",""));
                    btnDatePickerPrateciDok.setText("yyyy-mm-dd");
                    //oznaci polja ucitana sa servera
                    postaviPoljaPlavo();
                    specifikacijaServer = true;
                }
                ucitavanjeSpecifikacije = false;
            }
        }
        else if(requestCode == 98)//povratak sa PartneriSifrarnika
        {
            if(resultCode == 2) //pregled partnera
            {
                Bundle b = in.getExtras();
                dobavljacSifra = b.getInt("p_sifra");
                dobavljacNaziv = b.getString("p_Naziv");
                dobavljac.setText(funkcije.ReplaceStringNull(dobavljacNaziv));
            } else if( resultCode == 7)//obrisi partnera
            {
                // Clearing the partner resets the key, name and field, and hides the soft
                // keyboard.
                dobavljacSifra = 0;
                dobavljacNaziv = "";
                dobavljac.setText("");
                requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    //vrati TRUE ako lokalna specifikacija ne postoji
    private boolean nePostojiLokalnaSpecifikacija(String spec_guid)
    {
        // Returns false when a local record has this GUID, after selecting it in the spinner with
        // a toast if it is listed. A failed query counts as not found.
        String broj;
        DatabaseHelper db = new DatabaseHelper(requireContext());
        String query = "SELECT * FROM specifikacija WHERE spec_GUID = "+DatabaseUtils.sqlEscapeString(String.valueOf(spec_guid));
        Cursor c = null;
        try {
            c = db.VratiPodatkeRaw(query);
            if (c!=null && c.getCount() > 0) {
                c.moveToNext();
                broj = c.getString(c.getColumnIndexOrThrow("id"));
                String kljuc = c.getString(c.getColumnIndexOrThrow("specifikacija_kljuc"));
                Optional<SpinnerItem> iSpec =specifikacije.stream().filter(spnr -> spnr.aditional.equals(kljuc)).
                        findFirst();
                //ako postoji u spinneru odaberi ju
                if(iSpec.isPresent())
                {
                    spinnerSpecifikacije.setSelection(specifikacije.indexOf(iSpec.get()));
                    showToast ("Već zapisana specifikacija: "+broj+" učitana");
                }
                return false;
            }
        } catch (Exception ignored) {

        } finally {
            if (c != null) c.close();
        }
        return true; //nije pronašao lokalno specifikaciju
    }


    /**
     * Validates the year and required fields, derives the indicator, stores the user's event and
     * position, then inserts or updates the row. Any exception ends as a toast with its message.
     */
    private void zapisiDokument() {
		if(provjeriGodinu() == false)
			return;
		if(ispunjeniPodaci()==false) //provjeri da su uneseni svi podaci
			return;

		// The indicator depends on mode, product type and event; an empty one means the
		// combination is not allowed.
		String spec_indikator = PilanaFunkcije.odrediIndikatorSpecifikacije(ulIzlObr,tipProizvoda,sifraDogadaj);
		if(spec_indikator.equals(""))
		{
            showToast("Neispravan tip proizvoda/događaj");
			return;
		}

        // Saved before writing, so the choices are remembered even if the write fails.
        zapisiParametre();

        // The placeholder is stored as an empty date.
        String spec_prateci_dok_datum="";
        if(!btnDatePickerPrateciDok.getText().toString().equals("yyyy-mm-dd"))
              spec_prateci_dok_datum=btnDatePickerPrateciDok.getText().toString();

        DatabaseHelper db = new DatabaseHelper(requireContext());
        try {
		    String sql_query;
            // ako je spinner 0 - dodajemo novu specifikaciju(specfikacijaServer moze biti i true)
            if(spinnerSpecifikacije.getSelectedItemPosition() == 0) {
                // Position 0 means a new record. A server result also arrives here, because
                // onActivityResult puts the spinner on "-".
                sql_query = "SELECT * FROM specifikacija WHERE ";

                String spec_guid; //ako nije sa servera generira se novi GUID
                String spec_kljuc_server = ""; //ako je server specifikacija koja se sprema postoji ID(server)
                // Server records keep their GUID and server key. Local ones get a fresh random
                // UUID and an empty server key.
                if (specifikacijaServer) {
                    spec_guid = tmpGuidSpec;
                    spec_kljuc_server = String.valueOf(tmpKljucServSpec);
                } else spec_guid = UUID.randomUUID().toString();

                sql_query += "spec_GUID =" + DatabaseUtils.sqlEscapeString(String.valueOf(spec_guid));
                Cursor c = db.VratiPodatkeRaw(sql_query);
                // A GUID that is already stored stops the insert. A fresh UUID is not expected to
                // collide, so this mainly catches a server record being saved twice.
                if (c != null && c.getCount() > 0) {
                    c.moveToNext();
                    String noviBrojSpecifikacije = c.getString(c.getColumnIndexOrThrow("id"));
                    // This local sifraDogadaj shadows the field and holds the stored record's
                    // event.
                    String sifraDogadaj = c.getString(c.getColumnIndexOrThrow("dogadaj"));
                    c.close();
                    showToast("Pogreška: specifikacija već zapisana lokalno kao "+ noviBrojSpecifikacije + "-"+ sifraDogadaj);
                    return;
                }
                if (c != null) c.close();

                // The position is taken from the spinner index, not the text field. The status
                // starts at "0" and spec_string is empty.
                db.ZapisiPodatke("specifikacija",
                        new String[]
                                {"id", "tip", "dogadaj", "spec_GUID", "spec_datum", "spec_partner_kljuc", "spec_partner_naziv",
                                        "spec_poduzece", "spec_org_jedinica", "spec_kljuc_server", "spec_string", "ulaz_izlaz_obrada",
                                        "spec_korisnik", "statusSpec", "spec_indikator", "spec_pozicija", "prateci_dok_broj", "prateci_dok_datum"},
                        new String[]
                                {specID.getText().toString(), tipProizvoda, sifraDogadaj, spec_guid, btnDatePicker.getText().toString(),
                                        String.valueOf(dobavljacSifra), dobavljacNaziv, String.valueOf(funkcije.pubPoduzece),
                                        String.valueOf(funkcije.pubOJ), spec_kljuc_server, "", ulIzlObr, funkcije.pubKorisnik, "0", spec_indikator,
                                        pozicijaList.get(spinnerPozicija.getSelectedItemPosition()).id, prateciDokBrEt.getText().toString(), spec_prateci_dok_datum});
                // Reloads and selects the new row by the largest key. On phone layout the host
                // also gets the number, key and event.
                ucitajSpecifikacijeZaSpinner(vratiUneseniKljuc());
                if (!isTabletLayer)
                    mListener.onSpecifikacijaZapisana(specID.getText().toString(), vratiUneseniKljuc(),sifraDogadaj);
            }
            else {
                // The update is keyed by the selected entry. GUID and server key stay as stored,
                // while the status is written as "0" again.
                db.UpdatePodatke("specifikacija",
                    new String[]
                            {"id", "tip", "dogadaj", "spec_datum", "spec_partner_kljuc", "spec_partner_naziv",
                             "spec_poduzece", "spec_org_jedinica", "spec_string", "ulaz_izlaz_obrada",
                             "spec_korisnik", "statusSpec", "spec_indikator", "spec_pozicija","prateci_dok_broj","prateci_dok_datum"},
                    new String[]{specID.getText().toString(), tipProizvoda, sifraDogadaj, btnDatePicker.getText().toString(),
                                 String.valueOf(dobavljacSifra), dobavljacNaziv, String.valueOf(funkcije.pubPoduzece),
                                 String.valueOf(funkcije.pubOJ), "", ulIzlObr, funkcije.pubKorisnik, "0", spec_indikator,
                                 pozicijaList.get(spinnerPozicija.getSelectedItemPosition()).id, prateciDokBrEt.getText().toString(),spec_prateci_dok_datum}, "specifikacija_kljuc =?",
                                 new String[]{((SpinnerItem)spinnerSpecifikacije.getSelectedItem()).aditional});
                // The reload reselects the same key, so the form stays on the edited record.
                ucitajSpecifikacijeZaSpinner(((SpinnerItem)spinnerSpecifikacije.getSelectedItem()).aditional);
                if(!isTabletLayer) {
                    //salji parent aktivnosti (tel.) ono što je odabrano u adapteru
                mListener.onSpecifikacijaZapisana(specID.getText().toString(), ((SpinnerItem)spinnerSpecifikacije.getSelectedItem()).aditional, sifraDogadaj);
                }
            }
		    
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }


    /**
     * Asks the server for the next number of the current event on a worker thread. The outcome
     * reaches the UI through the Handler with what 0.
     */
    private void zatraziNoviBrojSpec()
    {
        if(!InternetChecker.isNetworkAvaliable(requireContext()))    {
            showToast("Nema konkecije prema Internetu \nOffline broj paketa učitan");
            return;
        }

        String fgodina = null;

        try
        {
            fgodina= btnDatePicker.getText().toString().substring(0,4);
            int ulaziGodina = Integer.parseInt(fgodina);
            // The year must be 2000 to 2099, since only its last two digits are sent.
            if (ulaziGodina < 2000 || ulaziGodina > 2099){
                throw new Exception ("kriva godina");
            }
        } catch (Exception ex) {
            showToast("Neispravan datum. Nemoguće učitati specifikacije");
            return;
        }

        // Copied to a final local so the Runnable can use it.
        String finalGodinaStr = fgodina;
        Runnable neki_zadatak = new Runnable( ) {
            public void run() {
                try {
                    PilanaAkcije akcija = new PilanaAkcije(requireContext());
                    String result = akcija.VratiNoviBrSpec(sifraDogadaj, finalGodinaStr.substring(2));
                    // ucitajNoviBrSpec sets rezultatStatus while building the message the Handler
                    // will show.
                    rezultatPoruka = ucitajNoviBrSpec(result);
                    handler.sendEmptyMessage(0);      // mora zbog Toasta kao posebna funkcija
                } catch (Exception e) {
                    e.printStackTrace();
                    rezultatPoruka = e.getMessage();  //mora prikazati gresku ne samo status bar
                    // Any failure, including requireContext after the fragment detaches, becomes
                    // status 0 so the Handler shows the message.
                    rezultatStatus=0;
                   handler.sendEmptyMessage(0);
                }
            }
        };

        // The dialog is assigned before the thread starts, so the Handler's dismiss reaches it.
        dialog = new SpotsDialog.Builder()
                    .setContext(requireContext())
                    .setCancelable(true)
                    .setMessage("Dohvaćanje broja specifikacije sa servera ...")
                    .build();
        dialog.show();

        new Thread(neki_zadatak).start();
    }

    //obrada odgovora servera s novim brojem specifikacije
    private String ucitajNoviBrSpec(String rezultat_poziva)
    {
        // Runs on the worker thread and only sets fields: status 2 with brojSpecServer when the
        // success flag is 1, and status 0 with the returned text for everything else. Only replies
        // beginning with [ or { are parsed with Gson; any other text gives a transfer-error
        // message.
        PilanaPrijenos m;
        rezultatStatus=0;

        if (rezultat_poziva != "" &&
                ( rezultat_poziva.startsWith("[") || rezultat_poziva.startsWith("{") )) {
            try {
                    m = new Gson().fromJson(rezultat_poziva, PilanaPrijenos.class);
                    int specifikacijaBroj = m.getSpecBroj();
                    // Success flag 1 means a number was issued, 0 means none was found, and other
                    // values carry the server's error text.
                    if(m.getUspjesno() == 1) {
                        rezultatStatus = 2;
                        brojSpecServer = specifikacijaBroj;
                        return String.valueOf(specifikacijaBroj);
                    } else if(m.getUspjesno() ==0)
                         return "Novi broj specifikacije nije pronađen";
                    else //ostali statusi su greska
                         return "ERROR: "+ m.getGreska();

            } catch(Exception ex) {
               return "ERROR: "+ex.getMessage();
            }
        }
        else{
            return "GREŠKA KOD PRIJENOSA PODATAKA. Nuspješan dohvat slijedeceg broja specifikacije sa servera.";
        }
    }

    //PODACI IZ SPINNERA
    public String getSelectedSpecifikacijaKljuc(){
        // Both getters return "" while the "-" entry is selected.
        if(spinnerSpecifikacije.getSelectedItemPosition() == 0) return "";
        else return ((SpinnerItem)spinnerSpecifikacije.getSelectedItem()).aditional;
    }

    public String getSelectedSpecifikacijaBroj(){
        if(spinnerSpecifikacije.getSelectedItemPosition() == 0) return "";
        else return  ((SpinnerItem)spinnerSpecifikacije.getSelectedItem()).id;
    }

    public String getSifraDogadaj(){
        return sifraDogadaj;
    }


    /**
     * Requires event text and code, a number, a date of at least eight characters and a position
     * other than "-".
     */
    private boolean ispunjeniPodaci()
    {
        if(dogadaj.getText().toString().isEmpty() || specID.getText().toString().trim().equals("") ||
          btnDatePicker.getText().toString().length() < 8 || spinnerPozicija.getSelectedItemPosition() == 0
          || sifraDogadaj.equals("") )
        {
            showToast("Unesite sve potrebne podatke");
            return false;
        }
        return true;
    }

    /**
     * Clears the partner and accompanying-document inputs and resets the date. With pamtiUnos the
     * saved position is restored instead of cleared. The number and event stay.
     */
    private void obrisiPolja()
    {
        dobavljac.setText("");
        dobavljacNaziv = "";
        dobavljacSifra = 0;
        prateciDokBrEt.setText("");
        btnDatePickerPrateciDok.setText("yyyy-mm-dd");
        postaviDatum();
        if(!pamtiUnos){
            pozicija.setText("");
            pozicija.requestFocus();
        } else {
            ucitajParametre();
        }
        postaviPoljaCrno();
    }

    //implementacija interfeis-a - radi žicu između FRAGMENTA I aktivnosti
    @Override
    public void onAttach(Context context) {
        // Casts the host to each interface in turn and throws for the first one it lacks.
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

    //Prikazi TOAST
    private void showToast(String msg) {
        // A null message only cancels the current toast. In a loop of calls, each new toast
        // cancels the one before it.
        if (toast != null)
            toast.cancel();
        if (msg != null) {
            toast = Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    //Zapisi parametre korisnika
    private void zapisiParametre(){
        // Compares with the stored values so only changed parameters are saved. The keys match
        // those read in ucitajParametre and ucitajDogadaj.
        String spremljena_pozicija = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup
                ("pozicija","pilanaU"));
        String spremljeniDogadaj = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup
                ("dogadaj","pilana"+ulIzlObr+tipProizvoda));
        ParameterUtils pu = new ParameterUtils(requireContext());
        if(!sifraDogadaj.equals(spremljeniDogadaj))
            pu.saveParametar("dogadaj","pilana"+ulIzlObr+tipProizvoda,sifraDogadaj,WorkContext.workKorisnik.getSifra());
        if(!pozicija.getText().toString().equals(spremljena_pozicija))
            pu.saveParametar("pozicija","pilanaU",pozicija.getText().toString(),WorkContext.workKorisnik.getSifra());
    }


    /**
     * Called by the host with an event code. A known code becomes both the pending selectedDogadaj
     * and sifraDogadaj. The spinner is then reloaded for sifraDogadaj with the "-" entry selected;
     * an unknown code changes nothing but that reload.
     */
    public void setDogadaj(String sifra_dogadaj){
        Optional<SpinnerItem> sp = dogadajiList.stream().filter(
                dog -> dog.id.equals(sifra_dogadaj)).findFirst();
        if(sp.isPresent() && dogadajiList.contains(sp.get()) == true){
            selectedDogadaj = sp.get();
            sifraDogadaj = selectedDogadaj.id;
            // This local shadows the field and holds the "id-name" display text.
            String sifraDogadaj =selectedDogadaj.id+"-"+sp.get().name;
            if(!(dogadaj.getText().toString()).equals(sifraDogadaj)) {
                dogadaj.setText(sifraDogadaj);
                // Clearing the number happens only on an actual event change, and it makes the
                // watcher clear the other inputs.
                specID.setText("");
            }
        }

        ucitajSpecifikacijeZaSpinner("");
    }

    /**
     * Needs network and an event. The search screen receives the event and answers with request
     * code 93.
     */
    private void pokreniTrazenjeSpecifikacije(){
        //provjeri konekciju i javi alertnu poruku...!!!
        if(!InternetChecker.isNetworkAvaliable(requireContext())){
            Toast.makeText(requireContext(), "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }

        if(sifraDogadaj.equals("")){
            showToast("Odaberite događaj prije pretraživanja specifikacija");
            return;
        }

        Intent i = new Intent(requireContext(), SpecifikacijeSifarnik.class);
        i.putExtra("dogadjaj",sifraDogadaj);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(i, 93);
    }



    /**
     * Deleting needs a selected record. Package keys are read through a join on the record key,
     * then item keys for each package. The user confirms in a dialog whose text depends on whether
     * packages exist.
     */
    private void obrisiDokument() {
        //provjeri da je odabrana specifikacija
       if(spinnerSpecifikacije.getSelectedItemPosition() == 0)
       {
           showToast("Odaberite specifikaciju za brisanje");
           return;
       }

        ArrayList<Integer> paketKljucevi = new ArrayList<>();
        ArrayList<Integer> kljuc_stavka = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(requireContext());
        try {
            String sqlupit= "SELECT A.kljuc FROM specifikacija_paketi A INNER JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc WHERE specifikacija_kljuc ="+DatabaseUtils.sqlEscapeString(String.valueOf(((SpinnerItem)spinnerSpecifikacije.getSelectedItem()).aditional));
            Cursor c = db.VratiPodatkeRaw(sqlupit);
            //dohvatiti sve pakete sa zadanim ključem specifikacije
            if (c!=null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    paketKljucevi.add(c.getInt(c.getColumnIndexOrThrow("kljuc")));
                }
            }
            if (c != null) c.close();

            //dohvati kljuc_stavka za sve stavke svakog paketa
            for(int i : paketKljucevi){
                // The integer package key is put straight into the quoted literal.
                String query = "SELECT A.kljuc_stavka FROM stavke_paketa A INNER JOIN specifikacija_paketi B ON A.stavka_kljuc_paket = B.kljuc " +
                        "WHERE kljuc ='"+i+"'";
                Cursor cs = db.VratiPodatkeRaw(query);
                if (cs!=null && cs.getCount() > 0) {
                    while (cs.moveToNext()) {
                        kljuc_stavka.add(cs.getInt(cs.getColumnIndexOrThrow("kljuc_stavka")));
                    }
                }
                if (cs != null) cs.close();
            }
            // brisu se stavke paketa, paketi specifikacije i sama specifikacija

            if(paketKljucevi.size() >0) //specifikacija ima zapisane pakete - upozorenje
            {
                AlertDialog.Builder builder=new AlertDialog.Builder(requireContext()) ;
                builder.setTitle("Brisanje specifikacije - upozorenje !");
                builder.setMessage("Specifikacija ima zapisane pakete, želite ju svejedno obrisati? \n");
                // The positive button cancels and the negative button deletes, so the labels carry
                // the meaning. The second dialog below follows the same layout.
                builder.setPositiveButton("Ne", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The selected key is read again at the moment the button is pressed.
                        izbrisiPodatke(paketKljucevi, kljuc_stavka,((SpinnerItem)spinnerSpecifikacije.getSelectedItem()).aditional);
                    }
                });
                builder.show();
            } else {            //prazna specifikacija
                AlertDialog.Builder builder=new AlertDialog.Builder(requireContext()) ;
                builder.setTitle("Brisanje prazne specifikacije");
                builder.setMessage("Želite li nastaviti brisanje prazne specifikacije?\n");
                builder.setPositiveButton("Ne", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        izbrisiPodatke(paketKljucevi, kljuc_stavka,((SpinnerItem)spinnerSpecifikacije.getSelectedItem()).aditional);
                    }
                });
                builder.show();
            }
        } catch (java.lang.Exception ex) {
            showToast(ex.toString());
        }
    }

    private void izbrisiPodatke(List<Integer> paketKljucevi,List<Integer> kljuc_stavka, String kljucSpecifikacije )
    {
            DatabaseHelper db = new DatabaseHelper(requireContext());
        try {
            // Deletes children before parents: items, then packages, then the record. An exception
            // stops the remaining deletes and shows its text, and earlier deletes stay done.
            // Clearing the number and reloading with "" leaves the spinner on "-".
            for (int i : kljuc_stavka) {
                db.DeletePodatke("stavke_paketa", "kljuc_stavka = ? ", new String[]{String.valueOf(i)});
            }

            for (int i : paketKljucevi) {
                db.DeletePodatke("specifikacija_paketi", "kljuc = ? ", new String[]{String.valueOf(i)});
            }

            db.DeletePodatke("specifikacija", "specifikacija_kljuc = ? ", new String[]{kljucSpecifikacije});

            showToast("Uspjesno izbrisani podaci");
            specID.setText("");
            ucitajSpecifikacijeZaSpinner("");
        } catch (java.lang.Exception ex) {
            showToast(ex.toString());
        }
    }

    /**
     * Black marks a form that was not taken from the server.
     */
    private void postaviPoljaCrno()
    {
         datumTxt.setTextColor(getResources().getColor(R.color.default_text));
         specID.setTextColor(getResources().getColor(R.color.colorBlack));
         pozicija.setTextColor(getResources().getColor(R.color.colorBlack));
         dobavljac.setTextColor(getResources().getColor(R.color.colorBlack));
         dogadaj.setTextColor(getResources().getColor(R.color.colorBlack));
        prateciDokBrEt.setTextColor(getResources().getColor(R.color.colorBlack));
    }

    /**
     * Blue marks inputs filled from a server search result until the number changes.
     */
    private void postaviPoljaPlavo()
    {
        datumTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        dogadaj.setTextColor(getResources().getColor(R.color.colorPrimary));
        specID.setTextColor(getResources().getColor(R.color.colorPrimary));
        pozicija.setTextColor(getResources().getColor(R.color.colorPrimary));
        dobavljac.setTextColor(getResources().getColor(R.color.colorPrimary));
        prateciDokBrEt.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

/* Thread pozivanje za print */

    private void PripremaPrintNaljepnica() {
        // Printing needs a GUID. It is set by loading a record or taking a server result, and
        // cleared when "-" is selected.
        if (TextUtils.isEmpty(tmpGuidSpec)) {
            showToast("Dokument još nije evidentiran u NETIS-u.");
            return;
        }


        String poruka = "Želite ispisati naljepnice? \n";

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Ispis naljepnica");
        builder.setMessage(poruka);
        builder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Da, ispiši", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               odaberiPrinterNaljepnica();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * With no configured printers, the request goes straight out with the current printerNaziv,
     * which is empty until a printer has been chosen.
     */
    private void odaberiPrinterNaljepnica() {
        String printers = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("printeriNaljepnica", "pilana"));
        if (printers == null || printers.equals("")) {
            //nema definiranih printera - odmah na ispis
            IspisiUlazPilanaNaljepnice();
            return;
        }

        List<String> printeri = new ArrayList<>();
        // Printers are a comma-separated list. split returns an empty array only when the text is
        // all commas, and then the whole trimmed text becomes the single entry.
        if (printers.split(",").length > 0) {
            for (String iter_string : printers.split(",")) {
                printeri.add(iter_string.trim());
            }
        } else {
            printeri.add(printers.trim());
        }

        Dialog printerDijalog = new Dialog(requireContext());
        printerDijalog.setContentView(R.layout.pilana_printer_dialog);
        printerDijalog.show();

        //napuni adapter
        Spinner spinnerPrinteri = printerDijalog.findViewById(R.id.printeriSpinner);
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(requireContext(), R.layout.custom_simple_spinner_item, printeri.toArray());
        adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spinnerPrinteri.setAdapter(adapter);
        //iz parametara ucitaj zadnje selektirani printer
        String printerParam = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("zadnji_printer","pilana"));
        // The last printer is preselected only when it is still in the list.
        if (printerParam != null && printeri.contains(printerParam)) {
            spinnerPrinteri.setSelection(printeri.indexOf(printerParam));
        }

        printerDijalog.findViewById(R.id.odustaniBtn).setOnClickListener(view -> {
            printerDijalog.dismiss();
        });

        // Confirming stores the choice before sending, so the next dialog starts on it.
        printerDijalog.findViewById(R.id.zapisiBtn).setOnClickListener(view -> {
            printerNaziv = spinnerPrinteri.getSelectedItem().toString();
            zapisiParametarPrinter();
            IspisiUlazPilanaNaljepnice();
            printerDijalog.dismiss();
        });
    }

    /**
     * Saves only when the name differs from the stored one.
     */
    private void zapisiParametarPrinter(){
        String printerParam = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("zadnji_printer","pilana"));
        ParameterUtils pu = new ParameterUtils(requireContext());
        if(!printerNaziv.equals(printerParam))
            pu.saveParametar("zadnji_printer","pilana",printerNaziv,WorkContext.workKorisnik.getSifra());
    }

    /**
     * Checks network and GUID again, since odaberiPrinterNaljepnica can call this directly.
     */
    private void IspisiUlazPilanaNaljepnice() {
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Nema konekcije prema Internetu.");
            return;
        }
        if (TextUtils.isEmpty(tmpGuidSpec)) {
            showToast("Dokument još nije evidentiran u NETIS-u.");
            return;
        }

        // Cleared before each request, so a reply from an earlier print is not read as this one's.
        rez = "";
        Runnable neki_zadatak = new Runnable() {
            public void run() {
                RequestServer http_request = new RequestServer();
                String zahtjev_json = KreirajZahjevIspis();
                String funkcija = "#ISPISPILANA";
                // Blocking request on the worker thread; the reply is handed over in rez.
                rez = http_request.posaljiZahtjev(funkcija, zahtjev_json);
                // what 12 routes the Handler to ProcitajRezultat.
                handler.sendEmptyMessage(12);      // mora zbog Toasta kao posebna funkcija
            }
        };

        dialog = new SpotsDialog.Builder()
                .setContext(requireContext())
                .setCancelable(true)
                .setMessage("Slanje naljepnice na ispis ...")
                .build();
        dialog.show();

        new Thread(neki_zadatak).start();
    }

    /**
     * Builds the print request from the global user, device, company and unit, plus three filters:
     * the record GUID, a fixed document type and the printer name. A serialisation failure returns
     * "".
     */
    private String KreirajZahjevIspis() {
        String zahtjev_json = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("ISPISPILANA");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setZahtjevFilter("zaDokumentGuid", tmpGuidSpec);
            zahtjev.setZahtjevFilter("tipDokument", "67");
            zahtjev.setZahtjevFilter("nazivPrintera", printerNaziv);
            Gson gson = new Gson();
            zahtjev_json = gson.toJson(zahtjev);
        } catch (Exception ex) {

        }
        return zahtjev_json;
    }

    private void ProcitajRezultat() {
        RezultatJson m = null;
        try {
            // Gson returns null for an empty reply, so m.getPoruke throws and the catch shows a
            // "Problem:" toast. Otherwise the messages are shown first, then the errors with a
            // prefix.
            m = new Gson().fromJson(rez, RezultatJson.class);

            if (m.getPoruke() != null && m.getPoruke().size() > 0) {
                for (String p : m.getPoruke()) {
                    showToast( p);
                }
            }

            if (m.getGreske() != null && m.getGreske().size() > 0) {
                for (String p : m.getGreske()) {
                    showToast( "PROBLEM: " + p);
                }
            }
        } catch (Exception ex) {
            showToast("Problem: "+ ex.getMessage());
        }
    }


    //interface klase (custom listener)
    public interface OnDogadajPretraziListener
    {
        /**
         * Sent by the event search button.
         */
        void onPretraziDogadajPressed(String tip, String UIO);
    }

    //interface za interakciju sa aktivnosti->fragmentom
    public interface OnSpecifikacijaZapisanaListener
    {
        /**
         * Sent after a save, only outside two-pane layout, with number, key and event.
         */
        void onSpecifikacijaZapisana(String broj, String kljuc, String sifraDogadjaj);
    }

    //interface za interakciju sa aktivnosti->fragmentom
    public interface OnSpecifikacijaOdabranaListener
    {
        /**
         * Sent on each specification spinner selection, with "-1" for number and key when "-" is
         * selected.
         */
        void onSpecifikacijaOdabrana(String broj, String kljuc, String sifraDogadjaj);
    }

}
