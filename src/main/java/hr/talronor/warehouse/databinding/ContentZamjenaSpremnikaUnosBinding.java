/*
 * Binds the content_zamjena_spremnika_unos layout, a ConstraintLayout root holding four TextViews
 * and one ListView, into public fields. The two inflate methods build the view and pass it to
 * bind. bind looks up the five children in a fixed order and throws, naming the first one absent.
 * It constructs the instance only when all five are present, so none of its fields is null.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class ContentZamjenaSpremnikaUnosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named exactly after its view id, including the leading capital letter; every other field
   * likewise matches its id.
   */
  @NonNull
  public final TextView ZSpremnikaStavkeTxt;

  @NonNull
  public final TextView idZSpremnika;

  @NonNull
  public final TextView idZSpremnikaDatum;

  @NonNull
  public final TextView idZSpremnikaTxt;

  /**
   * Typed as ListView, so the view with id listZSpremnikaStavke must be a ListView; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ListView listZSpremnikaStavke;

  private ContentZamjenaSpremnikaUnosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ZSpremnikaStavkeTxt, @NonNull TextView idZSpremnika,
      @NonNull TextView idZSpremnikaDatum, @NonNull TextView idZSpremnikaTxt,
      @NonNull ListView listZSpremnikaStavke) {
    this.rootView = rootView;
    this.ZSpremnikaStavkeTxt = ZSpremnikaStavkeTxt;
    this.idZSpremnika = idZSpremnika;
    this.idZSpremnikaDatum = idZSpremnikaDatum;
    this.idZSpremnikaTxt = idZSpremnikaTxt;
    this.listZSpremnikaStavke = listZSpremnikaStavke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentZamjenaSpremnikaUnosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentZamjenaSpremnikaUnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the returned view is the layout root. parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.content_zamjena_spremnika_unos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentZamjenaSpremnikaUnosBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Order decides the message: if idZSpremnika and listZSpremnikaStavke are both missing, id
    // still holds idZSpremnika when the break happens.
    missingId: {
      id = R.id.ZSpremnikaStavkeTxt;
      TextView ZSpremnikaStavkeTxt = ViewBindings.findChildViewById(rootView, id);
      if (ZSpremnikaStavkeTxt == null) {
        break missingId;
      }

      id = R.id.idZSpremnika;
      TextView idZSpremnika = ViewBindings.findChildViewById(rootView, id);
      if (idZSpremnika == null) {
        break missingId;
      }

      id = R.id.idZSpremnikaDatum;
      TextView idZSpremnikaDatum = ViewBindings.findChildViewById(rootView, id);
      if (idZSpremnikaDatum == null) {
        break missingId;
      }

      id = R.id.idZSpremnikaTxt;
      TextView idZSpremnikaTxt = ViewBindings.findChildViewById(rootView, id);
      if (idZSpremnikaTxt == null) {
        break missingId;
      }

      id = R.id.listZSpremnikaStavke;
      ListView listZSpremnikaStavke = ViewBindings.findChildViewById(rootView, id);
      if (listZSpremnikaStavke == null) {
        break missingId;
      }

      return new ContentZamjenaSpremnikaUnosBinding((ConstraintLayout) rootView,
          ZSpremnikaStavkeTxt, idZSpremnika, idZSpremnikaDatum, idZSpremnikaTxt,
          listZSpremnikaStavke);
    }
    // Only a failed lookup leads here; the root cast in the constructor call is never reached in
    // that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
