/*
 * Shows the lists held in the shared PilanaSingletonPopisi instance and fetches them from the
 * server only when that cache is empty or the refresh button has cleared it. The fetch runs on a
 * new thread through PilanaAkcije. Gson parses the reply into PilanaPrijenos, and on success the
 * lists are stored in the singleton. The worker leaves a status and a message in fields and
 * signals a Handler made on the UI thread, which closes the progress dialog, rebuilds the adapter
 * and shows any error. Tapping a list forwards it to the host through
 * OnPopisPretrazeniSelectedListener.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.data.PilanaPopisiArrayAdapter;
import hr.talronor.warehouse.pilana.data.PilanaPopisnaLista;
import hr.talronor.warehouse.pilana.data.PilanaPrijenos;
import hr.talronor.warehouse.pilana.data.PilanaSingletonPopisi;
import hr.talronor.warehouse.pilana.slanje.PilanaAkcije;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;

import java.util.ArrayList;

public class PilanaPretraziPopisFragment extends BaseFragment implements PilanaPopisiArrayAdapter.ItemClickListener {

    /**
     * Shared cache: lists fetched here stay available to later instances, so reopening the screen
     * skips the network when the cache is not empty.
     */
    PilanaSingletonPopisi sviPopisi;
    private ProgressDialog dialog;
    private PilanaPopisiArrayAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;

    //sva osvjeza, okidani, poruke i ostalo ide preko ovih varijabli
    private String rezultatPoruka;
    /**
     * Set to 1 only by a successful parse and to 0 on every failure; the handler shows
     * rezultatPoruka as a toast when it is 0.
     */
    private int rezultatStatus;
    private Handler handler;

    /**
     * Filled from the "tip_proizvoda" argument, which the popis holder fills with the search text.
     */
    private String tipProizvoda;

    //Refresh button
    private FloatingActionButton refresh;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PilanaPretraziPopisFragment() {
    }

    public static PilanaPretraziPopisFragment newInstance(String tip) {

        PilanaPretraziPopisFragment fragment = new PilanaPretraziPopisFragment();
        Bundle args = new Bundle();
        args.putString("tip_proizvoda", tip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            tipProizvoda = getArguments().getString("tip_proizvoda");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pilana_popisi_list, container, false);
        sviPopisi = PilanaSingletonPopisi.getInstance();
        context = getActivity();

        // obrada rezultata dohvata popisa sa servera
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg){
                dialog.dismiss();
                // The list is rebuilt even on failure, so it shows whatever the singleton holds,
                // possibly nothing.
                osvjeziListu();

                if (rezultatStatus == -1) {
                    Toast.makeText(context,  "Nema konkecije prema Internetu.", Toast.LENGTH_SHORT).show();
                }  else {
                    if (rezultatStatus == 0) {
                        //došlo je do greske
                        Toast.makeText(context,rezultatPoruka, Toast.LENGTH_SHORT).show();
                    }

                }

            }
        };

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.lista);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        refresh = view.findViewById(R.id.fabRefresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //isprazni popise da se ponovno dohvate sa servera
                sviPopisi.setPopisi(new ArrayList<>());
                pokreniTrazenjePopisa();
            }
        });

        // First load: a non-empty cache, for example five lists from an earlier visit, is shown at
        // once without a network call.
        pokreniTrazenjePopisa();
    }

    private void pokreniTrazenjePopisa() {

        if (sviPopisi.getPopisi().size() == 0) {
            // The no-connection toast does not stop the fetch; the worker still runs, and any
            // failure comes back through the handler.
            if (!InternetChecker.isNetworkAvaliable(requireContext())) {
                Toast.makeText(requireContext(), "Nema konkecije prema Internetu.", Toast.LENGTH_SHORT).show();
            }

            Runnable runnableDohvatPopisa = new Runnable() {

                @Override
                public void run() {
                    try {
                        PilanaAkcije akcije = new PilanaAkcije(requireContext());

                        String JSONoDogadaju = akcije.VratiPilanaPopis();
                        // ucitajJSONPopis sets rezultatStatus itself; its return value is only the
                        // message shown to the user.
                        rezultatPoruka = ucitajJSONPopis(JSONoDogadaju);
                        handler.sendEmptyMessage(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from the fetch is reported as status 0, with the
                        // exception's message as the toast text.
                        rezultatStatus = 0;
                        rezultatPoruka = e.getMessage();
                        handler.sendEmptyMessage(0);
                    }
                }

            };

            // The dialog is shown before the thread starts, so it exists by the time the handler
            // calls dismiss.
            dialog = ProgressDialog.show(context, "Pilanski popisi", "Dohvaćanje popisa sa servera ...");

            // Cancelling only hides the dialog; the worker keeps running and its result still
            // refreshes the list.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });

            Thread nitVideo = new Thread(runnableDohvatPopisa);
            nitVideo.start();

        } else {
            osvjeziListu();
        }

    }

    /**
     * Rejects text that starts with neither "[" nor "{". Otherwise a getUspjesno() of 1 stores the
     * lists, sets status 1 and returns "OK"; 0 returns "NEMA AKTIVNIH POPISA"; any other value
     * returns "ERROR: " plus getGreska(). Example: a reply with uspjesno 0 leaves status 0, so the
     * handler shows "NEMA AKTIVNIH POPISA" as a toast.
     */
    private String ucitajJSONPopis(String JSONString) {

        String rezultat = "";
        // Reset first, so every path except a successful parse reports failure.
        rezultatStatus = 0;

        if (JSONString == "" || !(JSONString.startsWith("[") || JSONString.startsWith("{"))) {
            rezultat = "GREŠKA KOD PRIJENOSA PODATAKA. Neispravan format.";
        } else {

            try {

                Gson gson = new Gson();
                PilanaPrijenos pakiranObrazac = gson.fromJson(JSONString, PilanaPrijenos.class);

                //uspjesno == 1: popisi su dohvaceni
                if (pakiranObrazac.getUspjesno() == 1) {
                    rezultat = "OK";

                    ArrayList<PilanaPopisnaLista> pkListu = new ArrayList<>();

                    // A malformed reply, or one whose getPopisneListe() is null, throws inside the
                    // try and becomes an "ERROR: " message.
                    for (PilanaPopisnaLista popisnaLista : pakiranObrazac.getPopisneListe()) {
                        pkListu.add(popisnaLista);
                    }
                    sviPopisi.setPopisi(pkListu);
                    rezultatStatus = 1;

                } else {
                    if (pakiranObrazac.getUspjesno() == 0){
                        rezultat = "NEMA AKTIVNIH POPISA";
                    } else {
                        rezultat = "ERROR: " + pakiranObrazac.getGreska();
                    }
                }

            } catch (Exception ex) {
                rezultat = "ERROR: " + ex.getMessage();
            }

        }
        return rezultat;
    }

    private void osvjeziListu() {
        //ucitaj popise
        adapter = new PilanaPopisiArrayAdapter(context, sviPopisi.getPopisi(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            // Closes a still-open progress dialog when the view is destroyed, so it does not
            // outlive the screen.
            dialog.dismiss();
        }
    }


    @Override
    public void onItemClick(PilanaPopisnaLista popisnaLista) {
        // The host pops this search entry and passes the list to its main fragment.
        listener.onPopisPretrazeniSelected(popisnaLista);
    }

    private PilanaPretraziPopisFragment.OnPopisPretrazeniSelectedListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the callback, or attaching fails at once with a
        // RuntimeException.
        if (context instanceof PilanaPretraziPopisFragment.OnPopisPretrazeniSelectedListener) {
            listener = (PilanaPretraziPopisFragment.OnPopisPretrazeniSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPopisSelectedListener");
        }
    }

    @Override
    public void onBackPressed(){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();
    }


    public interface OnPopisPretrazeniSelectedListener {
        void onPopisPretrazeniSelected(PilanaPopisnaLista popis);
    }
}
