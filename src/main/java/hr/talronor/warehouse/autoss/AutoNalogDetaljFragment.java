/*
 * Shows one timed execution record for a document and lets the user stamp its start and stop times
 * from the device clock. Document header and execution row are read from the local database when
 * the view is created, and each time stamp or delete writes the row back and starts the sync
 * service. The time state lives in four shared string fields: dates as "yyyy-MM-dd" and times as
 * "HH:mm". The fullDateTime helpers rebuild full Date values from them on every save. onAttach
 * must run before the view is built, since it supplies the context and the host listener that
 * receives an action code after each save or delete.
 */
package hr.talronor.warehouse.autoss;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Implements SyncMessageHandler.AppReceiver so the sync service's replies, sent through the
 * Messenger built in StartSyncToNetis, arrive at onReceiveResult.
 */
public class AutoNalogDetaljFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {

    /**
     * Host activity, set in onAttach and cleared in onDetach, so callbacks made after detach are
     * silently dropped.
     */
    private OnIzvrsenjeZapisanoListener mListener;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String IZVRSENJE_ID = "izvrsenje_id";
    private static final String DOC_ID = "doc_id";
    /**
     * Empty or null means no row exists yet; zapisIzvrsenje then inserts with a fresh UUID and
     * stores it here, so later saves update that same row.
     */
    private String izvrsenjeId;
    private String docId;
    private Context mcontext;
    TextView assheaderIzvrsenjeTxt;
    TextView asscolNalogBroj,asscolDatum,asscolVrijemeOd,asscolVrijemeDo,asscolOperaterStart;
    Button assbtnPrekid, assbtnIzlaz, assbtnVrijemeStart, assbtnVrijemeStop;
    private boolean isTabletLayer;
    /**
     * Stored start_dat and end_dat use sdfDateTime, so saved times have minute precision; sdf and
     * sdfTime split a parsed value back into its date and time parts.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
    SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * An empty string means "not set" for every date and time field here, and the buttons and
     * helpers all test them with TextUtils.isEmpty.
     */
    String datumOd = "", datumDo = "";
    /**
     * Filled by racunajVrijemeTrajanja only when both times exist and the stop is later than the
     * start; otherwise it keeps its previous value.
     */
    long trajanjeMinuta = 0;
    String vrijemeOd = "", vrijemeDo = "";
    private int mHour, mMinute;
    /**
     * Placeholder text shown in a time column while that time is not set.
     */
    static String emtptyTime = "--:--";
    public AutoNalogDetaljFragment() {
    }

