/*
 * Gives typed access to the filter button and the list of the fragment_zahtjevnice_list layout.
 * inflate builds the tree and passes it to bind, which requires both children and a
 * CoordinatorLayout root before it calls the private constructor.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

/**
 * A {@link ViewBinding} implementation for {@code fragment_zahtjevnice_list.xml}.
 */
public final class FragmentZahtjevniceListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Both public views are non-null once the binding exists, since bind throws instead of
   * constructing when either one is missing.
   */
  @NonNull
  public final FloatingActionButton fabfilter;

  @NonNull
  public final ListView listZahtjevnice;

  private FragmentZahtjevniceListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabfilter, @NonNull ListView listZahtjevnice) {
    this.rootView = rootView;
    this.fabfilter = fabfilter;
    this.listZahtjevnice = listZahtjevnice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZahtjevniceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZahtjevniceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and bind
    // needs that root for its lookups and cast.
    View root = inflater.inflate(R.layout.fragment_zahtjevnice_list, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZahtjevniceListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run fabfilter first, so if both views are absent the error names fabfilter.
    missingId: {
      id = R.id.fabfilter;
      FloatingActionButton fabfilter = ViewBindings.findChildViewById(rootView, id);
      if (fabfilter == null) {
        break missingId;
      }

      id = R.id.listZahtjevnice;
      ListView listZahtjevnice = ViewBindings.findChildViewById(rootView, id);
      if (listZahtjevnice == null) {
        break missingId;
      }

      return new FragmentZahtjevniceListBinding((CoordinatorLayout) rootView, fabfilter,
          listZahtjevnice);
    }
    // id still holds the failed lookup's id here, and it becomes a resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
