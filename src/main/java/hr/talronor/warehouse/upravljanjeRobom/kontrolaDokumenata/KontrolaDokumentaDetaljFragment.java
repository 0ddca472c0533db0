/*
 * Shows one document, or a group of documents, so that goods can be checked against their line
 * items. The header comes from the local wm_dokumenti table. The line items are requested from the
 * server on a worker thread each time the screen resumes, then merged with control counts kept in
 * wm_dokumenti_stavke. A scanned or typed barcode adds one to the control count of a matching
 * item, and a dialog per item marks it correct, defective or reset; each change writes to SQLite
 * first, then updates the in-memory list and re-sorts it so the last controlled item comes first.
 * When every item is fully controlled, a menu action writes the final status and starts the sync
 * service, whose reply closes the screen; for filterIzvor 15, packages in paketi_otpremnice are
 * also listed, added, deleted and sent as JSON.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata;

import static java.util.Comparator.comparing;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;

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
import hr.talronor.warehouse.databinding.DialogOtpremnicaPaketBinding;
import hr.talronor.warehouse.databinding.FragmentKontrolaDokumentDetaljBinding;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.NetisDokumentStavka;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.upravljanjeRobom.otpremnice.OtpremnicaPaketRow;
import hr.talronor.warehouse.upravljanjeRobom.otpremnice.PaketiOtpremniceArrayAdapter;
import hr.talronor.warehouse.utils.DateFormatHelper;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The fragment passes itself as the listener in two places. Sync service results arrive through
 * onReceiveResult, and package-delete clicks from the package adapter arrive through
 * onObrisiPaketClicked.
 */
public class KontrolaDokumentaDetaljFragment extends BaseFragment implements SyncMessageHandler.AppReceiver, PaketiOtpremniceArrayAdapter.OnZapisiPaketeClicked {

    /**
     * Argument keys for the Bundle built in newInstance and read back in onCreate; both sides must
     * use the same constants.
     */
    private static final String DOK_GUID = "racunGuid";
    private static final String DOK_GUIDEVI = "racunGuidevi";

    private static final String DOK_KLJUC = "racunNetisKljuc";
    private static final String DOK_KLJUCEVI = "racunNetisKljucevi";

    private static final String FILTER_ITEM = "filter_item";
    private static final String FILTER_IZVOR = "filter_izvor";

    private static final String GRUPNI_DOKUMENT = "grupni_dokument";

    /**
     * In group mode these document ids are index-aligned with netisKljucevi: position i in one
     * list belongs to position i in the other. ucitajStavkeRacunaSaServera relies on that to give
     * each server item its local document id.
     */
    private ArrayList<String> racunGuidevi;

    /**
     * Every change is followed by refill, because stavke is replaced by a newly sorted list rather
     * than edited in place.
     */
    private DokumentStavkaArrayAdapter adapter;
    /**
     * Holds the packages loaded by ucitajPaketeRacuna. The same instance feeds the package
     * overview dialog and is serialized into paketi_json when the status is sent.
     */
    PaketiOtpremniceArrayAdapter adapterPaketi;
    /**
     * When true, racunGuid is pasted inside an SQL IN (...) clause, so it must already hold the
     * whole list of quoted ids. When false, it is a single id compared with '='.
     */
    private boolean grupniDokument;

    private FragmentKontrolaDokumentDetaljBinding binding;

    private boolean isTabletLayer;
    /**
     * Rebuilt from each server reply and re-sorted after each control change; the list object is
     * replaced, not modified.
     */
    private List<DokumentStavkaRow> stavke = new ArrayList<>();
    private String racunGuid = "";
    /**
     * The worker thread writes the raw server reply here and the handler reads it on the main
     * thread. "#" means no connection, a leading '[' or '{' means JSON items, and a leading "#OK"
     * means success.
     */
    private String rez = "";
    /**
     * Statuses from the code list, sorted by the number before the first ';' of their extra field.
     * The status writes on control changes use the first entry, and posaljiKontrolu sends the last
     * one.
     */
    private List<SpinnerItem> listaStatusa;

    /**
     * Set while a server request runs; it is cleared in the handler's non-JSON branches and at the
     * end of ucitajStavkeRacunaSaServera.
     */
    boolean trazimstavke = false;
    /**
     * Server key of a single document. onResume requests items only when this is positive or
     * netisKljucevi is non-empty.
     */
    int netisKljuc = 0;
    ArrayList<Integer> netisKljucevi = new ArrayList<>();

    private Handler handler;

    /**
     * status_netis from the single document's header. posaljiKontrolu compares it with the final
     * status to refuse a repeated send; in group mode it stays empty.
     */
    private String statusRacuna = "";

    /**
     * The value 15 turns on the package button, the package count, the package loading and the
     * paketi_json field in the status update.
     */
    private int filterIzvor = 0;

    FilterItem filterItem;

