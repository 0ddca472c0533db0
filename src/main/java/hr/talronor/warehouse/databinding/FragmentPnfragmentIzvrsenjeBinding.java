/*
 * Wraps the fragment_pnfragment_izvrsenje layout. inflate creates the view tree and hands it to
 * bind, which finds the four child views by id before building the binding around the
 * LinearLayoutCompat root. If any of the four is not found, bind stops with a NullPointerException
 * carrying that view's resource name, so every instance holds four non-null views.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

public final class FragmentPnfragmentIzvrsenjeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnNovi;

  @NonNull
  public final TextView headerIzvrsenjeTxt;

  @NonNull
  public final ListView listaIzvrseno;

  /**
   * rlButtons is bound as a RelativeLayout, and btnNovi is looked up separately from the root.
   * Both must exist under the root, whatever their nesting.
   */
  @NonNull
  public final RelativeLayout rlButtons;

  private FragmentPnfragmentIzvrsenjeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnNovi, @NonNull TextView headerIzvrsenjeTxt,
      @NonNull ListView listaIzvrseno, @NonNull RelativeLayout rlButtons) {
    this.rootView = rootView;
    this.btnNovi = btnNovi;
    this.headerIzvrsenjeTxt = headerIzvrsenjeTxt;
    this.listaIzvrseno = listaIzvrseno;
    this.rlButtons = rlButtons;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach. The root's layout attributes
   * get no parent to resolve against, and it stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentPnfragmentIzvrsenjeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPnfragmentIzvrsenjeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pnfragment_izvrsenje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPnfragmentIzvrsenjeBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // Lookups run in declaration order. If only listaIzvrseno and rlButtons are absent, the
    // message names listaIzvrseno.
    missingId: {
      id = R.id.btnNovi;
      AppCompatButton btnNovi = ViewBindings.findChildViewById(rootView, id);
      if (btnNovi == null) {
        break missingId;
      }

      id = R.id.headerIzvrsenjeTxt;
      TextView headerIzvrsenjeTxt = ViewBindings.findChildViewById(rootView, id);
      if (headerIzvrsenjeTxt == null) {
        break missingId;
      }

      id = R.id.listaIzvrseno;
      ListView listaIzvrseno = ViewBindings.findChildViewById(rootView, id);
      if (listaIzvrseno == null) {
        break missingId;
      }

      id = R.id.rlButtons;
      RelativeLayout rlButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlButtons == null) {
        break missingId;
      }

      return new FragmentPnfragmentIzvrsenjeBinding((LinearLayoutCompat) rootView, btnNovi,
          headerIzvrsenjeTxt, listaIzvrseno, rlButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
