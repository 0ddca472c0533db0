/*
 * Shows a dialog form that edits a FilterItem and hands it back to the host activity, either as a
 * list filter or as the header of a new or edited document. onViewCreated reads the fragment
 * arguments and wires the floating buttons. onResume loads the FilterItem from a JSON argument or
 * from FilterAkcije, then EnableFilterFields shows only the field groups the item marks visible
 * and fills their spinners from the static maps in PoduzeceContent, OstaleSifreContent and
 * RadnikContent. Spinner and picker listeners write into filterSettings as the user works.
 * kreirajFilter copies the remaining widgets into it and may save it, and pokreniFiltriranje
 * closes the dialog and calls the activity's listener.
 */
package hr.talronor.warehouse.filters;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import hr.talronor.warehouse.CustomScannerActivity;
import hr.talronor.warehouse.PartneriSifarnik;
import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.OstaleSifreContent;
import hr.talronor.warehouse.contents.PoduzeceContent;
import hr.talronor.warehouse.contents.RadnikContent;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.customcontols.MultiSelectSpinner;
import hr.talronor.warehouse.customcontols.MultiSpinnerItem;
import hr.talronor.warehouse.klase.OrgJedinica;
import hr.talronor.warehouse.klase.OstaloSifraItem;
import hr.talronor.warehouse.klase.PoduzeceItem;
import hr.talronor.warehouse.klase.RadnikItem;
import hr.talronor.warehouse.klase.SkladisteItem;
import hr.talronor.warehouse.klase.SpinnerItem;
import hr.talronor.warehouse.parameters.ParameterUtils;
import hr.talronor.warehouse.utils.InternetChecker;
import hr.talronor.warehouse.utils.funkcije;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Arguments are read without a null check in onViewCreated, so the fragment must be created with a
 * Bundle holding at least filterIZVOR. The host activity must implement OnFilterSelectedListener
 * in filter mode, or OnEntrySelectedListener in entry and edit modes.
 */
public class FilterDialogFragment extends DialogFragment {

    /**
     * Bundle key for the source string filterIZVOR. Most mode, title, hint and list checks in this
     * class test that string with startsWith.
     */
    private static final String NAZIV_IZVOR = "filterIZVOR";
    /**
     * Bundle key for an optional suffix. When it is present, it is joined to the source with an
     * underscore to form filterIzvorDodatak.
     */
    private static final String FILTER_DODATAK = "filterDodatak";
    /**
     * Bundle key of the flag that turns the dialog into a new-document entry form instead of a
     * list filter.
     */
    private static final String FILTER_AS_ENTRY = "filterKaoEntry";

    /**
     * JSON of a FilterItem passed by the caller. When it is non-empty, GetFilterSettings
     * deserializes it instead of loading settings saved for the source key.
     */
    private String dokumentFilter;
    /**
     * Dialog width in pixels, computed once by GetScreenMetrics and applied on every onResume.
     */
    int width;
    /**
     * Id of the document being edited. A non-empty value switches on filterKaoEditDokument, and
     * the id is handed back unchanged through OnEntrySelected.
     */
    private String zaDokumentId;
    /**
     * Edit and entry mode both make the multi-selects single-choice and send the result to
     * OnEntrySelectedListener. Edit mode also refills the text fields, worker, partner and date
     * from the loaded settings.
     */
    private boolean filterKaoEditDokument;
    private boolean filterKaoEntry;

    TextView layoutSviFilteriTitle;
    LinearLayout layoutGodina;
    TextView filterGodina;
    Button nextGodina, prevGodina;
    Spinner spPoduzece, spOJedinica, spPoduzeceRadnik, spUlSkladista;
    SearchableSpinner spRadnik;
    EditText etPartner, etPartnerNovi;
    EditText colTraziTekst, colTraziArtiklTekst, colTraziObiljezjeTekst, etBrDok;
    Switch switchNaLageru, switchOtvoreniDok, switchZatvoreniDok;
    Button btnDatePicker, btnTimePicker;
    Button okFilter;
    MultiSelectSpinner mssSkladista, mssDrvo, mssKvalitete, mssDMSKategorije, mssTipImovine, mssDogadjaji;
    /**
     * The FilterItem being edited. It is replaced on every rebuild in GetFilterSettings and
     * changed directly by the spinner and picker listeners, so those choices are already stored
     * before kreirajFilter runs.
     */
    FilterItem filterSettings;
    Context context;
    private String filterDodatak;
    private String filterIZVOR;
    /**
     * Key passed to FilterAkcije for both loading and saving. It is the source alone, or source
     * and suffix joined by an underscore: source 14 with suffix A gives 14_A, so each suffix keeps
     * its own saved settings.
     */
    private String filterIzvorDodatak = "";
    /**
     * Caller-supplied value that is copied into the FilterItem through setFilterFor on each
     * rebuild.
     */
    private String filterFromFragment = "";
    /**
     * Set when the scanner activity is launched, so the onResume that follows keeps the scanned
     * value instead of rebuilding the form.
     */
    private boolean skeniram;
    private boolean isTabletLayer;

    /**
     * Bundle keys a caller uses to open the dialog on an existing document: its filter JSON and
     * its id.
     */
    public static final String ENTRY_DOCUMENTFILTER = "entryDocFILTER";
    public static final String ENTRY_DOCUMENTID = "entryDocId";
    /**
     * Guards the OK button against a second tap starting filtering twice. pokreniFiltriranje
     * clears it again.
     */
    boolean okFilterClicked;

    /*
     Filter artikala s lagera
     */
    boolean jeFilterArtikalaLagera = false;
    /**
     * Warehouse list passed by the caller for stock filters. When it is non-empty, it replaces the
     * saved warehouse selection and forces the warehouse group visible.
     */
    private String filterIzlaznaSkladista = "";

    /**
     * Tells onActivityResult where a scan result goes: 1 search text, 2 article text, 3 attribute
     * text, 4 document number barcode, and 0 before any target was chosen.
     */
    private int scanZaPolje = 0;
    /**
     * Set when the partner lookup activity is started. From then on, onResume stops rebuilding the
     * form.
     */
    private boolean trazenjePartnera = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filter, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resizing lets the dialog shrink above the soft keyboard instead of being covered.
        // onDestroyView sets the mode back to pan.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

//-----------------------------------------------------------------------------------------------
        GetScreenMetrics();
//-----------------------------------------------------------------------------------------------
        context = getActivity();
        // filterFromFragment falls back to empty. filterIZVOR has no fallback and is used with
        // startsWith further down, so the caller must supply it.
        filterFromFragment  = getArguments().getString("filterFromFragment", "");
        filterIZVOR = this.getArguments().getString(NAZIV_IZVOR);
        filterDodatak = this.getArguments().getString(FILTER_DODATAK);
        // A missing suffix is normalised to empty, so filterIzvorDodatak below stays the bare
        // source.
        if (TextUtils.isEmpty(filterDodatak))
            filterDodatak = "";
        // The key starts as the bare source and gains the underscore suffix only when one was
        // given.
        filterIzvorDodatak = filterIZVOR;
        if (!TextUtils.isEmpty(filterDodatak))
            filterIzvorDodatak = filterIZVOR + "_" + filterDodatak;

