/*
 * Turns the activity_stol_unos layout into one object whose final fields give typed access to its
 * required views. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks the views up in a fixed order and calls the private constructor only when all of them are
 * found. If one is absent, bind throws a NullPointerException that names the first missing ID. The
 * content field is a nested binding built from the root of the included view.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hr.talronor.warehouse.R;

/**
 * Binds the table entry screen: toolbar, the included content_stol_unos and the two action buttons.
 */
public final class ActivityStolUnosBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentStolUnosBinding content;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ActivityStolUnosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentStolUnosBinding content, @NonNull FloatingActionButton fab,
      @NonNull FloatingActionButton fabRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.fab = fab;
    this.fabRefresh = fabRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStolUnosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root is detached and gets no layout
    // params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStolUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root itself, which is the view bind needs, and
    // the parent still supplies layout params. If attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_stol_unos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStolUnosBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on any break it holds the first missing view in the order
    // content, fab, fabRefresh, toolbar.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The included view's root is wrapped here, before fab is looked up, so its own binding
      // exists by the time the remaining lookups run.
      ContentStolUnosBinding binding_content = ContentStolUnosBinding.bind(content);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabRefresh;
      FloatingActionButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fabRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityStolUnosBinding((CoordinatorLayout) rootView, binding_content, fab,
          fabRefresh, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into package:id/name
    // text, so a missing fab is reported with an ID name that ends in id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
