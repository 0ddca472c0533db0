/*
 * Binds the views of the paket_data_dialog layout, whose root is a ScrollView, to typed final
 * fields: a switch, an image view, a guideline, three buttons, a title text view and a table
 * layout. inflate creates the tree and passes it to bind, which resolves each id in turn and
 * throws if one is missing, so every field of a returned instance is non-null. The root is exposed
 * twice, privately as rootView and publicly as layoutStart.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class PaketDataDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat bluetoothZapis;

  @NonNull
  public final ImageView closeDialogBtn;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final AppCompatButton ispisiNaljepnicuBtn;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup, so it
   * is available to callers without going through getRoot.
   */
  @NonNull
  public final ScrollView layoutStart;

  @NonNull
  public final TextView paketTitle;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final AppCompatButton zapisiBtn;

  @NonNull
  public final AppCompatButton zatvoriPaketBtn;

  /**
   * Only stores references; bind has already checked that each one exists, and the argument order
   * must match the order bind uses.
   */
  private PaketDataDialogBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat bluetoothZapis, @NonNull ImageView closeDialogBtn,
      @NonNull Guideline guideline5, @NonNull AppCompatButton ispisiNaljepnicuBtn,
      @NonNull ScrollView layoutStart, @NonNull TextView paketTitle,
      @NonNull TableLayout tableLayout, @NonNull AppCompatButton zapisiBtn,
      @NonNull AppCompatButton zatvoriPaketBtn) {
    this.rootView = rootView;
    this.bluetoothZapis = bluetoothZapis;
    this.closeDialogBtn = closeDialogBtn;
    this.guideline5 = guideline5;
    this.ispisiNaljepnicuBtn = ispisiNaljepnicuBtn;
    this.layoutStart = layoutStart;
    this.paketTitle = paketTitle;
    this.tableLayout = tableLayout;
    this.zapisiBtn = zapisiBtn;
    this.zatvoriPaketBtn = zatvoriPaketBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaketDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it; the parent is
   * still passed to the inflater so the root gets layout parameters that suit it.
   */
  @NonNull
  public static PaketDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paket_data_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order; the first one not found below rootView is reported in the thrown
   * NullPointerException.
   */
  @NonNull
  public static PaketDataDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bluetoothZapis;
      SwitchCompat bluetoothZapis = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothZapis == null) {
        break missingId;
      }

      id = R.id.closeDialogBtn;
      ImageView closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      // A Guideline is still a view in the tree, so its id must be present just like the visible
      // widgets or bind throws.
      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.ispisiNaljepnicuBtn;
      AppCompatButton ispisiNaljepnicuBtn = ViewBindings.findChildViewById(rootView, id);
      if (ispisiNaljepnicuBtn == null) {
        break missingId;
      }

      // Done between lookups, so a root that is not a ScrollView throws ClassCastException once
      // bluetoothZapis through ispisiNaljepnicuBtn are found, before paketTitle is checked.
      ScrollView layoutStart = (ScrollView) rootView;

      id = R.id.paketTitle;
      TextView paketTitle = ViewBindings.findChildViewById(rootView, id);
      if (paketTitle == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.zapisiBtn;
      AppCompatButton zapisiBtn = ViewBindings.findChildViewById(rootView, id);
      if (zapisiBtn == null) {
        break missingId;
      }

      id = R.id.zatvoriPaketBtn;
      AppCompatButton zatvoriPaketBtn = ViewBindings.findChildViewById(rootView, id);
      if (zatvoriPaketBtn == null) {
        break missingId;
      }

      return new PaketDataDialogBinding((ScrollView) rootView, bluetoothZapis, closeDialogBtn,
          guideline5, ispisiNaljepnicuBtn, layoutStart, paketTitle, tableLayout, zapisiBtn,
          zatvoriPaketBtn);
    }
    // id still holds the value set just before the failing lookup, e.g. R.id.tableLayout when only
    // the table is missing, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
