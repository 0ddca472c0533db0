/*
 * Shows the montaža work orders (nalozi) stored in the local ass_dokumenti table and refreshes
 * them from the server. When the view is created, a worker thread sends a JSON request built from
 * the FilterItem and leaves the reply in the shared field rez. A main-looper Handler then reads
 * rez and either starts a second worker that writes the orders to the database or shows a message.
 * A successful write turns rez into "#UCIT", which reloads the list from the database and starts
 * SyncIntentService; the service's answer reaches onReceiveResult, which may ask the server again.
 * Menu actions change the sort order or status filter and reload only from the local table.
 */
package hr.talronor.warehouse.montazaRN;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.autoss.AssNalog;
import hr.talronor.warehouse.autoss.AssPrijenos;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.databinding.FragmentMontazaRnListBinding;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.klase.WmZahtjevExtra;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

public class MontazaListFragment extends BaseFragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SyncMessageHandler.AppReceiver {

    /**
     * View binding from onCreateView; the list and filter button are reached through it.
     */
    FragmentMontazaRnListBinding binding;
    /**
     * Argument bundle keys, written by newInstance and read back in onCreate.
     */
    private static final String FILTER_ITEM = "filter_item";
    private static final String AZURIRANI_KLJUCEVI = "azurirani_kljucevi";
    private static final String PROVJERI_AKTIVAN = "provjeri_aktivan";

    /**
     * Filter restored from the arguments; both the server request and the local SQL query are
     * built from it.
     */
    FilterItem filterItem;
    /**
     * When true, the next "#UCIT" reload asks the host activity to check the active order;
     * provjeriOtvoreneDokumente then sets it back to false.
     */
    boolean provjeriAktivan;
    /**
     * Document keys sent once with the first server request; onViewCreated clears it after use.
     */
    String azuriraniKljucevi = "";
    MontazaNalogRecyclerAdapter adapter;
    ArrayList<AssNalog> stavke = new ArrayList<>();
    Context mcontext;
    private OnDokumentSelectedListener mListener;
    private OnRefreshListener refreshListener;
    ParameterUtils parameterUtils;
    private Handler handler;
    /**
     * Shared between the worker threads and the handler: first the raw server reply, then a status
     * token ("#UCIT" or "#ERRU-…") written by RNSaServeraObrada.
     */
    String rez = "";
    /**
     * Starts true and is set to false after an error reply, so that a later onViewCreated on the
     * same instance does not load from the server on its own.
     */
    boolean trazimDokument = true;
    /**
     * Sort mode: 1 sorts by date ascending, any other value by date descending.
     */
    int sortNaloga = 0;

    public MontazaListFragment() {}

