/*
 * Lets the user search partner contacts on a server and pick one, then reports the choice to the
 * host activity. A filter dialog collects partner name, OIB and contact name, and confirming it
 * starts a worker thread that posts the request. The main-thread handler reads the reply through
 * rez. A JSON reply goes to a second worker that parses it into stavke and rez and posts to the
 * handler again, which rebuilds the list adapter from stavke. Each search gets a number in
 * pretraga that every message carries, and the search box then narrows the loaded list locally by
 * contact name.
 */
package hr.talronor.warehouse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.klase.Partner;
import hr.talronor.warehouse.klase.SifarniciPrijenos;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.klase.WmZahtjevExtra;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;

public class KontaktiSifarnikFragment extends BaseFragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, KontaktArrayAdapter.ItemClickListener {
    /**
     * The handler is this instance's, so a worker reports only to the fragment that started it.
     * The dialog is static, so it is shared by all instances.
     */
    private Handler handler;
    private static AlertDialog dialog;
    SearchView searchView;
    RecyclerView lista;
    ArrayList<Partner> stavke;
    KontaktArrayAdapter adapter;

    String searchPartner = "";
    String searchKontakt = "";
    String searchOib = "";
    boolean trazimstavke = false;
    int sortStavaka = 1;
    OnKontaktOdabranListener listener;
    /**
     * Carries the worker result to the handler: "#", a JSON body starting with [ or {, an "#ERRU"
     * prefix, "OK" or "PRAZNO". Anything else is shown as a sync error. The request worker hands its
     * reply in the message and the handler puts it here.
     */
    String rez = "";
    /** Number of the latest search; the handler drops the messages of an earlier one. */
    int pretraga = 0;

