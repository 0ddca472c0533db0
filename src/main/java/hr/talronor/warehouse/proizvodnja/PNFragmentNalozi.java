/*
 * Fetches production orders matching a PNFilter from the server on a background thread, lists
 * them, and handles a tap either by returning the order to the calling activity or by opening
 * ProNaloziIzvrsenje. onViewCreated or StartTrazenjeNaloga calls pokreniTrazenjeNaloga, which
 * shows a progress dialog and starts a thread. The thread calls ProizvodnjaAkcije.VratiProNaloge
 * and lets ucitajJsonNaloge fill nalozi, rezultatStatus and rezultatPoruka. It then posts to a
 * main-thread handler, which dismisses the dialog, rebinds the list through OsvjeziListu and shows
 * a toast chosen by status. When pUcitajZapocetuOperaciju is set, OsvjeziListu also opens the
 * first open order automatically.
 */
package hr.talronor.warehouse.proizvodnja;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.klase.ProNalog;
import hr.talronor.warehouse.klase.ProizvodnjaPrijenos;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;

import java.util.ArrayList;

public class PNFragmentNalozi extends BaseFragment {

    private boolean isTabletLayer;

    /**
     * The dialog and the three result fields are written on the worker thread and read in
     * handleMessage after sendEmptyMessage.
     */
    private ProgressDialog dialog;
    private Handler handler;
    private boolean trazim;
    private String rezultatPoruka;
    private int rezultatStatus;

    private Context context;
    /**
     * When true, each list refresh immediately opens the first order whose Otvoren is true.
     */
    private boolean pUcitajZapocetuOperaciju;



    ListView lista;
    ArrayList<ProNalogRow> nalozi;
    ProNaloziArrayAdapter adapter;



    private static final String ZAD_OPERACIJA = "zadnja_operacija";
    private static final String FDATA = "fdata";

    private PNFilter pNFilter;

    public PNFragmentNalozi() {
        // Required empty public constructor
    }


