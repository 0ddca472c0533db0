/*
 * Turns the fragment_os_rev_izdano_detalj layout, rooted at a CoordinatorLayout, into an object
 * that holds three LinearLayouts, a ListView and six text views. inflate builds the view tree from
 * the layout and hands its root to bind, and bind can also wrap an existing tree. bind looks up
 * each id in a fixed order and builds the object only when all of them are found. Otherwise it
 * throws, naming the first absent id. Fields are final and set once by the private constructor, so
 * they keep the views found at bind time.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentOsRevIzdanoDetaljBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout layoutPoduzece;

  @NonNull
  public final LinearLayout layoutRadnik;

  @NonNull
  public final LinearLayout layoutTipOs;

  /**
   * This is a ListView rather than a RecyclerView, so it is filled through a ListAdapter passed to
   * setAdapter.
   */
  @NonNull
  public final ListView listOsDokumenti;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView txtPoduzece;

  @NonNull
  public final TextView txtRadnik;

  @NonNull
  public final TextView txtTipOs;

  private FragmentOsRevIzdanoDetaljBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout layoutPoduzece, @NonNull LinearLayout layoutRadnik,
      @NonNull LinearLayout layoutTipOs, @NonNull ListView listOsDokumenti,
      @NonNull TextView textView19, @NonNull TextView textView3, @NonNull TextView textView9,
      @NonNull TextView txtPoduzece, @NonNull TextView txtRadnik, @NonNull TextView txtTipOs) {
    this.rootView = rootView;
    this.layoutPoduzece = layoutPoduzece;
    this.layoutRadnik = layoutRadnik;
    this.layoutTipOs = layoutTipOs;
    this.listOsDokumenti = listOsDokumenti;
    this.textView19 = textView19;
    this.textView3 = textView3;
    this.textView9 = textView9;
    this.txtPoduzece = txtPoduzece;
    this.txtRadnik = txtRadnik;
    this.txtTipOs = txtTipOs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Each other field is a descendant of this root, because bind found it by searching under it.
    return rootView;
  }

  @NonNull
  public static FragmentOsRevIzdanoDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOsRevIzdanoDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind needs. When
    // parent is given, it still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_os_rev_izdano_detalj, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true makes this call throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOsRevIzdanoDetaljBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Worked case: if the three LinearLayouts are found but listOsDokumenti is not, id is
    // R.id.listOsDokumenti when control leaves the block. The exception names it, even if txtTipOs
    // is also absent.
    missingId: {
      id = R.id.layoutPoduzece;
      LinearLayout layoutPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoduzece == null) {
        break missingId;
      }

      id = R.id.layoutRadnik;
      LinearLayout layoutRadnik = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadnik == null) {
        break missingId;
      }

      id = R.id.layoutTipOs;
      LinearLayout layoutTipOs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTipOs == null) {
        break missingId;
      }

      id = R.id.listOsDokumenti;
      // The view with this id must be a ListView, because assigning another class to this typed
      // local throws ClassCastException.
      ListView listOsDokumenti = ViewBindings.findChildViewById(rootView, id);
      if (listOsDokumenti == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txtPoduzece;
      TextView txtPoduzece = ViewBindings.findChildViewById(rootView, id);
      if (txtPoduzece == null) {
        break missingId;
      }

      id = R.id.txtRadnik;
      TextView txtRadnik = ViewBindings.findChildViewById(rootView, id);
      if (txtRadnik == null) {
        break missingId;
      }

      id = R.id.txtTipOs;
      TextView txtTipOs = ViewBindings.findChildViewById(rootView, id);
      if (txtTipOs == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException after every child was found.
      return new FragmentOsRevIzdanoDetaljBinding((CoordinatorLayout) rootView, layoutPoduzece,
          layoutRadnik, layoutTipOs, listOsDokumenti, textView19, textView3, textView9,
          txtPoduzece, txtRadnik, txtTipOs);
    }
    // Reached only through a break, so id is the first id not found. getResourceName turns it into
    // a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
