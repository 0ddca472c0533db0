/*
 * Edits or deletes one row of the local stavke_popis_pilanska table, found by the godina, brojac,
 * paketID and popisID values passed in the fragment arguments. onViewCreated wires the listeners,
 * builds the code lists behind seven spinners, loads the stored row into the form and then applies
 * the user's saved defaults, in that order. Each code has a text field and a spinner kept in step
 * by a pair of listeners, and the m3 field is recomputed from debljina, sirina, duzina and komad
 * whenever one of them changes. Saving validates the form, stores changed defaults, updates the
 * row and notifies the host activity through OnPaketDetaljZapisanListener. Deleting is refused
 * once the package is marked as sent to the server.
 */
package hr.talronor.warehouse.pilana.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SkladisteItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Optional;

/**
 * The host activity must implement OnPaketDetaljZapisanListener; onAttach throws otherwise, and
 * both the save and delete paths call back into it.
 */
public class PilanaPopisDetaljFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; changing a key on one side only would leave
     * the matching field null after onCreate.
     */
    private static final String GODINA = "godina";
    private static final String BROJAC = "brojac";
    private static final String PAKET_ID = "paketID";
    private static final String POPIS_ID = "popisID";
    private static final String TIP_PROIZVODA = "tipProizvoda";
    private static final String POSLAN_NA_SERVER = "poslanNaServer";

    /**
     * The attached activity, cast in onAttach. zapisiDokument and obrisiPaket call it once their
     * database work is done, so the host can react to the changed list.
     */
    private OnPaketDetaljZapisanListener listener;
    /**
     * The last toast shown, kept so showToast can cancel it before showing the next and messages
     * do not queue up behind each other.
     */
    private Toast toast;

    /**
     * godina, brojac, paketID and popisID are concatenated into the WHERE clause of every query
     * here, as paket_godina, paket_brojac, paket_id and kljuc_spec.
     */
    private String godina;
    private String brojac;
    private String paketID;
    private String popisID;
    /**
     * When true, obrisiPaket shows a message and returns without touching the database.
     */
    private Boolean poslanNaServer;
    /**
     * "D" switches the width and length hints and the izracunajKubikazu formula to centimetres;
     * any other value uses millimetres. onViewCreated calls equals on it, so it must not be null.
     */
    private String tipProizvoda;

    /**
     * Each spinner is paired with the EditText of the same meaning below: spinnerCert with
     * certifikat, spinnerSkladista with skladiste, spinnerLokacija with lokacija, the rest by
     * matching names.
     */
    private Spinner spinnerKvaliteta;
    private Spinner spinnerDrvo;
    private Spinner spinnerSuhoca;
    private Spinner spinnerOsobina;
    private Spinner spinnerCert;
    private Spinner spinnerSkladista;
    private Spinner spinnerLokacija;

    private EditText kvaliteta;
    private EditText drvo;
    private EditText osobina;
    private EditText suhoca;
    private EditText skladiste;
    private EditText certifikat;
    private EditText debljina;
    private EditText duzina;
    private EditText sirina;
    private EditText komad;
    private EditText m3;
    private EditText lokacija;

    private TextView stavkaZapisana;

    /**
     * onViewCreated sets the hints of sirinaTL and duzinaTL to cm or mm from tipProizvoda;
     * debljinaTL keeps its layout hint.
     */
    private TextInputLayout debljinaTL;
    private TextInputLayout sirinaTL;
    private TextInputLayout duzinaTL;

    /**
     * Backing lists for the spinners. Position i in a list is position i in its spinner because
     * each adapter is built from list.toArray() after sorting, so a list must not be reordered
     * once its adapter is set. Each list starts with a "-" placeholder whose id is empty.
     */
    private ArrayList<SpinnerItem> osobinaList;
    private ArrayList<SpinnerItem> suhocaList;
    private ArrayList<SpinnerItem> kvalitetaList;
    private ArrayList<SpinnerItem> drvoList;
    private ArrayList<SpinnerItem> certList;
    private ArrayList<SpinnerItem> skladistaList;
    private ArrayList<SpinnerItem> lokacijaList;

    private FloatingActionButton zapisiButton;
    private FloatingActionButton obrisiButton;
    /**
     * Set to true in onViewCreated when the R.bool.twoPaneMode resource is true; otherwise it
     * keeps its default false. onBackPressed uses it to choose between finishing the activity and
     * popping the back stack.
     */
    private boolean isTabletLayer;


    /**
     * The framework recreates fragments through a public no-argument constructor; all state comes
     * in through the arguments set by newInstance.
     */
    public PilanaPopisDetaljFragment() {
    }

    /**
     * Packs the identifiers into the arguments Bundle so they survive recreation. poslanNaServer
     * is unboxed by putBoolean, so a null value throws NullPointerException here.
     */
    public static PilanaPopisDetaljFragment newInstance(String godina, String brojac, String paketID, String popisID, Boolean poslanNaServer, String tipProizvoda) {
        PilanaPopisDetaljFragment fragment = new PilanaPopisDetaljFragment();
        Bundle args = new Bundle();
        args.putString(GODINA, godina);
        args.putString(BROJAC, brojac);
        args.putString(PAKET_ID, paketID);
        args.putString(POPIS_ID, popisID);
        args.putString(TIP_PROIZVODA, tipProizvoda);
        args.putBoolean(POSLAN_NA_SERVER, poslanNaServer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, so the fragment has to be created through
        // newInstance.
        if (getArguments() != null) {
            godina = getArguments().getString(GODINA);
            brojac = getArguments().getString(BROJAC);
            paketID = getArguments().getString(PAKET_ID);
            popisID = getArguments().getString(POPIS_ID);
            tipProizvoda = getArguments().getString(TIP_PROIZVODA);
            poslanNaServer = getArguments().getBoolean(POSLAN_NA_SERVER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pilana_popis_detalj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // twoPaneMode comes from a resource qualifier, so the same code serves both the
        // single-pane and two-pane layouts.
        boolean twoPaneMode = getResources().getBoolean(R.bool.twoPaneMode);

        // Check if we are displaying two panes
        if(twoPaneMode) {
            isTabletLayer = true;
        }

        spinnerSuhoca = view.findViewById(R.id.pilSpinnerSuhocaU);
        spinnerOsobina = view.findViewById(R.id.pilSpinnerOsobinaU);
        spinnerKvaliteta = view.findViewById(R.id.pilSpinnerKvalitetaU);
        spinnerDrvo = view.findViewById(R.id.pilSpinnerDrvoU);
        spinnerCert = view.findViewById(R.id.pilSpinnerCert);
        spinnerSkladista = view.findViewById(R.id.pilSkladisteDetaljSpinner);
        spinnerLokacija = view.findViewById(R.id.pilSpinnerLokacija);

        osobina = view.findViewById(R.id.pilOsobinaUEt);
        suhoca = view.findViewById(R.id.pilSuhocaUEt);
        kvaliteta = view.findViewById(R.id.pilKvalitetaUEt);
        drvo = view.findViewById(R.id.pilDrvoUEt);
        certifikat = view.findViewById(R.id.pilCertifikatUEt);
        skladiste = view.findViewById(R.id.pilSkladisteDetaljEt);
        debljina = view.findViewById(R.id.pilDebljinaEt);
        duzina = view.findViewById(R.id.pilDuzinaUEt);
        sirina = view.findViewById(R.id.pilSirinaUEt);
        debljinaTL = view.findViewById(R.id.pilDebljinaTL);
        sirinaTL = view.findViewById(R.id.pilSirinaUTL);
        duzinaTL = view.findViewById(R.id.pilDuzinaUTL);
        komad = view.findViewById(R.id.pilKomadUEt);
        m3 = view.findViewById(R.id.pilm3UEt);
        lokacija = view.findViewById(R.id.pilLokacijaPEt);

        zapisiButton = view.findViewById(R.id.pilFabZapisi);
        obrisiButton = view.findViewById(R.id.pilFabObrisi);

        // tipProizvoda "D" measures width and length in centimetres; the hints here must agree
        // with the divisors used in izracunajKubikazu.
        if (tipProizvoda.equals("D")) {
            sirinaTL.setHint("Širina cm");
            duzinaTL.setHint("Dužina cm");
        } else {
            sirinaTL.setHint("Širina mm");
            duzinaTL.setHint("Dužina mm");
        }

        // setContext is called only while the map is empty, before postaviSifarnike reads
        // OSTALESIFRE and SKLADISTA.
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
            OstaleSifreContent.setContext(requireContext());
        }

        if (PoduzeceContent.PODUZECA.isEmpty()) {
            PoduzeceContent.setContext(requireContext());
        }

        // postaviListenere can run before the lists exist because its callbacks read them only
        // when events fire. ucitajPaket and ucitajParametre must follow postaviSifarnike, since
        // the text they set fires watchers that search the lists. ucitajParametre runs last, so
        // any non-null saved default replaces the value just loaded from the row.
        postaviListenere();
        postaviSifarnike();
        ucitajPaket();
        ucitajParametre();

        // The form opens with focus on skladiste and the soft keyboard forced open, so a code can
        // be typed straight away.
        skladiste.requestFocus();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(skladiste, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Registers the two-way sync between each code field and its spinner, the save and delete
     * buttons, and the m3 recalculation on the four measurement fields.
     */
    private void postaviListenere() {
        zapisiButton.setOnClickListener(view -> zapisiDokument());

        // Typing a code selects the first list item whose id equals it ignoring case; for example
        // "a1" selects an item with id "A1". With no match, for instance while a code is still
        // half typed, the spinner drops back to position 0, which ispunjeniPodaci treats as
        // nothing chosen.
        skladiste.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String stekst = skladiste.getText().toString();

                Optional<SpinnerItem> spinnerItem = skladistaList.stream().filter(element -> element.id.equalsIgnoreCase(stekst)).findFirst();
                if (spinnerItem.isPresent()) {
                    if (skladistaList.contains(spinnerItem.get())) {
                        spinnerSkladista.setSelection(skladistaList.indexOf(spinnerItem.get()));
                    }
                } else {
                    spinnerSkladista.setSelection(0);
                }
            }
        });

        // Same matching against drvoList. These watchers also fire when ucitajPaket or
        // ucitajParametre set text, and that is how loaded codes reach the spinners.
        drvo.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String stekst = drvo.getText().toString();

                Optional<SpinnerItem> spinnerItem = drvoList.stream().filter(element -> element.id.equalsIgnoreCase(stekst)).findFirst();
                if (spinnerItem.isPresent()) {
                    if (drvoList.contains(spinnerItem.get())) {
                        spinnerDrvo.setSelection(drvoList.indexOf(spinnerItem.get()));
                    }
                } else {
                    spinnerDrvo.setSelection(0);
                }
            }
        });

        // Same matching against kvalitetaList. zapisiDokument saves the typed kvaliteta text
        // rather than the selected item's id, but ispunjeniPodaci still requires a non-zero
        // spinner position.
        kvaliteta.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String stekst = kvaliteta.getText().toString();

                Optional<SpinnerItem> spinnerItem = kvalitetaList.stream().filter(element -> element.id.equalsIgnoreCase(stekst)).findFirst();
                if (spinnerItem.isPresent()) {
                    if (kvalitetaList.contains(spinnerItem.get())) {
                        spinnerKvaliteta.setSelection(kvalitetaList.indexOf(spinnerItem.get()));
                    }
                } else {
                    spinnerKvaliteta.setSelection(0);
                }
            }
        });

        // Same matching against suhocaList; the saved suhoca value is the id of the selected
        // spinner item.
        suhoca.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String stekst = suhoca.getText().toString();

                Optional<SpinnerItem> spinnerItem = suhocaList.stream().filter(element -> element.id.equalsIgnoreCase(stekst)).findFirst();
                if (spinnerItem.isPresent()) {
                    if (suhocaList.contains(spinnerItem.get())) {
                        spinnerSuhoca.setSelection(suhocaList.indexOf(spinnerItem.get()));
                    }
                } else {
                    spinnerSuhoca.setSelection(0);
                }
            }
        });

        // Same matching against osobinaList; the saved osobina value is the id of the selected
        // spinner item.
        osobina.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String stekst = osobina.getText().toString();

                Optional<SpinnerItem> spinnerItem = osobinaList.stream().filter(element -> element.id.equalsIgnoreCase(stekst)).findFirst();
                if (spinnerItem.isPresent()) {
                    if (osobinaList.contains(spinnerItem.get())) {
                        spinnerOsobina.setSelection(osobinaList.indexOf(spinnerItem.get()));
                    }
                } else {
                    spinnerOsobina.setSelection(0);
                }

            }
        });

        // Same matching against certList. The typed certifikat text is what gets saved, and
        // spinnerCert must also leave position 0 for the form to pass validation.
        certifikat.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String stekst = certifikat.getText().toString();

                Optional<SpinnerItem> spinnerItem = certList.stream().filter(element -> element.id.equalsIgnoreCase(stekst)).findFirst();
                if (spinnerItem.isPresent()) {
                    if (certList.contains(spinnerItem.get())) {
                        spinnerCert.setSelection(certList.indexOf(spinnerItem.get()));
                    }
                } else {
                    spinnerCert.setSelection(0);
                }
            }
        });

        // Same matching against lokacijaList. ispunjeniPodaci checks only that the lokacija text
        // is non-empty, not the spinner position, so a code with no list match still saves.
        lokacija.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String stekst = lokacija.getText().toString();

                Optional<SpinnerItem> spinnerItem = lokacijaList.stream().filter(element -> element.id.equalsIgnoreCase(stekst)).findFirst();
                if (spinnerItem.isPresent()) {
                    if (lokacijaList.contains(spinnerItem.get())) {
                        spinnerLokacija.setSelection(lokacijaList.indexOf(spinnerItem.get()));
                    }
                } else {
                    spinnerLokacija.setSelection(0);
                }
            }
        });

        // Choosing a real item writes its id into the text field and puts the cursor at the end.
        // Position 0 is ignored, so the selection made when the adapter is first set, or a
        // fallback to the placeholder, never wipes typed text. Writing the text fires the watcher,
        // which finds that id and selects the same position again.
        spinnerSkladista.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int i, long l) {
                        if (i != 0) {
                            skladiste.setText(skladistaList.get(i).id);
                            skladiste.requestFocus();
                            skladiste.setSelection(skladiste.getText().length());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        // Same as the skladiste spinner: a non-zero choice writes its id into drvo.
        spinnerDrvo.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int i, long l) {
                        if (i != 0) {
                            drvo.setText(drvoList.get(i).id);
                            drvo.requestFocus();
                            drvo.setSelection(drvo.getText().length());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        // A non-zero choice writes its id into kvaliteta, which is the value zapisiDokument
        // stores.
        spinnerKvaliteta.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int i, long l) {
                        if (i != 0) {
                            kvaliteta.setText(kvalitetaList.get(i).id);
                            kvaliteta.requestFocus();
                            kvaliteta.setSelection(kvaliteta.getText().length());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        // A non-zero choice writes its id into suhoca.
        spinnerSuhoca.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int i, long l) {
                        if (i != 0) {
                            suhoca.setText(suhocaList.get(i).id);
                            suhoca.requestFocus();
                            suhoca.setSelection(suhoca.getText().length());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        // A non-zero choice writes its id into osobina.
        spinnerOsobina.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int i, long l) {
                        if (i != 0) {
                            osobina.setText(osobinaList.get(i).id);
                            osobina.requestFocus();
                            osobina.setSelection(osobina.getText().length());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        // A non-zero choice writes its id into certifikat.
        spinnerCert.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int i, long l) {
                        if (i != 0) {
                            certifikat.setText(certList.get(i).id);
                            certifikat.requestFocus();
                            certifikat.setSelection(certifikat.getText().length());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        // A non-zero choice writes its id into lokacija.
        spinnerLokacija.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int i, long l) {
                        if (i != 0) {
                            lokacija.setText(lokacijaList.get(i).id);
                            lokacija.requestFocus();
                            lokacija.setSelection(lokacija.getText().length());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        obrisiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                obrisiPaket();
            }
        });

        // Each of the four measurement fields recomputes m3 on every edit. While any of them is
        // empty or does not parse, izracunajKubikazu returns "" and m3 is cleared.
        komad.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                m3.setText(izracunajKubikazu());
            }
        });

        debljina.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                m3.setText(izracunajKubikazu());
            }
        });

        duzina.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                m3.setText(izracunajKubikazu());
            }
        });

        sirina.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                m3.setText(izracunajKubikazu());
            }
        });
    }



    /**
     * In the two-pane layout this fragment shares the activity, so back closes the activity; on
     * phones it is a back-stack entry and popping it returns to the list.
     */
    @Override
    public void onBackPressed() {
        if(isTabletLayer) {
            getActivity().finish();
        } else {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }
    }


    /**
     * Builds the seven code lists and binds them to the spinners. onViewCreated calls it once,
     * before any text is loaded.
     */
    private void postaviSifarnike() {
        osobinaList = new ArrayList<>();
        suhocaList = new ArrayList<>();
        drvoList = new ArrayList<>();
        kvalitetaList = new ArrayList<>();
        certList = new ArrayList<>();
        skladistaList = new ArrayList<>();
        lokacijaList = new ArrayList<>();
        
        // The placeholder takes position 0 in each list before sorting. The text watchers select
        // position 0 when nothing matches, and the spinner listeners ignore it.
        osobinaList.add(new SpinnerItem("", "-", ""));
        suhocaList.add(new SpinnerItem("", "-", ""));
        drvoList.add(new SpinnerItem("", "-", ""));
        kvalitetaList.add(new SpinnerItem("", "-", ""));
        certList.add(new SpinnerItem("", "-", ""));
        skladistaList.add(new SpinnerItem("", "-", ""));
        lokacijaList.add(new SpinnerItem("", "-", ""));

        // OSTALESIFRE holds several code kinds mixed together; getInd decides the list each entry
        // joins. Entries with any other ind are skipped.
        for (OstaloSifraItem stavka: OstaleSifreContent.OSTALESIFRE.values()) {
            if (stavka.getInd() == 10) {
                drvoList.add(new SpinnerItem(String.valueOf(stavka.getSifra()), stavka.getNaziv(), ""));
            } else if (stavka.getInd() == 11) {
                suhocaList.add(new SpinnerItem(String.valueOf(stavka.getSifra()), stavka.getNaziv(), ""));
            } else if (stavka.getInd() == 12) {
                osobinaList.add(new SpinnerItem(String.valueOf(stavka.getSifra()), stavka.getNaziv(), ""));
            } else if (stavka.getInd() == 14) {
                kvalitetaList.add(new SpinnerItem(String.valueOf(stavka.getSifra()), stavka.getNaziv(), ""));
            } else if (stavka.getInd() == 17) {
                certList.add(new SpinnerItem(String.valueOf(stavka.getSifra()), stavka.getNaziv(), ""));
            } else if (stavka.getInd() == 18) {
                lokacijaList.add(new SpinnerItem(String.valueOf(stavka.getSifra()), stavka.getNaziv(), ""));
            }
        }

        // Only storage locations whose getPoduzece and getOJedinica equal the global
        // funkcije.pubPoduzece and funkcije.pubOJ are offered. The label joins the number and the
        // name, while the id is the bare number that the skladiste field matches against.
        for (SkladisteItem stavka: PoduzeceContent.SKLADISTA.values()) {
            if ((stavka.getPoduzece() == funkcije.pubPoduzece) && (stavka.getOJedinica() == funkcije.pubOJ)) {
                skladistaList.add(new SpinnerItem(String.valueOf(stavka.getSkladiste()), String.valueOf(stavka.getSkladiste()) + " " + stavka.getNaziv(), String.valueOf(stavka.getId())));
            }
        }

        // osobina and suhoca are ordered by label, drvo, kvaliteta and lokacija by id. certList
        // and skladistaList are not sorted here, so they keep the iteration order of their source
        // maps.
        Collections.sort(osobinaList, SpinnerItem.SpinnerNazivComparator);
        Collections.sort(suhocaList, SpinnerItem.SpinnerNazivComparator);
        Collections.sort(drvoList, SpinnerItem.SpinnerIdComparator);
        Collections.sort(kvalitetaList, SpinnerItem.SpinnerIdComparator);
        Collections.sort(lokacijaList, SpinnerItem.SpinnerIdComparator);

        // The adapters take array snapshots of the lists, so the lists must already be in their
        // final order; later changes to a list would not reach its spinner.
        ArrayAdapter<Object> osobinaAdapter = new ArrayAdapter(requireContext(), R.layout.custom_simple_spinner_item, osobinaList.toArray());
        osobinaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> suhocaAdapter = new ArrayAdapter(requireContext(), R.layout.custom_simple_spinner_item, suhocaList.toArray());
        suhocaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> drvoAdapter = new ArrayAdapter(requireContext(), R.layout.custom_simple_spinner_item, drvoList.toArray());
        drvoAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> kvalitetaAdapter = new ArrayAdapter(requireContext(), R.layout.custom_simple_spinner_item, kvalitetaList.toArray());
        kvalitetaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> skladisteAdapter = new ArrayAdapter(requireContext(), R.layout.custom_simple_spinner_item, skladistaList.toArray());
        skladisteAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> certAdapter = new ArrayAdapter(requireContext(), R.layout.custom_simple_spinner_item, certList.toArray());
        certAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        ArrayAdapter<Object> lokacijaAdapter = new ArrayAdapter(requireContext(), R.layout.custom_simple_spinner_item, lokacijaList.toArray());
        lokacijaAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);

        spinnerOsobina.setAdapter(osobinaAdapter);
        spinnerSuhoca.setAdapter(suhocaAdapter);
        spinnerDrvo.setAdapter(drvoAdapter);
        spinnerKvaliteta.setAdapter(kvalitetaAdapter);
        spinnerSkladista.setAdapter(skladisteAdapter);
        spinnerCert.setAdapter(certAdapter);
        spinnerLokacija.setAdapter(lokacijaAdapter);
    }

    /**
     * Reads the per-user defaults stored under group "pilanaP" and writes each non-null one into
     * its field. setText fires the text watchers, so the spinners follow. duzina, sirina and komad
     * have no stored default.
     */
    private void ucitajParametre() {
        String parSkl = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("skladiste", "pilanaP"));
        String parDrvo = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("drvo", "pilanaP"));
        String parKvaliteta = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("kvaliteta", "pilanaP"));
        String parSuhoca = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("suhoca", "pilanaP"));
        String parOsobina = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("osobina", "pilanaP"));
        String parCertifikat = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("certifikat", "pilanaP"));
        String parLokacija = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("lokacija", "pilanaP"));
        String parDebljina = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("debljina", "pilanaP"));


        if (parSkl != null) {
            skladiste.setText(parSkl);
        }

        if (parDrvo != null) {
            drvo.setText(parDrvo);
        }

        if (parKvaliteta != null) {
            kvaliteta.setText(parKvaliteta);
        }

        if (parSuhoca != null) {
            suhoca.setText(parSuhoca);
        }

        if (parOsobina != null) {
            osobina.setText(parOsobina);
        }

        if (parCertifikat != null) {
            certifikat.setText(parCertifikat);
        }

        if (parLokacija != null) {
            lokacija.setText(parLokacija);
        }

        if (parDebljina != null) {
            debljina.setText(parDebljina);
        }
    }

    /**
     * Reads the item row and copies its columns into the form. If no row matches, the fields keep
     * whatever the layout holds. Any exception, including a missing column from
     * getColumnIndexOrThrow, is only printed.
     */
    private void ucitajPaket() {
        DatabaseHelper dbHelper = new DatabaseHelper(requireContext());
        try (Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT * FROM stavke_popis_pilanska WHERE paket_godina = " + godina + " AND " +
                    "paket_brojac = " + brojac + " AND " +
                    "paket_id = " + paketID + " AND " +
                    "kljuc_spec = " + popisID)) {

            // When several rows match, only the first is used; zapisiDokument and obrisiPaket pick
            // the same first row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String paketSkl = cursor.getString(cursor.getColumnIndexOrThrow("paket_skl"));
                String paketDrvo = cursor.getString(cursor.getColumnIndexOrThrow("paket_drvo"));
                String paketKvaliteta = cursor.getString(cursor.getColumnIndexOrThrow("paket_kvaliteta"));
                String paketSuhoca = cursor.getString(cursor.getColumnIndexOrThrow("paket_suhoca"));
                String paketOsobina = cursor.getString(cursor.getColumnIndexOrThrow("osobina"));
                String paketDebljina = cursor.getString(cursor.getColumnIndexOrThrow("paket_debljina"));
                String paketDuzina = cursor.getString(cursor.getColumnIndexOrThrow("paket_duzina"));
                String paketSirina = cursor.getString(cursor.getColumnIndexOrThrow("paket_sirina"));
                String paketKomada = cursor.getString(cursor.getColumnIndexOrThrow("paket_komada"));
                String paketM3 = cursor.getString(cursor.getColumnIndexOrThrow("paket_m3"));
                String paketLok = cursor.getString(cursor.getColumnIndexOrThrow("paket_lokacija"));
                String paketCert = cursor.getString(cursor.getColumnIndexOrThrow("paket_cert"));

                // Setting the code fields fires their watchers, which select the matching spinner
                // items. Setting debljina, duzina, sirina and komad recomputes m3 before the
                // stored paket_m3 is written over it.
                skladiste.setText(paketSkl);
                drvo.setText(paketDrvo);
                kvaliteta.setText(paketKvaliteta);
                suhoca.setText(paketSuhoca);
                osobina.setText(paketOsobina);
                debljina.setText(paketDebljina);
                duzina.setText(paketDuzina);
                sirina.setText(paketSirina);
                komad.setText(paketKomada);
                m3.setText(paketM3);
                lokacija.setText(paketLok);
                certifikat.setText(paketCert);
                drvo.setEnabled(true);
                kvaliteta.setEnabled(true);
                debljina.setEnabled(true);
                duzina.setEnabled(true);
                sirina.setEnabled(true);
                komad.setEnabled(true);
                spinnerDrvo.setEnabled(true);
                spinnerKvaliteta.setEnabled(true);
                stavkaZapisana.setVisibility(View.GONE);

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save path: validate, recompute m3, store changed defaults, update the row found by the same
     * query as ucitajPaket, then notify the host.
     */
    private void zapisiDokument() {
        if (!ispunjeniPodaci()) {
            return;
        }

        // m3 is recomputed so the stored value matches the current measurements, even if it was
        // last loaded from the row.
        m3.setText(izracunajKubikazu());
        // Defaults are saved before the row lookup, so they are kept even when the row is not
        // found.
        zapisiParametre();

        DatabaseHelper dbHelper = new DatabaseHelper(requireContext());
        try (Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT * FROM stavke_popis_pilanska WHERE paket_godina = " + godina + " AND " +
                    "paket_brojac = " + brojac + " AND " +
                    "paket_id = " + paketID + " AND " +
                    "kljuc_spec = " + popisID)) {

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                String stavkaKljuc = cursor.getString(cursor.getColumnIndexOrThrow("popis_stavka_kljuc"));
                // The row is updated by its popis_stavka_kljuc key. skladiste, drvo, suhoca and
                // osobina take the id of the selected spinner item; kvaliteta, the measurements,
                // m3, lokacija and certifikat take the typed text.
                dbHelper.UpdatePodatke("stavke_popis_pilanska",
                        new String[]{"paket_skl", "paket_drvo", "paket_kvaliteta", "paket_suhoca", "osobina", "paket_debljina",
                                "paket_sirina", "paket_duzina", "paket_komada", "paket_m3", "paket_lokacija", "paket_cert"},
                        new String[]{skladistaList.get(spinnerSkladista.getSelectedItemPosition()).id, drvoList.get(spinnerDrvo.getSelectedItemPosition()).id,
                                kvaliteta.getText().toString(), suhocaList.get(spinnerSuhoca.getSelectedItemPosition()).id,
                                osobinaList.get(spinnerOsobina.getSelectedItemPosition()).id, debljina.getText().toString(),
                                sirina.getText().toString(), duzina.getText().toString(), komad.getText().toString(), m3.getText().toString(),
                                lokacija.getText().toString(), certifikat.getText().toString()}, "popis_stavka_kljuc=?", new String[]{stavkaKljuc});
            } else {
                showToast("Paket nije pronađen, pokušajte ponovo odabrati paket");
            }

            // The host is notified both after an update and after the not-found message; it is
            // skipped only when an exception is thrown.
            listener.onPaketDetaljZapisan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the item row unless poslanNaServer is true. The host is notified on every path past
     * that guard.
     */
    private void obrisiPaket() {
        if (poslanNaServer) {
            showToast("Nemoguće brisanje, paket je već poslan na server");
            return;
        }

        DatabaseHelper dbHelper = new DatabaseHelper(requireContext());
        try (Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT * FROM stavke_popis_pilanska WHERE paket_godina = " + godina + " AND " +
                    "paket_brojac = " + brojac + " AND " +
                    "paket_id = " + paketID + " AND " +
                    "kljuc_spec = " + popisID)) {

            // With no matching row nothing is deleted and no message is shown, but the listener
            // still runs below.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String stavkaKljuc = cursor.getString(cursor.getColumnIndexOrThrow("popis_stavka_kljuc"));
                dbHelper.DeletePodatke("stavke_popis_pilanska", "popis_stavka_kljuc = ?", new String[]{stavkaKljuc});

                showToast("Paket uspješno izbrisan!");
            }
        } catch (Exception e) {
            // The exception message is shown to the user instead of being printed, so this path
            // also reaches the listener call.
            showToast(e.getMessage());
        }

        listener.onPaketDetaljZapisan();
    }

    /**
     * Stores each default whose current text differs from the stored value, which avoids writes
     * that would change nothing. A missing stored value is null, and equals(null) is false, so the
     * first save always writes every one of these eight fields, even an empty one.
     */
    private void zapisiParametre() {
        String parSkl = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("skladiste", "pilanaP"));
        String parDrvo = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("drvo", "pilanaP"));
        String parKvaliteta = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("kvaliteta", "pilanaP"));
        String parSuhoca = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("suhoca", "pilanaP"));
        String parOsobina = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("osobina", "pilanaP"));
        String parCertifikat = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("certifikat", "pilanaP"));
        String parDebljina = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("debljina", "pilanaP"));
        String parLokacija = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("lokacija", "pilanaP"));

        ParameterUtils parameterHelper = new ParameterUtils(requireContext());

        if (!skladiste.getText().toString().equals(parSkl)) {
            parameterHelper.saveParametar("skladiste", "pilanaP", skladiste.getText().toString(), WorkContext.workKorisnik.getSifra());
        }

        if (!drvo.getText().toString().equals(parDrvo)) {
            parameterHelper.saveParametar("drvo", "pilanaP", drvo.getText().toString(), WorkContext.workKorisnik.getSifra());
        }

        if (!kvaliteta.getText().toString().equals(parKvaliteta)) {
            parameterHelper.saveParametar("kvaliteta", "pilanaP", kvaliteta.getText().toString(), WorkContext.workKorisnik.getSifra());
        }

        if (!suhoca.getText().toString().equals(parSuhoca)) {
            parameterHelper.saveParametar("suhoca", "pilanaP", suhoca.getText().toString(), WorkContext.workKorisnik.getSifra());
        }

        if (!osobina.getText().toString().equals(parOsobina)) {
            parameterHelper.saveParametar("osobina", "pilanaP", osobina.getText().toString(), WorkContext.workKorisnik.getSifra());
        }

        if (!certifikat.getText().toString().equals(parCertifikat)) {
            parameterHelper.saveParametar("certifikat", "pilanaP", certifikat.getText().toString(), WorkContext.workKorisnik.getSifra());
        }

        if (!debljina.getText().toString().equals(parDebljina)) {
            parameterHelper.saveParametar("debljina", "pilanaP", debljina.getText().toString(), WorkContext.workKorisnik.getSifra());
        }

        if (!lokacija.getText().toString().equals(parLokacija)) {
            parameterHelper.saveParametar("lokacija", "pilanaP", lokacija.getText().toString(), WorkContext.workKorisnik.getSifra());
        }
    }

    /**
     * Returns true only when the form holds everything zapisiDokument writes. On failure it shows
     * one shared toast and returns false.
     */
    private boolean ispunjeniPodaci() {
        String msg = "";

        // Position 0 means the placeholder, so each of these six spinners must hold a real item;
        // spinnerLokacija is not checked. m3 is empty whenever izracunajKubikazu returned "" after
        // the last measurement edit.
        if (m3.getText().toString().equals("")
                || spinnerOsobina.getSelectedItemPosition() == 0 || spinnerSuhoca.getSelectedItemPosition() == 0 || spinnerCert.getSelectedItemPosition() == 0 || spinnerSkladista.getSelectedItemPosition() == 0
                || spinnerDrvo.getSelectedItemPosition() == 0 || spinnerKvaliteta.getSelectedItemPosition() == 0
                || m3.getText().toString().equals("") || debljina.getText().toString().equals("")
                || sirina.getText().toString().equals("") || duzina.getText().toString().equals("")
                || komad.getText().toString().equals("") || certifikat.getText().toString().equals("")
                || lokacija.getText().toString().equals("")) {

            msg = "Greška: Unesite sve podatke o paketu!";
            showToast(msg);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes cubic metres from the four measurement fields and returns it as a string with up to
     * three decimals and a dot separator, or "" when any input is empty or fails to parse.
     */
    private String izracunajKubikazu() {
        String strDebljina = debljina.getText().toString();
        String strSirina = sirina.getText().toString();
        String strDuzina = duzina.getText().toString();
        String strKomada = komad.getText().toString();

        // An empty string here clears m3 through the callers' setText, which ispunjeniPodaci then
        // rejects.
        if (strDebljina.equals("") || strSirina.equals("") || strDuzina.equals("") || strKomada.equals("")) {
            return "";
        }

        try {
            // Commas are turned into dots so values typed as "2,5" parse with Float.parseFloat;
            // komad must still be a whole number, so "4,0" becomes "4.0" and Integer.parseInt
            // fails into the catch.
            String strDebljinaClean = strDebljina.replaceAll(",", ".");
            String strSirinaClean = strSirina.replaceAll(",", ".");
            String strDuzinaClean = strDuzina.replaceAll(",", ".");
            String strKomadaClean = strKomada.replaceAll(",", ".");

            float debljina;
            float sirina;
            float duzina;
            int komada;
            String nullString = "";
            float kubikaza;

            // debljina is divided by 1000 in both branches; only sirina and duzina change units
            // with tipProizvoda.
            if (tipProizvoda.equals("D")) {
                // širina i dužina u cm
                debljina = Float.parseFloat(strDebljinaClean) / 1000;
                sirina = Float.parseFloat(strSirinaClean);
                duzina = Float.parseFloat(strDuzinaClean);
                komada = Integer.parseInt(strKomadaClean);

                // Example for "D": debljina 25, sirina 10, duzina 300, komad 4 gives 0.025 * 10 /
                // 100 = 0.0025, * 300 / 100 = 0.0075, * 4 = 0.03.
                kubikaza = debljina * sirina / 100 * duzina / 100 * komada;
            } else {
                // sve dimenzije u mm
                debljina = Float.parseFloat(strDebljinaClean) / 1000;
                sirina = Float.parseFloat(strSirinaClean);
                duzina = Float.parseFloat(strDuzinaClean);
                komada = Integer.parseInt(strKomadaClean);

                // Example: debljina 25, sirina 100, duzina 3000, komad 4 gives 0.025 * 100 / 1000
                // = 0.0025, * 3000 / 1000 = 0.0075, * 4 = 0.03, the same volume as the cm example.
                kubikaza = debljina * sirina / 1000 * duzina / 1000 * komada;
            }

            // "#.###" keeps at most three decimals, drops trailing zeros and has no grouping, so
            // 0.03 prints as "0.03" and 2.0 as "2". It uses the default locale, which may use a
            // comma as the decimal sign.
            DecimalFormat decimalFormat = new DecimalFormat("#.###");
            nullString = decimalFormat.format(kubikaza);

            // The comma from the locale is replaced so m3 is always stored with a dot.
            return nullString.replaceAll(",", ".");
        } catch (Exception e) {
            // Any parse failure, such as "12.5" pieces or a stray letter, clears m3 instead of
            // throwing inside a text watcher.
            return "";
        }
    }

    /**
     * Takes the listener from the host context and fails fast when the host does not implement the
     * interface, so the later listener calls never meet a null field.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnPaketDetaljZapisanListener) {
            listener = (OnPaketDetaljZapisanListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPaketDetaljZapisanListener");
        }
    }


    /**
     * Cancels the previous toast first, so repeated errors replace each other instead of queueing
     * for several long display periods.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Implemented by the host activity; it is called once a save or delete attempt has finished.
     */
    interface OnPaketDetaljZapisanListener {
        void onPaketDetaljZapisan();
    }
}