    /**
     * Puts all three values into the argument bundle so they survive fragment recreation;
     * putSerializable requires FilterItem to be Serializable.
     */
    public static MontazaListFragment newInstance(FilterItem filterItem, boolean provjeriAktivan, String azuriraniKljucevi) {
        MontazaListFragment fragment = new MontazaListFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_ITEM, filterItem);
        args.putBoolean(PROVJERI_AKTIVAN, provjeriAktivan);
        args.putString(AZURIRANI_KLJUCEVI, azuriraniKljucevi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
            provjeriAktivan = getArguments().getBoolean(PROVJERI_AKTIVAN);
            azuriraniKljucevi = getArguments().getString(AZURIRANI_KLJUCEVI);
        }
        // Safe to use requireContext here because onAttach has already run.
        parameterUtils = new ParameterUtils(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMontazaRnListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
        // Runs on the main thread and handles every message posted by the two worker threads; the
        // next step depends on the prefix of rez.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each worker shows a loader before it starts, so each message hides it again.
                hideLoader();

                // Skips the UI work if the fragment was detached while the worker thread was
                // running.
                if (getContext() != null) {
                    if (rez=="#") {
                        Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    } else {
                        // A reply that looks like JSON starts the second phase, which writes it to
                        // the database and posts back to this same handler.
                        if (rez.startsWith("[") || rez.startsWith("{")) {
                            ObradiRadneNalogeServera();

                        } else {
                            if (rez.startsWith("#OK")) {
                                Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                            } else if (rez.startsWith("#UCIT")) {
                                provjeriOtvoreneDokumente(provjeriAktivan);
                                StartSyncToNetis();
                            } else if (rez.startsWith("#ERRU")) {
                                String poruka = rez.replace("#ERRU-", "");
                                Toast.makeText(mcontext, "Poruka: " + poruka, Toast.LENGTH_LONG).show();
                                trazimDokument = false;
                            } else {
                                Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                                trazimDokument = false;
                            }
                        }
                    }
                }
            }
        };

        // Tapping an order works only when the logged-in user has a non-empty serviser code. The
        // tapped order is marked active and forwarded to the host with broj_servisa 0.
        adapter = new MontazaNalogRecyclerAdapter(mcontext, stavke, (dokument, position) -> {
            if(WorkContext.workKorisnik!=null && WorkContext.workKorisnik.getSifraServiser()!=null && !WorkContext.workKorisnik.getSifraServiser().isEmpty()) {
                adapter.setAktivanNalog(dokument);
                mListener.onDokumentSelected(dokument, 0, filterItem, position);
            } else {
                funkcije.showSnackbar(requireContext(), binding.getRoot(), "NE postoji registrirani serviser za korisnika\nObratite se administratoru", false);
            }
            return null;
        });

        binding.listDokumenti.setAdapter(adapter);
        binding.listDokumenti.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        binding.fabfilter.setOnClickListener(v -> {
            pozoviFilterDialog();
        });

        // Restores the sort mode saved for the user before the first load uses it.
        if(WorkContext.workKorisnik!=null) {
            sortNaloga = WorkContext.workKorisnik.getIntParametar("filter_sort-montaza-rn");
        }
        // azuriraniKljucevi is passed as an argument, so clearing the field afterwards does not
        // affect the running request; it only keeps the keys from being sent again.
        if(trazimDokument) {
            vratiRNOtpremniceSaServeraPoFilteru(azuriraniKljucevi);
            azuriraniKljucevi = "";
        }
    }

    /**
     * Marks the order with this key as active and scrolls to it; nothing scrolls when the key is
     * not in the list and pos is -1.
     */
    public void selektirajAktivanNalog(String kljucDokumenta) {
        adapter.setAktivanNalog(kljucDokumenta);
        int pos = adapter.getItemPosition(kljucDokumenta);
        if (pos>-1) {
            binding.listDokumenti.scrollToPosition(pos);
        }
    }

    /**
     * Sets mcontext, which the adapter and the handler's toasts use. The host must implement both
     * listener interfaces, otherwise attaching fails with a RuntimeException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mcontext = context;
        if (context instanceof OnDokumentSelectedListener) {
            mListener = (OnDokumentSelectedListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnDokumentSelectedListener");
        }
        if (context instanceof OnRefreshListener) {
            refreshListener = (OnRefreshListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnRefreshListener");
        }
    }

    /**
     * Hides the soft keyboard and reloads from the local table only, without asking the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null)
            return;
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
        provjeriOtvoreneDokumente(false);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_montaza_rn_list, menu);
        MenuItem mnuSearch = menu.findItem(R.id.menu_item_search);
        // The search box filters the adapter in memory through onQueryTextChange.
        SearchView mSearchView = (SearchView) mnuSearch.getActionView();
        SearchManager sManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (null != sManager) {
            try {
                mSearchView.setSearchableInfo(sManager.getSearchableInfo(getActivity().getComponentName()));
                mSearchView.setOnQueryTextListener(this);
                mSearchView.setOnSuggestionListener(this);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
        if (mSearchView != null) {
            mSearchView.setIconifiedByDefault(false);
        }

        // These two items have the fixed ids 1 and 2, which the default branch of
        // onOptionsItemSelected uses to set the status filter.
        menu.add(0, 1, 200, "Nije započeto/Započeto");
        menu.add(0, 2, 202, "Odrađeno");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            case R.id.action_filtersettings:
                Intent intentSettings = new Intent(mcontext, FilterSettingsActivity.class);
                intentSettings.putExtra("filterIZVOR", String.valueOf(FilterAnotation.MONTAZARN));
                startActivity(intentSettings);
                return true;

            case R.id.action_reset_naloga:
                ocistiNeposlaneNaloge();
                return true;
            // Sorting reloads the local table immediately and stores the choice under the current
            // user's code.
            case R.id.mnu_sort1:
                sortNaloga = 1;
                provjeriOtvoreneDokumente(false);
                parameterUtils.saveParametar("filter_sort","montaza-rn", String.valueOf(sortNaloga), WorkContext.workKorisnik.getSifra());
                return true;
            case R.id.mnu_sort2:
                sortNaloga = 2;
                provjeriOtvoreneDokumente(false);
                parameterUtils.saveParametar("filter_sort","montaza-rn", String.valueOf(sortNaloga), WorkContext.workKorisnik.getSifra());
                return true;

            // Also reached by any other unmatched id; in that case statusOtpremniceFilter keeps
            // its previous value and is saved again. Id 1 sets an empty status, id 2 sets "O".
            default:
                switch (item.getItemId()) {
                    case 1:
                        statusOtpremniceFilter = "";
                        break;
                    case 2:
                        statusOtpremniceFilter = "O";
                        break;
                }
                filterItem.setStatusOtpremnice(statusOtpremniceFilter);
                ParameterUtils parameterUtils = new ParameterUtils(requireContext());
                parameterUtils.saveParametar("filter_status_otpremnice", String.valueOf(FilterAnotation.MONTAZARN), statusOtpremniceFilter, WorkContext.workKorisnik.getSifra());

                // The list query reads the status from the user's stored parameter, not from
                // filterItem, so it must be saved before this reload.
                provjeriOtvoreneDokumente(false);
                break;
        }
        // Handled cases return true here; only the default branch reaches the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * After the user confirms, sets statusdoc to 1 in orn_izvrsenja through UpdatePodatke with an
     * empty condition and no arguments. Any exception is shown as a toast.
     */
    private void ocistiNeposlaneNaloge() {
        funkcije.makeAndShowAlertDialog(requireContext(), "Upozorenje", "Jeste li sigurni da želite očistiti statuse neposlanih naloga?", "Da", "ODUSTANI",
                (dialog, which) -> {
                    try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
                        db.UpdatePodatke("orn_izvrsenja",
                                new String[]{"statusdoc"}, new String[]{"1"},
                                "", new String[]{});
                        funkcije.showToast("Očišćeni statusi naloga", requireContext());
                    } catch (Exception e) {
                        funkcije.showToast(e.toString(), requireContext());
                    }
                },
                (dialog, which) -> dialog.dismiss());
    }

    /**
     * Removes any existing dialog tagged "filterdialog" before showing a new one, so only one
     * instance exists. The transaction goes on the back stack, so Back closes the dialog.
     */
    private void pozoviFilterDialog() {
        FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
        Bundle filterDataBundle = new Bundle();
        filterDataBundle.putBoolean("notAlertDialog", true);
        filterDataBundle.putString("filterIZVOR", String.valueOf(FilterAnotation.MONTAZARN));
        filterDialogFragment.setArguments(filterDataBundle);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        filterDialogFragment.show(ft, "filterdialog");
    }

    /**
     * Status chosen in the menu: "" or "O".
     */
    private String statusOtpremniceFilter = "";

    /**
     * Starts the first phase. The reply goes into rez on a background thread, and message 0 wakes
     * the handler. The loader is shown before the thread starts and hidden by the handler.
     */
    public void vratiRNOtpremniceSaServeraPoFilteru(String azuriraniKljucevi) {
        rez = "";
        Runnable runnable = () -> {
            rez = new RequestServer().posaljiZahtjevSkladistenje("#RN_OTPREMNICE", izradiZahtjev(azuriraniKljucevi));
            handler.sendEmptyMessage(0);
        };
        showLoader("Učitavanje radnih naloga sa servera ...");
        Thread t = new Thread(runnable);
        t.start();
    }

    /**
     * Builds the "#RN_OTPREMNICE" request as JSON and returns "" if any step throws.
     */
    private String izradiZahtjev(String azuriraniKljucevi) {
        String rez;
        try {
            WmZahtjev zahtjev = new WmZahtjev();

            zahtjev.setZahtjevOznaka("#RN_OTPREMNICE");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);

            int brojDokument = 0;
            // A company or org unit of 0 in the filter falls back to funkcije.pubPoduzece or
            // funkcije.pubOJ.
            zahtjev.setPoduzece(filterItem.getPoduzece() == 0 ? funkcije.pubPoduzece : filterItem.getPoduzece());
            zahtjev.setOrgJedinica(filterItem.getOJedinica() == 0 ? funkcije.pubOJ : filterItem.getOJedinica());
            // A year of 2023 gives the range "2023-1-1" to "2023-12-31". Without a year, only the
            // from-date is sent and no to-date is set.
            if(filterItem.getGodina()>0) {
                zahtjev.setOdDatuma(filterItem.getGodina()+"-1-1");
                zahtjev.setDoDatuma(filterItem.getGodina()+"-12-31");
            } else {
                zahtjev.setOdDatuma(funkcije.ReplaceStringNull(filterItem.getOdDatuma()));
            }
            // A document number that does not parse, such as "12A", is sent as 0.
            if (!TextUtils.isEmpty(filterItem.getBrojDokument())) {
                try {
                    brojDokument = Integer.parseInt(filterItem.getBrojDokument());
                } catch (Exception e) {
                    brojDokument = 0;
                }
            }
            zahtjev.setZahtjevExtra(new WmZahtjevExtra());
            zahtjev.setZahtjevFilter("dogadjaji_sa_uslugom",filterItem.getDogadjaji());
            zahtjev.setZahtjevFilter("kljucevi_dokumenata",azuriraniKljucevi);
            zahtjev.setZahtjevPopuniExtra(funkcije.ReplaceStringNull(filterItem.getPartnerTrazi()), brojDokument, "", filterItem.getDogadjaji());
            zahtjev.setZahtjevFilter("proizvodno_mjesto", filterItem.getProizvodnoMjesto());

            Gson gson = new Gson();
            rez = gson.toJson(zahtjev);

        } catch (Exception e) {
            rez = "";
        }
        return rez;
    }

    /**
     * Second phase: writes the reply to the database off the main thread. It then posts to the
     * same handler, which finds rez rewritten to "#UCIT" or "#ERRU-…".
     */
    private void ObradiRadneNalogeServera() {
        Runnable runnable = () -> {
            RNSaServeraObrada();
            handler.sendEmptyMessage(0);
        };
        showLoader("Zapis preuzetih radnih naloga sa servera ...");
        Thread t = new Thread(runnable);
        t.start();
    }
    /**
     * Parses rez as an AssPrijenos. When uspjesno is 1, it queues one UPDATE for each order whose
     * guid already exists in ass_dokumenti and one INSERT for each new order. All statements run
     * in a single IzvrsiTransaction call. When uspjesno is -1, the server's greska text becomes
     * the message; any other value means there are no new orders.
     */
    private void RNSaServeraObrada() {
        boolean uspjesno=true;
        if(rez!="" && (rez.startsWith("[") || rez.startsWith("{"))) {
            DatabaseHelper db = new DatabaseHelper(mcontext);
            Gson gson = new Gson();
            ArrayList<String> SQLIzraz = new ArrayList<String>();

            try {
                AssPrijenos zapis = gson.fromJson(rez, AssPrijenos.class);
                if (zapis.getUspjesno() == 1) {

                    for (AssNalog assSaServera : zapis.getAssNalozi()) {
                        // Checks for an existing row by guid to choose between UPDATE and INSERT.
                        Cursor rs = db.VratiPodatkeRaw("SELECT id FROM ass_dokumenti WHERE id = '" + sqlTekst(assSaServera.getGuidDoc()) + "'");
                        if (rs.getCount() > 0) {
                            rs.moveToFirst();
                            rs.close();
                            // The UPDATE sets statusdoc back to 1. It leaves kljuc, godina,
                            // dogadjaj, br_dok, korisnik, preneseno and OtvoreniRbr unchanged.
                            SQLIzraz.add(
                                    "UPDATE ass_dokumenti SET dat_dok='" + sqlTekst(assSaServera.getDatDok()) + "', " +
                                            "kupac_kljuc=" + assSaServera.getKupac() + "," +
                                            "kupac_sifra=" + assSaServera.getKupacSifra() + "," +
                                            "vozilo= '" + funkcije.FormatZaSqlite(assSaServera.getVozilo()) + "', " +
                                            "kupac_naziv = '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(assSaServera.getKupacNaziv())) + "', " +
                                            "org_jedinica = " + assSaServera.getOrgJedinica() + ", " +
                                            "statusdoc = 1, " +
                                            "status_netis = '" + sqlTekst(assSaServera.getNalogStatus()) + "'," +
                                            "proizvodno_mjesto ='" + sqlTekst(assSaServera.getProizvodnoMjesto()) + "'," +
                                            "registracija = '" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(assSaServera.getRegOznaka())) + "'," +
                                            "poduzece= " + assSaServera.getPoduzece()+","+
                                            "napomena='"+ funkcije.FormatZaSqlite(assSaServera.getNapomena())+"'" +
                                            " " +
                                            " WHERE id='" + sqlTekst(assSaServera.getGuidDoc()) + "' ");
                        } else {
                            rs.close();
                            // New rows get statusdoc 1, preneseno 0 and funkcije.pubKorisnik as
                            // korisnik.
                            SQLIzraz.add(
                                    "INSERT INTO ass_dokumenti(id,kljuc,godina,dogadjaj, br_dok, dat_dok, kupac_kljuc, kupac_sifra, kupac_naziv, vozilo, registracija, " +
                                            "korisnik,poduzece,org_jedinica,statusdoc,status_netis,preneseno,OtvoreniRbr," +
                                            "proizvodno_mjesto,napomena) VALUES (" +
                                            "'" + sqlTekst(assSaServera.getGuidDoc()) + "'," + assSaServera.getKljuc() + "," + assSaServera.getGodina() + ",'" + sqlTekst(assSaServera.getDogadjaj()) + "'," + assSaServera.getBrDok() + ",'" + sqlTekst(assSaServera.getDatDok()) + "'," + assSaServera.getKupac() + "," +
                                            assSaServera.getKupacSifra() + ",'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(assSaServera.getKupacNaziv())) + "'," +
                                            "'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(assSaServera.getVozilo())) + "'," +
                                            "'" + funkcije.FormatZaSqlite(funkcije.ReplaceStringNull(assSaServera.getRegOznaka())) + "'," +
                                            "'" + funkcije.pubKorisnik + "'," +
                                            assSaServera.getPoduzece() + "," + assSaServera.getOrgJedinica() + ",1,'" + sqlTekst(assSaServera.getNalogStatus()) + "',0," +
                                            assSaServera.getOtvoreniRbr() + ",'"+sqlTekst(assSaServera.getProizvodnoMjesto())+"','"+funkcije.FormatZaSqlite(assSaServera.getNapomena()) +
                                            "')");
                        }
                    }
                } else if(zapis.getUspjesno()==-1) {
                    rez = "#ERRU-PROBLEM: "+zapis.getGreska();
                } else {
                    rez = "#ERRU-Nema novih radnih naloga";
                }
                // An empty order list runs no statement and leaves uspjesno true, so rez still
                // becomes "#UCIT".
                if(!SQLIzraz.isEmpty()) {
                    uspjesno = db.IzvrsiTransaction(SQLIzraz);
                    if(!uspjesno) { rez = "#ERRU-Greška kod zapisa radnih naloga u bazu!"; }
                }
            } catch (Exception e) {
                // Any parse or query exception becomes an "#ERRU-" token; the handler shows it and
                // stops automatic loading.
                rez = "#ERRU-" + e;
            } finally {
                db.close();
                // rez becomes "#UCIT" only if the transaction succeeded and no "#ERRU" text was
                // set above.
                if(uspjesno && !rez.startsWith("#ERRU")) {rez="#UCIT";}
            }
        } else {
            rez = "#ERRU-Nema novih radnih naloga.";
        }
    }

    /**
     * String.valueOf turns null into the text "null" before FormatZaSqlite formats it for the SQL
     * string.
     */
    private static String sqlTekst(Object vrijednost) {
        return funkcije.FormatZaSqlite(String.valueOf(vrijednost));
    }

    /**
     * Rebuilds stavke from ass_dokumenti using the stored status filter, the FilterItem and
     * sortNaloga. It keeps the first visible row and scrolls back to it after the adapter is
     * refilled.
     */
    private void provjeriOtvoreneDokumente(boolean pomakniNaAktivan) {
        // Read before clearing, because the position is lost once the adapter is refilled; it is
        // -1 when the list is empty.
        int pos = ((LinearLayoutManager) binding.listDokumenti.getLayoutManager()).findFirstVisibleItemPosition();
        stavke.clear();
        String uvjet = "", selectUpit = "";
        String status = WorkContext.workKorisnik != null
                ? WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_status_otpremnice", String.valueOf(FilterAnotation.MONTAZARN)))
                : null;
        // Status "O" shows only rows with status_netis 'O'. Any other value, including no user,
        // shows rows whose status_netis is empty or 'I'.
        if(status!=null && status.equals("O")) {
            uvjet = " A.status_netis='"+status+"' ";
        } else {
            uvjet = " (A.status_netis='' OR A.status_netis='I')";
        }

        if (filterItem.getPoduzece()>0) { uvjet+= " AND A.poduzece="+filterItem.getPoduzece()+" "; }
        if (filterItem.getOJedinica()>0) { uvjet+= " AND A.org_jedinica="+filterItem.getOJedinica()+" "; }
        if (filterItem.getGodina()>0) {
            String oddatum = filterItem.getGodina()+"-01-01";
            String dodatum = filterItem.getGodina()+"-12-31";
            uvjet += " AND A.dat_dok>='"+oddatum+"' AND A.dat_dok<='"+dodatum+"' ";
        } else if(!TextUtils.isEmpty(filterItem.getOdDatuma())){
            // Only the date part is used: "2023-05-01 08:00" becomes "2023-05-01".
            uvjet += " AND A.dat_dok>='"+filterItem.getOdDatuma().split(" ")[0]+"' ";
        }

        // A comma list "A1,B2" becomes the SQL list ('A1','B2').
        if (!TextUtils.isEmpty(filterItem.getDogadjaji())) { uvjet += " AND A.dogadjaj IN  " + " ('" + filterItem.getDogadjaji().replace(",", "','") + "') "; }

        // Rows with an empty proizvodno_mjesto are always kept alongside the chosen one.
        if (!TextUtils.isEmpty(filterItem.getProizvodnoMjesto())) { uvjet += " AND (A.proizvodno_mjesto='"+filterItem.getProizvodnoMjesto()+"' OR A.proizvodno_mjesto='' )"; }

        // Rows with the same date are ordered by br_dok, highest first.
        selectUpit += (sortNaloga == 1 ? " ORDER BY A.dat_dok ASC, " : " ORDER BY A.dat_dok DESC, ")+ " A.br_dok DESC ";
        DatabaseHelper db = new DatabaseHelper(mcontext);
        try {
            Cursor rs = db.VratiPodatkeRaw("SELECT * FROM ass_dokumenti A WHERE " + uvjet + selectUpit);
            while (rs.moveToNext()) {
                try {
                    String id = rs.getString(rs.getColumnIndexOrThrow("id"));
                    int br_dok = rs.getInt(rs.getColumnIndexOrThrow("br_dok"));
                    int godina = rs.getInt(rs.getColumnIndexOrThrow("godina"));
                    int statusdoc = rs.getInt(rs.getColumnIndexOrThrow("statusdoc"));
                    String dogadjaj = rs.getString(rs.getColumnIndexOrThrow("dogadjaj"));
                    String dat_izrade = rs.getString(rs.getColumnIndexOrThrow("dat_dok"));
                    String vozilo = rs.getString(rs.getColumnIndexOrThrow("vozilo"));
                    String korisnik = rs.getString(rs.getColumnIndexOrThrow("korisnik"));
                    int kljuc = rs.getInt(rs.getColumnIndexOrThrow("kljuc"));
                    int otvoreniRbr = rs.getInt(rs.getColumnIndexOrThrow("OtvoreniRbr"));
                    String registracija = rs.getString(rs.getColumnIndexOrThrow("registracija"));
                    String kupac_naziv = rs.getString(rs.getColumnIndexOrThrow("kupac_naziv"));
                    int kupac_kljuc = rs.getInt(rs.getColumnIndexOrThrow("kupac_sifra"));
                    String statusNetis = rs.getString(rs.getColumnIndexOrThrow("status_netis"));
                    String napomena = rs.getString(rs.getColumnIndexOrThrow("napomena"));

                    // The 0 and "" arguments fill constructor slots that are not read from this
                    // table.
                    AssNalog item = new AssNalog(kljuc,
                            id,
                            godina,
                            0,
                            0,
                            dogadjaj,
                            br_dok,
                            dat_izrade,
                            0,
                            0,
                            kupac_kljuc,
                            kupac_naziv,
                            otvoreniRbr,
                            vozilo,
                            registracija,
                            napomena,
                            statusNetis,
                            "");
                    stavke.add(item);
                } catch (Exception e) {
                    String a = e.getMessage();
                }
            }
            rs.close();

            // The adapter is refilled only if the query and loop finish; otherwise the error is
            // shown as a toast and stavke may be left partly filled.
            adapter.refill(stavke);
        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            db.close();
        }
        if (pos > -1) {
            binding.listDokumenti.scrollToPosition(pos);
        }

        // Runs once: the flag is cleared, then the host, which must be a MontazaHolder, checks the
        // active order.
        if (pomakniNaAktivan) {
            provjeriAktivan = false;
            ((MontazaHolder) requireActivity()).provjeriAktivanNalog();
        }
    }

    /**
     * Starts SyncIntentService with the OTPRNIZVRSENJE action. This fragment, as an AppReceiver,
     * is wrapped in a SyncMessageHandler and passed in a Messenger under the extra "handler".
     */
    private void StartSyncToNetis() {
        Intent intent = new Intent(mcontext, SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        intent.putExtra("handler", new Messenger(handler));
        intent.setAction("hr.talronor.warehouse.action.OTPRNIZVRSENJE");
        mcontext.startService(intent);
    }

    @Override
    public boolean onQueryTextSubmit(String query) { return false; }

    /**
     * Filters the loaded list on every keystroke without querying the database; returning false
     * keeps the SearchView's default handling.
     */
    @Override
    public boolean onQueryTextChange(String filterText) {
        adapter.getFilter().filter(filterText);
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

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Expects text in the form "message;keys". For example, "Poslano;12,15" shows "Poslano" and,
     * unless arg1 is 102, asks the server again with keys "12,15".
     */
    @Override
    public void onReceiveResult(Message msg) {
        if (getActivity() == null)
            return;
        String poruka = msg.obj.toString();
        String kljucevi = "";
        String[] arg = poruka.split(";");
        poruka = arg[0];
        if(arg.length>1) {
            kljucevi = arg[1];
        }
        Toast.makeText(mcontext, poruka, Toast.LENGTH_SHORT).show();
        if(msg.arg1 !=102 ) {
            vratiRNOtpremniceSaServeraPoFilteru(kljucevi);
        }
    }

    /**
     * Drops pending worker messages so the handler does not touch views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Implemented by the host activity, which onAttach checks.
     */
    public interface OnDokumentSelectedListener {
        void onDokumentSelected(String id, int broj_servisa, FilterItem filterItem, int stvarnipoz);
    }

    /**
     * Forwards to the host only when a listener is attached.
     */
    public void onDokumentSelected(String id, int broj_servisa, FilterItem filterItem, int stvarnipoz) {
        if (mListener != null) {
            mListener.onDokumentSelected(id, broj_servisa, filterItem, stvarnipoz);
        }
    }

    /**
     * Also required of the host by onAttach.
     */
    public interface OnRefreshListener {
        void onRefreshList();
    }

    /**
     * Delegates to the host's refresh only when a listener is attached.
     */
    public void onRefreshList() {
        if (refreshListener != null) {
            refreshListener.onRefreshList();
        }
    }
}
