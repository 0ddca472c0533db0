/*
 * Shows sawmill packages fetched from the server in a list and hands the one the user taps to the
 * host activity. A fetch starts either at once or after a filter dialog. It builds a JSON request
 * from the filter fields and sends it on a worker thread. The worker leaves the reply in the
 * shared rez string and posts an empty message to the main-thread handler. The handler dispatches
 * on rez: JSON text starts a second worker that parses it and fills paketi, and that worker posts
 * again so the handler can bind the list. Text typed in the search box filters the bound adapter
 * locally, and a tap sends the package's fields in a Bundle to the listener.
 */
package hr.talronor.warehouse.pilana.sifarnici;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.pilana.data.PilanaPaket;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSpecifikacija;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Implements both search listener interfaces itself, so onCreateOptionsMenu can register this
 * fragment as the SearchView's query and suggestion listener.
 */
public class PaketiSifarnikFragment extends BaseFragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

    /**
     * Spinner of the background step now running; each step builds a new one before starting its
     * thread, and the handler dismisses it when that step's message arrives.
     */
    private AlertDialog dialog;
    /**
     * Created in onCreate on the main thread, so handleMessage runs there; workers post only an
     * empty message and leave their result in rez.
     */
    private Handler handler;
    PaketArrayAdapter adapter;
    /**
     * Result of the last background step, written by worker threads and read by the handler: a raw
     * server reply, or a status such as "OK", "PRAZNO" or text starting with "#ERRU".
     */
    String rez = "";
    AppBarLayout appBarLayout;
    SearchView searchView;
    ListView lista;
    /**
     * Packages bound to the list; a parsed reply replaces the whole list.
     */
    ArrayList<PilanaPaket> paketi;
    /**
     * Collects the packages during a parse so that repeats are dropped before they are copied into
     * paketi.
     */
    Set<PilanaPaket> jedinstveniPaketi;
    /**
     * Host activity, taken in onAttach; it receives the package the user taps.
     */
    PaketiSifarnikFragment.OnPaketServerOdabranListener listener;
    String specKljuc;
    String zahtjevStr = "";
    String odabraniPaketGuid = "";
    /**
     * Set to true when a fetch starts and back to false when UcitajPaketeSaServera finishes.
     */
    boolean trazimpaketi = false;
    //filter
    int specKljucSearch = 0;
    /**
     * A number here goes into the request only when it is above zero, and a string only when it is
     * non-empty, so zero or empty means no restriction.
     */
    int godina = 0;
    int brojSpecifkacija = 0;
    int brojPaket  = 0;
    String opisSearch  = "";
    String intBrojSearch  = "";
    String specGuidSearch  = "";
    String dogadjaj  = "";
    String indikatorSpec = "";
    String indikatorPaket = "";
    String barkodPaketSearch = "";
    //end filter
    Boolean samoPaketiSpecifikacijeBool = false; //upravlja korištenjem specGuidSearch parametra
    /**
     * Read from the user's parameters in onCreate; when true, the app bar is hidden and packages
     * are fetched without the filter dialog.
     */
    Boolean jednostavanOdabirPaketa = false;
    /**
     * Set by the closed-packages checkbox and sent on every request as iZavrseniPaketi, with the
     * value "true" or "false".
     */
    Boolean zavrseniPaketi = false;

    /**
     * Packs the values that onCreate reads back, so the keys must match there, including the
     * spelling "dogadaj".
     */
    public static PaketiSifarnikFragment newInstance(String spec_guid, String spec_kljuc, String dogadjaj,
                                                     int godina, String odabrani_paket_guid) {
        PaketiSifarnikFragment myFragment = new PaketiSifarnikFragment();
        final Bundle args = new Bundle();
        args.putString("spec_guid", spec_guid);
        args.putString("spec_kljuc", spec_kljuc);
        args.putString("dogadaj", dogadjaj);
        args.putInt("godina", godina);
        args.putString("odabrani_paket_guid", odabrani_paket_guid);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Implemented by the host activity; onAttach rejects any host that does not implement it.
     */
    public interface OnPaketServerOdabranListener {
        void onPaketServerOdabran(Bundle args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler runs once for each posted message, so a fetch that returns JSON passes
        // through it twice: first with the raw reply, then with the status set by the parse.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed before any branch runs, so the spinner of the step that just finished
                // closes whatever happens next.
                dialog.dismiss();
                // The handler belongs to this instance; once it is detached there is no screen to update.
                if (!isAdded()) return;
                if (rez == "#") {
                    Toast.makeText(requireActivity(), "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                }
                else if (rez.startsWith("[") || rez.startsWith("{")) {
                    // A JSON reply is not shown yet; it starts the parse step, which posts to this
                    // handler again when done.
                    ObradiDobiveniJson();
                }
                else if (rez.startsWith("#ERRU")) {
                    // replace removes every "#ERRU" in the text, so "#ERRU: Nema paketa za zadane
                    // parametre." is shown as ": Nema paketa za zadane parametre."; the list is
                    // still rebound from paketi afterwards.
                    String greska = rez.replace("#ERRU", "");
                    Toast.makeText(requireActivity(), greska, Toast.LENGTH_SHORT).show();
                    SortirajPaUcitajListu();
                }
                else if (rez == "OK") {
                    SortirajPaUcitajListu();
                }
                else if (rez == "PRAZNO") {
                    SortirajPaUcitajListu();
                }
                else {
                    // Any other reply, such as plain text from the server, is only shown in a
                    // toast, and the list keeps its content.
                    Toast.makeText(requireActivity(), "Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Read before the arguments, because the choice below between a direct fetch and the
        // filter dialog depends on it.
        jednostavanOdabirPaketa = WorkContext.workKorisnik.getBoolParametar("jednostavni_paketi-pilana");
        // Without arguments, the filter fields keep their defaults and odabraniPaketGuid stays
        // empty.
        if(getArguments() != null) {
            this.specGuidSearch = getArguments().getString("spec_guid");
            this.specKljuc = getArguments().getString("spec_kljuc");
            this.dogadjaj = getArguments().getString("dogadaj");
            this.godina = getArguments().getInt("godina");
            this.odabraniPaketGuid = getArguments().getString("odabrani_paket_guid");
        }

        // A direct fetch skips the dialog and uses the filter fields as they stand; otherwise the
        // user sets the filter first, and the dialog's OK button starts the fetch.
        if(specKljucSearch > 0 || jednostavanOdabirPaketa) {
            PreuzimanjePaketa();
        }
        else {
            VracanjePaketaFilter();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        appBarLayout = v.findViewById(R.id.app_bar);
        // In simple selection mode the app bar is hidden.
        if (jednostavanOdabirPaketa) {
            appBarLayout.setVisibility(View.GONE);
        }
        lista = v.findViewById(R.id.listPaketi);
        lista.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The clicked position refers to the adapter, which a search may have narrowed.
                PilanaPaket paket = adapter.getItem(position);
                // A null item only shows a toast, and nothing goes to the listener.
                if(paket != null) {
                    // These are the keys the host reads: spec_kljuc comes from the fragment's
                    // arguments and all other values come from the tapped package.
                    final Bundle args = new Bundle();
                    args.putString("spec_kljuc", specKljuc);
                    args.putString("paket_kljuc", paket.getPaketKljuc());
                    args.putString("paket_guid", paket.getGuidPaket());
                    args.putString("paket_brdok", paket.getPaket());
                    args.putString("paket_brojac", paket.getBrojac());
                    args.putString("paket_godina", paket.getGodina());
                    args.putString("paket_barkod", paket.getBarkod());
                    args.putString("paket_suhoca", paket.getSuhoca());
                    args.putString("paket_osobina", paket.getOsobina());
                    args.putString("paket_cert", paket.getCertifikat());
                    args.putString("paket_skl", paket.getSkladiste());
                    args.putString("paket_lokacija", paket.getLokacija());
                    args.putString("paket_opis", paket.getOpis());
                    args.putString("paket_intnalog", paket.getInterniBroj());
                    args.putString("paket_kupac_naziv", paket.getKupacNaziv());
                    args.putString("paket_brnar", paket.getBrojNarudzbeKupca());
                    args.putString("paket_kupac_sifra", paket.getKupacSifra());
                    args.putBoolean("paket_zavrseno", paket.getZatvoren());
                    // listener is set in onAttach, which throws for a host without the interface,
                    // so it is present by the time a row can be tapped.
                    listener.onPaketServerOdabran(args);
                }
                else{
                    Toast.makeText(requireActivity(), "Nepostojeći paket! " + rez, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //Pokreni novu pretragu paketa.
        FloatingActionButton fab = v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetVars();
                // Takes the same choice as onCreate; the filter dialog opens prefilled with the
                // values of the last search.
                if(specKljucSearch > 0) {
                    PreuzimanjePaketa();
                }
                else {
                    VracanjePaketaFilter();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_paketi_sifarnik, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the search menu and takes the SearchView from its search item.
        inflater.inflate(R.menu.partneri_sifarnik, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);

        // Listeners are attached only when the system search service exists; without them, typing
        // does not filter the list.
        if (searchManager != null) {
            try{
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            }
            catch(Exception ex) {
                Toast.makeText(requireActivity(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through BaseFragment's onBackPressed, and every other item gets the
        // default handling.
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void ResetVars() {

    }

    private void SortirajPaUcitajListu() {
        // Starting with an empty list lets the list be bound before any fetch has filled paketi.
        if (paketi == null) {
            paketi = new ArrayList<PilanaPaket>();
        }
        // A new adapter is built on every call, so a text filter set on the previous adapter
        // through the search box no longer applies.
        adapter = new PaketArrayAdapter(requireActivity(), R.layout.paket_row, paketi);
        adapter.notifyDataSetChanged();
        lista.setAdapter(adapter);
        // Checks the first package whose GUID matches the one from the arguments and scrolls to
        // it; when none matches, nothing is checked.
        if(!odabraniPaketGuid.equals("")) {
            Optional<PilanaPaket> op_paket = paketi.stream().filter(p -> p.getGuidPaket().equals(odabraniPaketGuid)).findFirst();
            if(op_paket.isPresent()) {
                int objectIndex = paketi.indexOf(op_paket.get());
                lista.setItemChecked(objectIndex, true);
                // An offset of 0 brings the checked row to the top edge of the list.
                lista.smoothScrollToPositionFromTop(objectIndex, 0);
            }
        }
    }

    /**
     * Returns the row view for an adapter position. For example, with the first visible position
     * 10 and 5 children, positions 10 to 14 are on screen: 12 gives child 2, and 20 gives a view
     * newly built by the adapter.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            // Off-screen rows have no child view, so the adapter builds one, with no old view to
            // reuse.
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, because the list is already filtered while the user types.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering is done locally by the adapter on the loaded packages, with no server call.
        // Returning false keeps the SearchView's default handling. Before a list was loaded there
        // is no adapter to filter.
        if (adapter != null) {
            adapter.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Suggestions are not handled here; returning false leaves the SearchView's default
        // behaviour for both select and click.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        return false;
    }

    /**
     * First step of a fetch. Without a network only a toast is shown, and the filter and the list
     * stay as they are.
     */
    private void PreuzimanjePaketa() {
        if (!InternetChecker.isNetworkAvaliable(requireActivity())) {
            Toast.makeText(requireActivity(), "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Marks a fetch as running and clears the previous result before the worker starts.
            trazimpaketi = true;
            rez = "";

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    RequestServer oRequestServer = new RequestServer();
                    // The request is built on the worker thread; an empty string means building it
                    // failed, and then no call is made and an #ERRU message is stored instead.
                    zahtjevStr = IzradiZahjev();
                    if(!zahtjevStr.equals("")) {
                        // The reply text is stored as the server sent it, and the handler decides
                        // from its first characters what to do next.
                        rez = oRequestServer.posaljiZahtjevPilana("#GETPAKETISPEC", zahtjevStr);
                    }
                    else{
                        rez = "#ERRU-Greška kod vraćanja paketa sa servera.";
                    }
                    // The message carries no data; the result goes to the handler through rez.
                    handler.sendEmptyMessage(0);
                }
            };

            // The spinner can be cancelled by the user, but the worker keeps running and the
            // handler still acts on its message.
            dialog = new SpotsDialog.Builder().setContext(requireContext()).setCancelable(true).setMessage("Vraćanje paketa sa servera ...").build();
            dialog.show();
            Thread mythread = new Thread(runnable);
            mythread.start();
        }
    }

    /**
     * Builds the request JSON from the device and user identity held in funkcije plus the filter
     * fields; a filter goes in only when it is set, except iZavrseniPaketi, which is always sent.
     */
    private String IzradiZahjev() {
        String json_zahtjev_paket = "";

        try {
            WmZahtjev wmz = new WmZahtjev();
            wmz.setZahtjevOznaka("GETPAKETISPEC");
            wmz.setKorisnik(funkcije.pubKorisnik);
            wmz.setAparatId(funkcije.pubAparatId);
            wmz.setPoduzece(funkcije.pubPoduzece);
            wmz.setOrgJedinica(funkcije.pubOJ);
            // The specification GUID from the arguments is sent only when the checkbox asks for
            // the packages of that one specification.
            if(samoPaketiSpecifikacijeBool) {
                if(!TextUtils.isEmpty(specGuidSearch)) {
                    wmz.setZahtjevFilter("guidSpecifikacija", specGuidSearch);
                }
            }
            if(specKljucSearch > 0) {
                wmz.setZahtjevFilter("kljucSpecifikacija", String.valueOf(specKljucSearch));
            }
            if(!TextUtils.isEmpty(indikatorSpec)) {
                wmz.setZahtjevFilter("indikatorSpecifikacija", indikatorSpec);
            }
            // godina is sent as stored: two digits after the dialog has read it, or the value from
            // the arguments before that.
            if(godina > 0) {
                wmz.setZahtjevFilter("godina", String.valueOf(godina));
            }
            if(!TextUtils.isEmpty(dogadjaj)) {
                wmz.setZahtjevFilter("dogadjaj", dogadjaj);
            }
            if(brojSpecifkacija > 0) {
                wmz.setZahtjevFilter("brojSpecifikacija", String.valueOf(brojSpecifkacija));
            }
            if(!TextUtils.isEmpty(indikatorPaket)) {
                wmz.setZahtjevFilter("indikatorPaket", indikatorPaket);
            }
            if(brojPaket > 0) {
                wmz.setZahtjevFilter("brojPaket", String.valueOf(brojPaket));
            }
            if(!TextUtils.isEmpty(barkodPaketSearch)) {
                wmz.setZahtjevFilter("barkodPaket", barkodPaketSearch);
            }
            if(!TextUtils.isEmpty(opisSearch)) {
                wmz.setZahtjevFilter("opisPaket", opisSearch);
            }
            if(!TextUtils.isEmpty(intBrojSearch)) {
                wmz.setZahtjevFilter("interniBrojPaket", intBrojSearch);
            }
            // String.valueOf on the Boolean gives "true" or "false".
            wmz.setZahtjevFilter("iZavrseniPaketi", String.valueOf(zavrseniPaketi));

            Gson gson = new Gson();
            json_zahtjev_paket = gson.toJson(wmz);
        } catch (Exception ex) {
            // Any exception returns "", which PreuzimanjePaketa turns into an #ERRU message.
            return "";
        }
        return json_zahtjev_paket;
    }

    /**
     * Second step of a fetch: parses the reply in the background and posts the result to the
     * handler, which then binds the list.
     */
    private void ObradiDobiveniJson() {
        // Checks again for a JSON start, so the method acts only on a reply it may be able to
        // parse.
        if (rez != "" && (rez.startsWith("[") || rez.startsWith("{"))) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        PilanaPrijenos sinkronizacija_spec = new Gson().fromJson(rez, PilanaPrijenos.class);
                        // Goes on when at least one specification came back, or when uspjesno is
                        // -1 so the server's error text can reach the user. Otherwise, also when
                        // the list is missing, the result is "PRAZNO".
                        if(sinkronizacija_spec.getUspjesno() == -1 || (sinkronizacija_spec.getSpecifikacije() != null && sinkronizacija_spec.getSpecifikacije().size() > 0)) {
                            UcitajPaketeSaServera(sinkronizacija_spec);
                        }
                        else{
                            rez = "PRAZNO";
                        }
                    } catch (Exception ex) {
                        // A reply that does not parse becomes an "#ERRU" text, as a copy failure does.
                        rez = "#ERRU. " + ex.toString();
                    }
                    handler.sendEmptyMessage(0);
                }
            };

            // This spinner replaces the one the handler has just dismissed and stays up until the
            // parse posts its result.
            dialog = new SpotsDialog.Builder().setContext(requireContext()).setCancelable(true).setMessage("Priprema paketa ...").build();
            dialog.show();
            Thread mythread = new Thread(runnable);
            mythread.start();
        }
    }

    /**
     * Runs on the parse worker. It rebuilds paketi from the server's specifications and leaves a
     * status in rez for the handler; the list view is not touched here.
     */
    private void UcitajPaketeSaServera(PilanaPrijenos json_paketi) {
        boolean sve_ok = true;
        paketi = new ArrayList<>();
        jedinstveniPaketi = new LinkedHashSet<>();
        adapter = new PaketArrayAdapter(requireActivity(), R.layout.paket_row, paketi);
        rez = "OK";
        DatabaseHelper dh = new DatabaseHelper(requireContext());
        ArrayList<PilanaPaket> db_paketi = new ArrayList<>();

        try {
            // An uspjesno of 1 means packages came back, -1 carries the server's error text, and
            // any other value is reported as no packages for the filter.
            if(json_paketi.getUspjesno() == 1) {
                for (PilanaSpecifikacija specifikacija : json_paketi.getSpecifikacije()) {
                    // Packages from all specifications go into one shared set.
                    for (PilanaPaket ppaket : specifikacija.getServerPaketi()) {
                        // Copies the chosen fields into a new package. Fields not set here, such
                        // as m3 and the stock flag, stay as the constructor leaves them.
                        PilanaPaket paket = new PilanaPaket(ppaket.getGodina(), ppaket.getBrojac(), ppaket.getPaket(), ppaket.getBarkod());
                        paket.setGuidPaket(ppaket.getGuidPaket());
                        paket.setCertifikat(ppaket.getCertifikat());
                        paket.setFsc(ppaket.getFsc());
                        paket.setInterniBroj(ppaket.getInterniBroj());
                        paket.setPaketKljuc(ppaket.getPaketKljuc());
                        paket.setOsobina(ppaket.getOsobina());
                        paket.setSuhoca(ppaket.getSuhoca());
                        paket.setSkladiste(ppaket.getSkladiste());
                        paket.setOpis(ppaket.getOpis());
                        paket.setBrojNarudzbeKupca(ppaket.getBrojNarudzbeKupca());
                        paket.setLokacija(ppaket.getLokacija());
                        paket.setKupacNaziv(ppaket.getKupacNaziv());
                        paket.setKupacSifra(ppaket.getKupacSifra());
                        paket.setZatvoren(ppaket.getZatvoren());
                        // The set drops a package equal to one already added, as PilanaPaket's
                        // equals and hashCode decide, and keeps the order in which packages were
                        // first seen.
                        jedinstveniPaketi.add(paket);
                    }
                }
                //povlacenje unikatnih paketa po ključu
                paketi.addAll(jedinstveniPaketi);
                // Reverses the order of the set. For example, if specification A gives p1 and p2
                // and specification B gives p3, the list reads p3, p2, p1.
                Collections.reverse(paketi);
            }
            else if(json_paketi.getUspjesno() == -1){
                sve_ok = false;
                // After the handler strips #ERRU, the user sees ": " followed by the server's own
                // error text.
                rez = "#ERRU: " + json_paketi.getGreska();
            }
            else {
                sve_ok = false;
                rez = "#ERRU: Nema paketa za zadane parametre.";
            }

            if(sve_ok) {
                if (db_paketi.size() > 0) {
                    if(!sve_ok) {
                        rez = "#ERRU-Greška kod dohvaćanja paketa sa servera!";
                    }
                } else {
                    rez = "PRAZNO";
                }
            }
        } catch (Exception ex) {
            // An exception during copying happens before addAll, so paketi stays empty and the
            // handler binds an empty list after the toast.
            rez = "#ERRU. " + ex.toString();
        } finally {
            dh.close();
        }
        // Reached on every path, including after an exception, since the catch does not rethrow.
        trazimpaketi = false;
    }

    /**
     * Shows the filter dialog; only its OK button starts a fetch, using the values read back from
     * the fields.
     */
    private void VracanjePaketaFilter() {
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            Toast.makeText(requireActivity(), "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }
        else{
            rez = "";
            Dialog dialogFilter = new Dialog(requireContext());
            dialogFilter.setContentView(R.layout.filter_paket);
            dialogFilter.setTitle("Pretraga specifikacija");
            dialogFilter.setCanceledOnTouchOutside(false);

            // Each field starts from the current filter, so an unset number shows as 0; the cursor
            // is placed after the package number.
            final EditText colPaketBrojSearch = dialogFilter.findViewById(R.id.colPaketBrojSearch);
            colPaketBrojSearch.setText(String.valueOf(brojPaket));
            colPaketBrojSearch.setSelection(colPaketBrojSearch.getText().toString().length());
            final EditText colSpecifikacijaBrojSearch = dialogFilter.findViewById(R.id.colSpecifikacijaBrojSearch);
            colSpecifikacijaBrojSearch.setText(String.valueOf(brojSpecifkacija));
            final EditText colOpisSearch = dialogFilter.findViewById(R.id.colOpisSearch);
            colOpisSearch.setText(opisSearch);
            final EditText colInterniBrojSearch = dialogFilter.findViewById(R.id.colInterniBrojSearch);
            colInterniBrojSearch.setText(String.valueOf(intBrojSearch));
            final CheckBox colSamoPaketiSpecifikacije = dialogFilter.findViewById(R.id.colPaketiSpecifikacijeSearch);
            colSamoPaketiSpecifikacije.setChecked(samoPaketiSpecifikacijeBool);
            final CheckBox colZatvoreniPaketi = dialogFilter.findViewById(R.id.colZatvoreniPaketiSearch);
            colZatvoreniPaketi.setChecked(zavrseniPaketi);

            final EditText colGodina = dialogFilter.findViewById(R.id.colGodina);
            // The year shows as stored, for example 24 after an earlier 2024, or 0 when none is
            // set.
            colGodina.setText(String.valueOf(godina ));

            Button dialogBtnFilter = dialogFilter.findViewById(R.id.btnOkFilter);
            dialogBtnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before its fields are read; the views still hold
                    // their text after dismiss.
                    dialogFilter.dismiss();
                    // The funkcije helpers turn the field texts into values, and these replace the
                    // stored filter.
                    brojPaket = funkcije.StringToInt(colPaketBrojSearch.getText().toString());
                    brojSpecifkacija = funkcije.StringToInt(colSpecifikacijaBrojSearch.getText().toString());
                    opisSearch = funkcije.ReplaceStringNull(colOpisSearch.getText().toString()).trim();
                    intBrojSearch = funkcije.ReplaceStringNull(colInterniBrojSearch.getText().toString()).trim();
                    samoPaketiSpecifikacijeBool = colSamoPaketiSpecifikacije.isChecked();
                    zavrseniPaketi  = colZatvoreniPaketi.isChecked();
                    // An empty year keeps the previous value. Four digits keep the last two, so
                    // 2024 becomes 24, and two digits are used as typed. Other lengths show a
                    // toast but are still parsed, so 5 is stored as 5. Text that is not a number
                    // shows the toast and keeps the previous value.
                    String godinaStr = colGodina.getText().toString();
                    if(godinaStr.length() > 0) {
                        try {
                            if(godinaStr.length() == 4) {
                                godinaStr = godinaStr.substring(2);
                            }
                            else if(godinaStr.length() != 2) {
                                Toast.makeText(requireActivity(), "Neispravna godina", Toast.LENGTH_LONG).show();
                            }
                            godina = Integer.parseInt(godinaStr);
                        } catch (Exception ex) {
                            Toast.makeText(requireActivity(), "Neispravna godina", Toast.LENGTH_LONG).show();
                        }
                    }
                    // The fetch runs even after a rejected year, and it then uses the year stored
                    // before.
                    PreuzimanjePaketa();
                }
            });
            // Cancel closes the dialog without a fetch, so the list keeps its content.
            Button dialogBtnCancel= dialogFilter.findViewById(R.id.btnOdustani);
            dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogFilter.dismiss();
                }
            });
            dialogFilter.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes the dialog; returning false also lets the default key handling
                    // run.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogFilter.dismiss();
                    }
                    return false;
                }
            });
            // Keeps the soft keyboard open so the fields can be typed into right away.
            dialogFilter.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialogFilter.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the host as listener, so a host without the interface fails at attach time rather
        // than on the first tap.
        if(context instanceof PaketiSifarnikFragment.OnPaketServerOdabranListener) {
            this.listener = (PaketiSifarnikFragment.OnPaketServerOdabranListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement OnPaketServerOdabranListener");
        }
    }

}
