/*
 * Binds the fragment_dodaj_artikl_bottom_sheet layout, whose root is a NestedScrollView, to typed
 * fields for a text input layout, its edit text and two buttons. inflate creates the tree and
 * passes it to bind. bind finds each child by id in a fixed order and stops at the first missing
 * one with a NullPointerException that names it. The list field is the root itself, so list and
 * getRoot return the same view object.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class FragmentDodajArtiklBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputLayout barkodPolje;

  @NonNull
  public final EditText barkodPoljeEt;

  @NonNull
  public final Button btnScanArtikl;

  @NonNull
  public final Button dodajItem;

  @NonNull
  public final NestedScrollView list;

  private FragmentDodajArtiklBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputLayout barkodPolje, @NonNull EditText barkodPoljeEt,
      @NonNull Button btnScanArtikl, @NonNull Button dodajItem, @NonNull NestedScrollView list) {
    this.rootView = rootView;
    this.barkodPolje = barkodPolje;
    this.barkodPoljeEt = barkodPoljeEt;
    this.btnScanArtikl = btnScanArtikl;
    this.dodajItem = dodajItem;
    this.list = list;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDodajArtiklBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDodajArtiklBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens in a separate
    // step, so bind always receives the layout root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_dodaj_artikl_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDodajArtiklBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. If barkodPolje and barkodPoljeEt are found
    // but btnScanArtikl is not, the break leaves id at R.id.btnScanArtikl, and dodaj_item is never
    // searched.
    missingId: {
      id = R.id.barkodPolje;
      TextInputLayout barkodPolje = ViewBindings.findChildViewById(rootView, id);
      if (barkodPolje == null) {
        break missingId;
      }

      id = R.id.barkodPoljeEt;
      EditText barkodPoljeEt = ViewBindings.findChildViewById(rootView, id);
      if (barkodPoljeEt == null) {
        break missingId;
      }

      id = R.id.btnScanArtikl;
      Button btnScanArtikl = ViewBindings.findChildViewById(rootView, id);
      if (btnScanArtikl == null) {
        break missingId;
      }

      // The field dodajItem is filled from the resource id dodaj_item. If that id changes in the
      // layout, this lookup must change with it.
      id = R.id.dodaj_item;
      Button dodajItem = ViewBindings.findChildViewById(rootView, id);
      if (dodajItem == null) {
        break missingId;
      }

      // list needs no lookup because it is the root. The cast throws ClassCastException if the
      // root is not a NestedScrollView.
      NestedScrollView list = (NestedScrollView) rootView;

      return new FragmentDodajArtiklBottomSheetBinding((NestedScrollView) rootView, barkodPolje,
          barkodPoljeEt, btnScanArtikl, dodajItem, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised only after the name is resolved, so the message reads in
    // package:id/entry form rather than as a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
