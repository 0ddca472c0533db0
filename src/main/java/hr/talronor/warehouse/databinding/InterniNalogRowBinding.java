/*
 * Binds the four TextViews of the interni_nalog_row layout, under a RelativeLayout root, to final
 * fields. The one-argument inflate passes a null parent and no attach; the three-argument one
 * inflates and optionally attaches. Both return through bind, which verifies every child before
 * the private constructor runs and otherwise throws for the first missing id.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class InterniNalogRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colDatum;

  @NonNull
  public final TextView colNaziv;

  @NonNull
  public final TextView colOznaka;

  @NonNull
  public final TextView label1;

  private InterniNalogRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView colDatum,
      @NonNull TextView colNaziv, @NonNull TextView colOznaka, @NonNull TextView label1) {
    this.rootView = rootView;
    this.colDatum = colDatum;
    this.colNaziv = colNaziv;
    this.colOznaka = colOznaka;
    this.label1 = label1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterniNalogRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the row's
    // size is settled by whatever container the caller later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterniNalogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.interni_nalog_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterniNalogRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run colDatum, colNaziv, colOznaka, then label1. For example, a missing colOznaka
    // stops the search there and label1 is never checked.
    missingId: {
      id = R.id.colDatum;
      TextView colDatum = ViewBindings.findChildViewById(rootView, id);
      if (colDatum == null) {
        break missingId;
      }

      id = R.id.colNaziv;
      TextView colNaziv = ViewBindings.findChildViewById(rootView, id);
      if (colNaziv == null) {
        break missingId;
      }

      id = R.id.colOznaka;
      TextView colOznaka = ViewBindings.findChildViewById(rootView, id);
      if (colOznaka == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      return new InterniNalogRowBinding((RelativeLayout) rootView, colDatum, colNaziv, colOznaka,
          label1);
    }
    // Builds the message from the resource name of whichever id the block left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
