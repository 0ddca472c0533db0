/*
 * Shows one package as a table of widths grouped under its allowed lengths, lets the operator add
 * or delete widths in the local SQLite tables, closes the package on the server, and requests
 * label printing. onViewCreated wires the buttons and calls loadPaketData, which builds the header
 * and data rows into retci. Clicking a cell goes through sirinaPritisnuta, which appends a row of
 * input fields. A confirmed value then flows through zapocniZapisivanjeStavke, zapisiStavku and
 * refreshPaketData, which rebuilds the whole table. Server work runs on plain threads that store
 * their outcome in rezultat and rezPoruka and post a code to handler, which reacts on the main
 * thread.
 */
package hr.talronor.warehouse.pilana.uitablicno;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.pilana.data.PilanaPaketTabl;
import hr.talronor.warehouse.pilana.slanje.PilanaAkcije;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Values come in through the arguments bundle filled by newInstance; without arguments the keys
 * stay empty strings and zavrsen stays false. onDismiss calls the listener that onCreateDialog
 * takes from the hosting activity.
 */
public class PaketDataDialog extends DialogFragment {


    /**
     * Holds the progress dialog currently on screen: a ProgressDialog from pokreniZatvaranjePaketa
     * or a SpotsDialog from IspisiNaljepnicuPaketa. handler dismisses whatever is stored here when
     * a worker reports back, so starting a second task before the first reports replaces the
     * reference.
     */
    private Dialog dialog;
    private ImageView closeDialogBtn;
    private AppCompatButton zatvoriPaketBtn;
    /**
     * Created in onCreate on the main thread, so messages posted from worker threads are handled
     * there.
     */
    private Handler handler;
    private AppCompatButton zapisiBtn;
    private AppCompatButton ispisiNaljepnicuBtn;
    /**
     * When checked, sirinaPritisnuta still focuses the chosen input field but does not force the
     * soft keyboard open.
     */
    private SwitchCompat bluetoothZapis;

    /**
     * Implemented by the host activity to hear when this dialog goes away; onDismiss calls it on
     * every dismissal, including the one after a successful close.
     */
    public interface OnDialogDismissListener {
        void onDialogDismissed();
    }

    OnDialogDismissListener onDialogDismissListener;
    DatabaseHelper dbHelper;
    TextView paketTv;
    TableLayout tableLayout;
    /**
     * Filled from the arguments bundle. paketKljuc is concatenated into the SQL text of most
     * queries. specifikacijaKljuc is compared with and written into
     * specifikacija_paketi.spec_kljuc. debljina feeds the volume calculation.
     */
    String paketKljuc="",specifikacijaKljuc="",paket="",debljina="",smjena="";
    /**
     * Table rows in screen order: index 0 is the length header, then the width rows, and, once a
     * cell has been clicked, one trailing row of EditText fields. Code checks whether the last
     * entry's first child is an EditText to know if that input row exists. It reads column lengths
     * from index 0, so this order must hold whenever rows are added or cleared.
     */
    List<TableRow> retci = new ArrayList<TableRow>() ;
    /**
     * True for a package already closed; it disables the close button and blocks writing new
     * widths.
     */
    private boolean zavrsen=false;

    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 12.456 gives 12.46, 12.3 stays
     * 12.3 and 12.0 gives 12. The same text is stored, displayed and later matched in
     * obrisiSirinu.
     */
    DecimalFormat format = new DecimalFormat("0.##");      // kako će se zaokruživati
    /**
     * Written by the worker threads before they post to handler; rezPoruka is what the handler
     * shows for code 0.
     */
    private Boolean rezultat=false;
    private String rezPoruka="";
    private String kvaliteta,tipProizvoda;
    /**
     * Context saved when the print prompt is built and used by the print steps in place of
     * requireContext().
     */
    private Context kontekstIspisa;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The listener is taken from the hosting activity only when the activity implements the
        // interface; otherwise it stays null.
        if (getActivity() instanceof OnDialogDismissListener) {
            onDialogDismissListener = (OnDialogDismissListener) getActivity();
        }

