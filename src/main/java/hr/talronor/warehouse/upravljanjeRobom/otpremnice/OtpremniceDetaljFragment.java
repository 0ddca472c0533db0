/*
 * Shows one document from the local wm_dokumenti table together with its items, which are fetched
 * from the server by netis_kljuc. The user can check items by scanned barcode, record packages,
 * set a preparation location, print labels and move the document to a new status. Server calls run
 * on plain threads that store the reply in the shared field rez and post a message to the
 * main-thread handler, which picks the follow-up by message code. Local SQLite writes go through
 * DatabaseHelper, and status changes and completed item checks hand off to SyncIntentService,
 * whose reply arrives in onReceiveResult and closes the view through finishFragment. onViewCreated
 * fixes the setup order: status and location lists first, then the document record, then status
 * rank and color, permissions and packages.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.databinding.FragmentOtpremnicaDetaljBinding;
import hr.talronor.warehouse.databinding.OtpremnicaLokacijaPripremeDialogBinding;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.NetisDokumentStavka;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.OtpremnicaStavkaRow;
import hr.talronor.warehouse.klase.Partner;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

public class OtpremniceDetaljFragment extends BaseFragment implements SyncMessageHandler.AppReceiver,
        PaketiOtpremniceArrayAdapter.OnZapisiPaketeClicked, PromjenaStatusaDialog.onOpcijaDialogaClicked {
    /**
     * Argument keys under which newInstance stores the server key, the local document id and the
     * filter; onCreate reads them back.
     */
    private static final String OTPREMNICA_KLJUC = "otpremnicaKljucNetis";
    private static final String OTPREMNICA_ID = "otpremnicaGuid";
    private static final String FILTER_ITEM = "filter_item";
    /**
     * Formats the local timestamps written to the datum column of item rows when they are inserted
     * or fully checked.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Item rows shown in the list; null until the first server reply is parsed, so barcode checks
     * are ignored before that, and each reload replaces the whole list.
     */
    ArrayList<OtpremnicaStavkaRow> stavke;
    /**
     * Created only after the server items arrive, so the item list has no adapter and no clickable
     * rows until then.
     */
    OtpremniceStakveArrayAdapter adapter;
    /**
     * Package list adapter shared by the overview dialog and every package reload; created in
     * onViewCreated before the first ucitajPaketeOtpremnice call, which refills it.
     */
    PaketiOtpremniceArrayAdapter adapterPaketi;
    FilterItem filterItem;
    private OnStavkaSelectedListener mListener;
    private OnDocumentChangedListener mDChangedListener;
    private FragmentOtpremnicaDetaljBinding binding;
    private OnPretraziKontakteClicked mKontaktiClicked;
    /**
     * Local id of the document in wm_dokumenti; every SQL statement here is scoped to it, and an
     * empty value closes the fragment on resume.
     */
    private String otpremnicaGuid = "";
    /**
     * Code of the current preparation location, read from the record and used to preselect the
     * spinner in the location dialog.
     */
    private String lokacijaPripremeSifra = "";
    private Handler handler;
    /**
     * Reply text of the last server request, written on a worker thread and read on the main
     * thread once the handler gets its message; reset to empty before each request.
     */
    String rez = "";
    /**
     * True while an item fetch is running; set when DohvatiStavkeSaServera starts and cleared on
     * each non-data outcome and after parsing.
     */
    boolean trazimstavke = false;
    /**
     * Server key of the document; only values above zero trigger the item fetch on resume, and it
     * is passed to finishFragment after a successful sync.
     */
    int netis_kljuc = 0;
    private boolean isTabletLayer;
    /**
     * Status code from the status_netis column, matched against the part after the dash of each
     * listaStatusa id.
     */
    private String statusOtpremnice = "";
    /**
     * Statuses whose ids have the form O-code, sorted by the number before the first semicolon of
     * their aditional text; menu item ids map back into this list by that order.
     */
    private List<SpinnerItem> listaStatusa;
    private List<SpinnerItem> listaLokacija;
    /**
     * Rank of the current status, the first number of its aditional text; the item check gates a
     * status change only when this rank is above 2.
     */
    private int rbrStatus=0;
    /**
     * Last pair of statuses and permission text chosen from the menu, kept so
     * postaviOdabraniKontakt can reopen the status dialog with a picked contact.
     */
    private SpinnerItem zadnjiTrenutniStatus,zadnjiNoviStatus;
    /**
     * dozvole holds one character per permission of the current status; the character S enables
     * package entry.
     */
    private String zadnjaOvlastenja,dozvole;
    /**
     * Text color derived from the status, applied to the header fields and passed to the item
     * adapter.
     */
    private int bojaOtpremnice=0;
    private boolean dozvolaPaketi=false;

    public OtpremniceDetaljFragment() {
    }


    /**
     * Packs the document id, server key and filter into the argument bundle so they survive
     * recreation of the fragment.
     */
    public static OtpremniceDetaljFragment newInstance(String otpremnica_id, int otpremnica_kljuc, FilterItem filterItem) {
        OtpremniceDetaljFragment fragment = new OtpremniceDetaljFragment();
        Bundle args = new Bundle();
        args.putInt(OTPREMNICA_KLJUC, otpremnica_kljuc);
        args.putString(OTPREMNICA_ID, otpremnica_id);
        args.putSerializable(FILTER_ITEM, filterItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments and builds the main-thread handler that continues each background server
     * call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            netis_kljuc = getArguments().getInt(OTPREMNICA_KLJUC);
            otpremnicaGuid = getArguments().getString(OTPREMNICA_ID);
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
        }
        // Receives the codes posted by the worker threads: 12 after a print request and 0 after an
        // item fetch; any other positive code shows rez as a snackbar.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            @SuppressLint("SetTextI18n")
            public void handleMessage(Message m) {
                // The loader is hidden before the getContext check, so it is cleared even if the
                // fragment detached while the thread ran.
                hideLoader();
                if (getContext() == null) {
                    return;
                }
                // sendEmptyMessage leaves arg1 at 0, so a positive code shows as failure unless
                // its sender sets arg1 to 5.
                if ((m != null && m.what > 0) && m.what != 12) {
                    boolean sucess = m.arg1 == 5;
                    funkcije.showSnackbar(requireContext(), binding.getRoot(), rez, sucess);
                } else {
                    if (m != null && m.what == 12) {
                        ProcitajRezultat();
                    } else if (Objects.equals(rez, "#")) {
                        // A reply of exactly # is treated as no connection to the server.
                        funkcije.showSnackbar(requireContext(), binding.getRoot(), "NEMA konkecija prema serveru. Provjerite IP adresu i port!", false);
                        trazimstavke = false;
                    } else if (rez.startsWith("[") || rez.startsWith("{")) {
                        // A reply that opens with [ or { is taken as JSON data and parsed into
                        // item rows.
                        UcitajStavkeOtpremniceSaServera();
                    } else if (rez.startsWith("#OK")) {
                        funkcije.showSnackbar(requireContext(), binding.getRoot(), "Uspješno spajanje!", true);
                        trazimstavke = false;
                    } else {
                        funkcije.showSnackbar(requireContext(), binding.getRoot(), "Greška kod pokušaja slanja podataka! ", false);
                        trazimstavke = false;
                    }

                }
            }
        };

    }

    /**
     * Only inflates the binding; all wiring happens in onViewCreated once the view exists.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentOtpremnicaDetaljBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onCreateOptionsMenu runs and adds the print, clear and status items.
        setHasOptionsMenu(true);
        // The two-pane flag decides where status menu items appear and what the back action does.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        // Forwards the tapped row plus this document's key and id to the host activity; the list
        // has rows only after the server items are shown.
        binding.listOtpremnicaStavke.setOnItemClickListener((adapterView, rowView, position, l) -> {
            OtpremnicaStavkaRow rezItem = adapter.getItem(position);
            mListener.onStavkaSelected(rezItem.getStavka(), rezItem.getSifArtikl(), rezItem.getNazivArtikl(), rezItem.getIznosMal(), rezItem.getIznosVelBP(), rezItem.getKolicina(), rezItem.getKolicinaNaSkl(), rezItem.getKolicinaPriprema(), rezItem.getLokacija(), netis_kljuc, otpremnicaGuid, rezItem.getWebCode());
        });
        binding.btnPaketi.setOnClickListener(vv -> prikaziDialogPregledPaketa());
        // Starts the scanner with the zxing request code so onActivityResult can recognise the
        // reply and put the code into the barcode field.
        binding.btnScan.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(requireActivity(), CustomScannerActivity.class);
                startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
            } catch (Exception e) {
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }

        });
        // Every edit of the barcode field, typed or set from a scan, runs the item check; clearing
        // the field after a match fires this again, but the empty text returns at once.
        binding.barkodET.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                provjeriBarkod(binding.barkodET.getText().toString());
            }
        });

        // Must run before ucitajOtpremnicu, whose status lookup reads listaStatusa.
        postaviSifarnikStatusa();

        ucitajOtpremnicu();
        binding.btnLokacijePripreme.setOnClickListener(v -> prikaziDialogLokacija());

        // Finds the current status by code; its aditional text holds rank;color, so for 4;2 the
        // rank becomes 4 and the color comes from 2. A missing status or malformed text lands in
        // the catch and leaves rbrStatus at 0.
        try {
            Optional<SpinnerItem> or = listaStatusa.stream().filter(z -> z.id.split("-")[1].equals(statusOtpremnice)).findFirst();
            SpinnerItem status = or.get();
            bojaOtpremnice = funkcije.dohvatiBojuIzIntegera(Integer.parseInt(status.aditional.split(";")[1]));
            PostaviBojuOtpremnice();
            rbrStatus=Integer.parseInt(status.aditional.split(";")[0]);
        } catch (Exception e) {
            funkcije.showSnackbar(requireContext(), binding.getRoot(), "Greška kod učitavanja boje statusa", false);
        }
        // Permissions depend on statusOtpremnice, so this follows ucitajOtpremnicu, and
        // ucitajDozvoluPaketa reads the result.
        dozvole = OtpremnicaAkcije.sveDozvoleTrenutnogStatusa(requireContext(), statusOtpremnice);

        ucitajDozvoluPaketa();
        // The adapter gets the package permission and this fragment as its delete callback, and
        // must exist before ucitajPaketeOtpremnice refills it.
        adapterPaketi=new PaketiOtpremniceArrayAdapter(requireContext(),dozvolaPaketi,R.layout.otpremnica_paket_row,new ArrayList<>(),this);
        ucitajPaketeOtpremnice();
    }

    /**
     * Sets dozvolaPaketi when the permission text contains S anywhere; it never resets the flag to
     * false.
     */
    private void ucitajDozvoluPaketa() {

        for(char dozvola : dozvole.toCharArray()){
            if(dozvola=='S'){
                dozvolaPaketi=true;
                break;
            }
        }
    }


    /**
     * Builds both pick lists from the shared OstaleSifreContent codes, loading them first if the
     * map is still empty.
     */
    private void postaviSifarnikStatusa() {
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
            OstaleSifreContent.setContext(requireContext());
        }
        listaStatusa = new ArrayList<>();
        for (OstaloSifraItem sifra : OstaleSifreContent.OSTALESIFRE.values()) {
            // Statuses come from entries with ind 21 and are kept only when splitting on the dash
            // gives exactly two parts with O in front, so the second part can serve as the status
            // code.
            if (sifra.getInd() == 21) {
                if(sifra.getSifra().split("-").length==2) {
                    if(sifra.getSifra().split("-")[0].equals("O"))
                        listaStatusa.add(new SpinnerItem(String.valueOf(sifra.getSifra()), sifra.getNaziv(), sifra.getDodatno()));
                }
            }
        }
        // Each kept status needs a number before its first semicolon, because parseInt in this
        // comparator is not guarded.
        listaStatusa.sort((o1, o2) -> {
            int o1id = Integer.parseInt(o1.aditional.split(";")[0]);
            int o2id = Integer.parseInt(o2.aditional.split(";")[0]);
            return Integer.compare(o1id,o2id);
        });
        listaLokacija = new ArrayList<>();
        // An empty entry lets the location dialog clear the location.
        listaLokacija.add(new SpinnerItem("", "", ""));
        for (OstaloSifraItem sifra : OstaleSifreContent.OSTALESIFRE.values()) {
            // Locations come from entries with ind 18 whose dodatno is exactly 1.
            if (sifra.getInd() == 18) {
                if (Objects.equals(sifra.getDodatno(), "1"))
                    listaLokacija.add(new SpinnerItem(String.valueOf(sifra.getSifra()), sifra.getNaziv(), sifra.getDodatno()));
            }
        }
        listaLokacija.sort(SpinnerItem.SpinnerIdComparator);
    }

    /**
     * Reads all package rows of this document, shows their count and refills the shared adapter,
     * so the overview dialog reflects inserts and deletes right after they happen.
     */
    private void ucitajPaketeOtpremnice() {
        List<OtpremnicaPaketRow> paketi = new ArrayList<>();
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            final String SQL = "SELECT * FROM paketi_otpremnice WHERE otp_id=" + "'" + otpremnicaGuid + "'";
            Cursor c = db.VratiPodatkeRaw(SQL);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    int pak_otp_kljuc = c.getInt(c.getColumnIndexOrThrow("pak_otp_kljuc"));
                    String pak_otp_guid = c.getString(c.getColumnIndexOrThrow("pak_otp_guid"));
                    int pak_otp_rbr = c.getInt(c.getColumnIndexOrThrow("pak_otp_rbr"));
                    String pak_otp_broj_paket = c.getString(c.getColumnIndexOrThrow("pak_otp_broj_paket"));
                    double pak_otp_tezina_bruto = c.getDouble(c.getColumnIndexOrThrow("pak_otp_tezina_bruto"));
                    double pak_otp_tezina_neto = c.getDouble(c.getColumnIndexOrThrow("pak_otp_tezina_neto"));
                    double pak_otp_visina = c.getDouble(c.getColumnIndexOrThrow("pak_otp_visina"));
                    double pak_otp_sirina = c.getDouble(c.getColumnIndexOrThrow("pak_otp_sirina"));
                    double pak_otp_duzina = c.getDouble(c.getColumnIndexOrThrow("pak_otp_duzina"));
                    double pak_otp_dimen = c.getDouble(c.getColumnIndexOrThrow("pak_otp_dimen"));
                    String pak_otp_napomena = c.getString(c.getColumnIndexOrThrow("pak_otp_napomena"));
                    paketi.add(new OtpremnicaPaketRow(pak_otp_guid, pak_otp_kljuc, pak_otp_rbr, pak_otp_broj_paket, pak_otp_tezina_bruto, pak_otp_tezina_neto, pak_otp_visina, pak_otp_sirina, pak_otp_duzina, pak_otp_dimen, pak_otp_napomena));
                }
            }
            c.close();
            binding.txtBrPaketa.setText(String.valueOf(paketi.size()));
            adapterPaketi.refill(paketi);
        } catch (Exception e) {
            // A read error only shows a toast, and the count and adapter keep their previous
            // contents.
            funkcije.showToast("Greška kod preuzimanja paketa otp",requireContext());
        }

    }

    @SuppressLint("SetTextI18n")
    private void PostaviBojuOtpremnice() {
        binding.txtKupacAdresa.setTextColor(bojaOtpremnice);
        binding.idOtpremnicaText.setTextColor(bojaOtpremnice);
        binding.idOtpremnicaDatum.setTextColor(bojaOtpremnice);
        binding.txtOtpremnicaStatus.setTextColor(bojaOtpremnice);
        binding.txtLabelKupac.setTextColor(bojaOtpremnice);
        binding.txtKupac.setTextColor(bojaOtpremnice);
    }

    /**
     * Shows the packages in a dialog; the list view from the inflated layout is bound to the
     * shared adapter and then sized from its children.
     */
    private void prikaziDialogPregledPaketa() {
        View dialogLayout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_otpremnica_paket_pregled, null);
        new AlertDialog.Builder(requireContext())
                .setTitle("Pregled paketa")
                .setView(dialogLayout)
                .setPositiveButton("ZATVORI",null)
                .setNegativeButton("UNESI NOVI PAKET",(dialogInterface, i) ->
                {
                    // The new-package button is always shown, and the permission is checked only
                    // when it is pressed.
                    if(dozvolaPaketi){
                        prikaziDialogPaketi();
                    }else {
                        funkcije.showSnackbar(requireContext(),binding.getRoot(),"Nemate dozvolu za unos paketa (S)",false);
                    }
                })
                .show();
        ListView listView=dialogLayout.findViewById(R.id.lista_paketa);
        listView.setAdapter(adapterPaketi);
        funkcije.postaviVisinuListViewPoDjeci(listView);
    }
    /**
     * Dialog for one new package. The positive button's listener is replaced after show() because
     * AlertDialog's own listener dismisses, and replacing it keeps the dialog open when validation
     * fails.
     */
    private void prikaziDialogPaketi() {
        View dialogLayout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_otpremnica_paket, null);
        AlertDialog alertDialog=new AlertDialog.Builder(requireContext())
                .setTitle("Novi paket")
                .setView(dialogLayout)
                .setPositiveButton("SPREMI",null)
                .setNegativeButton("ODUSTANI", (dialog, id) -> funkcije.hideKeyboardFrom(requireContext(),dialogLayout))
                .show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a valid save the list is reloaded, so the overview and the count include
                // the new package.
                if (validirajPodatkePaketa(dialogLayout)) {
                    zapisiPaketOtpremnice(dialogLayout);
                    ucitajPaketeOtpremnice();
                    funkcije.hideKeyboardFrom(requireContext(), dialogLayout);
                    alertDialog.dismiss();
                }
            }
        });
    }
    /**
     * Lets the user pick the preparation location from listaLokacija, preselecting the current
     * code when it is in the list.
     */
    private void prikaziDialogLokacija() {
        OtpremnicaLokacijaPripremeDialogBinding view = OtpremnicaLokacijaPripremeDialogBinding.inflate(requireActivity().getLayoutInflater());
        view.lokacijaPripremljenosti.setAdapter(
                new ArrayAdapter<>(requireContext(), R.layout.custom_simple_spinner_item, listaLokacija.toArray())
        );
        Optional<SpinnerItem> lokacija = listaLokacija.stream().filter(z -> Objects.equals(z.id, lokacijaPripremeSifra)).findFirst();
        lokacija.ifPresent(spinnerItem -> view.lokacijaPripremljenosti.setSelection(listaLokacija.indexOf(spinnerItem)));

        new AlertDialog.Builder(requireContext())
                .setTitle("Unos lokacije pripreme ")
                .setView(view.getRoot())
                .setPositiveButton("POTVRDI", (dialogInterface, i) -> {
                    String id = "";
                    String name = "";
                    // With no selection, the location is written as an empty code and name.
                    if (view.lokacijaPripremljenosti.getSelectedItem() != null) {
                        id = ((SpinnerItem) view.lokacijaPripremljenosti.getSelectedItem()).id;
                        name = ((SpinnerItem) view.lokacijaPripremljenosti.getSelectedItem()).name;
                    }
                    zapisiSifruLokacije(id, name);
                }).show();

    }

    /**
     * Writes the chosen code and name to the document record, then reloads the record so the label
     * shows the new name; errors are swallowed and the label then stays as it was.
     */
    private void zapisiSifruLokacije(String lokacijaPripremeSifra, String lokacijaPripremeNaziv) {
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            final String SQL = "UPDATE wm_dokumenti SET lokacija_pripreme=" + "'" + sqlText(lokacijaPripremeSifra) + "',lokacija_pripreme_naziv=" + "'" + sqlText(lokacijaPripremeNaziv) + "'" + " WHERE id=" + "'" + otpremnicaGuid + "'";
            db.IzvrsiUpitNoRet(SQL);
            ucitajOtpremnicu();
        } catch (Exception e) {
        }
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String sqlText(String value) {
        // A null value is returned as null, which string concatenation then writes as the text
        // null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The host must implement all three listener interfaces; attaching to any other context throws
     * at once.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnStavkaSelectedListener) {
            mListener = (OnStavkaSelectedListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnStavkaSelectedListener");
        }

        if (context instanceof OnDocumentChangedListener) {
            mDChangedListener = (OnDocumentChangedListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnDocumentChangedListener");
        }

        if (context instanceof OnPretraziKontakteClicked) {
            mKontaktiClicked = (OnPretraziKontakteClicked) context;
        } else {
            throw new RuntimeException(context + " must implement OnPretraziKontakteClicke");
        }

    }

    /**
     * Adds the items from the menu resource, then one item per status the current status may move
     * to.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_otpremnica_detalj, menu);
        prilagodiOpcijeUloziKorisnika(menu);
    }


    /**
     * Print and clear are handled first. Any other id is treated as a status item whose id minus
     * 101 is its index in listaStatusa, so id 103 selects the third status. Ids that do not map
     * land in the catch and fall through to super.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==R.id.action_printnaljep){
            pripremaPrintNaljepnica();
            return true;
        }
        if (item.getItemId() == R.id.izbrisi_kontrolu) {
            izbrisiKontrole();
            return true;
        }
        try {
            int nStatusID = item.getItemId();
            SpinnerItem noviStatus = listaStatusa.get(nStatusID - 101);
            SpinnerItem trenutniStatus;
            // The current status must be in listaStatusa; otherwise get() throws and no dialog
            // opens.
            Optional<SpinnerItem> or = listaStatusa.stream().filter(z -> z.id.split("-")[1].equals(statusOtpremnice)).findFirst();
            trenutniStatus = or.get();
            String ovlastenja = OtpremnicaAkcije.ovlastenjaPromjeneStatusa(requireContext(), trenutniStatus.id.split("-")[1], noviStatus.id.split("-")[1]);
            // Kept so a later contact pick can rebuild the same dialog through
            // postaviOdabraniKontakt.
            zadnjiTrenutniStatus=trenutniStatus;
            zadnjiNoviStatus=noviStatus;
            zadnjaOvlastenja=ovlastenja;
            new PromjenaStatusaDialog(requireContext(), true, null, trenutniStatus, noviStatus, ovlastenja, this, null, null).show();
        } catch (Exception e) {
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation before printing; only the button labelled Da, ispiši sends the
     * request.
     */
    private void pripremaPrintNaljepnica() {
        if(TextUtils.isEmpty(otpremnicaGuid)){
            funkcije.showSnackbar(requireContext(),binding.getRoot(),"Dokument još nije evidentiran u NETIS-u",false);
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
        alert.setTitle("Ispis naljepnica");
        alert.setMessage("Želite ispisati naljepnice? \n");
        alert.setPositiveButton("Ne", (dialog, which) -> dialog.dismiss());
        alert.setNegativeButton("Da, ispiši", (dialog, which) -> {
            IspisiOtpremnicaNaljepnica();
            dialog.dismiss();
        });
        alert.show();
    }

    /**
     * Sends the print request on a worker thread; the reply lands in rez, and message 12 routes it
     * to ProcitajRezultat.
     */
    private void IspisiOtpremnicaNaljepnica() {
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            funkcije.showSnackbar(requireContext(), binding.getRoot(), "Nema konekcije prema Internetu", false);
            return;
        }
        if(TextUtils.isEmpty(otpremnicaGuid)){
            funkcije.showSnackbar(requireContext(),binding.getRoot(),"Dokument još nije evidentiran u NETIS-u",false);
            return;
        }
        // Cleared so that a reply from an earlier request cannot be read as this one.
        rez = "";
        Runnable runnable = () -> {
            RequestServer requestServer = new RequestServer();
            rez = requestServer.posaljiZahtjev("#ISPISROBNOMREZNI", KreirajZahjevIspis());
            handler.sendEmptyMessage(12);
        };
        showLoader("Slanje naljepnice na ispis ...");
        Thread mThread = new Thread(runnable);
        mThread.start();
    }

    /**
     * Builds the JSON print request from the global user, device, company and unit values. The
     * document is identified by netis_kljuc under the filter key otpremnicaGuid, and any failure
     * returns an empty string.
     */
    private String KreirajZahjevIspis() {
        String rez = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("ISPISROBNOMREZNI");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setZahtjevFilter("otpremnicaGuid", String.valueOf(netis_kljuc));
            zahtjev.setZahtjevFilter("tipDokument", "31");
            rez = new Gson().toJson(zahtjev);
        } catch (Exception e) {

        }
        return rez;
    }


    /**
     * For each status code allowed next, adds a menu item whose id is the status rank plus 100, so
     * rank 3 gives id 103. This matches the minus-101 index in onOptionsItemSelected when ranks
     * run 1, 2, 3 in list order. Codes not in listaStatusa get no item.
     */
    private void prilagodiOpcijeUloziKorisnika(Menu menu) {
        for (String opcija : OtpremnicaAkcije.dozvoljeniNoviStatusi(requireContext(), statusOtpremnice)) {
            Optional<SpinnerItem> status = listaStatusa.stream().filter(z -> z.id.split("-")[1].equals(opcija)).findFirst();
            if (status.isPresent())  //za odabrane statuse stvaraj menu opciju
            {
                MenuItem meni = menu.add(Menu.NONE, (Integer.parseInt(status.get().aditional.split(";")[0]) + 100), 400, "Postavi " + status.get().name);
                // On tablets the item goes to the action bar when there is room; on phones it
                // always stays in the overflow menu.
                if (isTabletLayer)
                    meni.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                else
                    meni.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        }

    }

    /**
     * Reopens the status dialog with the saved status pair and permissions, now with the given
     * contact.
     */
    public void postaviOdabraniKontakt(Partner kontakt) {
        new PromjenaStatusaDialog(requireContext(), true, null, zadnjiTrenutniStatus, zadnjiNoviStatus, zadnjaOvlastenja, this, kontakt, null).show();
    }

    /**
     * Each resume refetches the items from the server when a key is known, so the list is rebuilt
     * from the latest reply.
     */
    @Override
    public void onResume() {
        super.onResume();
        funkcije.hideSoftKeyboard(requireActivity());
        // No local id means there is nothing to show, so the view is closed with key 0.
        if (TextUtils.isEmpty(otpremnicaGuid)) {
            finishFragment(0);
        }
        if (netis_kljuc > 0) {
            DohvatiStavkeSaServera(netis_kljuc);
        }
    }

    @Override
    public void onBackPressed() {
        if (isTabletLayer) {
            requireActivity().finish();
        } else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Pops this fragment only when there is more than one back stack entry, then asks the host,
     * which must be an OtpremniceHolder, to refresh its main list with the given key, the id and
     * the filter.
     */
    private void finishFragment(int netiskljuc) {
        hideLoader();
        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        ((OtpremniceHolder) requireActivity()).osvjeziMainFragmentTablet(netiskljuc, otpremnicaGuid, filterItem);
    }

    /**
     * Stores the new status and carrier data on the local record together with the current
     * packages as JSON, marks the record for upload and starts the sync in every case, even after
     * a failed update.
     */
    private void promijeniStatusOtpremnice(String status, String statusNamj, String datumUtovara, String sifVozac, String nazVozac, String regVozilo) {
        // A null or empty driver code is stored as 0.
        sifVozac = (sifVozac == null || sifVozac.equals(""))  ? "0" : sifVozac;
        // packages of the delivery note go along as JSON
        List<OtpremnicaPaketRow> paketi = new ArrayList<>();
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            final String SQL = "SELECT * FROM paketi_otpremnice WHERE otp_id=" + "'" + otpremnicaGuid + "'";
            Cursor c = db.VratiPodatkeRaw(SQL);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    int pak_otp_kljuc = c.getInt(c.getColumnIndexOrThrow("pak_otp_kljuc"));
                    String pak_otp_guid = c.getString(c.getColumnIndexOrThrow("pak_otp_guid"));
                    int pak_otp_rbr = c.getInt(c.getColumnIndexOrThrow("pak_otp_rbr"));
                    String pak_otp_broj_paket = c.getString(c.getColumnIndexOrThrow("pak_otp_broj_paket"));
                    double pak_otp_tezina_bruto = c.getDouble(c.getColumnIndexOrThrow("pak_otp_tezina_bruto"));
                    double pak_otp_tezina_neto = c.getDouble(c.getColumnIndexOrThrow("pak_otp_tezina_neto"));
                    double pak_otp_visina = c.getDouble(c.getColumnIndexOrThrow("pak_otp_visina"));
                    double pak_otp_sirina = c.getDouble(c.getColumnIndexOrThrow("pak_otp_sirina"));
                    double pak_otp_duzina = c.getDouble(c.getColumnIndexOrThrow("pak_otp_duzina"));
                    double pak_otp_dimen = c.getDouble(c.getColumnIndexOrThrow("pak_otp_dimen"));
                    String pak_otp_napomena = c.getString(c.getColumnIndexOrThrow("pak_otp_napomena"));
                    paketi.add(new OtpremnicaPaketRow(pak_otp_guid, pak_otp_kljuc, pak_otp_rbr, pak_otp_broj_paket, pak_otp_tezina_bruto, pak_otp_tezina_neto, pak_otp_visina, pak_otp_sirina, pak_otp_duzina, pak_otp_dimen, pak_otp_napomena));
                }
            }
            c.close();
        }catch (Exception e){
            // A failed package read is only logged; the JSON below then covers the packages read
            // so far, which Gson writes as [] when there are none.
            Log.e("SQL:PAKETI OTPREMNICE",e.toString());
        }
        String paketi_json = new Gson().toJson(paketi);
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            // status_dokumenta is set to 2 and preneseno_na_server to 0 together with the new
            // values; each text value goes through sqlText, so quotes in names do not break the
            // statement.
            final String SQL = "UPDATE wm_dokumenti " +
                    "SET status_dokumenta=2," +
                    "preneseno_na_server=0," +
                    "status_netis=" + "'" + sqlText(status) + "'," + "status_netis_namjenjeno=" + "'" + sqlText(statusNamj) + "'," +
                    "prijevoznik_datum_utovara=" + "'" + sqlText(datumUtovara) + "'," +
                    "prijevoznik_vozac=" + "'" + sqlText(sifVozac) + "'," +
                    "prijevoznik_vozac_naziv=" + "'" + sqlText(nazVozac) + "'," +
                    "prijevoznik_vozilo_reg_ozn=" + "'" + sqlText(regVozilo) + "'," +
                    "paketi_json=" + "'" + sqlText(paketi_json) + "'," +
                    "korisnik=" + "'" + funkcije.pubKorisnik + "'" +
                    " WHERE id=" + "'" + otpremnicaGuid + "'" + " ";
            db.IzvrsiUpitNoRet(SQL);

        } catch (Exception e) {
            funkcije.showSnackbar(requireContext(),binding.getRoot(),e.toString(),false);
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // Placed in finally so the sync service starts whether or not the update succeeded;
            // its reply arrives in onReceiveResult.
            startSyncOtpremnice();
        }
    }

    /**
     * Starts SyncIntentService with the document action and a Messenger around a
     * SyncMessageHandler that calls onReceiveResult on this fragment.
     */
    private void startSyncOtpremnice() {
        Intent intent = new Intent(requireContext(), SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(handler);
        intent.putExtra("handler", messenger);
        intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
        requireActivity().startService(intent);
    }

    private void startSyncStavke() {
        Intent intent = new Intent(requireContext(), SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(handler);
        intent.putExtra("handler", messenger);
        intent.setAction("hr.talronor.warehouse.action.STAVKESYNC");
        requireActivity().startService(intent);
    }

    /**
     * Loads the document record and fills the header, and also sets statusOtpremnice and
     * lokacijaPripremeSifra, which later steps depend on. The date is cleared first, so a missing
     * record leaves it blank while the other fields keep their old text.
     */
    @SuppressLint("SetTextI18n")
    private void ucitajOtpremnicu() {
        binding.idOtpremnicaDatum.setText("");
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            final String SQL = "SELECT * FROM wm_dokumenti WHERE id=" + "'" + otpremnicaGuid + "'";
            Cursor c = db.VratiPodatkeRaw(SQL);
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                String dokDok = c.getString(c.getColumnIndexOrThrow("dokument_netis"));
                String DatumDok = c.getString(c.getColumnIndexOrThrow("datum_dokumenta"));
                String partnerNaziv = c.getString(c.getColumnIndexOrThrow("partner_naziv"));
                String partnerAdresa = c.getString(c.getColumnIndexOrThrow("partner_adresa"));
                lokacijaPripremeSifra = c.getString(c.getColumnIndexOrThrow("lokacija_pripreme"));
                String lokacijaPripremeNaziv = c.getString(c.getColumnIndexOrThrow("lokacija_pripreme_naziv"));
                statusOtpremnice = c.getString(c.getColumnIndexOrThrow("status_netis"));
                Double ukupanIznos = c.getDouble(c.getColumnIndexOrThrow("ukupan_iznos"));

                // The status label changes only when the code matches a known status.
                Optional<SpinnerItem> or = listaStatusa.stream().filter(z -> z.id.split("-")[1].equals(statusOtpremnice)).findFirst();
                or.ifPresent(spinnerItem -> binding.txtOtpremnicaStatus.setText(spinnerItem.name));

                binding.idOtpremnicaText.setText(dokDok);
                binding.txtKupac.setText(partnerNaziv);
                binding.txtKupacAdresa.setText(partnerAdresa);
                binding.idOtpremnicaDatum.setText(DatumDok);
                // A global setting hides the total; otherwise it is shown with two decimals in the
                // default locale, so 1234.5 becomes 1234.50 or 1234,50.
                if (funkcije.pubPostavke.isBezIznosaRobno()) {
                    binding.textOtpremnicaIznos.setVisibility(View.GONE);
                } else {
                    binding.textOtpremnicaIznos.setVisibility(View.VISIBLE);
                    binding.textOtpremnicaIznos.setText("Ukupno iznosV: " + String.format("%.2f", ukupanIznos) + " € ");
                }
                binding.txtLokacijaPripreme.setText(lokacijaPripremeNaziv);
                c.close();
            }
        } catch (Exception e) {
            Log.e("ERR-DETALJ", e.toString());
            Toast.makeText(requireContext(), "ERROR: " + e, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Starts the item fetch on a worker thread; the reply goes into rez, and the empty message 0
     * makes the handler inspect its text.
     */
    private void DohvatiStavkeSaServera(int id) {
        trazimstavke = true;
        rez = "";
        Runnable runnable = () -> {
            RequestServer rs = new RequestServer();
            String cmd = "#OTPRST";
            String zahtjev = IzradiZahjev();
            rez = rs.posaljiZahtjev(cmd, zahtjev);
            handler.sendEmptyMessage(0);
        };
        showLoader("Učitavanje stavaka sa servera ...");
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Builds the item request. Company and unit come from the filter and fall back to the global
     * values when the filter holds 0, so filter company 0 with global 3 sends 3. Any failure, such
     * as a missing filter, returns an empty string.
     */
    private String IzradiZahjev() {
        String rezultat = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("#OTPRST");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            int podnecje = filterItem.getPoduzece() == 0 ? funkcije.pubPoduzece : filterItem.getPoduzece();
            zahtjev.setPoduzece(podnecje);
            int orgjed = filterItem.getOJedinica() == 0 ? funkcije.pubOJ : filterItem.getOJedinica();
            zahtjev.setOrgJedinica(orgjed);
            String kljuc = String.valueOf(netis_kljuc);
            zahtjev.setZahtjevFilter("otpremnicaKljuc", kljuc);
            // Passes the filter's warehouses as extra request data.
            zahtjev.setZahtjevPopuniExtra("", 0, filterItem.getSkladista(), "");
            rezultat = new Gson().toJson(zahtjev);
        } catch (Exception e) {
        }
        return rezultat;
    }

    /**
     * Turns the server JSON into item rows, merges it with the local rows in wm_dokumenti_stavke,
     * then shows the list and starts the item sync.
     */
    private void UcitajStavkeOtpremniceSaServera() {
        stavke = new ArrayList<>();
        // Only text starting with [ or { is parsed; anything else shows the no-items message.
        if (rez != "" && (rez.startsWith("[") || rez.startsWith("{"))) {
            DatabaseHelper db = new DatabaseHelper(requireContext());
            ArrayList<String> listaUpita = new ArrayList<>();

            // One timestamp is taken for the whole batch, so every row inserted in this pass gets
            // the same datum.
            Date cal = new Date();
            String DatumSlanja = dateFormat.format(cal);

            try {
                NetisDokumentPrijenos rezStavke = new Gson().fromJson(rez, NetisDokumentPrijenos.class);
                // uspjesno 1 carries items, -1 carries an error text, and any other value means no
                // items.
                if (rezStavke.getUspjesno() == 1) {
                    for (NetisDokumentStavka jedna : rezStavke.getNetisStavke()) {
                        // kontrolaQ starts as the server quantity and keeps it for items with no
                        // local row; kontrolaV starts at 0.
                        double kontrolaQ = jedna.getKolicina(), kontrolaV = 0.0;
                        try {
                            final String SQL = "SELECT kolicina AS kolicina_priprema,kontrola AS kontrola FROM wm_dokumenti_stavke WHERE dokument_id = '" + otpremnicaGuid + "' AND netis_kljuc =" + jedna.getKljuc() + " AND netis_stavka =" + jedna.getStavka();
                            Cursor c = db.VratiPodatkeRaw(SQL);
                            // No local row yet: an insert is queued with a new UUID, the server
                            // quantity, check count 0 and transfer flag 0.
                            if (c.getCount() <= 0) {
                                Log.e("DATUM", "Upisan datum " + DatumSlanja + " za artikl " + jedna.getArtikl());
                                String upit = "INSERT INTO wm_dokumenti_stavke(id,datum,artikl,kolicina,kontrola,dat_uno,netis_kljuc,netis_stavka,dokument_id,preneseno,korisnik,skladiste,ulaz_izlaz) " + "VALUES ('" + UUID.randomUUID().toString() + "','" + DatumSlanja + "'," + jedna.getArtikl() + "," + jedna.getKolicina() + "," + "0" + "," + "'" + sqlText(jedna.getDatDok()) + "'" + "," + jedna.getKljuc() + "," + jedna.getStavka() + ",'" + otpremnicaGuid + "'," + "0" + ",'" + funkcije.pubKorisnik + "'," + jedna.getSkladiste() + ",'1'" + ")";
                                listaUpita.add(upit);
                                c.close();
                            } else {
                                // An existing row keeps its local quantity and check count. If the
                                // local quantity exceeds the server one, an update lowers it:
                                // local 7 and server 5 queue an update to 5, while local 3 and
                                // server 5 queue nothing.
                                c.moveToFirst();
                                kontrolaQ = c.getDouble(c.getColumnIndexOrThrow("kolicina_priprema"));
                                kontrolaV = c.getDouble(c.getColumnIndexOrThrow("kontrola"));
                                if (kontrolaQ > jedna.getKolicina()) {
                                    String upit = "UPDATE wm_dokumenti_stavke SET kolicina=" + jedna.getKolicina() + " WHERE " + "dokument_id" + " = '" + otpremnicaGuid + "' AND " + "netis_kljuc" + "=" + jedna.getKljuc() + " AND " + "netis_stavka" + " =" + jedna.getStavka();
                                    listaUpita.add(upit);
                                }
                                c.close();
                            }
                        } catch (Exception e) {
                            Log.e("ERR-DETALJ", e.toString());
                            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show();
                        } finally {

                            // Added in finally, so the row appears even if its local lookup
                            // failed; the prepared quantity shown is the smaller of the local and
                            // server quantities.
                            stavke.add(new OtpremnicaStavkaRow(jedna.getKljuc(), jedna.getStavka(), jedna.getArtiklSifra(), jedna.getNazivArtikla(), jedna.getKolicina(), jedna.getKolicinaNaSkladistu(), (kontrolaQ > jedna.getKolicina() ? jedna.getKolicina() : kontrolaQ), jedna.getIznos(), jedna.getLokacija(), kontrolaV, jedna.getEanCode(), jedna.getWebCode()));
                        }
                    }
                    // All queued inserts and updates run together in one transaction after the
                    // loop, and the rows are shown even if it fails.
                    if (listaUpita.size() > 0) {
                        if (!db.IzvrsiTransaction(listaUpita)) {
                            funkcije.showSnackbar(requireContext(), binding.getRoot(), "Greška kod zapisa  stavaka sa servera!", false);
                        }
                    }

                } else if (rezStavke.getUspjesno() == -1) {
                    funkcije.showSnackbar(requireContext(), binding.getRoot(), "PROBLEM: " + rezStavke.getGreska(), false);

                } else {
                    funkcije.showSnackbar(requireContext(), binding.getRoot(), "Nema stavaka otpremnice", false);
                }
            } catch (Exception e) {
                funkcije.showSnackbar(requireContext(), binding.getRoot(), e.toString(), false);
            } finally {
                // Always builds the adapter from the rows gathered so far, so a failure part way
                // shows a partial list; also closes the database opened above.
                adapter = new OtpremniceStakveArrayAdapter(requireContext(), R.layout.otpremnica_stavka_row, stavke, true, bojaOtpremnice);
                binding.listOtpremnicaStavke.setAdapter(adapter);
                db.close();
            }

        } else {
            funkcije.showSnackbar(requireContext(), binding.getRoot(), "Nema stavaka otpremnice", false);
        }
        trazimstavke = false;
        // The item sync is started after every parse attempt, whatever its outcome.
        startStavkeSync();
    }

    /**
     * Starts SyncIntentService with the item action and reports back to onReceiveResult.
     */
    private void startStavkeSync() {
        Intent intent = new Intent(requireContext(), SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(handler);
        intent.putExtra("handler", messenger);
        intent.setAction("hr.talronor.warehouse.action.STAVKESYNC");
        requireActivity().startService(intent);
    }


    /**
     * Forwards an item choice to the host, adding this document's local id.
     */
    public void onStavkaSelected(int id, String sifArkitla, String nazivArtikla, Double iznosMaloProd, Double iznosVelBPP, Double kolicinaOtp, Double stanje, Double kolicinaZaUnos, String skladiste, int otpremnica_netisKljuc, String webcode) {
        if (mListener != null) {
            mListener.onStavkaSelected(id, sifArkitla, nazivArtikla, iznosMaloProd, iznosVelBPP, kolicinaOtp, stanje, kolicinaZaUnos, skladiste, otpremnica_netisKljuc, otpremnicaGuid, webcode);
        }
    }


    /**
     * Receives the sync service reply, where arg1 5 means success. When the fragment is visible it
     * shows the text and closes the view, passing netis_kljuc on success and 0 on failure;
     * otherwise the reply is ignored.
     */
    @Override
    public void onReceiveResult(Message message) {
        boolean sucess = message.arg1 == 5;
        if (isVisible() && getActivity() != null) {
            funkcije.showSnackbar(requireContext(), binding.getRoot(), message.obj.toString(), sucess);
            if (!sucess) {
                finishFragment(0);
            } else {
                finishFragment(netis_kljuc);
            }
        }
    }

    /**
     * Only the package number is required; weights, sizes and the note may stay empty.
     */
    private boolean validirajPodatkePaketa(View dialogLayout) {

        String broj_paketa = ((EditText) dialogLayout.findViewById(R.id.broj_paket_et)).getText().toString();

        if (broj_paketa.isEmpty()) {
            funkcije.showToast("Unesite broj paketa",requireContext());
            return false;
        }
        return true;
    }

    /**
     * Saves the dialog fields as a new package row with the next sequence number; sizes and
     * weights are stored as the entered text.
     */
    private void zapisiPaketOtpremnice(View dialogLayout) {
        String broj_paketa = ((EditText) dialogLayout.findViewById(R.id.broj_paket_et)).getText().toString();
        String tezina_paket = ((EditText) dialogLayout.findViewById(R.id.tezina_paket_neto_et)).getText().toString();
        String tezina_bruto = ((EditText) dialogLayout.findViewById(R.id.tezina_paket_bruto_et)).getText().toString();
        String visina = ((EditText) dialogLayout.findViewById(R.id.visina_paket_et)).getText().toString();
        String sirina = ((EditText) dialogLayout.findViewById(R.id.sirina_paket_et)).getText().toString();
        String duzina = ((EditText) dialogLayout.findViewById(R.id.duzina_paket_et)).getText().toString();
        String volumen = ((EditText) dialogLayout.findViewById(R.id.volumen_paket_et)).getText().toString();
        String napomena = ((EditText) dialogLayout.findViewById(R.id.napomena_paket_et)).getText().toString();
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            // IFNULL gives the first package of a document number 1, and each later one the
            // highest number plus one, so packages 1 and 2 lead to 3.
            final String SQL = "SELECT IFNULL(MAX(pak_otp_rbr)+1,1) as new_rbr FROM paketi_otpremnice WHERE otp_id=" + "'" + otpremnicaGuid + "'";
            Log.e("SQL ", SQL);
            Cursor c = db.VratiPodatkeRaw(SQL);
            String rbr;
            if (c.getCount() > 0) {
                c.moveToFirst();
                rbr = c.getString(c.getColumnIndexOrThrow("new_rbr"));
                Log.e("SQL","REZ:"+c.getString(c.getColumnIndexOrThrow("new_rbr")));
            } else {
                rbr = "1";
            }
            c.close();
            // A return value of -1 from ZapisiPodatke is turned into an exception, so the error
            // toast shows instead of the success one.
            if (db.ZapisiPodatke("paketi_otpremnice", new String[]{"pak_otp_guid",
                    "otp_id", "pak_otp_rbr",
                    "pak_otp_tezina_bruto", "pak_otp_tezina_neto",
                    "pak_otp_visina", "pak_otp_sirina",
                    "pak_otp_duzina", "pak_otp_dimen",
                    "pak_otp_broj_paket", "pak_otp_napomena"}
                    , new String[]{UUID.randomUUID().toString(), otpremnicaGuid,
                            rbr, tezina_bruto, tezina_paket, visina,
                            sirina, duzina, volumen, broj_paketa, napomena}) == -1)
                throw new IllegalStateException("Greška kod zapisa paketa.");
            funkcije.showToast("Paket zapisan!",requireContext());
        }catch (Exception e){
            Log.e("SQL",e.toString());
            funkcije.showToast("Greška kod zapisa paketa",requireContext());
        }
    }

    /**
     * Deletes the package only if a row with its key exists for this document, then reloads the
     * list and the count.
     */
    @Override
    public void onObrisiPaketClicked(OtpremnicaPaketRow pak) {
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            final String SQL = "SELECT * FROM paketi_otpremnice WHERE otp_id=" + "'" + otpremnicaGuid + "' AND "+"pak_otp_kljuc="+pak.getKljuc();
            Cursor c = db.VratiPodatkeRaw(SQL);
            if (c.getCount()!=0) {
                db.DeletePodatke("paketi_otpremnice", "pak_otp_kljuc=? AND otp_id=?", new String[]{String.valueOf(pak.getKljuc()), otpremnicaGuid});
            }
            c.close();
            ucitajPaketeOtpremnice();
        }catch (Exception e){
            funkcije.showToast(e.toString(),requireContext());
        }
    }


    /**
     * Reads the print reply: any messages produce a success toast and any errors produce a
     * snackbar. Both lists are appended to the same text, so message A and error B give PROBLEM:
     * AB.
     */
    private void ProcitajRezultat() {
        try {
            String poruka = "";
            RezultatJson r = new Gson().fromJson(rez, RezultatJson.class);
            List<String> listaPoruka = r.getPoruke();
            if (listaPoruka != null && r.getPoruke().size() > 0) {
                for (String poru : r.getPoruke()) {
                    poruka += poru;
                }
                funkcije.showToast("Otpremnica poslana na ispis",requireContext());
            }
            if (r.getGreske() != null && r.getGreske().size() > 0) {
                for (String gr : r.getGreske()) {
                    poruka += gr;
                }
                funkcije.showSnackbar(requireContext(),binding.getRoot(),"PROBLEM: "+poruka,false);
            }
        } catch (Exception e) {
            funkcije.showSnackbar(requireContext(),binding.getRoot(),"PROBLEM: "+e.getMessage(),false);
        }
    }

    /**
     * Matches the barcode against the article code and EAN of each item and adds one check to one
     * matching row; nothing happens when the text is empty or the items are not loaded yet.
     */
    private void provjeriBarkod(String barkod) {
        if(barkod.isEmpty() || stavke == null)
            return;
        boolean upisano=false;
        List<OtpremnicaStavkaRow> or=new ArrayList<>();
        for(OtpremnicaStavkaRow s:stavke){
            if(s.getSifArtikl().equals(barkod) || s.getEanCode().equals(barkod)){
                or.add(s);
            }
        }

        if(!or.isEmpty()) {
            // first pass only takes rows not yet fully checked, the second takes any row
            boolean primarni=true;
            // Ends after at most two passes, because the match list is non-empty and the second
            // pass accepts any row. Example: for rows with quantities 2 and 3 and checks 2 and 1,
            // the first pass skips the full first row and counts the second.
            while(!upisano) {
                for (OtpremnicaStavkaRow stavka : or) {
                    if (stavka.getKontrola() < stavka.getKolicina() || !primarni) {
                        // The row is looked up again in stavke by key and item number, and the
                        // adapter is refilled so the list shows the new count.
                        OtpremnicaStavkaRow stavkaFinal = stavke.stream().filter(p -> Objects.equals(p.getKljuc(), stavka.getKljuc()) && Objects.equals(p.getStavka(), stavka.getStavka())).findFirst().get();
                        stavkaFinal.addKontrola();
                        // Runs after the in-memory count has changed, so the comparison inside
                        // sees the new value.
                        updateStavkaKontrola(stavka);
                        adapter.refill(stavke);
                        upisano=true;
                        break;
                    }
                }
                primarni=false;
            }
        }
        if(upisano)
        {
            // Clearing the field readies it for the next scan; a barcode with no match stays in
            // the field.
            binding.barkodET.setText("");
        }
    }

    /**
     * Sets every check count back to zero, both in memory and for all item rows of the document in
     * the database.
     */
    private void izbrisiKontrole() {
        for (OtpremnicaStavkaRow stavka : stavke) {
            stavka.setKontrola(0.0);
        }
        postaviStavkaKontroleNula();
        adapter.refill(stavke);
    }


    /**
     * Adds one to the stored check count. When the row's in-memory check equals its prepared
     * quantity, the row is stamped with the current time, marked for transfer and the item sync
     * starts; otherwise datum is cleared.
     */
    private void updateStavkaKontrola(OtpremnicaStavkaRow otpremnicaStavkaRow) {
        Date cal = new Date();
        boolean posaljiServer = false;
        String datStavke = ", datum=''";
        if (Objects.equals(otpremnicaStavkaRow.getKontrola(), otpremnicaStavkaRow.getKolicinaPriprema())) {
            posaljiServer = true;
            datStavke = ", datum='" + dateFormat.format(cal) + "'" + ",preneseno=0";
        }
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            final String SQL = "UPDATE wm_dokumenti_stavke SET kontrola=kontrola+1 " + datStavke + " WHERE dokument_id= '" + otpremnicaGuid + "'" + " AND netis_kljuc=" + otpremnicaStavkaRow.getKljuc() + " AND netis_stavka=" + otpremnicaStavkaRow.getStavka();
            db.IzvrsiUpitNoRet(SQL);
        } catch (Exception ignored) {
        }
        if (posaljiServer) {
            startStavkeSync();
        }
    }

    private void postaviStavkaKontroleNula() {

        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            final String SQL = "UPDATE wm_dokumenti_stavke SET kontrola=0  WHERE dokument_id= '" + otpremnicaGuid + "'";
            db.IzvrsiUpitNoRet(SQL);
        } catch (Exception ignored) {
        }
    }


    /**
     * Receives the values confirmed in the status dialog. When the global check setting is on and
     * the current rank is above 2, each item's check must equal its prepared quantity, or an error
     * dialog blocks the change. Example: rank 3 and one item prepared 4 but checked 3 blocks it.
     * With no items, the check counts as done.
     */
    @Override
    public void onPotvrdiDialogClicked(String noviStatus, String noviStatusNamj, String datumU, String sifVozac, String nazivVozac, String voziloReg) {
        boolean obaviViseKontrola = true;

        for(OtpremnicaStavkaRow st:stavke){
            if(!Objects.equals(st.getKolicinaPriprema(), st.getKontrola())){
                obaviViseKontrola=false;
            }
        }


        if(funkcije.pubPostavke.isKoristiKontroluOtpremnice() && !obaviViseKontrola && rbrStatus>2){
            new AlertDialog.Builder(requireContext())
                    .setTitle("Greška")
                    .setMessage("Niste dovršili kontrolu otpremnice, ne možete promijeniti status otpremnice")
                    .setPositiveButton("UREDU",null)
                    .show();
        }else {
            promijeniStatusOtpremnice(noviStatus, noviStatusNamj, datumU, sifVozac, nazivVozac, voziloReg);
        }
    }


    /**
     * Handles only the zxing request code. A scan with no contents leaves the field unchanged,
     * while a code is written into the barcode field, whose watcher then runs the check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result == null) {
                return;
            }
            String barkod=result.getContents();
            if (barkod != null) {
                binding.barkodET.setText(barkod);
            }
        }
    }

    /**
     * Drops pending handler messages so none is handled after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Host callback that opens an item with the row's values plus the document key and id.
     */
    public interface OnStavkaSelectedListener {
        void onStavkaSelected(int id, String sifArkitla, String nazivArtikla, Double iznosMaloProd, Double iznosVelBPP, Double kolicinaOtp, Double stanje, Double kolicinaZaUnos, String skladiste, int otpremnica_netisKljuc, String otpremnica_guid, String webCode);
    }

    /**
     * Passes the status dialog's contact search request on to the host.
     */
    @Override
    public void onPretraziKontakteDialogClicked() {
        mKontaktiClicked.onPretraziKontakteClicked();
    }

    /**
     * Host callback for starting a contact search.
     */
    public interface OnPretraziKontakteClicked {
        void onPretraziKontakteClicked();
    }

    /**
     * Forwards a document change to the host when a listener is set.
     */
    public void onDocumentChanged(String guid) {
        if (mDChangedListener != null) {
            mDChangedListener.onDocumentChanged(guid);
        }
    }

    /**
     * Host callback that receives the id of a changed document.
     */
    public interface OnDocumentChangedListener {
        void onDocumentChanged(String dokument_guid);
    }


}
