/*
 * Binds the widgets of the fragment_pilana_ulaz_paket layout to typed final fields, so callers can
 * reach each one without calling findViewById themselves. Control enters through inflate, which
 * builds the view tree from that layout and passes its root to bind; bind can also be called
 * directly on a tree that was inflated elsewhere. bind looks up each field's id in a fixed order
 * and throws at the first id with no matching view. If every lookup succeeds, it passes all the
 * views to the private constructor. The object keeps nothing beyond these references, and getRoot
 * returns the CoordinatorLayout at the top of the tree.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.ui.SelectionAwareEditText;

public final class FragmentPilanaUlazPaketBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object that was passed to bind, cast
   * to CoordinatorLayout there, so a layout whose top element has another type fails with
   * ClassCastException instead of producing a binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * btnNoviPaket and btnNoviPaket2 have separate ids and are looked up separately. Each is
   * required, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final ImageButton btnNoviPaket;

  @NonNull
  public final ImageButton btnNoviPaket2;

  /**
   * btnScanPilU is typed as Button while pilTraziPaket is an ImageButton. Each field type must
   * match the widget class the layout declares for that id, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button btnScanPilU;

  /**
   * cardView3 and cardView4 are bound only because their ids exist in the layout. They take part
   * in the same required-lookup rule as the input fields.
   */
  @NonNull
  public final CardView cardView3;

  @NonNull
  public final CardView cardView4;

  /**
   * The id here is constraint_layout, and the field is constraintLayout: each underscore is
   * dropped and the letter after it is uppercased. mainLayout comes from main_layout by the same
   * rule.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CardView dimenzijeCV;

  /**
   * Guideline views only position other views inside a ConstraintLayout and draw nothing. They are
   * still bound like any other id, so deleting one from the layout makes bind throw for guideline,
   * guideline2 or guideline3.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final CardView lokacijaCV;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final CardView paketCardView;

  /**
   * A ScrollView can hold only one direct child, so the views scrolled by it sit deeper in the
   * tree. bind still finds them, because each lookup searches below the root rather than only its
   * direct children.
   */
  @NonNull
  public final ScrollView paketScrollView;

  /**
   * The only field whose type comes from this app's own pilana.ui package. Callers get
   * SelectionAwareEditText directly, without a cast. If the layout tag for this id were changed to
   * a plain EditText, the assignment in bind would fail with ClassCastException.
   */
  @NonNull
  public final SelectionAwareEditText pilBarcodeUEt;

  /**
   * Ends in a lowercase l, unlike the other TextInputLayout fields that end in TL. Field names
   * follow the ids character for character, so renaming the id in the layout renames this field
   * and breaks every caller that uses it.
   */
  @NonNull
  public final TextInputLayout pilBarcodeUTl;

  /**
   * Most inputs come as a pair: an EditText and the Material TextInputLayout that draws the
   * floating hint and error text around it. Each half of a pair is a separate field with its own
   * id and its own required lookup.
   */
  @NonNull
  public final EditText pilBrNarudzbeKupacUEt;

  @NonNull
  public final TextInputLayout pilBrNarudzbeKupacUTL;

  @NonNull
  public final EditText pilBrojacUEt;

  @NonNull
  public final TextInputLayout pilBrojacUTL;

  @NonNull
  public final EditText pilCertifikatUEt;

  @NonNull
  public final TextInputLayout pilCertifikatUTL;

  @NonNull
  public final EditText pilDebljinaUEt;

  @NonNull
  public final TextInputLayout pilDebljinaUTL;

  @NonNull
  public final EditText pilDimenzijeUEt;

  @NonNull
  public final TextInputLayout pilDimenzijeUTL;

  @NonNull
  public final EditText pilDrvoUEt;

  @NonNull
  public final TextInputLayout pilDrvoUTL;

  @NonNull
  public final EditText pilDuzinaUEt;

  @NonNull
  public final TextInputLayout pilDuzinaUTL;

  @NonNull
  public final EditText pilDuzineUEt;

  @NonNull
  public final TextInputLayout pilDuzineUTL;

  /**
   * pilFabObrisi and pilFabZapisi are both FloatingActionButton instances with distinct ids. Click
   * handling is not attached here; the binding only holds the references.
   */
  @NonNull
  public final FloatingActionButton pilFabObrisi;

  @NonNull
  public final FloatingActionButton pilFabZapisi;

  @NonNull
  public final EditText pilGodinaUEt;

  @NonNull
  public final TextInputLayout pilGodinaUTL;

  @NonNull
  public final EditText pilIntNalogUEt;

  @NonNull
  public final TextInputLayout pilIntNalogUTL;

  @NonNull
  public final EditText pilKomadUEt;

  @NonNull
  public final TextInputLayout pilKomadUTL;

  @NonNull
  public final EditText pilKvalitetaUEt;

  @NonNull
  public final TextInputLayout pilKvalitetaUTL;

  @NonNull
  public final EditText pilLokacijaUEt;

  @NonNull
  public final TextInputLayout pilLokacijaUTL;

  @NonNull
  public final EditText pilOpisUEt;

  @NonNull
  public final TextInputLayout pilOpisUTL;

  @NonNull
  public final EditText pilOsobinaUEt;

  @NonNull
  public final TextInputLayout pilOsobinaUTL;

  @NonNull
  public final EditText pilPaketUEt;

  @NonNull
  public final TextInputLayout pilPaketUTL;

  /**
   * This and five other fields are plain android.widget.Spinner: pilSpinnerBrojac,
   * pilSpinnerCertU, pilSpinnerLokacijaU, pilSpinnerSmjenaU and pilSpinnerSuhocaU. A Spinner shows
   * no items until an adapter is set on it, and nothing in this binding sets one.
   */
  @NonNull
  public final Spinner pilPaketiSpinnerU;

  @NonNull
  public final EditText pilPlanKupacUEt;

  @NonNull
  public final TextInputLayout pilPlanKupacUTL;

  /**
   * Paired by position with pilSkladisteUTL even though the two names differ. The field takes the
   * id name as it stands, so the name does not follow the UEt pattern of its neighbours.
   */
  @NonNull
  public final EditText pilSkladisteDetaljEt;

  @NonNull
  public final TextInputLayout pilSkladisteUTL;

  @NonNull
  public final EditText pilSmjenaUEt;

  @NonNull
  public final TextInputLayout pilSmjenaUTL;

  @NonNull
  public final Spinner pilSpinnerBrojac;

  @NonNull
  public final Spinner pilSpinnerCertU;

  /**
   * One of five fields typed as SearchableSpinner from the imported library; the others are
   * pilSpinnerDrvoU, pilSpinnerKvalitetaU, pilSpinnerOsobinaU and pilSpinnerSkladisteU. The layout
   * must declare that exact class for these ids, or the assignment fails.
   */
  @NonNull
  public final SearchableSpinner pilSpinnerDimenzijaU;

  /**
   * A CardView despite the Spinner in its name. pilSpinnerKvalitetaCV is the same case, so the
   * type is set by the layout tag, not by the name.
   */
  @NonNull
  public final CardView pilSpinnerDrvoCV;

  @NonNull
  public final SearchableSpinner pilSpinnerDrvoU;

  @NonNull
  public final CardView pilSpinnerKvalitetaCV;

  @NonNull
  public final SearchableSpinner pilSpinnerKvalitetaU;

  @NonNull
  public final Spinner pilSpinnerLokacijaU;

  @NonNull
  public final SearchableSpinner pilSpinnerOsobinaU;

  @NonNull
  public final SearchableSpinner pilSpinnerSkladisteU;

  @NonNull
  public final Spinner pilSpinnerSmjenaU;

  @NonNull
  public final Spinner pilSpinnerSuhocaU;

  @NonNull
  public final EditText pilSuhocaUEt;

  @NonNull
  public final TextInputLayout pilSuhocaUTL;

  @NonNull
  public final Button pilTraziInterniNalog;

  @NonNull
  public final Button pilTraziNarudzbuKupca;

  @NonNull
  public final ImageButton pilTraziPaket;

  @NonNull
  public final Button pilTraziPlaniraniKupac;

  /**
   * Starts with a lowercase m3 after pil because the id is written that way. pilm3UTL is its
   * TextInputLayout partner.
   */
  @NonNull
  public final EditText pilm3UEt;

  @NonNull
  public final TextInputLayout pilm3UTL;

  @NonNull
  public final EditText razmakDuzinaUEt;

  @NonNull
  public final TextInputLayout razmakDuzinaUTL;

  @NonNull
  public final CardView smjenaCV;

  @NonNull
  public final CardView suhocaCV;

  /**
   * Bound under the generic id textView10. It is required like every other field, so it cannot be
   * removed from the layout without also changing this binding.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final CardView traziPaketCardView;

  /**
   * A TextView bound last in both the field order and the lookup order in bind.
   */
  @NonNull
  public final TextView txtPaketZapisan;

  /**
   * Private, so instances are created only through bind and, indirectly, inflate. Parameters are
   * passed by position in the same order as the fields. Adding a view means editing the field
   * list, this signature, the assignments and the call in bind in matching order. Many parameters
   * share a type such as EditText or TextInputLayout, so two swapped arguments still compile and
   * silently bind the wrong widgets.
   */
  private FragmentPilanaUlazPaketBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnNoviPaket, @NonNull ImageButton btnNoviPaket2,
      @NonNull Button btnScanPilU, @NonNull CardView cardView3, @NonNull CardView cardView4,
      @NonNull ConstraintLayout constraintLayout, @NonNull CardView dimenzijeCV,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull CardView lokacijaCV, @NonNull ConstraintLayout mainLayout,
      @NonNull CardView paketCardView, @NonNull ScrollView paketScrollView,
      @NonNull SelectionAwareEditText pilBarcodeUEt, @NonNull TextInputLayout pilBarcodeUTl,
      @NonNull EditText pilBrNarudzbeKupacUEt, @NonNull TextInputLayout pilBrNarudzbeKupacUTL,
      @NonNull EditText pilBrojacUEt, @NonNull TextInputLayout pilBrojacUTL,
      @NonNull EditText pilCertifikatUEt, @NonNull TextInputLayout pilCertifikatUTL,
      @NonNull EditText pilDebljinaUEt, @NonNull TextInputLayout pilDebljinaUTL,
      @NonNull EditText pilDimenzijeUEt, @NonNull TextInputLayout pilDimenzijeUTL,
      @NonNull EditText pilDrvoUEt, @NonNull TextInputLayout pilDrvoUTL,
      @NonNull EditText pilDuzinaUEt, @NonNull TextInputLayout pilDuzinaUTL,
      @NonNull EditText pilDuzineUEt, @NonNull TextInputLayout pilDuzineUTL,
      @NonNull FloatingActionButton pilFabObrisi, @NonNull FloatingActionButton pilFabZapisi,
      @NonNull EditText pilGodinaUEt, @NonNull TextInputLayout pilGodinaUTL,
      @NonNull EditText pilIntNalogUEt, @NonNull TextInputLayout pilIntNalogUTL,
      @NonNull EditText pilKomadUEt, @NonNull TextInputLayout pilKomadUTL,
      @NonNull EditText pilKvalitetaUEt, @NonNull TextInputLayout pilKvalitetaUTL,
      @NonNull EditText pilLokacijaUEt, @NonNull TextInputLayout pilLokacijaUTL,
      @NonNull EditText pilOpisUEt, @NonNull TextInputLayout pilOpisUTL,
      @NonNull EditText pilOsobinaUEt, @NonNull TextInputLayout pilOsobinaUTL,
      @NonNull EditText pilPaketUEt, @NonNull TextInputLayout pilPaketUTL,
      @NonNull Spinner pilPaketiSpinnerU, @NonNull EditText pilPlanKupacUEt,
      @NonNull TextInputLayout pilPlanKupacUTL, @NonNull EditText pilSkladisteDetaljEt,
      @NonNull TextInputLayout pilSkladisteUTL, @NonNull EditText pilSmjenaUEt,
      @NonNull TextInputLayout pilSmjenaUTL, @NonNull Spinner pilSpinnerBrojac,
      @NonNull Spinner pilSpinnerCertU, @NonNull SearchableSpinner pilSpinnerDimenzijaU,
      @NonNull CardView pilSpinnerDrvoCV, @NonNull SearchableSpinner pilSpinnerDrvoU,
      @NonNull CardView pilSpinnerKvalitetaCV, @NonNull SearchableSpinner pilSpinnerKvalitetaU,
      @NonNull Spinner pilSpinnerLokacijaU, @NonNull SearchableSpinner pilSpinnerOsobinaU,
      @NonNull SearchableSpinner pilSpinnerSkladisteU, @NonNull Spinner pilSpinnerSmjenaU,
      @NonNull Spinner pilSpinnerSuhocaU, @NonNull EditText pilSuhocaUEt,
      @NonNull TextInputLayout pilSuhocaUTL, @NonNull Button pilTraziInterniNalog,
      @NonNull Button pilTraziNarudzbuKupca, @NonNull ImageButton pilTraziPaket,
      @NonNull Button pilTraziPlaniraniKupac, @NonNull EditText pilm3UEt,
      @NonNull TextInputLayout pilm3UTL, @NonNull EditText razmakDuzinaUEt,
      @NonNull TextInputLayout razmakDuzinaUTL, @NonNull CardView smjenaCV,
      @NonNull CardView suhocaCV, @NonNull TextView textView10, @NonNull CardView traziPaketCardView,
      @NonNull TextView txtPaketZapisan) {
    // Stored without a null check. The @NonNull annotations are not enforced at run time; bind's
    // lookups are what guarantee non-null arguments.
    this.rootView = rootView;
    this.btnNoviPaket = btnNoviPaket;
    this.btnNoviPaket2 = btnNoviPaket2;
    this.btnScanPilU = btnScanPilU;
    this.cardView3 = cardView3;
    this.cardView4 = cardView4;
    this.constraintLayout = constraintLayout;
    this.dimenzijeCV = dimenzijeCV;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.lokacijaCV = lokacijaCV;
    this.mainLayout = mainLayout;
    this.paketCardView = paketCardView;
    this.paketScrollView = paketScrollView;
    this.pilBarcodeUEt = pilBarcodeUEt;
    this.pilBarcodeUTl = pilBarcodeUTl;
    this.pilBrNarudzbeKupacUEt = pilBrNarudzbeKupacUEt;
    this.pilBrNarudzbeKupacUTL = pilBrNarudzbeKupacUTL;
    this.pilBrojacUEt = pilBrojacUEt;
    this.pilBrojacUTL = pilBrojacUTL;
    this.pilCertifikatUEt = pilCertifikatUEt;
    this.pilCertifikatUTL = pilCertifikatUTL;
    this.pilDebljinaUEt = pilDebljinaUEt;
    this.pilDebljinaUTL = pilDebljinaUTL;
    this.pilDimenzijeUEt = pilDimenzijeUEt;
    this.pilDimenzijeUTL = pilDimenzijeUTL;
    this.pilDrvoUEt = pilDrvoUEt;
    this.pilDrvoUTL = pilDrvoUTL;
    this.pilDuzinaUEt = pilDuzinaUEt;
    this.pilDuzinaUTL = pilDuzinaUTL;
    this.pilDuzineUEt = pilDuzineUEt;
    this.pilDuzineUTL = pilDuzineUTL;
    this.pilFabObrisi = pilFabObrisi;
    this.pilFabZapisi = pilFabZapisi;
    this.pilGodinaUEt = pilGodinaUEt;
    this.pilGodinaUTL = pilGodinaUTL;
    this.pilIntNalogUEt = pilIntNalogUEt;
    this.pilIntNalogUTL = pilIntNalogUTL;
    this.pilKomadUEt = pilKomadUEt;
    this.pilKomadUTL = pilKomadUTL;
    this.pilKvalitetaUEt = pilKvalitetaUEt;
    this.pilKvalitetaUTL = pilKvalitetaUTL;
    this.pilLokacijaUEt = pilLokacijaUEt;
    this.pilLokacijaUTL = pilLokacijaUTL;
    this.pilOpisUEt = pilOpisUEt;
    this.pilOpisUTL = pilOpisUTL;
    this.pilOsobinaUEt = pilOsobinaUEt;
    this.pilOsobinaUTL = pilOsobinaUTL;
    this.pilPaketUEt = pilPaketUEt;
    this.pilPaketUTL = pilPaketUTL;
    this.pilPaketiSpinnerU = pilPaketiSpinnerU;
    this.pilPlanKupacUEt = pilPlanKupacUEt;
    this.pilPlanKupacUTL = pilPlanKupacUTL;
    this.pilSkladisteDetaljEt = pilSkladisteDetaljEt;
    this.pilSkladisteUTL = pilSkladisteUTL;
    this.pilSmjenaUEt = pilSmjenaUEt;
    this.pilSmjenaUTL = pilSmjenaUTL;
    this.pilSpinnerBrojac = pilSpinnerBrojac;
    this.pilSpinnerCertU = pilSpinnerCertU;
    this.pilSpinnerDimenzijaU = pilSpinnerDimenzijaU;
    this.pilSpinnerDrvoCV = pilSpinnerDrvoCV;
    this.pilSpinnerDrvoU = pilSpinnerDrvoU;
    this.pilSpinnerKvalitetaCV = pilSpinnerKvalitetaCV;
    this.pilSpinnerKvalitetaU = pilSpinnerKvalitetaU;
    this.pilSpinnerLokacijaU = pilSpinnerLokacijaU;
    this.pilSpinnerOsobinaU = pilSpinnerOsobinaU;
    this.pilSpinnerSkladisteU = pilSpinnerSkladisteU;
    this.pilSpinnerSmjenaU = pilSpinnerSmjenaU;
    this.pilSpinnerSuhocaU = pilSpinnerSuhocaU;
    this.pilSuhocaUEt = pilSuhocaUEt;
    this.pilSuhocaUTL = pilSuhocaUTL;
    this.pilTraziInterniNalog = pilTraziInterniNalog;
    this.pilTraziNarudzbuKupca = pilTraziNarudzbuKupca;
    this.pilTraziPaket = pilTraziPaket;
    this.pilTraziPlaniraniKupac = pilTraziPlaniraniKupac;
    this.pilm3UEt = pilm3UEt;
    this.pilm3UTL = pilm3UTL;
    this.razmakDuzinaUEt = razmakDuzinaUEt;
    this.razmakDuzinaUTL = razmakDuzinaUTL;
    this.smjenaCV = smjenaCV;
    this.suhocaCV = suhocaCV;
    this.textView10 = textView10;
    this.traziPaketCardView = traziPaketCardView;
    this.txtPaketZapisan = txtPaketZapisan;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout through a covariant override. It
   * returns the exact object given to bind, never a copy or a wrapper.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, LayoutInflater has
   * nothing to build LayoutParams from, so the layout_width and layout_height of the layout's root
   * are ignored until the view is added to a container.
   */
  @NonNull
  public static FragmentPilanaUlazPaketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, adds it to parent if asked, and binds it. Precondition: parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentPilanaUlazPaketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, LayoutInflater.inflate
    // returns the parent rather than the new root, and bind needs the layout's own root. Passing
    // parent still lets the inflater build matching LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_pilana_ulaz_paket, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true and parent is null,
    // parent.addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree. If the layout lacks any required id, the exception
    // comes from here, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a CoordinatorLayout and that contains all the ids below. It
   * returns a new binding on each call and keeps no cache, so two calls on the same tree give two
   * objects that refer to the same views.
   */
  @NonNull
  public static FragmentPilanaUlazPaketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the next id into id before its lookup, so a break leaves id naming the view
    // that failed. For example, if pilBrojacUEt and pilOpisUEt are both absent, the search stops
    // at pilBrojacUEt. pilOpisUEt is never looked up, so only the first absent id is reported per
    // call.
    missingId: {
      // The lookup order follows the field order rather than the order of views in the layout. It
      // decides which id gets reported when more than one is absent.
      id = R.id.btnNoviPaket;
      // findChildViewById is generic in its return type, so the cast to ImageButton happens at
      // this assignment. A view with this id but of an incompatible class throws
      // ClassCastException here, not the NullPointerException at the end.
      ImageButton btnNoviPaket = ViewBindings.findChildViewById(rootView, id);
      if (btnNoviPaket == null) {
        break missingId;
      }

      id = R.id.btnNoviPaket2;
      ImageButton btnNoviPaket2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNoviPaket2 == null) {
        break missingId;
      }

      id = R.id.btnScanPilU;
      Button btnScanPilU = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPilU == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      // The R constant keeps the underscore of the layout id constraint_layout, while the local
      // variable and field use camel case.
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.dimenzijeCV;
      CardView dimenzijeCV = ViewBindings.findChildViewById(rootView, id);
      if (dimenzijeCV == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.lokacijaCV;
      CardView lokacijaCV = ViewBindings.findChildViewById(rootView, id);
      if (lokacijaCV == null) {
        break missingId;
      }

      // Same naming rule as constraint_layout: id main_layout, field mainLayout.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.paketCardView;
      CardView paketCardView = ViewBindings.findChildViewById(rootView, id);
      if (paketCardView == null) {
        break missingId;
      }

      id = R.id.paketScrollView;
      ScrollView paketScrollView = ViewBindings.findChildViewById(rootView, id);
      if (paketScrollView == null) {
        break missingId;
      }

      // The assignment casts to SelectionAwareEditText, so the layout must declare that class, or
      // a subclass of it, for pilBarcodeUEt.
      id = R.id.pilBarcodeUEt;
      SelectionAwareEditText pilBarcodeUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilBarcodeUEt == null) {
        break missingId;
      }

      id = R.id.pilBarcodeUTl;
      TextInputLayout pilBarcodeUTl = ViewBindings.findChildViewById(rootView, id);
      if (pilBarcodeUTl == null) {
        break missingId;
      }

      id = R.id.pilBrNarudzbeKupacUEt;
      EditText pilBrNarudzbeKupacUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilBrNarudzbeKupacUEt == null) {
        break missingId;
      }

      id = R.id.pilBrNarudzbeKupacUTL;
      TextInputLayout pilBrNarudzbeKupacUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilBrNarudzbeKupacUTL == null) {
        break missingId;
      }

      id = R.id.pilBrojacUEt;
      EditText pilBrojacUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilBrojacUEt == null) {
        break missingId;
      }

      id = R.id.pilBrojacUTL;
      TextInputLayout pilBrojacUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilBrojacUTL == null) {
        break missingId;
      }

      id = R.id.pilCertifikatUEt;
      EditText pilCertifikatUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilCertifikatUEt == null) {
        break missingId;
      }

      id = R.id.pilCertifikatUTL;
      TextInputLayout pilCertifikatUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilCertifikatUTL == null) {
        break missingId;
      }

      id = R.id.pilDebljinaUEt;
      EditText pilDebljinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDebljinaUEt == null) {
        break missingId;
      }

      id = R.id.pilDebljinaUTL;
      TextInputLayout pilDebljinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDebljinaUTL == null) {
        break missingId;
      }

      id = R.id.pilDimenzijeUEt;
      EditText pilDimenzijeUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDimenzijeUEt == null) {
        break missingId;
      }

      id = R.id.pilDimenzijeUTL;
      TextInputLayout pilDimenzijeUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDimenzijeUTL == null) {
        break missingId;
      }

      id = R.id.pilDrvoUEt;
      EditText pilDrvoUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDrvoUEt == null) {
        break missingId;
      }

      id = R.id.pilDrvoUTL;
      TextInputLayout pilDrvoUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDrvoUTL == null) {
        break missingId;
      }

      id = R.id.pilDuzinaUEt;
      EditText pilDuzinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDuzinaUEt == null) {
        break missingId;
      }

      id = R.id.pilDuzinaUTL;
      TextInputLayout pilDuzinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDuzinaUTL == null) {
        break missingId;
      }

      id = R.id.pilDuzineUEt;
      EditText pilDuzineUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDuzineUEt == null) {
        break missingId;
      }

      id = R.id.pilDuzineUTL;
      TextInputLayout pilDuzineUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDuzineUTL == null) {
        break missingId;
      }

      id = R.id.pilFabObrisi;
      FloatingActionButton pilFabObrisi = ViewBindings.findChildViewById(rootView, id);
      if (pilFabObrisi == null) {
        break missingId;
      }

      id = R.id.pilFabZapisi;
      FloatingActionButton pilFabZapisi = ViewBindings.findChildViewById(rootView, id);
      if (pilFabZapisi == null) {
        break missingId;
      }

      id = R.id.pilGodinaUEt;
      EditText pilGodinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilGodinaUEt == null) {
        break missingId;
      }

      id = R.id.pilGodinaUTL;
      TextInputLayout pilGodinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilGodinaUTL == null) {
        break missingId;
      }

      id = R.id.pilIntNalogUEt;
      EditText pilIntNalogUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilIntNalogUEt == null) {
        break missingId;
      }

      id = R.id.pilIntNalogUTL;
      TextInputLayout pilIntNalogUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilIntNalogUTL == null) {
        break missingId;
      }

      id = R.id.pilKomadUEt;
      EditText pilKomadUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilKomadUEt == null) {
        break missingId;
      }

      id = R.id.pilKomadUTL;
      TextInputLayout pilKomadUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilKomadUTL == null) {
        break missingId;
      }

      id = R.id.pilKvalitetaUEt;
      EditText pilKvalitetaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilKvalitetaUEt == null) {
        break missingId;
      }

      id = R.id.pilKvalitetaUTL;
      TextInputLayout pilKvalitetaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilKvalitetaUTL == null) {
        break missingId;
      }

      id = R.id.pilLokacijaUEt;
      EditText pilLokacijaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilLokacijaUEt == null) {
        break missingId;
      }

      id = R.id.pilLokacijaUTL;
      TextInputLayout pilLokacijaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilLokacijaUTL == null) {
        break missingId;
      }

      id = R.id.pilOpisUEt;
      EditText pilOpisUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilOpisUEt == null) {
        break missingId;
      }

      id = R.id.pilOpisUTL;
      TextInputLayout pilOpisUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilOpisUTL == null) {
        break missingId;
      }

      id = R.id.pilOsobinaUEt;
      EditText pilOsobinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilOsobinaUEt == null) {
        break missingId;
      }

      id = R.id.pilOsobinaUTL;
      TextInputLayout pilOsobinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilOsobinaUTL == null) {
        break missingId;
      }

      id = R.id.pilPaketUEt;
      EditText pilPaketUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilPaketUEt == null) {
        break missingId;
      }

      id = R.id.pilPaketUTL;
      TextInputLayout pilPaketUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPaketUTL == null) {
        break missingId;
      }

      id = R.id.pilPaketiSpinnerU;
      Spinner pilPaketiSpinnerU = ViewBindings.findChildViewById(rootView, id);
      if (pilPaketiSpinnerU == null) {
        break missingId;
      }

      id = R.id.pilPlanKupacUEt;
      EditText pilPlanKupacUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilPlanKupacUEt == null) {
        break missingId;
      }

      id = R.id.pilPlanKupacUTL;
      TextInputLayout pilPlanKupacUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilPlanKupacUTL == null) {
        break missingId;
      }

      // The id pilSkladisteDetaljEt sits between the Plan Kupac and Smjena pairs, and its partner
      // pilSkladisteUTL is looked up next.
      id = R.id.pilSkladisteDetaljEt;
      EditText pilSkladisteDetaljEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSkladisteDetaljEt == null) {
        break missingId;
      }

      id = R.id.pilSkladisteUTL;
      TextInputLayout pilSkladisteUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSkladisteUTL == null) {
        break missingId;
      }

      id = R.id.pilSmjenaUEt;
      EditText pilSmjenaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSmjenaUEt == null) {
        break missingId;
      }

      id = R.id.pilSmjenaUTL;
      TextInputLayout pilSmjenaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSmjenaUTL == null) {
        break missingId;
      }

      id = R.id.pilSpinnerBrojac;
      Spinner pilSpinnerBrojac = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerBrojac == null) {
        break missingId;
      }

      id = R.id.pilSpinnerCertU;
      Spinner pilSpinnerCertU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerCertU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerDimenzijaU;
      SearchableSpinner pilSpinnerDimenzijaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerDimenzijaU == null) {
        break missingId;
      }

      // Although this id starts with pilSpinner, the lookup expects a CardView.
      id = R.id.pilSpinnerDrvoCV;
      CardView pilSpinnerDrvoCV = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerDrvoCV == null) {
        break missingId;
      }

      id = R.id.pilSpinnerDrvoU;
      SearchableSpinner pilSpinnerDrvoU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerDrvoU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerKvalitetaCV;
      CardView pilSpinnerKvalitetaCV = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerKvalitetaCV == null) {
        break missingId;
      }

      id = R.id.pilSpinnerKvalitetaU;
      SearchableSpinner pilSpinnerKvalitetaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerKvalitetaU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerLokacijaU;
      Spinner pilSpinnerLokacijaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerLokacijaU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerOsobinaU;
      SearchableSpinner pilSpinnerOsobinaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerOsobinaU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerSkladisteU;
      SearchableSpinner pilSpinnerSkladisteU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerSkladisteU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerSmjenaU;
      Spinner pilSpinnerSmjenaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerSmjenaU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerSuhocaU;
      Spinner pilSpinnerSuhocaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerSuhocaU == null) {
        break missingId;
      }

      id = R.id.pilSuhocaUEt;
      EditText pilSuhocaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSuhocaUEt == null) {
        break missingId;
      }

      id = R.id.pilSuhocaUTL;
      TextInputLayout pilSuhocaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSuhocaUTL == null) {
        break missingId;
      }

      id = R.id.pilTraziInterniNalog;
      Button pilTraziInterniNalog = ViewBindings.findChildViewById(rootView, id);
      if (pilTraziInterniNalog == null) {
        break missingId;
      }

      id = R.id.pilTraziNarudzbuKupca;
      Button pilTraziNarudzbuKupca = ViewBindings.findChildViewById(rootView, id);
      if (pilTraziNarudzbuKupca == null) {
        break missingId;
      }

      id = R.id.pilTraziPaket;
      ImageButton pilTraziPaket = ViewBindings.findChildViewById(rootView, id);
      if (pilTraziPaket == null) {
        break missingId;
      }

      id = R.id.pilTraziPlaniraniKupac;
      Button pilTraziPlaniraniKupac = ViewBindings.findChildViewById(rootView, id);
      if (pilTraziPlaniraniKupac == null) {
        break missingId;
      }

      // The id starts with lowercase pilm3, so sorting by name places it after the pilTrazi ids
      // and before razmakDuzinaUEt.
      id = R.id.pilm3UEt;
      EditText pilm3UEt = ViewBindings.findChildViewById(rootView, id);
      if (pilm3UEt == null) {
        break missingId;
      }

      id = R.id.pilm3UTL;
      TextInputLayout pilm3UTL = ViewBindings.findChildViewById(rootView, id);
      if (pilm3UTL == null) {
        break missingId;
      }

      id = R.id.razmakDuzinaUEt;
      EditText razmakDuzinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (razmakDuzinaUEt == null) {
        break missingId;
      }

      id = R.id.razmakDuzinaUTL;
      TextInputLayout razmakDuzinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (razmakDuzinaUTL == null) {
        break missingId;
      }

      id = R.id.smjenaCV;
      CardView smjenaCV = ViewBindings.findChildViewById(rootView, id);
      if (smjenaCV == null) {
        break missingId;
      }

      id = R.id.suhocaCV;
      CardView suhocaCV = ViewBindings.findChildViewById(rootView, id);
      if (suhocaCV == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.traziPaketCardView;
      CardView traziPaketCardView = ViewBindings.findChildViewById(rootView, id);
      if (traziPaketCardView == null) {
        break missingId;
      }

      // The last lookup. If only this view is absent, id ends up as R.id.txtPaketZapisan and every
      // earlier view has already been found and then discarded.
      id = R.id.txtPaketZapisan;
      TextView txtPaketZapisan = ViewBindings.findChildViewById(rootView, id);
      if (txtPaketZapisan == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast to CoordinatorLayout here,
      // after the searches, so a wrong root type is reported only when every id is present.
      // Arguments follow the constructor's positional order.
      return new FragmentPilanaUlazPaketBinding((CoordinatorLayout) rootView, btnNoviPaket,
          btnNoviPaket2, btnScanPilU, cardView3, cardView4, constraintLayout, dimenzijeCV,
          guideline, guideline2, guideline3, lokacijaCV, mainLayout, paketCardView, paketScrollView,
          pilBarcodeUEt, pilBarcodeUTl, pilBrNarudzbeKupacUEt, pilBrNarudzbeKupacUTL, pilBrojacUEt,
          pilBrojacUTL, pilCertifikatUEt, pilCertifikatUTL, pilDebljinaUEt, pilDebljinaUTL,
          pilDimenzijeUEt, pilDimenzijeUTL, pilDrvoUEt, pilDrvoUTL, pilDuzinaUEt, pilDuzinaUTL,
          pilDuzineUEt, pilDuzineUTL, pilFabObrisi, pilFabZapisi, pilGodinaUEt, pilGodinaUTL,
          pilIntNalogUEt, pilIntNalogUTL, pilKomadUEt, pilKomadUTL, pilKvalitetaUEt,
          pilKvalitetaUTL, pilLokacijaUEt, pilLokacijaUTL, pilOpisUEt, pilOpisUTL, pilOsobinaUEt,
          pilOsobinaUTL, pilPaketUEt, pilPaketUTL, pilPaketiSpinnerU, pilPlanKupacUEt,
          pilPlanKupacUTL, pilSkladisteDetaljEt, pilSkladisteUTL, pilSmjenaUEt, pilSmjenaUTL,
          pilSpinnerBrojac, pilSpinnerCertU, pilSpinnerDimenzijaU, pilSpinnerDrvoCV,
          pilSpinnerDrvoU, pilSpinnerKvalitetaCV, pilSpinnerKvalitetaU, pilSpinnerLokacijaU,
          pilSpinnerOsobinaU, pilSpinnerSkladisteU, pilSpinnerSmjenaU, pilSpinnerSuhocaU,
          pilSuhocaUEt, pilSuhocaUTL, pilTraziInterniNalog, pilTraziNarudzbuKupca, pilTraziPaket,
          pilTraziPlaniraniKupac, pilm3UEt, pilm3UTL, razmakDuzinaUEt, razmakDuzinaUTL, smjenaCV,
          suhocaCV, textView10, traziPaketCardView, txtPaketZapisan);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName
    // returns the full "package:type/entry" form. For example, a missing pilFabZapisi would read
    // "hr.talronor.warehouse:id/pilFabZapisi".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and callers of bind need no throws clause. No
    // binding object exists on this path, and the views already found are simply dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
