/*
 * Binds the content_os_inventura_stavke_unos layout to typed references for its two buttons, two
 * EditText fields and five TextViews, all under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and then call bind. bind looks up every required child by id in a fixed order
 * and passes the views it found to the private constructor, so a binding exists only when all nine
 * were found. If a view is missing, bind throws a NullPointerException that names the id. If the
 * root is not a ConstraintLayout, the cast in bind fails.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentOsInventuraStavkeUnosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnTraziArtikl;

  @NonNull
  public final TextView lblMessage;

  @NonNull
  public final TextView txtKolicinaJmj;

  @NonNull
  public final TextView txtOpisArtikl;

  @NonNull
  public final EditText unosBCArtikl;

  @NonNull
  public final EditText unosKolicina;

  @NonNull
  public final TextView unosKolicinatxt;

  @NonNull
  public final TextView unosSkltxt;

  /**
   * Private, so instances come only from bind, which has already checked each of the nine views
   * for null before calling here.
   */
  private ContentOsInventuraStavkeUnosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnScan, @NonNull Button btnTraziArtikl, @NonNull TextView lblMessage,
      @NonNull TextView txtKolicinaJmj, @NonNull TextView txtOpisArtikl,
      @NonNull EditText unosBCArtikl, @NonNull EditText unosKolicina,
      @NonNull TextView unosKolicinatxt, @NonNull TextView unosSkltxt) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnTraziArtikl = btnTraziArtikl;
    this.lblMessage = lblMessage;
    this.txtKolicinaJmj = txtKolicinaJmj;
    this.txtOpisArtikl = txtOpisArtikl;
    this.unosBCArtikl = unosBCArtikl;
    this.unosKolicina = unosKolicina;
    this.unosKolicinatxt = unosKolicinatxt;
    this.unosSkltxt = unosSkltxt;
  }

  /**
   * Returns the exact view that was passed to bind, already cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ContentOsInventuraStavkeUnosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, is used only to create the root's layout params during inflation, and
   * attaching is done separately through addView. A true attachToParent with a null parent fails
   * at addView with a NullPointerException.
   */
  @NonNull
  public static ContentOsInventuraStavkeUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_os_inventura_stavke_unos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOsInventuraStavkeUnosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if btnScan and btnTraziArtikl are found but lblMessage is not, id still holds
    // R.id.lblMessage at the break, so the exception names that view. This depends on id being
    // assigned before each lookup.
    missingId: {
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnTraziArtikl;
      Button btnTraziArtikl = ViewBindings.findChildViewById(rootView, id);
      if (btnTraziArtikl == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.txtKolicinaJmj;
      TextView txtKolicinaJmj = ViewBindings.findChildViewById(rootView, id);
      if (txtKolicinaJmj == null) {
        break missingId;
      }

      id = R.id.txtOpisArtikl;
      TextView txtOpisArtikl = ViewBindings.findChildViewById(rootView, id);
      if (txtOpisArtikl == null) {
        break missingId;
      }

      id = R.id.unosBCArtikl;
      EditText unosBCArtikl = ViewBindings.findChildViewById(rootView, id);
      if (unosBCArtikl == null) {
        break missingId;
      }

      id = R.id.unosKolicina;
      EditText unosKolicina = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicina == null) {
        break missingId;
      }

      id = R.id.unosKolicinatxt;
      TextView unosKolicinatxt = ViewBindings.findChildViewById(rootView, id);
      if (unosKolicinatxt == null) {
        break missingId;
      }

      id = R.id.unosSkltxt;
      TextView unosSkltxt = ViewBindings.findChildViewById(rootView, id);
      if (unosSkltxt == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // inflated root is some other ViewGroup.
      return new ContentOsInventuraStavkeUnosBinding((ConstraintLayout) rootView, btnScan,
          btnTraziArtikl, lblMessage, txtKolicinaJmj, txtOpisArtikl, unosBCArtikl, unosKolicina,
          unosKolicinatxt, unosSkltxt);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message
    // stays readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