       // Arguments are read here, before onViewCreated needs them for the title, the closed state
       // and the queries.
       if (getArguments() != null){
           paketKljuc= getArguments().getString("paketKljuc");
           specifikacijaKljuc= getArguments().getString("specKljuc");
           debljina= getArguments().getString("debljina");
           paket= getArguments().getString("paket");
           smjena= getArguments().getString("smjena");
           zavrsen = getArguments().getBoolean("zavrsen");
           kvaliteta = getArguments().getString("kvaliteta");
           tipProizvoda = getArguments().getString("tipProizvoda");
       }

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paket_data_dialog, container, false);

        // The window is resized around the soft keyboard while this dialog is shown; onDestroyView
        // sets pan mode again.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    /**
     * Packs every value into the arguments bundle, which the framework keeps when the fragment is
     * re-created. onCreateDialog reads the same keys back, so a key renamed here must be renamed
     * there too. Note that specKljuc is stored under "specKljuc" but read into specifikacijaKljuc.
     */
    public static PaketDataDialog newInstance(String paketKljuc, String paket, String specKljuc, String debljina,
                                              String smjena,String kvaliteta,Boolean zavrsen,String tipProizvoda) {
        PaketDataDialog fragment = new PaketDataDialog();
        Bundle args = new Bundle();
        args.putString("paketKljuc",paketKljuc);
        args.putString("specKljuc",specKljuc);
        args.putString("paket",paket);
        args.putString("debljina",debljina);
        args.putString("smjena",smjena);
        args.putBoolean("zavrsen",zavrsen);
        args.putString("kvaliteta",kvaliteta);
        args.putString("tipProizvoda",tipProizvoda);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tableLayout = view.findViewById(R.id.tableLayout);
        paketTv = view.findViewById(R.id.paketTitle);
        closeDialogBtn = view.findViewById(R.id.closeDialogBtn);
        zatvoriPaketBtn = view.findViewById(R.id.zatvoriPaketBtn);
        zapisiBtn = view.findViewById(R.id.zapisiBtn);
        ispisiNaljepnicuBtn = view.findViewById(R.id.ispisiNaljepnicuBtn);
        bluetoothZapis = view.findViewById(R.id.bluetoothZapis);

        // This helper is used by zapocniZapisivanjeStavke and zapisiStavku; the other methods
        // create their own.
        dbHelper = new DatabaseHelper(requireContext());

        // Kreirajte DecimalFormatSymbols koje koristimo kako bismo postavili željeni znak za decimalni zarez
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        // Otherwise the separator would follow the device locale, and a comma could appear in
        // widths that are stored and later placed into SQL text.
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);

        // A closed package cannot be closed again; writing is blocked separately in the zapisi
        // handler.
        if(zavrsen){
            zatvoriPaketBtn.setEnabled(false);
        }

        closeDialogBtn.setOnClickListener(view1 -> {
            getDialog().dismiss();
        });

        // Commits every non-empty field of the input row under the header length in the same
        // column. Focusing a field clears the others, so usually at most one field has text.
        zapisiBtn.setOnClickListener(view1 -> {
            if(zavrsen){
                funkcije.showToast("Paket je zatvoren!",requireContext());
            }else{

                // The input row exists only after a cell has been clicked; without it there is
                // nothing to save.
                if(retci.get(retci.size()-1).getChildAt(0) instanceof EditText){

                    TableRow zadnjiRed = retci.get(retci.size() - 1);
                    Boolean unesenaSirina = false;
                    for(int col = 0; col < zadnjiRed.getChildCount(); col++){
                        EditText editText = (EditText) zadnjiRed.getChildAt(col);

                        if(!editText.getText().toString().trim().equals("")){

                            zapocniZapisivanjeStavke(editText,((TextView) retci.get(0).getChildAt(col)).getText().toString());
                            unesenaSirina = true;
                        }
                    }
                    // Every field was blank, so nothing was written.
                    if(!unesenaSirina){
                        Toast.makeText(requireContext(),"Unesite širinu za zapis!", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(requireContext(),"Unesite širinu za zapis!", Toast.LENGTH_LONG).show();
                }

            }

        });

        ispisiNaljepnicuBtn.setOnClickListener(view1 -> {
           pripremaPrintNaljepnica();
        });

        zatvoriPaketBtn.setOnClickListener(view1 -> {

                // Confirmation comes first, so no network work starts without a DA.
                AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();

                alertDialog.setTitle("Zatvaranje paketa");
                alertDialog.setMessage("Želte li zatvoriti paket i poslati ga na server?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "DA", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pokreniZatvaranjePaketa();

                    }
                });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

        });


        loadPaketData();
    }

    /**
     * Trims the text, drops its last character, multiplies the number by 100 and writes it, with
     * two decimals, into the focused field of the input row. For example, "0.153" followed by one
     * more character becomes 15.30. Text that does not parse throws NumberFormatException to the
     * caller.
     */
    public void zalijepiBtVrijednost(String clipboardContent) {

        clipboardContent = clipboardContent.trim();
        Float cm = Float.parseFloat(clipboardContent.substring(0,clipboardContent.length()-1));
        // String.format uses the default locale, which may write a comma; the next line turns it
        // into a dot.
        String pub_cm = String.format("%.2f",cm * 100);
        pub_cm = pub_cm.replace(",",".");

        Boolean unesenaSirina=false;
        // Only a field of the trailing input row can receive the value, and only the field that
        // has focus.
        if(retci.get(retci.size()-1).getChildAt(0) instanceof EditText){

            for (int col = 0; col < retci.get(retci.size() - 1).getChildCount(); col++) {
                EditText editText = (EditText) retci.get(retci.size() - 1).getChildAt(col);
                if(editText.hasFocus()){
                    // A value that formats as 0.00 does not overwrite the field; instead it
                    // commits what the focused field already holds.
                    if(pub_cm.equals("0.00")){
                        zapocniZapisivanjeStavke(editText,((TextView) retci.get(0).getChildAt(col)).getText().toString());
                    }else{
                        editText.setText(pub_cm);
                        editText.setSelection(editText.getText().toString().length());
                    }
                    unesenaSirina = true;
                }
            }

            // The input row exists but none of its fields has focus.
            if(!unesenaSirina){
                Toast.makeText(requireContext(),"Izaberite dužinu za koju želite unijeti širinu!", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(requireContext(),"Prvo izaberite dužinu za koju želite unijeti širinu!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Codes: 1 means the close succeeded, 0 means it failed with the message in
        // rezPoruka, and 12 means the label request finished (only the progress dialog is closed).
        handler = new Handler(){
            // The progress dialog is dismissed before the isAdded check, so it closes even when
            // this fragment is already detached. After a successful close, zatvoriLokalnePakete
            // marks the package closed locally and dismisses this dialog, and
            // pripremaPrintNaljepnica then offers to print labels.
            public void handleMessage(Message msg) {

                dialog.dismiss();
                // The handler belongs to this instance; once it is detached there is no screen to update.
                if (!isAdded()) return;
                if(msg.what==1){

                    Toast.makeText(requireContext(), "Paket zatvoren i uspješno poslan na server", Toast.LENGTH_LONG).show();
                    zatvoriLokalnePakete();
                    pripremaPrintNaljepnica();
                }else if(msg.what==0){
                    Toast.makeText(requireContext(), rezPoruka, Toast.LENGTH_LONG).show();
                }

                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // This runs before super.onDestroyView, while getView() still returns the view whose
        // window token is needed to hide the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Sakrijte tipkovnicu
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        super.onDestroyView();
    }

    /**
     * Requires a network connection and a server GUID on the package. If any item still has
     * stavka_rbr_server 0, posaljiStavkeIZatvoriPaketU sends those items and closes the package.
     * Otherwise zatvoriPaketU only closes it, and a package with no items at all is refused.
     * Either call runs on a new thread and reports to handler with code 1 or 0.
     */
    private void pokreniZatvaranjePaketa(){
        if (!InternetChecker.isNetworkAvaliable(requireContext())) {
            Toast.makeText(requireContext(), "Internetska veza nije dostupna, nemoguće zatvaranje paketa",
                    Toast.LENGTH_LONG).show();
        } else {

            DatabaseHelper dbHelper = new DatabaseHelper(requireContext());

            try {
                Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT pak_GUID, spec_kljuc FROM specifikacija_paketi WHERE kljuc = " + paketKljuc);

                // If the key matches no row, getString throws after moveToFirst fails, and the
                // outer catch shows that as a toast.
                cursor.moveToFirst();
                String GUID_paketa = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));
                // An empty pak_GUID stops here with a toast; the server calls below need the
                // package to be linked.
                if(GUID_paketa.equals("")){
                    cursor.close();
                    Toast.makeText(requireContext(), "Nemoguće zatvaranje nepovezanog paketa", Toast.LENGTH_LONG).show();
                    return;
                }

                // spec_kljuc is passed to both server calls together with the local package key.
                String spec_GUID = cursor.getString(cursor.getColumnIndexOrThrow("spec_kljuc"));
                cursor.close();

                cursor = dbHelper.VratiPodatkeRaw(
                        "SELECT kljuc_stavka FROM stavke_paketa INNER JOIN specifikacija_paketi ON kljuc=stavka_kljuc_paket" +
                                " WHERE kljuc = " + paketKljuc + " AND stavka_rbr_server = 0");

                if (cursor != null && cursor.getCount() > 0) { //Ako ima neposlanih stavki
                    cursor.close();

                    Runnable runnable = () -> {
                        try {
                            PilanaAkcije akcije = new PilanaAkcije(requireContext());

                            akcije.posaljiStavkeIZatvoriPaketU (paketKljuc, spec_GUID);

                            // Both fields are written before the message is posted, so the handler
                            // reads this run's outcome.
                            rezultat = akcije.getRezultat();
                            rezPoruka = akcije.getPoruka();

                            if(rezultat){
                                handler.sendEmptyMessage(1);
                            }else{
                                handler.sendEmptyMessage(0);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any exception, including requireContext() throwing once the fragment
                            // is detached, is reported as code 0 with its message.
                            rezPoruka = ex.getMessage();
                            handler.sendEmptyMessage(0);
                        }
                    };

                    // Cancelling only hides this dialog. The thread keeps running, and its message
                    // still reaches handler, which dismisses the same dialog again.
                    dialog = ProgressDialog.show(requireContext(), "Zatvaranje paketa",
                            "Slanje paketa i stavaka na server...");
                    // Allow the ProgressDialog to be cancelable
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });

                    // Start the operation in a separate thread
                    new Thread(runnable).start();

                } else { //Ako nema neposlanih stavki
                    if (cursor != null) cursor.close();

                    //Dohvati broj stavaka
                    Cursor brojStavki = dbHelper.VratiPodatkeRaw("SELECT COUNT(*) AS broj FROM stavke_paketa INNER JOIN specifikacija_paketi ON kljuc=stavka_kljuc_paket" +
                            " WHERE kljuc = " + paketKljuc);
                    brojStavki.moveToFirst();
                    int broj = brojStavki.getInt(brojStavki.getColumnIndexOrThrow("broj"));
                    brojStavki.close();
                    // This branch is reached only when no item is unsent. A count of zero means
                    // the package is empty and is not closed; any other count means everything was
                    // already sent, so the close call alone is enough.
                    if(broj == 0)
                        Toast.makeText(requireContext(), "Unesite bar jednu stavku prije zatvaranja", Toast.LENGTH_LONG).show();
                    else {

                        Runnable runnable1 = () -> {
                            try {
                                PilanaAkcije akcije = new PilanaAkcije(requireContext());

                                akcije.zatvoriPaketU (paketKljuc, spec_GUID);

                                rezultat = akcije.getRezultat();
                                rezPoruka = akcije.getPoruka();

                                if(rezultat){
                                    handler.sendEmptyMessage(1);
                                }else{
                                    handler.sendEmptyMessage(0);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                rezPoruka = ex.getMessage();
                                handler.sendEmptyMessage(0);
                            }
                        };

                        dialog = ProgressDialog.show(requireContext(), "Zatvaranje paketa",
                                "Zatvaranje paketa na serveru...");
                        // Allow the ProgressDialog to be cancelable
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });

                        // Start the operation in a separate thread
                        new Thread(runnable1).start();
                    }



                }

            } catch (Exception ex) {
                Toast.makeText(requireContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Marks the package finished locally after the server confirmed the close. With a server GUID,
     * every specifikacija_paketi row carrying that GUID is marked, not only this key's row;
     * without one, only this key's row is updated. Finally it dismisses this dialog, which runs
     * onDismiss and the listener.
     */
    private void zatvoriLokalnePakete(){

        DatabaseHelper dbHelper = new DatabaseHelper(requireContext());
        try {
            Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT pak_GUID FROM specifikacija_paketi WHERE kljuc = "+paketKljuc);
            String GUID_paketa = "";
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                GUID_paketa = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));
            }
            if (cursor != null) cursor.close();

            if(GUID_paketa.equals(""))// Ako se radi o paketu koji nije evidentiran na serveru
                dbHelper.UpdatePodatke("specifikacija_paketi",
                        new String[]{"paket_zavrseno"},
                        new String[]{"1"},
                        "kljuc=? ",
                        new String[]{paketKljuc});
            else
                dbHelper.UpdatePodatke("specifikacija_paketi",
                        new String[]{"paket_zavrseno"},
                        new String[]{"1"},
                        "pak_GUID=? ",
                        new String[]{GUID_paketa});

            // Dismissing here runs onDismiss before the handler goes on to the print prompt.
            getDialog().dismiss();

        } catch (Exception on) {
            Toast.makeText(requireContext(),on.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Saves the context, then asks whether to print. The positive slot holds "Ne" and only closes
     * the prompt; the negative slot "Da, ispiši" starts IspisiNaljepnicuPaketa.
     */
    private void pripremaPrintNaljepnica(){
        // After a successful close this runs while the dialog is being dismissed. Later print
        // steps use this saved context, because requireContext() throws IllegalStateException once
        // the fragment is no longer attached.
        kontekstIspisa = requireContext();
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(kontekstIspisa);
        alert.setTitle("Ispis naljepnica");
        alert.setMessage("Želite ispisati naljepnice za trenutni paket? \n");

        alert.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.setNegativeButton("Da, ispiši", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                IspisiNaljepnicuPaketa();
                dialog.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Looks up the package's server GUID and refuses when there is none. It then sends the
     * ISPISPILANA request built by KreirajZahjevIspis from a worker thread and posts code 12,
     * which only closes the progress dialog. The reply stored in rezPoruka is not shown.
     */
    private void IspisiNaljepnicuPaketa(){

        if (!InternetChecker.isNetworkAvaliable(kontekstIspisa)) {
            Toast.makeText(kontekstIspisa, "Nema konekcije prema Internetu.", Toast.LENGTH_LONG)
                    .show();
        } else {


            DatabaseHelper dbHelper = new DatabaseHelper(kontekstIspisa);

            String GUID_paketa = "";
            try {
                Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT pak_GUID FROM specifikacija_paketi WHERE kljuc = " + paketKljuc);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    GUID_paketa = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));
                }
                if (cursor != null) cursor.close();
            } catch (Exception ex) {
                // A query failure is shown but not fatal: GUID_paketa stays empty and the next
                // check stops the method.
                Toast.makeText(kontekstIspisa, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            if (TextUtils.isEmpty(GUID_paketa)) {
                Toast.makeText(kontekstIspisa, "Paket još nije evidentiran u NETIS-u.", Toast.LENGTH_LONG)
                        .show();
                return;
            }

            // The lambda below can only capture effectively final locals, and GUID_paketa is
            // reassigned above, so this copy is captured instead.
            String kljuc_p = GUID_paketa;

            rezPoruka = "";
            Runnable runnable = () -> {

                RequestServer reqServer = new RequestServer();
                String zahtjev = KreirajZahjevIspis(kljuc_p);

                // The network call blocks, which is why it runs on its own thread rather than the
                // main thread.
                rezPoruka = reqServer.posaljiZahtjev("#ISPISPILANA", zahtjev);

                handler.sendEmptyMessage(12);


            };

            String msg = "Slanje naljepnice paketa na ispis ...";
            // The shared dialog field is reused, so handler's dismiss closes this SpotsDialog when
            // code 12 arrives.
            dialog = new SpotsDialog.Builder()
                    .setContext(kontekstIspisa)
                    .setCancelable(true)
                    .setMessage(msg)
                    .build();
            dialog.show();

            new Thread(runnable).start();
        }


    }


    /**
     * Fills a WmZahtjev with the session values from funkcije's static fields and two filters: the
     * package GUID and a fixed document type. It then serializes the request with Gson. Any
     * exception yields an empty string, which is then sent as the request body.
     */
    private String KreirajZahjevIspis(String kljuc_p) {
        try {

            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("ISPISPILANA");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setZahtjevFilter("zaPaketeSpecifikacije", kljuc_p);
            zahtjev.setZahtjevFilter("tipDokument", "67");

            Gson gsonLib = new Gson();
            String json = gsonLib.toJson(zahtjev);
            return json;
        }catch (Exception ex){

            return "";
        }
    }


    /**
     * Builds the table from two queries. The package's comma-separated lengths become the sorted
     * header, and each stored item is placed under the header length nearest its own length. For
     * lengths "400,300" and items 300×15, 310×20 and 400×12, the header is 300 | 400, and the rows
     * are 15 | 12 and 20 | blank.
     */
    private void loadPaketData(){

        paketTv.setText("Paket "+paket + "-" + debljina + "-" + kvaliteta);
        DatabaseHelper dbHelper = new DatabaseHelper(requireContext());

        List<Integer> paketDuzine = new ArrayList<>();
        List<PilanaPaketTabl> dodaniPaketi = new ArrayList<>();

        try {
            Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT paket_duzine_tablicno FROM specifikacija_paketi WHERE kljuc = '" + paketKljuc + "'");
            // If the key has no row there are no columns, so the dialog is dismissed with a toast.
            // A NULL or non-numeric length entry throws into the catch below instead.
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToNext();

                String svePakdaDuzine = cursor.getString(cursor.getColumnIndexOrThrow("paket_duzine_tablicno"));

                String[] paketDuzineArray=svePakdaDuzine.split(",");
                for (String duzina : paketDuzineArray){
                    paketDuzine.add(Integer.parseInt(duzina));
                }

                // Sorting keeps the header in the same ascending order as the TreeMap columns
                // built below.
                Collections.sort(paketDuzine);
                cursor.close();

            }else{
                if (cursor != null) cursor.close();
                Toast.makeText(requireContext(), "Neispravne dužine paketa", Toast.LENGTH_LONG).show();
                dismiss();
                return;
            }

            cursor = dbHelper.VratiPodatkeRaw("SELECT P.* FROM stavke_paketa " +
                    "P INNER JOIN specifikacija_paketi S ON P.stavka_kljuc_paket = S.kljuc " +
                    "WHERE kljuc = '" + paketKljuc + "'");

            if (cursor!= null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    String sirina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_sirina"));
                    String duzina = cursor.getString(cursor.getColumnIndexOrThrow("stavka_duzina"));
                    String rbr_server = cursor.getString(cursor.getColumnIndexOrThrow("stavka_rbr_server"));

                    Boolean poslanNaServer = false;

                    // stavka_rbr_server "0" marks an item not yet sent; any other value counts as
                    // sent and colours the cell colorPrimary instead of red.
                    if (!rbr_server.equals("0")) {
                        poslanNaServer = true;
                    }

                    PilanaPaketTabl paketTabl = new PilanaPaketTabl();
                    paketTabl.setSirina(sirina);
                    paketTabl.setDuzina(duzina);
                    paketTabl.setPoslanNaServer(poslanNaServer);

                    dodaniPaketi.add(paketTabl);

                }
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            dismiss();
        }

        // The header row's cells are clickable too; clicking one selects its column for input.
        TableRow zaglavljeRow = new TableRow(requireContext());
        zaglavljeRow.setPadding(5,0,5,5);
        zaglavljeRow.setBackgroundColor(getResources().getColor(R.color.colorLightGray));

        for(int duzina: paketDuzine){
            TextView zaglavljeRowTv = new TextView(requireContext());
            zaglavljeRowTv.setGravity(Gravity.CENTER_HORIZONTAL);
            zaglavljeRowTv.setTypeface(null, Typeface.BOLD);
            zaglavljeRowTv.setText(String.valueOf(duzina));
            zaglavljeRowTv.setTextColor(getResources().getColor(R.color.colorBlack));
            zaglavljeRowTv.setPadding(5,5,5,5);
            zaglavljeRowTv.setTextSize(22);
            zaglavljeRowTv.setOnClickListener(view-> {
                sirinaPritisnuta(zaglavljeRowTv,zaglavljeRow);
                    }
            );

            zaglavljeRow.addView(zaglavljeRowTv);
        }

        tableLayout.addView(zaglavljeRow);
        retci.add(zaglavljeRow);

        // TreeMap keeps its keys ascending, the same order as the sorted header, so column i of
        // every data row sits under header length i.
        Map<Integer, List<Pair<Double, Boolean>>> sortiraniDupli = new TreeMap<>();
        Integer duzinaReda=0,razlikaDuzina=9999;
        List<Pair<Double, Boolean>> pairsList;

        for (PilanaPaketTabl paket : dodaniPaketi){

            duzinaReda=0;
            razlikaDuzina=9999;
            Integer zaUnesiti = Integer.parseInt(paket.getDuzina());

            for(int duzina : paketDuzine){
                // Picks the header length closest to the item's length, taking the larger one on a
                // tie. With headers 300 and 400, an item of 350 goes to 400 and one of 320 goes to
                // 300. The starting difference of 9999 lets the first length win the first
                // comparison.
                if(Math.abs(zaUnesiti - duzina)<razlikaDuzina || Math.abs(zaUnesiti - duzina)==razlikaDuzina && duzina>duzinaReda){
                    duzinaReda = duzina;
                    razlikaDuzina = Math.abs(zaUnesiti - duzina);
                }
            }

            // A width that does not parse as a double skips only that item.
            try {

                if (sortiraniDupli.containsKey(duzinaReda)) {
                    // Ako postoji, dohvaćamo trenutnu vrijednost (listu) i dodajemo novu stavku
                    pairsList = sortiraniDupli.get(duzinaReda);
                    pairsList.add(Pair.create(Double.parseDouble(paket.getSirina()), paket.getPoslanNaServer()));
                    sortiraniDupli.put(duzinaReda, pairsList);
                } else {
                    // Ako ne postoji, kreirajte novi ArrayList s Boolean vrijednošću i dodajte u mapu
                    pairsList = new ArrayList<>(Arrays.asList(Pair.create(Double.parseDouble(paket.getSirina()), paket.getPoslanNaServer())));
                    sortiraniDupli.put(duzinaReda, pairsList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Empty lists for unused lengths make every header length a key, so each data row gets one
        // cell per header column.
        for(int duzina : paketDuzine){
            if(!sortiraniDupli.containsKey(duzina)){
                sortiraniDupli.put(duzina,new ArrayList<>());
            }
        }

        int maxListaSize = 0;
        for (Integer key : sortiraniDupli.keySet()) {
            if (sortiraniDupli.get(key).size() > maxListaSize) {
                maxListaSize = sortiraniDupli.get(key).size();
            }
        }

        // The longest group sets the number of rows. Row i shows the i-th width of each length, or
        // a blank cell where that length has fewer widths.
        for (int i = 0; i < maxListaSize; i++) {
            TableRow vanjskiRow = new TableRow(requireContext());
            vanjskiRow.setPadding(5, 5, 5, 5);

            for (Integer key : sortiraniDupli.keySet()) {
                List<Pair<Double, Boolean>> lista = sortiraniDupli.get(key);
                TextView vanjskiRowTv = new TextView(requireContext());
                vanjskiRowTv.setGravity(Gravity.CENTER_HORIZONTAL);
                vanjskiRowTv.setPadding(5, 5, 5, 5);
                vanjskiRowTv.setTextSize(18);

                if (lista.size() > i) { //Postoji stavka

                    // The tag carries the sent flag that prikaziPorukuBrisanja checks; blank cells
                    // get false.
                    if(lista.get(i).second){
                        vanjskiRowTv.setTag(true);
                        vanjskiRowTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }else{
                        vanjskiRowTv.setTag(false);
                        vanjskiRowTv.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                    vanjskiRowTv.setText(format.format(lista.get(i).first));


                } else { //Prazna ćelija
                    vanjskiRowTv.setTag(false);
                    vanjskiRowTv.setText(" ");
                    vanjskiRowTv.setTextColor(getResources().getColor(R.color.colorRed));
                }

                vanjskiRowTv.setOnClickListener(view -> {
                    sirinaPritisnuta(vanjskiRowTv,vanjskiRow);

                });

                // Returning false leaves the long press unconsumed, so the click listener also
                // runs on release and sirinaPritisnuta selects this column.
                vanjskiRowTv.setOnLongClickListener(view -> {
                    vanjskiRowTv.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    prikaziPorukuBrisanja(vanjskiRowTv, vanjskiRow, vanjskiRowTv.getTag());
                    return false;
                });
                vanjskiRow.addView(vanjskiRowTv);
            }
            tableLayout.addView(vanjskiRow);
            retci.add(vanjskiRow);
        }

    }

    /**
     * Blank cells and cells tagged as sent are refused with a toast. Otherwise a confirmation
     * either deletes through obrisiSirinu or, on NE, clears the red mark and reselects the cell's
     * column.
     */
    private void prikaziPorukuBrisanja(TextView vanjskiRowTv, TableRow vanjskiRow, Object tag) {
        String vanjskiRowTvTx = vanjskiRowTv.getText().toString().trim();
        if(vanjskiRowTvTx.equals("")){
            Toast.makeText(requireContext(),"Odaberite unesenu širinu za brisanje", Toast.LENGTH_LONG).show();
        }else{
            if((tag instanceof Boolean && (Boolean) tag))
                Toast.makeText(requireContext(),"Ne možete izbrisati poslanu stavku paketa", Toast.LENGTH_LONG).show();
            else{
                AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();

                alertDialog.setTitle("Brisanje širine");
                alertDialog.setMessage("Želite li obrisati širinu "+vanjskiRowTvTx+ " ?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "DA", (dialog, which) -> {
                    obrisiSirinu(vanjskiRowTv, vanjskiRow);
                    dialog.dismiss();
                });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NE", (dialog, which) -> {
                    vanjskiRowTv.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                    sirinaPritisnuta(vanjskiRowTv, vanjskiRow);
                    dialog.dismiss();
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Finds the item by package key, the header length of the cell's column and the width text
     * exactly as shown, deletes the first matching row only, then rebuilds the table with focus on
     * the same column. An item shown under a column through nearest-length placement, but stored
     * with a different length, matches no row, and nothing is deleted.
     */
    private void obrisiSirinu(TextView vanjskiRowTv, TableRow vanjskiRow) {
        int posGlavnogRetka = vanjskiRow.indexOfChild(vanjskiRowTv);
        // The header row in retci holds the length for the cell's column index.
        String stavkaDuzina = ((TextView) retci.get(0).getChildAt(posGlavnogRetka)).getText().toString();
        DatabaseHelper dbHelper = new DatabaseHelper(requireContext());
        try {

            Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT * FROM stavke_paketa WHERE stavka_kljuc_paket = " + paketKljuc+
                    " AND stavka_duzina = "+stavkaDuzina+" AND stavka_sirina = "+vanjskiRowTv.getText().toString());

            if (cursor!= null && cursor.getCount() > 0) {
                cursor.moveToNext();
                String kljucStavke = cursor.getString(cursor.getColumnIndexOrThrow("kljuc_stavka"));
                cursor.close();


                    // A blank key becomes an exception so the catch below shows it as a toast.
                    if (!kljucStavke.equals("")) { //Ako postoji ključ stavke
                        dbHelper.DeletePodatke("stavke_paketa", "kljuc_stavka = ?", new String[]{kljucStavke});

                        Toast.makeText(requireContext(), "Izbrisana širina "+vanjskiRowTv.getText().toString(),
                                Toast.LENGTH_LONG).show();


                        refreshPaketData(vanjskiRow.indexOfChild(vanjskiRowTv));

                    }else{
                        throw new IllegalArgumentException("Pogreška kod brisanja stavke paketa");
                    }


            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Highlights the column of the given view: the whole header and that column's TextView cells
     * turn light gray, other TextView cells turn white, and EditText fields keep their look. If no
     * input row exists yet, it appends one with one EditText per cell of tableRow and focuses the
     * chosen column; otherwise it focuses that column in the existing input row.
     */
    private void sirinaPritisnuta(View view, TableRow tableRow) {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // A view that is not a child of tableRow gives -1, which resets the highlight and adds the
        // input row without focusing anything.
        int zadnjaKolona = tableRow.indexOfChild(view);
        int brojKolona = tableRow.getChildCount();
        int brojac=0;
        for (TableRow row : retci) {

            for(int col = 0; col < row.getChildCount(); col++){
                if(col==zadnjaKolona && !(row.getChildAt(col) instanceof EditText)){
                    row.getChildAt(col).setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                }else if (brojac==0){
                    row.getChildAt(col).setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                }else{
                    if(!(row.getChildAt(col) instanceof EditText))
                    row.getChildAt(col).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
            }
            brojac++;
        }

        // The input row is created only once; later calls reuse it.
        if(!(retci.get(retci.size()-1).getChildAt(0) instanceof EditText)){

            zapisiBtn.setVisibility(View.VISIBLE);

            TableRow vanjskiRow = new TableRow(requireContext());

            for (int i = 0; i < brojKolona; i++) {

                EditText editText = new EditText(requireContext());
                // Numeric keyboard with decimal point and sign.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                vanjskiRow.addView(editText);
                // Gaining focus reselects this column and clears the other fields, so the input
                // row holds at most one pending width.
                editText.setOnFocusChangeListener((v, hasFocus) -> {
                    if(hasFocus){
                        sirinaPritisnuta(v,vanjskiRow);
                        for(int col = 0; col < vanjskiRow.getChildCount(); col++){
                            if(vanjskiRow.getChildAt(col) != editText){
                                ((EditText) vanjskiRow.getChildAt(col)).setText("");
                            }
                        }
                    }

                });

                // Done on the keyboard commits this field under the header length of its column.
                editText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        int currentColumn = vanjskiRow.indexOfChild(editText);
                        String duzina = ((TextView) retci.get(0).getChildAt(currentColumn)).getText().toString();
                        zapocniZapisivanjeStavke(editText, duzina);
                        return true;
                    }
                    return false;
                });
            }

            retci.add(vanjskiRow);
            tableLayout.addView(vanjskiRow);

            // -1 means the call came with a view from outside the row, as in refreshPaketData.
            if(zadnjaKolona!=-1){ //Odabrana kolona
                vanjskiRow.getChildAt(zadnjaKolona).requestFocus();
                if(!bluetoothZapis.isChecked())
                    imm.showSoftInput(vanjskiRow.getChildAt(zadnjaKolona), InputMethodManager.SHOW_FORCED);
            }
        }else{
            retci.get(retci.size()-1).getChildAt(zadnjaKolona).requestFocus();
            if(!bluetoothZapis.isChecked())
                imm.showSoftInput(retci.get(retci.size()-1).getChildAt(zadnjaKolona), InputMethodManager.SHOW_FORCED);

        }
    }

    /**
     * Validates the width, rounds it through format and checks which specification currently holds
     * the package. On the same specification it writes at once. On another one it refuses while
     * unsent items exist, and otherwise asks for confirmation before zapisiStavku writes.
     * zapisiParametre is called first whenever the host is a PilanaTablUlazActivity.
     */
    private void zapocniZapisivanjeStavke(EditText editText,String duzina) {

        if(getActivity() instanceof PilanaTablUlazActivity)
            ((PilanaTablUlazActivity) getActivity()).zapisiParametre();


        String sirina = editText.getText().toString().trim();

        try {
            // Double.parseDouble rejects any non-number, an empty field included, so such input
            // ends here with a short toast.
            Double.parseDouble(sirina);
        }catch (Exception e){
            Toast.makeText(requireContext(),"Neispravna širina!",Toast.LENGTH_SHORT).show();
            return;
        }
        String duzinaFinal = duzina;
        if(sirina.equals("")){
            Toast.makeText(requireContext(),"Unesite širinu!",Toast.LENGTH_SHORT).show();
            return;
        }else if(duzina.equals("")){
            Toast.makeText(requireContext(),"Neispravna dužina?!",Toast.LENGTH_SHORT).show();
            return;
        }

        Double sirinaDouble = Double.parseDouble(sirina);

        // The rounded text is what gets stored and displayed, e.g. 15.256 becomes 15.26.
        String sirinaZaokruzena = format.format(sirinaDouble); //Poziva format koji će zaokružiti na dvije decimale


        try {
            Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT * FROM specifikacija_paketi WHERE kljuc = '" + paketKljuc + "'");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();

                String paket_spec_GUID = cursor.getString(cursor.getColumnIndexOrThrow("spec_kljuc"));
                String paket_drvo = cursor.getString(cursor.getColumnIndexOrThrow("paket_drvo_tablicno"));
                String status_paketa = cursor.getString(cursor.getColumnIndexOrThrow("statusPak"));
                cursor.close();


                //Dohvaća neposlane stavke za paket, trebat će za sljedeće if else
                 Log.e("UPIT","SELECT * FROM stavke_paketa WHERE stavka_kljuc_paket='" + paketKljuc + "'" +
                        " AND stavka_rbr_server = 0 ");
                // Unsent items are those still carrying stavka_rbr_server 0, as written by
                // zapisiStavku.
                cursor = dbHelper.VratiPodatkeRaw("SELECT * FROM stavke_paketa WHERE stavka_kljuc_paket='" + paketKljuc + "'" +
                        " AND stavka_rbr_server = 0");
                boolean imaNeposlanihStavki = false;
                if (cursor != null && cursor.getCount() > 0) {
                    imaNeposlanihStavki = true;
                }
                if (cursor != null) cursor.close();



                // zapisiStavku overwrites the stored spec_kljuc with specifikacijaKljuc, so
                // writing here moves the package to this specification.
                if (!paket_spec_GUID.equals(specifikacijaKljuc)) { //paket se nadjopunjuje sa druge specifikacije
                    if (imaNeposlanihStavki) { //Ako ima neposlanih stavaka za paket potrebno ih je poslati prije prijenosa paketa
                        new AlertDialog.Builder(requireContext())
                                .setTitle("Pažnja!")
                                .setMessage("Paket se nalazi na drugoj specifikaciji i ima neposlane stavke\n" +
                                        "Pošaljite podatke na server prije prijenosa paketa na drugu specifikaciju.")
                                .setPositiveButton("OK", null)
                                .show();
                    } else {//Nema neposlanih stavki, traži se potvrda za nadopunu na ovoj specifikaciji

                        funkcije.makeAndShowAlertDialog(requireContext(), "Upozorenje",
                                "Nadopunjujete paket koji se nalazi na drugoj specifikaciji. Želite li nastaviti s nadopunjavanjem na ovoj specifikaciji?",
                                "Da, nastavi", "Ne, odustani",
                                (dialog, which) -> { //Positive


                                    zapisiStavku(editText, duzinaFinal, sirinaZaokruzena, paket_drvo);

                                    dialog.dismiss();
                                },
                                (dialog, which) -> { //Negative
                                    dialog.dismiss();
                                });
                    }
                } else {
                    zapisiStavku(editText, duzinaFinal, sirinaZaokruzena, paket_drvo);
                }
            } else {
                if (cursor != null) cursor.close();
                Toast.makeText(requireContext(), "Greška kod dohvaćanja paketa", Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex){
            Toast.makeText(requireContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets statusPak to 0 and assigns the package to the current specification. It then inserts
     * one item with the next sequence number, one piece, stavka_rbr_server 0 and its computed
     * volume, clears the field, and rebuilds the table on the same column.
     */
    private void zapisiStavku(EditText editText,String duzina,String sirina,String paket_drvo) {
        String next_rbr ="";

        try{

            dbHelper.UpdatePodatke("specifikacija_paketi",
                    new String[]{"statusPak","spec_kljuc"}, //Vraća na 0
                    new String[]{"0",specifikacijaKljuc},
                    "kljuc=? ", new String[]{paketKljuc});

            // Adding 0 makes SQLite compare stavka_rbr as a number rather than text, so 10 beats
            // 9. A NULL from an empty package starts at 1; otherwise the next number is the
            // maximum plus one, e.g. 10 gives 11.
            Cursor cursor = dbHelper.VratiPodatkeRaw("SELECT MAX(stavka_rbr+0) AS max_id FROM stavke_paketa WHERE stavka_kljuc_paket = " + paketKljuc);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String maxId = cursor.getString(cursor.getColumnIndexOrThrow("max_id"));

                if (maxId != null) {
                    next_rbr = String.valueOf(Integer.parseInt(maxId) + 1);
                } else {
                    next_rbr = "1";
                }
            }
            if (cursor != null) cursor.close();

        } catch (Exception ex) {
            Toast.makeText(requireContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        // Unparsable dimensions make izracunajKubikazu return an empty string, which is stored as
        // it is.
        String kubik = izracunajKubikazu(debljina,duzina,sirina);

        String[] kolone = new String[]{"stavka_rbr", "stavka_kljuc_paket", "stavka_kljuc_spec", "stavka_drvo", "stavka_kvaliteta",
                "stavka_debljina", "stavka_sirina", "stavka_duzina", "stavka_komad",
                "stavka_rbr_server", "stavka_smjena","stavka_kubik"};

        String[] vrijednosti = new String[]{next_rbr, paketKljuc, specifikacijaKljuc, paket_drvo,
                kvaliteta, debljina, sirina, duzina, "1", "0", smjena,kubik};

        // The inserted width is the rounded text, so obrisiSirinu can later match it against the
        // cell's text.
        dbHelper.ZapisiPodatke("stavke_paketa", kolone, vrijednosti);


        editText.setText("");

        // The column index is read before refreshPaketData clears retci; it becomes the focused
        // column in the new input row.
        refreshPaketData(retci.get(retci.size()-1).indexOfChild(editText));

    }

    /**
     * Rebuilds the whole table from the database, then calls sirinaPritisnuta twice. A detached
     * placeholder view, with index -1, clears the highlight and appends an empty input row without
     * focus. The cell at posZaUcitati in that new row then receives focus.
     */
    private void refreshPaketData(int posZaUcitati) {
        tableLayout.removeAllViews();

        retci.clear();
        loadPaketData();

        View temp = new View(requireContext());
        sirinaPritisnuta(temp,retci.get(retci.size()-1));
        sirinaPritisnuta(retci.get(retci.size()-1).getChildAt(posZaUcitati),retci.get(retci.size()-1));

    }

    /**
     * Computes the volume of one piece from text dimensions, after replacing commas with dots. For
     * tipProizvoda "D", thickness is divided by 1000 and width and length by 100; for any other
     * type all three are divided by 1000. For "D", 25, 15 and 400 give 0.025 × 0.15 × 4 = 0.015.
     * Any failure, including a null tipProizvoda, returns an empty string.
     */
    private String izracunajKubikazu(String debljina, String duzina, String sirina) {
        try {

            debljina = debljina.replaceAll(",",".");
            sirina = sirina.replaceAll(",",".");
            duzina = duzina.replaceAll(",",".");


            float kubik=0;
            int brojKomada=0;

            if(tipProizvoda.equals("D")){
                //Ako su daske prvo sve povuci u međurezultat (1 komad) te na kraju pomnoži sa brojem komada
                kubik = Float.parseFloat(debljina)/1000*Float.parseFloat(sirina)/100*Float.parseFloat(duzina)/100;
                // brojKomada is always 1, so the result equals the single-piece value.
                brojKomada = 1;
            }else{
                kubik = Float.parseFloat(debljina)/1000*Float.parseFloat(sirina)/1000*Float.parseFloat(duzina)/1000;
                brojKomada = 1;
            }

            // The result keeps at most three decimals, and a locale comma is turned into a dot.
            DecimalFormat decimalFormat = new DecimalFormat("#.###");
            return decimalFormat.format(kubik * brojKomada).replaceAll(",",".");
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Notifies the host activity on every dismissal: the close button, a successful close, or a
     * failed load.
     */
    @Override
    public void onDismiss(@NonNull final DialogInterface dialog){
        onDialogDismissListener.onDialogDismissed();
        super.onDismiss(dialog);
    }

}