        // Entry mode and edit mode are read independently. When both are set, edit wins wherever
        // the code tests filterKaoEditDokument first, as the title choice below does.
        filterKaoEntry = getArguments().getBoolean(FILTER_AS_ENTRY, false);
        zaDokumentId = getArguments().getString(ENTRY_DOCUMENTID, "");
        // Edit mode is implied by a document id rather than by its own flag, so passing any
        // non-empty id is enough.
        if (!TextUtils.isEmpty(zaDokumentId))
            filterKaoEditDokument = true;
        // The document filter JSON is kept as a string until GetFilterSettings parses it on each
        // rebuild.
        dokumentFilter = getArguments().getString(ENTRY_DOCUMENTFILTER, "");

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);
        //zastavica filter artikala s lagera
        jeFilterArtikalaLagera = filterIZVOR.startsWith(String.valueOf(FilterAnotation.LAGER) + ".");
        // A stock filter is one whose source begins with the LAGER constant followed by a dot.
        // Only then is the caller's warehouse list read. The flag also lets the company and unit
        // values count in PopuniSkladista and kreirajFilter even when their fields are hidden.
        if (jeFilterArtikalaLagera)
            filterIzlaznaSkladista = getArguments().getString("FilterIzlaznaSkladista", "");

        //----FLOAT Akcijze----------------------------------------------------------------------
        FloatingActionButton fabOKFilter = view.findViewById(R.id.fabOkFilter);
        // OK collects and hands back the filter once per tap. The flag is set before the call, so
        // a quick second tap is ignored until pokreniFiltriranje resets it.
        fabOKFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!okFilterClicked) {
                    okFilterClicked = true;
                    pokreniFiltriranje();
                }
            }
        });
        // Cancel closes the dialog without collecting, saving or reporting anything to the
        // activity.
        FloatingActionButton fabCancelFilter = view.findViewById(R.id.fabCancelFilter);
        fabCancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dismiss();
            }
        });
        FloatingActionButton fabScan = view.findViewById(R.id.fabScan);
        fabScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Picks the scan target by focus, checked in this order: search text, article
                    // text, attribute text, document number. The document number is chosen when it
                    // has focus and the source starts with 14, or for any source starting with 15
                    // whether or not it has focus. If none applies, the method returns before the
                    // scanner starts.
                    if (colTraziTekst != null && colTraziTekst.isFocused())
                        scanZaPolje = 1;
                    else if (colTraziArtiklTekst!=null && colTraziArtiklTekst.isFocused())
                        scanZaPolje = 2;
                    else if (colTraziObiljezjeTekst!=null && colTraziObiljezjeTekst.isFocused())
                        scanZaPolje = 3;
                    else if (etBrDok != null && ((etBrDok.isFocused() && filterIZVOR.startsWith("14")) || filterIZVOR.startsWith("15")))
                        scanZaPolje = 4;
                    else return;

                    // Started from the fragment, so the result comes to this fragment's
                    // onActivityResult under IntentIntegrator.REQUEST_CODE. skeniram is set only
                    // after a successful start.
                    Intent i = new Intent(context, CustomScannerActivity.class);
                    startActivityForResult(i,IntentIntegrator.REQUEST_CODE);
                    skeniram = true;
                } catch (Exception ex){
                    // A failure to launch the scanner is shown as a toast with the exception text,
                    // and the dialog stays open.
                    Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        //----OSTALI Akcijze---------------------------------------------------------------------
        layoutSviFilteriTitle = view.findViewById(R.id.layoutSviFilteriTitle);
        // Title precedence is: edit, then entry, then stock filter, then the source prefixes 12.,
        // 8, 14 and 15, else a generic title. In both document modes the OK button also gets the
        // ic_done icon.
        if (filterKaoEditDokument){
            layoutSviFilteriTitle.setText(R.string.naslov_opcenito_dokument);
            layoutSviFilteriTitle.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            fabOKFilter.setImageResource(R.drawable.ic_done_white_24dp);
        } else if (filterKaoEntry) {
            // In entry mode, a source beginning with 12, with or without a dot, gets the
            // specification title; every other source gets the new-document title.
            if (filterIZVOR.startsWith("12"))
                layoutSviFilteriTitle.setText(R.string.naslov_nova_specifikacija);
            else
                layoutSviFilteriTitle.setText(R.string.naslov_novi_dokument);
            layoutSviFilteriTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            fabOKFilter.setImageResource(R.drawable.ic_done_white_24dp);
        } else if (jeFilterArtikalaLagera){
            layoutSviFilteriTitle.setText(R.string.naslov_filtriranje_artikli);
        } else if (filterIZVOR.startsWith("12.")){
            layoutSviFilteriTitle.setText(R.string.naslov_filter_trupci);
        }
        else if (filterIZVOR.startsWith("8")){
            layoutSviFilteriTitle.setText(R.string.naslov_filter_paketi);
        }
        else if (filterIZVOR.startsWith("14")){
            layoutSviFilteriTitle.setText(R.string.naslov_filter_otpremnice);
        }
        else if (filterIZVOR.startsWith("15")){
            layoutSviFilteriTitle.setText(R.string.naslov_filter_racuni);
        } else{
            layoutSviFilteriTitle.setText(R.string.naslov_filtriranje);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width comes from GetScreenMetrics and height always fills the screen. It is set here
        // because the dialog window exists by the time the fragment resumes.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        // The form is rebuilt from settings on every resume, which also replaces filterSettings.
        // After a partner search has been started the rebuild is skipped, so returning from
        // PartneriSifarnik keeps the partner set in onActivityResult and anything already typed.
        // trazenjePartnera is never cleared in this class, so later resumes skip the rebuild as
        // well. Returning from the scanner skips the rebuild once, so the scanned values stay.
        if (!trazenjePartnera && !skeniram)
            GetFilterSettings(getView());
        skeniram = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated from saved state is dismissed at once rather than rebuilt from
        // arguments.
        if (savedInstanceState != null ) {
            dismiss();
        }

        if (getArguments() != null) {
            getArguments().getBoolean("fullScreen");
        }
    }

    @Override
    public void onDestroyView() {
        // The window goes back to pan mode and the keyboard is hidden before
        // super.onDestroyView(), while getView() still returns the view whose window token is
        // needed.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InputMethodManager softKey;
        softKey = (InputMethodManager) getActivity().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        softKey.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // Request 98 is the partner lookup started from the search_partner button. Result code
            // 2 carries the chosen partner's key in p_kljuc, stored as the partner_tag tag, and
            // its name as the field text. Result code 7 clears both, and any other code leaves the
            // field unchanged.
            case 98:
                if (resultCode == 2) {
                    Bundle b = intent.getExtras();
                    etPartnerNovi.setTag(R.string.partner_tag, b.getInt("p_kljuc"));
                    etPartnerNovi.setText(b.getString("p_Naziv"));
                } else if(resultCode == 7) {
                    etPartnerNovi.setText("");
                    etPartnerNovi.setTag(R.string.partner_tag, 0);
                }
                break;
            case IntentIntegrator.REQUEST_CODE:
                // The zxing helper returns null for a request code that is not its own, and then
                // nothing changes.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (result == null) {
                    return;
                }

                // A cancelled scan yields null contents and leaves every field untouched.
                // Otherwise the text goes to the field recorded in scanZaPolje when the scan
                // started.
                String scanResult = result.getContents();
                if (scanResult != null) {
                    if (scanZaPolje == 1)
                        colTraziTekst.setText(scanResult);
                    else if (scanZaPolje == 2)
                        colTraziArtiklTekst.setText(scanResult);
                    else if (scanZaPolje == 3)
                        colTraziObiljezjeTekst.setText(scanResult);
                    else if (scanZaPolje == 4){
                        // A receipt barcode is a semicolon-separated record, and fields 0, 2 and 4
                        // are applied: company key, year offset and document number. Fewer than
                        // five fields, or a non-numeric field 0 or 2, throws inside the try and
                        // only shows a toast; fields after the fifth are ignored. Steps run in
                        // order, so if the company field fails, the year has already been set and
                        // saved.
                        String[] enote = scanResult.split(";");
                        try {
                            String partnerSifra = enote[0];
                            String dokId = enote[1];
                            String godina = enote[2];
                            String sfRadnika = enote[3];
                            String brojDokumenta = enote[4];
                            ParameterUtils params = new ParameterUtils(context);

                            // The third field n becomes year 2000 + n. It is written to the
                            // settings and shown at once in the year label.
                            int pGod = 2000 + Integer.parseInt(godina);
                            filterSettings.setGodina(pGod);
                            filterGodina.setText(String.valueOf(filterSettings.getGodina()));

                            //spremanje odabrane godine
                            params.saveParametar("filter_godina", filterIZVOR,
                                    String.valueOf(filterSettings.getGodina()), WorkContext.workKorisnik.getSifra());

                            // The company key and the year are also saved as parameters keyed by
                            // source and current user, so they outlast this dialog.
                            int pKey = Integer.parseInt(partnerSifra);
                            filterSettings.setPoduzece(pKey);
                            params.saveParametar("filter_default_poduzece", filterIZVOR,
                                    String.valueOf(filterSettings.getPoduzece()), WorkContext.workKorisnik.getSifra());

                            // Setting the text fires the etBrDok watcher. A bare number contains
                            // no semicolons, so the watcher leaves it as it is.
                            etBrDok.setText(brojDokumenta);
                        } catch (Exception ex){
                            Toast.makeText(requireContext(), "Neispravan barkod racuna: " + scanResult, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;

        }
    }


    private void GetScreenMetrics() {
        // Getting screen metrics
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // With a correction factor of 1, these are plain dp values: pixels divided by density.
        final float DENSITY_CORRECTION = 1.0f;
        final float screenWidthDp = (float) metrics.widthPixels / metrics.density / DENSITY_CORRECTION;
        final float screenHeightDp = (float) metrics.heightPixels / metrics.density / DENSITY_CORRECTION;

        // Setting dialog width
        int dlgHeight = 420;
        // Orientation is judged by comparing the dp sizes. Landscape uses a fixed 420 dp turned
        // back into pixels, e.g. 840 px at density 2. Portrait uses the full screen width, which
        // equals the pixel width apart from float truncation.
        boolean landscape = screenWidthDp > screenHeightDp;
        if (landscape) {
            width = (int) (dlgHeight * metrics.density);
        } else {
            width = (int) (screenWidthDp * metrics.density);
        }

    }

    /**
     * Rebuilds the whole form: it picks the settings source, applies the caller's overrides,
     * derives the numeric source, binds every field group, and may start filtering straight away.
     * It is called from onResume with getView(), so the view must exist.
     */
    private void GetFilterSettings(View view) {
        /*
        dohvacanje filtera iz dokumenta ili spremljenih postavki
         */
        FilterAkcije fAkcije = new FilterAkcije(context, filterIzvorDodatak);
        // A document's own filter JSON wins over settings saved for this source key. Gson builds a
        // new FilterItem on each rebuild, so earlier unsaved changes are dropped.
        if (!TextUtils.isEmpty(dokumentFilter)){
            Gson gson = new Gson();
            filterSettings = gson.fromJson(dokumentFilter, FilterItem.class);
        } else
            filterSettings = fAkcije.getFilterSettings();

        // Applied to whichever settings were loaded, so a stock filter preselects the caller's
        // warehouses whenever that list is non-empty.
        if (!TextUtils.isEmpty(filterIzlaznaSkladista) && filterIzlaznaSkladista.length() > 0) {
            filterSettings.setSkladista(filterIzlaznaSkladista);
            filterSettings.setSkladistaVisible(true);
        }
        // filterFor is rewritten from the argument on every rebuild, overriding the value in saved
        // or document settings.
        filterSettings.setFilterFor(filterFromFragment);

        //izvor je broj ili broj prije tocke
        if (funkcije.isNumeric(filterIZVOR))
            filterSettings.setFilterIZVOR(Integer.parseInt(filterIZVOR));
        else if (filterIZVOR.contains(".")){
            // A dotted source keeps the number before the first dot, e.g. 12.3 gives 12. When that
            // part is not numeric, the numeric source keeps whatever the loaded settings held.
            String[] izvT = filterIZVOR.split("\\.");
            if (izvT != null && izvT.length > 0){
                if (funkcije.isNumeric(izvT[0]))
                    filterSettings.setFilterIZVOR(Integer.parseInt(izvT[0]));
            }
        }

        // Binding runs after all the overrides above, so the widgets show the adjusted values.
        EnableFilterFields(view);

        // For sources starting with 12., with the search field visible and a saved search text,
        // filtering runs at once and the dialog closes without user input. This path bypasses the
        // OK button's tap guard.
        if (filterSettings.isTraziTekstVisible() && filterIZVOR.startsWith("12.") && !TextUtils.isEmpty(filterSettings.getTraziTekst())){
            pokreniFiltriranje();
        }
    }

    /**
     * Walks the field groups in a fixed order. Hidden groups are set GONE; visible ones are bound,
     * given listeners, filled, and set to the saved value when it is still listed, otherwise the
     * stored value is cleared. Order matters where groups depend on each other: the unit listener
     * is set before the company list is filled, and the company listener refills workers and
     * warehouses only once those widgets exist.
     */
    private void EnableFilterFields(View view) {
        LinearLayout noFilterLayoutView = view.findViewById(R.id.noFilterView);
        LinearLayout sviFilteriLayout = view.findViewById(R.id.layoutSviFilteri);
        // With filtering switched off, only the placeholder view is shown, and the method returns
        // before any field widget is bound or filled.
        if (!filterSettings.isFilterSeKoristi()){
            noFilterLayoutView.setVisibility(View.VISIBLE);
            sviFilteriLayout.setVisibility(View.GONE);
            return;
        }
        else {
            if (sviFilteriLayout.getVisibility() != View.VISIBLE)
                sviFilteriLayout.setVisibility(View.VISIBLE);

            if (noFilterLayoutView.getVisibility() != View.GONE)
                noFilterLayoutView.setVisibility(View.GONE);
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isOJedinicaVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutOJedinica);
            layout.setVisibility(View.GONE);
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isPoduzeceVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutPoduzece);
            layout.setVisibility(View.GONE);
            layout = view.findViewById(R.id.layoutOJedinica);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutPoduzece);
            layout.setVisibility(View.VISIBLE);

            if (filterSettings.isOJedinicaVisible()) {
                layout = view.findViewById(R.id.layoutOJedinica);
                layout.setVisibility(View.VISIBLE);
                //org.jedinica spinner
                spOJedinica = view.findViewById(R.id.spOJedinica);
                // Choosing a unit stores its code (0 for the '-' entry) and refills the input and
                // output warehouse lists, which depend on both company and unit. The null checks
                // skip lists whose widgets are hidden or not yet bound.
                spOJedinica.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        SpinnerItem selektOJedinica = (SpinnerItem) spOJedinica.getItemAtPosition(position);
                        if (selektOJedinica != null) {
                            filterSettings.setOJedinica(Integer.parseInt(selektOJedinica.id));
                            if (filterSettings.isUlazSkladistaVisible() && spUlSkladista!=null)
                                PopuniUlaznaSkladista();
                            if (filterSettings.isSkladistaVisible() && mssSkladista != null)
                                PopuniSkladista();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            }

            //poduzece spinner
            spPoduzece = view.findViewById(R.id.spPoduzece);
            spPoduzece.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a company stores its code and resets the unit to 0, remembering the
                    // previous unit so it can be reselected in the rebuilt unit list. The '-'
                    // entry has id 0, so picking it clears the company.
                    SpinnerItem selektPoduzece = (SpinnerItem) spPoduzece.getItemAtPosition(position);
                    if (selektPoduzece != null) {
                        filterSettings.setPoduzece(Integer.parseInt(selektPoduzece.id));

                        int selPubOJ = filterSettings.getOJedinica();
                        filterSettings.setOJedinica(0);
                        //popunjavanje ojedinice za selektirano poduzece
                        if (filterSettings.isOJedinicaVisible()) {
                            if (PoduzeceContent.OJEDINICE.isEmpty())
                                PoduzeceContent.setContext(context);

                            // Only units of the selected company are listed, behind a '-' entry
                            // with id 0, sorted with the id comparator.
                            List<SpinnerItem> orgJedinice = new ArrayList<>();
                            orgJedinice.add(new SpinnerItem("0", "-", ""));
                            for (final OrgJedinica oj : PoduzeceContent.OJEDINICE.values()) {
                                if (oj.getPoduzece() == filterSettings.getPoduzece())
                                    orgJedinice.add(new SpinnerItem(String.valueOf(oj.getSifra()), oj.getNaziv(), ""));
                            }
                            Collections.sort(orgJedinice, SpinnerItem.SpinnerIdComparator);
                            // ArrayAdapter shows each SpinnerItem through its toString in the
                            // custom item and dropdown layouts; the listeners cast items back to
                            // SpinnerItem.
                            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, orgJedinice.toArray());
                            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                            spOJedinica.setAdapter(adapter);

                            //da postavi prethodno odabranu org. jedinicu ako postoji
                            if (selPubOJ > 0) {
                                // Reselects the unit chosen before the company change if the new
                                // company has it; otherwise the unit stays 0. The unit listener
                                // then stores the code again.
                                for (int i = 0; i < orgJedinice.size(); i++) {
                                    SpinnerItem si = (SpinnerItem) spOJedinica.getItemAtPosition(i);
                                    if (si != null && si.id.equalsIgnoreCase(String.valueOf(selPubOJ))) {
                                        spOJedinica.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }

                        //ucitavanje radnika
                        if (filterSettings.isRadnikSifraVisible() && spRadnik!=null)
                            PopuniRadnikeZaPoduzece(filterSettings.getPoduzece());

                        //ucitavanje ulaznih skladista
                        if (filterSettings.isUlazSkladistaVisible() && spUlSkladista!=null)
                            PopuniUlaznaSkladista();

                        // Workers and both warehouse lists depend on the company, so they are
                        // refilled on every company change. Each refill is skipped while its field
                        // is hidden or not yet bound.
                        if (filterSettings.isSkladistaVisible() && mssSkladista != null)
                            PopuniSkladista();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    // With nothing selected, no company filter applies.
                    filterSettings.setPoduzece(0);
                }
            });

            //popunjavanje poduzeca
            if (PoduzeceContent.PODUZECA.isEmpty())
                PoduzeceContent.setContext(context);

            // The company list holds every known company behind a '-' entry with id 0, sorted by
            // id.
            List<SpinnerItem> poduzeca = new ArrayList<>();
            poduzeca.add(new SpinnerItem("0", "-", ""));
            for (final PoduzeceItem p : PoduzeceContent.PODUZECA.values()) {
                poduzeca.add(new SpinnerItem(String.valueOf(p.getSifra()), p.getNaziv(), ""));
            }
            Collections.sort(poduzeca, SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, poduzeca.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spPoduzece.setAdapter(adapter);

            //------postavljanje default vrijednosti ako je vrijednost filtera 0
            int selectPubPoduzece = funkcije.pubPoduzece;
            // The saved company wins over the global default funkcije.pubPoduzece: saved 0 with
            // default 3 selects company 3, and saved 5 selects company 5.
            if (filterSettings.getPoduzece() > 0)
                selectPubPoduzece = filterSettings.getPoduzece();
            //ako je postavljen defaultni poduzece, selektiraj ga
            if (selectPubPoduzece > 0) {
                // A company code that is not in the list resets both company and unit to 0, so a
                // stale saved value is not applied.
                boolean bFound = false;
                for (int i = 0; i < poduzeca.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spPoduzece.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(String.valueOf(selectPubPoduzece))) {
                        spPoduzece.setSelection(i);
                        bFound = true;
                        break;
                    }
                }
                if (!bFound) {
                    filterSettings.setOJedinica(0);
                    filterSettings.setPoduzece(0);
                }
            }
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isSkladistaVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutSkladista);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutSkladista);
            layout.setVisibility(View.VISIBLE);

            mssSkladista = view.findViewById(R.id.mssSkladista);
            mssSkladista.setValueForDisplay(true);

            // In the document modes, the warehouse becomes a single choice and is relabelled as
            // the output warehouse. The same switch to single choice is repeated for events, DMS
            // categories, asset types, quality and wood.
            if (filterKaoEditDokument || filterKaoEntry){
                mssSkladista.setSelectSingleItem(true);

                TextView lblSkl = view.findViewById(R.id.lblSkladista);
                lblSkl.setText(R.string.izlazno_skladiste);
            }

            // The company content is initialised before PopuniSkladista reads
            // PoduzeceContent.SKLADISTA; the emptiness check looks only at the company map.
            if (PoduzeceContent.PODUZECA.isEmpty())
                PoduzeceContent.setContext(context);

            PopuniSkladista();
        }

        //------------------------------------------------------------------------------------------------
        if (!filterSettings.isDogadjajiVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutDogadjaji);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutDogadjaji);
            layout.setVisibility(View.VISIBLE);

            mssDogadjaji = view.findViewById(R.id.mssDogadjaji);
            mssDogadjaji.setValueForDisplay(true);

            // In the document modes, the event list allows one choice and gets the singular label.
            if (filterKaoEditDokument || filterKaoEntry){
                mssDogadjaji.setSelectSingleItem(true);

                TextView lbl = view.findViewById(R.id.lblDogadjaji);
                lbl.setText(R.string.dogadjaj);
            }

            if (OstaleSifreContent.DOGADJAJI.isEmpty())
                OstaleSifreContent.setContext(context);

            ArrayList<MultiSpinnerItem> dogadjaji = new ArrayList<>();
            // Allowed events come as a comma list of codes. An empty list lets every event
            // through.
            List<String> dozvoljeniDogadjaji = new ArrayList<>();
            if (!TextUtils.isEmpty(filterSettings.getDozvoljeniDogadjaji()))
                dozvoljeniDogadjaji = Arrays.asList(filterSettings.getDozvoljeniDogadjaji().split("\\,"));

            //------DefaultTipoviDogadjaja--------------------------------------------
            List<String> sifreDogadjaja = new ArrayList<>();
            // Default event types are matched against each event's getDodatno value after the list
            // is upper-cased. A setting of a single comma is kept as the one entry ',' because
            // splitting ',' gives an empty array, which would switch the type filter off. With ','
            // kept, only events whose extra value is ',' pass.
            if (!TextUtils.isEmpty(filterSettings.getDefaultTipoviDogadjaja())) {
                if (filterSettings.getDefaultTipoviDogadjaja().equals(","))
                    sifreDogadjaja.add(",");
                else
                    sifreDogadjaja = Arrays.asList(filterSettings.getDefaultTipoviDogadjaja().toUpperCase().split("\\,"));
//--------------------------------------------------------------------------------------------------
            }
            // An event is listed only if it passes both the allowed-code test and the type test.
            // Its label is 'code - name' and its value is the code.
            for (final OstaloSifraItem dogadjaj : OstaleSifreContent.DOGADJAJI.values()) {
                if (dozvoljeniDogadjaji.size() == 0 || dozvoljeniDogadjaji.contains(dogadjaj.getSifra()))
                    if (sifreDogadjaja.size() == 0
                            || sifreDogadjaja.contains(dogadjaj.getDodatno()))
                        dogadjaji.add(new MultiSpinnerItem(dogadjaj.getSifra() + " - " + dogadjaj.getNaziv(), String.valueOf(dogadjaj.getSifra()), ""));
            }
            Collections.sort(dogadjaji, MultiSpinnerItem.MultiSpinnerValueComparator);
            mssDogadjaji.setItems(dogadjaji);

            // The multi-select listeners only read the current selection. The chosen values are
            // collected into the settings later, by kreirajFilter.
            mssDogadjaji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mssDogadjaji.getSelectedItems();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });
            // Restores the saved comma list by matching item values. Codes no longer listed are
            // dropped, and a code repeated in the saved string adds the item more than once.
            if (!TextUtils.isEmpty(filterSettings.getDogadjaji())) {
                ArrayList<MultiSpinnerItem> selectedItems = new ArrayList<>();
                String[] selectedIDs = filterSettings.getDogadjaji().split("\\,");
                for (MultiSpinnerItem item : dogadjaji) {
                    for (String strId : selectedIDs) {
                        if (item.getValue().equals(strId)) {
                            selectedItems.add(new MultiSpinnerItem(item.getName(), String.valueOf(item.getValue()), String.valueOf(item.getDodano())));
                        }
                    }
                }
                mssDogadjaji.setSelection(selectedItems);
            }

        }

