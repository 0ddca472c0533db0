/*
 * inflate builds the view tree from activity_artikli and hands it to bind, which finds each
 * required child by id and returns a binding holding those views and the root. The root has to be
 * the layout's CoordinatorLayout, because bind casts it to that type.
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
 * Handle to the activity_artikli layout. Only fabOkFilter and listArtikli are exposed, and bind()
 * checks both before construction.
 */
public final class ActivityArtikliBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabOkFilter;

  @NonNull
  public final ListView listArtikli;

  private ActivityArtikliBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabOkFilter, @NonNull ListView listArtikli) {
    this.rootView = rootView;
    this.fabOkFilter = fabOkFilter;
    this.listArtikli = listArtikli;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArtikliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArtikliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when attachToParent is true, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.activity_artikli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArtikliBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so when one fails it still holds the id of the view that was
      // not found.
      id = R.id.fabOkFilter;
      FloatingActionButton fabOkFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabOkFilter == null) {
        break missingId;
      }

      id = R.id.listArtikli;
      ListView listArtikli = ViewBindings.findChildViewById(rootView, id);
      if (listArtikli == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new ActivityArtikliBinding((CoordinatorLayout) rootView, fabOkFilter, listArtikli);
    }
    // getResourceName gives the full resource name of the absent id, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