    /**
     * The filter and the auto-open flag travel as arguments so that onCreate can restore them
     * after recreation.
     */
    public static PNFragmentNalozi newInstance(PNFilter pNFilter, boolean pZadnjaOperacija) {
        PNFragmentNalozi fragment = new PNFragmentNalozi();
        Bundle args = new Bundle();
        args.putSerializable(FDATA, pNFilter);
        args.putBoolean(ZAD_OPERACIJA, pZadnjaOperacija);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pNFilter = (PNFilter) getArguments().getSerializable(FDATA);
            pUcitajZapocetuOperaciju  = getArguments().getBoolean(ZAD_OPERACIJA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pnfragment_nalozi, container, false);

        context = getActivity();
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // The handler is bound to the main looper, so the list and toasts are touched only on the
        // UI thread. The isAdded check drops results that arrive after the fragment has left its
        // activity.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!isAdded()) return;

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                OsvjeziListu();

                // Status -1 shows the no-connection toast, 1 shows nothing, and 0 shows
                // rezultatPoruka. A successful parse therefore never displays its "OK" text.
                if (rezultatStatus == -1) {
                    Toast.makeText(context, "Nema konkecije prema Internetu.", Toast.LENGTH_SHORT).show();
                } else if (rezultatStatus == 1) {

                } else if (rezultatStatus == 0) {
                    Toast.makeText(context, rezultatPoruka, Toast.LENGTH_SHORT).show();
                }

            }
        };


        lista = view.findViewById(R.id.lista);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {

                // The order key and label are read back from the row's views. The key is parsed
                // with Integer.parseInt, which throws on non-numeric text.
                String pKljuc = ((TextView) itemView.findViewById(R.id.colNalogKljuc)).getText().toString();
                if (TextUtils.isEmpty(pKljuc)) return;

                String pNalog = ((TextView) itemView.findViewById(R.id.colNalogBroj)).getText().toString();

                // A positive FilterIzFragmenta pops this fragment off the back stack and hands the
                // order to the activity, which must implement OnNalogSelectedListener or the cast
                // fails. Any other value starts ProNaloziIzvrsenje.
                if(pNFilter.FilterIzFragmenta > 0) {
                    onBackPressed();
                    OnNalogSelectedListener activity = (OnNalogSelectedListener) getActivity();
                    activity.onNalogSelected(Integer.parseInt(pKljuc), pNalog);
                } else {
                    Intent intent = new Intent(context, ProNaloziIzvrsenje.class);
                    intent.putExtra("kljucNalog", Integer.parseInt(pKljuc));
                    intent.putExtra("oznakaNalog", pNalog);

                    // REORDER_TO_FRONT brings an already running ProNaloziIzvrsenje forward
                    // instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A search starts only when arguments supplied a filter. Otherwise the host starts one
        // later through StartTrazenjeNaloga.
        if (pNFilter != null )
            pokreniTrazenjeNaloga(pNFilter);

    }

    @Override
    public void onBackPressed(){
        getActivity().getSupportFragmentManager().popBackStack();

    }

    public void StartTrazenjeNaloga(PNFilter pNFilter, boolean pUcitajZapocetuOperaciju) {
        this.pNFilter = pNFilter;
        this.pUcitajZapocetuOperaciju = pUcitajZapocetuOperaciju;
        if(pNFilter != null)
            pokreniTrazenjeNaloga(pNFilter );
    }

    private void pokreniTrazenjeNaloga(final PNFilter pNFilter) {
        // The connectivity check only warns. The fetch below still runs, and its failure arrives
        // through the worker's catch path.
        if (!InternetChecker.isNetworkAvaliable(context)) {
            Toast.makeText(context, "Nema konkecije prema Internetu.", Toast.LENGTH_SHORT).show();
        }

        trazim = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ProizvodnjaAkcije akcije = new ProizvodnjaAkcije(context);
                    String tekst = akcije.VratiProNaloge(pNFilter);
                    rezultatPoruka = ucitajJsonNaloge(tekst);
                    handler.sendEmptyMessage(0);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // On any exception, the list is emptied and status 0 makes the handler show
                    // the exception message.
                    nalozi = new ArrayList<ProNalogRow>();
                    rezultatStatus = 0;
                    rezultatPoruka = ex.getMessage();
                    handler.sendEmptyMessage(0);

                }

            }

        };

        // The dialog is shown before the thread starts so that handleMessage always finds it.
        // Cancelling only hides the dialog; the worker keeps running and still refreshes the list.
        dialog = ProgressDialog.show(context, "Proizvodni nalozi", "Dohvaćanje naloga sa servera ...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });

        Thread mythread = new Thread(runnable);
        mythread.start();
    }


    /**
     * Resets nalozi and sets status 0 first, so every path except a successful parse leaves an
     * empty list and makes the handler toast the returned text. Text that starts with neither '['
     * nor '{' is rejected without parsing.
     */
    private String ucitajJsonNaloge(String pJsonString) {

        String odg = "";

        nalozi = new ArrayList<ProNalogRow>();
        rezultatStatus = 0;

        if ((pJsonString == "") || !pJsonString.startsWith("[") && !pJsonString.startsWith("{")) {
            odg = "GREŠKA KOD PRIJENOSA PODATAKA. Neispravan format.";
            return odg;
        }

        try {
            Gson gson = new Gson();
            ProizvodnjaPrijenos prijenos = gson.fromJson(pJsonString, ProizvodnjaPrijenos.class);

            // A getUspjesno of 1 fills the rows and sets status 1, 0 means no active orders, and
            // any other value returns "ERROR: " plus getGreska. For example, 2 with greska "x"
            // yields "ERROR: x" under status 0.
            if (prijenos.getUspjesno() == 1) {
                // OK
                for (ProNalog item : prijenos.getNalozi()) {
                    nalozi.add(new ProNalogRow(item.getKljuc(), item.getGodina(), item.getPoduzece(),
                            item.getOrgJedinica(), item.getDogadjaj(), item.getBrojNalog(), item.getDatum(),
                            item.getProizvodnjaTip(), item.getKupacSifra(), item.getKupacNaziv(),
                            item.getOtvoren(), item.getNapomena()));
                }
                rezultatStatus = 1;
                odg = "OK";

            } else {
                if (prijenos.getUspjesno() == 0) {
                    // Ako nije uspješno
                    odg = "NEMA AKTIVNIH PROIZVODNIH NALOGA";

                } else {
                    // Greška kod učitavanja
                    odg = "ERROR: " + prijenos.getGreska();
                }
            }

        } catch (Exception ex) {
            // Gson or field-access failures return their message and leave status at 0, so the
            // handler shows it.
            odg = "ERROR: " + ex.getMessage();
            return odg;
        }

        return odg;

    }

    /**
     * Called from the handler after every fetch. It rebinds the list and then, only if the
     * auto-open flag is set, launches the first open order in list order.
     */
    private void OsvjeziListu() {

        if (nalozi == null)
            nalozi = new ArrayList<ProNalogRow>();

        adapter = new ProNaloziArrayAdapter( context , R.layout.pronalog_red, nalozi);
        lista.setAdapter(adapter);

        // otvara zadnje operaciju ako je tako podešeno
        if (pUcitajZapocetuOperaciju) {

            for (ProNalogRow nalog : nalozi) {

                if (nalog.Otvoren) {
                    loadZadnjiOtvoren(nalog);
                    break;
                }

            }

        }

    }

    private void loadZadnjiOtvoren(ProNalogRow pNalog) {

        Intent intent = new Intent(context, ProNaloziIzvrsenje.class);
        intent.putExtra("kljucNalog", pNalog.Kljuc);
        // For example, Godina 1, Dogadjaj "A" and BrojNalog 7 give the label "1/A-7".
        String naziv = String.valueOf(pNalog.Godina)
                + "/" + pNalog.Dogadjaj + "-" + String.valueOf(pNalog.BrojNalog);
        intent.putExtra("oznakaNalog", naziv );

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Implemented by the host activity. It receives the parsed order key and the label text shown
     * in the tapped row.
     */
    public interface OnNalogSelectedListener {

        void onNalogSelected(int pKljucNaloga, String pNalog );
    }


}
