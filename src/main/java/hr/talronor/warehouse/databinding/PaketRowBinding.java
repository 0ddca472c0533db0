/*
 * Binds the paket_row layout, rooted at a RelativeLayout, to one final TextView field per col id
 * plus label1. inflate builds the row and hands it to bind, and bind can also be called on an
 * existing row view. bind looks the ids up in a fixed order and constructs the binding only when
 * all are found; otherwise it throws a NullPointerException naming the first absent id, so an
 * instance never holds a null field. The root stays private and is reached only through getRoot.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Every public field is a child TextView; because the constructor is private, the only way to
 * obtain an instance is through inflate or bind.
 */
public final class PaketRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colBrojPaketa;

  @NonNull
  public final TextView colBrojac;

  @NonNull
  public final TextView colFSC;

  @NonNull
  public final TextView colGuid;

  @NonNull
  public final TextView colInterniBroj;

  @NonNull
  public final TextView colKljuc;

  @NonNull
  public final TextView colOsobina;

  @NonNull
  public final TextView colOtvorenZatvoren;

  @NonNull
  public final TextView colSkladiste;

  @NonNull
  public final TextView colSuhoca;

  @NonNull
  public final TextView label1;

  /**
   * Only stores references; bind performs every null check before calling it, and the argument
   * order must match the order bind passes them.
   */
  private PaketRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colBrojPaketa,
      @NonNull TextView colBrojac, @NonNull TextView colFSC, @NonNull TextView colGuid,
      @NonNull TextView colInterniBroj, @NonNull TextView colKljuc, @NonNull TextView colOsobina,
      @NonNull TextView colOtvorenZatvoren, @NonNull TextView colSkladiste,
      @NonNull TextView colSuhoca, @NonNull TextView label1) {
    this.rootView = rootView;
    this.colBrojPaketa = colBrojPaketa;
    this.colBrojac = colBrojac;
    this.colFSC = colFSC;
    this.colGuid = colGuid;
    this.colInterniBroj = colInterniBroj;
    this.colKljuc = colKljuc;
    this.colOsobina = colOsobina;
    this.colOtvorenZatvoren = colOtvorenZatvoren;
    this.colSkladiste = colSkladiste;
    this.colSuhoca = colSuhoca;
    this.label1 = label1;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers can use its methods without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the row is not attached.
   */
  @NonNull
  public static PaketRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root gets matching layout parameters;
   * attachToRoot stays false so the returned view is the row root that bind expects.
   */
  @NonNull
  public static PaketRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paket_row, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a row view inflated elsewhere, for example one reused by a list, and throws
   * NullPointerException if any required child id is missing.
   */
  @NonNull
  public static PaketRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it names the absent view; e.g. if colKljuc is
    // missing, the five earlier lookups succeed and id is R.id.colKljuc when the break runs.
    missingId: {
      id = R.id.colBrojPaketa;
      TextView colBrojPaketa = ViewBindings.findChildViewById(rootView, id);
      if (colBrojPaketa == null) {
        break missingId;
      }

      id = R.id.colBrojac;
      TextView colBrojac = ViewBindings.findChildViewById(rootView, id);
      if (colBrojac == null) {
        break missingId;
      }

      id = R.id.colFSC;
      TextView colFSC = ViewBindings.findChildViewById(rootView, id);
      if (colFSC == null) {
        break missingId;
      }

      id = R.id.colGuid;
      TextView colGuid = ViewBindings.findChildViewById(rootView, id);
      if (colGuid == null) {
        break missingId;
      }

      id = R.id.colInterniBroj;
      TextView colInterniBroj = ViewBindings.findChildViewById(rootView, id);
      if (colInterniBroj == null) {
        break missingId;
      }

      id = R.id.colKljuc;
      TextView colKljuc = ViewBindings.findChildViewById(rootView, id);
      if (colKljuc == null) {
        break missingId;
      }

      id = R.id.colOsobina;
      TextView colOsobina = ViewBindings.findChildViewById(rootView, id);
      if (colOsobina == null) {
        break missingId;
      }

      id = R.id.colOtvorenZatvoren;
      TextView colOtvorenZatvoren = ViewBindings.findChildViewById(rootView, id);
      if (colOtvorenZatvoren == null) {
        break missingId;
      }

      id = R.id.colSkladiste;
      TextView colSkladiste = ViewBindings.findChildViewById(rootView, id);
      if (colSkladiste == null) {
        break missingId;
      }

      id = R.id.colSuhoca;
      TextView colSuhoca = ViewBindings.findChildViewById(rootView, id);
      if (colSuhoca == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a view that passed every id check is not a
      // RelativeLayout.
      return new PaketRowBinding((RelativeLayout) rootView, colBrojPaketa, colBrojac, colFSC,
          colGuid, colInterniBroj, colKljuc, colOsobina, colOtvorenZatvoren, colSkladiste,
          colSuhoca, label1);
    }
    // Reached only through a break; the resource name of the last id tried becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
