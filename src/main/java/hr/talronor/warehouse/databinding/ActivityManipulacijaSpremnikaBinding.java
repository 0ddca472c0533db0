/*
 * Inflates or wraps the activity_manipulacija_spremnika tree and returns typed references to its
 * six named views. Each inflate path ends in bind. bind checks the ids one after another and
 * constructs the binding only if none is missing. Otherwise it throws a NullPointerException
 * naming the first absent id. The root must be a CoordinatorLayout, because bind casts it before
 * calling the private constructor.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import hr.talronor.warehouse.R;

/**
 * Binds activity_manipulacija_spremnika: document number and date, the sent notice, tabs and their pager.
 */
public final class ActivityManipulacijaSpremnikaBinding implements ViewBinding {
  /**
   * Private root handed out by getRoot. It is the same view the caller passed to bind, or the one
   * inflate created.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * brojDokumenta and datumDokumenta are both EditText. Swapping them in the constructor call
   * would still compile, so only matching argument order keeps each field on its own view.
   */
  @NonNull
  public final EditText brojDokumenta;

  @NonNull
  public final EditText datumDokumenta;

  @NonNull
  public final TextView dokumentPrebacen;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as ViewPager2. The assignment in bind casts the found view to this type, so the
   * element with this id must be a ViewPager2 or ClassCastException is thrown.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityManipulacijaSpremnikaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText brojDokumenta,
      @NonNull EditText datumDokumenta,
      @NonNull TextView dokumentPrebacen,
      @NonNull TabLayout tabs,
      @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.brojDokumenta = brojDokumenta;
    this.datumDokumenta = datumDokumenta;
    this.dokumentPrebacen = dokumentPrebacen;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManipulacijaSpremnikaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManipulacijaSpremnikaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, then adds the root by hand.
    // parent therefore only supplies layout params here, and must be non-null if attaching is
    // requested.
    View root = inflater.inflate(R.layout.activity_manipulacija_spremnika, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManipulacijaSpremnikaBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id that failed, so later ids are
    // never checked. Only one missing view is reported per call, even when several are absent.
    missingId: {
      id = R.id.brojDokumenta;
      EditText brojDokumenta = ViewBindings.findChildViewById(rootView, id);
      if (brojDokumenta == null) {
        break missingId;
      }

      id = R.id.datumDokumenta;
      EditText datumDokumenta = ViewBindings.findChildViewById(rootView, id);
      if (datumDokumenta == null) {
        break missingId;
      }

      id = R.id.dokumentPrebacen;
      TextView dokumentPrebacen = ViewBindings.findChildViewById(rootView, id);
      if (dokumentPrebacen == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views. The argument order must follow
      // the constructor's parameter list.
      return new ActivityManipulacijaSpremnikaBinding((CoordinatorLayout) rootView, brojDokumenta, datumDokumenta, dokumentPrebacen, tabs, toolbar, viewPager);
    }
    // Builds the error text from the readable resource name of id, such as an entry ending in
    // id/tabs when tabs is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