    public interface OnKontaktOdabranListener {
        public void onKontaktOdabran(Partner objKontakt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is bound to the main looper, so handleMessage runs on the UI thread and may
        // touch the dialog, toasts and the list; msg.what holds the search number.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Stale messages are ignored. If search 1 is still running when the user confirms
                // search 2, pretraga is 2 and the message with what 1 is dropped. Messages
                // arriving after detach are dropped too, since requireContext would throw.
                if (!isAdded() || msg.what != pretraga) return;
                // The request worker passes its reply in obj. The parse worker sends an empty
                // message, so obj is null and the rez that worker wrote stays in place.
                if (msg.obj != null) rez = (String) msg.obj;
                // Closes the progress dialog shown last for this step, before any further step
                // opens a new one.
                dialog.dismiss();
                if (rez == "#") {
                    // iznimka kod slanja zahtjeva
                    Toast.makeText(requireContext(), "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ako je dobiven JSON odgovor ...
                if (rez.startsWith("[") || rez.startsWith("{")) {
                    // Starts the second, parsing stage. Its own message comes back here with the
                    // same search number and one of the non-JSON results.
                    ObradiDobiveniJson();
                } else {
                    if (rez.startsWith("#ERRU")) {
                        // ako se pojavila greška, prikazi ju (Toast prikaz)
                        String poruka = rez.replace("#ERRU", "");
                        Toast.makeText(requireContext(), poruka, Toast.LENGTH_SHORT).show();
                        // The list is still rebuilt from stavke, which holds whatever the last
                        // load left there, or an empty list.
                        SortirajPaUcitajListu();
                    } else {
                        if (rez == "OK") {
                            // sve je korektno napravljeno
                            SortirajPaUcitajListu();
                        } else {
                            if (rez == "PRAZNO") {
                                // prazno je za zadane kriterije pretrage
                                SortirajPaUcitajListu();
                            } else {
                                // Any other reply only shows a toast; the list and adapter stay as
                                // they were.
                                Toast.makeText(requireContext(), "Greška kod pokušaja sinkronizacije podataka sa serverom! " + rez, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_kontakti_sifarnik, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this call, the fragment's onCreateOptionsMenu is not called and no search box is
        // installed.
        setHasOptionsMenu(true);

        lista = view.findViewById(R.id.listKontakti);
        lista.setLayoutManager(new LinearLayoutManager(requireContext()));

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the fields first makes the dialog open with empty inputs rather than
                // the last criteria.
                ResetVars();
                VracanjePartnerFilter();
            }
        });

        // The filter dialog opens every time the view is created, so the list has no adapter until
        // a search returns.
        VracanjePartnerFilter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.partneri_sifarnik, menu);

        MenuItem menuItemSearch = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) menuItemSearch.getActionView();

        SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);
        // Listeners are attached only when the search service is available; the SearchManager
        // itself is not used further.
        if (searchManager != null) {
            try {
                // listeneri za pretragu
                searchView.setOnQueryTextListener(this);
                searchView.setOnSuggestionListener(this);
            } catch (Exception ee) {
                Toast.makeText(requireActivity(), ee.toString(), Toast.LENGTH_LONG).show();
            }
        }

        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The home button is consumed here without any action.
        if (id == android.R.id.home) {
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    // reset filter
    private void ResetVars() {
        searchOib = "";
        searchPartner = "";
        searchKontakt = "";
    }

    // ucitavanje liste u list view control
    private void SortirajPaUcitajListu() {
        // A null stavke becomes an empty list, so the new adapter can count and bind rows.
        if (stavke == null) stavke = new ArrayList<>();
        // A new adapter is made on each load and replaces the one onQueryTextChange filters, so
        // any filter text typed earlier no longer applies to the shown rows.
        adapter = new KontaktArrayAdapter(requireContext(), stavke, this);
        adapter.notifyDataSetChanged();
        lista.setAdapter(adapter);
    }

    // zapocinjanje slanja zahjeva za vracanjem partnera
    private void PreuzimanjePartnera() {
        // Without a network, the method returns before raising the search number or showing a
        // dialog.
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            Toast.makeText(requireContext(), "Nema konekcije prema Internetu.", Toast.LENGTH_SHORT).show();
            return;
        }
        trazimstavke = true;
        rez = "";
        // The pre-increment gives this search a new number, so the handler drops the messages of
        // every earlier search.
        final int broj = ++pretraga;
        Runnable proc = new Runnable() {
            @Override
            public void run() {
                RequestServer server = new RequestServer();
                // The request JSON is built on the worker thread from the search fields as the
                // dialog last set them.
                String postData = IzradiZahjev();
                String odgovor;
                // An empty string means IzradiZahjev could not build the request, so a "#ERRU"
                // text is sent instead and the handler shows it as a toast.
                if (!postData.equals("")) {
                    odgovor = server.posaljiZahtjev("#KONTAKT", postData);
                } else {
                    odgovor = "#ERRU-Greška kod vraćanja kontakata sa servera.";
                }
                // obtainMessage puts the search number in what and the reply in obj.
                handler.obtainMessage(broj, odgovor).sendToTarget();
            }
        };
        // The dialog is cancelable, but cancelling only hides it; the worker keeps running and its
        // message is still handled.
        dialog = new SpotsDialog.Builder().setContext(requireContext())
                .setCancelable(true)
                .setMessage("Vraćanje partnera sa servera ...").build();
        dialog.show();
        Thread mojaDretva = new Thread(proc);
        mojaDretva.start();
    }

    // izrada JSON stringa za slanja na server
    private String IzradiZahjev() {
        String strPom = "";
        try {
            // popunjavanje WmZahtev modela
            WmZahtjev t = new WmZahtjev();
            t.setZahtjevOznaka("#KONTAKT");
            t.setKorisnik(funkcije.pubKorisnik);
            t.setAparatId(funkcije.pubAparatId);
            t.setPoduzece(funkcije.pubPoduzece);
            t.setOrgJedinica(funkcije.pubOJ);
            // popunjavanje hibridnog filtera
            WmZahtjevExtra s = new WmZahtjevExtra();
            // popunjavanje prema aktivnim filterima
            if (!searchPartner.equals("")) {
                s.setPartnerNaziv(searchPartner);
            }
            if (!searchOib.equals("")) {
                s.setSkladista(searchOib);
            }
            if (!searchKontakt.equals("")) {
                t.setZahtjevFilter("kontaktIme", searchKontakt);
            }
            // dodaj hibridni filter modelu
            t.setZahtjevExtra(s);
            // Gson serializes the filled request, extra object included, into the JSON string sent
            // to the server.
            strPom = new Gson().toJson(t);

        } catch (Exception ex) {
            // ako dode do greske vraca se prazan string
            strPom = "";
        }
        // vrati json
        return strPom;
    }

    // proces kojim se provjerava validnost stringa i vrsi citanje json formata
    private void ObradiDobiveniJson() {
        if (rez == "") return;

        // ako odgovor nije JSON, nema obrade
        if (!(rez.startsWith("[") || rez.startsWith("{"))) return;

        // procedura za obradu JSON-a sa servera
        final int broj = pretraga;
        Runnable proc = new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. If parsing throws, the error is reported through
                // the handler.
                SifarniciPrijenos t;
                try {
                    // rez is read here on the worker thread; the handler stored the reply in it
                    // before starting this stage.
                    t = new Gson().fromJson(rez, SifarniciPrijenos.class);
                } catch (Exception ex) {
                    // A parse failure becomes a "#ERRU" text, so the handler shows the exception
                    // and rebuilds the list from the previous stavke.
                    rez = "#ERRU. " + ex.toString();
                    handler.sendEmptyMessage(broj);
                    return;
                }
                // A result with getUspjesno() == -1 is passed on even without partners, so the
                // server's error text reaches the user. A reply without a partner list is empty.
                if ((t.getPartneri() != null && t.getPartneri().size() > 0) || t.getUspjesno() == -1) {
                    // ucitaj dobivene partnere iz JSON stringa i to prikazi ga u listi
                    UcitajDobivenePartnereSaServera(t);
                } else {
                    // With no partners and no server error, stavke is emptied, so the handler
                    // shows an empty list instead of the previous rows.
                    stavke = new ArrayList<>();
                    rez = "PRAZNO";
                }
                // ispisi ucitane ili dogadjaje greske
                handler.sendEmptyMessage(broj);
            }
        };
        // Replaces the static dialog reference; the handler dismissed the previous dialog before
        // calling this method.
        dialog = new SpotsDialog.Builder().setContext(requireContext())
                .setCancelable(true)
                .setMessage("Priprema partnera ...").build();
        dialog.show();
        Thread mojaDretva = new Thread(proc);
        mojaDretva.start();
    }