//------------------------------------------------------------------------------------------------
        if (!filterSettings.isTraziTekstVisible()) {
            TextInputLayout layout = view.findViewById(R.id.input_layout_TraziText);
            layout.setVisibility(View.GONE);
        } else {
            TextInputLayout layout = view.findViewById(R.id.input_layout_TraziText);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            EditText colTraziTekst = view.findViewById(R.id.colTraziTekst);
            this.colTraziTekst = colTraziTekst;
            // The saved search text is refilled only in edit mode and for sources starting with
            // 12.; in other cases the field is not filled from the settings.
            if (filterKaoEditDokument){
                if (!TextUtils.isEmpty(filterSettings.getTraziTekst()))
                    colTraziTekst.setText(filterSettings.getTraziTekst());
            }

            // Sources starting with 12. get their own hint, and the saved text is shown, which is
            // also the text the auto-run in GetFilterSettings filters with.
            if (filterIZVOR.startsWith("12.")) {
                TextInputLayout l = view.findViewById(R.id.input_layout_TraziText);
                l.setHint("Plo\u010dica, po\u010detni dio plo\u010dice");
                if (!TextUtils.isEmpty(filterSettings.getTraziTekst()))
                    colTraziTekst.setText(filterSettings.getTraziTekst());
            }
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isArtiklTekstVisible()) {
            TextInputLayout layout = view.findViewById(R.id.input_layout_TraziArtiklText);
            layout.setVisibility(View.GONE);
        } else {
            TextInputLayout layout = view.findViewById(R.id.input_layout_TraziArtiklText);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            EditText colArtiklTraziTekst = view.findViewById(R.id.colTraziArtklTekst);
            this.colTraziArtiklTekst = colArtiklTraziTekst;

            // Article and attribute text, like partner and document number below, are refilled
            // from the settings only when editing a document.
            if (filterKaoEditDokument){
                if (!TextUtils.isEmpty(filterSettings.getArtiklTekst()))
                    colArtiklTraziTekst.setText(filterSettings.getArtiklTekst());
            }
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isObiljezjeTekstVisible()) {
            TextInputLayout layout = view.findViewById(R.id.input_layout_TraziObiljezjeText);
            layout.setVisibility(View.GONE);
        } else {
            TextInputLayout layout = view.findViewById(R.id.input_layout_TraziObiljezjeText);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            EditText colObiljezjeTraziTekst = view.findViewById(R.id.colTraziObiljezjeTekst);
            this.colTraziObiljezjeTekst = colObiljezjeTraziTekst;

            if (filterKaoEditDokument){
                if (!TextUtils.isEmpty(filterSettings.getObiljezjeTekst()))
                    colObiljezjeTraziTekst.setText(filterSettings.getObiljezjeTekst());
            }
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isGodinaVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutGodina);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutGodina);
            layout.setVisibility(View.VISIBLE);
            // The year changes only through the next and previous buttons, one year per tap, via
            // postaviGodinu.
            filterGodina = view.findViewById(R.id.filterGodina);
            nextGodina = view.findViewById(R.id.nextGodina);
            nextGodina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postaviGodinu(1);
                }
            });
            prevGodina = view.findViewById(R.id.prevGodina);
            prevGodina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postaviGodinu(-1);
                }
            });
