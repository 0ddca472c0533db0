/*
 * Shows one locally stored request or return document (a row of wm_dokumenti) with its items
 * fetched from the server, and lets the user pick an item, close, delete, print or edit the
 * document's event and cost center. onViewCreated reads the header from SQLite in UcitajIzdatnicu.
 * When that row has a positive netis_kljuc, onResume starts a background request whose raw answer
 * is put in rez and handed to the main-thread handler, which parses it in
 * UcitajStavkeIzdatniceSaServera and merges it with quantities already entered locally. Closing,
 * deleting and updating write wm_dokumenti and then start SyncIntentService with a Messenger; the
 * reply comes back through onReceiveResult, which reloads header and items and notifies the host.
 * readOnly, jePovratnica and filterAnnotation are shared state that gate item selection and edits.
 */
package hr.talronor.warehouse.robnoizlaz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.IzdatnicaServerStavkaArrayAdapter;
import hr.talronor.warehouse.IzdatnicaServerStavkaRow;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.NetisDokumentStavka;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.VeznaWmStavka;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

    /**
     * Also implements SyncMessageHandler.AppReceiver, so replies from SyncIntentService started
     * here arrive in onReceiveResult.
     */
    public class ZahtjevnicaDetaljFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {


        /**
         * Argument bundle keys written by newInstance and read back in onCreate.
         */
        private static final String DOKUMENT_ID = "dokumentId";
        private static final String TIP_IZLAZ = "dokumentTip";

        String dokumentId = "";
        /**
         * Set from the arguments; onViewCreated and onResume treat 13 as a return document, and
         * DohvatiStavkeSaServera picks a different server command for 2 and 13.
         */
        int dokumentTip;           //13: povratnica
        /**
         * Last raw server reply. Worker threads write it and the main-thread handler reads it, and
         * it is reset to "" before each request.
         */
        String rez = "";
        /**
         * Set true when an item fetch starts, and set false again by the handler's error and "#OK"
         * branches and at the end of parsing.
         */
        boolean trazimstavke = false;

        IzdatnicaServerStavkaArrayAdapter adapter;
        /**
         * Backing list for the adapter, rebuilt on each parse. It stays null until the first
         * parse, which ZatvoriDokument checks before allowing a close.
         */
        ArrayList<IzdatnicaServerStavkaRow> stavke;
        private boolean isTabletLayer;


        TextView idIzdatnicaTxt;
        TextView txtIzdatnica;
        TextView txtDatum;
        TextView txtNapomena;
        LinearLayout layoutNapomena;
        ListView lista;
        /**
         * Server key of the document, from the wm_dokumenti row. While it is 0, onResume and
         * onReceiveResult skip the server fetch.
         */
        int netis_kljuc = 0;
        /**
         * prebaceno_na_kljuc of the document row; printing is refused while it is 0.
         */
        int prebacenoNaKljucNetis = 0;
        /**
         * True when status_dokumenta is 2. It blocks item clicks, closing and updates.
         */
        boolean readOnly;
        /**
         * Created in onViewCreated on the main looper, so worker threads can post their results
         * back to the UI thread.
         */
        private Handler handler;
        /**
         * Progress dialog shown during server calls; the handler and FinishFragment dismiss it.
         */
        private AlertDialog dialog;
        private boolean jePovratnica = false;
        /**
         * Event code and cost center. VratiParametreDetalj loads them from the user's parameters,
         * UpdateZahtjevnice replaces them with dialog values, and
         * UpdateZahtjevniceSamoIzdatnicaParams writes them into the document row.
         */
        String dogadjaj = "";
        String mjestoTroska = "";
        Context mcontext;
        /**
         * Set during parsing when any server item still has more than 0.0001 left after local
         * quantities are subtracted; onReceiveResult uses it to reopen the document.
         */
        boolean imaOtvoreneStavke=false;
        /**
         * Selects the parameter key group and the filter source string used for settings and the
         * general-data dialog.
         */
        private int filterAnnotation=FilterAnotation.IZDATNICA;
        /**
         * Guards the automatic cost-center update in UcitajIzdatnicu, which reloads the header
         * again through UpdateZahtjevniceSamoIzdatnicaParams.
         */
        private boolean azuriranjeMjestaTroska = false;

        private OnDocumentChangedListener mDChangedListener;
        private OnDocumentFinsihedListener mDFListener;
        private OnStavkaSelectedListener mListener;

        /**
         * Packs the document type and local document id into the arguments, so they survive
         * fragment recreation.
         */
        public static ZahtjevnicaDetaljFragment newInstance(final int tip, final String dokument) {
            ZahtjevnicaDetaljFragment fragment = new ZahtjevnicaDetaljFragment();
            Bundle args = new Bundle();
            args.putInt(TIP_IZLAZ, tip);
            args.putString(DOKUMENT_ID, dokument);
            fragment.setArguments(args);
            return fragment;
        }

        public ZahtjevnicaDetaljFragment() {
        }

        /**
         * Reads type and id once. Without arguments dokumentId stays "" and onResume then finishes
         * the fragment.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                dokumentTip = getArguments().getInt(TIP_IZLAZ);
                dokumentId = getArguments().getString(DOKUMENT_ID);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_zahtjevnica_detalj, container, false);
        }

        /**
         * filterAnnotation must be set before VratiParametreDetalj because the parameter keys
         * include it. UcitajIzdatnicu runs last because it fills the views found here.
         */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            setHasOptionsMenu(true);
            isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
            jePovratnica=(dokumentTip==13);
            if (jePovratnica)
                filterAnnotation=FilterAnotation.POVRATNICA;
            else
                filterAnnotation=FilterAnotation.ZAHTJEVNICA;
            VratiParametreDetalj();
            // Posts come from the worker threads. what 16 marks a print reply; any other value is
            // sorted by the prefix of rez.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    // A worker can finish after the fragment was removed, so the reply is dropped
                    // then, before any toast uses the context.
                    if (!isAdded()) return;
                    if (dialog != null)
                        dialog.dismiss();
                    if (message.what == 16)
                        ProcitajRezultat();
                    else if (rez == "#") {
                        Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                        trazimstavke = false;
                    } else if (rez.startsWith("[") || rez.startsWith("{"))
                        UcitajStavkeIzdatniceSaServera();
                    else if (rez.startsWith("#OK")) {
                        Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                        trazimstavke = false;
                    } else {
                        Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                        trazimstavke = false;
                    }
                }
            };

            txtIzdatnica = view.findViewById(R.id.idIzdatnica);
            idIzdatnicaTxt = view.findViewById(R.id.idIzdatnicaTxt);
            txtDatum = view.findViewById(R.id.idIzdatnicaDatum);
            layoutNapomena = view.findViewById(R.id.layoutNapomena);
            txtNapomena = view.findViewById(R.id.txtNapomena);
            lista = view.findViewById(R.id.listIzdatnicaStavke);
            /*Klik na stavku prosljeđuje podatke stavke listeneru*/
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        final int position, long id) {
                    if (readOnly) {
                        Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (jePovratnica)  //na povratnicama se ne mijenjaju stavke
                        return;
                    if(!provjeraObaveznihPolja()) {
                        return;
                    }
                    // position indexes stavke directly, which works because the adapter is built
                    // from that same list.
                    IzdatnicaServerStavkaRow stavka = stavke.get(position);
                    // A nonzero NaKljuc means the item was already moved to another document, so
                    // it cannot be edited.
                    if (stavka.NaKljuc == 0) {
                        int kljuc, stav;
                        double kol;
                        String obiljezje;

                        // Key, item number, quantity, attribute and article fields are read back
                        // from the row view's TextViews as the adapter filled them; only the
                        // warehouse comes from the model object.
                        kljuc = Integer.valueOf(((TextView) view.findViewById(R.id.colIzdatnicaServerStavkaKljuc)).getText().toString());
                        stav = Integer.valueOf(((TextView) view.findViewById(R.id.colIzdatnicaServerStavkaStavka)).getText().toString());

                        kol = Double.valueOf(((TextView) view.findViewById(R.id.colIzdatnicaServerStavkaKolicina)).getText().toString());
                        obiljezje = ((TextView) view.findViewById(R.id.colIzdatnicaServerStavkaObiljezje)).getText().toString();
                        int artikl_id = Integer.valueOf(((TextView) view.findViewById(R.id.colIzdatnicaServerStavkaArtikl)).getText().toString());
                        String artikl_opis_sifra =  ((TextView) view.findViewById(R.id.colIzdatnicaServerStavkaArtiklSifra)).getText().toString();
                        String artikl_opis_naziv =  ((TextView) view.findViewById(R.id.colIzdatnicaServerStavkaArtiklNaziv)).getText().toString();

                        int skl_kljuc = stavka.skladiste;
                        mListener.onStavkaSelected(dokumentTip, dokumentId, kljuc, stav, kol, obiljezje, artikl_id, artikl_opis_sifra, artikl_opis_naziv, skl_kljuc);
                    } else
                        Toast.makeText(mcontext, "Nemožete mijenjati stavku koja je već prebačena na drugi dokument.", Toast.LENGTH_LONG).show();
                }

            });
            UcitajIzdatnicu();
        }

        /**
         * Keeps the context for toasts, database helpers and services. The host must implement all
         * three listener interfaces, otherwise a RuntimeException is thrown here.
         */
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            mcontext = context;

             if (context instanceof OnStavkaSelectedListener)
                mListener = (OnStavkaSelectedListener) context;
            else {
                throw new RuntimeException(context.toString()
                        + " must implement OnStavkaSelectedListener");
            }

             if (context instanceof OnDocumentFinsihedListener)
                mDFListener = (OnDocumentFinsihedListener) context;
            else {
                throw new RuntimeException(context.toString()
                        + " must implement OnDocumentFinsihedListener");
            }

             if (context instanceof OnDocumentChangedListener)
                mDChangedListener = (OnDocumentChangedListener) context;
            else {
                throw new RuntimeException(context.toString()
                        + " must implement OnDocumentChangedListener");
            }
        }


        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.menu_zahtjevnica_detalj, menu);
        }

        /**
         * Routes menu actions: delete, print and general data each go through a confirmation or
         * dialog, and "finished" is refused on a closed document.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            Intent dialog_filter;
            switch (item.getItemId()) {
                case R.id.action_delete:
                    PripremaBrisanjaDokumenta();
                    return true;
                case R.id.action_print:
                    PripremaPrintIzdatnice();
                    return true;
                case R.id.action_general_setting:
                    PromjenaOpcenitihPodataka();
                    return true;

                // Opens the settings screen for this document kind, keyed by filterAnnotation plus
                // ".entry", the same key that PromjenaOpcenitihPodataka passes to its dialog.
                case R.id.action_entrysettings:
                    dialog_filter = new Intent(mcontext, FilterSettingsActivity.class);
                    dialog_filter.putExtra("filterIZVOR", String.valueOf(filterAnnotation)+ ".entry");
                    startActivity(dialog_filter);
                    return true;

                case R.id.action_zavrseno:
                    if (readOnly) {
                        Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
                        return true;
                    } else {
                        ZatvoriDokument();
                        return true;
                    }

                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        /**
         * Refreshes the items from the server on every resume. jePovratnica is recomputed from the
         * argument type here, which replaces any value UcitajIzdatnicu derived from tip_dokumenta.
         */
        @Override
        public void onResume() {
            super.onResume();
            funkcije.hideSoftKeyboard(getActivity());
            jePovratnica = (dokumentTip == 13);
            // With no id there is no document to show. The header load then found no row, so
            // netis_kljuc is 0 and the fetch below is skipped.
            if(TextUtils.isEmpty(dokumentId)){
                FinishFragment();
            }
            if (netis_kljuc > 0)
                DohvatiStavkeSaServera(netis_kljuc);
        }

        /**
         * In two-pane mode the whole activity finishes; on a phone only this fragment's back-stack
         * entry is popped.
         */
        @Override
        public void onBackPressed() {
            if (isTabletLayer) {
                // Tablet interface: exit app
                getActivity().finish();
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }

        /**
         * Dismisses any progress dialog first so it does not outlive the fragment. It pops only
         * when more than one entry exists, so the last entry stays, and then tells the host the
         * document is finished.
         */
        private void FinishFragment(){
            if(dialog!=null){
                dialog.dismiss();
                dialog=null;
            }
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            mDFListener.onDocumentFinsihedSelected(dokumentId);
        }

        /**
         * Returns true when no event is set. Otherwise it looks up the event case-insensitively in
         * OstaleSifreContent.DOGADJAJI, loading that map first if it is empty. If the matching
         * entry has dodatno2 equal to "1" and no cost center is chosen, it shows a toast and
         * returns false.
         */
        private boolean provjeraObaveznihPolja() {
            if (TextUtils.isEmpty(dogadjaj))
                return true;
            else {
                if (OstaleSifreContent.DOGADJAJI.isEmpty()) {
                    OstaleSifreContent.setContext(mcontext);
                }
                for (OstaloSifraItem d1 : OstaleSifreContent.DOGADJAJI.values()) {
                    if (dogadjaj.equalsIgnoreCase(d1.getSifra())) {
                        if (!TextUtils.isEmpty(d1.getDodatno2()) && d1.getDodatno2().equals("1")) {
                            if (TextUtils.isEmpty(mjestoTroska)) {
                                Toast toast = Toast.makeText(mcontext, "Morate odabrati mjesto troška za događaj " + dogadjaj + ".", Toast.LENGTH_SHORT);
                                toast.show();
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Both keys are built from filterAnnotation, so the values depend on which document kind
         * was set when this runs.
         */
        private void VratiParametreDetalj() {
            dogadjaj = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_dogadjaji",filterAnnotation) + ".entry");
            mjestoTroska = WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_default_mt",filterAnnotation) + ".entry");
        }

        /**
         * Loads the header row for dokumentId into the views and sets netis_kljuc,
         * prebacenoNaKljucNetis, readOnly, jePovratnica and filterAnnotation from it.
         */
        private void UcitajIzdatnicu() {
            txtIzdatnica.setText("");
            txtDatum.setText("");
            // Reset first, so a failed load leaves 0 and the server fetch and printing stay
            // blocked.
            netis_kljuc = 0;
            prebacenoNaKljucNetis = 0;
            DatabaseHelper dbh = new DatabaseHelper(mcontext);


            Cursor res = null;
            try {
                res = dbh.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A  WHERE A.id='" + dokumentId + "' ");
                if (res != null) {
                    // With no matching row, moveToFirst fails and the next getString throws, which
                    // lands in the catch below as an error toast.
                    res.moveToFirst();
                    String dokument_netis = res.getString(res.getColumnIndexOrThrow("dokument_netis"));
                    String datum = res.getString(res.getColumnIndexOrThrow("datum_dokumenta"));
                    String napomena = res.getString(res.getColumnIndexOrThrow("ostalo"));
                    int status_dokumenta = res.getInt(res.getColumnIndexOrThrow("status_dokumenta"));
                    prebacenoNaKljucNetis = res.getInt(res.getColumnIndexOrThrow("prebaceno_na_kljuc"));
                    readOnly = (status_dokumenta == 2);
                    netis_kljuc = res.getInt(res.getColumnIndexOrThrow("netis_kljuc"));
                    int tip_dokumenta = res.getInt(res.getColumnIndexOrThrow("tip_dokumenta"));
                    txtIzdatnica.setText(dokument_netis);
                    txtDatum.setText(datum);
                    // The note text is only replaced when non-empty; an empty note just hides its
                    // layout.
                    if(!(napomena==null || napomena.equals(""))) {
                        txtNapomena.setText(napomena);
                    }
                    funkcije.showView(layoutNapomena, !TextUtils.isEmpty(napomena));

                    // tip_dokumenta 21 and 22 override the kind taken from the arguments; any
                    // other value leaves jePovratnica and filterAnnotation as they were.
                    if (tip_dokumenta == 21) {
                        jePovratnica = false;
                        filterAnnotation=FilterAnotation.ZAHTJEVNICA;
                        idIzdatnicaTxt.setText(R.string.zahtjevnica);
                    } else if (tip_dokumenta == 22) {
                        jePovratnica = true;
                        filterAnnotation=FilterAnotation.POVRATNICA;
                        idIzdatnicaTxt.setText(R.string.povratnica);
                    }
                    // Re-read because filterAnnotation may have just changed, which changes the
                    // parameter keys.
                    VratiParametreDetalj();
                    //ako je mjesto troška dokumenta prazno, a parametrom je zadano mjesto troška, ažuriraj dokument
                    String mjestTroska_temp=res.getString(res.getColumnIndexOrThrow("mjtroska"));
                    res.close();

                    // Fills an empty document cost center from the user's default. The update
                    // reloads this header again; by then the row has a cost center, and the flag
                    // also blocks a nested update during that reload.
                    if(TextUtils.isEmpty(mjestTroska_temp))
                        if (!TextUtils.isEmpty(mjestoTroska) && !azuriranjeMjestaTroska) {
                            azuriranjeMjestaTroska = true;
                            UpdateZahtjevniceSamoIzdatnicaParams(dokumentId);
                            azuriranjeMjestaTroska = false;
                        }
                  }
             } catch (Exception excp) {
                Toast.makeText(mcontext, "ERROR: " + excp.toString(), Toast.LENGTH_LONG).show();
            } finally {
                if (res != null)
                    res.close();
                dbh.close();
            }
        }


        /**
         * Runs the request on a new thread and posts what 0 to the handler, which then parses rez.
         * The default command is #SERSTIZD, and types 2 and 13 use #ZAHTPROST.
         */
        private void DohvatiStavkeSaServera(final int netis_kljuc) {
            trazimstavke = true;
            rez = "";


            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    RequestServer rs = new RequestServer();
                    String cmd="#SERSTIZD";
                    if ((dokumentTip==2) ||(dokumentTip==13))
                        cmd="#ZAHTPROST";

                    rez = rs.posaljiZahtjev(cmd, String.valueOf(netis_kljuc));
                    handler.sendEmptyMessage(0);
                }
            };

            // The dialog is shown before the thread starts, so the handler always has it to
            // dismiss.
            dialog = new SpotsDialog.Builder().setContext(mcontext).setCancelable(true).setMessage("Učitavanje stavaka sa servera ...").build();
            dialog.show();
            Thread mythread = new Thread(runnable);
            mythread.start();

        }

        /**
         * Turns the JSON in rez into item rows, subtracts quantities already entered locally for
         * each server item, and binds the result to the list.
         */
        private void UcitajStavkeIzdatniceSaServera() {
            stavke = new ArrayList<IzdatnicaServerStavkaRow>();
            String server_resp_json = "";
            server_resp_json = rez;
            imaOtvoreneStavke=false;
            if ((server_resp_json != "") && (server_resp_json.startsWith("[") || server_resp_json.startsWith("{")))
            //json array znaci da je došao odgovor sa servera u JSON formatu
            {
                DatabaseHelper dbh = new DatabaseHelper(mcontext);
                final List<String> listmoneys = new ArrayList<String>();
                try {

                    // Parsed as NetisDokumentPrijenos. getUspjesno 1 means items are present, -1
                    // means a server error, and any other value means no items.
                    NetisDokumentPrijenos rezultat = new Gson().fromJson(server_resp_json, NetisDokumentPrijenos.class);

                    Cursor res;  //ako ima dokumenta, koliko je ulazno kolicina za taj netis artikl

                    if (rezultat.getUspjesno() == 1) {
                        for (NetisDokumentStavka r : rezultat.getNetisStavke()) {
                            // Falls back to the plain quantity when the attribute quantity is
                            // zero. Example: kolicina 5 and kolicina_obiljezje 0 give 5.
                            double kolicina=r.getKolicina();
                            double kolicina_obiljezje=r.getKolicinaObiljezje();
                            if (kolicina_obiljezje==0.0)
                                if (kolicina!=0.0)
                                    kolicina_obiljezje=kolicina;

                            double preostalo = kolicina_obiljezje;
                            double ulazno = 0;
                        //---------------------------PROVJERA AKO IMA ZAPISANO NA KOJI JE DOKUMENT PREBAČEN I AŽURIRANJE U SQLITE POLJU PREBACENO NA DETALJE
                            if(r.getVezneWmStavke()!=null){
                                for (VeznaWmStavka v: r.getVezneWmStavke()) {
                                    if(v.getNaKljuc()>0) {
                                        dbh.UpdatePodatke("wm_dokumenti_stavke",
                                                new String[]{"prebaceno_na_kljuc", "prebaceno_na_stavka", "prebaceno_na_detalji"},
                                                new String[]{String.valueOf(v.getNaKljuc()), String.valueOf(v.getNaStavka()), funkcije.ReplaceStringNull(v.getNetisOpis())},
                                                "id=?", new String[]{String.valueOf(v.getId())});
                                    }
                                }
                            }
                            try{

                            // Sums this document's local quantities for the same server key and
                            // item that have not been moved on, limited to ulaz_izlaz 2.
                            res = dbh.VratiPodatkeRaw("SELECT SUM(kolicina) AS kolicina " +
                                    " FROM wm_dokumenti_stavke  " +
                                    " WHERE dokument_id = '" + dokumentId + "' " +
                                    " AND netis_kljuc=" + String.valueOf(r.getKljuc()) + " AND netis_stavka=" + String.valueOf(r.getStavka()) +" AND IFNULL(prebaceno_na_kljuc,0)<=0 "+
                                    " AND ulaz_izlaz IN (2)"  +
                                    " GROUP BY netis_kljuc,netis_stavka");
                                if (res.getCount() > 0) {
                                    res.moveToFirst();

                                    // The negated sum becomes the quantity already taken. Example:
                                    // attribute quantity 10 and sum -4 give ulazno 4 and preostalo
                                    // 6; a sum of -12 gives -2, clamped to 0.
                                    ulazno = (res.getDouble(res.getColumnIndexOrThrow("kolicina")))*-1;
                                // preostala količina je količina obilježja umanjena za već unesenu količinu
                                    preostalo=  kolicina_obiljezje - ulazno;
                                    preostalo=Math.max(preostalo,0);
                                }
                                res.close();
                            } catch (Exception ee) {
                                Toast.makeText(mcontext, ee.toString(),android.widget.Toast.LENGTH_LONG).show();
                            }

                            // The flag only ever switches on. It is computed before zero-quantity
                            // return items are skipped, so those items still count.
                            if (!imaOtvoreneStavke) {
                                imaOtvoreneStavke = (preostalo > 0.0001);
                            }
                            String Status="";
                            if ((jePovratnica) && (Math.abs(kolicina) < 0.0001)) //na povratnicama preskoči stavke s nultom količinom
                                continue;

                            // The attribute quantity fills both quantity slots, and the status is
                            // always empty.
                            stavke.add(new IzdatnicaServerStavkaRow(
                                            r.getKljuc(),r.getStavka(),r.getGodina(),r.getDogadjaj(),r.getBrDok(),r.getDatDok(),r.getOpis(),r.getArtikl(),r.getArtiklSifra() ,  r.getNazivArtikla() ,r.getJm(),
                                            r.getObiljezje(), r.getSkladiste(), Status,kolicina_obiljezje,kolicina_obiljezje, r.getDatProizvodnje(),ulazno,r.getNaKljuc(),r.getNaStavka(),r.getNapomena()));


                        }
                    } else  if (rezultat.getUspjesno() == -1)
                            //  oznaka=-1 nastala je greška u procesu
                            Toast.makeText(mcontext, "PROBLEM: " +rezultat.getGreska(), Toast.LENGTH_LONG).show();
                        else{
                            //  nema stavaka
                            Toast.makeText(mcontext, "Nema stavaka za skladištenje artikala.",Toast.LENGTH_LONG).show();
                         }

                } catch (Exception eg) {
                    Toast.makeText(mcontext, eg.toString(),android.widget.Toast.LENGTH_LONG).show();
                }
                finally {
                    dbh.close();
                    adapter = new IzdatnicaServerStavkaArrayAdapter(mcontext, R.layout.izdatnica_server_stavka_row,stavke);
                    lista.setAdapter(adapter);
                }
            } else {
                Toast.makeText(mcontext, "Nema artikala!", Toast.LENGTH_LONG).show();
            }

            // Cleared on every path, including non-JSON replies.
            trazimstavke = false;
        }

        /**
         * Requires the required fields and at least one loaded item. In the dialog, the positive
         * button "Ne" cancels and the negative button "Da, zatvori" closes.
         */
        private void ZatvoriDokument(){
            if(!provjeraObaveznihPolja()) {
                return;
            }
            if (((TextUtils.isEmpty(dokumentId)) || stavke == null || stavke.size()==0)) {
                Toast.makeText(mcontext, "Ne možete zatvarati dokument koji nema stavaka.", Toast.LENGTH_LONG).show();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
                alertDialogBuilder.setTitle("Zatvaranje dokumenta");
                alertDialogBuilder.setMessage("Dokument je gotov i želite ga zatvoriti? \n");
                alertDialogBuilder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.setNegativeButton("Da, zatvori", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZatvaranjeDokumenta();
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        }


        /**
         * Sets status 2, clears preneseno_na_server and stamps the user. It then starts the sync
         * service with a Messenger so the reply reaches onReceiveResult.
         */
        private void ZatvaranjeDokumenta(){
            if (readOnly) {
                Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
            }
            else {
                DatabaseHelper dbh = new DatabaseHelper(mcontext);
                try {
                    String updatequery ="UPDATE wm_dokumenti SET status_dokumenta=2, preneseno_na_server=0, korisnik='"+ funkcije.pubKorisnik +"' WHERE id='" + dokumentId  + "' ";

                    dbh.IzvrsiUpitNoRet(updatequery);
                    readOnly = true;
                    Toast.makeText(mcontext, "Dokument je zatvoren!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mcontext, SyncIntentService.class);
                    SyncMessageHandler handler=new SyncMessageHandler(this);
                    Messenger messenger = new Messenger(handler);
                    intent.putExtra("handler", messenger);
                    intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
                    getActivity().startService(intent);
                } catch (Exception excp){
                    Toast.makeText(mcontext,excp.toString(),Toast.LENGTH_LONG).show();
                } finally {
                    dbh.close();
                }
            }
        }

        /**
         * In the confirmation, the positive button "Ne" cancels and the negative button deletes.
         */
        private void PripremaBrisanjaDokumenta() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
            alertDialogBuilder.setTitle("Brisanje dokumenta");
            alertDialogBuilder.setMessage("Želite obrisati dokument? \n");
            alertDialogBuilder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.setNegativeButton("Da, obriši", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Marks the document deleted and starts its sync, then leaves the screen and
                    // tells the host the document is finished.
                    ObrisiIzdatnicu();
                    dialog.dismiss();
                    FinishFragment();
                }
            });
            alertDialogBuilder.show();

        }


        /**
         * Deletion only sets status 7 and asks the sync service to run IZDATNICEDELETE; the row
         * itself stays in the table.
         */
        private void ObrisiIzdatnicu(){
            DatabaseHelper dbh = new DatabaseHelper(mcontext);
            try {
                String updatequery ="UPDATE wm_dokumenti SET status_dokumenta=7 WHERE id='" + dokumentId  + "' ";

                dbh.IzvrsiUpitNoRet(updatequery);
                Toast.makeText(mcontext, "Dokument je obrisan!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mcontext, SyncIntentService.class);
                SyncMessageHandler handler=new SyncMessageHandler(this);
                Messenger messenger = new Messenger(handler);
                intent.putExtra("handler", messenger);
                intent.setAction("hr.talronor.warehouse.action.IZDATNICEDELETE");
                getActivity().startService(intent);
            } catch (Exception excp){
                Toast.makeText(mcontext,excp.toString(),Toast.LENGTH_LONG).show();
            } finally {
                dbh.close();
            }
        }


         /**
          * Sets status 1 and clears readOnly; onReceiveResult calls it when open items remain.
          */
         private void OtvaranjeDokumenta() {
            DatabaseHelper dbh = new DatabaseHelper(mcontext);
            try {
                String updatequery ="UPDATE wm_dokumenti SET status_dokumenta=1 WHERE id='" + dokumentId  + "' ";
                dbh.IzvrsiUpitNoRet(updatequery);
          readOnly = false;
            } catch (Exception excp){
                Toast.makeText(mcontext,excp.toString(),Toast.LENGTH_LONG).show();
            } finally {
                dbh.close();
            }
        }

        /**
         * Printing needs a closed document, a nonzero prebaceno_na_kljuc and a document id,
         * checked in that order before the confirmation dialog.
         */
        private void PripremaPrintIzdatnice(){
            if (!readOnly){
                funkcije.showToast(mcontext,"Dokument nije zatvoren i ne može se slati na ispis.",true);
                return;
            }
            if (prebacenoNaKljucNetis==0){
                funkcije.showToast(mcontext,"Dokument još nije evidentiran u NETIS-u.",true);
                return;
            }
            if (TextUtils.isEmpty(dokumentId)){
                funkcije.showToast(mcontext,"Dokument nije zapisan i ne može se slati na ispis.",true);
                return;
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
            alertDialogBuilder.setTitle("Ispis dokumenta");
            alertDialogBuilder.setMessage("Želite ispisati dokument? \n");
            alertDialogBuilder.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.setNegativeButton("Da, ispiši", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IspisiIzdatnicu();
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();
        }

        /**
         * Checks network first, then sends #ISPISROBNODOC on a worker thread and posts what 16, so
         * the handler reads the reply as a result message rather than item data.
         */
        private void IspisiIzdatnicu(){
            if (!InternetChecker.isNetworkAvaliable(mcontext)) {
                funkcije.showToast(mcontext, "Nema konekcije prema Internetu.", 2);
                return;
            }
            rez="";
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    RequestServer rs = new RequestServer();
                    String zahtjev=KreirajZahjevIspis();
                    rez = rs.posaljiZahtjev("#ISPISROBNODOC", zahtjev);
                    handler.sendEmptyMessage(16);
                }
            };

            dialog = new SpotsDialog.Builder().setContext(mcontext).setCancelable(true).setMessage("Slanje dokumenata na ispis ...").build();
            dialog.show();
            Thread mythread = new Thread(runnable);
            mythread.start();
        }

        /**
         * Builds a WmZahtjev with the global user, device, company and unit, filtered by this
         * document's id with tipDokument "21". It returns "" if building fails.
         */
        private String KreirajZahjevIspis(){

            try {
                WmZahtjev in = new WmZahtjev();
                in.setZahtjevOznaka("ISPISROBNODOC");
                in.setKorisnik(funkcije.pubKorisnik);
                in.setAparatId(funkcije.pubAparatId);
                in.setPoduzece(funkcije.pubPoduzece);
                in.setOrgJedinica(funkcije.pubOJ);

                in.setZahtjevFilter("zaDokumentGuid", dokumentId);
                in.setZahtjevFilter("tipDokument", "21");

                return new Gson().toJson(in);
            } catch (Exception e)
            {
                return "";
            }
        }

    //čita vraćeni json od servera i prikazuje poruke
        private void  ProcitajRezultat() {

            try{
                RezultatJson rezultat = new Gson().fromJson(rez, RezultatJson.class);

                if (rezultat.getPoruke()!=null)
                    if (rezultat.getPoruke().size()>0)
                        for(String s: rezultat.getPoruke()){
                            Toast.makeText(mcontext,s,Toast.LENGTH_SHORT).show();
                        }
                if (rezultat.getGreske()!=null)
                    if (rezultat.getGreske().size()>0)
                        for(String s: rezultat.getGreske())
                            Toast.makeText(mcontext, "PROBLEM: "+s , Toast.LENGTH_LONG).show();
            } catch (Exception exc){

                Toast.makeText(mcontext, "Problem: "+ exc.getMessage() , Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Opens FilterDialogFragment with the filter source key, the document id and the current
         * values as JSON. Any earlier dialog tagged "filterdialog" is removed first, so only one
         * is shown.
         */
        private void PromjenaOpcenitihPodataka(){
            FilterDialogFragment newFragment = new FilterDialogFragment();
            Bundle args = new Bundle();
            args.putString("filterIZVOR", String.valueOf(filterAnnotation)+ ".entry");
            args.putString("entryDocId",dokumentId);
            FilterItem filterItem=UcitajVrijednostiUFilter();
            String jsonFilterItem=new Gson().toJson(filterItem);
            args.putString("entryDocFILTER",jsonFilterItem);
            newFragment.setArguments(args);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag("filterdialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            newFragment.show(ft, "filterdialog");
        }

        /**
         * Builds the dialog's settings from the user's parameters for this document kind, then
         * prefills event and cost center from the stored row when they are non-empty.
         */
        private FilterItem UcitajVrijednostiUFilter(){
            FilterItem filterItem=new FilterItem();
            filterItem.setFilterSeKoristi(true);
            filterItem.setMjestoTroskaVisible(true);
            filterItem.setAutoSave(true);
            filterItem.setDogadjajiVisible(true);

            ParameterUtils parameterUtils= new ParameterUtils(mcontext);
            filterItem.setDozvoljeniDogadjaji(WorkContext.workKorisnik.getStringParametar( funkcije.formatKeyGroup("filter_allowed_dogadjaji",filterAnnotation) + ".entry"));
            filterItem.setDefaultTipoviDogadjaja(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_dogadjaji_type",filterAnnotation)  + ".entry"));
            filterItem.setDefaultUpotrebaMjestoTroska(WorkContext.workKorisnik.getStringParametar(funkcije.formatKeyGroup("filter_mt_type",filterAnnotation)  + ".entry"));
            //vrijednosti dokumenta iz baze
            DatabaseHelper dbh = new DatabaseHelper(mcontext);
            try {
                Cursor res = dbh.VratiPodatkeRaw("SELECT * FROM wm_dokumenti A  WHERE A.id='" + dokumentId + "' ");
                if ((res != null)) {

                    res.moveToFirst();
                    // This local is separate from the field dogadjaj; the field keeps its value.
                    String dogadjaj=res.getString(res.getColumnIndexOrThrow("dogadjaj"));
                    if (!TextUtils.isEmpty(dogadjaj))
                        filterItem.setDogadjaji(dogadjaj);
                    String mt=res.getString(res.getColumnIndexOrThrow("mjtroska"));
                    if (!TextUtils.isEmpty(mt))
                        filterItem.setMjestoTroska(mt);
                    res.close();
                }
            } catch (Exception excp) {
                Toast.makeText(mcontext, "ERROR: " + excp.toString(), Toast.LENGTH_LONG).show();
            } finally {
                dbh.close();
            }
            return filterItem;
        }

        /**
         * Takes edited values as a FilterItem, copies event and cost center into the fields, and
         * writes them to the document through UpdateZahtjevniceSamoIzdatnicaParams.
         */
        public void UpdateZahtjevnice(FilterItem filterItem,String doc_id){
            //provjeri (samo radi sigurnosti) ako readonly dokument, vrati odmah poruku komentar
            if (readOnly) {
                funkcije.showToast(mcontext,"Dokument je zatvoren i ne može se mijenjati.",3);
                return;
            }
            mjestoTroska=filterItem.getMjestoTroska();
            dogadjaj=filterItem.getDogadjaji();
            UpdateZahtjevniceSamoIzdatnicaParams(doc_id);
        }

        /**
         * Writes status 1, the user, the current time, cost center and event, and clears
         * preneseno_na_server. The finally block then shows the "updated" toast, starts the sync
         * service and reloads the header even when the update threw.
         */
        public void UpdateZahtjevniceSamoIzdatnicaParams(String doc_id){
            if (readOnly) {
                return;
            }
            DatabaseHelper dbh = new DatabaseHelper(mcontext);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date currentTime = new Date();
                dbh.UpdatePodatke("wm_dokumenti",
                        new String[]{"status_dokumenta", "korisnik", "dat_uno", "mjtroska", "dogadjaj", "preneseno_na_server"},
                        new String[]{"1", funkcije.pubKorisnik, sdf.format(currentTime), mjestoTroska, dogadjaj, "0"},
                        "id=?", new String[]{doc_id});
             } catch (Exception excp){
                Toast.makeText(mcontext,excp.toString(),Toast.LENGTH_LONG).show();
            } finally {
                dbh.close();
                Toast.makeText(mcontext, "Dokument je ažuriran!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mcontext, SyncIntentService.class);
                SyncMessageHandler handler=new SyncMessageHandler(this);
                Messenger messenger = new Messenger(handler);
                intent.putExtra("handler", messenger);
                intent.setAction("hr.talronor.warehouse.action.IZDATNICESYNC");
                mcontext.startService(intent);
                // The reload can call back into this method for an empty cost center;
                // azuriranjeMjestaTroska in UcitajIzdatnicu stops the repeat.
                UcitajIzdatnicu();  //osvježi postojeću formu
            }
        }


////////////////////////Implementacija listener funkcija

        public interface OnStavkaSelectedListener {
            /**
             * Receives the clicked item's document, keys, quantity, attribute, article and
             * warehouse so the host can open item entry.
             */
            void onStavkaSelected(int tip,String dokumentid, int kljuc_izdatnica,int stavka_izdatnica, double kolicina_izdatnica,String obiljezja_izdatnica,  int artikl_id, String artikl_opis_sifra ,  String artikl_opis_naziv,int skladiste);
        }

        public interface OnDocumentFinsihedListener {
            /**
             * Called by FinishFragment when the document is done or deleted.
             */
            void onDocumentFinsihedSelected(String dokumentId);
        }

        public interface OnDocumentChangedListener {
            /**
             * Called after each sync reply so the host can refresh its view of the document.
             */
            void onDocumentChanged(String dokumentId);
        }


        //////prosljeđivanje prema listenerima
        public void onStavkaSelected(int tip, String dokumentid, int kljuc_izdatnica,int stavka_izdatnica, double kolicina_izdatnica,String obiljezja_izdatnica, int artikl_id,String artikl_opis_sifra , String artikl_opis_naziv, int skladiste) {
            // Forwards to the host only when it was attached.
            if (mListener!=null)
                mListener.onStavkaSelected(tip, dokumentid, kljuc_izdatnica, stavka_izdatnica, kolicina_izdatnica,obiljezja_izdatnica, artikl_id, artikl_opis_sifra ,artikl_opis_naziv,skladiste);
        }


        public void onDocumentFinsihedSelected(String dokumentId) {
            if (mDFListener!=null)
                mDFListener.onDocumentFinsihedSelected(dokumentId);
        }

        public void onDocumentChanged(String dokumentId) {
            if (mDChangedListener!=null)
                mDChangedListener.onDocumentChanged(dokumentId);
        }

        /**
         * Sync reply: shows the service message, reloads the header and restarts the item fetch.
         * If open items remain on a non-return document, the document is reopened. The host is
         * always notified.
         */
        @Override
        public void onReceiveResult(Message message) {
            Toast.makeText(mcontext,message.obj.toString(),Toast.LENGTH_LONG).show();
            UcitajIzdatnicu();
            if (netis_kljuc > 0)
                try {
                    DohvatiStavkeSaServera(netis_kljuc);
                    // imaOtvoreneStavke still holds the previous parse here, because the fetch
                    // started above updates it only when its reply reaches the handler.
                    if (!jePovratnica)
                        if (imaOtvoreneStavke)
                            OtvaranjeDokumenta();
                }catch(Exception ioException){
                    Log.e("REFRESH", ioException.getMessage());
                }
            mDChangedListener.onDocumentChanged(dokumentId);

       }
}
