/*
 * Shows and edits one log-sawing document: a specifikacija header row found by its GUID, plus its
 * item rows from stavke_paketa joined to specifikacija_paketi. UcitajSpecifikaciju loads the
 * header into the text views and sets readOnly from the stored status. UcitajStavkeRazrezaTrupca
 * builds one list entry per "I" row and folds the other rows into the matching entry's description
 * while summing cubic metres. The options menu edits the header through a filter dialog, closes
 * the document and starts a sync service, deletes it, prints it through a background request, or
 * picks a waste warehouse. The host activity must implement all three listener interfaces, because
 * onAttach throws otherwise.
 */
package hr.talronor.warehouse.pilana.ui;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.RequestServer;
import hr.talronor.warehouse.SyncIntentService;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.activitysettings.FilterSettingsActivity;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.filters.FilterAnotation;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.klase.RezultatJson;
import hr.talronor.warehouse.klase.SkladisteItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.klase.WmZahtjev;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.pilana.data.PilanaTrupac;
import hr.talronor.warehouse.pilana.data.TrupacArrayAdapter;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnStavkaSelectedListener} interface
 * to handle interaction events.
 * Use the {@link RazrezTrupacaDetaljFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RazrezTrupacaDetaljFragment extends BaseFragment implements SyncMessageHandler.AppReceiver {
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so the same two keys must be
     * used on both sides.
     */
    private static final String ARG_DOKGUID = "paramguid";
    private static final String ARG_DOKTYPE = "param_type";

    /**
     * Host callbacks assigned in onAttach, which throws unless the context implements each
     * interface, so they are set whenever the fragment is attached.
     */
    private OnStavkaSelectedListener mListener;
    private OnDocumentFinsihedListener mDFListener;
    private OnDocumentChangedListener mDChangedListener;
    /**
     * Taken from the twoPaneMode resource; onBackPressed uses it to choose between finishing the
     * activity and popping the back stack.
     */
    private boolean isTabletLayer;

    /**
     * Static, so one handler is shared by all instances; each onViewCreated replaces it with a
     * main-looper handler whose callback dismisses the static progress dialog and parses the print
     * reply.
     */
    private static Handler handler;
    /**
     * Progress dialog that IspisiRazrezTrupca shows before starting the print thread and that the
     * print handler dismisses when the reply arrives.
     */
    private static AlertDialog dialog;

    /**
     * Header labels; txtSmjena and txtPozicija also act as the source that ZatvoriRazrezTrupca
     * checks before closing.
     */
    TextView idIntBrojSpecifikacije, idDocDatum, txtNetisDoc, txtNapomena;
    LinearLayout layoutNapomena;
    TextView txtSmjena, txtPozicija, txtUtrosenoM3, txtNastaloM3, txtRazlikaM3;
    Button btnRazrezKlaskik, btnRazrezFurnir;
    ListView lista;

    /**
     * Recreated over the new stavke list on every items load.
     */
    TrupacArrayAdapter adapter;

    /**
     * GUID of the displayed specifikacija row; while it is empty, onResume and
     * LoadRazrezTrupcaDetalj skip loading items.
     */
    String dokumentId = "";
    String dokumentTip = "";
    Context mcontext;
    /**
     * Header spec_skladiste; NovaStavkaRazrezaTrupca refuses new items while it is empty or "0".
     */
    String ulaznoSkladiste = "";
    /**
     * Header spec_kljuc_server. Above zero, deleting only marks the header with status 7 and keeps
     * its rows; at zero, printing is refused.
     */
    int prebacenoNaKljucNetis = 0;
    /**
     * Written by the header load, the filter load and UpdateRazrezaTrupca, and poduzece also by
     * every item row; the waste-warehouse dialog filters warehouses by both values.
     */
    int poduzece = 0;
    int ojedinica = 0;

    /**
     * One entry per "I" row in query order, so list positions line up with indexes and the item
     * click can use position directly.
     */
    ArrayList<PilanaTrupac> stavke;

    /**
     * readOnly is recomputed by each header load as status == 1 and also set after closing;
     * readOnlyTemp is only set by closing and not cleared in this class, so later close attempts
     * on this instance stop at the first check.
     */
    boolean readOnly = false, readOnlyTemp = false;
    /**
     * Raw server reply for the print request, written on the worker thread and parsed by
     * ProcitajRezultat on the main thread.
     */
    String rez = "";
    /**
     * ukupnoIzlazKubika sums "I" rows and is shown as used volume; ukupnoUlazKubika sums the other
     * rows that found a matching "I" entry and is shown as produced volume.
     */
    double ukupnoUlazKubika = 0, ukupnoIzlazKubika = 0;

    /**
     * Fragments need a no-argument constructor for recreation; values arrive through the arguments
     * bundle set by newInstance.
     */
    public RazrezTrupacaDetaljFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param paramGuid Parameter 1.
     * @param docType   Parameter 2.
     * @return A new instance of fragment RazrezTrupacaDetaljFragment.
     */
    public static RazrezTrupacaDetaljFragment newInstance(String paramGuid, String docType) {
        // Values go into the arguments bundle rather than fields, so they survive recreation and
        // onCreate can read them again.
        RazrezTrupacaDetaljFragment fragment = new RazrezTrupacaDetaljFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DOKGUID, paramGuid);
        args.putString(ARG_DOKTYPE, docType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep "", so the fragment starts with no document.
        if (getArguments() != null) {
            dokumentId = getArguments().getString(ARG_DOKGUID);
            dokumentTip = getArguments().getString(ARG_DOKTYPE);
        }
        // Required so the options menu callbacks below are invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_razrez_trupaca_detalj, container, false);
    }

    /**
     * Binds views and handlers and loads only the header; items follow in onResume, which runs
     * after view creation.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        /*********************** za print handler */
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message i) {
                // Runs on the main looper; the dialog is dismissed before parsing, so it closes
                // even if the reply cannot be read.
                dialog.dismiss();
                rez = (String) i.obj;
                ProcitajRezultat();
                return true;
            }
        });

        idIntBrojSpecifikacije = view.findViewById(R.id.idIntBrojSpecifikacije);
        idDocDatum = view.findViewById(R.id.idDocDatum);
        txtNetisDoc = view.findViewById(R.id.txtNetisDoc);
        layoutNapomena = view.findViewById(R.id.layoutNapomena);
        txtNapomena = view.findViewById(R.id.txtNapomena);

        txtPozicija = view.findViewById(R.id.txtPozicija);
        txtSmjena = view.findViewById(R.id.txtSmjena);

        txtUtrosenoM3 = view.findViewById(R.id.txtUtrosenoM3);
        txtNastaloM3 = view.findViewById(R.id.txtNastaloM3);
        txtRazlikaM3 = view.findViewById(R.id.txtRazlikaM3);

        // Starts a new item with cut type 0; the item load shows only one of the two buttons,
        // according to the rows' cut type.
        btnRazrezKlaskik = view.findViewById(R.id.btnRazrezKlaskik);
        btnRazrezKlaskik.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checked here as well as in NovaStavkaRazrezaTrupca, so a closed document does
                // not trigger a new item.
                if (!readOnly) {
                    NovaStavkaRazrezaTrupca(0);
                }
            }
        });

        // Same as the other button, but passes cut type 2.
        btnRazrezFurnir = view.findViewById(R.id.btnRazrezFurnir);
        btnRazrezFurnir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!readOnly) {
                    NovaStavkaRazrezaTrupca(2);
                }
            }
        });

        lista = view.findViewById(R.id.listSpecStavke);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Closed documents only show a message; otherwise the host gets the row's
                // stavka_specifikacija number and its cut type.
                if (readOnly) {
                    Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
                } else {
                    PilanaTrupac s = stavke.get(position);
                    mListener.onStavkaSelected(dokumentTip, dokumentId, s.getStavka_specifikacija(), s.getTipRazrez());
                }
            }
        });

        // Loads the header only; items are loaded by onResume.
        UcitajSpecifikaciju();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for database helpers, toasts and dialogs throughout the class.
        mcontext = context;

        if (context instanceof OnStavkaSelectedListener) {
            mListener = (OnStavkaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnStavkaSelectedListener");
        }

        if (context instanceof OnDocumentFinsihedListener) {
            mDFListener = (OnDocumentFinsihedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDocumentFinsihedListener");
        }

        if (context instanceof OnDocumentChangedListener) {
            mDChangedListener = (OnDocumentChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDocumentChangedListener");
        }
    }


    @Override
    public void onBackPressed() {
        // In two-pane mode the whole activity is finished; otherwise only the top back-stack entry
        // is popped.
        if (isTabletLayer) {
            getActivity().finish();
        } else {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }
    }

    /**
     * Forwards to the host listener; the null check covers calls made before attach.
     */
    public void onStavkaSelected(String dokumentTip, String dokumentId, int lnstavka, int tipRazreza) {
        if (mListener != null) {
            mListener.onStavkaSelected(dokumentTip, dokumentId, lnstavka, tipRazreza);
        }
    }

    public void onDocumentFinsihedSelected(String dokumentId) {
        if (mDFListener != null) {
            mDFListener.onDocumentFinsihedSelected(dokumentId);
        }
    }

    public void onDocumentChanged(String dokumentId, Boolean isNewDoc) {
        if (mDChangedListener != null) {
            mDChangedListener.onDocumentChanged(dokumentId, isNewDoc);
        }
    }


    /**
     * Ucitavanje menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_razrez_trupaca_detalj, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Each handled id returns true; any other id falls through to the superclass.
        switch (itemId) {
            case R.id.action_general_setting:
                PromjenaOpcenitihPodataka();
                return true;
            case R.id.action_entrysettings:
                // Opens the settings screen with the same source key, RAZREZPILANA plus ".entry",
                // that PromjenaOpcenitihPodataka passes to the edit dialog.
                Intent i = new Intent(mcontext, FilterSettingsActivity.class);
                String sifra = String.valueOf(FilterAnotation.RAZREZPILANA);
                i.putExtra("filterIZVOR", sifra + ".entry");
                startActivity(i);
                return true;
            case R.id.action_additionaloption:
                OdabirUlazSkladistaOtpad();
                return true;
            case R.id.action_zavrseno:
                ZatvoriRazrezTrupca();
                return true;
            case R.id.action_delete:
                PripremaBrisanjaSpecifikacijeRazreza();
                return true;
            case R.id.action_print:
                PripremaPrintRazrezTrupca();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // probaj zatvoriti keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView is available here because onViewCreated has already run.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        funkcije.hideSoftKeyboard(getActivity());
        // Reloads items on each resume, so lines edited on another screen show up when the user
        // returns.
        if (!dokumentId.equals("")) {
            UcitajStavkeRazrezaTrupca();
        }
    }

    /**
     * Lets the host switch to another document without recreating the fragment: the header is
     * always reloaded, the items only when the GUID is non-empty.
     */
    public void LoadRazrezTrupcaDetalj(String spec_guid, String dokTip) {
        dokumentId = spec_guid;
        dokumentTip = dokTip;
        UcitajSpecifikaciju();
        if (!dokumentId.equals("")) {
            UcitajStavkeRazrezaTrupca();
        }
    }


    private void FinishFragment() {
        // Pops only when more than one entry exists, so the bottom entry stays; the host is told
        // the document is finished in either case.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        mDFListener.onDocumentFinsihedSelected(dokumentId);
    }

    /**************************************************************************************
     * PROMJENA OPCENITIH PODATAKA DOKUMENTA
     *************************************************************************************/
    private void PromjenaOpcenitihPodataka() {

        // Opens the header editor prefilled with the stored header values serialized as JSON,
        // after removing any previous dialog with the same tag.
        FilterDialogFragment filterdialog = new FilterDialogFragment();

        Bundle args = new Bundle();
        String sifraFIL = String.valueOf(FilterAnotation.RAZREZPILANA);
        args.putString("filterIZVOR", sifraFIL + ".entry");
        args.putString("entryDocId", dokumentId);
        // Values are read from the database row, not from the labels on screen.
        FilterItem filteritem = UcitajVrijednostiUFilter();
        Gson gSon = new Gson();
        String filterjson = gSon.toJson(filteritem);
        args.putString("entryDocFILTER", filterjson);
        filterdialog.setArguments(args);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("filterdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        filterdialog.show(ft, "filterdialog");
    }


    private void UcitajSpecifikaciju() {

        // ako ima specifikaciju vadi podatke
        idIntBrojSpecifikacije.setText("");
        txtNetisDoc.setText("");
        prebacenoNaKljucNetis = 0;

        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        Cursor cursor = null;
        try {

            // Only the first matching row is read.
            String selectQuery = "SELECT * FROM specifikacija A  WHERE A.spec_GUID='" + dokumentId + "' ";
            cursor = dbh.VratiPodatkeRaw(selectQuery);

            if (cursor != null && (cursor.getCount() > 0)) {
                cursor.moveToFirst();

                int spec_id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String spec_datum = cursor.getString(cursor.getColumnIndexOrThrow("spec_datum"));
                int statusSpec = cursor.getInt(cursor.getColumnIndexOrThrow("statusSpec"));
                prebacenoNaKljucNetis = cursor.getInt(cursor.getColumnIndexOrThrow("spec_kljuc_server"));
                String spec_string = cursor.getString(cursor.getColumnIndexOrThrow("spec_string"));
                ulaznoSkladiste = cursor.getString(cursor.getColumnIndexOrThrow("spec_skladiste"));
                poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("spec_poduzece"));
                ojedinica = cursor.getInt(cursor.getColumnIndexOrThrow("spec_org_jedinica"));

                /*** NEKE DODATNE PODATKE */
                txtNetisDoc.setText(spec_string);
                // The code from the header is turned into display text by funkcije.getSifraNaziv;
                // a null or empty code clears the label.
                String smjena = cursor.getString(cursor.getColumnIndexOrThrow("spec_smjena"));
                // Shift and position are cleared when absent. Closing the document checks
                // these TextViews, so empty ones block closing.
                if (!(smjena == null) && !(smjena.equals(""))) {
                    txtSmjena.setText(funkcije.getSifraNaziv(mcontext, 15, smjena, ""));
                } else {
                    txtSmjena.setText("");
                }
                String pozicija = cursor.getString(cursor.getColumnIndexOrThrow("spec_pozicija"));
                if (!(pozicija == null) && !(pozicija.equals(""))) {
                    txtPozicija.setText(funkcije.getSifraNaziv(mcontext, 4, pozicija, ""));
                } else {
                    txtPozicija.setText("");
                }

                // Only status 1 makes the document read-only; any other stored value, including 2
                // written by closing, leaves it editable.
                readOnly = (statusSpec == 1);
                idIntBrojSpecifikacije.setText(String.valueOf(spec_id));

                String docDatumString = "Datum: " + spec_datum;
                // napomenaLbl is empty here, so showView receives false for the note layout.
                String napomenaLbl = "";

                funkcije.showView(layoutNapomena, !TextUtils.isEmpty(napomenaLbl));
                idDocDatum.setText(docDatumString);
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure, including a missing column, is shown as a toast; the finally block
            // closes the cursor and the helper.
            Toast.makeText(mcontext, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbh.close();
        }
    }


    private void UcitajStavkeRazrezaTrupca() {

        // Totals and labels are reset before the query, so a failed or empty load shows zeros.
        stavke = new ArrayList<PilanaTrupac>();
        ukupnoIzlazKubika = 0;
        ukupnoUlazKubika = 0;
        txtUtrosenoM3.setText("0.0");
        txtNastaloM3.setText("0.0");
        txtRazlikaM3.setText("(0.0)");

        DatabaseHelper dbh = new DatabaseHelper(mcontext);

        try {
            // Rows join their header by stavka_kljuc_spec and their package by spec key plus
            // package key. Packages with statusPak 7 are filtered out, and because NULL<>7 is not
            // true, rows with no matching package are filtered out as well. Ordering by stavka_ui
            // decides whether "I" rows come before the rows that attach to them.
            String selectQuery = "SELECT a.*," +
                    " k.id, k.specifikacija_kljuc, k.spec_smjena, k.spec_pozicija, k.spec_korisnik," +
                    "k.spec_poduzece, k.spec_org_jedinica, k.statusSpec, k.dogadaj," +
                    "o.paket_interni_broj,o.pak_GUID,o.godina,o.paket_certifikat,o.brojac," +
                    "o.paket_skladiste,o.paket_ulaz_skladiste, o.paket_kljuc_server, o.paket_datum, o.paket_tip, o.kljuc" +
                    " FROM stavke_paketa a" +
                    " LEFT JOIN specifikacija k ON k.spec_GUID=a.stavka_kljuc_spec" +
                    " LEFT JOIN specifikacija_paketi o ON o.spec_kljuc=a.stavka_kljuc_spec and o.kljuc = a.stavka_kljuc_paket" +
                    " WHERE k.spec_GUID='" + dokumentId + "' AND o.statusPak<>7 " + // u obzir ne uzimaj izbrisane pakete
                    " ORDER BY a.stavka_ui ";
            Cursor cursor = dbh.VratiPodatkeRaw(selectQuery);

            // Each row has its own try, so a row that fails to read is skipped without stopping
            // the rest.
            while (cursor.moveToNext()) {
                try {
                    // ovdje ucitaj podatke
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    cursor.getInt(cursor.getColumnIndexOrThrow("kljuc_stavka"));
                    int trupac_kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("kljuc"));
                    int spec_kljuc = cursor.getInt(cursor.getColumnIndexOrThrow("specifikacija_kljuc"));
                    String xsmjena = cursor.getString(cursor.getColumnIndexOrThrow("stavka_smjena"));
                    cursor.getString(cursor.getColumnIndexOrThrow("spec_pozicija"));
                    double xkubik = funkcije.zaokruzi(cursor.getDouble(cursor.getColumnIndexOrThrow("stavka_kubik")), 2);
                    String datum = cursor.getString(cursor.getColumnIndexOrThrow("paket_datum"));
                    String xvrsta = cursor.getString(cursor.getColumnIndexOrThrow("stavka_drvo"));
                    String xkvaliteta = cursor.getString(cursor.getColumnIndexOrThrow("stavka_kvaliteta"));
                    int xDebl = cursor.getInt(cursor.getColumnIndexOrThrow("stavka_debljina"));
                    int xDuz = cursor.getInt(cursor.getColumnIndexOrThrow("stavka_duzina"));
                    int xrbr = cursor.getInt(cursor.getColumnIndexOrThrow("stavka_rbr"));
                    String GuidPaket = cursor.getString(cursor.getColumnIndexOrThrow("pak_GUID"));
                    // This assigns the poduzece field, so the last row wins; ojedinica below is a
                    // local and leaves the field unchanged.
                    poduzece = cursor.getInt(cursor.getColumnIndexOrThrow("spec_poduzece"));
                    int ojedinica = cursor.getInt(cursor.getColumnIndexOrThrow("spec_org_jedinica"));
                    int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                    int brojac = cursor.getInt(cursor.getColumnIndexOrThrow("brojac"));
                    String statusSpec = cursor.getString(cursor.getColumnIndexOrThrow("statusSpec"));
                    int VrstaRada = cursor.getInt(cursor.getColumnIndexOrThrow("paket_skladiste"));
                    int UlazSkladiste = cursor.getInt(cursor.getColumnIndexOrThrow("paket_ulaz_skladiste"));
                    String xdogadaj = cursor.getString(cursor.getColumnIndexOrThrow("dogadaj"));
                    String vanjski_broj = cursor.getString(cursor.getColumnIndexOrThrow("paket_interni_broj"));
                    String korisnik = cursor.getString(cursor.getColumnIndexOrThrow("spec_korisnik"));
                    String stavka_ui = cursor.getString(cursor.getColumnIndexOrThrow("stavka_ui"));

                    // Local package server key stored in the entry; it shadows the header field of
                    // the same name, which stays as the header load set it.
                    int prebacenoNaKljucNetis = cursor.getInt(cursor.getColumnIndexOrThrow("paket_kljuc_server"));
                    int tipRazreza = cursor.getInt(cursor.getColumnIndexOrThrow("paket_tip"));
                    String xcertifikat = cursor.getString(cursor.getColumnIndexOrThrow("paket_certifikat"));

                    // A non-"I" row is attached to the "I" entry with the same rbr. For example,
                    // an entry with an empty description and a row P12, quality A, 400x30, 0.25
                    // gets the text "P12 Kv: A DxS: 400x30  0.25m3". A second row is added after a
                    // newline.
                    if (!stavka_ui.equalsIgnoreCase("I")) {

                        PilanaTrupac s = null;

                        for (final PilanaTrupac st : stavke) {
                            if (st.getUI().equals("I") && st.getStavka_specifikacija() == xrbr) {
                                s = st;
                                break;
                            }
                        }

                        // If no "I" entry with that rbr has been read yet, the row is neither
                        // shown nor counted.
                        if (s != null) {
                            // update opis - dodaj kubik, seriju i stavku
                            String opis = funkcije.ReplaceStringNull(s.getOpis());
                            String brk = (TextUtils.isEmpty(opis) ? "" : "\n");
                            opis += brk + vanjski_broj + " Kv: " + xkvaliteta + " DxS: " + xDuz + "x" + xDebl + "  " + xkubik + "m3";
                            s.setOpis(opis);
                            ukupnoUlazKubika += xkubik;
                        }

                    } else {
                        PilanaTrupac s = new PilanaTrupac(trupac_kljuc, "T", godina, poduzece, ojedinica, brojac, id,
                                "", "", vanjski_broj,
                                GuidPaket, spec_kljuc, xrbr, statusSpec, xdogadaj, datum, VrstaRada, xsmjena,
                                xkubik, xvrsta, xkvaliteta, xDuz + "x" + xDebl, xDuz, xDebl, 0, 0.00,
                                GuidPaket, "", "", 0, "",
                                "",
                                korisnik, prebacenoNaKljucNetis, stavka_ui, "", tipRazreza, xcertifikat, UlazSkladiste, 0);


                        // List order follows query order, which is the order the item click relies
                        // on.
                        stavke.add(s);
                        ukupnoIzlazKubika += xkubik;
                    }

                    // Every row with type 0 or 2 sets the visible button, so the last such row
                    // decides; other types and an empty result leave visibility as it was.
                    if (tipRazreza == 0) {
                        btnRazrezKlaskik.setVisibility(View.VISIBLE);
                        btnRazrezFurnir.setVisibility(View.GONE);
                    } else if (tipRazreza == 2) {
                        btnRazrezKlaskik.setVisibility(View.GONE);
                        btnRazrezFurnir.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e2) {
                    e2.getMessage();
                }
            }

            cursor.close();

            // i pripremi da se vide
            adapter = new TrupacArrayAdapter(mcontext, R.layout.trupac_row, stavke);
            lista.setAdapter(adapter);

            txtUtrosenoM3.setText(String.valueOf(funkcije.zaokruzi(ukupnoIzlazKubika, 3)));
            txtNastaloM3.setText(String.valueOf(funkcije.zaokruzi(ukupnoUlazKubika, 3)));
            // The difference is used minus produced. For example, "I" rows of 0.8 and 0.7 with
            // matched rows totalling 1.25 show 1.5, 1.25 and "(0.25)".
            txtRazlikaM3.setText("(" + String.valueOf(funkcije.zaokruzi(ukupnoIzlazKubika - ukupnoUlazKubika, 3)) + ")");

        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dbh.close();
        }

    }


    /**
     * Nova stavka razreza
     */
    private void NovaStavkaRazrezaTrupca(int tipRazreza) {
        // Both checks must pass before the host is asked for a new item.
        if (readOnly) {
            // ne diraj više nikad
            Toast.makeText(mcontext, "Dokument je zatvoren i ne može se mijenjati.", Toast.LENGTH_LONG).show();
        } else {
            if (TextUtils.isEmpty(ulaznoSkladiste) || "0".equals(ulaznoSkladiste)) {
                // ne možeš unijeti stavku ako nisi odabrao ulazno skladiste
                Toast.makeText(mcontext, "Nije odabrano ulazno skladište za novo nastale trupce. Unos nije dozvoljen.", Toast.LENGTH_SHORT).show();
            } else {
                // Passes 0 as the item number; rows chosen from the list pass their own
                // stavka_specifikacija instead.
                mListener.onStavkaSelected(dokumentTip, dokumentId, 0, tipRazreza);
            }
        }
    }


    /**
     * Zavrsetak dokumenta - nakon potvrde zatvara dokument i salje ga na server.
     */
    private void ZatvoriRazrezTrupca() {

        // The temporary-close flag is checked first, so after closing, this message is shown
        // rather than the plain read-only one.
        if (readOnlyTemp) {
            funkcije.showToast(mcontext, "Dokument je privremeno zatvoren. Zatvorite ga i ponovo učitajte (potrebna provjera na serveru).", 2);
            return;
        }

        if (readOnly) {
            // ne diraj više nikad
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", 2);
            return;
        }

        // Shift and position are read from the labels, so they reflect the last header load.
        String smjena = txtSmjena.getText().toString();
        if (TextUtils.isEmpty(smjena)) {
            Toast.makeText(mcontext, "Smjena je obavezan podatak. Odaberite smjenu.", Toast.LENGTH_LONG).show();
            return;
        }
        String pozicija = txtPozicija.getText().toString();
        if (TextUtils.isEmpty(pozicija)) {
            Toast.makeText(mcontext, "Pozicija je obavezan podatak. Odaberite poziciju.", Toast.LENGTH_LONG).show();
            return;
        }

        // Requires a GUID and at least one loaded "I" entry; closing happens only after the user
        // confirms.
        if (!dokumentId.equals("") && stavke.size() > 0) {
            // ima stavaka
            AlertDialog.Builder dialog = new AlertDialog.Builder(mcontext);
            dialog.setTitle("Zatvaranje dokumenta");
            dialog.setMessage("Dokument je gotov i želite ga poslati na server? " + "\n");

            dialog.setNegativeButton("Ne", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("Da, zatvori", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Confirmation leads to the actual close; the guards are repeated there
                    // because the click comes later.
                    ZatvaranjeRazrezaTrupca();
                    arg0.dismiss();
                }
            });

            dialog.show();

        } else {
            funkcije.showToast(mcontext, "Ne možete zatvarati dokument koja nema stavaka.", 2);
        }

    }


    private void ZatvaranjeRazrezaTrupca() {

        // Repeated because the state may have changed while the confirmation dialog was open.
        if (readOnlyTemp) {
            funkcije.showToast(mcontext, "Dokument je privremeno zatvoren. Zatvorite ga i ponovo učitajte (potrebna provjera na serveru).", 2);
            return;
        }

        if (readOnly) {
            // ne diraj više nikad
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", 2);
            return;
        }


        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        try {
            // Status 2 marks the document as temporarily closed. Documents already at 7 (deleted)
            // are left as they are. The flags, the toast and the sync start follow only if the
            // update did not throw.
            String upit = "UPDATE specifikacija SET statusSpec=2" + // privremeno zatvoren
                    " WHERE spec_GUID='" + dokumentId + "' AND statusSpec<>7 ";
            dbh.IzvrsiUpitNoRet(upit);
            readOnlyTemp = true;
            readOnly = true;
            funkcije.showToast(mcontext, "Dokument je zatvoren!", 3);
            // Runs only after the status update, the flag changes and the toast, so the sync sees
            // the document already marked as closed.
            StartSyncToNetis();

        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dbh.close();
        }
    }

    private void StartSyncToNetis() {
        // The Messenger wraps a SyncMessageHandler bound to this fragment, so the service's reply
        // arrives in onReceiveResult.
        final Intent intent = new Intent(mcontext, SyncIntentService.class);
        SyncMessageHandler handler = new SyncMessageHandler(this);
        Messenger messenger = new Messenger(handler);
        intent.putExtra("handler", messenger);
        intent.setAction("hr.talronor.warehouse.action.TRURAZREZSYNC");
        getActivity().startService(intent);
    }

    @Override
    public void onReceiveResult(Message msg) {
        // Shows the service's text, using toast style 3 when arg1 is 5 and 2 otherwise, then
        // reloads the header, which recomputes readOnly, and tells the host the document changed.
        String result = msg.obj.toString();
        funkcije.showToast(mcontext, result, (msg.arg1 == 5 ? 3 : 2));
        UcitajSpecifikaciju();
        mDChangedListener.onDocumentChanged(dokumentId, false);
    }


    private void PripremaBrisanjaSpecifikacijeRazreza() {
        // Closed documents cannot be deleted; open ones are deleted only after confirmation.
        if (readOnly) {
            // ne diraj više nikad
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", true);
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(mcontext);
        dialog.setTitle("Brisanje specifikacije razreza");
        dialog.setMessage("Želite obrisati specifikaciju? " + "\n");

        dialog.setNegativeButton("Ne", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("Da, obriši", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ObrisiRazrezTrupca();
            }
        });

        dialog.show();

    }

    private void ObrisiRazrezTrupca() {
        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        try {

            String upit = "";

            // With a server key the header is only marked with status 7 and its rows stay; without
            // one, the header, its packages and its items are deleted by GUID.
            if (prebacenoNaKljucNetis > 0) {
                // vec je na serveru - samo postavi status 7 (izbrisano)
                upit = "UPDATE specifikacija SET statusSpec=7 WHERE spec_GUID='" + dokumentId + "' ";
                dbh.IzvrsiUpitNoRet(upit);
            } else {
                // obrisi lokalno glavu, pakete i stavke
                upit = "DELETE FROM specifikacija WHERE spec_GUID='" + dokumentId + "' ";
                dbh.IzvrsiUpitNoRet(upit);
                upit = "DELETE FROM specifikacija_paketi WHERE spec_kljuc='" + dokumentId + "' ";
                dbh.IzvrsiUpitNoRet(upit);
                upit = "DELETE FROM stavke_paketa WHERE stavka_kljuc_spec='" + dokumentId + "' ";
                dbh.IzvrsiUpitNoRet(upit);
            }
            funkcije.showToast(mcontext, "Dokument je obrisan!", 3);
            // Pops the back stack and notifies the host once the statements have run.
            FinishFragment();

        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            dbh.close();
        }
    }


    /**
     * Public entry for saving edited header values; docSpecGuid selects the row to update, while
     * readOnly reflects the currently loaded document.
     */
    public void UpdateRazrezaTrupca(FilterItem fi, String docSpecGuid) {

        if (readOnly) {
            // ne diraj više nikad
            funkcije.showToast(mcontext, "Dokument je zatvoren i ne može se mijenjati.", 3);
            return;
        }

        fi.getTraziTekst();

        poduzece = fi.getPoduzece();
        // A value of 0 from the dialog falls back to the session value in funkcije, so the field
        // is never left at 0 by this step.
        if (poduzece == 0) {
            poduzece = funkcije.pubPoduzece;
        }

        ojedinica = fi.getOJedinica();
        if (ojedinica == 0) {
            ojedinica = funkcije.pubOJ;
        }

        String pozicija = fi.getPozicija();
        String smjena = fi.getSmjena();
        String datum = fi.getOdDatuma();
        String skladiste = fi.getUlazSkladiste();

        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        try {

            SimpleDateFormat formatodsql = new SimpleDateFormat("yyyy-MM-dd");
            Date odDatumaSql = new Date();
            String datumSql = datum;

            // A non-empty date is parsed and formatted again with yyyy-MM-dd; an empty one is
            // stored as received.
            if (!TextUtils.isEmpty(datum)) {
                odDatumaSql = funkcije.getDateFromString(datum, "yyyy-MM-dd");
                datumSql = formatodsql.format(odDatumaSql);
            }

            // Columns and values pair up by position, and spec_korisnik is set to the current
            // session user on every save.
            String[] insertCols = {"spec_smjena", "spec_pozicija", "spec_datum", "spec_korisnik", "spec_skladiste"};
            String[] insertValues = {smjena, pozicija, datumSql, funkcije.pubKorisnik, skladiste};
            dbh.UpdatePodatke("specifikacija", insertCols, insertValues, "spec_GUID=?", new String[]{docSpecGuid});

        } catch (Exception e) {
            Toast.makeText(mcontext, e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // This finally block runs whether or not the update threw: it closes the helper, shows
            // the updated message, reloads the header and notifies the host.
            dbh.close();
            Toast.makeText(mcontext, "Dokument je ažuriran!", Toast.LENGTH_SHORT).show();
            UcitajSpecifikaciju();
            mDChangedListener.onDocumentChanged(docSpecGuid, false);
        }

    }


    /**
     * Marks which editor fields are visible, then copies only non-empty or positive header values,
     * so the others keep FilterItem defaults. It also overwrites the poduzece and ojedinica
     * fields.
     */
    private FilterItem UcitajVrijednostiUFilter() {
        FilterItem fi = new FilterItem();
        fi.setFilterSeKoristi(true);
        fi.setOdDatumaVisible(true);
        fi.setPoduzeceVisible(true);
        fi.setPozicijaVisible(true);
        fi.setSmjenaVisible(true);
        fi.setAutoSave(false);
        fi.setUlazSkladistaVisible(true);
        fi.setSkladistaVisible(true);
        fi.setDogadjajiVisible(true);
        fi.setOperacijaVisible(true);

        DatabaseHelper dbh = new DatabaseHelper(mcontext);
        Cursor c = null;

        try {

            String selectQuery = "SELECT * FROM specifikacija A  WHERE A.spec_GUID='" + dokumentId + "' ";
            c = dbh.VratiPodatkeRaw(selectQuery);

            if (c != null) {
                // When no row matches, the first getString throws and the catch shows a toast; the
                // item is still returned with only the visibility flags set.
                c.moveToFirst();
                String odDatuma = c.getString(c.getColumnIndexOrThrow("spec_datum"));
                if (!TextUtils.isEmpty(odDatuma)) {
                    fi.setOdDatuma(odDatuma);
                }
                poduzece = c.getInt(c.getColumnIndexOrThrow("spec_poduzece"));
                if (poduzece > 0) {
                    fi.setPoduzece(poduzece);
                }
                ojedinica = c.getInt(c.getColumnIndexOrThrow("spec_org_jedinica"));
                if (ojedinica > 0) {
                    fi.setOJedinica(ojedinica);
                }
                String smjena = c.getString(c.getColumnIndexOrThrow("spec_smjena"));
                if (!TextUtils.isEmpty(smjena)) {
                    fi.setSmjena(smjena);
                }
                String pozicija = c.getString(c.getColumnIndexOrThrow("spec_pozicija"));
                if (!TextUtils.isEmpty(pozicija)) {
                    fi.setPozicija(pozicija);
                }
                String dogadjaji = c.getString(c.getColumnIndexOrThrow("dogadaj"));
                if (!TextUtils.isEmpty(dogadjaji)) {
                    fi.setDogadjaji(dogadjaji);
                }
                String ulazskladiste = c.getString(c.getColumnIndexOrThrow("spec_skladiste"));
                if (!TextUtils.isEmpty(ulazskladiste)) {
                    fi.setUlazSkladiste(ulazskladiste);
                }
                String operacija = c.getString(c.getColumnIndexOrThrow("operacija"));
                if (!TextUtils.isEmpty(operacija)) {
                    fi.setOperacija(operacija);
                }
                c.close();
            }

        } catch (Exception e) {
            Toast.makeText(mcontext, "ERROR: " + e.toString(), Toast.LENGTH_LONG).show();
        } finally {
            if (c != null) {
                c.close();
            }
            dbh.close();
        }
        return fi;
    }


    private void PripremaPrintRazrezTrupca() {

        // Printing needs, in this order, a read-only document, a server key and a GUID; the first
        // failing check shows its message and stops.
        if (!readOnly) {
            funkcije.showToast(mcontext, "Dokument nije zatvoren i ne može se slati na ispis.", true);
            return;
        }

        if (prebacenoNaKljucNetis == 0) {
            // nema kljuca sa servera
            funkcije.showToast(mcontext, "Dokument još nije evidentiran u NETIS-u.", true);
            return;
        }

        if (TextUtils.isEmpty(dokumentId)) {
            // nije zapisan i nema guida
            funkcije.showToast(mcontext, "Dokument nije zapisan i ne može se slati na ispis.", true);
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(mcontext);
        dialog.setTitle("Ispis dokumenta");
        dialog.setMessage("Želite ispisati dokument? " + "\n");

        // Printing is tied to the "Da, ispiši" label, which is set on the negative button; "Ne"
        // sits on the positive button and only dismisses.
        dialog.setPositiveButton("Ne", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("Da, ispiši", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                IspisiRazrezTrupca();
                arg0.dismiss();
            }
        });

        dialog.show();

    }


    private void IspisiRazrezTrupca() {

        // Without a network connection, no dialog or thread is started.
        if (!InternetChecker.isNetworkAvaliable(mcontext)) {
            funkcije.showToast(mcontext, "Nema konekcije prema Internetu.", 2);
            return;
        }

        rez = "";

        // The server request runs on a separate thread; its result comes back to the main thread
        // only through the handler message.
        final Runnable myRun = new Runnable() {
            @Override
            public void run() {
                RequestServer rServer = new RequestServer();
                String zahtjev = KreirajZahjevIspis();
                rez = rServer.posaljiZahtjev("#ISPISPILANA", zahtjev);
                // Sent only after rez is assigned. The reply travels in the message, so
                // ProcitajRezultat reads the complete reply on the instance that owns the handler.
                handler.obtainMessage(0, rez).sendToTarget();
            }
        };

        // Assigned to the static field before the thread starts, so the handler finds this dialog
        // when the reply arrives.
        dialog = new SpotsDialog.Builder().setContext(mcontext).setCancelable(true).setMessage("Slanje dokumenata na ispis ...").build();
        dialog.show();
        new Thread(myRun).start();

    }


    private String KreirajZahjevIspis() {
        try {
            // The request carries session values from funkcije, plus filters naming this document
            // GUID and the fixed type "63".
            WmZahtjev zahtjev = new WmZahtjev();
            zahtjev.setZahtjevOznaka("ISPISPILANA");
            zahtjev.setKorisnik(funkcije.pubKorisnik);
            zahtjev.setAparatId(funkcije.pubAparatId);
            zahtjev.setPoduzece(funkcije.pubPoduzece);
            zahtjev.setOrgJedinica(funkcije.pubOJ);
            zahtjev.setZahtjevFilter("zaDokumentGuid", dokumentId);
            zahtjev.setZahtjevFilter("tipDokument", "63");

            String zahtjevStr = "";
            Gson gSon = new Gson();
            zahtjevStr = gSon.toJson(zahtjev);
            return zahtjevStr;
        } catch (Exception e) {
            // Any serialization failure sends an empty request string instead of throwing on the
            // worker thread.
            return "";
        }
    }


    private void ProcitajRezultat() {
        try {
            Gson gSon = new Gson();
            // An empty reply makes Gson return null, so the next call throws and the catch shows
            // the problem toast.
            RezultatJson rezultat = gSon.fromJson(rez, RezultatJson.class);
            // obradi rezultate
            if (rezultat.getPoruke() != null && rezultat.getPoruke().size() > 0) {
                // Each message gets a short toast, and each error below gets a long toast prefixed
                // with "PROBLEM:".
                for (String poruka : rezultat.getPoruke()) {
                    Toast.makeText(mcontext, poruka, Toast.LENGTH_SHORT).show();
                }
            }

            if (rezultat.getGreske() != null && rezultat.getGreske().size() > 0) {
                for (String greska : rezultat.getGreske()) {
                    Toast.makeText(mcontext, "PROBLEM: " + greska, Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            Toast.makeText(mcontext, "Problem: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    private void OdabirUlazSkladistaOtpad() {


        final Dialog dialog = new Dialog(mcontext, R.style.DialogWithTitle);

        ParameterUtils pu = new ParameterUtils(mcontext);
        // ucitaj odabrano
        String skl = "";
        // Last saved choice, stored under "OtpadRezanjeSkl" in group "Trupci"; empty when nothing
        // has been saved.
        String lskl = pu.getParametar("OtpadRezanjeSkl", "Trupci", "");
        if (!TextUtils.isEmpty(lskl)) {
            skl = lskl;
        }

        dialog.setContentView(R.layout.skladiste_odabir);
        dialog.setTitle("Odabir skladišta za otpad");
        dialog.setCanceledOnTouchOutside(false);

        final Spinner spSelSkladiste = dialog.findViewById(R.id.spSelSkladiste);
        // setContext is called only when the SKLADISTA map is empty.
        if (PoduzeceContent.SKLADISTA.isEmpty()) {
            PoduzeceContent.setContext(mcontext);
        }

        final ArrayList<SpinnerItem> skladistaList = new ArrayList<SpinnerItem>();

        for (SkladisteItem s : PoduzeceContent.SKLADISTA.values()) {

            // Only warehouses matching the current poduzece and ojedinica are offered, so the list
            // depends on the last header or item load.
            if (s.getPoduzece() == poduzece && s.getOJedinica() == ojedinica) {
                // The spinner id is the warehouse code as text, the label is code plus name, and
                // the third value is the record id.
                skladistaList.add(new SpinnerItem(String.valueOf(s.getSkladiste()), s.getSkladiste() + " " + s.getNaziv(), String.valueOf(s.getId())));
            }

        }

        Collections.sort(skladistaList, SpinnerItem.SpinnerIdComparator);
        ArrayAdapter spSkladisteAdapter = new ArrayAdapter(mcontext, R.layout.custom_simple_spinner_item, skladistaList.toArray());
        spSkladisteAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spSelSkladiste.setAdapter(spSkladisteAdapter);

        // Preselects the entry whose id matches the saved code, ignoring case; with no match the
        // spinner stays on its first entry.
        for (int i = 0; i < skladistaList.size(); i++) {
            final SpinnerItem spinStr = (SpinnerItem) spSelSkladiste.getItemAtPosition(i);
            if (spinStr != null && spinStr.id.equalsIgnoreCase(skl)) {
                spSelSkladiste.setSelection(i);
                break;
            }
        }

        FloatingActionButton btnOkFiltriranje = dialog.findViewById(R.id.fabOkFilter);
        btnOkFiltriranje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinnerItem sputl = (SpinnerItem) spSelSkladiste.getSelectedItem();
                String skl = "";
                if (sputl != null) {
                    skl = sputl.id;
                }
                dialog.dismiss();
                // An empty selection saves nothing, so the earlier saved value remains.
                if (!TextUtils.isEmpty(skl)) {
                    ParameterUtils pu = new ParameterUtils(mcontext);
                    pu.saveParametar("OtpadRezanjeSkl", "Trupci", skl, "");
                }
            }
        });

        FloatingActionButton btnCFiltriranje = dialog.findViewById(R.id.fabCancelFilter);
        btnCFiltriranje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back dismisses the dialog, and returning false lets the event continue.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        dialog.show();

    }

    /**
     * Host callback for opening an item: item number 0 asks for a new item, and tipRazreza carries
     * the cut type.
     */
    public interface OnStavkaSelectedListener {
        void onStavkaSelected(String tipDokumenta, String dokumentId, int idStavke, int tipRazreza);
    }

    /**
     * Host callback used after deletion, through FinishFragment.
     */
    public interface OnDocumentFinsihedListener {
        void onDocumentFinsihedSelected(String dokumentId);
    }

    /**
     * Host callback after a header edit or a sync reply; isNewDoc is false in every call made by
     * this class.
     */
    public interface OnDocumentChangedListener {
        void onDocumentChanged(String dokumentId, Boolean isNewDoc);
    }
}