//------------------------------------------------------------------------------------------------
            if (filterSettings.getGodina() > 0) {
                int defaultGodina = Calendar.getInstance().get(Calendar.YEAR);
                int promjena = filterSettings.getGodina() - defaultGodina;

                filterSettings.setGodina(defaultGodina);
                postaviGodinu(promjena);
            } else {
                postaviGodinu(0);
            }

        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isPartnerVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutPartner);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutPartner);
            layout.setVisibility(View.VISIBLE);
            // The partner search text is refilled only in edit mode; otherwise it starts as the
            // layout left it.
            etPartner = view.findViewById(R.id.etPartner);
            if (filterKaoEditDokument){
                if (!TextUtils.isEmpty(filterSettings.getPartnerTrazi()))
                    etPartner.setText(filterSettings.getPartnerTrazi());
            }
        }

//------------------------------------------------------------------------------------------------
        if (!filterSettings.isBrojDokumentVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutBrDok);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutBrDok);
            layout.setVisibility(View.VISIBLE);

            etBrDok = view.findViewById(R.id.etBrDok);
            if (filterKaoEditDokument) {
                if (!TextUtils.isEmpty(filterSettings.getBrojDokument()))
                    etBrDok.setText(filterSettings.getBrojDokument());
            }
            // Pasting or scanning a full receipt code into the number field keeps only its fifth
            // part: 'a;b;c;d;123' becomes '123'. The setText inside the watcher fires it again,
            // but the new text has no semicolon, so it stops there. 'a;b;c;d;' splits into four
            // parts, because trailing empty strings are dropped, and is left as it is.
            etBrDok.addTextChangedListener(new funkcije.TextWatcherAdapter(){
                @Override
                public void afterTextChanged(Editable s) {
                    String[] enote = s.toString().split(";");
                    if (enote.length == 5){
                        String brDok = enote[4];
                        etBrDok.setText(brDok);
                    }
                }
            });
        }

//------------------------------------------------------------------------------------------------
        if (!filterSettings.isOdDatumaVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutMinDatum);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutMinDatum);
            layout.setVisibility(View.VISIBLE);

            btnDatePicker=view.findViewById(R.id.btnDatePicker);
            btnTimePicker=view.findViewById(R.id.btnTimePicker);

            // Dates are stored in the settings as 'yyyy-MM-dd HH:mm' strings. The date half and
            // the time half are shown on separate buttons.
            SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat time = new SimpleDateFormat("HH:mm");
            // cldr is captured by both picker listeners as the value a picker opens on. Later
            // picks change only the button texts and the settings, not cldr.
            final Calendar cldr = Calendar.getInstance();
            cldr.add(Calendar.DAY_OF_MONTH, 0);
            // In edit mode the saved date-time is shown, falling back to now when empty. An
            // unparsable value is logged and also ends on now, because dt starts as the current
            // time.
            if (filterKaoEditDokument){
                String ftValue = filterSettings.getOdDatuma();
                if (TextUtils.isEmpty(ftValue))
                    ftValue = dateTime.format(cldr.getTime());

                Date dt = new Date();
                try {
                    dt = dateTime.parse(ftValue);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cldr.setTime(dt);

                String currentD = date.format(cldr.getTime());
                String currentT = time.format(cldr.getTime());

                btnDatePicker.setText(currentD);
                btnTimePicker.setText(currentT);

                // Writing the value back in the same format keeps the settings in step with what
                // the buttons show.
                filterSettings.setOdDatuma(String.format("%s %s", currentD, currentT));
                TextView txtMinDatum = view.findViewById(R.id.txtMinDatum);
                txtMinDatum.setText(R.string.datum);
            } else {
                // In filter mode the start lies a number of days before today. A saved days-back
                // value that parses as an integer wins over funkcije.pubDanaUnazad; a bad value is
                // logged and the default is kept.
                int odDana = funkcije.pubDanaUnazad;
                if (!TextUtils.isEmpty(filterSettings.getOdDatumaUnazad())) {
                    try {
                        odDana = Integer.parseInt(filterSettings.getOdDatumaUnazad());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Entry mode starts at the current date and time. Filter mode starts at midnight
                // odDana days ago, e.g. odDana 7 gives the date seven days back at 00:00.
                if (filterKaoEntry) {
                    cldr.add(Calendar.DAY_OF_MONTH, 0 * -1);
                } else
                    cldr.add(Calendar.DAY_OF_MONTH, odDana * -1);

                String currentDate = date.format(cldr.getTime());
                String currentTime = "00:00";
                if (filterKaoEntry)
                    currentTime = time.format(cldr.getTime());
                btnDatePicker.setText(currentDate);
                btnTimePicker.setText(currentTime);

                filterSettings.setOdDatuma(String.format("%s %s", currentDate, currentTime));
            }

            btnDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    DatePickerDialog picker = new DatePickerDialog(context,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    // The picker month is zero-based, so one is added before
                                    // padding: month index 2 and day 5 give '-03-05'. The time
                                    // comes from the time button, or 00:00 when that is blank, and
                                    // the joined string replaces odDatuma.
                                    String strData = String.valueOf(year) + "-" + funkcije.padLeft(String.valueOf(monthOfYear + 1), 2, "0") +
                                            "-" + funkcije.padLeft(String.valueOf(dayOfMonth), 2, "0");
                                    btnDatePicker.setText(strData);

                                    String strVrijeme = btnTimePicker.getText().toString();
                                    if (TextUtils.isEmpty(strVrijeme.trim()))
                                        strVrijeme = "00:00";
                                    String datumVrijeme = strData + " " + strVrijeme;
                                    filterSettings.setOdDatuma(datumVrijeme);
                                }
                            }, year, month, day);
                    picker.show();
                }
            });
            btnTimePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int hour = cldr.get(Calendar.HOUR_OF_DAY);
                    int min = cldr.get(Calendar.MINUTE);
                    // time picker dialog
                    TimePickerDialog picker = new TimePickerDialog(context,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay,
                                                      int minute) {
                                    // Hours and minutes are zero-padded in 24-hour form, e.g. 9
                                    // and 5 give '09:05', and joined to the date already shown on
                                    // the date button.
                                    String strVrijeme = funkcije.padLeft(String.valueOf(hourOfDay), 2, "0") + ":" +
                                            funkcije.padLeft(String.valueOf(minute), 2, "0");
                                    btnTimePicker.setText(strVrijeme);

                                    String strData = btnDatePicker.getText().toString();
                                    String datumVrijeme = strData + " " + strVrijeme;
                                    filterSettings.setOdDatuma(datumVrijeme);
                                }
                            }, hour, min, true);
                    picker.show();
                }
            });

        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isRadnikSifraVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutRadnik);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutRadnik);
            layout.setVisibility(View.VISIBLE);

            // The searchable worker spinner gets its dialog title and button text here. Selecting
            // an entry stores its numeric code, which is 0 for '-'.
            spRadnik = view.findViewById(R.id.spRadnik);
            spRadnik.setTitle("Radnici");
            spRadnik.setPositiveButton("OK");
            spRadnik.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem selektRadnik = (SpinnerItem) spRadnik.getItemAtPosition(position);
                    if (selektRadnik != null) {
                        filterSettings.setRadnikSifra(Integer.parseInt(selektRadnik.id));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            // Workers are loaded for the company held in the settings at bind time. A later
            // company change reloads them through the company listener.
            PopuniRadnikeZaPoduzece(filterSettings.getPoduzece());
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isMjestoTroskaVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutMTroska);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutMTroska);
            layout.setVisibility(View.VISIBLE);

            Spinner spMtroska = view.findViewById(R.id.spMtroska);
            spMtroska.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem selektMTroska = (SpinnerItem) spMtroska.getItemAtPosition(position);
                    if (selektMTroska != null) {
                        filterSettings.setMjestoTroska(selektMTroska.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    filterSettings.setMjestoTroska("");
                }
            });

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);


            // Cost places are codes with getInd() 1, optionally limited by the upper-cased
            // default-use list matched against getDodatno. The single-comma rule is the same as
            // for the event types.
            List<String> upotrebaSifre = new ArrayList<>();
            if (!TextUtils.isEmpty(filterSettings.getDefaultUpotrebaMjestoTroska())) {
                if (filterSettings.getDefaultUpotrebaMjestoTroska().equals(","))
                    upotrebaSifre.add(",");
                else
                    upotrebaSifre = Arrays.asList(filterSettings.getDefaultUpotrebaMjestoTroska().toUpperCase().split("\\,"));
            }
            List<SpinnerItem> ostSifre = new ArrayList<>();
            // The '-' entry has an empty id, so choosing it clears the cost place in the settings.
            ostSifre.add(new SpinnerItem("", "-", ""));
            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                if (os.getInd() == 1)
                    if (upotrebaSifre.size() == 0 || upotrebaSifre.contains(os.getDodatno()))
                        ostSifre.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), os.getDodatno(), true));
            }
            Collections.sort(ostSifre, SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, ostSifre.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spMtroska.setAdapter(adapter);
            //da postavi selekciranu tipku ako postoji
            if (!TextUtils.isEmpty(filterSettings.getMjestoTroska())) {
                // A saved code is matched case-insensitively. If it is no longer listed, it is
                // cleared from the settings.
                boolean bFound = false;
                for (int i = 0; i < ostSifre.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spMtroska.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(filterSettings.getMjestoTroska())) {
                        spMtroska.setSelection(i);
                        bFound = true;
                        break;
                    }
                }
                if (!bFound) {
                    filterSettings.setMjestoTroska("");
                }
            }

        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isPozicijaTroskaVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutPTroska);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutPTroska);
            layout.setVisibility(View.VISIBLE);

            Spinner spPtroska = view.findViewById(R.id.spPtroska);
            spPtroska.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem selektPTroska = (SpinnerItem) spPtroska.getItemAtPosition(position);
                    if (selektPTroska != null) {
                        filterSettings.setPozicijaTroska(selektPTroska.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    filterSettings.setPozicijaTroska("");
                }
            });

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            // Cost positions list codes with getInd() 2 behind an empty '-' entry; a saved code
            // that is not found is cleared.
            List<SpinnerItem> ostSifre = new ArrayList<>();
            ostSifre.add(new SpinnerItem("", "-", ""));
            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                if (os.getInd() == 2)
                    ostSifre.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), ""));
            }
            Collections.sort(ostSifre, SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, ostSifre.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spPtroska.setAdapter(adapter);
            //da postavi selekciranu tipku ako postoji
            if (!TextUtils.isEmpty(filterSettings.getPozicijaTroska())) {
                boolean bFound = false;
                for (int i = 0; i < ostSifre.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spPtroska.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(filterSettings.getPozicijaTroska())) {
                        spPtroska.setSelection(i);
                        bFound = true;
                        break;
                    }
                }
                if (!bFound) {
                    filterSettings.setPozicijaTroska("");
                }
            }

        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isNaLageruVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutLager);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutLager);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            switchNaLageru = view.findViewById(R.id.switchNaLageru);
            if (filterSettings.isNaLageru())
                switchNaLageru.setChecked(true);
        }