    /**
     * Everything goes into the Bundle, so a fragment recreated by the system reads the same values
     * in onCreate. The caller fills the single or group fields to match imeGrupniDokument.
     */
    public static KontrolaDokumentaDetaljFragment newInstance(String dokumentGuid,ArrayList<String> dokumentiGuidevi, int dokumentKljuc, ArrayList<Integer> dokumentKljucevi,FilterItem filterItem,Boolean imeGrupniDokument, int filterIzvor) {
        KontrolaDokumentaDetaljFragment fragment = new KontrolaDokumentaDetaljFragment();
        Bundle args = new Bundle();
        args.putString(DOK_GUID, dokumentGuid);
        args.putStringArrayList(DOK_GUIDEVI, dokumentiGuidevi);
        args.putInt(DOK_KLJUC, dokumentKljuc);
        // FilterItem is stored as a Serializable and cast back in onCreate; IzradiZahjev reads
        // company and unit from it.
        args.putSerializable(FILTER_ITEM, filterItem);
        args.putIntegerArrayList(DOK_KLJUCEVI, dokumentKljucevi);
        args.putBoolean(GRUPNI_DOKUMENT, imeGrupniDokument);
        args.putInt(FILTER_IZVOR, filterIzvor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults remain: racunGuid is empty, which makes onResume call
        // FinishFragment, and netisKljucevi is an empty list, so no request is made on that basis.
        if (getArguments() != null) {
            racunGuid = getArguments().getString(DOK_GUID);
            racunGuidevi = getArguments().getStringArrayList(DOK_GUIDEVI);
            netisKljuc = getArguments().getInt(DOK_KLJUC);
            netisKljucevi = getArguments().getIntegerArrayList(DOK_KLJUCEVI);
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
            grupniDokument = getArguments().getBoolean(GRUPNI_DOKUMENT);
            filterIzvor = getArguments().getInt(FILTER_IZVOR);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentKontrolaDokumentDetaljBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Always allow fragment to handle options menu callbacks which would pass to containing Activity
        setHasOptionsMenu(true);
        // check if target layer has two-pane enabled
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);


        // The handler runs on the main looper, so the worker thread's reply is handled where views
        // may be touched. Each instance has its own, replaced on each onViewCreated.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                // The loader shown by dohvatiStavkeSaServera is hidden before any other check, so
                // it closes even when the view is already gone.
                hideLoader();

                // A reply can arrive after the fragment has left its activity; requireContext
                // would throw in that case.
                if (getContext() == null)
                    return;

                // Only a positive what shows rez as a toast. dohvatiStavkeSaServera always sends
                // 0, so its replies go to the branch below.
                if (msg != null && msg.what > 0) {
                    Toast.makeText(requireContext(), rez, Toast.LENGTH_SHORT).show();
                } else {

                    // The connection-failure marker ends the request without touching the item
                    // list.
                    if (Objects.equals(rez, "#")) {
                        Toast.makeText(requireContext(), "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                        trazimstavke = false;
                        return;
                    }

                    // A JSON array or object is parsed and merged into the items;
                    // ucitajStavkeRacunaSaServera clears trazimstavke itself.
                    if (rez.startsWith("[") || rez.startsWith("{")) {
                        ucitajStavkeRacunaSaServera();

                    } else if (rez.startsWith("#OK")) {
                        Toast.makeText(requireContext(), "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                        trazimstavke = false;
                    } else {
                        funkcije.showSnackbar(requireContext(), binding.getRoot(), "Greška kod pokušaja slanja podataka! " + rez, false);
                        trazimstavke = false;
                    }

                }

            }
        };

        // Tapping a row opens the per-item control dialog. The callback has a return value, so the
        // lambda returns null after opening the dialog.
        adapter = new DokumentStavkaArrayAdapter(requireContext(), stavke, row -> {
            pokaziDialogKontrole(row);
            return null;
        });
        binding.listRacunStavke.setAdapter(adapter);
        binding.listRacunStavke.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        // Starts empty; ucitajPaketeRacuna fills it only for filterIzvor 15.
        adapterPaketi = new PaketiOtpremniceArrayAdapter(requireContext(),true,R.layout.otpremnica_paket_row,new ArrayList<>(), this);

        // Order of setup: listeners, header from SQLite, status list, packages. Items are loaded
        // later, in onResume. postaviSifarnikStatusa may leave the screen when no statuses exist.
        setListeners();
        ucitajRacun();
        postaviSifarnikStatusa();
        pokaziPaketeRacuna();
    }

    private void postaviSifarnikStatusa() {
        // setContext is called only when the shared code map is empty, so a map filled earlier is
        // reused.
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
            OstaleSifreContent.setContext(requireContext());
        }

        listaStatusa = new ArrayList<>();
        for (OstaloSifraItem ostaloSifraItem : OstaleSifreContent.OSTALESIFRE.values()) {
            // An entry of indicator 21 is kept only when its code splits on '-' into exactly two
            // parts and the first part is "V", for example "V-3". posaljiKontrolu later sends the
            // part after the '-'.
            if (ostaloSifraItem.getInd() == 21) {

                if (ostaloSifraItem.getSifra().split("-").length != 2) {
                    continue;
                }
                if (!ostaloSifraItem.getSifra().split("-")[0].equals("V")) {
                    continue;
                }

                String sifraK = ostaloSifraItem.getSifra();
                String nazivK =ostaloSifraItem.getNaziv();

                listaStatusa.add(new SpinnerItem(String.valueOf(sifraK), nazivK,ostaloSifraItem.getDodatno()));
            }
        }

        // With no statuses there is nothing to send or write, so the screen is left.
        // posaljiKontrolu and azurirajStatusDokumentaKontrolirano both index into this list.
        if (listaStatusa.isEmpty()) {
            funkcije.showToast("Nije preuzet šifarnik statusa (ostali sifarnici)", requireContext());
            requireActivity().onBackPressed();
        }

        //sortiraj prema prvom dijelu dodatnog polja
        listaStatusa.sort(Comparator.comparingInt(statusRacuna -> Integer.parseInt(statusRacuna.aditional.split(";")[0])));

    }

    /**
     * The sort above compares integers, not strings, so extra fields "2;x" and "10;y" put the "2"
     * status first.
     */
    private void pokaziPaketeRacuna() {
        //ako se radi o otpremnici robe prikazi PAKETE
        if (filterIzvor == 15) {

            binding.btnPaketi.setVisibility(View.VISIBLE);
            binding.txtBrPaketa.setVisibility(View.VISIBLE);
            ucitajPaketeRacuna();
        }
    }

