/*
 * Inflates the activity_kontakti_sifarnik view tree, or wraps one that already exists, and returns
 * typed references to its fab, listKontakti and toolbar views. Both inflate overloads end in bind.
 * bind looks up each required id in a fixed order and builds the object only when every lookup
 * succeeds. Otherwise it throws, naming the first id that was not found. All fields are final and
 * set once in the private constructor, so a binding always points at the one tree it was built
 * from.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

/**
 * Handle to the activity_kontakti_sifarnik layout. Only fab, listKontakti and toolbar are
 * exposed, and bind() checks all three before construction.
 */
public final class ActivityKontaktiSifarnikBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the interface's View return type to CoordinatorLayout. bind
   * casts the passed root to this class, so a root of any other class throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView listKontakti;

  @NonNull
  public final Toolbar toolbar;

  private ActivityKontaktiSifarnikBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView listKontakti,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.listKontakti = listKontakti;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKontaktiSifarnikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKontaktiSifarnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. Parent is used only to build layout params for the
    // root. Attaching is done afterwards by addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_kontakti_sifarnik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKontaktiSifarnikBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor call. id always holds the last
    // id tried, so after a break it names the missing view. For example, with fab found and
    // listKontakti absent, the block exits with id equal to R.id.listKontakti.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.listKontakti;
      RecyclerView listKontakti = ViewBindings.findChildViewById(rootView, id);
      if (listKontakti == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityKontaktiSifarnikBinding((CoordinatorLayout) rootView, fab, listKontakti,
          toolbar);
    }
    // getResourceName turns the int id into its package:type/entry form for the message. If the id
    // has no resource behind it, this call itself throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
