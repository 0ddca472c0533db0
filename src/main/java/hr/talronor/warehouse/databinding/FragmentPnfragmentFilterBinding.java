/*
 * Turns the fragment_pnfragment_filter layout into an object holding its root and seven typed
 * child views. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks each child up by id and only then calls the private constructor, so a binding
 * never exists with a view missing. When a lookup fails, bind throws a NullPointerException naming
 * the first id it could not find. Callers keep the returned object and reach the views through its
 * public final fields.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentPnfragmentFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnOkFilter;

  @NonNull
  public final TextView filterGodina;

  @NonNull
  public final ListView listDogadjaji;

  @NonNull
  public final Button nextGodina;

  @NonNull
  public final Button prevGodina;

  @NonNull
  public final Switch switchSviDog;

  @NonNull
  public final TextView txtMinDatum;

  private FragmentPnfragmentFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnOkFilter, @NonNull TextView filterGodina,
      @NonNull ListView listDogadjaji, @NonNull Button nextGodina, @NonNull Button prevGodina,
      @NonNull Switch switchSviDog, @NonNull TextView txtMinDatum) {
    this.rootView = rootView;
    this.btnOkFilter = btnOkFilter;
    this.filterGodina = filterGodina;
    this.listDogadjaji = listDogadjaji;
    this.nextGodina = nextGodina;
    this.prevGodina = prevGodina;
    this.switchSviDog = switchSviDog;
    this.txtMinDatum = txtMinDatum;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPnfragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent with attachToRoot false, so the root's layout attributes are read
   * against the parent's LayoutParams without adding it. The add happens below only when
   * attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static FragmentPnfragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pnfragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPnfragmentFilterBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.btnOkFilter;
      AppCompatButton btnOkFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnOkFilter == null) {
        break missingId;
      }

      id = R.id.filterGodina;
      TextView filterGodina = ViewBindings.findChildViewById(rootView, id);
      if (filterGodina == null) {
        break missingId;
      }

      id = R.id.listDogadjaji;
      ListView listDogadjaji = ViewBindings.findChildViewById(rootView, id);
      if (listDogadjaji == null) {
        break missingId;
      }

      id = R.id.nextGodina;
      Button nextGodina = ViewBindings.findChildViewById(rootView, id);
      if (nextGodina == null) {
        break missingId;
      }

      id = R.id.prevGodina;
      Button prevGodina = ViewBindings.findChildViewById(rootView, id);
      if (prevGodina == null) {
        break missingId;
      }

      id = R.id.switchSviDog;
      Switch switchSviDog = ViewBindings.findChildViewById(rootView, id);
      if (switchSviDog == null) {
        break missingId;
      }

      id = R.id.txtMinDatum;
      TextView txtMinDatum = ViewBindings.findChildViewById(rootView, id);
      if (txtMinDatum == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a root of another type fails with
      // ClassCastException, not with a missing-view message.
      return new FragmentPnfragmentFilterBinding((LinearLayoutCompat) rootView, btnOkFilter,
          filterGodina, listDogadjaji, nextGodina, prevGodina, switchSviDog, txtMinDatum);
    }
    // For example, if filterGodina and txtMinDatum are both absent, id still holds
    // R.id.filterGodina because that lookup comes first, and getResourceName renders it in
    // package:id/filterGodina form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