    private void ucitajPaketeRacuna() {
        // Reads every package row of this document into OtpremnicaPaketRow objects, then sets the
        // count label and replaces the adapter contents. On failure the previous adapter contents
        // stay and a toast is shown.
        List<OtpremnicaPaketRow> paketi = new ArrayList<>();
        // try-with-resources closes the helper on both the success and the exception path.
        try (DatabaseHelper db = new DatabaseHelper(requireContext())){

            Cursor c = db.VratiPodatkeRaw("SELECT * FROM paketi_otpremnice WHERE otp_id='" + racunGuid + "'");
            if (c.getCount() > 0) {
                while (c.moveToNext()) {

                    int kljuc = c.getInt(c.getColumnIndexOrThrow("pak_otp_kljuc"));
                    String guid = c.getString(c.getColumnIndexOrThrow("pak_otp_guid"));
                    int rbr = c.getInt(c.getColumnIndexOrThrow("pak_otp_rbr"));
                    String brPaket = c.getString(c.getColumnIndexOrThrow("pak_otp_broj_paket"));
                    double tBruto = c.getDouble(c.getColumnIndexOrThrow("pak_otp_tezina_bruto"));
                    double tNeto = c.getDouble(c.getColumnIndexOrThrow("pak_otp_tezina_neto"));
                    double visina = c.getDouble(c.getColumnIndexOrThrow("pak_otp_visina"));
                    double sirina = c.getDouble(c.getColumnIndexOrThrow("pak_otp_sirina"));
                    double duzina = c.getDouble(c.getColumnIndexOrThrow("pak_otp_duzina"));
                    double dimen = c.getDouble(c.getColumnIndexOrThrow("pak_otp_dimen"));
                    String napomena = c.getString(c.getColumnIndexOrThrow("pak_otp_napomena"));

                    paketi.add(new OtpremnicaPaketRow(guid,kljuc,rbr,brPaket,tBruto,tNeto,visina,sirina,duzina,dimen,napomena));

                }
            }
            c.close();

            binding.txtBrPaketa.setText(String.valueOf(paketi.size()));
            adapterPaketi.refill(paketi);

        } catch (Exception e) {
            funkcije.showToast("Greška kod preuzimanja paketa otp", requireContext());
        }

    }

    private void prikaziDialogPregledPaketa() {

        // The view is inflated before the dialog is built, so the list inside it can be bound to
        // the shared adapterPaketi after show. The negative button opens the new-package dialog.
        View viewDialog = requireActivity().getLayoutInflater().inflate(R.layout.dialog_otpremnica_paket_pregled,null);

        new AlertDialog.Builder(requireContext()).setTitle("Pregled paketa")
                .setView(viewDialog).setPositiveButton("ZATVORI",null)
                .setNegativeButton("UNESI NOVI PAKET",(dialog1, which) -> {
                    prikaziDialogNoviPaket();
                }).show();

        ListView listaPaketa = viewDialog.findViewById(R.id.lista_paketa);

        listaPaketa.setAdapter(adapterPaketi);
        funkcije.postaviVisinuListViewPoDjeci(listaPaketa);
    }