//------------------------------------------------------------------------------------------------

        if (!filterSettings.isOtvoreniDokumentiVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutOtvoreniDok);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutOtvoreniDok);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            switchOtvoreniDok = view.findViewById(R.id.switchOtvoreniDok);
            if (filterSettings.isOtvoreniDokumenti())
                switchOtvoreniDok.setChecked(true);
        }
//------------------------------------------------------------------------------------------------

        if (!filterSettings.isZatvoreniDokumentiVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutZatvoreniDok);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutZatvoreniDok);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            switchZatvoreniDok = view.findViewById(R.id.switchZatvoreniDok);
            if (filterSettings.isZatvoreniDokumenti())
                switchZatvoreniDok.setChecked(true);
        }

//------------------------------------------------------------------------------------------------
        if (!filterSettings.isKategorijaDMSVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutDMSKategorije);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutDMSKategorije);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            mssDMSKategorije = view.findViewById(R.id.mssDMSKategorije);
            mssDMSKategorije.setValueForDisplay(true);
            if (filterKaoEditDokument || filterKaoEntry){
                mssDMSKategorije.setSelectSingleItem(true);

                TextView lbl = view.findViewById(R.id.lblDmsKategorija);
                lbl.setText(R.string.dms_kategorija);
            }

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            ArrayList<MultiSpinnerItem> kategorije = new ArrayList<>();
            // DMS categories are codes with getInd() 7. Unlike the other multi-selects, the code's
            // extra value is kept as the item's third field.
            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                if (os.getInd() == 7)
                    kategorije.add(new MultiSpinnerItem(os.getSifra() + " - " + os.getNaziv(), String.valueOf(os.getSifra()), String.valueOf(os.getDodatno())));
            }
            Collections.sort(kategorije, MultiSpinnerItem.MultiSpinnerValueComparator);
            mssDMSKategorije.setItems(kategorije);

            mssDMSKategorije.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mssDMSKategorije.getSelectedItems();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });
            if (!TextUtils.isEmpty(filterSettings.getKategorijeDMS())) {
                ArrayList<MultiSpinnerItem> selectedItems = new ArrayList<>();
                String[] selectedIDs = filterSettings.getKategorijeDMS().split("\\,");
                for (MultiSpinnerItem item : kategorije) {
                    for (String strId : selectedIDs) {
                        if (item.getValue().equals(strId)) {
                            selectedItems.add(new MultiSpinnerItem(item.getName(), String.valueOf(item.getValue()), String.valueOf(item.getDodano())));
                        }
                    }
                }
                mssDMSKategorije.setSelection(selectedItems);
            }
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isImovinaTipVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutImovina);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutImovina);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            mssTipImovine = view.findViewById(R.id.mssTipImovine);
            mssTipImovine.setValueForDisplay(true);
            if (filterKaoEditDokument || filterKaoEntry)
                mssTipImovine.setSelectSingleItem(true);

            // Asset type is a fixed three-item list with values 0, 1 and 2, not a code table.
            ArrayList<MultiSpinnerItem> kategorije = new ArrayList<>();
            kategorije.add(new MultiSpinnerItem("Sitni inventar", "0", ""));
            kategorije.add(new MultiSpinnerItem("Osnovno sredstvo", "1", ""));
            kategorije.add(new MultiSpinnerItem("Ostalo", "2", ""));
            Collections.sort(kategorije, MultiSpinnerItem.MultiSpinnerValueComparator);
            mssTipImovine.setItems(kategorije);

            mssTipImovine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mssTipImovine.getSelectedItems();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });
            if (!TextUtils.isEmpty(filterSettings.getTipImovine())) {
                ArrayList<MultiSpinnerItem> selectedItems = new ArrayList<>();
                String[] selectedIDs = filterSettings.getTipImovine().split("\\,");
                for (MultiSpinnerItem item : kategorije) {
                    for (String strId : selectedIDs) {
                        if (item.getValue().equals(strId)) {
                            selectedItems.add(new MultiSpinnerItem(item.getName(), String.valueOf(item.getValue()), String.valueOf(item.getDodano())));
                        }
                    }
                }
                mssTipImovine.setSelection(selectedItems);
            }
        }

//------------------------------------------------------------------------------------------------
        if (!filterSettings.isUlazSkladistaVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutUlazSkladista);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutUlazSkladista);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            //ulazno skladiste spinner
            spUlSkladista = view.findViewById(R.id.spUlazSkladiste);
            // The input warehouse is a single-choice spinner whose '-' entry has an empty id, so
            // picking it clears the value.
            spUlSkladista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem selectUlSkladiste = (SpinnerItem) spUlSkladista.getItemAtPosition(position);
                    if (selectUlSkladiste != null) {
                        filterSettings.setUlazSkladiste(selectUlSkladiste.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    filterSettings.setUlazSkladiste("");
                }
            });

            // Filled now for the current company and unit, and again whenever either of them
            // changes.
            PopuniUlaznaSkladista();
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isPozicijaVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutPozicija);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutPozicija);
            layout.setVisibility(View.VISIBLE);
