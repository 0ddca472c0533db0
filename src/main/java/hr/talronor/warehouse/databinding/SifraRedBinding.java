/*
 * Binds the six TextViews of the sifra_red layout, under a LinearLayout root, to public fields.
 * The inflate overloads build the tree and pass the root to bind. bind finds each view by id and
 * builds the instance only if all six are present. Otherwise it throws, naming the first missing
 * id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class SifraRedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDodatno;

  @NonNull
  public final TextView txtDodatno2;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtInd;

  @NonNull
  public final TextView txtNaziv;

  @NonNull
  public final TextView txtSifra;

  /**
   * Private; bind reaches it only once every lookup has succeeded, so none of the six fields is
   * null.
   */
  private SifraRedBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDodatno,
      @NonNull TextView txtDodatno2, @NonNull TextView txtId, @NonNull TextView txtInd,
      @NonNull TextView txtNaziv, @NonNull TextView txtSifra) {
    this.rootView = rootView;
    this.txtDodatno = txtDodatno;
    this.txtDodatno2 = txtDodatno2;
    this.txtId = txtId;
    this.txtInd = txtInd;
    this.txtNaziv = txtNaziv;
    this.txtSifra = txtSifra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SifraRedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach; the returned root has no layout params from a container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SifraRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument gives the root layout params; attachToRoot false makes the inflater
    // return the row root itself.
    View root = inflater.inflate(R.layout.sifra_red, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SifraRedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Checks run in field order: if txtDodatno and txtNaziv are both absent, the exception names
      // txtDodatno.
      id = R.id.txtDodatno;
      TextView txtDodatno = ViewBindings.findChildViewById(rootView, id);
      if (txtDodatno == null) {
        break missingId;
      }

      id = R.id.txtDodatno2;
      TextView txtDodatno2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDodatno2 == null) {
        break missingId;
      }

      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtInd;
      TextView txtInd = ViewBindings.findChildViewById(rootView, id);
      if (txtInd == null) {
        break missingId;
      }

      id = R.id.txtNaziv;
      TextView txtNaziv = ViewBindings.findChildViewById(rootView, id);
      if (txtNaziv == null) {
        break missingId;
      }

      id = R.id.txtSifra;
      TextView txtSifra = ViewBindings.findChildViewById(rootView, id);
      if (txtSifra == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new SifraRedBinding((LinearLayout) rootView, txtDodatno, txtDodatno2, txtId, txtInd,
          txtNaziv, txtSifra);
    }
    // Converts the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