    /**
     * Ids travel in the arguments bundle so onCreate can read them again when the framework
     * recreates the fragment.
     */
    public static AutoNalogDetaljFragment newInstance(String doc_id, String izvrsenje_id) {
        AutoNalogDetaljFragment fragment = new AutoNalogDetaljFragment();
        Bundle args = new Bundle();
        args.putString(DOC_ID, doc_id);
        args.putString(IZVRSENJE_ID, izvrsenje_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null, which zapisIzvrsenje treats like an empty id and
        // so inserts a new row on first save.
        if (getArguments() != null) {
            izvrsenjeId = getArguments().getString(IZVRSENJE_ID);
            docId = getArguments().getString(DOC_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_nalog_detalj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The twoPaneMode resource decides whether back finishes the activity or pops the fragment
        // back stack.
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        assheaderIzvrsenjeTxt = view.findViewById(R.id.assheaderIzvrsenjeTxt);
        asscolNalogBroj = view.findViewById(R.id.asscolNalogBroj);
        asscolDatum = view.findViewById(R.id.asscolDatum);
        asscolVrijemeOd = view.findViewById(R.id.asscolVrijemeOd);
        asscolVrijemeDo = view.findViewById(R.id.asscolVrijemeDo);
        asscolOperaterStart = view.findViewById(R.id.asscolOperaterStart);
        assbtnPrekid = view.findViewById(R.id.assbtnPrekid);
        // Deleting goes through a confirmation dialog first.
        assbtnPrekid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmBrisanjeDialog();
            }
        });
        assbtnIzlaz = view.findViewById(R.id.assbtnIzlaz);
        assbtnIzlaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving without a save still notifies the host, with action code 0.
                akcijaZapisa = 0;
                onIzvrsenjeZapisano(izvrsenjeId, akcijaZapisa);
            }
        });
        assbtnVrijemeStart = view.findViewById(R.id.assbtnVrijemeStart);
        assbtnVrijemeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A start time can be stamped only once; after that the button only warns.
                if (TextUtils.isEmpty(vrijemeOd)) {
                    postaviVrijeme(view);
                }else {
                    Toast.makeText(mcontext, "UPOZORENJE: Startno vrijeme je već upisano. Ako želite promjeniti startno vrijeme, poništite unos pa ponovite odabir!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        assbtnVrijemeStop = view.findViewById(R.id.assbtnVrijemeStop);
        // Stop stays disabled until a start time exists; postaviVrijeme or ucitajIzvrsenje enables
        // it.
        assbtnVrijemeStop.setEnabled(false);
        assbtnVrijemeStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop is refused when an end is already set, and also when no start exists yet.
                if (!TextUtils.isEmpty(vrijemeDo)) {
                    Toast.makeText(mcontext, "UPOZORENJE: Završno vrijeme je već upisano.", Toast.LENGTH_SHORT).show();
                }else {
                    if (!TextUtils.isEmpty(vrijemeOd)) {
                        postaviVrijeme(view);
                    }else {
                        Toast.makeText(mcontext, "UPOZORENJE: Prvo odaberite startno vrijeme.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // pripremiDatum fills defaults first; ucitajIzvrsenje then clears everything and loads the
        // stored values over them.
        pripremiDatum();
        ucitajIzvrsenje();
    }

    /**
     * Action code reported to the host: 1 after stamping a start, 2 after a stop, 3 after delete,
     * 0 for exit or after a save finishes.
     */
    int akcijaZapisa = 0;
    /**
     * Sends the field akcijaZapisa rather than the second argument, so callers must set the field
     * before calling.
     */
    public void onIzvrsenjeZapisano(String newId, int zapisDohvat) {
        if (mListener != null) {
            mListener.onIzvrsenjeZapisano(newId,akcijaZapisa);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        // The host activity must implement the listener; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnIzvrsenjeZapisanoListener) {
            mListener = (OnIzvrsenjeZapisanoListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnIzvrsenjeZapisanoListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the fragment resumes, since this screen has no text
        // input.
        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        if (isTabletLayer) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Defaults datumOd to today when empty and shows the placeholder for any unset time. The
     * midnight-truncated calendar contributes only its date part.
     */
    private void pripremiDatum() {
        Calendar cal = Calendar.getInstance();
        Date sada = new Date();
        cal.setTime(sada);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (TextUtils.isEmpty(datumOd)) {
            datumOd = sdf.format(cal.getTime());
        }
        if (TextUtils.isEmpty(vrijemeOd)) {
            vrijemeOd = "";
            asscolVrijemeOd.setText(emtptyTime);
        }
        if (TextUtils.isEmpty(vrijemeDo)) {
            vrijemeDo = "";
            asscolVrijemeDo.setText(emtptyTime);
        }
    }

    /**
     * Joins datumOd and vrijemeOd into one Date, e.g. date D with "07:05" gives D 07:05. Returns
     * null when no start is set and falls back to the current moment if parsing fails.
     */
    private Date fullDateTimeVrijemeOd() {
        Date odVrijeme = null;
        pripremiDatum();
        if (TextUtils.isEmpty(vrijemeOd)) {
            return odVrijeme;
        }
        Calendar cal = Calendar.getInstance();
        String sodVrijeme = String.format("%s %s", datumOd, vrijemeOd);
        try {
            odVrijeme = sdfDateTime.parse(sodVrijeme);
        } catch (ParseException e) {
            e.printStackTrace();
            odVrijeme = new Date();
        }
        return odVrijeme;
    }
    /**
     * Builds the stop Date from datumDo, defaulted to today, and vrijemeDo, then handles a span
     * past midnight. For example, start D 22:30 and stop "01:15" first parse as D 01:15. That is
     * before the start, so one day is added to give D+1 01:15.
     */
    private Date fullDateTimeVrijemeDo() {
        Date doVrijeme = null;
        pripremiDatum();
        if (TextUtils.isEmpty(vrijemeDo)) {
            return doVrijeme;
        }
        Calendar cal = Calendar.getInstance();

        if (TextUtils.isEmpty(datumDo)) {
            datumDo = sdf.format(cal.getTime());
        }

        String sdoVrijeme = String.format("%s %s", datumDo, vrijemeDo);
        try {
            doVrijeme = sdfDateTime.parse(sdoVrijeme);
        } catch (ParseException e) {
            e.printStackTrace();
            doVrijeme = new Date();
        }
//    ako je datum od veci od Datuma do to znaci da je ovo drugi dan i da se treba + samo dan
        Date odVrijeme = fullDateTimeVrijemeOd();
        if (odVrijeme == null) {
            return doVrijeme;
        }
        if (odVrijeme.after(doVrijeme)) {
            cal.setTime(doVrijeme);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            doVrijeme = new Date(cal.getTimeInMillis());
            // Keeping the rolled date in datumDo makes later calls and the saved end_dat use the
            // next day; a repeat call no longer finds the stop before the start, so no second day
            // is added.
            datumDo = sdf.format(doVrijeme);
        }
            return doVrijeme;
    }

    /**
     * Duration is the difference in milliseconds, divided down to whole seconds and then whole
     * minutes, truncating. E.g. 22:30 to next-day 01:15 is 9900 s, or 165 minutes. Null, equal or
     * reversed times leave trajanjeMinuta unchanged.
     */
    private void racunajVrijemeTrajanja() {
        Date odVrijeme = fullDateTimeVrijemeOd();
        Date doVrijeme = fullDateTimeVrijemeDo();
        if ( (odVrijeme == null) || (doVrijeme == null) ) {
        } else if (odVrijeme.equals(doVrijeme)) {
        } else if (odVrijeme.after(doVrijeme)) {
        } else {
            long trajanjeMili = (doVrijeme.getTime() - odVrijeme.getTime()) / 1000;
            trajanjeMinuta = (trajanjeMili / 60);
        }
    }

    /**
     * The clicked view decides the branch: the start button stamps vrijemeOd, and any other view
     * stamps vrijemeDo. Hours and minutes are zero-padded, so 7:05 becomes "07:05". Each stamp is
     * saved at once through zapisIzvrsenje.
     */
    void postaviVrijeme(View view) {
        if (view == assbtnVrijemeStart) {
            Calendar c = Calendar.getInstance();
            Date datumZaProvjeru = c.getTime();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            vrijemeOd = String.format("%s:%s", funkcije.padLeft(String.valueOf(mHour), 2,"0"), funkcije.padLeft(String.valueOf(mMinute), 2,"0"));
            asscolVrijemeOd.setText(vrijemeOd);
            racunajVrijemeTrajanja();
            if (!TextUtils.isEmpty(vrijemeOd)) {
                assbtnVrijemeStart.setEnabled(false);
                assbtnVrijemeStop.setEnabled(true);
            }
            // Set before zapisIzvrsenje, which passes it to the host and then resets it to 0.
            akcijaZapisa = 1;
        }else {
          Calendar c = Calendar.getInstance();
          c.setTime(c.getTime());
          mHour = c.get(Calendar.HOUR_OF_DAY);
          mMinute = c.get(Calendar.MINUTE);
          vrijemeDo = String.format("%s:%s", funkcije.padLeft(String.valueOf(mHour), 2,"0"), funkcije.padLeft(String.valueOf(mMinute), 2,"0"));
          asscolVrijemeDo.setText(vrijemeDo);
          racunajVrijemeTrajanja();
          // Once a stop is stamped the stop button is disabled, so each record takes exactly one
          // start and one stop.
          if (!TextUtils.isEmpty(vrijemeOd)) {
              assbtnVrijemeStop.setEnabled(false);
          }
          akcijaZapisa = 2;
        }
        zapisIzvrsenje();
    }

    /**
     * Resets all time state, then reads two rows. The document row gives the header number as
     * godina/dogadjaj-br_dok, and the execution row gives start and end, which are split into date
     * and time parts that also set the button states. Errors while reading a row are swallowed,
     * while other failures show a toast; the helper is closed in finally.
     */
    private void ucitajIzvrsenje() {
        String start_dat, end_dat;
        String nalogbr = "", operaterStart = "";
        vrijemeOd = "";
        vrijemeDo = "";
        datumOd = "";
        asscolVrijemeOd.setText(emtptyTime);
        asscolVrijemeDo.setText(emtptyTime);

        DatabaseHelper dbs = new DatabaseHelper(mcontext);
        try {
            String querySQD = "SELECT A.* FROM ass_dokumenti A WHERE A.id='" + docId + "' ";
            Cursor curDok = dbs.VratiPodatkeRaw(querySQD);
            if (curDok != null) {
                if (curDok.getCount() > 0) {
                    curDok.moveToFirst();
                    try {
                        String dat_dok = curDok.getString(curDok.getColumnIndexOrThrow("dat_dok"));
                        int godina = curDok.getInt(curDok.getColumnIndexOrThrow("godina"));
                        String dogadjaj = (curDok.getString(curDok.getColumnIndexOrThrow("dogadjaj")));
                        int br_dok = curDok.getInt(curDok.getColumnIndexOrThrow("br_dok"));

                        nalogbr = String.valueOf(godina) + "/" + dogadjaj + "-" + String.valueOf(br_dok);
                        asscolDatum.setText(dat_dok);
                        asscolNalogBroj.setText(nalogbr);
                    } catch (Exception e) {
                        String ee = e.getMessage();
                    }
                }
            }
            curDok.close();

            // LEFT JOIN keeps the execution row even when its user is missing from korisnici; the
            // operator name then comes from the fallback below.
            String queryString = "SELECT A.*, K.imeprezime AS korisnikime FROM ass_izvrsenja A LEFT JOIN korisnici K ON K.korisnik=A.korisnik WHERE A.id='" + izvrsenjeId + "' ";
            Cursor cursor = dbs.VratiPodatkeRaw(queryString);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    try {
                        String korisnik = "";
                        pripremiDatum();
                        start_dat = cursor.getString(cursor.getColumnIndexOrThrow("start_dat"));
                        end_dat = cursor.getString(cursor.getColumnIndexOrThrow("end_dat"));
                        if (!TextUtils.isEmpty(start_dat)) {
                            try {
                                Date vdt = sdfDateTime.parse(start_dat);
                                datumOd = sdf.format(vdt);
                                vrijemeOd = sdfTime.format(vdt);
                                asscolVrijemeOd.setText(vrijemeOd);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                vrijemeOd="";
                            }
                        }
                        if (!TextUtils.isEmpty(vrijemeOd)) {
                            assbtnVrijemeStart.setEnabled(false);
                            assbtnVrijemeStop.setEnabled(true);
                        }

                        // Cleared so a record without an end later gets today's date in
                        // fullDateTimeVrijemeDo.
                        datumDo="";
                        if (!TextUtils.isEmpty(end_dat)) {
                            try {
                                Date vdt = sdfDateTime.parse(end_dat);
                                datumDo = sdf.format(vdt);
                                vrijemeDo = sdfTime.format(vdt);
                                asscolVrijemeDo.setText(vrijemeDo);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                datumDo="";
                                vrijemeDo="";
                            }
                        }
                        if (!TextUtils.isEmpty(vrijemeDo)) {
                            assbtnVrijemeStop.setEnabled(false);
                        }
                        korisnik = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("korisnik")));
                        operaterStart = funkcije.ReplaceStringNull(cursor.getString(cursor.getColumnIndexOrThrow("korisnikime")));
                    } catch (Exception e) {
                        String ee = e.getMessage();
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dbs.close();
        }
        // When the stored row yields no operator name, the currently logged-in user from
        // WorkContext is shown instead.
        if (TextUtils.isEmpty(operaterStart) && WorkContext.workKorisnik != null) {
            operaterStart = WorkContext.workKorisnik.getImePrezime();
        }
        asscolOperaterStart.setText(operaterStart);
    }

    /**
     * Saves the current start and end as full date-time strings, inserting when there is no id and
     * updating otherwise. statusdoc is always written as "2" and preneseno as "0", and dat_uno
     * gets the save moment with seconds. After a successful save it notifies the host, starts sync
     * and resets the action code.
     */
    public void zapisIzvrsenje() {
        if (TextUtils.isEmpty(datumOd)) {
            Toast.makeText(mcontext, "UPOZORENJE: Odaberite datum!", Toast.LENGTH_SHORT).show();
            return;
        }
        DatabaseHelper dbs = new DatabaseHelper(mcontext);
        try {
            String [] parmSad = {"id","doc_id","korisnik","start_dat","end_dat","dat_uno","statusdoc","preneseno"};
            String [] uparmSad = null;
            String korisnik="", startDat="", endDat="";
            try {
                Date sodVrijeme = fullDateTimeVrijemeOd();
                // An unset time is stored as an empty string in start_dat or end_dat.
                if (sodVrijeme == null) {
                    vrijemeOd = "";
                    startDat = "";
                }else {
                    startDat = sdfDateTime.format(sodVrijeme);
                }
                Date doVrijeme = fullDateTimeVrijemeDo();
                if (doVrijeme == null) {
                    vrijemeDo = "";
                    endDat = "";
                }else {
                    endDat = sdfDateTime.format(doVrijeme);
                }
                if ( (sodVrijeme != null) && (doVrijeme != null) ) {
                    // A reversed range aborts before any write; the host is not notified, sync
                    // does not start and akcijaZapisa keeps its value, while finally still closes
                    // the helper.
                    if (sodVrijeme.after(doVrijeme)) {
                        Toast.makeText(mcontext, "UPOZORENJE: Vrijeme Od ne može biti manje od vrijeme Do!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                SimpleDateFormat sdfDateTimeZapis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date sada = new Date();
                if (trajanjeMinuta == 0) {
                    racunajVrijemeTrajanja();
                }
                String stanje = "2";
                String preneseno = "0";
                korisnik = funkcije.pubKorisnik;
                // The insert is the only place that writes doc_id; updates keep the row's document
                // link and rewrite only the user, times, dat_uno and status fields.
                if (TextUtils.isEmpty(izvrsenjeId)) {
                    izvrsenjeId = UUID.randomUUID().toString();
                    uparmSad = new String[] {izvrsenjeId,docId,korisnik,startDat,endDat,sdfDateTimeZapis.format(sada),stanje,preneseno};
                    dbs.ZapisiPodatke("ass_izvrsenja", parmSad, uparmSad);
                }else {
                    String [] parmUpdate = {"korisnik","start_dat","end_dat","dat_uno","statusdoc","preneseno"};
                    uparmSad = new String[] {korisnik,startDat,endDat,sdfDateTimeZapis.format(sada),stanje,preneseno};
                    dbs.UpdatePodatke("ass_izvrsenja", parmUpdate, uparmSad, "id=?", new String[] {izvrsenjeId});
                }
            } catch (Exception e) {
                // A failed write still starts sync and resets the action code, but the host is not
                // notified.
                Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
                StartSyncToNetis();
                akcijaZapisa = 0;
                return;
            }
        } finally {
            dbs.close();
        }
        onIzvrsenjeZapisano(izvrsenjeId,akcijaZapisa);
        StartSyncToNetis();
        akcijaZapisa = 0;
    }

    /**
     * Starts SyncIntentService with a fixed action and a Messenger wrapping a handler bound to
     * this fragment, so service results come back to onReceiveResult.
     */
    private void StartSyncToNetis() {
        Intent serviceZapis = new Intent(mcontext, SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(handler);
        serviceZapis.putExtra("handler", messenger);
        serviceZapis.setAction("hr.talronor.warehouse.action.ASSRNIZVRSENJE");
        mcontext.startService(serviceZapis);
    }

    /**
     * Only the "Da" button deletes; "Ne" just closes the dialog.
     */
    private void confirmBrisanjeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setMessage("Želite obrisati ovaj unos?")
                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        BrisanjeStavkeStavke();
                    }
                })
                .setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Soft delete: the row stays in the table with statusdoc set to -1. Without an id it does
     * nothing. A database error shows a toast and returns before sync and callback. Success starts
     * sync and reports action 3.
     */
    private void BrisanjeStavkeStavke() {
        if (TextUtils.isEmpty(izvrsenjeId)) {
            return;
        }
        DatabaseHelper dbs = new DatabaseHelper(mcontext);
        try {
            String queryQed = "UPDATE ass_izvrsenja SET statusdoc=-1 WHERE id='" + izvrsenjeId + "' ";
            dbs.IzvrsiUpitNoRet(queryQed);
        } catch(Exception ex) {
            Toast.makeText(mcontext, ex.toString(), Toast.LENGTH_LONG).show();
            return;
        } finally {
            dbs.close();
        }
        Toast.makeText(mcontext, "Unos je obrisan!", Toast.LENGTH_SHORT).show();
        StartSyncToNetis();
        akcijaZapisa = 3;
        onIzvrsenjeZapisano(izvrsenjeId, akcijaZapisa);
    }

    @Override
    public void onReceiveResult(Message msg) {
        Toast.makeText(mcontext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the host activity; receives the record id and the action code described at
     * akcijaZapisa.
     */
    public interface OnIzvrsenjeZapisanoListener {
        void onIzvrsenjeZapisano(String izvrsenjeId, int akcija);
    }

}
