/*
 * Records when one operator starts and stops work on one production order operation, keeping a
 * single row in the local nalozi_oper_izvrseno table keyed by a GUID. After the view is built,
 * ucitajIzvrsenje loads an existing or still-open row into the fields and buttons. Pressing Start
 * or Stop stamps the current clock time through postaviVrijeme, which computes the duration and
 * saves through zapisIzvrsenje. Shared fields (dates, HH:mm times, duration, GUID and action code)
 * carry state between these methods, and helpers such as fullDateTimeVrijemeDo fill in and adjust
 * them as they run. Saves and deletes start a sync service run and report the GUID and an action
 * code to the host activity through OnIzvrsenjeSimpleZapisanoListener.
 */
package hr.talronor.warehouse.proizvodnja;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.KorisnikUtils;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.ProNalogOperacija;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.utils.funkcije;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class PNFragmentUnosDPsimple extends Fragment implements SyncMessageHandler.AppReceiver {

    /**
     * Bundle key for the GUID of the record to open; when it is empty or null, ucitajIzvrsenje
     * searches for an open record instead.
     */
    private static final String ARG_PARAM1 = "guidIzvrsenjeStavka";
    private static final String FDATA = "fdata";
    /**
     * sdf matches the "datum" column and the date part of stored times. sdfDateTime matches the
     * stored vrijemeod/vrijemedo text, which is both parsed and written in that form.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
    SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Dates as yyyy-MM-dd text; empty means not set. pripremiDatum fills datumOd with today's
     * date. datumDo is only set once an end time exists, and it may be the day after datumOd.
     */
    String datumOd = "", datumDo = "";
    private int mHour, mMinute;
    private ProNalogOperacija operacija;
    private String guidIzvrsenjeStavka;
    private OnIzvrsenjeSimpleZapisanoListener mListener;
    private Context context;
    private boolean isTabletLayer;

    /**
     * Placeholder shown in a time column while no time is set.
     */
    static String emtptyTime = "--:--";
    double kolicinaUnos = 0;

    /**
     * Duration in whole minutes, written to vrijeme_minute; 0 means not yet computed.
     */
    long trajanjeMinuta = 0;
    /**
     * Times as HH:mm text, empty until set. They are joined with datumOd or datumDo to form full
     * timestamps.
     */
    String vrijemeOd = "", vrijemeDo = "";

    /*--------  Elementi  --------*/

    TextView headerIzvrsenjeTxt;
    TextView colDatum, colVrijemeOd, colVrijemeDo, colOperaterStart;
    ListView lista;
    ArrayAdapter spinnerArrayAdapter;
    Spinner spinnerSmjena;
    Button btnPrekid, btnIzlaz, btnVrijemeStart, btnVrijemeStop;
    /**
     * Action code passed to the listener: 0 exit or idle, 1 start set, 2 stop set, 3 deleted.
     * zapisIzvrsenje resets it to 0 after notifying.
     */
    int akcijaZapisa = 0;

    public PNFragmentUnosDPsimple() {
        // Required empty public constructor
    }

    /**
     * Puts the operation and the optional record GUID into the arguments bundle, so onCreate can
     * read them back when the framework recreates the fragment.
     */
    public static PNFragmentUnosDPsimple newInstance(ProNalogOperacija fdata, String guidIzvrsenjeStavka) {
        PNFragmentUnosDPsimple fragment = new PNFragmentUnosDPsimple();
        Bundle args = new Bundle();
        args.putSerializable(FDATA, fdata);
        args.putString(ARG_PARAM1, guidIzvrsenjeStavka);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            operacija = (ProNalogOperacija) getArguments().getSerializable(FDATA);
            guidIzvrsenjeStavka = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pnfragment_unos_dpsimple, container, false);

        context = getActivity();
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        headerIzvrsenjeTxt = view.findViewById(R.id.headerIzvrsenjeTxt);
        colDatum = view.findViewById(R.id.colDatum);
        colVrijemeOd = view.findViewById(R.id.colVrijemeOd);
        colVrijemeDo = view.findViewById(R.id.colVrijemeDo);
        colOperaterStart = view.findViewById(R.id.colOperaterStart);

        btnPrekid = view.findViewById(R.id.btnPrekid);
        btnPrekid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Asks for confirmation before the record is marked deleted.
                confirmBrisanjeDialog();


            }
        });

        btnIzlaz = view.findViewById(R.id.btnIzlaz);
        btnIzlaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Exit reports action 0 with the current GUID to the host, calls odjavaKorisnika
                // and closes the activity, without saving.
                akcijaZapisa = 0;
                onIzvrsenjeSimpleZapisano(guidIzvrsenjeStavka, akcijaZapisa);
                KorisnikUtils objKorisnik = new KorisnikUtils(context);
                objKorisnik.odjavaKorisnika();

                getActivity().finish();


            }
        });

        btnVrijemeStart = view.findViewById(R.id.btnVrijemeStart);
        btnVrijemeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A start time can be set only once per record; to change it, the record must be
                // deleted and started again.
                if (TextUtils.isEmpty(vrijemeOd)) {
                    postaviVrijeme(view);
                } else Toast.makeText(context, "UPOZORENJE: Startno vrijeme je već upisano. Ako želite promjeniti startno vrijeme, poništite unos pa ponovite odabir!", Toast.LENGTH_SHORT).show();


            }
        });

        btnVrijemeStop = view.findViewById(R.id.btnVrijemeStop);
        // Stop stays disabled until a start time exists; ucitajIzvrsenje and postaviVrijeme are
        // what enable it.
        btnVrijemeStop.setEnabled(false);
        btnVrijemeStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Stop is refused when an end time is already set, and also when there is no start
                // time yet.
                if (!TextUtils.isEmpty(vrijemeDo)) {

                    Toast.makeText(context, "UPOZORENJE: Završno vrijeme je već upisano.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(vrijemeOd)) {
                    postaviVrijeme(view);
                } else {

                    Toast.makeText(context, "UPOZORENJE: Prvo odaberite startno vrijeme.", Toast.LENGTH_SHORT).show();
                }


            }
        });


        //--- pocetni podaci


        pripremiDatum();
        //---spinner

        spinnerSmjena = view.findViewById(R.id.spinnerSmjena);

        // Fixed shift choices. The id is what zapisIzvrsenje writes to the smjena column and what
        // ucitajIzvrsenje matches when it restores the selection.
        SpinnerItem[] smjene = {new SpinnerItem("1", "Prva smjena", ""), new SpinnerItem("2", "Druga smjena", ""),
                new SpinnerItem("3", "Treća smjena", "")};

        spinnerArrayAdapter = new ArrayAdapter<SpinnerItem>(context, R.layout.custom_simple_spinner_item, smjene);

        spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spinnerSmjena.setAdapter(spinnerArrayAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading runs here, after onCreateView, because ucitajIzvrsenje writes to the views found
        // there.
        ucitajIzvrsenje();

    }

    /**
     * Reloads the screen for another operation or record without recreating the fragment. The view
     * must already exist, because ucitajIzvrsenje writes to it.
     */
    public void StartIzvrsenje(ProNalogOperacija operacija, String guidIzvrsenjeStavka) {

        this.operacija = operacija;
        this.guidIzvrsenjeStavka = guidIzvrsenjeStavka;
        ucitajIzvrsenje();
    }

    /**
     * Fills in defaults only for values that are still empty: today's date, with the time cleared
     * to midnight, into datumOd, and the placeholder into empty time columns. Values already set
     * are kept, so the timestamp helpers can call this repeatedly.
     */
    private void pripremiDatum() {

        Calendar c = Calendar.getInstance();
        Date dd = new Date();
        c.setTime(dd);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        if (TextUtils.isEmpty(datumOd)) {
            datumOd = sdf.format(c.getTime());
            colDatum.setText(datumOd);
        }
        if (TextUtils.isEmpty(vrijemeOd)) {
            vrijemeOd = "";
            colVrijemeOd.setText(emtptyTime);
        }

        if (TextUtils.isEmpty(vrijemeDo)) {
            vrijemeDo = "";
            colVrijemeDo.setText(emtptyTime);
        }
    }

    /**
     * Joins datumOd and vrijemeOd into a full timestamp, or returns null when no start time is
     * set. If the text cannot be parsed, the current moment is used instead.
     */
    private Date fullDateTimeVrijemeOd() {

        Date result = null;

        pripremiDatum();

        if (TextUtils.isEmpty(vrijemeOd)) return null;

        String dateTimeStart = String.format("%s %s", datumOd, vrijemeOd);

        try {
            result = sdfDateTime.parse(dateTimeStart);
        } catch (ParseException e) {
            e.printStackTrace();
            result = new Date();
        }

        return result;
    }

    /**
     * Builds the end timestamp from datumDo (today if empty) and vrijemeDo, returning null when no
     * end time exists. A parse failure yields the current moment.
     */
    private Date fullDateTimeVrijemeDo() {

        Date result = null;

        pripremiDatum();

        if (TextUtils.isEmpty(vrijemeDo)) return null;

        Calendar c = Calendar.getInstance();

        if (TextUtils.isEmpty(datumDo)) {
            datumDo = sdf.format(c.getTime());
        }
        String dateTimeStart = String.format("%s %s", datumDo, vrijemeDo);

        try {
            result = sdfDateTime.parse(dateTimeStart);
        } catch (ParseException e) {
            e.printStackTrace();
            result = new Date();
        }

        // end before start means the work ended on the next day
        Date dVrijemeod = fullDateTimeVrijemeOd();
        if (dVrijemeod == null) {
            return result;
        } else if (dVrijemeod.after(result)) {
            c.setTime(result);
            c.add(Calendar.DATE, 1);
            result = new Date(c.getTimeInMillis());

            datumDo = sdf.format(result);
        }
        return result;
    }


    /**
     * Sets trajanjeMinuta from the two timestamps, truncated to whole minutes. The field is left
     * unchanged when either time is missing or the end is not after the start. Example: 08:00 to
     * 09:30 is 5,400,000 ms, which is 5,400 s and then 90 minutes.
     */
    private void racunajVrijemeTrajanja() {

        Date dVrijemeod = fullDateTimeVrijemeOd();
        Date dVrijemeDo = fullDateTimeVrijemeDo();

        if (dVrijemeod == null || dVrijemeDo == null) return;

        if (dVrijemeod.equals(dVrijemeDo) || dVrijemeod.after(dVrijemeDo)) return;

        long diff1 = dVrijemeDo.getTime() - dVrijemeod.getTime();

        trajanjeMinuta = (diff1 / 1000) / 60;

    }


    /**
     * Stamps the current clock time as the start or the stop, depending on which button was
     * passed, updates the buttons and then saves through zapisIzvrsenje. Any view other than
     * btnVrijemeStart is treated as Stop.
     */
    void postaviVrijeme(View target) {

        // Process to get Current Time
        if (target == btnVrijemeStart) {

            final Calendar c = Calendar.getInstance();

            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Hour and minute each go through padLeft to width 2 with "0" and are joined by a
            // colon, giving the HH:mm text that is later appended to the date and parsed with
            // sdfDateTime.
            vrijemeOd = funkcije.padLeft(String.valueOf(mHour), 2, "0") + ":" + funkcije.padLeft(String.valueOf(mMinute), 2, "0");

            colVrijemeOd.setText(vrijemeOd);
            racunajVrijemeTrajanja();

            if (!TextUtils.isEmpty(vrijemeOd)) {

                btnVrijemeStart.setEnabled(false);
                btnVrijemeStop.setEnabled(true);

            }


            // Marks this save as a start, so the listener learns what changed.
            akcijaZapisa = 1;


        } else {

            final Calendar c = Calendar.getInstance();
            Date mm = c.getTime();

            c.setTime(mm);

            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            vrijemeDo = funkcije.padLeft(String.valueOf(mHour), 2, "0") + ":" + funkcije.padLeft(String.valueOf(mMinute), 2, "0");

            colVrijemeDo.setText(vrijemeDo);
            racunajVrijemeTrajanja();

            if (!TextUtils.isEmpty(vrijemeOd)) {

                btnVrijemeStop.setEnabled(false);

            }


            // Marks this save as a stop.
            akcijaZapisa = 2;

        }

        zapisIzvrsenje();
    }


    /**
     * Restores one record: resets the fields and buttons, finds the record GUID if none was given,
     * then reads that row to fill in times, dates, shift and operator name. If no row matches, the
     * defaults (today, no times, Start enabled) remain.
     */
    private void ucitajIzvrsenje() {

        // The times, dates, duration, quantity and buttons are reset before loading, so switching
        // rows through StartIzvrsenje does not carry over the previous row's values.
        vrijemeOd = vrijemeDo = "";
        datumOd = datumDo = "";
        trajanjeMinuta = 0;
        kolicinaUnos = 0;

        colVrijemeOd.setText(emtptyTime);
        colVrijemeDo.setText(emtptyTime);
        pripremiDatum();
        btnVrijemeStart.setEnabled(true);
        btnVrijemeStop.setEnabled(false);

        String imePrezime = "";

        DatabaseHelper db = new DatabaseHelper(context);

        try {

            //---kontrola ukoliko operater ima već otvoren neki na koji treba vratiti

            String QueryRawSql;

            // Without a GUID, the rows of this operation entered by the current user and not
            // deleted (statusdoc above -1) are scanned, and a row with a start but no end is
            // reopened. If several rows qualify, the last one in cursor order wins.
            if (TextUtils.isEmpty(guidIzvrsenjeStavka)) {


                QueryRawSql = "SELECT * FROM nalozi_oper_izvrseno " +
                        " WHERE kljuc=" + operacija.getKljuc() + " AND stavka=" + operacija.getStavka() +
                        " AND rbr_operacija=" + operacija.getRbrOperacije() + " AND kor_sif='" + funkcije.pubKorisnik + "' AND statusdoc> -1 ; ";

                Cursor curRaw = db.VratiPodatkeRaw(QueryRawSql);
                if (curRaw != null && curRaw.getCount() > 0) {

                    while (curRaw.moveToNext()) {

                        try {

                            String vrijemeod = curRaw.getString(curRaw.getColumnIndexOrThrow("vrijemeod"));
                            String vrijemedo = curRaw.getString(curRaw.getColumnIndexOrThrow("vrijemedo"));

                            if (!TextUtils.isEmpty(vrijemeod) && TextUtils.isEmpty(vrijemedo)) {

                                guidIzvrsenjeStavka = curRaw.getString(curRaw.getColumnIndexOrThrow("guid_operacija"));

                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
                curRaw.close();
            }

            String szaglavlja = String.format("Stavka: %s\nArtikl: %s\nOperacija: %s - %s",
                    operacija.getStavka(), operacija.getNazivOperacije(), operacija.getOperacija(), operacija.getArtiklNaziv());
            headerIzvrsenjeTxt.setText(szaglavlja);

            // The join supplies the operator's full name. With an empty or unknown GUID no row
            // matches, and the screen keeps its reset state.
            QueryRawSql = "SELECT A.*, K.imeprezime AS korisnikime FROM nalozi_oper_izvrseno A LEFT JOIN korisnici K ON K.korisnik=A.kor_sif" +
                    " WHERE A.guid_operacija='" + guidIzvrsenjeStavka + "' ";

            Date dDate;

            Cursor curRaw = db.VratiPodatkeRaw(QueryRawSql);
            if (curRaw != null && curRaw.getCount() > 0) {

                curRaw.moveToFirst();

                try {

                    kolicinaUnos = curRaw.getDouble(curRaw.getColumnIndexOrThrow("kolicinaunos"));
                    double kolicinaSkart = curRaw.getDouble(curRaw.getColumnIndexOrThrow("kolicinaskart"));

                    trajanjeMinuta = curRaw.getInt(curRaw.getColumnIndexOrThrow("vrijeme_minute"));
                    long tipPrekida = curRaw.getInt(curRaw.getColumnIndexOrThrow("trajanje_prekid"));

                    String tekstRekprekida = funkcije.ReplaceStringNull(curRaw.getString(curRaw.getColumnIndexOrThrow("napomena")));


                    // The stored date becomes datumOd; when it is null, pripremiDatum falls back
                    // to today.
                    datumOd = curRaw.getString(curRaw.getColumnIndexOrThrow("datum"));
                    if (datumOd == null) datumOd = "";
                    pripremiDatum();
                    colDatum.setText(datumOd);

                    String vrijemeod = curRaw.getString(curRaw.getColumnIndexOrThrow("vrijemeod"));
                    String vrijemedo = curRaw.getString(curRaw.getColumnIndexOrThrow("vrijemedo"));

                    if (!TextUtils.isEmpty(vrijemeod)) {

                        try {

                            // Stored times are full date-time text. Only the HH:mm part is kept
                            // for the start, since its date is datumOd. A parse failure leaves the
                            // start unset.
                            dDate = sdfDateTime.parse(vrijemeod);

                            vrijemeOd = sdfTime.format(dDate);
                            colVrijemeOd.setText(vrijemeOd);

                        } catch (ParseException ex) {
                            ex.printStackTrace();

                            vrijemeOd = "";

                        }
                    }

                    // A loaded start disables Start and enables Stop, matching the state after a
                    // live start.
                    if (!TextUtils.isEmpty(vrijemeOd)) {

                        btnVrijemeStart.setEnabled(false);
                        btnVrijemeStop.setEnabled(true);

                    }

                    datumDo = "";

                    if (!TextUtils.isEmpty(vrijemedo)) {

                        try {

                            // For the end, both the date and the time are kept, because the end
                            // may fall on the next day.
                            dDate = sdfDateTime.parse(vrijemedo);

                            datumDo = sdf.format(dDate);

                            vrijemeDo = sdfTime.format(dDate);
                            colVrijemeDo.setText(vrijemeDo);

                        } catch (ParseException ex) {
                            ex.printStackTrace();

                            vrijemeDo = "";
                            datumDo = "";
                        }
                    }


                    if (!TextUtils.isEmpty(vrijemeDo)) {

                        btnVrijemeStop.setEnabled(false);

                    }

                    String stIzbor = funkcije.ReplaceStringNull(curRaw.getString(curRaw.getColumnIndexOrThrow("smjena")));

                    if (!TextUtils.isEmpty(stIzbor)) {

                        // Selects the shift whose id matches the stored value, ignoring case; with
                        // no match, the spinner keeps its current selection.
                        for (int k = 0; k < spinnerSmjena.getCount(); k++) {
                            if (((SpinnerItem) spinnerSmjena.getItemAtPosition(k)).id.equalsIgnoreCase(stIzbor)) {

                                spinnerSmjena.setSelection(k);
                            }

                        }
                    }


                    String korisnik = funkcije.ReplaceStringNull(curRaw.getString(curRaw.getColumnIndexOrThrow("kor_sif")));
                    imePrezime = funkcije.ReplaceStringNull(curRaw.getString(curRaw.getColumnIndexOrThrow("korisnikime")));


                } catch (Exception e) {

                    e.getMessage();

                }

            }
            curRaw.close();

        } catch (Exception ex) {

            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();

        } finally {

            db.close();
        }

        // Uses WorkContext.workKorisnik's name when the record has no name or no record was
        // loaded.
        if (TextUtils.isEmpty(imePrezime) && WorkContext.workKorisnik != null) {
            imePrezime = WorkContext.workKorisnik.getImePrezime();
        }
        colOperaterStart.setText(imePrezime);
    }

    /**
     * Saves the current entry. It builds the start and end timestamps, checks their order,
     * computes and caps the duration, then updates the row by GUID or inserts a new one. The
     * listener is told only when the write succeeds, while a sync starts after every attempt that
     * passes both checks.
     */
    public void zapisIzvrsenje() {

        if (TextUtils.isEmpty(datumOd)) {
            Toast.makeText(context, "UPOZORENJE: Odaberite datum!", Toast.LENGTH_SHORT).show();
            return;
        }

        DatabaseHelper db = new DatabaseHelper(context);
        boolean zapisano = false;

        try {

            Date dKreiran, dVrijemeod, dVrijemeDo;

            dVrijemeod = fullDateTimeVrijemeOd();
            String dateTimeStart;
            // A missing start or end is stored as empty text.
            if (dVrijemeod == null) {
                dateTimeStart = "";
                vrijemeOd = "";
            } else {
                dateTimeStart = sdfDateTime.format(dVrijemeod);
            }

            dVrijemeDo = fullDateTimeVrijemeDo();
            String dateTimeEnd;
            if (dVrijemeDo == null) {
                dateTimeEnd = "";
                vrijemeDo = "";
            } else {
                dateTimeEnd = sdfDateTime.format(dVrijemeDo);
            }

            if (dVrijemeod != null && dVrijemeDo != null && dVrijemeod.after(dVrijemeDo)) {
                Toast.makeText(context, "UPOZORENJE: Vrijeme Od ne može biti manje od vrijeme Do!", Toast.LENGTH_SHORT).show();
                return;
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dKreiran = new Date();


            double kolUnos = kolicinaUnos;

            // The duration is recomputed only while it is still zero; postaviVrijeme has normally
            // computed it just before this call.
            if (trajanjeMinuta == 0) racunajVrijemeTrajanja();

            // durations of 12 hours or more are cut to 8 hours
            if (dVrijemeod != null && dVrijemeDo != null && trajanjeMinuta >= 720) {

                // Example: a start of 08:00 and an end of 21:00 give 780 minutes, which is at
                // least 720. The duration becomes 480, and the end moves to 08:00 plus 480
                // minutes, which is 16:00; the end text, datumDo and the stored end follow that
                // change.
                trajanjeMinuta = 480;

                long cc = dVrijemeod.getTime() + ((trajanjeMinuta) * 60 * 1000);
                dVrijemeDo = new Date(cc);

                Calendar c = Calendar.getInstance();
                c.setTime(dVrijemeDo);

                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                vrijemeDo = funkcije.padLeft(String.valueOf(mHour), 2, "0") + ":" + funkcije.padLeft(String.valueOf(mMinute), 2, "0");
                colVrijemeDo.setText(vrijemeDo);

                datumDo = sdf.format(dVrijemeDo);
                dateTimeEnd = sdfDateTime.format(dVrijemeDo);

                // Recomputing from the moved end gives 480 again, so the stored duration matches
                // the stored times.
                racunajVrijemeTrajanja();
            }

            // Stores the id of the selected shift; the spinner holds the three fixed shifts built
            // in onCreateView.
            SpinnerItem smjena = (SpinnerItem) spinnerSmjena.getSelectedItem();

            String poz = operacija.getPozicija();

            // A known key updates that row. Otherwise a new UUID is created and, once the row is
            // inserted, kept in the field, so every later start, stop or delete targets that row.
            if (!TextUtils.isEmpty(guidIzvrsenjeStavka)) {

                // Both branches write zero scrap and zero break duration, and set the remaining
                // quantity equal to the entered quantity. Only an insert also writes the operation
                // keys, the GUID, the creating user and the factor.
                db.UpdatePodatke("nalozi_oper_izvrseno",
                        new String[]{"kolicinaunos", "kolicinaskart", "kolicinaost", "tip_prekid", "trajanje_prekid",
                                "korsifpromjena", "dat_uno", "vrijemeod", "vrijemedo", "vrijeme_minute", "smjena", "pozicija",
                                "datum", "statusdoc", "napomena"},
                        new String[]{String.valueOf(kolUnos), String.valueOf(0.0), String.valueOf(kolUnos), "", String.valueOf(0.0),
                                funkcije.pubKorisnik, df.format(dKreiran), dateTimeStart, dateTimeEnd, String.valueOf(trajanjeMinuta),
                                smjena.id, poz, datumOd, "0", ""},
                        "guid_operacija=?", new String[]{guidIzvrsenjeStavka});

            } else {

                String noviGuid = UUID.randomUUID().toString();

                db.ZapisiPodatke("nalozi_oper_izvrseno",
                        new String[]{"kljuc", "stavka", "rbr_operacija", "guid_operacija", "kor_sif", "faktor", "kolicinaunos",
                                "kolicinaskart", "kolicinaost", "tip_prekid", "trajanje_prekid", "korsifpromjena", "dat_uno",
                                "vrijemeod", "vrijemedo", "vrijeme_minute", "smjena", "pozicija", "datum", "statusdoc", "napomena"},
                        new String[]{String.valueOf(operacija.getKljuc()), String.valueOf(operacija.getStavka()),
                                String.valueOf(operacija.getRbrOperacije()), noviGuid,
                                funkcije.pubKorisnik, String.valueOf(1.0), String.valueOf(kolUnos), String.valueOf(0.0),
                                String.valueOf(kolUnos), "", String.valueOf(0.0), funkcije.pubKorisnik,
                                df.format(dKreiran), dateTimeStart, dateTimeEnd, String.valueOf(trajanjeMinuta),
                                smjena.id, poz, datumOd, "0", ""});
                guidIzvrsenjeStavka = noviGuid;

            }

            zapisano = true;

        } catch (Exception ex) {

            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();

        } finally {

            db.close();
        }

        if (zapisano) {
            onIzvrsenjeSimpleZapisano(guidIzvrsenjeStavka, akcijaZapisa);
        }

        // The sync runs even when the write threw, since only the checks above return early.
        StartSyncToNetis();

        akcijaZapisa = 0;

    }


    /**
     * Starts SyncIntentService with the RNIZVRSENJE action and a Messenger wrapping a
     * SyncMessageHandler bound to this fragment, so the service's replies arrive in
     * onReceiveResult.
     */
    private void StartSyncToNetis() {

        Intent mIntentService;
        mIntentService = new Intent(context, SyncIntentService.class);
        //--- callback
        SyncMessageHandler mHandler = new SyncMessageHandler(this);
        mIntentService.putExtra("handler", new Messenger(mHandler));
        //--- end callback
        mIntentService.setAction("hr.talronor.warehouse.action.RNIZVRSENJE");
        context.startService(mIntentService);
    }


    /**
     * Only "Da" deletes; "Ne" just closes the dialog.
     */
    private void confirmBrisanjeDialog() {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Želite obrisati ovaj unos?");
        alertDialogBuilder.setPositiveButton("Da",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        BrisanjeStavkeStavke();

                    }

                });

        alertDialogBuilder.setNegativeButton("Ne", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        alertDialogBuilder.show();


    }


    /**
     * Marks the record deleted by setting statusdoc to -1 instead of removing the row, which keeps
     * it out of the open-record search in ucitajIzvrsenje. Nothing happens when there is no GUID.
     */
    private void BrisanjeStavkeStavke() {

        if (TextUtils.isEmpty(guidIzvrsenjeStavka)) return;

        DatabaseHelper dbHelper = new DatabaseHelper(context);

        try {

            String szBrisanje = "UPDATE nalozi_oper_izvrseno SET statusdoc=-1 WHERE guid_operacija='" + guidIzvrsenjeStavka + "' ";
            dbHelper.IzvrsiUpitNoRet(szBrisanje);

        } catch (Exception ex) {

            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();

        } finally {

            // These steps are in finally, so the message, the sync, the listener call with action
            // 3 and the back navigation happen even if the update failed.
            dbHelper.close();

            Toast.makeText(context, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
            StartSyncToNetis();

            akcijaZapisa = 3;
            onIzvrsenjeSimpleZapisano(guidIzvrsenjeStavka, akcijaZapisa);

            // Goes back only when another entry lies below this one on the back stack.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
    }


    ///------- INTERFEJS

    // Container Activity must implement this interface
    public interface OnIzvrsenjeSimpleZapisanoListener {
        /**
         * Called with the record's GUID and an action code: 0 on exit, 1 or 2 after a save, 3
         * after a delete.
         */
        void onIzvrsenjeSimpleZapisano(String gIzvrsenje, int akcija);
    }

    /**
     * Forwards to the host if one is attached. It sends the akcijaZapisa field; every call in this
     * class passes that same field as the argument, so the two always agree.
     */
    public void onIzvrsenjeSimpleZapisano(String gIzvrsenje, int akcija) {
        if (mListener != null) {
            mListener.onIzvrsenjeSimpleZapisano(gIzvrsenje, akcijaZapisa);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnIzvrsenjeSimpleZapisanoListener) {
            mListener = (OnIzvrsenjeSimpleZapisanoListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnIzvrsenjeSimpleZapisanoListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no callback reaches a detached activity.
        mListener = null;
    }

    //-- SYNC

    @Override
    public void onReceiveResult(Message msg) {
        // Shows the text the sync service sends back in the message object.
        String poruka = msg.obj.toString();
        Toast.makeText(context, poruka, Toast.LENGTH_SHORT).show();

    }
}
