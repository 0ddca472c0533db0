/*
 * Fragment for creating, editing and deleting rows of the local specifikacija table, where each
 * row ties a spec number to an event code, a date, a shift, a position and an optional partner.
 * onCreate reads the mode arguments and the user's saved parameters. onViewCreated fills the
 * shift, position and event spinners, loads the current event's specs into a spinner and wires
 * listeners that keep each text field and its spinner in step. The next spec number comes either
 * from local rows or from a background server call, whose result reaches the main thread through
 * the shared fields rezultatStatus and rezultatPoruka and the Handler. Saving inserts a new row
 * when spinner position 0 is selected and otherwise updates the selected row by its key, then
 * reloads the spinner and notifies the host activity, which must implement all three nested
 * listener interfaces.
 */
package hr.talronor.warehouse.pilana.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.PartneriSifarnik;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.OstaloSifraItem;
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
 * All form state lives in fields. The spec list specifikacije is the shared source for number
 * lookups, event matching and the insert-or-update decision.
 */
public class PilanaIzlaz_i_ObradaFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use the
     * same constants.
     */
    private static final String KUPAC_FLAG = "kupac";
    private static final String _UIO = "uio";
    private static final String TIP_PROIZVODA = "tip";
    /**
     * Loaded in onCreate from the user flag pamti_zadnja_spec-pilana plus the mode letter. When
     * true, shift and position are restored from saved parameters after the view is built and
     * again whenever the fields are cleared.
     */
    private boolean pamtiUnos;
    /**
     * When false, onViewCreated hides the partner button and row. It stays true if the fragment is
     * created without arguments.
     */
    private boolean kupac = true;

    private String ulIzlObr = "";
    /**
     * Product type, stored in column tip, passed to every listener and made part of the
     * saved-event parameter key.
     */
    private String tipProizvoda = "";
    private Spinner spinnerDogadaji;
    private Spinner spinnerSmjena;
    private SearchableSpinner spinnerPozicija;
    private Spinner spinnerSpecifikacije;
    private EditText dogadaj;
    private EditText specID;
    private EditText smjena;
    private EditText pozicija;
    private EditText kupacText;
    private Button btnDatePicker;
    private TextView datumTxt;
    /**
     * Set by setDogadaj and reset to null by ucitajSpecifikaciju. While it is set, loading a spec
     * takes the event from this item instead of parsing the selected spinner item's name.
     */
    private SpinnerItem selectedDogadaj = null;
    /**
     * Event code currently in use. It filters the spec query and the next-number lookup, and it is
     * sent to the server; an empty value means no event has been chosen.
     */
    private String sifraDogadaj = "";
    /**
     * One-shot flag set after ucitajSpecifikaciju applied an event chosen through setDogadaj, so
     * the next spec-spinner selection skips reloading the row and clears the flag instead.
     */
    private boolean specifikacijaVecUcitana = false;
    private FloatingActionButton zapisiButton;
    private FloatingActionButton obrisiButton;
    private Button traziDogadaj;
    private Button kupacButton;
    /**
     * Spec spinner items: id is the spec number, name is the date plus '-' plus the event, and
     * aditional is the row key specifikacija_kljuc. After each reload, index 0 is the '-'
     * placeholder with an empty key.
     */
    private ArrayList<SpinnerItem> specifikacije;
    private ArrayList<SpinnerItem> dogadajiList;
    private ArrayList<SpinnerItem> smjenaList;
    private ArrayList<SpinnerItem> pozicijaList;
    /**
     * Partner key, saved as text in spec_partner_kljuc. 0 means no partner; obrisiPolja and result
     * code 7 reset it to 0.
     */
    private Integer partnerSifra = 0;
    private String partnerNaziv = "";
    /**
     * When false, prilagodiUI hides the server search card and povecajSpecId only computes the
     * number locally.
     */
    private boolean onlineRad = true;
    /**
     * Read from the twoPaneMode resource. In two-pane layout saving neither notifies mListener nor
     * clears the fields.
     */
    private boolean isTabletLayer;
    /**
     * Created in onCreate. The worker thread in zatraziNoviBrojSpec sends it an empty message
     * after writing rezultatStatus and rezultatPoruka, so UI work runs back on the thread that
     * created it.
     */
    private Handler handler;
    private AlertDialog dialog;
    /**
     * Written by the worker thread and read by the handler: status -1 shows a no-connection toast,
     * 0 shows rezultatPoruka, and 2 applies brojSpecServer.
     */
    private String rezultatPoruka;
    private int rezultatStatus;
    private ImageButton novaSpecBtn;
    @SuppressLint("SimpleDateFormat")
    final Calendar cldr = Calendar.getInstance();
    /**
     * Format of the date shown on btnDatePicker. provjeriGodinu and zatraziNoviBrojSpec read the
     * first four characters as the year.
     */
    final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Number returned by the server, stored by ucitajNoviBrSpec and written into specID by the
     * handler.
     */
    private int brojSpecServer = 0;
    /**
     * True while onActivityResult fills fields from a server spec, so that the specID watcher does
     * not clear them when it finds no local match.
     */
    private boolean ucitavanjeSpecifikacije = false;
    /**
     * Set by the new-spec button so that the spinner's position-0 listener does not request a
     * number a second time; that listener resets it.
     */
    private boolean povecanSpecId = false;
    private Toast toast;
    /**
     * True once fields were filled from a server spec that has no local copy, which makes
     * zapisiDokument reuse tmpGuidSpec as the GUID. Any edit of specID sets it back to false.
     */
    private boolean specifikacijaServer = false;
    private ImageButton traziSpecifikaciju;
    /**
     * Key of the spec most recently loaded or selected.
     */
    private String updateSpecid;
    /**
     * GUID of the server spec taken from the search result, kept until the next save.
     */
    private String tmpGuidSpec = "";
    /**
     * Host callbacks, assigned in onAttach and used without null checks.
     */
    private OnSpecifikacijaZapisanaListener mListener;
    private OnDogadajPretraziListener dogadajListener;
    private OnSpecifikacijaOdabranaListener specifikacijaListener;
    private CardView traziSpecCV;

    public PilanaIzlaz_i_ObradaFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the buyer flag, mode letter and product type into the arguments bundle so they survive
     * fragment recreation; onCreate reads them back.
     */
    public static PilanaIzlaz_i_ObradaFragment newInstance(boolean kupacFlag, String param1, String param2) {
        PilanaIzlaz_i_ObradaFragment fragment = new PilanaIzlaz_i_ObradaFragment();
        Bundle args = new Bundle();
        args.putBoolean(KUPAC_FLAG, kupacFlag);
        args.putString(_UIO, param1);
        args.putString(TIP_PROIZVODA, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, kupac keeps true and the mode and type keep their empty defaults.
        if (getArguments() != null) {
            kupac = getArguments().getBoolean(KUPAC_FLAG);
            ulIzlObr = getArguments().getString(_UIO);
            tipProizvoda = getArguments().getString(TIP_PROIZVODA);
        }
        // Each message first dismisses the progress dialog shown by zatraziNoviBrojSpec, then acts
        // on the rezultatStatus written by the worker.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                dialog.dismiss();
                // The handler belongs to this instance; once it is detached there is no screen to update.
                if (!isAdded()) return;
                if (rezultatStatus == -1) {
                    showToast("NEMA konkecija prema serveru. Provjerite IP adresu i port!");
                } else if (rezultatStatus == 1) {
                    rezultatPoruka.equals("OK - specifikacije ucitane");
                } else if (rezultatStatus == 0) {
                    showToast(rezultatPoruka);
                } else if (rezultatStatus == 2) {
                    // Setting specID fires its watcher. povecajSpecId(true) then keeps the server
                    // number only if it is not below the local next number: server 5 with a local
                    // maximum of 7 becomes 8, while server 10 stays 10.
                    specID.setText(String.valueOf(brojSpecServer));
                    povecajSpecId(true);
                }
            }
        };
        if (!ulIzlObr.equals("U") && !ulIzlObr.equals("I") && !ulIzlObr.equals("O")) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        // For mode I, for example, the key read is pamti_zadnja_spec-pilanaI.
        pamtiUnos = WorkContext.workKorisnik.getBoolParametar("pamti_zadnja_spec-pilana" + ulIzlObr);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pilana_izlaz, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters here. postaviSifarnike creates the lists that later steps clear and index.
        // The listeners must be attached before the saved event and parameters are set, so that
        // setting the text fires the watchers that select the spinners.
        super.onViewCreated(view, savedInstanceState);
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        spinnerPozicija = view.findViewById(R.id.pilPozicijaSpinnerI);
        spinnerSmjena = view.findViewById(R.id.pilSmjenaSpinner);
        spinnerDogadaji = view.findViewById(R.id.pilDogadajSpinner);
        spinnerSpecifikacije = view.findViewById(R.id.pilIDSpinner);
        dogadaj = view.findViewById(R.id.pilDogadajEt);
        specID = view.findViewById(R.id.pilSpecID_Et);
        btnDatePicker = view.findViewById(R.id.btnDatePicker);
        datumTxt = view.findViewById(R.id.datumTxt);
        smjena = view.findViewById(R.id.pilSmjenaEt);
        pozicija = view.findViewById(R.id.pilPozicijaET);
        zapisiButton = view.findViewById(R.id.pilFabZapisi);
        obrisiButton = view.findViewById(R.id.pilFabObrisi);
        traziDogadaj = view.findViewById(R.id.pilTraziDogadajBtn);
        kupacText = view.findViewById(R.id.pilKupacEt);
        kupacButton = view.findViewById(R.id.pilKupacButton);
        novaSpecBtn = view.findViewById(R.id.btnNovaSpec);
        traziSpecifikaciju = view.findViewById(R.id.pilTraziSpecifikaciju);
        traziSpecCV = view.findViewById(R.id.traziSpecCardView);

        // Without the buyer flag, the partner row and button are hidden, and partnerSifra stays 0
        // unless a spec row supplies a value.
        if (!kupac) {
            kupacButton.setVisibility(View.GONE);
            View linKupacDio = view.findViewById(R.id.pilKupacTL);
            linKupacDio.setVisibility(View.GONE);
        }

        postaviSifarnike();
        // sifraDogadaj is still empty at this point, so the query looks for event ''. The key -1
        // matches no item, so nothing is preselected; setDogadaj rebuilds the list once a saved
        // event is restored.
        ucitajSpecifikacijeZaSpinner("-1");
        postaviListenere();
        postaviDatum();

        // Restores the event last saved for this mode and product type, if the user has one.
        if (sifraDogadaj.equals("")) ucitajDogadaj();
        if (pamtiUnos) ucitajParametre();
        prilagodiUI();
    }


    private void prilagodiUI() {
        if (!onlineRad) traziSpecCV.setVisibility(View.GONE);
    }

    /**
     * Loads the shared code caches only when they are empty, then builds the position, shift and
     * event lists, each starting with a '-' placeholder. The listeners treat index 0 as no choice.
     */
    private void postaviSifarnike() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty() || OstaleSifreContent.DOGADJAJI.isEmpty())
            OstaleSifreContent.setContext(requireContext());
        if (PoduzeceContent.PODUZECA.isEmpty()) PoduzeceContent.setContext(requireContext());

        pozicijaList = new ArrayList<>();
        smjenaList = new ArrayList<>();
        dogadajiList = new ArrayList<>();
        specifikacije = new ArrayList<>();

        pozicijaList.add(new SpinnerItem("", "-", ""));
        dogadajiList.add(new SpinnerItem("", "-", ""));
        smjenaList.add(new SpinnerItem("", "-", ""));
        // OSTALESIFRE entries are split by ind: 4 goes to positions and 15 to shifts. Events come
        // only from DOGADJAJI entries with ind 6, and entries with any other ind are skipped.
        for (OstaloSifraItem sifra : OstaleSifreContent.OSTALESIFRE.values()) {
            if (sifra.getInd() == 4) {
                pozicijaList.add(new SpinnerItem(String.valueOf(sifra.getSifra()), sifra.getNaziv(), ""));
            } else if (sifra.getInd() == 15) {
                smjenaList.add(new SpinnerItem(String.valueOf(sifra.getSifra()), sifra.getNaziv(), ""));
            }
        }
        for (OstaloSifraItem sifra : OstaleSifreContent.DOGADJAJI.values()) {
            if (sifra.getInd() == 6) {
                dogadajiList.add(new SpinnerItem(String.valueOf(sifra.getSifra()), sifra.getNaziv(), ""));
            }
        }
        // Positions sort by name, shifts and events by id. The listeners later index these same
        // lists by spinner position, so each list must stay in the order its adapter was built
        // from.
        Collections.sort(pozicijaList, SpinnerItem.SpinnerNazivComparator);
        Collections.sort(smjenaList, SpinnerItem.SpinnerIdComparator);
        Collections.sort(dogadajiList, SpinnerItem.SpinnerIdComparator);

        // Each adapter is built from a toArray snapshot, so later changes to a list are not shown
        // until a new adapter is set.
        ArrayAdapter<?> pozicijaAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, pozicijaList.toArray());
        pozicijaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<?> smjenaAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, smjenaList.toArray());
        smjenaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<?> dogadajiAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, dogadajiList.toArray());
        dogadajiAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        spinnerPozicija.setAdapter(pozicijaAdapter);
        spinnerSmjena.setAdapter(smjenaAdapter);
        spinnerDogadaji.setAdapter(dogadajiAdapter);
    }

    @SuppressLint("SetTextI18n")
    private void postaviListenere() {
        // The picker opens on the creation-time date in cldr, not on the date currently shown on
        // the button.
        btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // date picker dialog
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                DatePickerDialog picker = new DatePickerDialog(requireContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so 1 is added and both parts are
                                // padded to two digits: monthOfYear 2 and day 5 give -03-05 after
                                // the year.
                                String datum = year + "-" + funkcije.padLeft(String.valueOf(monthOfYear + 1), 2, "0") + "-" + funkcije.padLeft(String.valueOf(dayOfMonth), 2, "0");
                                btnDatePicker.setText(datum);
                            }
                        }, year, month, day);
                picker.show();
            }
        });

        traziSpecifikaciju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pokreniTrazenjeSpecifikacije();
            }
        });

        obrisiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obrisiDokument();
            }
        });

        // On every edit of the spec number, looks for a local spec with that number under the
        // current event. If there is none, the spec spinner returns to the placeholder and, unless
        // a server spec is being loaded, the other fields are cleared. Colours always go back to
        // black.
        specID.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                specifikacijaServer = false;
                // split('-')[3] relies on the name being a yyyy-MM-dd date followed by the event:
                // a name built from such a date and event 7 splits into four parts, and index 3 is
                // 7. The placeholder is excluded first because its name has no such parts.
                Optional<SpinnerItem> item = specifikacije.stream().filter(c -> !c.name.equals("-") && c.id.equals(specID.getText().toString()) && c.name.split("-")[3].trim().equals(sifraDogadaj) && !specID.getText().toString().equals("")).findFirst();

                if (!item.isPresent()) {
                    spinnerSpecifikacije.setSelection(0);
                    if (!ucitavanjeSpecifikacije) {
                        obrisiPolja();
                    }
                }
                postaviPoljaCrno();
            }

        });

        // The flag is set before asking for a number so that the placeholder selection triggered
        // by the resulting specID change does not ask again.
        novaSpecBtn.setOnClickListener(view -> {
            povecanSpecId = true;
            povecajSpecId(false);
        });

        // A typed shift code selects the matching spinner item, ignoring case, and moves the
        // cursor to the end; an unknown code selects the placeholder.
        smjena.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String kljuc = smjena.getText().toString();
                Optional<SpinnerItem> v = smjenaList.stream().filter(p -> p.id.equalsIgnoreCase(kljuc)).findFirst();
                if (v.isPresent()) {
                    spinnerSmjena.setSelection(smjenaList.indexOf(v.get()));
                    smjena.setSelection(smjena.getText().length());
                } else {
                    spinnerSmjena.setSelection(0);
                }
            }
        });

        // Same text-to-spinner sync as for the shift, applied to positions.
        pozicija.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String kljuc = pozicija.getText().toString();
                Optional<SpinnerItem> v = pozicijaList.stream().filter(p -> p.id.equalsIgnoreCase(kljuc)).findFirst();
                if (v.isPresent()) {
                    spinnerPozicija.setSelection(pozicijaList.indexOf(v.get()));
                    pozicija.setSelection(pozicija.getText().length());
                } else {
                    spinnerPozicija.setSelection(0);
                }
            }
        });

        spinnerSpecifikacije.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Selecting the placeholder proposes a new number unless the fields came from a
                // server spec or the new-spec button already requested one. Both flags are
                // one-shot and cleared right after.
                if (i == 0 && !specifikacijaServer && !povecanSpecId) povecajSpecId(false);
                povecanSpecId = false;
                specifikacijaServer = false;

                // Loads the selected row unless ucitajSpecifikaciju has just applied an event. The
                // placeholder has an empty key, for which ucitajSpecifikaciju only clears
                // selectedDogadaj.
                if (!specifikacijaVecUcitana) {
                    updateSpecid = specifikacije.get(i).aditional;
                    ucitajSpecifikaciju(updateSpecid, specifikacije.get(i).id);
                } else specifikacijaVecUcitana = false;
                // The host hears about every selection; the placeholder is reported as -1 for both
                // the number and the key.
                if (i != 0) {
                    specifikacijaListener.onSpecifikacijaOdabrana(specID.getText().toString(), ulIzlObr, tipProizvoda, sifraDogadaj, specifikacije.get(i).aditional);
                } else
                    specifikacijaListener.onSpecifikacijaOdabrana("-1", ulIzlObr, tipProizvoda, sifraDogadaj, "-1");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerSmjena.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    // Writes the text only when it differs, so the watcher and this listener do
                    // not keep triggering each other.
                    if (!smjena.getText().toString().equals(smjenaList.get(i).id)) {
                        smjena.setText(smjenaList.get(i).id);
                        smjena.setSelection(smjena.getText().length());
                        smjena.requestFocus();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Title and button label of the searchable position picker.
        spinnerPozicija.setTitle("Pozicije");
        spinnerPozicija.setPositiveButton("Povratak");
        spinnerPozicija.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    // Same guard against a watcher and listener loop as for the shift.
                    if (!pozicija.getText().toString().equals(pozicijaList.get(i).id)) {
                        pozicija.setText(pozicijaList.get(i).id);
                        pozicija.setSelection(pozicija.getText().length());
                        pozicija.requestFocus();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        zapisiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zapisiDokument();
            }
        });

        traziDogadaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product type and mode letter are handed to the host, which runs the event
                // search.
                dogadajListener.onPretraziDogadajPressed(tipProizvoda, ulIzlObr);
            }
        });

        kupacButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pokreniTrazenjePartnera();
            }
        });
    }

    /**
     * Shows today's date from cldr in yyyy-MM-dd form on the date button.
     */
    private void postaviDatum() {
        @SuppressLint("SimpleDateFormat") String strDate = sdfDate.format(cldr.getTime());
        btnDatePicker.setText(strDate);
    }

    /**
     * Reads the keys written by zapisiParametre, grouped under pilana plus the mode letter. A null
     * value means the parameter was never saved and leaves the field as it is; setting the text
     * selects the spinner through the watchers.
     */
    private void ucitajParametre() {
        String smjenaValue = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("smjena", "pilana" + ulIzlObr));
        String pozicijaValue = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("pozicija", "pilana" + ulIzlObr));
        if (smjenaValue != null)
            smjena.setText(smjenaValue);
        if (pozicijaValue != null)
            pozicija.setText(pozicijaValue);
    }

    private void ucitajDogadaj() {
        // The event key also includes the product type, so each mode and type pair remembers its
        // own event.
        String dogadajValue = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("dogadaj", "pilana" + ulIzlObr + tipProizvoda));
        if (dogadajValue != null) setDogadaj(dogadajValue);
    }

    @SuppressLint("SetTextI18n")
    private void ucitajSpecifikaciju(String kljuc, String id) {
        if (kljuc.equals("")) {
            selectedDogadaj = null;
            return;
        }
        // With no event chosen through setDogadaj, the event is the fourth '-' part of the
        // selected spinner item's name.
        String pomSifraDogadaj = (selectedDogadaj == null) ? ((SpinnerItem) spinnerSpecifikacije.getSelectedItem()).name.split("-")[3].trim() : selectedDogadaj.id;
        if (pomSifraDogadaj.equals("")) {
            showToast("Nepoznat događaj, nemoguće učitavanje specifikacije");
            return;
        }
        String query = "SELECT * FROM specifikacija WHERE specifikacija_kljuc = '" + kljuc + "'";
        DatabaseHelper myDB = new DatabaseHelper(requireContext());
        Cursor row = null;
        try {
            row = myDB.VratiPodatkeRaw(query);
            if (row != null && row.getCount() > 0) {
                row.moveToFirst();
                String uneseniDogadaj = row.getString(row.getColumnIndexOrThrow("dogadaj"));
                String datum = row.getString(row.getColumnIndexOrThrow("spec_datum"));
                String smjena = row.getString(row.getColumnIndexOrThrow("spec_smjena"));
                String pozicija = row.getString(row.getColumnIndexOrThrow("spec_pozicija"));
                partnerNaziv = row.getString(row.getColumnIndexOrThrow("spec_partner_naziv"));
                String partnerSifra = row.getString(row.getColumnIndexOrThrow("spec_partner_kljuc"));
                // A null or empty partner key leaves partnerSifra as it was. Otherwise the key
                // must parse as an int, and a parse failure is caught by the outer catch.
                if (partnerSifra != null) {
                    if (!partnerSifra.equals(""))
                        this.partnerSifra = Integer.parseInt(partnerSifra);
                }
                // With no event chosen through setDogadaj, the event spinner, sifraDogadaj and the
                // event text follow the stored row.
                if (selectedDogadaj == null) {
                    Optional<SpinnerItem> item = dogadajiList.stream().filter(p -> p.id.equals(uneseniDogadaj)).findFirst();
                    item.ifPresent(spinnerItem -> spinnerDogadaji.setSelection(dogadajiList.indexOf(spinnerItem)));
                    sifraDogadaj = item.get().id;
                    String uneseniPrikaz = item.get().id + "-" + item.get().name;
                    if (!dogadaj.getText().toString().equals(uneseniPrikaz))
                        dogadaj.setText(uneseniPrikaz);
                } else {
                    spinnerDogadaji.setSelection(dogadajiList.indexOf(selectedDogadaj));
                    String uneseniPrikaz = selectedDogadaj.id + "-" + selectedDogadaj.name;
                    if (!dogadaj.getText().toString().equals(uneseniPrikaz))
                        dogadaj.setText(uneseniPrikaz);
                    // Tells the spec spinner listener to skip its next reload, and consumes the
                    // chosen event.
                    specifikacijaVecUcitana = true;
                    selectedDogadaj = null;
                }
                // Field values are applied only if the number is in the spinner list. specID is
                // set first, so any clearing by its watcher cannot wipe the values written after
                // it.
                Optional<SpinnerItem> item = specifikacije.stream().filter(p -> p.id.equals(id)).findFirst();
                item.ifPresent(spinnerItem -> {
                    specID.setText(item.get().id);
                    updateSpecid = item.get().aditional;
                    this.smjena.setText(smjena);
                    btnDatePicker.setText(datum);
                    this.pozicija.setText(pozicija);
                    kupacText.setText(partnerNaziv);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the success and the exception path.
            if (row != null) row.close();
        }
    }

    /**
     * Rebuilds the spec spinner from the rows of the current event and reselects the item whose
     * key equals uneseniKljuc. Passing '' reselects the placeholder, whose key is empty; a key
     * that is not listed leaves the adapter's default position.
     */
    private void ucitajSpecifikacijeZaSpinner(String uneseniKljuc) {
        specifikacije.clear();
        DatabaseHelper myDB = new DatabaseHelper(requireContext());
        try {
            String sql = "SELECT * FROM specifikacija WHERE dogadaj = '" + sifraDogadaj + "'";
            Cursor row = myDB.VratiPodatkeRaw(sql);
            if (row != null && row.getCount() > 0) {
                while (row.moveToNext()) {
                    String sifra = row.getString(row.getColumnIndexOrThrow("id"));
                    String dogadaj = row.getString(row.getColumnIndexOrThrow("dogadaj"));
                    String datum = row.getString(row.getColumnIndexOrThrow("spec_datum"));
                    String kljuc = row.getString(row.getColumnIndexOrThrow("specifikacija_kljuc"));
                    // Each row becomes an item with the spec number, the date joined to the event
                    // by '-', and the row key.
                    specifikacije.add(new SpinnerItem(sifra, datum + "-" + dogadaj, kljuc));
                }
                // The reversed id comparator puts the highest spec numbers first.
                Collections.sort(specifikacije, SpinnerItem.SpinnerIdComparator.reversed());
            }
            if (row != null) row.close();
            // The placeholder is inserted after sorting, so it is always at index 0.
            specifikacije.add(0, new SpinnerItem("", "-", ""));
            ArrayAdapter<?> specAdapter = new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, specifikacije.toArray());
            specAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spinnerSpecifikacije.setAdapter(specAdapter);

            //selektiranje zadnje ucitane specifikacije
            Optional<SpinnerItem> item = specifikacije.stream().filter(p -> p.aditional.equals(uneseniKljuc)).findFirst();
            item.ifPresent(spinnerItem -> spinnerSpecifikacije.setSelection(specifikacije.indexOf(spinnerItem)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the local next number as the highest spec number for the current event plus 1, or 1
     * when there is none: numbers 3, 7 and 12 give 13. Offline it writes that number. Online,
     * trebaProvjeriti false asks the server, and true keeps the current number unless it is lower.
     */
    private void povecajSpecId(Boolean trebaProvjeriti) {
        if (dogadaj.getText().toString().equals("")) {
            showToast("Odaberite događaj prije traženja slijedećeg broja specifikacije");
            return;
        }
        int sljedeciId = 1;
        // Size 1 means only the placeholder is present, so the number stays 1.
        if (specifikacije.size() > 1) {
            try {
                Optional<String> value = specifikacije.stream().filter(p -> !p.name.equals("-") && p.name.split("-")[3].trim().equals(sifraDogadaj)).map(p -> p.id).max(Comparator.comparingInt(o -> Integer.parseInt(o)));

                if (value.isPresent()) {
                    sljedeciId = Integer.parseInt(value.get()) + 1;
                }
            } catch (Exception e) {
                showToast("Neispravan broj specifikacije kod uvecanja");
            }
        }

        if (!onlineRad || !InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Offline broj specifikacije učitan");
            specID.setText(String.valueOf(sljedeciId));
        } else {
            if (!trebaProvjeriti) {
                if (provjeriGodinu())
                    zatraziNoviBrojSpec();
            } else {
                // Called from the handler with a server number already in specID. The local number
                // replaces it only when specID is empty or smaller.
                if (!specID.getText().toString().equals("") && Integer.parseInt(specID.getText().toString()) >= sljedeciId)
                    return;
                specID.setText(String.valueOf(sljedeciId));
            }
        }
    }

    /**
     * Only checks that the first four characters of the date button parse as an int. A shorter
     * text throws, and the method reports false.
     */
    private boolean provjeriGodinu() {
        try {
            Integer.parseInt(btnDatePicker.getText().toString().substring(0, 4));
            return true;
        } catch (Exception e) {
            showToast("Neispravna godina");
            return false;
        }
    }

    @SuppressLint("SetTextI18n")
    private void zapisiDokument() {
        if (!provjeriGodinu()) return;
        if (!ispunjeniPodaci()) return;
        // The indicator comes from PilanaFunkcije using the mode, the product type and the event
        // text; an empty result stops the save.
        String specIndikator = PilanaFunkcije.odrediIndikatorSpecifikacije(ulIzlObr, tipProizvoda, dogadaj.getText().toString());
        if (partnerNaziv == null) {
            partnerNaziv = "";
        }
        if (specIndikator.equals("")) {
            showToast("Neispravan tip proizvoda");
            return;
        }

        // Parameters are saved before the database write, so the choices are remembered even if
        // the write then fails.
        zapisiParametre();
        DatabaseHelper myDB = new DatabaseHelper(requireContext());
        String sql;
        try {
            // The placeholder being selected means a new row; any other position updates the
            // selected row.
            if (spinnerSpecifikacije.getSelectedItemPosition() == 0) {
                // A server spec keeps its server GUID, so saving it twice finds the first copy
                // below; a new spec gets a random UUID.
                String specGuid = (specifikacijaServer) ? tmpGuidSpec : UUID.randomUUID().toString();
                sql = "SELECT * FROM specifikacija WHERE spec_GUID =" + DatabaseUtils.sqlEscapeString(specGuid);
                Cursor rowSpecifikacija = myDB.VratiPodatkeRaw(sql);
                // An existing row with this GUID aborts the insert and names the stored number and
                // event.
                if (rowSpecifikacija != null && rowSpecifikacija.getCount() > 0) {
                    rowSpecifikacija.moveToNext();
                    showToast("Pogreška: specifikacija već zapisana lokalno kao " + rowSpecifikacija.getString(rowSpecifikacija.getColumnIndexOrThrow("id")) + "-" + rowSpecifikacija.getString(rowSpecifikacija.getColumnIndexOrThrow("dogadaj")));
                    rowSpecifikacija.close();
                    return;
                }
                if (rowSpecifikacija != null) rowSpecifikacija.close();

                // Shift and position ids are taken from the spinner selections, not the text
                // fields. A new row starts with statusSpec 0 and an empty spec_string.
                myDB.ZapisiPodatke("specifikacija", new String[]{"spec_GUID", "id", "tip", "dogadaj", "spec_datum", "spec_smjena", "spec_pozicija", "spec_partner_kljuc", "spec_partner_naziv", "spec_poduzece", "spec_org_jedinica", "spec_string", "ulaz_izlaz_obrada", "spec_korisnik", "statusSpec", "spec_indikator"},
                        new String[]{specGuid, specID.getText().toString(), tipProizvoda, sifraDogadaj, btnDatePicker.getText().toString(), smjenaList.get(spinnerSmjena.getSelectedItemPosition()).id, pozicijaList.get(spinnerPozicija.getSelectedItemPosition()).id, partnerSifra.toString(), partnerNaziv, String.valueOf(funkcije.pubPoduzece), String.valueOf(funkcije.pubOJ), "", ulIzlObr, funkcije.pubKorisnik, "0", specIndikator});

                // The key to reselect is the largest specifikacija_kljuc in the table, which the
                // reload then selects and the host receives.
                String unesenKljuc = vratiUneseniKljuc();
                ucitajSpecifikacijeZaSpinner(unesenKljuc);
                if (!isTabletLayer)
                    mListener.onSpecifikacijaZapisana(specID.getText().toString(), ulIzlObr, tipProizvoda, sifraDogadaj, unesenKljuc);
            } else {

                // Updates every editable column of the row whose key is that of the selected
                // spinner item. The number and GUID are not part of the update.
                myDB.UpdatePodatke("specifikacija", new String[]{"tip", "dogadaj", "spec_datum", "spec_smjena", "spec_pozicija", "spec_partner_kljuc", "spec_partner_naziv", "spec_poduzece", "spec_org_jedinica", "ulaz_izlaz_obrada", "spec_korisnik", "spec_indikator"},
                        new String[]{tipProizvoda, sifraDogadaj, btnDatePicker.getText().toString(), smjenaList.get(spinnerSmjena.getSelectedItemPosition()).id, pozicijaList.get(spinnerPozicija.getSelectedItemPosition()).id, partnerSifra.toString(), partnerNaziv, String.valueOf(funkcije.pubPoduzece), String.valueOf(funkcije.pubOJ), ulIzlObr, funkcije.pubKorisnik, specIndikator}, "specifikacija_kljuc=? ",
                        new String[]{((SpinnerItem) spinnerSpecifikacije.getSelectedItem()).aditional});

                // Reloading replaces the adapter, and the same key is selected again afterwards.
                ucitajSpecifikacijeZaSpinner(((SpinnerItem) spinnerSpecifikacije.getSelectedItem()).aditional);

                if (!isTabletLayer)
                    mListener.onSpecifikacijaZapisana(specID.getText().toString(), ulIzlObr, tipProizvoda, sifraDogadaj, ((SpinnerItem) spinnerSpecifikacije.getSelectedItem()).aditional);
            }
            // Only single-pane layout clears the fields after saving.
            if (!isTabletLayer) obrisiPolja();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the partner. With pamtiUnos, shift and position are reloaded from saved parameters
     * instead of emptied.
     */
    private void obrisiPolja() {
        partnerSifra = 0;
        partnerNaziv = "";
        kupacText.setText("");
        if (!pamtiUnos) {
            pozicija.setText("");
            smjena.setText("");
        } else ucitajParametre();
    }

    /**
     * Public entry for setting the event by code. When the shown event changes, specID is emptied,
     * and its watcher resets the spec selection. In every case the spinner is rebuilt for
     * sifraDogadaj with the placeholder selected, even when the code is not found and the event
     * stays as it was.
     */
    public void setDogadaj(String sifra) {
        Optional<SpinnerItem> item = dogadajiList.stream().filter(p -> p.id.equals(sifra)).findFirst();
        if (item.isPresent()) {
            if (dogadajiList.contains(item.get())) {
                selectedDogadaj = item.get();
                sifraDogadaj = selectedDogadaj.id;
                String uneseniPrikaz = item.get().id + "-" + item.get().name;
                if (!dogadaj.getText().toString().equals(uneseniPrikaz)) {
                    dogadaj.setText(uneseniPrikaz);
                    specID.setText("");
                }
            }
        }
        ucitajSpecifikacijeZaSpinner("");
    }

    @SuppressLint("SetTextI18n")
    private void zatraziNoviBrojSpec() {
        final String finalGodinaStr;
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Nema konkecije prema Internetu \nOffline broj paketa učitan");
            return;
        }
        try {
            finalGodinaStr = btnDatePicker.getText().toString().substring(0, 4);
            if (!(Integer.parseInt(finalGodinaStr) >= 2000 && Integer.parseInt(finalGodinaStr) <= 2099))
                throw new Exception("kriva godina");
        } catch (Exception e) {
            showToast("Neispravan datum. Nemoguće učitati specifikacije");
            return;
        }

        Runnable myrunnable = new Runnable() {
            public void run() {
                try {
                    PilanaAkcije akcija = new PilanaAkcije(requireContext());
                    // The server receives the event code and, through substring(2), the last two
                    // digits of the four-digit year.
                    String polaznaPoruka = akcija.VratiNoviBrSpec(sifraDogadaj, finalGodinaStr.substring(2));
                    rezultatPoruka = ucitajNoviBrSpec(polaznaPoruka);
                    handler.sendEmptyMessage(0);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    rezultatPoruka = e1.getMessage();
                    rezultatStatus = 0;
                    handler.sendEmptyMessage(0);
                }
            }
        };
        // The dialog is shown before the thread starts, so it exists when the handler dismisses
        // it.
        dialog = new SpotsDialog.Builder().setContext(requireContext()).setCancelable(true).setMessage("Dohvaćanje broja specifikacije sa servera ...").build();
        dialog.show();
        new Thread(myrunnable).start();
    }

    /**
     * Sets rezultatStatus to 0 first. Only a successful JSON reply with uspjesno 1 changes it to 2
     * and stores the number; every other path returns text that the handler shows as a toast.
     */
    private String ucitajNoviBrSpec(String jsonPoruka) {
        rezultatStatus = 0;
        // Input that does not start with [ or { is reported as a transfer error without being
        // parsed.
        if (jsonPoruka == "" || !(jsonPoruka.startsWith("[") || jsonPoruka.startsWith("{"))) {
            return "GREŠKA KOD PRIJENOSA PODATAKA. Nuspješan dohvat slijedeceg broja specifikacije sa servera.";
        }
        try {
            Gson gson = new Gson();
            PilanaPrijenos np = gson.fromJson(jsonPoruka, PilanaPrijenos.class);
            int sifra = np.getSpecBroj();
            if (np.getUspjesno() == 1) {
                rezultatStatus = 2;
                brojSpecServer = sifra;
                return String.valueOf(sifra);
            } else if (np.getUspjesno() == 0) {
                return "Novi broj specifikacije nije pronađen";
            } else
                return "ERROR: " + np.getGreska();
        } catch (Exception e) {
            return "ERROR: " + e.getMessage();
        }
    }

    private String vratiUneseniKljuc() {
        // Adding 0 makes SQLite compare the keys as numbers, so 10 beats 9 where text comparison
        // would pick 9.
        String query = "SELECT MAX(specifikacija_kljuc+0) AS max_id FROM specifikacija";
        DatabaseHelper myDB = new DatabaseHelper(requireContext());
        String maxId;
        try {
            Cursor cursor = myDB.VratiPodatkeRaw(query);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                maxId = cursor.getString(cursor.getColumnIndexOrThrow("max_id"));
                cursor.close();
                // MAX over an empty table yields one row holding null, which is returned as 1.
                if (maxId != null)
                    return maxId;
                return "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the query fails or returns no cursor rows.
        return "greska";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host activity must implement all three interfaces, or attaching fails with a
        // RuntimeException; the listeners and the save path call these references without checks.
        super.onAttach(context);
        if (context instanceof OnSpecifikacijaZapisanaListener)
            mListener = (OnSpecifikacijaZapisanaListener) context;
        else {
            throw new RuntimeException(context.toString() + " must implement OnSpecifikacijaZapisanaListener");
        }

        if (context instanceof OnDogadajPretraziListener)
            dogadajListener = (OnDogadajPretraziListener) context;
        else {
            throw new RuntimeException(context.toString() + " must implement OnDogadajPretraziListener");
        }

        if (context instanceof OnSpecifikacijaOdabranaListener)
            specifikacijaListener = (OnSpecifikacijaOdabranaListener) context;
        else {
            throw new RuntimeException(context.toString() + " must implement OnSpecifikacijaOdabranaListener");
        }
    }

    /**
     * Needs a network connection. It opens the partner list with request code 98, and
     * onActivityResult handles the answer.
     */
    private void pokreniTrazenjePartnera() {
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Nema konekcije prema Internetu.");
            return;
        }
        Intent intent = new Intent(requireContext(), PartneriSifarnik.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 98);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result 2 carries the chosen partner's key and name; result 7 clears the partner.
            // Other result codes change nothing.
            case (98): {
                if (resultCode == 2) {
                    Bundle ret = data.getExtras();
                    partnerSifra = ret.getInt("p_sifra");
                    partnerNaziv = ret.getString("p_Naziv");
                    kupacText.setText(funkcije.ReplaceStringNull(partnerNaziv));
                } else if (resultCode == 7) {
                    partnerSifra = 0;
                    partnerNaziv = "";
                    kupacText.setText("");
                }
                break;
            }
            case (93): {
                if (resultCode == 2) {
                    // Set before any field changes so the specID watcher does not clear the fields
                    // being filled.
                    ucitavanjeSpecifikacije = true;
                    Bundle ret = data.getExtras();
                    int specBroj = ret.getInt("spec_br_dok", 0);
                    String specDogadjaj = ret.getString("spec_dogadjaj", "");
                    // A spec from a different event is rejected, and the loading flag is cleared
                    // again.
                    if (!sifraDogadaj.equals(specDogadjaj)) {
                        showToast("Greška: Odabrana specifikacija sa pogrešnim događajem");
                        ucitavanjeSpecifikacije = false;
                        return;
                    }
                    // When a local copy with this GUID exists, that copy is selected and nothing
                    // is filled from the extras.
                    if (nePostojiLokalnaSpecifikacija(ret.getString("spec_guid"))) {
                        // Selecting the placeholder first makes the next save insert a new row.
                        spinnerSpecifikacije.setSelection(0);
                        btnDatePicker.setText(ret.getString("spec_datum", ""));
                        pozicija.setText(ret.getString("spec_pozicija", ""));
                        kupacText.setText(ret.getString("spec_partner_naziv", ""));
                        partnerSifra = ret.getInt("spec_partner_sifra", 0);
                        partnerNaziv = ret.getString("spec_partner_naziv", "");
                        tmpGuidSpec = ret.getString("spec_guid");
                        // Setting specID fires its watcher, which sets specifikacijaServer to
                        // false. The flag is therefore set to true only afterwards, together with
                        // the blue colouring.
                        specID.setText(String.valueOf(specBroj));
                        postaviPoljaPlavo();
                        specifikacijaServer = true;
                    }
                    ucitavanjeSpecifikacije = false;
                }
                break;
            }
        }

    }

    /**
     * Returns true when no local row has this GUID. When one exists, it selects that row in the
     * spinner if it is listed, shows its number and returns false. Query errors are swallowed and
     * count as not found.
     */
    private boolean nePostojiLokalnaSpecifikacija(String guid) {
        String sql = "SELECT * FROM specifikacija WHERE spec_GUID = " + DatabaseUtils.sqlEscapeString(guid);
        DatabaseHelper myDB = new DatabaseHelper(requireContext());
        try {
            Cursor row = myDB.VratiPodatkeRaw(sql);
            if (row != null && row.getCount() > 0) {
                row.moveToNext();
                String id = row.getString(row.getColumnIndexOrThrow("id"));
                String specKljuc = row.getString(row.getColumnIndexOrThrow("specifikacija_kljuc"));
                row.close();

                Optional<SpinnerItem> v = specifikacije.stream().filter(p -> p.aditional.equals(specKljuc)).findFirst();
                if (v.isPresent()) {
                    spinnerSpecifikacije.setSelection(specifikacije.indexOf(v.get()));
                    showToast("Već zapisana specifikacija: " + id + " učitana");
                }
                return false;
            }
            if (row != null) row.close();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Compares the event, shift and position with the stored values and saves only those that
     * changed, under the same keys that ucitajDogadaj and ucitajParametre read.
     */
    private void zapisiParametre() {
        String dogadajValue = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("dogadaj", "pilana" + ulIzlObr + tipProizvoda));
        String smjenaValue = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("smjena", "pilana" + ulIzlObr));
        String pozicijaValue = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("pozicija", "pilana" + ulIzlObr));
        ParameterUtils pUtil = new ParameterUtils(requireContext());
        if (!sifraDogadaj.equals(dogadajValue))
            pUtil.saveParametar("dogadaj", "pilana" + ulIzlObr + tipProizvoda, sifraDogadaj, WorkContext.workKorisnik.getSifra());
        if (!smjena.getText().toString().equals(smjenaValue))
            pUtil.saveParametar("smjena", "pilana" + ulIzlObr, smjena.getText().toString(), WorkContext.workKorisnik.getSifra());
        if (!pozicija.getText().toString().equals(pozicijaValue))
            pUtil.saveParametar("pozicija", "pilana" + ulIzlObr, pozicija.getText().toString(), WorkContext.workKorisnik.getSifra());
    }

    /**
     * Requires the event text and code, the spec number, a date of at least 8 characters, and a
     * position both typed and selected in the spinner. Shift and partner are optional.
     */
    private boolean ispunjeniPodaci() {
        if (dogadaj.getText().toString().isEmpty() || specID.getText().toString().isEmpty() || btnDatePicker.getText().toString().length() < 8 || pozicija.getText().toString().isEmpty() || sifraDogadaj.equals("") || (spinnerPozicija.getSelectedItemPosition() == 0)) {
            showToast("Unesite sve potrebne podatke");
            return false;
        }
        return true;
    }

    /**
     * Cancels the previous toast so that a new message replaces it instead of queuing behind it.
     */
    private void showToast(String poruka) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(requireContext(), poruka, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Needs a network connection and a chosen event. It opens the spec search filtered by the
     * event with request code 93.
     */
    private void pokreniTrazenjeSpecifikacije() {
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            showToast("Nema konekcije prema Internetu.");
            return;
        }
        if (sifraDogadaj.equals("")) {
            showToast("Odaberite događaj prije pretraživanja specifikacija");
            return;
        }

        Intent intent = new Intent(requireContext(), SpecifikacijeSifarnik.class);
        intent.putExtra("dogadjaj", sifraDogadaj);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 93);
    }

    /**
     * Restores normal colours; the specID watcher calls this after every number edit.
     */
    private void postaviPoljaCrno() {
        dogadaj.setTextColor(getResources().getColor(R.color.colorBlack));
        specID.setTextColor(getResources().getColor(R.color.colorBlack));
        datumTxt.setTextColor(getResources().getColor(R.color.default_text));
        smjena.setTextColor(getResources().getColor(R.color.colorBlack));
        pozicija.setTextColor(getResources().getColor(R.color.colorBlack));
        kupacText.setTextColor(getResources().getColor(R.color.colorBlack));
    }

    /**
     * Blue marks fields filled from a server spec that has not been saved locally yet.
     */
    private void postaviPoljaPlavo() {
        dogadaj.setTextColor(getResources().getColor(R.color.colorPrimary));
        specID.setTextColor(getResources().getColor(R.color.colorPrimary));
        datumTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        smjena.setTextColor(getResources().getColor(R.color.colorPrimary));
        pozicija.setTextColor(getResources().getColor(R.color.colorPrimary));
        kupacText.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Counts the packages stored for the selected spec, then asks for confirmation; the warning
     * text differs when packages exist.
     */
    private void obrisiDokument() {
        if (spinnerSpecifikacije.getSelectedItemPosition() == 0) {
            showToast("Odaberite specifikaciju za brisanje");
            return;
        }

        // Joins packages to their spec by key to collect the package keys that have to be deleted
        // with it.
        String sql = "SELECT A.kljuc FROM specifikacija_paketi A INNER JOIN specifikacija B ON A.spec_kljuc = B.specifikacija_kljuc WHERE specifikacija_kljuc ='" + ((SpinnerItem) spinnerSpecifikacije.getSelectedItem()).aditional + "'";
        DatabaseHelper myDB = new DatabaseHelper(requireContext());
        try {
            Cursor row = myDB.VratiPodatkeRaw(sql);
            List<Integer> paketKljuc = new ArrayList<>();
            if (row != null && row.getCount() > 0) {
                while (row.moveToNext()) {
                    int kljuc = row.getInt(row.getColumnIndexOrThrow("kljuc"));
                    paketKljuc.add(kljuc);
                }
            }
            if (row != null) row.close();
            AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
            if (paketKljuc.size() > 0) {
                dialog.setTitle("Brisanje specifikacije - upozorenje !");
                dialog.setMessage("Specifikacija ima zapisane pakete, želite ju svejedno obrisati? \n");
            } else {
                dialog.setTitle("Brisanje prazne specifikacije");
                dialog.setMessage("Želite li nastaviti brisanje prazne specifikacije?\n");
            }
            // The positive button cancels and the negative button deletes.
            dialog.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The spec key is read from the spinner when the button is clicked and passed
                    // on with the package keys collected earlier.
                    izbrisiPodatke(paketKljuc, ((SpinnerItem) spinnerSpecifikacije.getSelectedItem()).aditional);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the packages one by one, then the spec row, then empties the number and rebuilds the
     * spinner with the placeholder selected. A failure shows the exception text.
     */
    private void izbrisiPodatke(List<Integer> paketKljucevi, String specKljuc) {
        DatabaseHelper myDB = new DatabaseHelper(requireContext());
        try {
            for (int kljuc : paketKljucevi)
                myDB.DeletePodatke("specifikacija_paketi", "kljuc = ? ", new String[]{String.valueOf(kljuc)});
            myDB.DeletePodatke("specifikacija", "specifikacija_kljuc = ? ", new String[]{specKljuc});
            showToast("Uspjesno izbrisani podaci");
            specID.setText("");
            ucitajSpecifikacijeZaSpinner("");
        } catch (Exception e) {
            showToast(e.toString());
        }
    }

    /**
     * Called after a save in single-pane layout with the number, the mode letter, the product
     * type, the event and the row key.
     */
    public interface OnSpecifikacijaZapisanaListener {
        void onSpecifikacijaZapisana(String sifra, String uneseniKljuc, String tipProizvoda, String sifraDogadaja, String specifikacijaKljuc);
    }

    /**
     * Called when the event search button is pressed, with the product type and the mode letter.
     */
    public interface OnDogadajPretraziListener {
        void onPretraziDogadajPressed(String tipProizvoda, String ulIzlObr);
    }

    /**
     * Called on every spec spinner selection; the placeholder is reported as -1 for both the
     * number and the key.
     */
    public interface OnSpecifikacijaOdabranaListener {
        void onSpecifikacijaOdabrana(String specifikacija, String uneseniKljuc, String tipProizvoda, String dogadaj, String specifikacijaKljuc);
    }

}