    // ucitavanje partnera u listu i list view control
    private void UcitajDobivenePartnereSaServera(SifarniciPrijenos t) {
        // Runs on the worker thread and only fills stavke and rez; SortirajPaUcitajListu builds
        // the displayed adapter from stavke.
        stavke = new ArrayList<>();
        // rez starts as "OK" and is overwritten by the checks below.
        rez = "OK";

        ArrayList<Partner> listaPartnera = new ArrayList<>();
        Boolean blnListaPopunjena = false;
        try {
            // Only a success code of 1 copies partners into stavke, and a code of -1 shows the
            // server's error. Any other code reaches here only with a non-empty partner list. For
            // example, a code of 0 with three partners ends with the fixed "#ERRU: Nema
            // partnera..." text, shown as ": Nema partnera za zadane parametre.".
            if (t.getUspjesno() == 1) {
                stavke.addAll(t.getPartneri());
                blnListaPopunjena = true;
            } else {
                if (t.getUspjesno() == -1) {
                    rez = "#ERRU: " + t.getGreska();
                } else rez = "#ERRU: Nema partnera za zadane parametre.";
                blnListaPopunjena = false;
            }
            if (blnListaPopunjena) {
                if (listaPartnera.size() > 0) {
                    if (!blnListaPopunjena) {
                        rez = "#ERRU-Greška kod pripreme partnera sa servera!";
                    }
                } else {
                    rez = "PRAZNO";
                }
            }
        } catch (Exception ee) {
            // Any exception while copying becomes a "#ERRU" text that the handler shows as a
            // toast.
            rez = "#ERRU. " + ee.toString();
        }
        trazimstavke = false;
    }

    private void VracanjePartnerFilter() {
        rez = "";
        // The dialog is built fresh on each call and pre-filled from the current search fields, so
        // it shows the last criteria entered.
        final Dialog dlgPartneri = new Dialog(requireContext());
        dlgPartneri.setContentView(R.layout.filter_kontakt);
        dlgPartneri.setTitle("Pretraga partnera");
        dlgPartneri.setCanceledOnTouchOutside(false);

        EditText kontaktnaziv = dlgPartneri.findViewById(R.id.colKontaktText);
        kontaktnaziv.setText(searchKontakt);

        EditText partnernaziv = dlgPartneri.findViewById(R.id.colPartnerText);
        partnernaziv.setText(searchPartner);

        EditText partneroib = dlgPartneri.findViewById(R.id.colPartnerOib);
        partneroib.setText(searchOib);

        Button btnOk = dlgPartneri.findViewById(R.id.btnOkFilter);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgPartneri.dismiss();
                // Each input is trimmed of surrounding spaces, so a blank entry counts as empty
                // when IzradiZahjev builds the request.
                searchPartner = funkcije.ReplaceStringNull(partnernaziv.getText().toString()).trim();
                searchOib = funkcije.ReplaceStringNull(partneroib.getText().toString()).trim();
                searchKontakt = funkcije.ReplaceStringNull(kontaktnaziv.getText().toString()).trim();
                PreuzimanjePartnera();
            }
        });

        Button btnOdustani = dlgPartneri.findViewById(R.id.btnOdustaniPartner);
        btnOdustani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling keeps the current list and search fields.
                dlgPartneri.dismiss();
            }
        });

        Button btnObrsiFilter = dlgPartneri.findViewById(R.id.btnBrisiPartner);
        btnObrsiFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgPartneri.dismiss();
                // This button reports a null contact to the host instead of searching.
                listener.onKontaktOdabran(null);
            }
        });

        dlgPartneri.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Back dismisses the dialog; returning false lets the key event continue to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dlgPartneri.dismiss();
                }
                return false;
            }
        });

        // Asks for the soft keyboard to be visible as soon as the dialog opens.
        dlgPartneri.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dlgPartneri.show();
    }

    @Override
    public void onBackPressed() {
        // A back press reports a null contact to the host.
        listener.onKontaktOdabran(null);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit is not consumed; filtering happens on each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // lista jos nije ucitana
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int i) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int i) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails with a
        // RuntimeException. Item clicks, back and the clear button all report through it.
        if (context instanceof KontaktiSifarnikFragment.OnKontaktOdabranListener) {
            this.listener = (KontaktiSifarnikFragment.OnKontaktOdabranListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnKontaktOdabranListener");
        }
    }

    @Override
    public void onItemClick(Partner objStavka) {
        // Hands the partner tapped in the adapter to the host activity.
        listener.onKontaktOdabran(objStavka);
    }
}
