/*
 * Edits one row of the nalozi_oper_izvrseno table, identified by guid_operacija, through a form
 * with a date, start and end times, a duration, a stoppage time, quantities, a shift and a
 * stoppage type. The form state lives in the view widgets and in three string fields: datum,
 * vrijemeOd and vrijemeDo. The time helpers combine these fields into full Date values, rolling an
 * end time past midnight onto the next day, and derive the duration in minutes from them.
 * ucitajIzvrsenje fills the form from the database, and zapisIzvrsenje validates the input and
 * either updates the existing row or inserts a new one under a fresh guid. Saving and the soft
 * delete both start SyncIntentService with a Messenger, whose replies are shown as toasts in
 * onReceiveResult.
 */
package hr.talronor.warehouse.proizvodnja;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.klase.ProNalogOperacija;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.utils.funkcije;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PNFragmentUnosDP#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PNFragmentUnosDP extends Fragment implements SyncMessageHandler.AppReceiver {

    /**
     * Bundle keys used by newInstance to store the arguments and by onCreate to read them back.
     */
    private static final String ARG_PARAM1 = "guidOperacija";
    private static final String FDATA = "fdata";

    /**
     * Set in onAttach from the host activity and cleared in onDetach; it is only used by
     * onIzvrsenjeZapisano.
     */
    private OnIzvrsenjeZapisanoListener mListener;
    /**
     * Null or empty means no row exists yet, which sends zapisIzvrsenje down the insert branch; a
     * non-empty value makes it update the row with this guid.
     */
    private String guidOperacija;

    private ProNalogOperacija operacija;
    private Context context;
    private boolean isTabletLayer;

    TextView headerIzvrsenjeTxt;
    EditText colPrekid;
    EditText colKolicina;
    EditText colTrajanje;
    EditText colSkart;
    Spinner spinnerSmjena;
    Spinner spinnerTipPrekid;
    Button btnDatum;
    Button btnVrijemeOd;
    Button btnVrijemeDo;
    Button btnVrijemeStart;
    Button btnVrijemeStop;
    ListView lista;

    private int mHour;
    private int mMinute;
    ArrayAdapter spinnerArrayAdapter;
    ArrayAdapter spinnerPrekidArrayAdapter;

    /**
     * Date-only format matching the datum string, which the date picker also builds as
     * year-month-day.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfTime=new SimpleDateFormat("HH:mm");
    /**
     * Format of the vrijemeod and vrijemedo columns; it is also used to parse datum joined with a
     * HH:mm time.
     */
    SimpleDateFormat sdfDateTime=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Empty string means "not chosen" for all three fields; the time fields hold HH:mm and datum
     * holds yyyy-MM-dd.
     */
    String datum="";
    String vrijemeOd="";
    String vrijemeDo="";

    /**
     * Placeholder label shown on the time buttons while vrijemeOd or vrijemeDo is empty.
     */
    static String emtptyTime = "--:--";

    public PNFragmentUnosDP() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param fdata Data to display.
     * @param guidOperacija
     * @return A new instance of fragment PNFragmentUnosDP.
     */
    public static PNFragmentUnosDP newInstance(ProNalogOperacija fdata, String guidOperacija) {
        // The operation object goes into the arguments as a Serializable, so ProNalogOperacija
        // must be serializable for this to work.
        PNFragmentUnosDP fragment = new PNFragmentUnosDP();
        Bundle args = new Bundle();
        args.putSerializable(FDATA, fdata);
        args.putString(ARG_PARAM1, guidOperacija);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor; operacija and
        // guidOperacija then stay null until StartIzvrsenje supplies them.
        if (getArguments() != null) {
            operacija = (ProNalogOperacija) getArguments().getSerializable(FDATA);
            guidOperacija = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pnfragment_unos_d, container, false);

        // The host activity is kept as the context for every dialog, toast and DatabaseHelper
        // below, so those methods assume the view has been created.
        context = getActivity();
        isTabletLayer = context.getResources().getBoolean(R.bool.twoPaneMode);

        headerIzvrsenjeTxt = view.findViewById(R.id.headerIzvrsenjeTxt);

        colPrekid = view.findViewById(R.id.colPrekid);
        colKolicina = view.findViewById(R.id.colKolicina);
        colTrajanje = view.findViewById(R.id.colTrajanje);
        colSkart = view.findViewById(R.id.colSkart);

        spinnerTipPrekid = view.findViewById(R.id.spinnerTipPrekid);

        btnDatum = view.findViewById(R.id.btnDatum);

        btnDatum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                odabirDatuma();
            }
        });

        // The From and To buttons share one handler, and odabirVremena tells them apart by
        // comparing the view with btnVrijemeOd.
        btnVrijemeOd = view.findViewById(R.id.btnVrijemeOd);
        btnVrijemeOd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                odabirVremena(view);
            }
        });

        btnVrijemeDo = view.findViewById(R.id.btnVrijemeDo);
        btnVrijemeDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                odabirVremena(view);
            }
        });

        // Start and Stop fill in the current clock time instead of opening a picker;
        // postaviVrijeme tells them apart by comparing the view with btnVrijemeStart.
        btnVrijemeStart = view.findViewById(R.id.btnVrijemeStart);
        btnVrijemeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postaviVrijeme(view);
            }
        });

        btnVrijemeStop = view.findViewById(R.id.btnVrijemeStop);
        btnVrijemeStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postaviVrijeme(view);
            }
        });

        // This must run after the date and time buttons are found, because pripremiDatum writes
        // their labels.
        pripremiDatum();

        spinnerSmjena = view.findViewById(R.id.spinnerSmjena);
        // The ids "1" to "3" are the values written to the smjena column and matched again by
        // ucitajIzvrsenje when a row is loaded.
        spinnerArrayAdapter = new ArrayAdapter(context, R.layout.custom_simple_spinner_item, new SpinnerItem[]{
                new SpinnerItem("1","Prva smjena",""),
                new SpinnerItem("2","Druga smjena",""),
                new SpinnerItem("3","Treća smjena","")
        });
        spinnerArrayAdapter.setDropDownViewResource (R.layout.custom_simple_spinner_dropdown_item);
        spinnerSmjena.setAdapter(spinnerArrayAdapter);


        spinnerTipPrekid = view.findViewById(R.id.spinnerTipPrekid);
        // The first entry has an empty id and is the default selection, so saving without choosing
        // a stoppage type writes an empty tip_prekid.
        spinnerPrekidArrayAdapter = new ArrayAdapter(context, R.layout.custom_simple_spinner_item, new SpinnerItem[]{
                new SpinnerItem("","-",""),
                new SpinnerItem("1","Nestanak struje",""),
                new SpinnerItem("2","Kvar na stroju","")
        });
        spinnerPrekidArrayAdapter.setDropDownViewResource (R.layout.custom_simple_spinner_dropdown_item);
        spinnerTipPrekid.setAdapter(spinnerPrekidArrayAdapter);




        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading runs only when both the operation and its guid came in through the arguments;
        // otherwise the form keeps today's date and empty times.
        if (this.operacija!=null && !TextUtils.isEmpty(guidOperacija))
        {
            ucitajIzvrsenje();
        }
    }

    /**
     * Lets the host point an already displayed fragment at another operation. The views must
     * already exist, because ucitajIzvrsenje writes into them.
     */
    public void StartIzvrsenje(ProNalogOperacija dataPN, String guidPN)
    {
        this.operacija = dataPN;
        this.guidOperacija = guidPN;

        if (this.operacija!=null && !TextUtils.isEmpty(guidOperacija))
        {
            ucitajIzvrsenje();
        }
    }

    /**
     * Makes sure datum is never empty by defaulting it to today, and shows the placeholder label
     * for any time that is still unset. A date that was already chosen or loaded is left as it is.
     */
    private void pripremiDatum()
    {
        Calendar currentCalendar = Calendar.getInstance();
        Date d = new Date();
        currentCalendar.setTime(d);
        currentCalendar.set(Calendar.HOUR_OF_DAY,0);
        currentCalendar.set(Calendar.MINUTE,0);
        currentCalendar.set(Calendar.SECOND,0);
        currentCalendar.set(Calendar.MILLISECOND,0);

        if (TextUtils.isEmpty(datum))
        {
            datum = sdf.format(currentCalendar.getTime());
            btnDatum.setText(datum);
        }

        if (TextUtils.isEmpty(vrijemeOd))
        {
            vrijemeOd = "";
            btnVrijemeOd.setText(emtptyTime);
        }

        if (TextUtils.isEmpty(vrijemeDo))
        {
            vrijemeDo = "";
            btnVrijemeDo.setText(emtptyTime);
        }
    }


    /**
     * Returns null when no start time is set. Otherwise it parses datum and vrijemeOd as one
     * "yyyy-MM-dd HH:mm" string, and on a parse failure it falls back to the current moment.
     */
    private Date fullDateTimeVrijemeOd()
    {
        // Called first so that datum is filled before it is joined to the time; an empty datum
        // would always fail to parse.
        pripremiDatum();
        if (TextUtils.isEmpty(vrijemeOd))
            return null;

        Calendar currentCalendar = Calendar.getInstance();
        String sDateTime = String.format("%s %s",datum, vrijemeOd);
        Date d;
        try {
            d = sdfDateTime.parse(sDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            d = new Date();
        }

        return d;
    }


    /**
     * Builds the end moment the same way as the start, then compares it with the start so that a
     * shift crossing midnight comes out as a later moment.
     */
    private Date fullDateTimeVrijemeDo()
    {
        pripremiDatum();
        if (TextUtils.isEmpty(vrijemeDo))
            return null;

        Calendar currentCalendar = Calendar.getInstance();

        String sDateTime = String.format("%s %s",datum, vrijemeDo);
        Date d;
        try {
            d = sdfDateTime.parse(sDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            d = new Date();
        }

        // When there is no start time, the end stays on datum with no day adjustment.
        Date fvrijemeOd = fullDateTimeVrijemeOd();

        if (fvrijemeOd==null)
            return d;

        // an end time before the start time belongs to the next day
        if (fvrijemeOd.after(d)) {
            // Example: start 22:30 and end 06:15 on the same datum give an end before the start,
            // so one day is added and the span becomes 7 h 45 min, which is 465 minutes.
            currentCalendar.setTime(d);
            currentCalendar.add(Calendar.DATE, 1);
            return new Date(currentCalendar.getTimeInMillis());
        }
        else
            return d;
    }

    /**
     * Overwrites the duration field only when both times are set and the end is strictly after the
     * start; in every other case a value the user typed stays untouched.
     */
    private void racunajVrijemeTrajanja() {

        Date dOd = fullDateTimeVrijemeOd();
        Date dDo = fullDateTimeVrijemeDo();
        if (dOd!=null && dDo!=null) {
            if (dOd.equals(dDo))
                return;

            if (dOd.after(dDo))
                return;

            long diffInMs = dDo.getTime() - dOd.getTime();
            // Integer division truncates to whole minutes; since both times carry only hours and
            // minutes, the difference is always an exact number of minutes.
            long diffInMin = diffInMs / 1000 / 60;

            colTrajanje.setText(String.valueOf(diffInMin));


        }
    }
    /**
     * Opens a date picker preset to the current datum. An unparsable datum is replaced by today,
     * both in the picker and in the field.
     */
    void odabirDatuma()
    {
        Calendar currentCalendar = Calendar.getInstance();
        Date d;
        try {
            d = sdf.parse(datum);
        } catch (ParseException e) {
            e.printStackTrace();
            d = new Date();
            datum = sdf.format(d);
        }
        currentCalendar.setTime(d);
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int month = currentCalendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, the same as the month argument of DatePickerDialog, so the
        // value is passed on unchanged.
        int year = currentCalendar.get(Calendar.YEAR);


        DatePickerDialog datePickerDialogDatum;
        datePickerDialogDatum = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int pyear, int pmonth,
                                  int pday) {
                // The picker reports a zero-based month, so 1 is added before the value is written
                // into datum.
                datum = pyear + "-" + funkcije.padLeft(String.valueOf(pmonth + 1),2,"0") + "-" + funkcije.padLeft(String.valueOf(pday),2,"0");
                btnDatum.setText(datum);
            }


        }, year, month, day);

        datePickerDialogDatum.show();
    }

    /**
     * Opens a 24-hour time picker for whichever time button was pressed, preset to that time or to
     * the current time when it is empty. The chosen time then recalculates the duration.
     */
    void odabirVremena(View view)
    {
        if (view == btnVrijemeOd) {
            Calendar currentCalendar = Calendar.getInstance();
            Date d = fullDateTimeVrijemeOd();
            // setTime with the calendar's own time changes nothing, so an unset start opens the
            // picker at the current time.
            if (d==null)
                currentCalendar.setTime(currentCalendar.getTime());
            else
                currentCalendar.setTime(d);

            mHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            mMinute = currentCalendar.get(Calendar.MINUTE);
            // The last argument true selects 24-hour mode, which matches the HH:mm format used for
            // storage.
            TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    vrijemeOd = funkcije.padLeft(String.valueOf(hourOfDay),2,"0") + ":" + funkcije.padLeft(String.valueOf(minute),2,"0");
                    btnVrijemeOd.setText(vrijemeOd);
                    racunajVrijemeTrajanja();
                }
            }, mHour, mMinute, true);

            timePickerDialog.show();
        }
        else
        {
            Calendar currentCalendar = Calendar.getInstance();
            // A rolled-over end date moves only the day, so the hour and minute read for the
            // picker stay the ones the user chose.
            Date d = fullDateTimeVrijemeDo();
            if (d==null) {
                currentCalendar.setTime(currentCalendar.getTime());
            }
            else
                currentCalendar.setTime(d);

            mHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            mMinute = currentCalendar.get(Calendar.MINUTE);

            TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    vrijemeDo = funkcije.padLeft(String.valueOf(hourOfDay),2,"0") + ":" + funkcije.padLeft(String.valueOf(minute),2,"0");
                    btnVrijemeDo.setText(vrijemeDo);//Update our text view
                    racunajVrijemeTrajanja();
                }
            }, mHour, mMinute, true);

            timePickerDialog.show();
        }

    }

    /**
     * Sets the start or the end time to the current hour and minute, dropping the seconds, and
     * recalculates the duration. mHour and mMinute are overwritten on every call.
     */
    void postaviVrijeme(View view)
    {
        if (view == btnVrijemeStart) {
            Calendar currentCalendar = Calendar.getInstance();
            Date d = currentCalendar.getTime();
            mHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            mMinute = currentCalendar.get(Calendar.MINUTE);
            vrijemeOd = funkcije.padLeft(String.valueOf(mHour),2,"0") + ":" + funkcije.padLeft(String.valueOf(mMinute),2,"0");
            btnVrijemeOd.setText(vrijemeOd);
            racunajVrijemeTrajanja();
        }
        else
        {
            Calendar currentCalendar = Calendar.getInstance();
            Date d = currentCalendar.getTime();
            currentCalendar.setTime(currentCalendar.getTime());
            mHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            mMinute = currentCalendar.get(Calendar.MINUTE);

            vrijemeDo = funkcije.padLeft(String.valueOf(mHour),2,"0") + ":" + funkcije.padLeft(String.valueOf(mMinute),2,"0");
            btnVrijemeDo.setText(vrijemeDo);
            racunajVrijemeTrajanja();
        }

    }

    /**
     * Clears both times, shows the operation header, then reads the first row for guidOperacija
     * and copies its values into the form. The database is closed in the finally block on every
     * path.
     */
    private void ucitajIzvrsenje()
    {
        // The times are reset before the query so that a reload through StartIzvrsenje does not
        // keep the previous operation's times when the new row has none.
        vrijemeOd="";
        vrijemeDo="";
        btnVrijemeOd.setText(emtptyTime);
        btnVrijemeDo.setText(emtptyTime);

        DatabaseHelper db = new DatabaseHelper(context);
        Cursor c;

        try
        {

            String header = String.format("Stavka: %s\nArtikl: %s\nOperacija: %s - %s",operacija.getStavka(), operacija.getNazivOperacije(),operacija.getOperacija(), operacija.getArtiklNaziv() );
            headerIzvrsenjeTxt.setText(header);

            // The guid is quoted with sqlEscapeString because it is concatenated straight into the
            // SQL text.
            c = db.VratiPodatkeRaw("SELECT * " +
                    "FROM nalozi_oper_izvrseno A " +
                    "WHERE guid_operacija="+ DatabaseUtils.sqlEscapeString(guidOperacija) + " " );
            if (c!=null && c.getCount()>0)
            {
                // Only the first matching row is read, even if the query returns more than one.
                c.moveToFirst();
                // Any error here, such as a missing column, stops filling the remaining fields
                // without a message; fields filled before the error keep their values.
                try {
                    double kolicinaunos = c.getDouble(c.getColumnIndexOrThrow("kolicinaunos"));
                    colKolicina.setText(String.valueOf(kolicinaunos));

                    double skart = c.getDouble(c.getColumnIndexOrThrow("kolicinaskart"));
                    colSkart.setText(String.valueOf(skart));

                    int vrijemeMinute = c.getInt(c.getColumnIndexOrThrow("vrijeme_minute"));
                    colTrajanje.setText(String.valueOf(vrijemeMinute));

                    int trajanjePrekid = c.getInt(c.getColumnIndexOrThrow("trajanje_prekid"));
                    colPrekid.setText(String.valueOf(trajanjePrekid));

                    String napomena = funkcije.ReplaceStringNull(c.getString(c.getColumnIndexOrThrow("napomena")));

                    // A null date becomes empty, and pripremiDatum then replaces it with today.
                    datum = c.getString(c.getColumnIndexOrThrow("datum"));
                    if (datum==null)
                        datum="";
                    pripremiDatum();
                    btnDatum.setText(datum);

                    String sVrijemeOd = c.getString(c.getColumnIndexOrThrow("vrijemeod"));
                    String sVrijemeDo= c.getString(c.getColumnIndexOrThrow("vrijemedo"));

                    // Only the HH:mm part of the stored value is kept. A stored end on the
                    // following day loses its date here, and fullDateTimeVrijemeDo works out the
                    // rollover again from datum.
                    if (!TextUtils.isEmpty(sVrijemeOd))
                    {
                        Date d;
                        try {
                            d = sdfDateTime.parse(sVrijemeOd);
                            vrijemeOd=sdfTime.format(d);
                            btnVrijemeOd.setText(vrijemeOd);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            vrijemeOd="";
                        }
                    }

                    if (!TextUtils.isEmpty(sVrijemeDo))
                    {
                        Date d;
                        try {
                            d = sdfDateTime.parse(sVrijemeDo);
                            vrijemeDo=sdfTime.format(d);
                            btnVrijemeDo.setText(vrijemeDo);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            vrijemeDo="";
                        }
                    }

                    String smjena = funkcije.ReplaceStringNull(c.getString(c.getColumnIndexOrThrow("smjena")));
                    SpinnerItem itemSmjena;

                    // An empty shift leaves the spinner on its current selection.
                    if (TextUtils.isEmpty(smjena))
                    {

                    }
                    else
                    {
                        // The id is compared without regard to case; when no entry matches, the
                        // selection stays where it was.
                        for(int i=0;i<spinnerSmjena.getCount();i++){
                            itemSmjena = (SpinnerItem)spinnerSmjena.getItemAtPosition(i);
                            if (itemSmjena.id.equalsIgnoreCase(smjena))
                                spinnerSmjena.setSelection(i);
                        }
                    }


                    String tipPrekid = funkcije.ReplaceStringNull(c.getString(c.getColumnIndexOrThrow("tip_prekid")));
                    SpinnerItem itemPrekid;
                    // Same matching rule as for the shift: an empty or unknown stoppage type
                    // leaves the current selection in place.
                    if (!TextUtils.isEmpty(tipPrekid))
                    {
                        for(int i=0;i<spinnerTipPrekid.getCount();i++){
                            itemPrekid = (SpinnerItem)spinnerTipPrekid.getItemAtPosition(i);
                            if (itemPrekid.id.equalsIgnoreCase(tipPrekid))
                                spinnerTipPrekid.setSelection(i);
                        }
                    }

                    String korsifpromjena = funkcije.ReplaceStringNull(c.getString(c.getColumnIndexOrThrow("kor_sif")));

                }
                catch (Exception ex)
                {
                    String s  = ex.getMessage();
                }

            }

            c.close();
        }
        catch (Exception ex)
        {
            Toast.makeText(context,ex.toString(), Toast.LENGTH_LONG).show();
        }
        finally
        {
            db.close();
        }
    }

    /**
     * Validates the form and writes it to nalozi_oper_izvrseno, updating the row when
     * guidOperacija is set and inserting a new one otherwise. Each validation failure shows a
     * toast and returns before any write.
     */
    public  void zapisIzvrsenje()
    {

        if (TextUtils.isEmpty(datum))
        {
            Toast.makeText(context,"UPOZORENJE: Odaberite datum!", Toast.LENGTH_SHORT).show();
            return;
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        boolean isCompleted = false;

        try
        {

            // An unset start is stored as an empty string; an unset end is handled the same way
            // below.
            Date dOd = fullDateTimeVrijemeOd();
            String sVrijemeOd;
            if (dOd==null)
            {
                vrijemeOd="";
                sVrijemeOd="";
            }
            else
                sVrijemeOd = sdfDateTime.format(dOd);

            Date dDo = fullDateTimeVrijemeDo();
            String sVrijemeDo;
            if (dDo==null)
            {
                vrijemeDo="";
                sVrijemeDo="";
            }
            else
                sVrijemeDo = sdfDateTime.format(dDo);

            // A reversed pair is refused only when both times are set.
            if (dOd!=null && dDo!= null)
            {
                if (dOd.after(dDo))
                {
                    Toast.makeText(context,"UPOZORENJE: Vrijeme Od ne može biti manje od vrijeme Do!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // This local format includes seconds and hides the field of the same name; it is used
            // only for the dat_uno timestamp.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            double dKolicinaUnos;
            double dKolicinaSkart;
            double dKolicinaOst;
            double dTrajanje;
            double dTrajanjePrekid;

            SpinnerItem itemSelectedSmjena;

            SpinnerItem itemSelectedPrekid;
            Date date = new Date();

            String strNapomena="";

            try
            {
                // An empty or non-numeric quantity makes parseDouble throw NumberFormatException,
                // which is caught by the outer handler further down and shown as a quantity format
                // error.
                dKolicinaUnos=Double.parseDouble(colKolicina.getText().toString());
                // The remaining quantity is always saved equal to the entered quantity.
                dKolicinaOst=dKolicinaUnos;
                dKolicinaSkart=0;
                // The allowed range is 0 to 999999 inclusive: 999999 passes, while 1000000 and -1
                // clear the field and return. The same limits apply to duration, stoppage and
                // scrap.
                if (dKolicinaUnos>999999 || dKolicinaUnos<0)
                {
                    Toast.makeText(context, "Netočna količina. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                    colKolicina.setText("");
                    colKolicina.requestFocus();
                    return;
                }


                // Unlike the quantity, an empty duration, stoppage or scrap field is saved as 0.
                String vrijeme = colTrajanje.getText().toString();
                if (TextUtils.isEmpty(vrijeme)) {
                    dTrajanje =0;
                }
                else
                {
                    try {
                        dTrajanje = Double.parseDouble(vrijeme);
                        if (dTrajanje>999999 || dTrajanje<0)
                        {
                            Toast.makeText(context, "Netočna vrijednost trajanja operacije. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                            colTrajanje.setText("");
                            colTrajanje.requestFocus();
                            return;
                        }
                    } catch (NumberFormatException ex) {
                        Toast.makeText(context, "Neispravan format trajanja operacije!", Toast.LENGTH_SHORT).show();
                        colTrajanje.requestFocus();
                        return;
                    }
                }

                String prekidVrijeme= colPrekid.getText().toString();
                if (TextUtils.isEmpty(prekidVrijeme)) {
                    dTrajanjePrekid =0;
                }
                else
                {
                    try {
                        dTrajanjePrekid = Double.parseDouble(prekidVrijeme);
                        if (dTrajanjePrekid>999999 || dTrajanjePrekid<0)
                        {
                            Toast.makeText(context, "Netočna vrijednost trajanja prekida. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                            colPrekid.setText("");
                            colPrekid.requestFocus();
                            return;
                        }
                    } catch (NumberFormatException ex) {
                        Toast.makeText(context, "Neispravan format trajanja prekida!", Toast.LENGTH_SHORT).show();
                        colPrekid.requestFocus();
                        return;
                    }
                }

                String skart= colSkart.getText().toString();
                if (TextUtils.isEmpty(skart)) {
                    dKolicinaSkart =0;
                }
                else
                {
                    try {
                        dKolicinaSkart = Double.parseDouble(skart);
                        if (dKolicinaSkart>999999 || dKolicinaSkart<0)
                        {
                            Toast.makeText(context, "Netočna vrijednost škarta. Upišite ponovo.", Toast.LENGTH_SHORT).show();
                            colSkart.setText("");
                            colSkart.requestFocus();
                            return;
                        }
                    } catch (NumberFormatException ex) {
                        Toast.makeText(context, "Neispravan format škarta!", Toast.LENGTH_SHORT).show();
                        colSkart.requestFocus();
                        return;
                    }
                }




                itemSelectedSmjena =(SpinnerItem) spinnerSmjena.getSelectedItem();

                itemSelectedPrekid =(SpinnerItem) spinnerTipPrekid.getSelectedItem();

                // A null or empty position from the operation is stored as an empty string.
                String navPozicija=operacija.getPozicija();
                if (TextUtils.isEmpty(navPozicija))
                    navPozicija="";

                // The update writes the same editable columns as the insert. The identifying
                // columns kljuc, stavka, rbr_operacija, guid_operacija, kor_sif and faktor are
                // written only on insert.
                if (TextUtils.isEmpty(guidOperacija)==false) //obnova record-a
                {
                    try
                    {
                        databaseHelper.UpdatePodatke("nalozi_oper_izvrseno", new String[]{
                                "kolicinaunos",
                                "kolicinaskart",
                                "kolicinaost",

                                "tip_prekid",
                                "trajanje_prekid",
                                "korsifpromjena",
                                "dat_uno",

                                "vrijemeod",
                                "vrijemedo",
                                "vrijeme_minute",

                                "smjena",
                                "pozicija",
                                "datum",
                                "statusdoc",
                                "napomena"
                        }, new String[]{
                                String.valueOf(dKolicinaUnos),
                                String.valueOf(dKolicinaSkart),
                                String.valueOf(dKolicinaOst),

                                itemSelectedPrekid.id,
                                String.valueOf(dTrajanjePrekid),
                                funkcije.pubKorisnik,
                                sdf.format(date),

                                sVrijemeOd,
                                sVrijemeDo,
                                String.valueOf(dTrajanje),

                                itemSelectedSmjena.id,
                                navPozicija,
                                datum,
                                "0",
                                strNapomena
                        }, "guid_operacija=?", new String[]{guidOperacija});
                        isCompleted = true;
                    }
                    catch (Exception error)
                    {
                        Toast.makeText(context,error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
                else
                {

                    try
                    {

                        // The new guid is assigned to the field before the insert. After a
                        // successful insert, a later save from this screen takes the update branch
                        // and targets the same row.
                        guidOperacija = UUID.randomUUID().toString();
                        // Besides the editable columns, the new row gets the operation's keys, the
                        // new guid, faktor fixed at 1.0, and the current user in both kor_sif and
                        // korsifpromjena.
                        databaseHelper.ZapisiPodatke("nalozi_oper_izvrseno", new String[]{
                                        "kljuc",
                                        "stavka",
                                        "rbr_operacija",
                                        "guid_operacija",
                                        "kor_sif",
                                        "faktor",
                                        "kolicinaunos",
                                        "kolicinaskart",
                                        "kolicinaost",

                                        "tip_prekid",
                                        "trajanje_prekid",
                                        "korsifpromjena",
                                        "dat_uno",

                                        "vrijemeod",
                                        "vrijemedo",
                                        "vrijeme_minute",

                                        "smjena",
                                        "pozicija",
                                        "datum",
                                        "statusdoc",
                                        "napomena"

                                },
                                new String[]{
                                        String.valueOf(operacija.getKljuc()),
                                        String.valueOf(operacija.getStavka()),
                                        String.valueOf(operacija.getRbrOperacije()),
                                        guidOperacija,
                                        funkcije.pubKorisnik,
                                        String.valueOf(1.0),
                                        String.valueOf(dKolicinaUnos),
                                        String.valueOf(dKolicinaSkart),
                                        String.valueOf(dKolicinaOst),

                                        itemSelectedPrekid.id,
                                        String.valueOf(dTrajanjePrekid),
                                        funkcije.pubKorisnik,
                                        sdf.format(date),

                                        sVrijemeOd,
                                        sVrijemeDo,
                                        String.valueOf(dTrajanje),

                                        itemSelectedSmjena.id,
                                        navPozicija,
                                        datum,
                                        "0",
                                        strNapomena
                                }
                        );
                        isCompleted = true;
                    }
                    catch (Exception error)
                    {
                        // If the insert fails, the guid is cleared so that the next save tries an
                        // insert again instead of an update.
                        guidOperacija = null;
                        Toast.makeText(context,error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }
            catch (NumberFormatException ex)
            {
                Toast.makeText(context,"Neispravan format količine!", Toast.LENGTH_SHORT).show();
                colKolicina.requestFocus();
                return;
            }

        }
        catch (Exception ex)
        {
            Toast.makeText(context,ex.toString(), Toast.LENGTH_LONG).show();
        }
        finally
        {
            // After the database is closed, execution falls through to the sync start on every
            // path that did not return, including paths where the write threw and was caught.
            databaseHelper.close();
        }

        // Start sync to Netis
        StartSyncToNetis();

        // The confirmation dialog appears only when the update or insert returned without
        // throwing.
        if(isCompleted)
        {
            // "Nastavi" only closes the dialog and keeps the form open for more edits. "Gotovo"
            // hides the keyboard and leaves the screen.
            AlertDialog.Builder autoClose = new AlertDialog.Builder(context);
            autoClose.setTitle("Zapis podataka");
            autoClose.setMessage("Podaci su uspješno zapisani. \n");
            autoClose.setPositiveButton("Nastavi", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            autoClose.setNegativeButton("Gotovo", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    funkcije.hideKeyboardFrom(context, getView());

                    // The back stack is popped only when it holds more than one entry, so a single
                    // remaining entry is never removed from here.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount()>1)
                        getActivity().getSupportFragmentManager().popBackStack();
                }
            });
            autoClose.show();
        }
    }


    /**
     * Starts SyncIntentService with the RNIZVRSENJE action. The Messenger wraps a handler built
     * around this fragment, which implements the AppReceiver interface that declares
     * onReceiveResult.
     */
    private void StartSyncToNetis()
    {
        Intent intent = new Intent(context, SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        intent.putExtra("handler", new Messenger(handler));
        intent.setAction("hr.talronor.warehouse.action.RNIZVRSENJE");
        context.startService(intent);
    }

    /**
     * Asks for confirmation with a yes/no dialog; "Da" runs the soft delete, and "Ne" cancels the
     * dialog.
     */
    private void confirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Želite obrisati ovaj podatak?")
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        BrisanjeStavkeStavke();
                    }
                })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Marks the row as deleted by setting statusdoc to -1 instead of removing it. Rows without a
     * guid are refused with a toast.
     */
    private void BrisanjeStavkeStavke()
    {
        if (TextUtils.isEmpty(guidOperacija))
        {
            Toast.makeText(context, "Brisati se mogu samo postojeće stavke. Prekid brisanja podataka!", Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(context);

        try
        {
            // The guid is quoted with sqlEscapeString because the statement is built by string
            // concatenation.
            databaseHelper.IzvrsiUpitNoRet("UPDATE nalozi_oper_izvrseno SET statusdoc=-1 WHERE guid_operacija="+ DatabaseUtils.sqlEscapeString(guidOperacija) + " ");
        }
        catch (Exception error)
        {
            Toast.makeText(context,error.toString(), Toast.LENGTH_LONG).show();
        }
        finally
        {
            // These steps are in the finally block, so the database close, the toast, the sync
            // start and the back-stack pop run whether the update succeeded or threw.
            databaseHelper.close();
            Toast.makeText(context, "Podaci su OBRISANI!", Toast.LENGTH_SHORT).show();
            StartSyncToNetis();
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount()>1)
                getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Passes the value on to the host activity only while the fragment is attached, since
     * mListener is null before onAttach and after onDetach.
     */
    public void onIzvrsenjeZapisano(String uri) {
        if (mListener != null) {
            mListener.onIzvrsenjeZapisano(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnIzvrsenjeZapisanoListener; any other host makes
        // attaching fail with a RuntimeException.
        if (context instanceof OnIzvrsenjeZapisanoListener) {
            mListener = (OnIzvrsenjeZapisanoListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnIzvrsenjeZapisanoListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Must be implemented by activities that contain this fragment.
     */
    public interface OnIzvrsenjeZapisanoListener {
        void onIzvrsenjeZapisano(String uri);
    }

    /**
     * Shows the text of the message object sent back through the Messenger handed to the sync
     * service.
     */
    @Override
    public void onReceiveResult(Message msg) {
        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
