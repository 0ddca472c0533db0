/*
 * Shows one work execution for a document and lets the user stamp its start and stop times and
 * pick a second technician. Saved values come from the local ass_dokumenti and orn_izvrsenja
 * tables, and each stamp inserts or updates the orn_izvrsenja row, sets the document's
 * status_netis and starts SyncIntentService, whose reply comes back through onReceiveResult to the
 * hosting activity's listener. The time fields are strings where empty means "not set", and the
 * date helpers rebuild full dates from them on every call. On resume, a positive delivery key
 * starts a background server request whose raw reply lands in rez and is classified by the static
 * main-thread handler.
 */
package hr.talronor.warehouse.montazaRN;

import android.app.AlertDialog;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.databinding.FragmentMontazaRnDetaljBinding;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.NetisDokumentPrijenos;
import hr.talronor.warehouse.klase.NetisDokumentStavka;
import hr.talronor.warehouse.klase.OtpremnicaStavkaRow;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.DateFormatHelper;
import hr.talronor.warehouse.utils.ViewHelper;
import hr.talronor.warehouse.utils.funkcije;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class MontazaDetaljFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {

    // parametri fragmenta
    private static final String DOC_ID = "doc_id";
    /**
     * Bundle keys used by newInstance and read back in onCreate; the delivery key is stored as a
     * serializable Integer and read with getInt, which yields 0 when it is absent.
     */
    private static final String IZVRSENJE_ID = "izvrsenje_id";
    private static final String FILTER_ITEM = "filter_item";
    private static final String OTPREMNICA_KLJUC = "otpremnicaKljucNetis";

    /** Callback prema aktivnosti */
    public interface OnIzvrsenjeZapisanoListener { void onIzvrsenjeZapisano(String idIzvrsenja, int akcija, String napomena); }
    /**
     * Set in onAttach to the hosting context, which must implement the interface, and cleared in
     * onDetach so later results are dropped instead of delivered.
     */
    private OnIzvrsenjeZapisanoListener mListener;

    // aktivnost
    private String docId;
    private String izvrsenjeId;
    private FilterItem filterItem;
    /**
     * The handler is static and is replaced in every onCreate. Each fetch keeps the handler that
     * was current when it started, so its reply goes to the fragment that started it.
     */
    private static Handler handler;
    private Context mcontext;
    private boolean isTabletLayer;
    private FragmentMontazaRnDetaljBinding binding;

    // ostalo
    int netis_kljuc = 0;
    ArrayList<OtpremnicaStavkaRow> stavke = new ArrayList<>();
    ORNStavkeArrayAdapter adapter;
    /**
     * Raw server reply, written on the worker thread in dohvatiStavkeSaServera and read on the
     * main thread by the handler and the parsing methods.
     */
    String rez = "";
    /**
     * Set true when a server fetch starts and reset to false by several of the handler's reply
     * paths.
     */
    boolean trazimstavke = false;

    /**
     * Placeholder text shown in the time fields whenever the matching time string is empty.
     */
    static String emtptyTime = "--:--";
    /**
     * Date parts are produced by the yyyyMMdd formatter and time parts are "HH:mm" strings; an
     * empty string means the value has not been chosen.
     */
    String datumOd = "";
    String datumDo = "";
    String vrijemeOd = "";
    String vrijemeDo = "";
    private int mHour;
    private int mMinute;

    // serviser 2
    String sifraKorisnik2 = "";

    // //region CLASS SETUP
    public static MontazaDetaljFragment newInstance(String id, String izvrsenjeId, FilterItem filter, int otpremnicaKljuc) {
        MontazaDetaljFragment fragment = new MontazaDetaljFragment();
        Bundle args = new Bundle();
        args.putString(DOC_ID, id);
        args.putString(IZVRSENJE_ID, izvrsenjeId);
        args.putSerializable(FILTER_ITEM, filter);
        args.putSerializable(OTPREMNICA_KLJUC, otpremnicaKljuc);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after onAttach, so mcontext is already set when the adapter is built. The static
     * handler is replaced here on each creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.izvrsenjeId = getArguments().getString(IZVRSENJE_ID);
            this.docId = getArguments().getString(DOC_ID);
            this.filterItem = (FilterItem) getArguments().getSerializable(FILTER_ITEM);
            this.netis_kljuc = getArguments().getInt(OTPREMNICA_KLJUC);
        }

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                hideLoader();
                // Codes above 0 other than 12 only show rez; code 12 parses rez as a result
                // object. A fetch from dohvatiStavkeSaServera sends 0, so its reply is classified
                // by content: "#" means no connection, a leading "[" or "{" is parsed as item
                // rows, "#OK" is a success and anything else is shown as an error.
                if (msg != null && msg.what > 0 && msg.what != 12) {
                    Toast.makeText(mcontext, rez, Toast.LENGTH_SHORT).show();
                } else if (msg != null && msg.what == 12) {
                    ProcitajRezultat();
                } else if ("#".equals(rez)) {
                    Toast.makeText(mcontext, "NEMA konkecija prema serveru. Provjerite IP adresu i port!", Toast.LENGTH_LONG).show();
                    trazimstavke = false;
                } else if (rez.startsWith("[")||rez.startsWith("{")) {
                    ucitajStavkeOtpremniceSaServera();
                } else if (rez.startsWith("#OK")) {
                    Toast.makeText(mcontext, "Uspješno spajanje!", Toast.LENGTH_LONG).show();
                    trazimstavke = false;
                } else {
                    Toast.makeText(mcontext, "Greška kod pokušaja slanja podataka! " + rez, Toast.LENGTH_LONG).show();
                    trazimstavke = false;
                }
            }
        };
        adapter = new ORNStavkeArrayAdapter(mcontext, stavke);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated from the fragment's own inflater without a parent, so the container argument is
        // not used.
        binding = FragmentMontazaRnDetaljBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    // //endregion

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Wires the buttons and the technician picker, then pripremiDatum fills defaults before
        // ucitajIzvrsenje replaces them with the saved record.
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Chooses between finishing the activity and popping the back stack in onBackPressed.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // set adapters if any
        binding.stavkeRv.setAdapter(adapter);

        binding.assbtnPrekid.setOnClickListener(v -> { confirmBrisanjeDialog(); });
        // The action is reset to 0 first because onIzvrsenjeZapisano always forwards the field,
        // not its argument.
        binding.assbtnIzlaz.setOnClickListener(v -> { akcijaZapisa = 0; onIzvrsenjeZapisano(izvrsenjeId, 0, ""); });
        binding.assbtnVrijemeStart.setOnClickListener(v -> {
            if(TextUtils.isEmpty(vrijemeOd)) { postaviVrijeme(v, false); }
            else { Toast.makeText(mcontext, "UPOZORENJE: Startno vrijeme je već upisano. Ako želite promjeniti startno vrijeme, poništite unos pa ponovite odabir!", Toast.LENGTH_SHORT).show(); }
        });
        // Stop stays disabled until a start time exists; postaviVrijeme and ucitajIzvrsenje enable
        // it.
        binding.assbtnVrijemeStop.setEnabled(false);
        // A stop time is accepted only once and only after a start time; the true flag makes the
        // save mark the document as closed.
        binding.assbtnVrijemeStop.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(vrijemeDo)) { Toast.makeText(mcontext, "UPOZORENJE: Završno vrijeme je već upisano.", Toast.LENGTH_SHORT).show(); return; }
            if(!TextUtils.isEmpty(vrijemeOd)){ postaviVrijeme(v, true); }
            else { Toast.makeText(mcontext, "UPOZORENJE: Prvo odaberite startno vrijeme.", Toast.LENGTH_SHORT).show(); }
        });

        // ** odabir servisera **
        requireActivity().getSupportFragmentManager().setFragmentResultListener("odaberi_servisera", getViewLifecycleOwner(), (key, result) -> {
            // Receives the picker's result for the view's lifetime; both name and code must be
            // present before the user is checked as a technician.
            String naziv = result.getString("serviser_naziv");
            String sifra = result.getString("serviser_sifra");
            if (key.equals("odaberi_servisera") && naziv != null && sifra != null) {
                provjeriServisera2(sifra, naziv);
            }
        });
        ViewHelper.setSafeClickListener(binding.serviser2Btn, () -> {
            // Any earlier picker with the same tag is removed in the same transaction, so only one
            // picker is shown.
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            OdabirServiseraFragment prev = (OdabirServiseraFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("odabir_servisera_fragment");
            if (prev != null) { ft.remove(prev); }
            OdabirServiseraFragment d = new OdabirServiseraFragment();
            d.show(ft, "odabir_servisera_fragment");
            return null;
        });

        pripremiDatum();
        ucitajIzvrsenje();

    }

    /**
     * The akcija argument is ignored; the activity always receives akcijaZapisa as it stands at
     * this moment.
     */
    public void onIzvrsenjeZapisano(String izvrsenjeId, int akcija, String naziv) {
        // listener uvijek dobiva trenutnu akciju zapisa
        if (mListener != null) mListener.onIzvrsenjeZapisano(izvrsenjeId, this.akcijaZapisa, naziv);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        // Hosting without the listener interface fails immediately with a RuntimeException.
        if (context instanceof OnIzvrsenjeZapisanoListener) { mListener = (OnIzvrsenjeZapisanoListener) context; }
        else { throw new RuntimeException(context + " must implement OnIzvrsenjeZapisanoListener"); }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // sakrij tipkovnicu
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the fragment view's window token, so it requires the view
        // to exist.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        // The item rows are fetched again on every resume while the key is positive.
        if (netis_kljuc > 0) {
            dohvatiStavkeSaServera();
        }
    }

    @Override
    public void onBackPressed() {
        // In two-pane mode the whole activity closes; otherwise only this fragment is popped.
        if (isTabletLayer) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Fills datumOd with today's date, truncated to midnight, only when it is empty, and shows the
     * placeholder for any empty time. It writes to the binding, so it needs the view to exist.
     */
    private void pripremiDatum() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if(TextUtils.isEmpty(datumOd)) { datumOd = DateFormatHelper.INSTANCE.getYyyyMMdd().format(cal.getTime()); }
        if(TextUtils.isEmpty(vrijemeOd)) { vrijemeOd = ""; binding.asscolVrijemeOd.setText(emtptyTime); }
        if(TextUtils.isEmpty(vrijemeDo)) { vrijemeDo = ""; binding.asscolVrijemeDo.setText(emtptyTime); }
    }

    /**
     * Joins datumOd and vrijemeOd and parses them with the yyyyMMddHHmm formatter; null when no
     * start time is set, and the current moment when parsing fails.
     */
    @Nullable
    private Date fullDateTimeVrijemeOd() {
        // The start date always comes from datumOd, which pripremiDatum fills with the current day
        // when it is empty. ucitajIzvrsenje sets it from start_dat when a saved start exists.
        pripremiDatum();
        Date myDatum;
        if(TextUtils.isEmpty(vrijemeOd)) { return null; }

        String strDate = String.format("%s %s", datumOd, vrijemeOd);
        try { myDatum = DateFormatHelper.INSTANCE.getYyyyMMddHHmm().parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            myDatum = new Date();
        }
        return myDatum;
    }

    /**
     * Joins datumDo, or today's date when it is empty, with vrijemeDo. For start 22:30 and stop
     * 06:15 on the same day the stop is earlier, so it is moved one day later and datumDo is
     * rewritten; a second call then finds the stop after the start and does not move it again.
     */
    @Nullable
    private Date fullDateTimeVrijemeDo() {
        pripremiDatum();
        Date myDatum;
        if(TextUtils.isEmpty(vrijemeDo)) { return null; }
        Calendar cal = Calendar.getInstance();
        if(TextUtils.isEmpty(datumDo)) { datumDo = DateFormatHelper.INSTANCE.getYyyyMMdd().format(cal.getTime()); }

        String strDate = String.format("%s %s", datumDo, vrijemeDo);
        try { myDatum = DateFormatHelper.INSTANCE.getYyyyMMddHHmm().parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            myDatum = new Date();
        }

        // Calling this also runs pripremiDatum again through fullDateTimeVrijemeOd.
        Date dateOd = fullDateTimeVrijemeOd();
        if (dateOd == null) { return myDatum; }

        // ako imam 13:00 do 06:00 onda mi je to idući dan
        if(dateOd.after(myDatum) ) {
            cal.setTime(myDatum);
            cal.add(Calendar.DATE, 1); //Increases the time by 1 day
            myDatum = new Date(cal.getTimeInMillis());
            datumDo = DateFormatHelper.INSTANCE.getYyyyMMdd().format(myDatum);
        }
        return myDatum;
    }

    /**
     * Stores the whole minutes between start and stop, for example 22:30 to next-day 06:15 gives
     * 465. When either time is missing, or the stop is not strictly after the start, the previous
     * value is kept.
     */
    private void racunajVrijemeTrajanja(){
        Date dateOd = fullDateTimeVrijemeOd();
        Date dateDo = fullDateTimeVrijemeDo();

        if(dateOd == null || dateDo == null) { return; }
        if(dateOd.equals(dateDo) ) { return; }
        if(dateOd.after(dateDo) ) { return; }

        long diff = dateDo.getTime() - dateOd.getTime();
        long diffMinutes = diff / (1000) / (60);
        trajanjeMinuta = diffMinutes;
    }

    /**
     * Duration in minutes; 0 means it has not been computed, which makes zapisIzvrsenje compute it
     * before saving.
     */
    long trajanjeMinuta = 0;
    int akcijaZapisa = 0; // 0=nista, 1=vrijeme od, 2=vrijeme do, 3=brisanje
    /**
     * The clicked button, not the flag, decides whether the start or the stop is stamped, using
     * the device clock padded to two digits (9:05 becomes "09:05"). The flag is passed on as the
     * close flag of the save; the button listeners pass false for start and true for stop.
     */
    void postaviVrijeme(View btn, boolean sto){
        Calendar mcurrentTime = Calendar.getInstance();
        if(btn == binding.assbtnVrijemeStart) {
            mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            mMinute = mcurrentTime.get(Calendar.MINUTE);

            vrijemeOd = funkcije.padLeft(String.valueOf(mHour), 2, "0") + ":" + funkcije.padLeft(String.valueOf(mMinute), 2, "0");
            binding.asscolVrijemeOd.setText(vrijemeOd);
            racunajVrijemeTrajanja();

            // Once a start exists the start button locks and the stop button unlocks, mirroring
            // what ucitajIzvrsenje does for a saved start.
            if(!TextUtils.isEmpty(vrijemeOd)) { binding.assbtnVrijemeStart.setEnabled(false); binding.assbtnVrijemeStop.setEnabled(true); }
            akcijaZapisa = 1;
        }
        else {
            mcurrentTime.setTime(mcurrentTime.getTime());
            mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            mMinute = mcurrentTime.get(Calendar.MINUTE);

            vrijemeDo = funkcije.padLeft(String.valueOf(mHour), 2, "0") + ":" + funkcije.padLeft(String.valueOf(mMinute), 2, "0");
            binding.asscolVrijemeDo.setText(vrijemeDo);
            racunajVrijemeTrajanja();

            if(!TextUtils.isEmpty(vrijemeOd)) { binding.assbtnVrijemeStop.setEnabled(false); }
            akcijaZapisa = 2;
        }
        zapisIzvrsenje(sto);// true = status dokumenta "O", false = "I"

    }

    /**
     * Clears the time strings, then reads the document header for date and order number, and reads
     * the execution row with its user names for the saved times and second technician. Each query
     * has its own catch so a failure in one still leaves the other's fields shown.
     */
    private void ucitajIzvrsenje(){

        String datum="",nalog_broj = "", korisnik_ime = "";
        vrijemeOd = "";
        vrijemeDo = "";
        datumOd = "";

        binding.asscolVrijemeOd.setText(emtptyTime);
        binding.asscolVrijemeDo.setText(emtptyTime);

        try (DatabaseHelper helper = new DatabaseHelper(mcontext)) {
            // Single quotes are doubled before the id is placed in the SQL text; a null id becomes
            // the text "null" and matches no row.
            Cursor cursor = helper.VratiPodatkeRaw("SELECT A.* FROM ass_dokumenti A WHERE A.id='" + String.valueOf(docId).replace("'", "''") + "' ");
            if ( cursor != null && cursor.getCount() > 0 ) {
                cursor.moveToFirst();
                try{
                    datum = cursor.getString(cursor.getColumnIndexOrThrow("dat_dok"));
                    // The order number has the form godina/dogadjaj-br_dok.
                    nalog_broj = cursor.getInt(cursor.getColumnIndexOrThrow("godina")) + "/" +
                            cursor.getString(cursor.getColumnIndexOrThrow("dogadjaj"))+"-"+
                            cursor.getInt(cursor.getColumnIndexOrThrow("br_dok"));
                    binding.asscolDatum.setText(datum);
                    binding.asscolNalogBroj.setText(nalog_broj);
                }
                catch (Exception ex){ ex.getMessage(); } // donji dijela takoder vraca zapise pa gledam sta je ispunjeno
            }
            cursor.close();
            // postavljanje parametara servisera
            cursor = helper.VratiPodatkeRaw("SELECT A.*, K.imeprezime AS korisnikime, K2.imeprezime AS korisnik_ime2, K2.korisnik AS korisnik_sifra2 FROM orn_izvrsenja A LEFT JOIN korisnici K ON K.korisnik=A.korisnik LEFT JOIN korisnici K2 ON K2.korisnik=A.korisnik2 WHERE A.id='" + String.valueOf(izvrsenjeId).replace("'", "''") + "' ");
            if ( cursor != null && cursor.getCount() > 0 ) {
                cursor.moveToFirst();
                try{
                    // Defaults datumOd to today so that a record without start_dat still has a
                    // start date for later saves.
                    pripremiDatum();

                    String startDat = cursor.getString(cursor.getColumnIndexOrThrow("start_dat"));
                    String endDat = cursor.getString(cursor.getColumnIndexOrThrow("end_dat"));

                    // POCETAK
                    Date myDate;
                    // A saved start is split into datumOd and vrijemeOd; if parsing fails the time
                    // stays empty and the start button remains usable.
                    if(!TextUtils.isEmpty(startDat)){
                        try { myDate = DateFormatHelper.INSTANCE.getYyyyMMddHHmm().parse(startDat);
                            datumOd = DateFormatHelper.INSTANCE.getYyyyMMdd().format(myDate);
                            vrijemeOd = DateFormatHelper.INSTANCE.getHHmm().format(myDate);
                            binding.asscolVrijemeOd.setText(vrijemeOd);
                        }
                        catch (ParseException e) { e.printStackTrace(); vrijemeOd = ""; }
                    }
                    if(!TextUtils.isEmpty(vrijemeOd)) { binding.assbtnVrijemeStart.setEnabled(false); binding.assbtnVrijemeStop.setEnabled(true); }
                    //ZAVRSETAK
                    datumDo = "";
                    if(!TextUtils.isEmpty(endDat)){
                        try { myDate = DateFormatHelper.INSTANCE.getYyyyMMddHHmm().parse(endDat);
                            datumDo = DateFormatHelper.INSTANCE.getYyyyMMdd().format(myDate);
                            vrijemeDo = DateFormatHelper.INSTANCE.getHHmm().format(myDate);
                            binding.asscolVrijemeDo.setText(vrijemeDo);
                        }
                        catch (ParseException e) { e.printStackTrace(); datumDo = ""; vrijemeDo = ""; }
                    }
                    if(!TextUtils.isEmpty(vrijemeDo)) { binding.assbtnVrijemeStop.setEnabled(false); }
                    funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("korisnik")));
                    korisnik_ime = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("korisnikime")));

                    String korisnik_ime2 = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("korisnik_ime2")));
                    String korisnik_sifra2 = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("korisnik_sifra2")));
                    // The second technician is taken over only when the join found a name.
                    if(!korisnik_ime2.isEmpty()){
                        binding.serviser2Btn.setText(korisnik_ime2);
                        sifraKorisnik2 = korisnik_sifra2;
                    }
                }
                catch (Exception ex){  } // donji dijela takoder vraca zapise pa gledam sta je ispunjeno
            }
            cursor.close();

        }catch (Exception ex){
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        }

        String operater = korisnik_ime;
        // Falls back to the logged-in user's name when the record has no operator name.
        if (TextUtils.isEmpty(operater) && WorkContext.workKorisnik != null) { operater = WorkContext.workKorisnik.getImePrezime(); }

        binding.asscolOperaterStart.setText(operater);
    }

    /**
     * Requires datumOd, then rebuilds both full dates, writes them as yyyyMMddHHmm text and stops
     * if the start lies after the stop. An empty izvrsenjeId inserts a new row under a fresh UUID
     * that is kept in the field, so later saves update that same row; both paths write statusdoc
     * "2" and preneseno "0".
     */
    public void zapisIzvrsenje(boolean zatvori) {
        if(TextUtils.isEmpty(datumOd)) { Toast.makeText(mcontext, "UPOZORENJE: Odaberite datum!", Toast.LENGTH_SHORT).show(); return; }
        try (DatabaseHelper helper = new DatabaseHelper(mcontext)) {
            String vrijemeOdCloud = "";
            String vrijemeDoCloud = "";

            // vrijeme od
            Date dateOd = fullDateTimeVrijemeOd();
            if(dateOd == null) { vrijemeOd = ""; vrijemeOdCloud = "";
            } else { vrijemeOdCloud = DateFormatHelper.INSTANCE.getYyyyMMddHHmm().format(dateOd); }

            // vrijeme do
            Date dateDo = fullDateTimeVrijemeDo();
            if(dateDo == null) { vrijemeDo = ""; vrijemeDoCloud = "";
            } else { vrijemeDoCloud = DateFormatHelper.INSTANCE.getYyyyMMddHHmm().format(dateDo); }

            if (dateOd != null && dateDo != null) {
                if(dateOd.after(dateDo)){ Toast.makeText(mcontext, "UPOZORENJE: Vrijeme Od ne može biti manje od vrijeme Do!", Toast.LENGTH_SHORT).show(); return; }
            }
            Date dat_uno = new Date();
            if (trajanjeMinuta == 0 ) { racunajVrijemeTrajanja(); }


            if (!TextUtils.isEmpty(izvrsenjeId)) {  // UPDATE
                helper.UpdatePodatke("orn_izvrsenja", new String[]{"korisnik", "korisnik2",
                                "start_dat", "end_dat",
                                "dat_uno", "statusdoc", "preneseno" },
                        new String[]{funkcije.pubKorisnik, sifraKorisnik2,
                                vrijemeOdCloud, vrijemeDoCloud,
                                DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(dat_uno), "2" ,"0"},
                        "id=?", new String[] { izvrsenjeId });

            }
            else {                                 // INSERT
                izvrsenjeId = UUID.randomUUID().toString();
                helper.ZapisiPodatke("orn_izvrsenja", new String[]{"id",
                        "doc_id",
                        "korisnik", "korisnik2",
                        "start_dat",
                        "end_dat",
                        "dat_uno",
                        "statusdoc", "preneseno"},
                        new String[]{izvrsenjeId,
                                docId,
                                funkcije.pubKorisnik, sifraKorisnik2,
                                vrijemeOdCloud,
                                vrijemeDoCloud,
                                DateFormatHelper.INSTANCE.getYyyyMMddHHmmSS().format(dat_uno), "2" ,"0"});
            }

            // Closing sets the document status to "O"; any other save sets "I".
            String statusNetis = zatvori ? "O" : "I";
            helper.UpdatePodatke("ass_dokumenti", new String[]{"status_netis"},
                    new String[]{statusNetis}, "id=?",  new String[]{docId});
        }catch (Exception ex){
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        }

        // Placed after the try block, so the sync also starts when the save threw and the error
        // was only shown.
        StartSyncToNetis();

    }

    /**
     * Accepts the picked user only when its korisnici row has a non-empty serviser value;
     * otherwise a snackbar explains and the earlier selection stays. When no row matches, nothing
     * changes.
     */
    private void provjeriServisera2(String korisnik, String naziv) {
        try (DatabaseHelper helper = new DatabaseHelper(requireContext());
             Cursor cursor = helper.VratiPodatkeRaw("SELECT * FROM korisnici WHERE korisnik = '" + korisnik.replace("'", "''") + "'")) {
            if (cursor != null && cursor.moveToFirst()) {
                String serviser = cursor.getString(cursor.getColumnIndexOrThrow("serviser"));
                if (serviser != null && !serviser.isEmpty()) {
                    binding.serviser2Btn.setText(naziv);
                    sifraKorisnik2 = korisnik;
                } else {
                    String poruka = "NE postoji registrirani serviser za korisnika\nObratite se administratoru";
                    funkcije.showSnackbar(requireContext(), binding.getRoot(), poruka, false);
                }
            }
        }
    }


    /**
     * A new SyncMessageHandler wraps this fragment and travels in the intent as a Messenger, so
     * the service's reply reaches onReceiveResult; it is separate from the static handler field.
     */
    private void StartSyncToNetis(){
        Intent intent = new Intent(mcontext, SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        intent.putExtra("handler", new Messenger(handler));
        intent.setAction("hr.talronor.warehouse.action.OTPRNIZVRSENJE");
        mcontext.startService(intent);
    }

    /**
     * Deletion runs only after the user confirms with the positive button.
     */
    private void confirmBrisanjeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage("Želite obrisati ovaj unos?");
        builder.setPositiveButton("Da", (dialog, id) -> BrisanjeStavkeStavke());
        builder.setNegativeButton("Ne", (dialog, id) -> dialog.cancel());
        builder.show();
    }

    /**
     * Clears the second technician even when no record exists yet. A saved record is not removed;
     * its statusdoc is set to -1 and the change is synced.
     */
    private void BrisanjeStavkeStavke() {
        binding.serviser2Btn.setText("Odaberi");

        sifraKorisnik2 = "";
        if(TextUtils.isEmpty(izvrsenjeId)) { return; }
        try (DatabaseHelper helper = new DatabaseHelper(mcontext)) {

            String upit = "UPDATE orn_izvrsenja SET statusdoc=-1 WHERE id='" + izvrsenjeId.replace("'", "''") + "' ";
            helper.IzvrsiUpitNoRet(upit);

            // The toast, the sync and the listener call run only after the update succeeded.
            Toast.makeText(mcontext, "Unos je obrisan!", Toast.LENGTH_SHORT).show();
            StartSyncToNetis();
            // Set before the listener call because the listener always receives the field.
            akcijaZapisa = 3;
            onIzvrsenjeZapisano(izvrsenjeId, 3, "");
        } catch (Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The service message text is split on ";": for "OK;summary" the toast shows "OK" and the
     * listener gets "summary", and a text without ";" gives an empty summary. Nothing happens once
     * the fragment has no activity.
     */
    @Override
    public void onReceiveResult(Message msg) {
        if(getActivity() != null) {
            String[] parts = msg.obj.toString().split(";");
            String poruka = parts[0];
            String summary = parts.length > 1 ? parts[1] : "";

            Toast.makeText(requireContext(), poruka, Toast.LENGTH_SHORT).show();
            onIzvrsenjeZapisano(izvrsenjeId, akcijaZapisa, summary);
        }
    }

    // //region SERVER
    private void ucitajStavkeOtpremniceSaServera() {
        // Starts from a new list on each reply. Uspjesno 1 converts every server row, -1 shows the
        // server's error, and any other value leaves the list empty; the adapter is refilled in
        // finally, so even a failed parse replaces the shown rows.
        stavke = new ArrayList<>();
        if (rez.startsWith("[")||rez.startsWith("{")) {
            try {
                Gson gson = new Gson();
                NetisDokumentPrijenos prijenos = gson.fromJson(rez, NetisDokumentPrijenos.class);

                if (prijenos.getUspjesno() == 1) {
                    for (NetisDokumentStavka s : prijenos.getNetisStavke()) {
                        // Both quantity fields passed as constants start at zero for every row
                        // from the server.
                        OtpremnicaStavkaRow novaStavka = new OtpremnicaStavkaRow(
                                s.getKljuc(),
                                s.getStavka(),
                                s.getArtiklSifra(),
                                s.getNazivArtikla(),
                                s.getKolicina(),
                                s.getKolicinaNaSkladistu(),
                                0.0,
                                s.getIznos(),
                                s.getLokacija(),
                                0.00, s.getEanCode(), s.getWebCode());
                        stavke.add(novaStavka);
                    }
                } else if (prijenos.getUspjesno() == -1) {
                    Toast.makeText(mcontext, "PROBLEM: " + prijenos.getGreska(), Toast.LENGTH_LONG).show();
                }

            } catch (Exception ex) {
                Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
            } finally {
                adapter.refill(stavke);
            }
        } else {
            Toast.makeText(mcontext, "Nema stavaka!", Toast.LENGTH_LONG).show();
        }
        trazimstavke = false;
    }

    /**
     * Clears rez, shows the loader and runs the request on a new thread. The thread posts to the
     * handler captured here, and the handler hides the loader and classifies rez.
     */
    private void dohvatiStavkeSaServera(){
        trazimstavke = true;
        rez = "";
        final Handler h = handler;
        Runnable r = () -> {
            String postavke = "#OTPRST";
            rez = new RequestServer().posaljiZahtjev(postavke, IzradiZahjev());
            // response analizira handler;
            h.sendEmptyMessage(0);
        };
        showLoader("Učitavanje stavaka sa servera ...");
        Thread thread = new Thread(r);
        thread.start();
    }

    /**
     * Builds the JSON body for the "#OTPRST" request. A company or unit of 0 in the filter falls
     * back to the global default, and any exception, such as a null filter, yields an empty body.
     */
    private String IzradiZahjev() {
        String json = "";
        try {
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("#OTPRST");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(filterItem.getPoduzece() == 0 ? funkcije.pubPoduzece : filterItem.getPoduzece());
            zahtjev.setOrgJedinica(filterItem.getOJedinica() == 0 ? funkcije.pubOJ : filterItem.getOJedinica());
            zahtjev.setZahtjevFilter("otpremnicaKljuc", String.valueOf(netis_kljuc));
            zahtjev.setZahtjevFilter("prikaziSveStavke", "1");
            Gson g = new Gson();
            json = g.toJson(zahtjev);
        } catch (Exception ex) {
            json = "";
        }
        return json;
    }

    /**
     * Joins all error texts without a separator, so ["A", "B"] is shown as "PROBLEM: AB"; an empty
     * or missing list shows nothing.
     */
    private void ProcitajRezultat(){
        try {
            Gson gson = new Gson();
            RezultatJson rezultat = gson.fromJson(rez, RezultatJson.class);
            if (rezultat.getGreske() != null && !rezultat.getGreske().isEmpty()) {
                String greske = "";
                for (String g : rezultat.getGreske()) { greske += g; }
                if(!greske.isEmpty()) { funkcije.showToast("PROBLEM: " + greske, requireContext()); }
            }

        } catch (Exception ex) {
            funkcije.showToast("Problem: " + ex.getMessage(), requireContext());
        }
    }

    // //endregion

}
