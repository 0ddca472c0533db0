/*
 * Inflates or wraps activity_recycler_list and exposes its RecyclerView, two floating buttons and
 * toolbar as typed fields. Each inflate path ends in bind. bind checks the four ids in a fixed
 * order and constructs the binding only when all are present. A missing id leads to a
 * NullPointerException naming it.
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
 * Binds activity_recycler_list: a document list with add and search buttons under a toolbar.
 */
public final class ActivityRecyclerListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A RecyclerView with id documents. Only its presence and type are checked here.
   */
  @NonNull
  public final RecyclerView documents;

  /**
   * fab and fabSearch are both FloatingActionButton. Swapping them in the constructor call would
   * compile, so matching order in bind is what keeps each field on its own view.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabSearch;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRecyclerListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView documents,
      @NonNull FloatingActionButton fab,
      @NonNull FloatingActionButton fabSearch,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.documents = documents;
    this.fab = fab;
    this.fabSearch = fabSearch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent afterwards when asked. With
    // attachToParent true, a non-null parent is required.
    View root = inflater.inflate(R.layout.activity_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerListBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id left at the failing id, so the message names that view
    // and skips the remaining checks.
    missingId: {
      id = R.id.documents;
      RecyclerView documents = ViewBindings.findChildViewById(rootView, id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabSearch;
      FloatingActionButton fabSearch = ViewBindings.findChildViewById(rootView, id);
      if (fabSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after documents, fab, fabSearch and toolbar were all found. The root is cast
      // to CoordinatorLayout, which throws for any other root class.
      return new ActivityRecyclerListBinding((CoordinatorLayout) rootView, documents, fab, fabSearch, toolbar);
    }
    // getResourceName converts the int id to its package:type/entry name. For example, a layout
    // lacking fabSearch yields a message ending in id/fabSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
