/*
 * Gives typed access to the main_scan layout: a LinearLayout root holding ScanButton, the
 * cameraPreview FrameLayout and the scanText TextView. The inflate overloads inflate the layout
 * and pass its root to bind. bind finds the three children in a fixed order and fails on the first
 * one that is missing, so a returned binding always has all three fields set.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class MainScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ScanButton;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final TextView scanText;

  private MainScanBinding(@NonNull LinearLayout rootView, @NonNull Button ScanButton,
      @NonNull FrameLayout cameraPreview, @NonNull TextView scanText) {
    this.rootView = rootView;
    this.ScanButton = ScanButton;
    this.cameraPreview = cameraPreview;
    this.scanText = scanText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so this method can attach the root itself;
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break carries the failing id to the error below; the
    // order checked is ScanButton, then cameraPreview, then scanText.
    missingId: {
      id = R.id.ScanButton;
      Button ScanButton = ViewBindings.findChildViewById(rootView, id);
      if (ScanButton == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.scanText;
      TextView scanText = ViewBindings.findChildViewById(rootView, id);
      if (scanText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException here instead of the missing-view error.
      return new MainScanBinding((LinearLayout) rootView, ScanButton, cameraPreview, scanText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