//------------------------------------------------------------------------------------------------
            Spinner spPosition = view.findViewById(R.id.spPozicija);
            spPosition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem selectedItem = (SpinnerItem) spPosition.getItemAtPosition(position);
                    if (selectedItem != null) {
                        filterSettings.setPozicija(selectedItem.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    filterSettings.setPozicija("");
                }
            });

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            List<SpinnerItem> ostSifre = new ArrayList<>();
            ostSifre.add(new SpinnerItem("", "-", ""));
            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                // Positions are codes with getInd() 4 and follow the same select-or-clear pattern
                // as the cost fields.
                if (os.getInd() == 4)
                    ostSifre.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), ""));
            }
            Collections.sort(ostSifre, SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, ostSifre.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spPosition.setAdapter(adapter);
            //da postavi selekciranu tipku ako postoji
            if (!TextUtils.isEmpty(filterSettings.getPozicija())) {
                boolean bFound = false;
                for (int i = 0; i < ostSifre.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spPosition.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(filterSettings.getPozicija())) {
                        spPosition.setSelection(i);
                        bFound = true;
                        break;
                    }
                }
                if (!bFound) {
                    filterSettings.setPozicija("");
                }
            }

        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isPartnerNoviVisible()){
            view.findViewById(R.id.layoutPartnerNovi).setVisibility(View.GONE);
        } else {
            // The partner field keeps the partner key as a view tag under partner_tag and the name
            // as its text; kreirajFilter reads both.
            etPartnerNovi = view.findViewById(R.id.etPartnerNovi);

            view.findViewById(R.id.search_partner).setOnClickListener(v -> {
                // The lookup needs a network connection. Without one, only a toast is shown and
                // trazenjePartnera is left unchanged.
                if (!InternetChecker.isNetworkAvaliable(requireContext()))
                    funkcije.showToast(context, "Nema konekcije prema Internetu.");
                else {
                    trazenjePartnera = true;
                    Intent intent = new Intent(requireContext(), PartneriSifarnik.class);
                    // REORDER_TO_FRONT brings an already running lookup activity forward instead
                    // of starting a second one. The result returns under request 98.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 98);
                }
            });

            view.findViewById(R.id.delete_partner).setOnClickListener(v -> {
                // Clearing sets the tag to 0 rather than null. kreirajFilter's null check then
                // passes, but the empty text makes it store partner 0.
                etPartnerNovi.setText("");
                etPartnerNovi.setTag(R.string.partner_tag, 0);
            });
            // In edit mode the saved partner name and key are restored together; without a saved
            // name, the field stays empty.
            if (filterKaoEditDokument){
                if (!TextUtils.isEmpty(filterSettings.getPartnerNoviNaziv())) {
                    etPartnerNovi.setText(filterSettings.getPartnerNoviNaziv());
                    etPartnerNovi.setTag(R.string.partner_tag, filterSettings.getPartner());
                }
            }
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isSmjenaVisible()){
            view.findViewById(R.id.layoutSmjena).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.layoutSmjena).setVisibility(View.VISIBLE);
            // Shifts are codes with getInd() 15, following the same restore-or-clear pattern as
            // the cost fields.
            Spinner spSmjena = view.findViewById(R.id.spSmjena);
            spSmjena.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem itemSmjena = (SpinnerItem) spSmjena.getItemAtPosition(position);
                    if (itemSmjena != null) {
                        filterSettings.setSmjena(itemSmjena.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    filterSettings.setSmjena("");
                }
            });

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            List<SpinnerItem> ostSifre = new ArrayList<>();
            ostSifre.add(new SpinnerItem("", "-", ""));
            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                if (os.getInd() == 15)
                    ostSifre.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), ""));
            }
            Collections.sort(ostSifre, SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, ostSifre.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spSmjena.setAdapter(adapter);
            //da postavi selekciranu tipku ako postoji
            if (!TextUtils.isEmpty(filterSettings.getSmjena())) {
                boolean bFound = false;
                for (int i = 0; i < ostSifre.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spSmjena.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(filterSettings.getSmjena())) {
                        spSmjena.setSelection(i);
                        bFound = true;
                        break;
                    }
                }
                if (!bFound) {
                    filterSettings.setSmjena("");
                }
            }
        }
//------------------------------------------------------------------------------------------------
        if (!filterSettings.isOperacijaVisible()){
            view.findViewById(R.id.layoutOperacije).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.layoutOperacije).setVisibility(View.VISIBLE);
            Spinner spOperacije = view.findViewById(R.id.spOperacije);
            spOperacije.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem sfItem = (SpinnerItem) spOperacije.getItemAtPosition(position);
                    if (sfItem != null) {
                        filterSettings.setOperacija(sfItem.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    filterSettings.setOperacija("");
                }
            });

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            List<SpinnerItem> ostSifre = new ArrayList<>();
            ostSifre.add(new SpinnerItem("", "-", ""));
            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                // Operations are codes with getInd() 26; apart from that they are handled exactly
                // like shifts.
                if (os.getInd() == 26)
                    ostSifre.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), ""));
            }
            Collections.sort(ostSifre, SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, ostSifre.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spOperacije.setAdapter(adapter);
            //da postavi selekciranu tipku ako postoji
            if (!TextUtils.isEmpty(filterSettings.getOperacija())) {
                boolean bFound = false;
                for (int i = 0; i < ostSifre.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spOperacije.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(filterSettings.getOperacija())) {
                        spOperacije.setSelection(i);
                        bFound = true;
                        break;
                    }
                }
                if (!bFound) {
                    filterSettings.setOperacija("");
                }
            }
        }

        // These groups are bound last, in this order. Shipping is bound before payment.
        PostaviKvalitete(view);
