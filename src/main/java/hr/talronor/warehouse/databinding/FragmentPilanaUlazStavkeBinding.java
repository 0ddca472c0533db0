/*
 * Holds typed references to the views of the fragment_pilana_ulaz_stavke layout, so callers reach
 * each widget through a final field instead of repeated lookups. Control flows from inflate to
 * bind to the private constructor. inflate builds the view tree from the layout, and bind resolves
 * every required child by its resource id and passes them all to the constructor in one call. A
 * single missing id stops construction with a NullPointerException that names that id, so an
 * instance exists only when every field is non-null. No reference changes after construction, and
 * the root is reachable through getRoot.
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

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Every public field then refers to a view inside the tree returned by getRoot, and those
 * references stay fixed for the object's lifetime.
 */
public final class FragmentPilanaUlazStavkeBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout. bind casts the supplied root to this type, so a
   * layout whose top element is another class fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below holds the view that bind found under the id of the same or a similar
   * name. The declared type must match the view class in the layout, because the lookup result is
   * assigned without an explicit check.
   */
  @NonNull
  public final ImageButton btnNovaStavka;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The guideline fields are ConstraintLayout positioning helpers, but they are bound like any
   * other view. Removing one from the layout makes bind fail even if no code ever reads the field.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final LinearLayout layoutOdDoDuzina;

  @NonNull
  public final LinearLayout layoutVisinaSirinaPlocice;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CardView newStavkaCardView;

  @NonNull
  public final TextView paketIdTv;

  /**
   * The EditText and TextInputLayout fields come in pairs such as pilArtiklUEt and pilArtiklUTL,
   * but bind finds each one by its own id. Nothing here checks that the EditText actually sits
   * inside the matching TextInputLayout.
   */
  @NonNull
  public final EditText pilArtiklUEt;

  @NonNull
  public final TextInputLayout pilArtiklUTL;

  @NonNull
  public final EditText pilCijenaUEt;

  @NonNull
  public final TextInputLayout pilCijenaUTL;

  @NonNull
  public final EditText pilDebljinaEt;

  @NonNull
  public final TextInputLayout pilDebljinaTL;

  @NonNull
  public final EditText pilDimenzijeUEt;

  @NonNull
  public final TextInputLayout pilDimenzijeUTL;

  @NonNull
  public final EditText pilDoDuzinaUEt;

  @NonNull
  public final TextInputLayout pilDoDuzinaUTL;

  @NonNull
  public final EditText pilDrvoUEt;

  @NonNull
  public final TextInputLayout pilDrvoUTL;

  @NonNull
  public final EditText pilDuzinaUEt;

  @NonNull
  public final TextInputLayout pilDuzinaUTL;

  /**
   * The floating action buttons, like every field here, are found by id anywhere below the root,
   * not only among its direct children. Moving them within the hierarchy therefore does not affect
   * binding, as long as the ids stay unique.
   */
  @NonNull
  public final FloatingActionButton pilFabBluetooth;

  @NonNull
  public final FloatingActionButton pilFabObrisi;

  @NonNull
  public final FloatingActionButton pilFabZapisi;

  @NonNull
  public final EditText pilKomadUEt;

  @NonNull
  public final TextInputLayout pilKomadUTL;

  @NonNull
  public final EditText pilKvalitetaUEt;

  @NonNull
  public final TextInputLayout pilKvalitetaUTL;

  @NonNull
  public final EditText pilOdDuzinaUEt;

  @NonNull
  public final TextInputLayout pilOdDuzinaUTL;

  @NonNull
  public final Spinner pilRbrStavkiSpinner;

  @NonNull
  public final EditText pilSirinaPlociceUEt;

  @NonNull
  public final TextInputLayout pilSirinaPlociceUTL;

  @NonNull
  public final EditText pilSirinaUEt;

  @NonNull
  public final TextInputLayout pilSirinaUTL;

  @NonNull
  public final EditText pilSmjenaUEt;

  @NonNull
  public final TextInputLayout pilSmjenaUTL;

  /**
   * The spinner field types differ. pilSpinnerDimenzijaU and pilSpinnerSmjenaU are plain Spinners,
   * while the two below are SearchableSpinner from an external library. Changing a widget class in
   * the layout requires changing the matching field, constructor parameter and local variable in
   * bind.
   */
  @NonNull
  public final Spinner pilSpinnerDimenzijaU;

  @NonNull
  public final SearchableSpinner pilSpinnerDrvoU;

  @NonNull
  public final SearchableSpinner pilSpinnerKvalitetaU;

  @NonNull
  public final Spinner pilSpinnerSmjenaU;

  @NonNull
  public final EditText pilStavkaURbrEt;

  @NonNull
  public final TextInputLayout pilStavkaURbrTL;

  @NonNull
  public final EditText pilVisinaPlociceUEt;

  @NonNull
  public final TextInputLayout pilVisinaPlociceUTL;

  @NonNull
  public final EditText pilm3UEt;

  @NonNull
  public final TextInputLayout pilm3UTL;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textStavkaZapisana;

  @NonNull
  public final Button zatvoriPaketBtn;

  /**
   * Takes one argument per field in declaration order and stores each one unchanged. It performs
   * no null checks itself and relies on bind having rejected every null lookup first. Adding a
   * view means adding a field, a parameter, an assignment, a lookup in bind and an argument in the
   * call at the end of bind, all in matching positions.
   */
  private FragmentPilanaUlazStavkeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnNovaStavka, @NonNull CardView cardView2,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull LinearLayout layoutOdDoDuzina, @NonNull LinearLayout layoutVisinaSirinaPlocice,
      @NonNull LinearLayout linearLayout, @NonNull CardView newStavkaCardView,
      @NonNull TextView paketIdTv, @NonNull EditText pilArtiklUEt,
      @NonNull TextInputLayout pilArtiklUTL, @NonNull EditText pilCijenaUEt,
      @NonNull TextInputLayout pilCijenaUTL, @NonNull EditText pilDebljinaEt,
      @NonNull TextInputLayout pilDebljinaTL, @NonNull EditText pilDimenzijeUEt,
      @NonNull TextInputLayout pilDimenzijeUTL, @NonNull EditText pilDoDuzinaUEt,
      @NonNull TextInputLayout pilDoDuzinaUTL, @NonNull EditText pilDrvoUEt,
      @NonNull TextInputLayout pilDrvoUTL, @NonNull EditText pilDuzinaUEt,
      @NonNull TextInputLayout pilDuzinaUTL, @NonNull FloatingActionButton pilFabBluetooth,
      @NonNull FloatingActionButton pilFabObrisi, @NonNull FloatingActionButton pilFabZapisi,
      @NonNull EditText pilKomadUEt, @NonNull TextInputLayout pilKomadUTL,
      @NonNull EditText pilKvalitetaUEt, @NonNull TextInputLayout pilKvalitetaUTL,
      @NonNull EditText pilOdDuzinaUEt, @NonNull TextInputLayout pilOdDuzinaUTL,
      @NonNull Spinner pilRbrStavkiSpinner, @NonNull EditText pilSirinaPlociceUEt,
      @NonNull TextInputLayout pilSirinaPlociceUTL, @NonNull EditText pilSirinaUEt,
      @NonNull TextInputLayout pilSirinaUTL, @NonNull EditText pilSmjenaUEt,
      @NonNull TextInputLayout pilSmjenaUTL, @NonNull Spinner pilSpinnerDimenzijaU,
      @NonNull SearchableSpinner pilSpinnerDrvoU, @NonNull SearchableSpinner pilSpinnerKvalitetaU,
      @NonNull Spinner pilSpinnerSmjenaU, @NonNull EditText pilStavkaURbrEt,
      @NonNull TextInputLayout pilStavkaURbrTL, @NonNull EditText pilVisinaPlociceUEt,
      @NonNull TextInputLayout pilVisinaPlociceUTL, @NonNull EditText pilm3UEt,
      @NonNull TextInputLayout pilm3UTL, @NonNull ScrollView scrollview,
      @NonNull TextView textStavkaZapisana, @NonNull Button zatvoriPaketBtn) {
    // Every reference is a plain assignment. Because the fields are final, this is the only place
    // they are ever set.
    this.rootView = rootView;
    this.btnNovaStavka = btnNovaStavka;
    this.cardView2 = cardView2;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.layoutOdDoDuzina = layoutOdDoDuzina;
    this.layoutVisinaSirinaPlocice = layoutVisinaSirinaPlocice;
    this.linearLayout = linearLayout;
    this.newStavkaCardView = newStavkaCardView;
    this.paketIdTv = paketIdTv;
    this.pilArtiklUEt = pilArtiklUEt;
    this.pilArtiklUTL = pilArtiklUTL;
    this.pilCijenaUEt = pilCijenaUEt;
    this.pilCijenaUTL = pilCijenaUTL;
    this.pilDebljinaEt = pilDebljinaEt;
    this.pilDebljinaTL = pilDebljinaTL;
    this.pilDimenzijeUEt = pilDimenzijeUEt;
    this.pilDimenzijeUTL = pilDimenzijeUTL;
    this.pilDoDuzinaUEt = pilDoDuzinaUEt;
    this.pilDoDuzinaUTL = pilDoDuzinaUTL;
    this.pilDrvoUEt = pilDrvoUEt;
    this.pilDrvoUTL = pilDrvoUTL;
    this.pilDuzinaUEt = pilDuzinaUEt;
    this.pilDuzinaUTL = pilDuzinaUTL;
    this.pilFabBluetooth = pilFabBluetooth;
    this.pilFabObrisi = pilFabObrisi;
    this.pilFabZapisi = pilFabZapisi;
    this.pilKomadUEt = pilKomadUEt;
    this.pilKomadUTL = pilKomadUTL;
    this.pilKvalitetaUEt = pilKvalitetaUEt;
    this.pilKvalitetaUTL = pilKvalitetaUTL;
    this.pilOdDuzinaUEt = pilOdDuzinaUEt;
    this.pilOdDuzinaUTL = pilOdDuzinaUTL;
    this.pilRbrStavkiSpinner = pilRbrStavkiSpinner;
    this.pilSirinaPlociceUEt = pilSirinaPlociceUEt;
    this.pilSirinaPlociceUTL = pilSirinaPlociceUTL;
    this.pilSirinaUEt = pilSirinaUEt;
    this.pilSirinaUTL = pilSirinaUTL;
    this.pilSmjenaUEt = pilSmjenaUEt;
    this.pilSmjenaUTL = pilSmjenaUTL;
    this.pilSpinnerDimenzijaU = pilSpinnerDimenzijaU;
    this.pilSpinnerDrvoU = pilSpinnerDrvoU;
    this.pilSpinnerKvalitetaU = pilSpinnerKvalitetaU;
    this.pilSpinnerSmjenaU = pilSpinnerSmjenaU;
    this.pilStavkaURbrEt = pilStavkaURbrEt;
    this.pilStavkaURbrTL = pilStavkaURbrTL;
    this.pilVisinaPlociceUEt = pilVisinaPlociceUEt;
    this.pilVisinaPlociceUTL = pilVisinaPlociceUTL;
    this.pilm3UEt = pilm3UEt;
    this.pilm3UTL = pilm3UTL;
    this.scrollview = scrollview;
    this.textStavkaZapisana = textStavkaZapisana;
    this.zatvoriPaketBtn = zatvoriPaketBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the exact view that was passed to bind, which is the top of the inflated tree when
    // inflate was used.
    return rootView;
  }

  /**
   * Convenience form with no parent. The layout is inflated without a containing ViewGroup, so the
   * root element's layout parameters are not resolved against any container and nothing is
   * attached.
   */
  @NonNull
  public static FragmentPilanaUlazStavkeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. The parent, when given, supplies layout
   * parameters during inflation; whether the result is attached is decided separately by
   * attachToParent.
   */
  @NonNull
  public static FragmentPilanaUlazStavkeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflater.inflate returns the layout's own root
    // rather than the parent. Passing true would make root the parent, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_pilana_ulaz_stavke, parent, false);
    // Attaching happens only after inflation. With attachToParent true the parent must be
    // non-null; otherwise addView throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root whether or not it was attached. A missing id therefore
    // fails after the view may already have been added to the parent.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and returns a binding, or throws. It works on any
   * view tree passed in, not only one built by inflate, but rootView itself must be a
   * CoordinatorLayout and must contain every id below.
   */
  @NonNull
  public static FragmentPilanaUlazStavkeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still holding the failing resource id. Control cannot fall off the end of the block
    // normally, because the block ends in a return.
    missingId: {
      // Lookups run in field order, and the first null one ends the search. If both guideline2 and
      // scrollview were missing, the exception would name only guideline2, and scrollview would
      // surface only on the next run after guideline2 was restored.
      id = R.id.btnNovaStavka;
      ImageButton btnNovaStavka = ViewBindings.findChildViewById(rootView, id);
      if (btnNovaStavka == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      // The resource id and the field name differ here: constraint_layout versus constraintLayout.
      // Anyone searching the layout XML needs the underscore form, and renaming the field leaves
      // the id reference untouched.
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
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

      // Likewise, layout_OdDoDuzina and layout_visinaSirinaPlocice feed fields whose names have no
      // underscore.
      id = R.id.layout_OdDoDuzina;
      LinearLayout layoutOdDoDuzina = ViewBindings.findChildViewById(rootView, id);
      if (layoutOdDoDuzina == null) {
        break missingId;
      }

      id = R.id.layout_visinaSirinaPlocice;
      LinearLayout layoutVisinaSirinaPlocice = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisinaSirinaPlocice == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.newStavkaCardView;
      CardView newStavkaCardView = ViewBindings.findChildViewById(rootView, id);
      if (newStavkaCardView == null) {
        break missingId;
      }

      id = R.id.paketIdTv;
      TextView paketIdTv = ViewBindings.findChildViewById(rootView, id);
      if (paketIdTv == null) {
        break missingId;
      }

      id = R.id.pilArtiklUEt;
      EditText pilArtiklUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilArtiklUEt == null) {
        break missingId;
      }

      id = R.id.pilArtiklUTL;
      TextInputLayout pilArtiklUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilArtiklUTL == null) {
        break missingId;
      }

      id = R.id.pilCijenaUEt;
      EditText pilCijenaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilCijenaUEt == null) {
        break missingId;
      }

      id = R.id.pilCijenaUTL;
      TextInputLayout pilCijenaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilCijenaUTL == null) {
        break missingId;
      }

      id = R.id.pilDebljinaEt;
      EditText pilDebljinaEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDebljinaEt == null) {
        break missingId;
      }

      id = R.id.pilDebljinaTL;
      TextInputLayout pilDebljinaTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDebljinaTL == null) {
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

      id = R.id.pilDoDuzinaUEt;
      EditText pilDoDuzinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilDoDuzinaUEt == null) {
        break missingId;
      }

      id = R.id.pilDoDuzinaUTL;
      TextInputLayout pilDoDuzinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilDoDuzinaUTL == null) {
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

      id = R.id.pilFabBluetooth;
      FloatingActionButton pilFabBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (pilFabBluetooth == null) {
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

      id = R.id.pilOdDuzinaUEt;
      EditText pilOdDuzinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilOdDuzinaUEt == null) {
        break missingId;
      }

      id = R.id.pilOdDuzinaUTL;
      TextInputLayout pilOdDuzinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilOdDuzinaUTL == null) {
        break missingId;
      }

      // A view found under this id but of a class other than Spinner is not caught by the null
      // check. The generic return value is cast on assignment, so a mismatch throws
      // ClassCastException instead of the missing-view exception.
      id = R.id.pilRbrStavkiSpinner;
      Spinner pilRbrStavkiSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pilRbrStavkiSpinner == null) {
        break missingId;
      }

      id = R.id.pilSirinaPlociceUEt;
      EditText pilSirinaPlociceUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSirinaPlociceUEt == null) {
        break missingId;
      }

      id = R.id.pilSirinaPlociceUTL;
      TextInputLayout pilSirinaPlociceUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSirinaPlociceUTL == null) {
        break missingId;
      }

      id = R.id.pilSirinaUEt;
      EditText pilSirinaUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilSirinaUEt == null) {
        break missingId;
      }

      id = R.id.pilSirinaUTL;
      TextInputLayout pilSirinaUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilSirinaUTL == null) {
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

      id = R.id.pilSpinnerDimenzijaU;
      Spinner pilSpinnerDimenzijaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerDimenzijaU == null) {
        break missingId;
      }

      // The same cast rule applies to SearchableSpinner. A plain Spinner placed under
      // pilSpinnerDrvoU in the layout would fail at this assignment.
      id = R.id.pilSpinnerDrvoU;
      SearchableSpinner pilSpinnerDrvoU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerDrvoU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerKvalitetaU;
      SearchableSpinner pilSpinnerKvalitetaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerKvalitetaU == null) {
        break missingId;
      }

      id = R.id.pilSpinnerSmjenaU;
      Spinner pilSpinnerSmjenaU = ViewBindings.findChildViewById(rootView, id);
      if (pilSpinnerSmjenaU == null) {
        break missingId;
      }

      id = R.id.pilStavkaURbrEt;
      EditText pilStavkaURbrEt = ViewBindings.findChildViewById(rootView, id);
      if (pilStavkaURbrEt == null) {
        break missingId;
      }

      id = R.id.pilStavkaURbrTL;
      TextInputLayout pilStavkaURbrTL = ViewBindings.findChildViewById(rootView, id);
      if (pilStavkaURbrTL == null) {
        break missingId;
      }

      id = R.id.pilVisinaPlociceUEt;
      EditText pilVisinaPlociceUEt = ViewBindings.findChildViewById(rootView, id);
      if (pilVisinaPlociceUEt == null) {
        break missingId;
      }

      id = R.id.pilVisinaPlociceUTL;
      TextInputLayout pilVisinaPlociceUTL = ViewBindings.findChildViewById(rootView, id);
      if (pilVisinaPlociceUTL == null) {
        break missingId;
      }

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

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.textStavkaZapisana;
      TextView textStavkaZapisana = ViewBindings.findChildViewById(rootView, id);
      if (textStavkaZapisana == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below proves that every local is non-null, which is what
      // lets the constructor skip its own checks.
      id = R.id.zatvoriPaketBtn;
      Button zatvoriPaketBtn = ViewBindings.findChildViewById(rootView, id);
      if (zatvoriPaketBtn == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A root of the wrong type that is
      // also missing children reports the missing child first.
      return new FragmentPilanaUlazStavkeBinding((CoordinatorLayout) rootView, btnNovaStavka,
          cardView2, constraintLayout, guideline, guideline1, guideline2, guideline3,
          layoutOdDoDuzina, layoutVisinaSirinaPlocice, linearLayout, newStavkaCardView, paketIdTv,
          pilArtiklUEt, pilArtiklUTL, pilCijenaUEt, pilCijenaUTL, pilDebljinaEt, pilDebljinaTL,
          pilDimenzijeUEt, pilDimenzijeUTL, pilDoDuzinaUEt, pilDoDuzinaUTL, pilDrvoUEt,
          pilDrvoUTL, pilDuzinaUEt, pilDuzinaUTL, pilFabBluetooth, pilFabObrisi, pilFabZapisi,
          pilKomadUEt, pilKomadUTL, pilKvalitetaUEt, pilKvalitetaUTL, pilOdDuzinaUEt,
          pilOdDuzinaUTL, pilRbrStavkiSpinner, pilSirinaPlociceUEt, pilSirinaPlociceUTL,
          pilSirinaUEt, pilSirinaUTL, pilSmjenaUEt, pilSmjenaUTL, pilSpinnerDimenzijaU,
          pilSpinnerDrvoU, pilSpinnerKvalitetaU, pilSpinnerSmjenaU, pilStavkaURbrEt,
          pilStavkaURbrTL, pilVisinaPlociceUEt, pilVisinaPlociceUTL, pilm3UEt, pilm3UTL, scrollview,
          textStavkaZapisana, zatvoriPaketBtn);
    }
    // Reached only through a break, so id is the first id that was not found. getResourceName
    // turns it into a readable form such as package:id/scrollview. It would itself throw
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate get either a complete
    // binding or an exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
