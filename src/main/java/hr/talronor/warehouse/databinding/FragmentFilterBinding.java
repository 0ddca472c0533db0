/*
 * Gives typed access to the child views of the fragment_filter layout, so calling code can use
 * fields instead of its own findViewById calls. Either inflate overload builds the view tree from
 * R.layout.fragment_filter and passes its root to bind. bind looks up each required child by
 * resource ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that ID. If every lookup succeeds, bind passes the root and all
 * found views to the private constructor, which only stores them. After construction every public
 * field is final and holds a non-null view, and getRoot returns the root that bind was given.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.customcontols.MultiSelectSpinner;

/**
 * Implements ViewBinding so generic code can get the root view through getRoot. The constructor is
 * private, so instances come only from the static inflate and bind factories, and each of these
 * either returns a fully populated binding or throws.
 */
public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Outermost view of the bound tree, reachable only through getRoot. bind casts whatever view it
   * receives to CoordinatorLayout before storing it here, so this is always the exact object
   * passed to bind, never a copy.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnDatePicker;

  @NonNull
  public final Button btnTimePicker;

  @NonNull
  public final EditText colTraziArtklTekst;

  @NonNull
  public final EditText colTraziObiljezjeTekst;

  @NonNull
  public final EditText colTraziTekst;

  /**
   * ImageButton looked up under the resource ID delete_partner. The field name is the camel-case
   * form of that underscored ID, as are searchPartner, swFilter and the inputLayout fields.
   */
  @NonNull
  public final ImageButton deletePartner;

  @NonNull
  public final EditText etBrDok;

  @NonNull
  public final EditText etPartner;

  @NonNull
  public final EditText etPartnerNovi;

  /**
   * The three FloatingActionButton fields come from the Material components library. bind finds
   * them with the same generic lookup as every other view, and only the declared type of the local
   * variable decides which class the found view must have.
   */
  @NonNull
  public final FloatingActionButton fabCancelFilter;

  @NonNull
  public final FloatingActionButton fabOkFilter;

  @NonNull
  public final FloatingActionButton fabScan;

  @NonNull
  public final TextView filterGodina;

  /**
   * The TextInputLayout fields are found under their own input_layout IDs, separate from the
   * EditText fields. The wrapper and the text field each get their own reference, and the layout
   * must declare both IDs.
   */
  @NonNull
  public final TextInputLayout inputLayoutBrDokText;

  @NonNull
  public final TextInputLayout inputLayoutPartnerNoviText;

  @NonNull
  public final TextInputLayout inputLayoutPartnerText;

  @NonNull
  public final TextInputLayout inputLayoutTraziArtiklText;

  @NonNull
  public final TextInputLayout inputLayoutTraziObiljezjeText;

  @NonNull
  public final TextInputLayout inputLayoutTraziText;

  /**
   * The fields typed LinearLayout are checked only against that declared type. If the layout put a
   * view of another class under one of these IDs, bind would fail with a ClassCastException at the
   * assignment after the lookup, not with the missing-view exception.
   */
  @NonNull
  public final LinearLayout layoutBrDok;

  @NonNull
  public final LinearLayout layoutDMSKategorije;

  @NonNull
  public final LinearLayout layoutDogadjaji;

  @NonNull
  public final LinearLayout layoutDrvo;

  @NonNull
  public final LinearLayout layoutGodina;

  @NonNull
  public final LinearLayout layoutImovina;

  @NonNull
  public final LinearLayout layoutKvalitete;

  @NonNull
  public final LinearLayout layoutLager;

  @NonNull
  public final LinearLayout layoutMTroska;

  @NonNull
  public final LinearLayout layoutMinDatum;

  @NonNull
  public final LinearLayout layoutNacinOtpreme;

  @NonNull
  public final LinearLayout layoutNaciniPlacanja;

  @NonNull
  public final LinearLayout layoutOJedinica;

  @NonNull
  public final LinearLayout layoutOperacije;

  @NonNull
  public final LinearLayout layoutOtvoreniDok;

  @NonNull
  public final LinearLayout layoutPTroska;

  @NonNull
  public final LinearLayout layoutPartner;

  @NonNull
  public final LinearLayout layoutPartnerNovi;

  @NonNull
  public final LinearLayout layoutPoduzece;

  @NonNull
  public final LinearLayout layoutPozicija;

  @NonNull
  public final LinearLayout layoutProizvodnoMjesto;

  @NonNull
  public final LinearLayout layoutRadnik;

  @NonNull
  public final LinearLayout layoutSkladista;

  @NonNull
  public final LinearLayout layoutSmjena;

  @NonNull
  public final LinearLayout layoutSviFilteri;

  /**
   * Typed TextView, not LinearLayout, even though its name starts like the LinearLayout fields
   * around it. Code that treats it as a container will not compile against this field.
   */
  @NonNull
  public final TextView layoutSviFilteriTitle;

  @NonNull
  public final LinearLayout layoutUlazSkladista;

  @NonNull
  public final LinearLayout layoutZatvoreniDok;

  @NonNull
  public final TextView lblDmsKategorija;

  @NonNull
  public final TextView lblDogadjaji;

  @NonNull
  public final TextView lblDrvo;

  @NonNull
  public final TextView lblImovinaTip;

  @NonNull
  public final TextView lblKvalitete;

  @NonNull
  public final TextView lblSkladista;

  /**
   * The six MultiSelectSpinner fields use the project's own class from the customcontols package.
   * The layout must declare that exact class, or a subclass of it, under each of these IDs, or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final MultiSelectSpinner mssDMSKategorije;

  @NonNull
  public final MultiSelectSpinner mssDogadjaji;

  @NonNull
  public final MultiSelectSpinner mssDrvo;

  @NonNull
  public final MultiSelectSpinner mssKvalitete;

  @NonNull
  public final MultiSelectSpinner mssSkladista;

  @NonNull
  public final MultiSelectSpinner mssTipImovine;

  @NonNull
  public final Button nextGodina;

  @NonNull
  public final LinearLayout noFilterView;

  @NonNull
  public final Button prevGodina;

  @NonNull
  public final ImageButton searchPartner;

  @NonNull
  public final Spinner spMtroska;

  @NonNull
  public final Spinner spNacinOtpreme;

  @NonNull
  public final Spinner spNaciniPlacanja;

  @NonNull
  public final Spinner spOJedinica;

  @NonNull
  public final Spinner spOperacije;

  @NonNull
  public final Spinner spPoduzece;

  @NonNull
  public final Spinner spPozicija;

  @NonNull
  public final Spinner spProizvodnoMjesto;

  @NonNull
  public final Spinner spPtroska;

  /**
   * The only field typed SearchableSpinner, a class from an external library. All the other
   * single-choice pickers here are plain android.widget.Spinner, so code written for this field
   * may not work on the others.
   */
  @NonNull
  public final SearchableSpinner spRadnik;

  @NonNull
  public final Spinner spSmjena;

  @NonNull
  public final Spinner spUlazSkladiste;

  /**
   * ScrollView found under the resource ID sw_filter. Its name does not mark it as a Switch; the
   * Switch fields are the three named switch... below.
   */
  @NonNull
  public final ScrollView swFilter;

  /**
   * android.widget.Switch instances from the platform, not a support-library switch. The layout
   * must declare the platform class under these IDs, or the assignments in bind throw
   * ClassCastException.
   */
  @NonNull
  public final Switch switchNaLageru;

  @NonNull
  public final Switch switchOtvoreniDok;

  @NonNull
  public final Switch switchZatvoreniDok;

  /**
   * The numbered TextView fields use resource IDs identical to their names. They are bound and
   * required like every other field, so removing one from the layout makes bind throw even if no
   * code reads the field.
   */
  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewOp;

  @NonNull
  public final TextView txtMinDatum;

  /**
   * Copies each argument into the field of the same name and does nothing else: no null checks and
   * no listeners. The parameter order must match the argument order of the single new call in
   * bind. Many parameters share a type, such as LinearLayout, TextView or Spinner, so swapping two
   * of them still compiles but binds a field to the wrong view. Callers can rely on non-null
   * values only because bind checks every lookup before calling here.
   */
  private FragmentFilterBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnDatePicker,
      @NonNull Button btnTimePicker, @NonNull EditText colTraziArtklTekst,
      @NonNull EditText colTraziObiljezjeTekst, @NonNull EditText colTraziTekst,
      @NonNull ImageButton deletePartner, @NonNull EditText etBrDok, @NonNull EditText etPartner,
      @NonNull EditText etPartnerNovi, @NonNull FloatingActionButton fabCancelFilter,
      @NonNull FloatingActionButton fabOkFilter, @NonNull FloatingActionButton fabScan,
      @NonNull TextView filterGodina, @NonNull TextInputLayout inputLayoutBrDokText,
      @NonNull TextInputLayout inputLayoutPartnerNoviText,
      @NonNull TextInputLayout inputLayoutPartnerText,
      @NonNull TextInputLayout inputLayoutTraziArtiklText,
      @NonNull TextInputLayout inputLayoutTraziObiljezjeText,
      @NonNull TextInputLayout inputLayoutTraziText, @NonNull LinearLayout layoutBrDok,
      @NonNull LinearLayout layoutDMSKategorije, @NonNull LinearLayout layoutDogadjaji,
      @NonNull LinearLayout layoutDrvo, @NonNull LinearLayout layoutGodina,
      @NonNull LinearLayout layoutImovina, @NonNull LinearLayout layoutKvalitete,
      @NonNull LinearLayout layoutLager, @NonNull LinearLayout layoutMTroska,
      @NonNull LinearLayout layoutMinDatum, @NonNull LinearLayout layoutNacinOtpreme,
      @NonNull LinearLayout layoutNaciniPlacanja, @NonNull LinearLayout layoutOJedinica,
      @NonNull LinearLayout layoutOperacije, @NonNull LinearLayout layoutOtvoreniDok,
      @NonNull LinearLayout layoutPTroska, @NonNull LinearLayout layoutPartner,
      @NonNull LinearLayout layoutPartnerNovi, @NonNull LinearLayout layoutPoduzece,
      @NonNull LinearLayout layoutPozicija, @NonNull LinearLayout layoutProizvodnoMjesto,
      @NonNull LinearLayout layoutRadnik, @NonNull LinearLayout layoutSkladista,
      @NonNull LinearLayout layoutSmjena, @NonNull LinearLayout layoutSviFilteri,
      @NonNull TextView layoutSviFilteriTitle, @NonNull LinearLayout layoutUlazSkladista,
      @NonNull LinearLayout layoutZatvoreniDok, @NonNull TextView lblDmsKategorija,
      @NonNull TextView lblDogadjaji, @NonNull TextView lblDrvo, @NonNull TextView lblImovinaTip,
      @NonNull TextView lblKvalitete, @NonNull TextView lblSkladista,
      @NonNull MultiSelectSpinner mssDMSKategorije, @NonNull MultiSelectSpinner mssDogadjaji,
      @NonNull MultiSelectSpinner mssDrvo, @NonNull MultiSelectSpinner mssKvalitete,
      @NonNull MultiSelectSpinner mssSkladista, @NonNull MultiSelectSpinner mssTipImovine,
      @NonNull Button nextGodina, @NonNull LinearLayout noFilterView,
      @NonNull Button prevGodina, @NonNull ImageButton searchPartner,
      @NonNull Spinner spMtroska, @NonNull Spinner spNacinOtpreme,
      @NonNull Spinner spNaciniPlacanja, @NonNull Spinner spOJedinica,
      @NonNull Spinner spOperacije, @NonNull Spinner spPoduzece, @NonNull Spinner spPozicija,
      @NonNull Spinner spProizvodnoMjesto, @NonNull Spinner spPtroska,
      @NonNull SearchableSpinner spRadnik, @NonNull Spinner spSmjena,
      @NonNull Spinner spUlazSkladiste, @NonNull ScrollView swFilter,
      @NonNull Switch switchNaLageru, @NonNull Switch switchOtvoreniDok,
      @NonNull Switch switchZatvoreniDok, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView17, @NonNull TextView textView18,
      @NonNull TextView textView3, @NonNull TextView textView5, @NonNull TextView textView51,
      @NonNull TextView textView9, @NonNull TextView textViewOp, @NonNull TextView txtMinDatum) {
    this.rootView = rootView;
    this.btnDatePicker = btnDatePicker;
    this.btnTimePicker = btnTimePicker;
    this.colTraziArtklTekst = colTraziArtklTekst;
    this.colTraziObiljezjeTekst = colTraziObiljezjeTekst;
    this.colTraziTekst = colTraziTekst;
    this.deletePartner = deletePartner;
    this.etBrDok = etBrDok;
    this.etPartner = etPartner;
    this.etPartnerNovi = etPartnerNovi;
    this.fabCancelFilter = fabCancelFilter;
    this.fabOkFilter = fabOkFilter;
    this.fabScan = fabScan;
    this.filterGodina = filterGodina;
    this.inputLayoutBrDokText = inputLayoutBrDokText;
    this.inputLayoutPartnerNoviText = inputLayoutPartnerNoviText;
    this.inputLayoutPartnerText = inputLayoutPartnerText;
    this.inputLayoutTraziArtiklText = inputLayoutTraziArtiklText;
    this.inputLayoutTraziObiljezjeText = inputLayoutTraziObiljezjeText;
    this.inputLayoutTraziText = inputLayoutTraziText;
    this.layoutBrDok = layoutBrDok;
    this.layoutDMSKategorije = layoutDMSKategorije;
    this.layoutDogadjaji = layoutDogadjaji;
    this.layoutDrvo = layoutDrvo;
    this.layoutGodina = layoutGodina;
    this.layoutImovina = layoutImovina;
    this.layoutKvalitete = layoutKvalitete;
    this.layoutLager = layoutLager;
    this.layoutMTroska = layoutMTroska;
    this.layoutMinDatum = layoutMinDatum;
    this.layoutNacinOtpreme = layoutNacinOtpreme;
    this.layoutNaciniPlacanja = layoutNaciniPlacanja;
    this.layoutOJedinica = layoutOJedinica;
    this.layoutOperacije = layoutOperacije;
    this.layoutOtvoreniDok = layoutOtvoreniDok;
    this.layoutPTroska = layoutPTroska;
    this.layoutPartner = layoutPartner;
    this.layoutPartnerNovi = layoutPartnerNovi;
    this.layoutPoduzece = layoutPoduzece;
    this.layoutPozicija = layoutPozicija;
    this.layoutProizvodnoMjesto = layoutProizvodnoMjesto;
    this.layoutRadnik = layoutRadnik;
    this.layoutSkladista = layoutSkladista;
    this.layoutSmjena = layoutSmjena;
    this.layoutSviFilteri = layoutSviFilteri;
    this.layoutSviFilteriTitle = layoutSviFilteriTitle;
    this.layoutUlazSkladista = layoutUlazSkladista;
    this.layoutZatvoreniDok = layoutZatvoreniDok;
    this.lblDmsKategorija = lblDmsKategorija;
    this.lblDogadjaji = lblDogadjaji;
    this.lblDrvo = lblDrvo;
    this.lblImovinaTip = lblImovinaTip;
    this.lblKvalitete = lblKvalitete;
    this.lblSkladista = lblSkladista;
    this.mssDMSKategorije = mssDMSKategorije;
    this.mssDogadjaji = mssDogadjaji;
    this.mssDrvo = mssDrvo;
    this.mssKvalitete = mssKvalitete;
    this.mssSkladista = mssSkladista;
    this.mssTipImovine = mssTipImovine;
    this.nextGodina = nextGodina;
    this.noFilterView = noFilterView;
    this.prevGodina = prevGodina;
    this.searchPartner = searchPartner;
    this.spMtroska = spMtroska;
    this.spNacinOtpreme = spNacinOtpreme;
    this.spNaciniPlacanja = spNaciniPlacanja;
    this.spOJedinica = spOJedinica;
    this.spOperacije = spOperacije;
    this.spPoduzece = spPoduzece;
    this.spPozicija = spPozicija;
    this.spProizvodnoMjesto = spProizvodnoMjesto;
    this.spPtroska = spPtroska;
    this.spRadnik = spRadnik;
    this.spSmjena = spSmjena;
    this.spUlazSkladiste = spUlazSkladiste;
    this.swFilter = swFilter;
    this.switchNaLageru = switchNaLageru;
    this.switchOtvoreniDok = switchOtvoreniDok;
    this.switchZatvoreniDok = switchZatvoreniDok;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView51 = textView51;
    this.textView9 = textView9;
    this.textViewOp = textViewOp;
    this.txtMinDatum = txtMinDatum;
  }

  /**
   * Returns the stored CoordinatorLayout, narrowing the View return type that ViewBinding
   * declares. It is the same object that bind received and that either inflate overload created,
   * so adding it to the screen adds the whole bound tree.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment. With a null parent, LayoutInflater creates no
   * LayoutParams for the root from a parent, so layout_ attributes on the root element are not
   * applied until the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_filter and binds it in one step. The optional parent supplies LayoutParams,
   * and attachToParent decides whether the new root is also added to that parent.
   */
  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // needs, rather than the parent. A non-null parent is still used to build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // The new root is attached by hand after inflation. A true attachToParent requires a non-null
    // parent, because parent.addView is called with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the freshly inflated root, so if it throws here, the fragment_filter layout and
    // this class disagree on at least one required ID or view class.
    return bind(root);
  }

  /**
   * Binds a view tree that is already inflated, for example a root from R.layout.fragment_filter
   * that the caller inflated itself. Every lookup starts from rootView, and the views must be the
   * root's descendants. The root itself must be a CoordinatorLayout, because the cast happens only
   * after all lookups succeed.
   */
  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // missingId labels a plain block, not a loop. Each break missingId skips every remaining
    // lookup and the return at the end of the block, and continues at the code that builds the
    // error message.
    missingId: {
      // id is assigned before each lookup, so at a break it names the view currently being sought.
      // Example: if btnDatePicker and btnTimePicker are found but colTraziArtklTekst is not, id
      // holds R.id.colTraziArtklTekst at the break, and that name appears in the exception
      // message.
      id = R.id.btnDatePicker;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when rootView is not a ViewGroup, and in that case this first
      // lookup already ends the block.
      Button btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.btnTimePicker;
      Button btnTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnTimePicker == null) {
        break missingId;
      }

      id = R.id.colTraziArtklTekst;
      EditText colTraziArtklTekst = ViewBindings.findChildViewById(rootView, id);
      if (colTraziArtklTekst == null) {
        break missingId;
      }

      id = R.id.colTraziObiljezjeTekst;
      EditText colTraziObiljezjeTekst = ViewBindings.findChildViewById(rootView, id);
      if (colTraziObiljezjeTekst == null) {
        break missingId;
      }

      id = R.id.colTraziTekst;
      EditText colTraziTekst = ViewBindings.findChildViewById(rootView, id);
      if (colTraziTekst == null) {
        break missingId;
      }

      // The ID is delete_partner while the field is deletePartner. Renaming the ID in the layout
      // XML removes R.id.delete_partner, so this line then fails at compile time rather than at
      // runtime.
      id = R.id.delete_partner;
      ImageButton deletePartner = ViewBindings.findChildViewById(rootView, id);
      if (deletePartner == null) {
        break missingId;
      }

      id = R.id.etBrDok;
      EditText etBrDok = ViewBindings.findChildViewById(rootView, id);
      if (etBrDok == null) {
        break missingId;
      }

      id = R.id.etPartner;
      EditText etPartner = ViewBindings.findChildViewById(rootView, id);
      if (etPartner == null) {
        break missingId;
      }

      id = R.id.etPartnerNovi;
      EditText etPartnerNovi = ViewBindings.findChildViewById(rootView, id);
      if (etPartnerNovi == null) {
        break missingId;
      }

      id = R.id.fabCancelFilter;
      FloatingActionButton fabCancelFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabCancelFilter == null) {
        break missingId;
      }

      id = R.id.fabOkFilter;
      FloatingActionButton fabOkFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabOkFilter == null) {
        break missingId;
      }

      id = R.id.fabScan;
      FloatingActionButton fabScan = ViewBindings.findChildViewById(rootView, id);
      if (fabScan == null) {
        break missingId;
      }

      id = R.id.filterGodina;
      TextView filterGodina = ViewBindings.findChildViewById(rootView, id);
      if (filterGodina == null) {
        break missingId;
      }

      // The TextInputLayout IDs mix underscores and capital letters, such as
      // input_layout_BrDokText. The R.id name here must match the layout exactly, including case,
      // or this file does not compile.
      id = R.id.input_layout_BrDokText;
      TextInputLayout inputLayoutBrDokText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBrDokText == null) {
        break missingId;
      }

      id = R.id.input_layout_partner_noviText;
      TextInputLayout inputLayoutPartnerNoviText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPartnerNoviText == null) {
        break missingId;
      }

      id = R.id.input_layout_partnerText;
      TextInputLayout inputLayoutPartnerText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPartnerText == null) {
        break missingId;
      }

      id = R.id.input_layout_TraziArtiklText;
      TextInputLayout inputLayoutTraziArtiklText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTraziArtiklText == null) {
        break missingId;
      }

      id = R.id.input_layout_TraziObiljezjeText;
      TextInputLayout inputLayoutTraziObiljezjeText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTraziObiljezjeText == null) {
        break missingId;
      }

      id = R.id.input_layout_TraziText;
      TextInputLayout inputLayoutTraziText = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTraziText == null) {
        break missingId;
      }

      id = R.id.layoutBrDok;
      LinearLayout layoutBrDok = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrDok == null) {
        break missingId;
      }

      id = R.id.layoutDMSKategorije;
      LinearLayout layoutDMSKategorije = ViewBindings.findChildViewById(rootView, id);
      if (layoutDMSKategorije == null) {
        break missingId;
      }

      id = R.id.layoutDogadjaji;
      LinearLayout layoutDogadjaji = ViewBindings.findChildViewById(rootView, id);
      if (layoutDogadjaji == null) {
        break missingId;
      }

      id = R.id.layoutDrvo;
      LinearLayout layoutDrvo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrvo == null) {
        break missingId;
      }

      id = R.id.layoutGodina;
      LinearLayout layoutGodina = ViewBindings.findChildViewById(rootView, id);
      if (layoutGodina == null) {
        break missingId;
      }

      id = R.id.layoutImovina;
      LinearLayout layoutImovina = ViewBindings.findChildViewById(rootView, id);
      if (layoutImovina == null) {
        break missingId;
      }

      id = R.id.layoutKvalitete;
      LinearLayout layoutKvalitete = ViewBindings.findChildViewById(rootView, id);
      if (layoutKvalitete == null) {
        break missingId;
      }

      id = R.id.layoutLager;
      LinearLayout layoutLager = ViewBindings.findChildViewById(rootView, id);
      if (layoutLager == null) {
        break missingId;
      }

      id = R.id.layoutMTroska;
      LinearLayout layoutMTroska = ViewBindings.findChildViewById(rootView, id);
      if (layoutMTroska == null) {
        break missingId;
      }

      id = R.id.layoutMinDatum;
      LinearLayout layoutMinDatum = ViewBindings.findChildViewById(rootView, id);
      if (layoutMinDatum == null) {
        break missingId;
      }

      id = R.id.layoutNacinOtpreme;
      LinearLayout layoutNacinOtpreme = ViewBindings.findChildViewById(rootView, id);
      if (layoutNacinOtpreme == null) {
        break missingId;
      }

      id = R.id.layoutNaciniPlacanja;
      LinearLayout layoutNaciniPlacanja = ViewBindings.findChildViewById(rootView, id);
      if (layoutNaciniPlacanja == null) {
        break missingId;
      }

      id = R.id.layoutOJedinica;
      LinearLayout layoutOJedinica = ViewBindings.findChildViewById(rootView, id);
      if (layoutOJedinica == null) {
        break missingId;
      }

      id = R.id.layoutOperacije;
      LinearLayout layoutOperacije = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperacije == null) {
        break missingId;
      }

      id = R.id.layoutOtvoreniDok;
      LinearLayout layoutOtvoreniDok = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtvoreniDok == null) {
        break missingId;
      }

      id = R.id.layoutPTroska;
      LinearLayout layoutPTroska = ViewBindings.findChildViewById(rootView, id);
      if (layoutPTroska == null) {
        break missingId;
      }

      id = R.id.layoutPartner;
      LinearLayout layoutPartner = ViewBindings.findChildViewById(rootView, id);
      if (layoutPartner == null) {
        break missingId;
      }

      id = R.id.layoutPartnerNovi;
      LinearLayout layoutPartnerNovi = ViewBindings.findChildViewById(rootView, id);
      if (layoutPartnerNovi == null) {
        break missingId;
      }

      id = R.id.layoutPoduzece;
      LinearLayout layoutPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoduzece == null) {
        break missingId;
      }

      id = R.id.layoutPozicija;
      LinearLayout layoutPozicija = ViewBindings.findChildViewById(rootView, id);
      if (layoutPozicija == null) {
        break missingId;
      }

      id = R.id.layoutProizvodnoMjesto;
      LinearLayout layoutProizvodnoMjesto = ViewBindings.findChildViewById(rootView, id);
      if (layoutProizvodnoMjesto == null) {
        break missingId;
      }

      id = R.id.layoutRadnik;
      LinearLayout layoutRadnik = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadnik == null) {
        break missingId;
      }

      id = R.id.layoutSkladista;
      LinearLayout layoutSkladista = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkladista == null) {
        break missingId;
      }

      id = R.id.layoutSmjena;
      LinearLayout layoutSmjena = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmjena == null) {
        break missingId;
      }

      id = R.id.layoutSviFilteri;
      LinearLayout layoutSviFilteri = ViewBindings.findChildViewById(rootView, id);
      if (layoutSviFilteri == null) {
        break missingId;
      }

      // Looked up with a TextView target, so a LinearLayout under this ID would fail with a
      // ClassCastException on this assignment rather than with the missing-view exception below.
      id = R.id.layoutSviFilteriTitle;
      TextView layoutSviFilteriTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSviFilteriTitle == null) {
        break missingId;
      }

      id = R.id.layoutUlazSkladista;
      LinearLayout layoutUlazSkladista = ViewBindings.findChildViewById(rootView, id);
      if (layoutUlazSkladista == null) {
        break missingId;
      }

      id = R.id.layoutZatvoreniDok;
      LinearLayout layoutZatvoreniDok = ViewBindings.findChildViewById(rootView, id);
      if (layoutZatvoreniDok == null) {
        break missingId;
      }

      id = R.id.lblDmsKategorija;
      TextView lblDmsKategorija = ViewBindings.findChildViewById(rootView, id);
      if (lblDmsKategorija == null) {
        break missingId;
      }

      id = R.id.lblDogadjaji;
      TextView lblDogadjaji = ViewBindings.findChildViewById(rootView, id);
      if (lblDogadjaji == null) {
        break missingId;
      }

      id = R.id.lblDrvo;
      TextView lblDrvo = ViewBindings.findChildViewById(rootView, id);
      if (lblDrvo == null) {
        break missingId;
      }

      id = R.id.lblImovinaTip;
      TextView lblImovinaTip = ViewBindings.findChildViewById(rootView, id);
      if (lblImovinaTip == null) {
        break missingId;
      }

      id = R.id.lblKvalitete;
      TextView lblKvalitete = ViewBindings.findChildViewById(rootView, id);
      if (lblKvalitete == null) {
        break missingId;
      }

      id = R.id.lblSkladista;
      TextView lblSkladista = ViewBindings.findChildViewById(rootView, id);
      if (lblSkladista == null) {
        break missingId;
      }

      // The MultiSelectSpinner lookups are still unchecked until the assignment. A plain Spinner
      // left in the layout under one of these IDs is found and is non-null, but this assignment
      // then throws a ClassCastException.
      id = R.id.mssDMSKategorije;
      MultiSelectSpinner mssDMSKategorije = ViewBindings.findChildViewById(rootView, id);
      if (mssDMSKategorije == null) {
        break missingId;
      }

      id = R.id.mssDogadjaji;
      MultiSelectSpinner mssDogadjaji = ViewBindings.findChildViewById(rootView, id);
      if (mssDogadjaji == null) {
        break missingId;
      }

      id = R.id.mssDrvo;
      MultiSelectSpinner mssDrvo = ViewBindings.findChildViewById(rootView, id);
      if (mssDrvo == null) {
        break missingId;
      }

      id = R.id.mssKvalitete;
      MultiSelectSpinner mssKvalitete = ViewBindings.findChildViewById(rootView, id);
      if (mssKvalitete == null) {
        break missingId;
      }

      id = R.id.mssSkladista;
      MultiSelectSpinner mssSkladista = ViewBindings.findChildViewById(rootView, id);
      if (mssSkladista == null) {
        break missingId;
      }

      id = R.id.mssTipImovine;
      MultiSelectSpinner mssTipImovine = ViewBindings.findChildViewById(rootView, id);
      if (mssTipImovine == null) {
        break missingId;
      }

      id = R.id.nextGodina;
      Button nextGodina = ViewBindings.findChildViewById(rootView, id);
      if (nextGodina == null) {
        break missingId;
      }

      id = R.id.noFilterView;
      LinearLayout noFilterView = ViewBindings.findChildViewById(rootView, id);
      if (noFilterView == null) {
        break missingId;
      }

      id = R.id.prevGodina;
      Button prevGodina = ViewBindings.findChildViewById(rootView, id);
      if (prevGodina == null) {
        break missingId;
      }

      id = R.id.search_partner;
      ImageButton searchPartner = ViewBindings.findChildViewById(rootView, id);
      if (searchPartner == null) {
        break missingId;
      }

      id = R.id.spMtroska;
      Spinner spMtroska = ViewBindings.findChildViewById(rootView, id);
      if (spMtroska == null) {
        break missingId;
      }

      id = R.id.spNacinOtpreme;
      Spinner spNacinOtpreme = ViewBindings.findChildViewById(rootView, id);
      if (spNacinOtpreme == null) {
        break missingId;
      }

      id = R.id.spNaciniPlacanja;
      Spinner spNaciniPlacanja = ViewBindings.findChildViewById(rootView, id);
      if (spNaciniPlacanja == null) {
        break missingId;
      }

      id = R.id.spOJedinica;
      Spinner spOJedinica = ViewBindings.findChildViewById(rootView, id);
      if (spOJedinica == null) {
        break missingId;
      }

      id = R.id.spOperacije;
      Spinner spOperacije = ViewBindings.findChildViewById(rootView, id);
      if (spOperacije == null) {
        break missingId;
      }

      id = R.id.spPoduzece;
      Spinner spPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (spPoduzece == null) {
        break missingId;
      }

      id = R.id.spPozicija;
      Spinner spPozicija = ViewBindings.findChildViewById(rootView, id);
      if (spPozicija == null) {
        break missingId;
      }

      id = R.id.spProizvodnoMjesto;
      Spinner spProizvodnoMjesto = ViewBindings.findChildViewById(rootView, id);
      if (spProizvodnoMjesto == null) {
        break missingId;
      }

      id = R.id.spPtroska;
      Spinner spPtroska = ViewBindings.findChildViewById(rootView, id);
      if (spPtroska == null) {
        break missingId;
      }

      // The one lookup typed SearchableSpinner. The layout must declare the library class here,
      // since a plain Spinner under spRadnik passes the null check but fails the type check.
      id = R.id.spRadnik;
      SearchableSpinner spRadnik = ViewBindings.findChildViewById(rootView, id);
      if (spRadnik == null) {
        break missingId;
      }

      id = R.id.spSmjena;
      Spinner spSmjena = ViewBindings.findChildViewById(rootView, id);
      if (spSmjena == null) {
        break missingId;
      }

      id = R.id.spUlazSkladiste;
      Spinner spUlazSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (spUlazSkladiste == null) {
        break missingId;
      }

      // sw_filter is the only ScrollView in this binding. Its ID uses an underscore while the
      // field is swFilter, so the same compile-time coupling to the layout holds as for
      // delete_partner.
      id = R.id.sw_filter;
      ScrollView swFilter = ViewBindings.findChildViewById(rootView, id);
      if (swFilter == null) {
        break missingId;
      }

      id = R.id.switchNaLageru;
      Switch switchNaLageru = ViewBindings.findChildViewById(rootView, id);
      if (switchNaLageru == null) {
        break missingId;
      }

      id = R.id.switchOtvoreniDok;
      Switch switchOtvoreniDok = ViewBindings.findChildViewById(rootView, id);
      if (switchOtvoreniDok == null) {
        break missingId;
      }

      id = R.id.switchZatvoreniDok;
      Switch switchZatvoreniDok = ViewBindings.findChildViewById(rootView, id);
      if (switchZatvoreniDok == null) {
        break missingId;
      }

      // The numbered labels are looked up in the same fixed order as they are declared. When
      // several are missing, only the first one in this order is reported.
      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textViewOp;
      TextView textViewOp = ViewBindings.findChildViewById(rootView, id);
      if (textViewOp == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every required ID was found
      // under rootView with a matching view class.
      id = R.id.txtMinDatum;
      TextView txtMinDatum = ViewBindings.findChildViewById(rootView, id);
      if (txtMinDatum == null) {
        break missingId;
      }

      // Casts rootView to CoordinatorLayout only after all lookups succeed. A layout whose root
      // element changes to another class but keeps every ID therefore fails here with a
      // ClassCastException, not in the missingId path. The argument list follows the constructor's
      // parameter order one for one.
      return new FragmentFilterBinding((CoordinatorLayout) rootView, btnDatePicker, btnTimePicker,
          colTraziArtklTekst, colTraziObiljezjeTekst, colTraziTekst, deletePartner, etBrDok,
          etPartner, etPartnerNovi, fabCancelFilter, fabOkFilter, fabScan, filterGodina,
          inputLayoutBrDokText, inputLayoutPartnerNoviText, inputLayoutPartnerText,
          inputLayoutTraziArtiklText, inputLayoutTraziObiljezjeText, inputLayoutTraziText,
          layoutBrDok, layoutDMSKategorije, layoutDogadjaji, layoutDrvo, layoutGodina,
          layoutImovina, layoutKvalitete, layoutLager, layoutMTroska, layoutMinDatum,
          layoutNacinOtpreme, layoutNaciniPlacanja, layoutOJedinica, layoutOperacije,
          layoutOtvoreniDok, layoutPTroska, layoutPartner, layoutPartnerNovi, layoutPoduzece,
          layoutPozicija, layoutProizvodnoMjesto, layoutRadnik, layoutSkladista, layoutSmjena,
          layoutSviFilteri, layoutSviFilteriTitle, layoutUlazSkladista, layoutZatvoreniDok,
          lblDmsKategorija, lblDogadjaji, lblDrvo, lblImovinaTip, lblKvalitete, lblSkladista,
          mssDMSKategorije, mssDogadjaji, mssDrvo, mssKvalitete, mssSkladista, mssTipImovine,
          nextGodina, noFilterView, prevGodina, searchPartner, spMtroska, spNacinOtpreme,
          spNaciniPlacanja, spOJedinica, spOperacije, spPoduzece, spPozicija, spProizvodnoMjesto,
          spPtroska, spRadnik, spSmjena, spUlazSkladiste, swFilter, switchNaLageru,
          switchOtvoreniDok, switchZatvoreniDok, textView14, textView15, textView17, textView18,
          textView3, textView5, textView51, textView9, textViewOp, txtMinDatum);
    }
    // Reached only through a break out of the missingId block, so id still holds the last ID
    // looked up, which is the first one not found. getResourceName returns the package:type/entry
    // form, for example "hr.talronor.warehouse:id/fabScan" when fabScan is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing has been constructed when this runs, so a failed bind never hands out a partly
    // filled binding. The caller gets either a complete binding or this exception naming the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