    private void prikaziDialogNoviPaket() {

        DialogOtpremnicaPaketBinding bindingDialog = DialogOtpremnicaPaketBinding.inflate(requireActivity().getLayoutInflater());

        // SPREMI gets a null listener here and its real handler is set after show. A builder
        // button closes the dialog on click; this way the dialog stays open until validation
        // passes.
        final AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle("Novi paket")
                .setView(bindingDialog.getRoot())
                .setPositiveButton("SPREMI", null)
                .setNegativeButton("ODUSTANI",(dialog1, which) -> {
                    funkcije.hideKeyboardFrom(requireContext(),bindingDialog.getRoot());
                }).show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (validirajPodatkePaketa(bindingDialog)) {
                zapisiPaketOtpremnice(bindingDialog);
                // Reloads from the table, so the new package appears in the adapter and the count
                // with the row number assigned during the write.
                ucitajPaketeRacuna();
                funkcije.hideKeyboardFrom(requireContext(),bindingDialog.getRoot());
                dialog.dismiss();
            }
        });

    }

    private void zapisiPaketOtpremnice(DialogOtpremnicaPaketBinding bindingDialog) {
        try (DatabaseHelper db = new DatabaseHelper(requireContext())){

            // The next row number for this document is MAX(pak_otp_rbr)+1, or 1 when the document
            // has no packages and MAX gives NULL. With rows 1 and 3 stored, the new package gets
            // 4.
            Cursor c = db.VratiPodatkeRaw("SELECT IFNULL(MAX(pak_otp_rbr)+1,1) as new_rbr FROM paketi_otpremnice WHERE otp_id='" + racunGuid + "'");
            String rbr = "1";
            if (c.getCount() > 0) {
                c.moveToFirst();
                rbr = c.getString(c.getColumnIndexOrThrow("new_rbr"));
            }
            c.close();

            String[] fieldNames = new String[]{"pak_otp_guid","otp_id","pak_otp_rbr","pak_otp_tezina_bruto",
                    "pak_otp_tezina_neto","pak_otp_visina","pak_otp_sirina",
                    "pak_otp_duzina","pak_otp_dimen","pak_otp_broj_paket","pak_otp_napomena"};
            // Values follow the order of fieldNames: a fresh random UUID, the document id, the
            // computed row number, then the raw texts of the dialog fields.
            String[] fieldValues = new String[]{UUID.randomUUID().toString(),racunGuid,rbr,
                    bindingDialog.tezinaPaketBrutoEt.getText().toString(),
                    bindingDialog.tezinaPaketNetoEt.getText().toString(), bindingDialog.visinaPaketEt.getText().toString(),
                    bindingDialog.sirinaPaketEt.getText().toString(), bindingDialog.duzinaPaketEt.getText().toString(),
                    bindingDialog.volumenPaketEt.getText().toString(),bindingDialog.brojPaketEt.getText().toString(),
                    bindingDialog.napomenaPaketEt.getText().toString()};

            // A -1 result is turned into an exception so the catch below reports it. The caller
            // still reloads and closes the dialog afterwards.
            if (db.ZapisiPodatke("paketi_otpremnice",fieldNames,fieldValues) == -1)
                throw new IllegalStateException("Greška kod zapisa paketa.");

            funkcije.showToast("Paket zapisan!", requireContext());

        } catch (Exception e) {
            Log.e("SQL",e.toString());
            funkcije.showToast("Greška kod zapisa paketa", requireContext());
        }
    }

    /**
     * Only the package number is required; weights, sizes, volume and note may be left empty.
     */
    private boolean validirajPodatkePaketa(DialogOtpremnicaPaketBinding binding) {
        if (binding.brojPaketEt.getText().toString().isEmpty()) {
            funkcije.showToast("Unesite broj paketa" ,requireContext());
            return false;
        }
        return true;
    }

    private void setListeners() {
        // Opens the scanner activity; its result returns to onActivityResult under
        // IntentIntegrator.REQUEST_CODE.
        binding.btnScan.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(requireActivity(), CustomScannerActivity.class);
                startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
            } catch (Exception e) {
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // Every text change, typed or set from a scan, runs the barcode check. When provjeriBarkod
        // clears the field, this fires again with an empty string, which returns at once.
        binding.barkodET.addTextChangedListener(new funkcije.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                provjeriBarkod(binding.barkodET.getText().toString());
            }
        });

        binding.btnPaketi.setOnClickListener(v -> prikaziDialogPregledPaketa());
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_kontrola_dokumenta_detalj, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sends the final status, which first requires every item to be fully controlled.
        if (id == R.id.action_zavrseno) {
            posaljiKontrolu();
            return true;
        }

        // Resets the controls of every item of this document or group.
        if (id == R.id.izbrisi_kontrolu) {
            izbrisiKontroluSvihStavaka();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sending is allowed only when each item's control equals its quantity. An item with 3 ordered
     * and 2 scanned blocks it and shows an error dialog instead.
     */
    private void posaljiKontrolu() {
        boolean svePotvrdeno = true;
        for (DokumentStavkaRow stavka : stavke) {
            if (!Objects.equals(stavka.getKolicina(),stavka.getKontrola())) {
                svePotvrdeno = false;
                break;
            }
        }
        if (!listaStatusa.isEmpty()) {

            // The target status is the last entry of the sorted list, and the value written is the
            // part after '-' of its code.
            String novoStanje = listaStatusa.get(listaStatusa.size() - 1).id.split("-")[1];
            String statusName = listaStatusa.get(listaStatusa.size() - 1).name;

            // Stops when the header already has this status.
            if (novoStanje.equals(statusRacuna)) {
                funkcije.showSnackbar(requireContext(),binding.getRoot(),"Dokument već ima status " + statusName,false);
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            if (svePotvrdeno) {
                builder.setTitle("Slanje statusa ");
                builder.setMessage("Želite li poslati status '" + statusName + "' na server?");
                // The positive button refuses and the negative button sends, so the labels, not
                // the button roles, tell which action runs.
                builder.setPositiveButton("Ne", (dialog, id) -> dialog.dismiss());
                builder.setNegativeButton("Da, pošalji", (dialog, id) -> {
                    // Marks the document or every grouped document for upload. It sets
                    // status_dokumenta 2 and preneseno_na_server 0, and writes the status value,
                    // the current user and, for source 15 with packages, their JSON.
                    try (DatabaseHelper db = new DatabaseHelper(requireContext())) {

                        String uvjet = "id='" + racunGuid + "'";
                        if (grupniDokument) {
                            uvjet = "id IN (" + racunGuid + ")";
                        }

                        String jsonPaketi = "";
                        if (filterIzvor == 15) {
                            if (!adapterPaketi.getAllPaketi().isEmpty()) {
                                String jsonPaketiDA = new Gson().toJson(adapterPaketi.getAllPaketi());
                                // paketi_json joins the SET list only when packages exist; the
                                // leading comma attaches it after the korisnik assignment.
                                jsonPaketi = ",paketi_json=" + DatabaseUtils.sqlEscapeString(jsonPaketiDA);
                            }
                        }

                        db.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_dokumenta=2," +
                                "preneseno_na_server=0," +
                                "status_netis=" + DatabaseUtils.sqlEscapeString(novoStanje) + "," +
                                "korisnik=" + DatabaseUtils.sqlEscapeString(String.valueOf(funkcije.pubKorisnik))
                                + jsonPaketi +
                                " WHERE " +uvjet);

                    } catch (Exception ex) {
                        Log.e("ERR-DETALJ-RACUN", ex.toString());
                        Toast.makeText(requireContext(), ex.toString(), Toast.LENGTH_LONG).show();
                    } finally {
                        // Runs in finally, so the sync service starts whether or not the update
                        // succeeded; its reply closes the screen through onReceiveResult.
                        startSyncRacuni();
                    }

                    dialog.dismiss();
                });
            } else {
                builder.setTitle("Greška ");
                builder.setMessage("Ne možete poslati status na server prije kontroliranja stavaka");
                builder.setPositiveButton("OK", (dialog, id) -> {
                    dialog.dismiss();
                });
            }
            // create and show dialog
            builder.show();
        }
    }

    /**
     * The Messenger wraps a SyncMessageHandler bound to this fragment, so service results come
     * back to onReceiveResult. The start is skipped when the fragment has no activity.
     */
    private void startSyncRacuni() {
        Intent intent = new Intent(requireContext(), SyncIntentService.class);
        SyncMessageHandler syncMsgHandler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(syncMsgHandler);

        intent.putExtra("handler", messenger);
        intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");

        if (getActivity() != null)
            requireActivity().startService(intent);
    }

    /**
     * A barcode matches an item when it equals the item code or the EAN. The first pass takes the
     * first match whose control is below its quantity and adds one. If none is below, the second
     * pass takes the first match and counts a defective unit when its control equals its quantity.
     * Example: A (quantity 2, control 2) and B (quantity 1, control 0) share an EAN. The first
     * scan goes to B; the next finds nothing open and adds a defective unit to A.
     */
    private void provjeriBarkod(String barkod) {
        if (barkod.isEmpty()) return;

        // The matches are the same objects as in stavke, not copies, so changes to them show in
        // the list.
        List<DokumentStavkaRow> affected = new ArrayList<>();
        stavke.stream().forEach(s -> {
            if (s.getSifArtikl().equals(barkod) || s.getEanCode().equals(barkod)) {
                affected.add(s);
            }
        });

        boolean updated = false;
        if (!affected.isEmpty()) {
            // first pass takes only items not yet fully controlled, second pass takes the first match
            boolean skipCheckKontrolaNeispravno = true;
            // Ends after at most two passes. On the second, skipCheckKontrolaNeispravno is false,
            // so the first match always passes the condition.
            while (!updated) {
                for (DokumentStavkaRow as : affected) {
                    if (as.getKontrola() < as.getKolicina() || !skipCheckKontrolaNeispravno) {
                        // Looks up the list entry by line number and key; since affected holds the
                        // list's own objects, this finds the matched item.
                        final DokumentStavkaRow dokumentStavkaRow = this.stavke.stream().filter(s -> Objects.equals(s.getRbr(),  as.getRbr()) && Objects.equals(s.getKljuc(), as.getKljuc())).findFirst().get();
                        // Only on the second pass, and only for an item whose control equals its
                        // quantity, is the scan counted as defective. A second-pass item whose
                        // control is above its quantity still gets a normal increment.
                        if (Objects.equals(as.getKontrola(), as.getKolicina()) && !skipCheckKontrolaNeispravno) {
                            updateStavkaKontrola(as, true);
                            dokumentStavkaRow.addKontrolaNeispravno();
                        } else {
                            updateStavkaKontrola(as, false);
                            dokumentStavkaRow.addKontrola();
                        }

                        // The new control time moves this item to the top of the sort below, so
                        // the last scanned item is shown first.
                        dokumentStavkaRow.setDatumKontrole(DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(new Date()));
                        // Clearing the field prepares it for the next scan; the watcher fires with
                        // an empty string and does nothing.
                        binding.barkodET.setText("");
                        updated = true;

                        // Sorts by control time descending, then by line number ascending. Items
                        // never controlled have an empty time and end up last.
                        stavke = this.stavke.stream().sorted(comparing(DokumentStavkaRow::getDatumKontrole).reversed()
                                .thenComparing(DokumentStavkaRow::getRbr))
                                .collect(Collectors.toList());
                        adapter.refill(stavke);
                        break;
                    }
                }

                skipCheckKontrolaNeispravno = false;
            }
        }

        // After a change, checks whether every item is now fully controlled and passes that result
        // to the status write.
        if (updated) {
            boolean finalUpdated = true;
            for (DokumentStavkaRow as : this.stavke) {
                if (!Objects.equals(as.getKolicina(),as.getKontrola())) {
                    finalUpdated = false;
                    break;
                }
            }
            azurirajStatusDokumentaKontrolirano(finalUpdated);
        }

    }

    /**
     * Writes status_netis on the document or the whole group using the code of the first sorted
     * status. Errors are ignored, so scanning continues.
     */
    private void azurirajStatusDokumentaKontrolirano(boolean updated) {
        String uvjet = "id= '" + racunGuid + "'";
        if (grupniDokument) {
            uvjet = "id IN (" + racunGuid + ")";
        }
        String status = listaStatusa.get(0).id;
        if (updated) {
            status = listaStatusa.get(0).id;
        }
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            db.IzvrsiUpitNoRet("UPDATE wm_dokumenti SET status_netis=" + DatabaseUtils.sqlEscapeString(status) + " WHERE " + uvjet);
        } catch (Exception ex) {

        }
    }

    /**
     * Resets control, defective count and note of every item of the document or group in SQLite,
     * then zeroes the list entries and writes the first status again. Control times are not
     * changed, so the list order stays.
     */
    private void izbrisiKontroluSvihStavaka() {
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            String uvjet = "dokument_id= '" + racunGuid +"'";

            if (grupniDokument) {
                uvjet = "dokument_id IN (" + racunGuid + ")";
            }

            // One statement covers every item, because the condition selects by dokument_id rather
            // than by item id.
            db.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET kontrola=0,kontrola_neispravno=0,kontrola_opis=''  WHERE " + uvjet);

            for (DokumentStavkaRow ds : stavke) {
                ds.setKontrola(0d);
                ds.setKontrolaNeispravno(0d);
            }

            adapter.refill(stavke);
            azurirajStatusDokumentaKontrolirano(false);
        } catch (Exception ex) {

        }
    }

    /**
     * Resets one item by id and stamps a new control time. Unlike the full reset, the item
     * therefore moves to the top of the list.
     */
    private void izbrisiKontroluOdabraneStavke(DokumentStavkaRow row) {
        DatabaseHelper db = new DatabaseHelper(requireContext());
        Date now = new Date();
        db.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET kontrola=0,kontrola_neispravno=0,dat_kontrole='" + DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(now) + "',kontrola_opis='' WHERE id= '" + row.getID() + "'");
        db.close();

        stavke.stream().filter(s->s.getID().equals(row.getID())).findFirst().ifPresent(r -> {
            r.setKontrola(0d);
            r.setKontrolaNeispravno(0d);

            r.setDatumKontrole(DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(new Date()));

            stavke = stavke.stream().sorted(comparing(DokumentStavkaRow::getDatumKontrole).reversed()
                            .thenComparing(DokumentStavkaRow::getRbr))
                    .collect(Collectors.toList());
            adapter.refill(stavke);
        });
    }

    /**
     * Marks one item fully correct: the SQL copies kolicina into kontrola in the same row, and the
     * list entry takes its own quantity.
     */
    private void postaviKontroluStavkeIspravno(DokumentStavkaRow row) {
        DatabaseHelper db = new DatabaseHelper(requireContext());
        Date now = new Date();
        db.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET kontrola=kolicina,kontrola_neispravno='0',dat_kontrole='" + DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(now) + "',kontrola_opis='' WHERE id= '" + row.getID() + "'");
        db.close();

        stavke.stream().filter(s->s.getID().equals(row.getID())).findFirst().ifPresent(r -> {
            r.setKontrola(r.getKolicina());
            r.setKontrolaNeispravno(0d);

            r.setDatumKontrole(DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(new Date()));

            stavke = stavke.stream().sorted(comparing(DokumentStavkaRow::getDatumKontrole).reversed()
                            .thenComparing(DokumentStavkaRow::getRbr))
                    .collect(Collectors.toList());
            adapter.refill(stavke);
        });
    }

    /**
     * Marks one item as checked with a defective amount and a note. Control is set to the full
     * quantity, the typed amount goes to kontrola_neispravno, and the row gets preneseno 0 and
     * ulaz_izlaz 1. Single quotes in the note are doubled for the SQL literal. The list entry is
     * updated with Double.parseDouble, which runs only after the database write.
     */
    private void postaviKontroluStavkeNeispravno(DokumentStavkaRow row, String neispravno, String opis) {
        DatabaseHelper db = new DatabaseHelper(requireContext());

        Date now = new Date();
        db.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET kontrola=kolicina,kontrola_neispravno="+DatabaseUtils.sqlEscapeString(neispravno)+", kontrola_opis='"+opis.replace("'", "''")+"', preneseno=0, ulaz_izlaz=1, dat_kontrole='" + DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(now) + "'  WHERE id= '" + row.getID() + "'");
        db.close();

        stavke.stream().filter(s->s.getID().equals(row.getID())).findFirst().ifPresent(r -> {
            r.setKontrola(r.getKolicina());
            r.setKontrolaNeispravno(Double.parseDouble(neispravno));

            r.setDatumKontrole(DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(new Date()));

            stavke = stavke.stream().sorted(comparing(DokumentStavkaRow::getDatumKontrole).reversed()
                            .thenComparing(DokumentStavkaRow::getRbr))
                    .collect(Collectors.toList());
            adapter.refill(stavke);
        });
    }

    /**
     * Adds one to kontrola, or to kontrola_neispravno when neispravno is true, in the stored row.
     * The row is found by the document condition plus netis_kljuc and netis_stavka, not by id, so
     * in group mode the IN list covers all documents and the key pair picks the row. IFNULL makes
     * a NULL defective count start from 0.
     */
    private void updateStavkaKontrola(DokumentStavkaRow row, Boolean neispravno) {
        DatabaseHelper db = new DatabaseHelper(requireContext());
        String uvjet = "dokument_id= '" + racunGuid+"'";
        if (grupniDokument) {
            uvjet = "dokument_id IN (" + racunGuid + ")";
        }
        Date now = new Date();
        if (neispravno) {
            db.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET kontrola_neispravno= IFNULL(kontrola_neispravno,0) + 1, dat_kontrole='" + DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(now) + "' WHERE " + uvjet + " AND netis_kljuc=" + row.getKljuc() + " AND netis_stavka=" + row.getRbr());
        } else {
            db.IzvrsiUpitNoRet("UPDATE wm_dokumenti_stavke SET kontrola=kontrola+1, dat_kontrole='" + DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(now) + "' WHERE " + uvjet + " AND netis_kljuc=" + row.getKljuc() + " AND netis_stavka=" + row.getRbr());
        }

        db.close();
    }

    /**
     * Runs on every resume. It calls FinishFragment when there is no document id, and requests the
     * items again when a server key exists, so returning to the screen reloads items and reapplies
     * stored counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Clear soft keyboard
        funkcije.hideSoftKeyboard(requireActivity());
        if (TextUtils.isEmpty(racunGuid)) {
            FinishFragment();
        }

        //Dohvati stavke sa servera
        if (netisKljuc > 0 || !netisKljucevi.isEmpty()) {
            dohvatiStavkeSaServera();
        }

    }

    @Override
    public void onBackPressed() {
        // With the two-pane resource flag set, back finishes the whole activity; otherwise only
        // the back stack is popped.
        if (isTabletLayer) {
            requireActivity().finish();
        } else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Pops only when more than one back-stack entry exists, so the last entry is never removed
     * here.
     */
    private void FinishFragment() {

        hideLoader();

        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Fills the header from wm_dokumenti. A single document shows its row and keeps its
     * status_netis. A group joins the distinct values of all rows and sums their amounts. Example:
     * amounts 10.50 and 4.25 show 14.75 €, with the decimal separator of the default locale.
     */
    private void ucitajRacun() {
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            String uvjet = "id='" + racunGuid + "'";
            if (this.grupniDokument) {
                uvjet = "id IN (" + racunGuid + ")";
            }

            // With several rows, ORDER BY broj DESC fixes the order in which the grouped values
            // appear after joining.
            Cursor cursor = db.VratiPodatkeRaw("SELECT * FROM wm_dokumenti WHERE " + uvjet + " ORDER BY broj DESC");
            if (cursor != null && cursor.getCount() > 0) {

                if (!this.grupniDokument) {
                    cursor.moveToFirst();

                    String dokumentNetis = cursor.getString(cursor.getColumnIndexOrThrow("dokument_netis"));
                    String datumDokumenta = cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta"));
                    String partnerNaziv = cursor.getString(cursor.getColumnIndexOrThrow("partner_naziv"));
                    String dogadjaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadjaj"));
                    String partnerAdresa = cursor.getString(cursor.getColumnIndexOrThrow("partner_adresa"));
                    String statusNetis = cursor.getString(cursor.getColumnIndexOrThrow("status_netis"));
                    double ukupanIznos = cursor.getDouble(cursor.getColumnIndexOrThrow("ukupan_iznos"));

                    binding.racunBr.setText(dokumentNetis);
                    binding.txtKupac.setText(partnerNaziv);
                    binding.txtKupacAdresa.setText(partnerAdresa);
                    binding.racunDogadaj.setText(dogadjaj);
                    binding.racunDatum.setText(datumDokumenta);
                    binding.racunIznos.setText(String.format("%.2f", ukupanIznos) + " € ");

                    statusRacuna  = statusNetis;
                    cursor.close();
                } else {

                    // Insertion-ordered sets merge repeated values across the grouped documents,
                    // keeping the query order. Amounts are kept in a list so every one is summed.
                    Set<String> dokumentBr = new LinkedHashSet<>();
                    Set<String> partnerNaziv = new LinkedHashSet<>();
                    Set<String> partnerAdresa = new LinkedHashSet<>();
                    Set<String> dokumentDatum = new LinkedHashSet<>();
                    Set<String> dogadjaji = new LinkedHashSet<>();
                    List<Double> ukupanIznos = new ArrayList<>();

                    while (cursor.moveToNext()) {
                        dokumentBr.add(cursor.getString(cursor.getColumnIndexOrThrow("dokument_netis")));
                        partnerNaziv.add(cursor.getString(cursor.getColumnIndexOrThrow("partner_naziv")));
                        partnerAdresa.add(cursor.getString(cursor.getColumnIndexOrThrow("partner_adresa")));
                        dokumentDatum.add(cursor.getString(cursor.getColumnIndexOrThrow("datum_dokumenta")));
                        dogadjaji.add(cursor.getString(cursor.getColumnIndexOrThrow("dogadjaj")));
                        ukupanIznos.add(cursor.getDouble(cursor.getColumnIndexOrThrow("ukupan_iznos")));
                    }
                    cursor.close();

                    binding.txtLabelKupac.setText("Kupci: ");
                    binding.racunIznosTxt.setText("IznosV uk: ");

                    binding.racunBr.setText(String.join("\n", dokumentBr));
                    binding.txtKupac.setText(String.join(",\n", partnerNaziv));
                    binding.txtKupacAdresa.setText(String.join(",\n", partnerAdresa));
                    binding.racunDogadaj.setText(String.join(", ", dogadjaji));
                    binding.racunDatum.setText(String.join("\n", dokumentDatum));
                    binding.racunIznos.setText(String.format("%.2f", ukupanIznos.stream().mapToDouble(Double::doubleValue).sum()) + " € ");

                }

                // The user setting hides the amount and its label in both modes.
                if (funkcije.pubPostavke.isBezIznosaRobno() ) {
                    //-----------------
                    //Sakrij iznose
                    //-----------------
                    binding.racunIznos.setVisibility(View.GONE);
                    binding.racunIznosTxt.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {
            Toast.makeText(requireContext(), "ERROR: " + ex, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The request runs on a new thread because the network call blocks. The reply is stored in
     * rez, and a message with what 0 hands control to the main-thread handler, which hides the
     * loader.
     */
    private void dohvatiStavkeSaServera() {
        trazimstavke = true;
        rez = "";
        Runnable run = () -> {

            RequestServer server = new RequestServer();

            // The worker thread stores the reply in rez before sending the message, so the handler
            // always reads the finished value.
            final String jsonResponse = server.posaljiZahtjev("#RACVELST", IzradiZahjev());

            rez = jsonResponse;

            handler.sendEmptyMessage(0);

        };
        showLoader("Učitavanje stavaka sa servera ...");
        Thread thread = new Thread(run);
        thread.start();

    }

    /**
     * Builds the JSON request. Company and unit come from the filter, or from the logged-in values
     * when the filter holds 0. In group mode the keys are joined with commas, for example 101 and
     * 102 become "101,102". Any exception gives an empty string.
     */
    private String IzradiZahjev() {
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("#RACVELST");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(filterItem.getPoduzece() == 0 ? funkcije.pubPoduzece : filterItem.getPoduzece());
            zahtjev.setOrgJedinica(filterItem.getOJedinica()==0 ? funkcije.pubOJ : filterItem.getOJedinica());

            if (grupniDokument) {
                zahtjev.setZahtjevFilter("racunKljucevi", netisKljucevi.stream().map(e->e.toString()).collect(Collectors.joining(",")));
            } else {
                zahtjev.setZahtjevFilter("racunKljuc",String.valueOf(netisKljuc));
            }

            Gson gson = new Gson();
            return gson.toJson(zahtjev);

        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Parses the reply into items and merges each with its stored row, found by netis_kljuc and
     * netis_stavka. A found row supplies id, control, defective count and control time, so counts
     * survive reloads. A missing row gets a new UUID and an INSERT with zero counts. Inserts run
     * together in one transaction after the loop. The adapter is refilled in finally, so a failure
     * shows the items built so far.
     */
    private void ucitajStavkeRacunaSaServera() {
        stavke = new ArrayList<>();

        String jsonResponse = rez;
        Date dat = new Date();
        if ((jsonResponse.startsWith("[") || jsonResponse.startsWith("{")) && getContext() != null) {
            ArrayList<String> inserti = new ArrayList<>();
            try (DatabaseHelper db = new DatabaseHelper(requireContext())){
                Gson gson = new Gson();
                NetisDokumentPrijenos predmetPrijenosa = gson.fromJson(jsonResponse, NetisDokumentPrijenos.class);

                // uspjesno 1 means items follow; -1 shows the server's error text, and any other
                // value reports no items.
                if (predmetPrijenosa.getUspjesno() == 1) {

                    for (NetisDokumentStavka as : predmetPrijenosa.getNetisStavke()) {
                        DokumentStavkaRow novaStavka;
                        String id = "";
                        double kontrola = 0;
                        double kontrolaNeispravno = 0;
                        String datumKontrole = "";
                        String guid = racunGuid;

                        if (grupniDokument) {
                            // The item's server key gives its position in netisKljucevi, and the
                            // guid at the same position in racunGuidevi becomes the dokument_id of
                            // a new row.
                            int positionPoSvakomRacunuUArrayu = netisKljucevi.indexOf(as.getKljuc());
                            guid = racunGuidevi.get(positionPoSvakomRacunuUArrayu);
                        }

                        try {

                            Cursor cursorKontrola = db.VratiPodatkeRaw("SELECT kontrola AS kontrola,id,kontrola_neispravno,dat_kontrole FROM wm_dokumenti_stavke WHERE netis_kljuc = " + as.getKljuc() + " AND netis_stavka = " + as.getStavka());
                            if (cursorKontrola.getCount() > 0) {
                                cursorKontrola.moveToFirst();
                                id = cursorKontrola.getString(cursorKontrola.getColumnIndexOrThrow("id"));
                                kontrola = cursorKontrola.getDouble(cursorKontrola.getColumnIndexOrThrow("kontrola"));
                                kontrolaNeispravno = cursorKontrola.getDouble(cursorKontrola.getColumnIndexOrThrow("kontrola_neispravno"));
                                datumKontrole = cursorKontrola.getString(cursorKontrola.getColumnIndexOrThrow("dat_kontrole"));
                                // A NULL time becomes "" so the comparator sees only strings; such
                                // items sort last.
                                datumKontrole = datumKontrole == null ? "" : datumKontrole;
                                cursorKontrola.close();
                            } else {
                                cursorKontrola.close();
                                id = UUID.randomUUID().toString();
                                // The artikl and document id are escaped as SQL literals; quantity
                                // and keys are written as numbers.
                                inserti.add("INSERT INTO wm_dokumenti_stavke(id,artikl,dokument_id,kolicina,kontrola,kontrola_neispravno,netis_kljuc,netis_stavka) " +
                                        "VALUES ('" + id + "'," + DatabaseUtils.sqlEscapeString(String.valueOf(as.getArtikl())) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(guid)) + "," + as.getKolicina() + ",0,0," + as.getKljuc() + "," + as.getStavka() + ")");
                            }
                        } catch (Exception ex) {
                            Toast.makeText(requireContext(), ex.toString(), Toast.LENGTH_LONG).show();
                        }

                        // Display data such as code, name, unit, EAN and location comes from the
                        // server item. The id and counts come from the stored row, or are new
                        // values when no row exists.
                        novaStavka = new DokumentStavkaRow(id, as.getArtiklSifra(), as.getStavka(), as.getNazivArtikla(),as.getJm(),as.getKolicina(), kontrola,kontrolaNeispravno, as.getKljuc(),as.getEanCode(),as.getLokacija(), datumKontrole);

                        stavke.add(novaStavka);
                    }

                    stavke = stavke.stream().sorted(comparing(DokumentStavkaRow::getDatumKontrole).reversed()
                                    .thenComparing(DokumentStavkaRow::getRbr))
                            .collect(Collectors.toList());

                    if (!inserti.isEmpty()) {
                        // Inserts are written only after every item is built, in one call. A false
                        // result leaves the items on screen but reports that they were not stored.
                        if(!db.IzvrsiTransaction(inserti)){
                            funkcije.showSnackbar(requireContext(), binding.getRoot(), "#ERRU-Greška kod zapisa  stavaka sa servera!", false);
                        }
                    }

                } else {
                    if (predmetPrijenosa.getUspjesno() == -1) {
                        funkcije.showSnackbar(requireContext(), binding.getRoot(), "PROBLEM: " + predmetPrijenosa.getGreska(), false);
                    } else {
                        funkcije.showSnackbar(requireContext(), binding.getRoot(), "Nema stavaka računa", false);
                    }
                }

            } catch (Exception ex) {
                funkcije.showSnackbar(requireContext(), binding.getRoot(), ex.toString(), false);
            } finally {
                adapter.refill(stavke);
            }
        } else {
            funkcije.showSnackbar(requireContext(), binding.getRoot(), "Nema stavaka!", false);
        }
        trazimstavke = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != IntentIntegrator.REQUEST_CODE)
            return;

        // Only scanner results reach this point. The scanned content is put into the barcode
        // field, whose watcher then runs provjeriBarkod.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult == null)
            return;

        String brBar = scanResult.getContents();

        if (brBar != null) {
            binding.barkodET.setText(brBar);
        }
    }

    @Override
    public void onReceiveResult(Message message) {
        // arg1 equal to 5 becomes the snackbar's flag. Nothing is shown once the fragment is
        // hidden or detached; otherwise the message is shown and the screen closes.
        boolean net = message.arg1 == 5;
        if (!isVisible() || getActivity() == null)
            return;

        funkcije.showSnackbar(requireContext(), binding.getRoot(), message.obj.toString(), net);
        FinishFragment();
    }

    /**
     * Opens the control dialog for one item, prefilled from its stored row with the note and, when
     * above 0, the defective amount. Its three buttons mark the item defective, correct or reset,
     * and each closes the dialog; the defective button requires an amount.
     */
    private void pokaziDialogKontrole(DokumentStavkaRow row) {

        View viewDialog = requireActivity().getLayoutInflater().inflate(R.layout.dialog_kontrola_stavke,null);

        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle("Kontrola stavke")
                .setView(viewDialog)
                .show();

        String kontrolaOpis = "";
        double kontrolaNeispravno = 0;

        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            // Reads the note and defective amount from the table, because the list entry does not
            // carry the note.
            Cursor cursor = db.VratiPodatkeRaw("SELECT kontrola_opis,kontrola_neispravno FROM wm_dokumenti_stavke WHERE id='" + row.getID() +"'");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                kontrolaOpis = cursor.getString(cursor.getColumnIndexOrThrow("kontrola_opis"));
                kontrolaNeispravno = cursor.getDouble(cursor.getColumnIndexOrThrow("kontrola_neispravno"));
            }
            if (cursor != null) cursor.close();
        } catch (Exception ex) {
            funkcije.showToast(ex.toString(), requireContext());
        }

        final EditText neispravnaKolicinaEt = viewDialog.findViewById(R.id.neispravna_kolicina_et);
        final EditText neispravanOpisEt = viewDialog.findViewById(R.id.neispravan_opis_et);

        neispravanOpisEt.setText(kontrolaOpis);

        // Only a positive defective amount is shown, so an item without one starts with an empty
        // field.
        if (kontrolaNeispravno > 0) {
            neispravnaKolicinaEt.setText(String.valueOf(kontrolaNeispravno));
        }

        viewDialog.findViewById(R.id.neispravno).setOnClickListener(v -> {

            if (neispravnaKolicinaEt.getText().toString().isEmpty()) {
                funkcije.showToast(requireContext(),"Unesite neispravnu količinu");
                return;
            }
            postaviKontroluStavkeNeispravno(row, neispravnaKolicinaEt.getText().toString(), neispravanOpisEt.getText().toString());
            dialog.dismiss();
        });

        viewDialog.findViewById(R.id.ispravno).setOnClickListener(v -> {
            postaviKontroluStavkeIspravno(row);
            dialog.dismiss();
        });

        viewDialog.findViewById(R.id.ponisti).setOnClickListener(v -> {
            izbrisiKontroluOdabraneStavke(row);
            dialog.dismiss();
        });

    }

    /**
     * Deletes the package with this key for this document, only if such a row exists, then reloads
     * the list and the count.
     */
    @Override
    public void onObrisiPaketClicked(OtpremnicaPaketRow otpremnicaPaketRow) {

        try (DatabaseHelper db = new DatabaseHelper(requireContext())){

            Cursor cPaketi = db.VratiPodatkeRaw("SELECT * FROM paketi_otpremnice WHERE otp_id='" + racunGuid + "' AND pak_otp_kljuc=" + otpremnicaPaketRow.getKljuc());
            if (cPaketi.getCount() != 0) {
                String where = "pak_otp_kljuc=? AND otp_id=?";
                String[] whereArgs = new String[]{String.valueOf(otpremnicaPaketRow.getKljuc()), racunGuid};

                // The delete uses bound arguments for both the key and the document id.
                db.DeletePodatke("paketi_otpremnice", where, whereArgs);
            }
            cPaketi.close();

            ucitajPaketeRacuna();

        } catch (Exception e) {
            funkcije.showToast(e.toString(), requireContext());
        }

    }

    @Override
    public void onDestroy() {
        // Drops pending replies, so the handler does not run after the fragment is destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