//------------------------------------------------------------------------------------------------
        PostaviDrvo(view);
        PostaviNacineOtpreme(view);
        PostaviNacinePlacanja(view);
        PostaviProizvodnaMjesta(view);
    }

    /**
     * Binds the quality multi-select with codes of getInd() 14, kept only when their getDodatno
     * contains a letter chosen from the source prefix.
     */
    private void PostaviKvalitete(View view){
        if (!filterSettings.isKvalitetaVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutKvalitete);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutKvalitete);
            layout.setVisibility(View.VISIBLE);

            mssKvalitete = view.findViewById(R.id.mssKvalitete);
            mssKvalitete.setValueForDisplay(true);

            if (filterKaoEditDokument || filterKaoEntry) {
                mssKvalitete.setSelectSingleItem(true);

                TextView lbl = view.findViewById(R.id.lblKvalitete);
                lbl.setText(R.string.filtriranje_kvalitete);
            }

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            ArrayList<MultiSpinnerItem> kvalitete = new ArrayList<>();

            // The letter is T for sources starting with 12. and D for sources starting with 8. For
            // any other source it stays empty, and since every string contains the empty string,
            // all qualities with a non-empty extra value are listed. Qualities with an empty extra
            // value never appear.
            String dodatak = "";
            if (filterIZVOR.startsWith("12.")) {
                dodatak = "T";
            }
            if (filterIZVOR.startsWith("8")) {
                dodatak = "D";
            }

            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                if (os.getInd() == 14)
                    if (!TextUtils.isEmpty(os.getDodatno()) && os.getDodatno().contains(dodatak))
                        kvalitete.add(new MultiSpinnerItem(os.getSifra() + " - " + os.getNaziv(), String.valueOf(os.getSifra()), ""));
            }

            Collections.sort(kvalitete, MultiSpinnerItem.MultiSpinnerValueComparator);
            mssKvalitete.setItems(kvalitete);

            mssKvalitete.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mssKvalitete.getSelectedItems();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });

            if (!TextUtils.isEmpty(filterSettings.getKvaliteta())) {
                ArrayList<MultiSpinnerItem> selectedItems = new ArrayList<>();
                String[] selectedIDs = filterSettings.getKvaliteta().split("\\,");
                for (MultiSpinnerItem item : kvalitete) {
                    for (String strId : selectedIDs) {
                        if (item.getValue().equals(strId)) {
                            selectedItems.add(new MultiSpinnerItem(item.getName(), String.valueOf(item.getValue()), String.valueOf(item.getDodano())));
                        }
                    }
                }
                mssKvalitete.setSelection(selectedItems);
            }
        }
    }

    /**
     * Binds the wood multi-select from codes with getInd() 10, single-choice in the document
     * modes, and restores the saved comma list.
     */
    private void PostaviDrvo(View view){
        if (!filterSettings.isDrvoVisible()) {
            LinearLayout layout = view.findViewById(R.id.layoutDrvo);
            layout.setVisibility(View.GONE);
        } else {
            LinearLayout layout = view.findViewById(R.id.layoutDrvo);
            layout.setVisibility(View.VISIBLE);

            mssDrvo = view.findViewById(R.id.mssDrvo);
            mssDrvo.setValueForDisplay(true);

            if (filterKaoEditDokument || filterKaoEntry) {
                mssDrvo.setSelectSingleItem(true);

                TextView lbl = view.findViewById(R.id.lblDrvo);
                lbl.setText(R.string.drvo);
            }

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            ArrayList<MultiSpinnerItem> drva = new ArrayList<>();

            if (filterIZVOR.startsWith("12.")) {
            }

            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                if (os.getInd() == 10)
                    drva.add(new MultiSpinnerItem(os.getSifra() + " - " + os.getNaziv(), String.valueOf(os.getSifra()), ""));
            }

            Collections.sort(drva, MultiSpinnerItem.MultiSpinnerValueComparator);
            mssDrvo.setItems(drva);

            mssDrvo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mssDrvo.getSelectedItems();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });

            if (!TextUtils.isEmpty(filterSettings.getDrvo())) {
                ArrayList<MultiSpinnerItem> selectedItems = new ArrayList<>();
                String[] selectedIDs = filterSettings.getDrvo().split("\\,");
                for (MultiSpinnerItem item : drva) {
                    for (String strId : selectedIDs) {
                        if (item.getValue().equals(strId)) {
                            selectedItems.add(new MultiSpinnerItem(item.getName(), String.valueOf(item.getValue()), String.valueOf(item.getDodano())));
                        }
                    }
                }
                mssDrvo.setSelection(selectedItems);
            }
        }
    }

    /**
     * Payment method uses codes with getInd() 30 behind an empty '-' entry.
     */
    private void PostaviNacinePlacanja(View view){
        LinearLayout layout = view.findViewById(R.id.layoutNaciniPlacanja);
        if (!filterSettings.isNacinPlacanjaVisible()) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);

            Spinner spNaciniPlacnanja = view.findViewById(R.id.spNaciniPlacanja);
            spNaciniPlacnanja.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem npItem = (SpinnerItem) spNaciniPlacnanja.getItemAtPosition(position);
                    if (npItem != null) {
                        filterSettings.setNacinPlacanja(npItem.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    filterSettings.setNacinPlacanja("");
                }
            });

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            List<SpinnerItem> ostSifre = new ArrayList<>();
            ostSifre.add(new SpinnerItem("", "-", ""));
            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                if (os.getInd() == 30)
                    ostSifre.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), ""));
            }
            Collections.sort(ostSifre, SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, ostSifre.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spNaciniPlacnanja.setAdapter(adapter);
            //da postavi selekciranu tipku ako postoji
            if (!TextUtils.isEmpty(filterSettings.getNacinPlacanja())) {
                // Returning from inside the loop ends the method once the saved code is selected.
                // Reaching the line after the loop means the code is no longer offered, so it is
                // cleared.
                for (int i = 0; i < ostSifre.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spNaciniPlacnanja.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(filterSettings.getNacinPlacanja())) {
                        spNaciniPlacnanja.setSelection(i);
                        return;
                    }
                }

                filterSettings.setNacinPlacanja("");
            }
        }
    }

    /**
     * Shipping method works like payment method, but with codes of getInd() 31.
     */
    private void PostaviNacineOtpreme(View view){
        LinearLayout layout = view.findViewById(R.id.layoutNacinOtpreme);
        if (!filterSettings.isNacinOtpremeVisible()) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);

            Spinner spNaciniOtpreme = view.findViewById(R.id.spNacinOtpreme);
            spNaciniOtpreme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem noItem = (SpinnerItem) spNaciniOtpreme.getItemAtPosition(position);
                    if (noItem != null) {
                        filterSettings.setNacinOtpreme(noItem.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    filterSettings.setNacinOtpreme("");
                }
            });

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            List<SpinnerItem> ostSifre = new ArrayList<>();
            ostSifre.add(new SpinnerItem("", "-", ""));
            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                if (os.getInd() == 31)
                    ostSifre.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), ""));
            }
            ostSifre.sort(SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, ostSifre.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spNaciniOtpreme.setAdapter(adapter);

            //da postavi selekciranu tipku ako postoji
            if (!TextUtils.isEmpty(filterSettings.getNacinOtpreme())) {
                for (int i = 0; i < ostSifre.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spNaciniOtpreme.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(filterSettings.getNacinOtpreme())) {
                        spNaciniOtpreme.setSelection(i);
                        return;
                    }
                }

                filterSettings.setNacinOtpreme("");
            }
        }
    }

    /**
     * Builds the output warehouse multi-select for one company and unit pair. The pair defaults to
     * funkcije.pubPoduzece and funkcije.pubOJ, and a positive value from the settings takes over
     * when its field is visible or this is a stock filter. Runs at bind time and again on each
     * company or unit change.
     */
    private void PopuniSkladista(){
        ArrayList<MultiSpinnerItem> skladista = new ArrayList<>();
        int selPubPoduzece = funkcije.pubPoduzece;
        int selPubOJ = funkcije.pubOJ;

        // With the unit hidden and no stock filter, for example, the global default unit is used
        // even if the settings hold another one.
        if ((filterSettings.isPoduzeceVisible() || jeFilterArtikalaLagera) && filterSettings.getPoduzeceNoCheck() > 0)
            selPubPoduzece = filterSettings.getPoduzeceNoCheck();

        if ((filterSettings.isOJedinicaVisible() || jeFilterArtikalaLagera) && filterSettings.getOJedinicaNoCheck() > 0)
            selPubOJ = filterSettings.getOJedinicaNoCheck();

        // An empty allowed list admits every warehouse of the pair; otherwise only warehouse
        // numbers in the comma list are admitted.
        List<String> dozvoljenaSkladista = new ArrayList<>();
        if (!TextUtils.isEmpty(filterSettings.getDozvoljenaSkladista()))
            dozvoljenaSkladista = Arrays.asList(filterSettings.getDozvoljenaSkladista().split("\\,"));

        for (final SkladisteItem os : PoduzeceContent.SKLADISTA.values()) {
            if (os.getPoduzece() == selPubPoduzece && os.getOJedinica() == selPubOJ)
                if (dozvoljenaSkladista.size() == 0 || dozvoljenaSkladista.contains(String.valueOf(os.getSkladiste()))) {
                    // The label prefix is the warehouse number, replaced by its mark when the mark
                    // is non-empty and differs from the number: warehouse 5 marked 'A' shows 'A -
                    // name', and marked '5' shows '5 - name'. The value is the warehouse number
                    // and the third field its id.
                    String prefix = String.valueOf(os.getSkladiste()) + " - ";
                    if (!TextUtils.isEmpty(os.getOznaka())) {
                        if (!os.getOznaka().equals(String.valueOf(os.getSkladiste())))
                            prefix = os.getOznaka() + " - ";
                    }
                    skladista.add(new MultiSpinnerItem(prefix + os.getNaziv(), String.valueOf(os.getSkladiste()), String.valueOf(os.getId())));
                }
        }
        Collections.sort(skladista, MultiSpinnerItem.MultiSpinnerValueComparator);
        mssSkladista.setItems(skladista);

        // The listener is set again on each refill. The selection is restored from the saved comma
        // list after the new items are in place.
        mssSkladista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mssSkladista.getSelectedItems();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        if (!TextUtils.isEmpty(filterSettings.getSkladista())) {
            ArrayList<MultiSpinnerItem> selectedItems = new ArrayList<>();
            String[] selectedIDs = filterSettings.getSkladista().split("\\,");
            for (MultiSpinnerItem item : skladista) {
                for (String strId : selectedIDs) {
                    if (item.getValue().equals(strId)) {
                        selectedItems.add(new MultiSpinnerItem(item.getName(), String.valueOf(item.getValue()), String.valueOf(item.getDodano())));
                    }
                }
            }
            mssSkladista.setSelection(selectedItems);
        }
    }
    /**
     * Uses the same company, unit and allowed-list rules as PopuniSkladista, but with the input
     * allowed list, and fills a single-choice spinner with a '-' entry of empty id. A saved input
     * warehouse that is missing from the new list is cleared.
     */
    private void PopuniUlaznaSkladista(){
        int selPubPoduzece = funkcije.pubPoduzece;
        int selPubOJ = funkcije.pubOJ;

        if ((filterSettings.isPoduzeceVisible() || jeFilterArtikalaLagera) && filterSettings.getPoduzeceNoCheck() > 0)
            selPubPoduzece = filterSettings.getPoduzeceNoCheck();

        if ((filterSettings.isOJedinicaVisible() || jeFilterArtikalaLagera) && filterSettings.getOJedinicaNoCheck() > 0)
            selPubOJ = filterSettings.getOJedinicaNoCheck();

        List<String> dozvoljenaSkladista = new ArrayList<>();
        if (!TextUtils.isEmpty(filterSettings.getUlazDozvoljenaSkladista()))
            dozvoljenaSkladista = Arrays.asList(filterSettings.getUlazDozvoljenaSkladista().split("\\,"));

        List<SpinnerItem> skladista = new ArrayList<>();
        skladista.add(new SpinnerItem("", "-", ""));
        for (final SkladisteItem os : PoduzeceContent.SKLADISTA.values()) {
            if (os.getPoduzece() == selPubPoduzece && os.getOJedinica() == selPubOJ)
                if (dozvoljenaSkladista.size() == 0 || dozvoljenaSkladista.contains(String.valueOf(os.getSkladiste()))) {
                    String prefix = String.valueOf(os.getSkladiste()) + " - ";
                    if (!TextUtils.isEmpty(os.getOznaka())) {
                        if (!os.getOznaka().equals(String.valueOf(os.getSkladiste())))
                            prefix = os.getOznaka() + " - ";
                    }
                    skladista.add(new SpinnerItem(String.valueOf(os.getSkladiste()), prefix + os.getNaziv(), String.valueOf(os.getId())));
                }
        }

        Collections.sort(skladista, SpinnerItem.SpinnerIdComparator);
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, skladista.toArray());
        adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spUlSkladista.setAdapter(adapter);

        //da postavi selekciranu tipku ako postoji
        if (!TextUtils.isEmpty(filterSettings.getUlazSkladiste())) {
            boolean bFound = false;
            for (int i = 0; i < skladista.size(); i++) {
                SpinnerItem si = (SpinnerItem) spUlSkladista.getItemAtPosition(i);
                if (si != null && si.id.equalsIgnoreCase(filterSettings.getUlazSkladiste())) {
                    spUlSkladista.setSelection(i);
                    bFound = true;
                    break;
                }
            }
            if (!bFound) {
                filterSettings.setUlazSkladiste("");
            }
        }
    }

    /**
     * Fills the worker spinner with workers of the given company, labelled with first and last
     * name, behind '-' with id 0. The saved worker is reselected only in edit mode; in other modes
     * no selection is set here.
     */
    private void PopuniRadnikeZaPoduzece(int selectedPoduzeceID){
        //ucitavanje radnika
        int filterRadnikKljuc = 0;

        // The saved worker code is read before the list and adapter are rebuilt.
        filterRadnikKljuc = filterSettings.getRadnikSifra();

        if (RadnikContent.RADNICI.isEmpty())
            RadnikContent.setContext(context);

        List<SpinnerItem> radnici = new ArrayList<>();
        radnici.add(new SpinnerItem("0", "-", ""));
        for (final RadnikItem r : RadnikContent.RADNICI.values()) {
            if (r.getPoduzece() == selectedPoduzeceID)
                radnici.add(new SpinnerItem(String.valueOf(r.getRadnik()), r.getIme() + " " + r.getPrezime(), String.valueOf(r.getPoduzece())));
        }
        Collections.sort(radnici, SpinnerItem.SpinnerIdComparator);
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, radnici.toArray());
        adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        spRadnik.setAdapter(adapter);

        //------da postavi selekciranog radnika ako je akcija edit dokumenta
        if (filterKaoEditDokument) {
            // A saved worker missing from the new company's list is reset to 0.
            if (filterRadnikKljuc > 0) {
                boolean bFound = false;
                for (int i = 0; i < radnici.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spRadnik.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(String.valueOf(filterRadnikKljuc))) {
                        spRadnik.setSelection(i);
                        bFound = true;
                        break;
                    }
                }
                if (!bFound) {
                    filterSettings.setRadnikSifra(0);
                }
            }
        }
    }

    /**
     * Production place uses codes with getInd() 24 and the same select-or-clear pattern as payment
     * method.
     */
    private void PostaviProizvodnaMjesta(View view){
        LinearLayout layout = view.findViewById(R.id.layoutProizvodnoMjesto);
        if (!filterSettings.isProizvodnoMjestoVisible()) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);

            Spinner spProizvodnoMjesto = view.findViewById(R.id.spProizvodnoMjesto);
            spProizvodnoMjesto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SpinnerItem npItem = (SpinnerItem) spProizvodnoMjesto.getItemAtPosition(position);
                    if (npItem != null) {
                        filterSettings.setProizvodnoMjesto(npItem.id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    filterSettings.setProizvodnoMjesto("");
                }
            });

            if (OstaleSifreContent.OSTALESIFRE.isEmpty())
                OstaleSifreContent.setContext(context);

            List<SpinnerItem> ostSifre = new ArrayList<>();
            ostSifre.add(new SpinnerItem("", "-", ""));
            for (final OstaloSifraItem os : OstaleSifreContent.OSTALESIFRE.values()) {
                if (os.getInd() == 24)
                    ostSifre.add(new SpinnerItem(String.valueOf(os.getSifra()), os.getNaziv(), ""));
            }
            ostSifre.sort(SpinnerItem.SpinnerIdComparator);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, R.layout.custom_simple_spinner_item, ostSifre.toArray());
            adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            spProizvodnoMjesto.setAdapter(adapter);

            //da postavi selekciranu tipku ako postoji
            if (!TextUtils.isEmpty(filterSettings.getProizvodnoMjesto())) {
                for (int i = 0; i < ostSifre.size(); i++) {
                    SpinnerItem si = (SpinnerItem) spProizvodnoMjesto.getItemAtPosition(i);
                    if (si != null && si.id.equalsIgnoreCase(filterSettings.getProizvodnoMjesto())) {
                        spProizvodnoMjesto.setSelection(i);
                        return;
                    }
                }

                filterSettings.setProizvodnoMjesto("");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Adds diff to the year held in the settings and shows the result. A stored 0 counts as unset
     * and is first replaced by the current year, so postaviGodinu(0) shows the current year. The
     * result has no bounds.
     */
    private void postaviGodinu(int diff) {
        if (filterSettings.getGodina() == 0) {
            int defGod = Calendar.getInstance().get(Calendar.YEAR);
            filterSettings.setGodina(defGod);
        }

        filterSettings.setGodina(filterSettings.getGodina() + diff);
        filterGodina.setText(String.valueOf(filterSettings.getGodina()));
    }

    /**
     * Order of steps: collect the values into filterSettings, clear the tap guard, close the
     * dialog, then notify the host. The host activity must implement OnFilterSelectedListener in
     * filter mode or OnEntrySelectedListener in entry and edit modes, otherwise the cast throws
     * ClassCastException.
     */
    private void pokreniFiltriranje() {
        kreirajFilter();
        okFilterClicked = false;
        dismiss();

        if (!filterKaoEntry && !filterKaoEditDokument)
            ((OnFilterSelectedListener) getActivity()).OnFilterSelected(filterSettings);
        else
            ((OnEntrySelectedListener) getActivity()).OnEntrySelected(filterSettings, zaDokumentId);
    }

    /**
     * Completes filterSettings from the widgets and returns that same object. Hidden groups are
     * normalised: company and unit go to 0 unless this is a stock filter, year to 0, and list
     * values to empty. Plain text fields and switches are copied only when visible, so a hidden
     * one keeps whatever was loaded. Spinner codes and odDatuma, already written by the listeners,
     * are kept as they are.
     */
    public FilterItem kreirajFilter() {
        if (!filterSettings.isPoduzeceVisible() && !jeFilterArtikalaLagera)
            filterSettings.setPoduzece(0);
        if (!filterSettings.isOJedinicaVisible() && !jeFilterArtikalaLagera)
            filterSettings.setOJedinica(0);

        if (!filterSettings.isGodinaVisible())
            filterSettings.setGodina(0);

        if (!filterSettings.isUlazSkladistaVisible())
            filterSettings.setUlazSkladiste("");

        //------------------------------------------------------------------------------------------------------------------------
        if (filterSettings.isSkladistaVisible()) {
            ArrayList<MultiSpinnerItem> selSklad = mssSkladista.getSelectedItems();
            if (selSklad != null && selSklad.size() > 0) {
                String selekSkladista = "";
                for (MultiSpinnerItem item : selSklad) {
                    // Selected values are joined with commas in the order getSelectedItems returns
                    // them: warehouses 3 and 7 give '3,7'. No selection gives an empty string.
                    selekSkladista = selekSkladista + (!TextUtils.isEmpty(selekSkladista) ? "," : "") + item.getValue();
                }
                filterSettings.setSkladista(selekSkladista);
            } else
                filterSettings.setSkladista("");
        } else
            filterSettings.setSkladista("");
        //------------------------------------------------------------------------------------------------------------------------
        if (filterSettings.isDogadjajiVisible()) {
            ArrayList<MultiSpinnerItem> selDogadjaji = mssDogadjaji.getSelectedItems();
            if (selDogadjaji != null && selDogadjaji.size() > 0) {
                String selektDogadjaji = "";
                for (MultiSpinnerItem item : selDogadjaji) {
                    selektDogadjaji = selektDogadjaji + (!TextUtils.isEmpty(selektDogadjaji) ? "," : "") + item.getValue();
                }

                filterSettings.setDogadjaji(selektDogadjaji);
            } else
                filterSettings.setDogadjaji("");
        } else
            filterSettings.setDogadjaji("");
        //------------------------------------------------------------------------------------------------------------------------
        if (filterSettings.isKvalitetaVisible()){
            ArrayList<MultiSpinnerItem> selectedKvalitete = mssKvalitete.getSelectedItems();
            if (selectedKvalitete != null && selectedKvalitete.size() > 0) {
                String selekKvalitete = "";
                for (MultiSpinnerItem item : selectedKvalitete) {
                    selekKvalitete = selekKvalitete + (!TextUtils.isEmpty(selekKvalitete) ? "," : "") + item.getValue();
                }

                filterSettings.setKvaliteta(selekKvalitete);
            } else
                filterSettings.setKvaliteta("");
        } else
            filterSettings.setKvaliteta("");
        //------------------------------------------------------------------------------------------------------------------------
        if (filterSettings.isDrvoVisible()){
            ArrayList<MultiSpinnerItem> selectedDrvo = mssDrvo.getSelectedItems();
            if (selectedDrvo != null && selectedDrvo.size() > 0) {
                String selekDrvo = "";
                for (MultiSpinnerItem item : selectedDrvo) {
                    selekDrvo = selekDrvo + (!TextUtils.isEmpty(selekDrvo) ? "," : "") + item.getValue();
                }

                filterSettings.setDrvo(selekDrvo);
            } else
                filterSettings.setDrvo("");
        } else
            filterSettings.setDrvo("");
        //------------------------------------------------------------------------------------------------------------------------
        if (!filterSettings.isOdDatumaVisible())
            filterSettings.setOdDatuma("");

        // Text widgets exist whenever their group is visible, because EnableFilterFields bound
        // them in the same branch.
        if (filterSettings.isTraziTekstVisible())
            filterSettings.setTraziTekst(colTraziTekst.getText().toString());

        if (filterSettings.isArtiklTekstVisible())
            filterSettings.setArtiklTekst(colTraziArtiklTekst.getText().toString());

        if (filterSettings.isObiljezjeTekstVisible()) {
            filterSettings.setObiljezjeTekst(colTraziObiljezjeTekst.getText().toString());
        }

        if (filterSettings.isPartnerVisible()) {
            filterSettings.setPartnerTrazi(etPartner.getText().toString());
        }

        if (filterSettings.isBrojDokumentVisible()) {
            filterSettings.setBrojDokument(etBrDok.getText().toString());
        }

        if (filterSettings.isNaLageruVisible())
            filterSettings.setNaLageru(switchNaLageru.isChecked());

        if (filterSettings.isOtvoreniDokumentiVisible())
            filterSettings.setOtvoreniDokumenti(switchOtvoreniDok.isChecked());

        if (filterSettings.isZatvoreniDokumentiVisible())
            filterSettings.setZatvoreniDokumenti(switchZatvoreniDok.isChecked());

        //------------------------------------------------------------------------------------------------------------------------
        if (filterSettings.isKategorijaDMSVisible()) {
            // DMS categories and asset types are joined in the same way as the warehouses.
            ArrayList<MultiSpinnerItem> selectedDrvo = mssDMSKategorije.getSelectedItems();
            if (selectedDrvo != null && selectedDrvo.size() > 0) {
                String selekDrvo = "";
                for (MultiSpinnerItem item : selectedDrvo) {
                    selekDrvo = selekDrvo + (!TextUtils.isEmpty(selekDrvo) ? "," : "") + item.getValue();
                }

                filterSettings.setKategorijeDMS(selekDrvo);
            } else
                filterSettings.setKategorijeDMS("");
        } else
            filterSettings.setKategorijeDMS("");

        //------------------------------------------------------------------------------------------------------------------------
        if (filterSettings.isImovinaTipVisible()) {
            ArrayList<MultiSpinnerItem> selectedDrvo = mssTipImovine.getSelectedItems();
            if (selectedDrvo != null && selectedDrvo.size() > 0) {
                String selekDrvo = "";
                for (MultiSpinnerItem item : selectedDrvo) {
                    selekDrvo = selekDrvo + (!TextUtils.isEmpty(selekDrvo) ? "," : "") + item.getValue();
                }

                filterSettings.setTipImovine(selekDrvo);
            } else
                filterSettings.setTipImovine("");
        } else
            filterSettings.setTipImovine("");

//------------------------------------------------------------------------------------------
        if(filterSettings.isPartnerNoviVisible()){
            // A partner is kept only when the name is non-empty and a key tag exists. The tag is
            // cast to Integer, so it must have been set as an int, as the lookup result and the
            // delete button do.
            if (!etPartnerNovi.getText().toString().isEmpty() && etPartnerNovi.getTag(R.string.partner_tag) != null) {
                filterSettings.setPartnerNoviNaziv(etPartnerNovi.getText().toString());
                filterSettings.setPartner((Integer)etPartnerNovi.getTag(R.string.partner_tag));
            } else {
                filterSettings.setPartnerNoviNaziv("");
                filterSettings.setPartner(0);
            }
        } else {
            filterSettings.setPartnerNoviNaziv("");
            filterSettings.setPartner(0);
        }

        // With auto-save on, the completed settings are stored under filterIzvorDodatak, so the
        // next dialog for the same source and suffix starts from them.
        if (filterSettings.isAutoSave())
            SaveSelectedParameters();

        return filterSettings;
    }

    private void SaveSelectedParameters() {
        // Uses the same key as the load in GetFilterSettings, so what is saved here is what the
        // next rebuild reads.
        FilterAkcije fAkcije = new FilterAkcije(context, filterIzvorDodatak);
        fAkcije.SaveFilterSettings(filterSettings);
    }

    /**
     * Callback for filter mode. It receives the completed FilterItem after the dialog has been
     * dismissed.
     */
    public interface OnFilterSelectedListener {
        void OnFilterSelected(FilterItem filter);
    }

    /**
     * Callback for entry and edit modes. documentId is the ENTRY_DOCUMENTID argument, which is
     * empty for a new document.
     */
    public interface OnEntrySelectedListener {
        void OnEntrySelected(FilterItem filter, String documentId);
    }

}
