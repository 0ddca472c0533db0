/*
 * Shows the operations of one production order in an expandable list, grouped by order item. The
 * data is fetched from the server on a background thread and handed back to the UI thread through
 * a Handler. The worker parses the JSON reply into rows and stores a status and a message. The
 * handler then rebuilds the groups, refreshes the header and shows the message when there was an
 * error. Tapping an operation highlights its row and passes the matching order operation to the
 * host activity, which must implement the listener interface; while a row is still open for the
 * current user, taps go to that open operation instead. The host reports progress back through
 * osvjeziTrenutnuOperaciju, which re-sums the logged minutes from the local database.
 */
package hr.talronor.warehouse.proizvodnja;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.ProNalog;
import hr.talronor.warehouse.klase.ProNalogOperacija;
import hr.talronor.warehouse.klase.ProNalogOperacijaIzvrseno;
import hr.talronor.warehouse.klase.ProizvodnjaPrijenos;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PNFragmentOperacije extends Fragment
{
    ExpandableListView lista;
    TextView headerOperacijeTxt;
    /**
     * Maps each group title to its rows, in the order the titles first appear in operacije. It is
     * rebuilt on each refresh and handed to the adapter.
     */
    LinkedHashMap<String, List<ProNalogOperacijaRow>> stavkeDict; //Voditi evidenciju o stavkama proizvodnog naloga
    /**
     * Keys of stavkeDict as a list, so a group position from the list view maps to its title.
     */
    List<String> grupeNaslov;
    private Context context;
    /**
     * Each instance has its own dialog and handler, so a reply reaches the fragment that started
     * the search; the most recently created view or started search replaces them.
     */
    private ProgressDialog dialog;
    private Handler handler;
    /**
     * Rows built from the last reply, after the allowed-position filter; null until the first
     * reply or refresh.
     */
    ArrayList<ProNalogOperacijaRow> operacije;
    private String rezultatPoruka;
    /**
     * Set on the worker thread and read by the handler: 1 after a full parse, 0 on any failure;
     * the handler shows rezultatPoruka as a toast only for 0.
     */
    private int rezultatStatus;
    PNGrupiranaStavkaOperacijaArrayAdapter adapter;
    private boolean isTabletLayer;
    private boolean trazim;
    /**
     * Last order in the reply; its operations are searched to find the object behind a tapped row.
     */
    ProNalog proNalog;
    /**
     * The last highlighted row view and its background before highlighting, so the next tap can
     * restore it.
     */
    View selectedView = null;
    Drawable oldBackground = null;
    /**
     * Row of the operation currently selected for the host; osvjeziTrenutnuOperaciju works on it.
     */
    ProNalogOperacijaRow odabranaOperacija;

    //the fragment initialization parameters
    private static final String ARG_PARAM1 = "zaNalog";
    /**
     * Order key from the arguments; zero or less means onViewCreated starts no fetch.
     */
    private int nalogKljuc;

    private OnOperacijaSelectedListener mListener;

    /**
     * Stores the order key in the arguments bundle, which onCreate reads back, including after the
     * fragment is re-created.
     */
    public static PNFragmentOperacije newInstance(int nalogKljuc) {
        PNFragmentOperacije fragment = new PNFragmentOperacije();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, nalogKljuc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nalogKljuc = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rowView = inflater.inflate(R.layout.fragment_pnfragment_operacije, container, false);
        context = getActivity();
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        // Created on the UI thread, so the worker's empty message 0 is handled there and the list,
        // label and toast can be updated safely.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The reply may arrive after the fragment has left its activity; then nothing is
                // touched.
                if (!isAdded()) return;
                dialog.dismiss();
                OsvjeziListu();
                SetLabelTitle();
                // A status of 1, from a full parse, shows no toast; 0 shows the error text stored
                // by the worker.
                if (rezultatStatus == -1) {
                    Toast.makeText(context, "Nema konkecije prema Internetu.", Toast.LENGTH_SHORT).show();
                } else if (rezultatStatus == 0) {
                    Toast.makeText(context, rezultatPoruka, Toast.LENGTH_SHORT).show();
                }
            }
        };
        headerOperacijeTxt = rowView.findViewById(R.id.headerOperacijeTxt);
        lista = rowView.findViewById(R.id.listaOperacije);
        lista.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        lista.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                //Nothing
            }
        });

        lista.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        // Returning false on every path leaves the list's default child-click handling in place.
        lista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // An operation still open for this user takes priority: the tap loads it (if the
                // setting allows) and no other row is selected.
                ProNalogOperacijaRow nezavrsena = nezavrsenaOperacija();
                if(nezavrsena!=null) {
                    ucitajNezavrsenuOperaciju(nezavrsena);
                    return false;
                }
                // Restores the previously highlighted row: yellow if its operation is still open,
                // otherwise its saved background.
                if(selectedView!=null && odabranaOperacija!=null) {
                    if(odabranaOperacija.getNezavrseno()) {
                        selectedView.setBackgroundColor(context.getResources().getColor(R.color.colorYellow));
                    }
                    else {
                        selectedView.setBackground(oldBackground);
                    }
                }
                odabranaOperacija = null;
                if(stavkeDict==null && stavkeDict.size()==0) return false;

                // The group position maps to a title through grupeNaslov, and the child position
                // to the row within that group.
                ProNalogOperacijaRow stavkaRow = stavkeDict.get(grupeNaslov.get(groupPosition)).get(childPosition);
                if (stavkaRow != null) {
                    // Only rows with a positive key, item and sequence are matched against the
                    // order's operations on all three values. For example, a row with key 12, item
                    // 3 and sequence 2 matches only the operation with those same values; the
                    // match is highlighted green and sent to the host.
                    if (stavkaRow.Kljuc > 0 && stavkaRow.Stavka > 0 && stavkaRow.RbrOperacije > 0) {
                        for(ProNalogOperacija stavka : proNalog.getOperacije()) {
                            if(stavka.getKljuc() == stavkaRow.Kljuc && stavka.getStavka() == stavkaRow.Stavka && stavka.getRbrOperacije() == stavkaRow.RbrOperacije) {
                                selectedView = view;
                                oldBackground = selectedView.getBackground();
                                view.setSelected(true);
                                view.setBackgroundResource(R.color.colorLightGreen);
                                odabranaOperacija = stavkaRow;
                                mListener.onOperacijaSelected(stavka);
                            }
                        }
                    }
                    // A one-second alpha fade on every tapped row, matched or not.
                    AlphaAnimation animation1 = new AlphaAnimation(0.53f, 1.2f);
                    animation1.setDuration(1000);
                    view.startAnimation(animation1);
                }
                return false;
            }
        });
        return rowView;
    }

    /**
     * Re-sums the selected operation's logged minutes. A sif of 1 then marks it open, any other
     * positive sif marks it closed, and the list is rebuilt; a sif of zero or less drops the
     * selection without a rebuild. With no selection nothing happens.
     */
    public void osvjeziTrenutnuOperaciju(String operator, int sif) {
        if(odabranaOperacija!=null) {
            sumirajVrijednostiOperacije();
            if (sif > 0) {
                if (sif == 1) {
                    odabranaOperacija.setNezavrseno(true);
                } else if (sif == 2) {
                    odabranaOperacija.setNezavrseno(false);
                } else {
                    odabranaOperacija.setNezavrseno(false);
                }
                OsvjeziListu();
            } else {
                odabranaOperacija=null;
            }
        }
    }

    /**
     * Adds vrijeme_minute over the local rows that match the selected operation's key, item and
     * sequence and have statusdoc above -1, then stores the sum as the achieved duration. Rows of
     * 15, 20 and 5 minutes give 40. With no matching rows the old duration is kept.
     */
    private void sumirajVrijednostiOperacije() {
        DatabaseHelper dh = new DatabaseHelper(context);
        Cursor c = dh.VratiPodatkeRaw("SELECT * FROM nalozi_oper_izvrseno WHERE kljuc=" + odabranaOperacija.Kljuc + " AND stavka=" + odabranaOperacija.Stavka + " AND rbr_operacija=" + odabranaOperacija.RbrOperacije + " AND statusdoc> -1 ; ");
        if(c!=null && c.getCount()>0) {
            int ukupnoMinuta = 0;
            while (c.moveToNext()) {
                try {
                    int pojedinacnoMin = c.getInt(c.getColumnIndexOrThrow("vrijeme_minute"));
                    ukupnoMinuta = ukupnoMinuta + pojedinacnoMin;
                }
                catch (Exception exz) {
                    String err = exz.getMessage();
                }
            }
            odabranaOperacija.setTrajanjeOstvareno(ukupnoMinuta);
        }
        c.close();
        dh.close();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(nalogKljuc>0) {
            pokreniTrazenjeOperacija(nalogKljuc);
        }
    }

    /**
     * Shows a cancellable progress dialog and fetches the order's operations on a new thread. The
     * result returns through handler on success and on failure, and the handler dismisses the
     * dialog.
     */
    private void pokreniTrazenjeOperacija(int zaNalogKljuc) {
        // Being offline only produces a warning; the request still starts.
        if(!InternetChecker.isNetworkAvaliable(context)) {
            Toast.makeText(context, "Nema konkecije prema Internetu.", Toast.LENGTH_SHORT).show();
        }
        trazim = true;
        Runnable rn = new Runnable() {
            @Override
            public void run() {
                try {
                    ProizvodnjaAkcije pa = new ProizvodnjaAkcije(context);
                    String data = pa.VratiProNalogOperacije(zaNalogKljuc);
                    // On a good reply the parse sets rezultatStatus itself; otherwise the server's
                    // message is stored with status 0.
                    if (pa.getRezultat()) {
                        //Convert JSON data from server to generic list
                        rezultatPoruka = ucitajJsonOperacije(data);
                    } else {
                        rezultatStatus = 0;
                        rezultatPoruka = pa.getPoruka();
                    }
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    rezultatStatus = 0;
                    rezultatPoruka = e.getMessage();
                    handler.sendEmptyMessage(0);
                }
            }

        };
        // The dialog is assigned before the thread starts, so the handler's dismiss always finds
        // it.
        dialog = ProgressDialog.show(context, "Proizvodni nalozi", "Dohvaćanje stavaka naloga sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Cancelling leaves the screen by popping the back stack, but only when it holds more than
        // one entry. The fetch keeps running, and the handler ignores its reply once the fragment
        // is no longer added.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
        Thread t1 = new Thread(rn);
        t1.start();
    }

    private void SetLabelTitle() {
        if(proNalog!=null) {
            // For example, year 24, event 5 and number 117 give "Operacije za pro. nalog: 24 / 5 -
            // 117".
            String lbl = String.format("Operacije za pro. nalog: %s / %s - %s", proNalog.getGodina(), proNalog.getDogadjaj(), proNalog.getBrojNalog());
            headerOperacijeTxt.setText(lbl);
        } else {
            headerOperacijeTxt.setText("");
        }
    }

    /***
     * @return Error message - "OK" - all ok
     */
    private String ucitajJsonOperacije(String json) {
        // Clears the order, rows and status first, so any early return leaves an empty list and
        // status 0.
        proNalog = null;
        operacije = new ArrayList<>();
        rezultatStatus = 0; //Incompleted
        // Rejects replies that do not start like a JSON array or object before handing them to
        // Gson.
        if(json=="" || !(json.startsWith("[") || json.startsWith("{"))){ return "GREŠKA KOD PRIJENOSA PODATAKA. Neispravan format."; }
        try {
            Gson g = new Gson();
            ProizvodnjaPrijenos prijenos = g.fromJson(json, ProizvodnjaPrijenos.class);
            // The transfer wrapper carries a success flag; any value other than 1 returns its
            // error text.
            if (prijenos.getUspjesno() != 1) {
                return "ERROR: " + prijenos.getGreska();
            }
            // When the reply holds several orders, rows from all of them are collected, but
            // proNalog ends up as the last one.
            for (ProNalog nalog : prijenos.getNalozi())
            {
                proNalog = nalog;
                for (ProNalogOperacija operacija : nalog.getOperacije())
                {
                    boolean nezavrseno = false;
                    // An operation counts as open when one of its execution entries has a start
                    // time, no end time, and the current user's code. For example, a start set, an
                    // empty end and a matching code give true; an entry with an end time never
                    // does.
                    if(operacija.getIzvrseno() != null && operacija.getIzvrseno().size()>0) {
                        for (ProNalogOperacijaIzvrseno izvrseno : operacija.getIzvrseno()) {
                            String vrijeme;
                            vrijeme = izvrseno.getVrijemeOd();
                            if(!TextUtils.isEmpty(vrijeme) && !vrijeme.equals("")) {
                                vrijeme = izvrseno.getVrijemeDo();
                                if (TextUtils.isEmpty(vrijeme)) {
                                    if (izvrseno.getKorSif().equals(WorkContext.workKorisnik.getSifra())) {
                                        nezavrseno = true;
                                    }
                                }
                            }
                        }
                    } else {
                        nezavrseno = false;
                    }
                    // When the user has allowed positions, each position is looked up with commas
                    // around it. With ",3,7," position 3 passes and 37 does not. Operations at
                    // other positions are kept only if they are open for this user.
                    if (!TextUtils.isEmpty(WorkContext.workKorisnik.getDopustenePozicije())) {
                        //Ako uzmem filtar korisnika, tada prikazujem samo one koje e mogu raditi i nezavrsene
                        if (!WorkContext.workKorisnik.getDopustenePozicije().contains("," + operacija.getPozicija() + ",")) {
                            if(!nezavrseno) {
                                continue; //Ne vračam operaciju iterne ako je ova pozicija koju gledam ne mogu raditi, da se ne vrate svi zapisi i na pozicijama koje nisam jedna od dopustenih, i nije NE završena
                            }
                        }
                    }
                    // The open flag is written to the order operation and also to the row built
                    // from it.
                    operacija.setNezavrseno(nezavrseno);
                    ProNalogOperacijaRow row = new ProNalogOperacijaRow(operacija.getKljuc(), operacija.getStavka(), operacija.getRbrOperacije(),
                            operacija.getOperacija(), operacija.getNazivOperacije(), operacija.getKolicina(), operacija.getVrijemeIzvodjenja(),
                            operacija.getVrijemeIzvodjenjaOrg(), operacija.getPozicija(), operacija.getPozicijaNaziv(), operacija.getIzlaznaJmj(), operacija.getFaktor(),
                            operacija.getArtiklSifra(), operacija.getArtiklNaziv(), operacija.getKolicinaOstvareno(), operacija.getTrajanjeOstvareno(), nezavrseno);
                    operacije.add(row);
                }
            }
            // Status 1 is reached only after every order and operation has been processed.
            rezultatStatus = 1; //Completed
            return "OK";
        } catch (Exception ex) {
            // Any exception during parsing leaves status 0, and operacije keeps the rows added
            // before the failure.
            return "ERROR: " + ex.getMessage();
        }
    }

    /**
     * Makes sure operacije is non-null before grouping, so later loops over it do not fail.
     */
    private void OsvjeziListu() {
        if(operacije==null) operacije = new ArrayList<>();
        loadStavkeIOperacije();
    }

    private void loadStavkeIOperacije() {
        // With no rows, the groups, adapter and list are left as they were.
        if(operacije!=null && operacije.size()!=0) {
            stavkeDict = new LinkedHashMap<>();

            for (ProNalogOperacijaRow s : operacije) {
                // For example, item 3 with article A1 named Bolt gives "ST: 3; A1 - Bolt". Rows
                // with the same title share a group.
                String nazivStavke = "ST: " + s.Stavka + "; " + s.Artikl + " - " + s.ArtiklNaziv;
                if(!stavkeDict.containsKey(nazivStavke)) {
                    stavkeDict.put(nazivStavke, new ArrayList<ProNalogOperacijaRow>());
                }
                stavkeDict.get(nazivStavke).add(s);
            }

            grupeNaslov = new ArrayList<String>(stavkeDict.keySet());
            // The adapter is created once per list view and then only refilled, so a re-created
            // view gets its own adapter.
            if (adapter == null || lista.getExpandableListAdapter() != adapter) {
                adapter = new PNGrupiranaStavkaOperacijaArrayAdapter(
                        context,
                        grupeNaslov,
                        stavkeDict);
                lista.setAdapter(adapter);
            } else {
                adapter.refill(grupeNaslov, stavkeDict);
            }
            // After every rebuild, the first open operation, if there is one, is offered to the
            // host again.
            ProNalogOperacijaRow nezavrsena = nezavrsenaOperacija();
            if(nezavrsena!=null) {
                ucitajNezavrsenuOperaciju(nezavrsena);
            }
        }
    }

    /**
     * Acts only when the resume-open-operation setting is on. It clears the selection, then
     * selects the first order operation with the same key, item and sequence and notifies the
     * host.
     */
    private void ucitajNezavrsenuOperaciju(ProNalogOperacijaRow nezavrsena) {
        if(funkcije.pubPostavke.getPNUcitajOtvOperaciju()) {/*Nastavi raditi na evidenciji koju sam ranije otvorio*/
            odabranaOperacija=null;
            if (stavkeDict == null && stavkeDict.size() == 0) return;
            for (ProNalogOperacija stavka : proNalog.getOperacije()) {
                if (stavka.getKljuc() == nezavrsena.Kljuc && stavka.getStavka() == nezavrsena.Stavka && stavka.getRbrOperacije() == nezavrsena.RbrOperacije) {
                    odabranaOperacija = nezavrsena;
                    mListener.onOperacijaSelected(stavka);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first open row in list order, or null when none is open; operacije must already
     * be non-null.
     */
    private ProNalogOperacijaRow nezavrsenaOperacija() {
        for(ProNalogOperacijaRow row : operacije) {
            if(row.getNezavrseno()) {
                return row;
            }
        }
        return null;
    }

    /**
     * If any row is still open, clears the working user in WorkContext and the user code in
     * funkcije; with no open row nothing changes.
     */
    public void provjeriOtvoreneOperacijeEvent()
    {
        for(ProNalogOperacijaRow row : operacije) {
            if(row.getNezavrseno()) {
                WorkContext.workKorisnik = null;
                funkcije.pubKorisnik = "";
                break;
            }
        }
    }

    /**
     * Forwards to the host listener only while the fragment is attached.
     */
    public void onOperacijaSelected(ProNalogOperacija item) {
        if (mListener != null) {
            mListener.onOperacijaSelected(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnOperacijaSelectedListener) {
            mListener = (OnOperacijaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnOperacijaSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback through which the host receives the order operation chosen by a tap or resumed as
     * still open.
     */
    public interface OnOperacijaSelectedListener {
        void onOperacijaSelected(ProNalogOperacija item);
    }
}
