/*
 * Turns the fragment_montaza_rn_detalj layout into one object that holds typed references to its
 * buttons, text views, scroll view and RecyclerView, with a LinearLayout as the root. Callers
 * either use inflate, which builds the view tree from the layout and passes its root to bind, or
 * call bind on a view tree they already hold. bind looks up each required id in a fixed order and
 * builds the object only when every lookup succeeds. If a view is absent it throws, naming the
 * first absent id. Each field is final and is set once by the private constructor, so a binding
 * keeps the views that were found when it was created.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hr.talronor.warehouse.R;

/**
 * Instances come only from bind, because the constructor is private, so a caller never gets a
 * binding with a null view field.
 */
public final class FragmentMontazaRnDetaljBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button assbtnIzlaz;

  @NonNull
  public final Button assbtnPrekid;

  @NonNull
  public final Button assbtnVrijemeStart;

  @NonNull
  public final Button assbtnVrijemeStop;

  @NonNull
  public final TextView asscolDatum;

  @NonNull
  public final TextView asscolNalogBroj;

  @NonNull
  public final TextView asscolOperaterStart;

  @NonNull
  public final TextView asscolVrijemeDo;

  @NonNull
  public final TextView asscolVrijemeOd;

  @NonNull
  public final TextView assheaderIzvrsenjeTxt;

  @NonNull
  public final TextView asstxtDatum;

  @NonNull
  public final TextView asstxtNalog;

  @NonNull
  public final TextView asstxtOperater;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button serviser2Btn;

  @NonNull
  public final TextView serviser2Txt;

  @NonNull
  public final RecyclerView stavkeRv;

  private FragmentMontazaRnDetaljBinding(@NonNull LinearLayout rootView, @NonNull Button assbtnIzlaz,
      @NonNull Button assbtnPrekid, @NonNull Button assbtnVrijemeStart,
      @NonNull Button assbtnVrijemeStop, @NonNull TextView asscolDatum,
      @NonNull TextView asscolNalogBroj, @NonNull TextView asscolOperaterStart,
      @NonNull TextView asscolVrijemeDo, @NonNull TextView asscolVrijemeOd,
      @NonNull TextView assheaderIzvrsenjeTxt, @NonNull TextView asstxtDatum,
      @NonNull TextView asstxtNalog, @NonNull TextView asstxtOperater,
      @NonNull ScrollView scrollView, @NonNull Button serviser2Btn,
      @NonNull TextView serviser2Txt, @NonNull RecyclerView stavkeRv) {
    this.rootView = rootView;
    this.assbtnIzlaz = assbtnIzlaz;
    this.assbtnPrekid = assbtnPrekid;
    this.assbtnVrijemeStart = assbtnVrijemeStart;
    this.assbtnVrijemeStop = assbtnVrijemeStop;
    this.asscolDatum = asscolDatum;
    this.asscolNalogBroj = asscolNalogBroj;
    this.asscolOperaterStart = asscolOperaterStart;
    this.asscolVrijemeDo = asscolVrijemeDo;
    this.asscolVrijemeOd = asscolVrijemeOd;
    this.assheaderIzvrsenjeTxt = assheaderIzvrsenjeTxt;
    this.asstxtDatum = asstxtDatum;
    this.asstxtNalog = asstxtNalog;
    this.asstxtOperater = asstxtOperater;
    this.scrollView = scrollView;
    this.serviser2Btn = serviser2Btn;
    this.serviser2Txt = serviser2Txt;
    this.stavkeRv = stavkeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The other fields are all descendants of this view, because bind found each of them by
    // searching under it.
    return rootView;
  }

  @NonNull
  public static FragmentMontazaRnDetaljBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMontazaRnDetaljBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, which bind needs. parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_montaza_rn_detalj, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException before any binding is made.
      parent.addView(root);
    }
    // bind runs after any attach, so the returned binding wraps the same root that was added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMontazaRnDetaljBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Worked case: if assbtnIzlaz is found but assbtnPrekid is not, id already holds
    // R.id.assbtnPrekid when the break happens. The message then names assbtnPrekid, even if later
    // views are absent too.
    missingId: {
      id = R.id.assbtnIzlaz;
      Button assbtnIzlaz = ViewBindings.findChildViewById(rootView, id);
      if (assbtnIzlaz == null) {
        break missingId;
      }

      id = R.id.assbtnPrekid;
      Button assbtnPrekid = ViewBindings.findChildViewById(rootView, id);
      if (assbtnPrekid == null) {
        break missingId;
      }

      id = R.id.assbtnVrijemeStart;
      Button assbtnVrijemeStart = ViewBindings.findChildViewById(rootView, id);
      if (assbtnVrijemeStart == null) {
        break missingId;
      }

      id = R.id.assbtnVrijemeStop;
      Button assbtnVrijemeStop = ViewBindings.findChildViewById(rootView, id);
      if (assbtnVrijemeStop == null) {
        break missingId;
      }

      id = R.id.asscolDatum;
      TextView asscolDatum = ViewBindings.findChildViewById(rootView, id);
      if (asscolDatum == null) {
        break missingId;
      }

      id = R.id.asscolNalogBroj;
      TextView asscolNalogBroj = ViewBindings.findChildViewById(rootView, id);
      if (asscolNalogBroj == null) {
        break missingId;
      }

      id = R.id.asscolOperaterStart;
      TextView asscolOperaterStart = ViewBindings.findChildViewById(rootView, id);
      if (asscolOperaterStart == null) {
        break missingId;
      }

      id = R.id.asscolVrijemeDo;
      TextView asscolVrijemeDo = ViewBindings.findChildViewById(rootView, id);
      if (asscolVrijemeDo == null) {
        break missingId;
      }

      id = R.id.asscolVrijemeOd;
      TextView asscolVrijemeOd = ViewBindings.findChildViewById(rootView, id);
      if (asscolVrijemeOd == null) {
        break missingId;
      }

      id = R.id.assheaderIzvrsenjeTxt;
      TextView assheaderIzvrsenjeTxt = ViewBindings.findChildViewById(rootView, id);
      if (assheaderIzvrsenjeTxt == null) {
        break missingId;
      }

      id = R.id.asstxtDatum;
      TextView asstxtDatum = ViewBindings.findChildViewById(rootView, id);
      if (asstxtDatum == null) {
        break missingId;
      }

      id = R.id.asstxtNalog;
      TextView asstxtNalog = ViewBindings.findChildViewById(rootView, id);
      if (asstxtNalog == null) {
        break missingId;
      }

      id = R.id.asstxtOperater;
      TextView asstxtOperater = ViewBindings.findChildViewById(rootView, id);
      if (asstxtOperater == null) {
        break missingId;
      }

      // The field name scrollView differs from the resource id scroll_view. In the same way,
      // serviser_2_btn, serviser_2_txt and stavke_rv below map to camel-case fields, so a renamed
      // id in the layout must match here.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serviser_2_btn;
      Button serviser2Btn = ViewBindings.findChildViewById(rootView, id);
      if (serviser2Btn == null) {
        break missingId;
      }

      id = R.id.serviser_2_txt;
      TextView serviser2Txt = ViewBindings.findChildViewById(rootView, id);
      if (serviser2Txt == null) {
        break missingId;
      }

      id = R.id.stavke_rv;
      RecyclerView stavkeRv = ViewBindings.findChildViewById(rootView, id);
      if (stavkeRv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type fails here
      // with ClassCastException even when every child view was found.
      return new FragmentMontazaRnDetaljBinding((LinearLayout) rootView, assbtnIzlaz, assbtnPrekid,
          assbtnVrijemeStart, assbtnVrijemeStop, asscolDatum, asscolNalogBroj,
          asscolOperaterStart, asscolVrijemeDo, asscolVrijemeOd, assheaderIzvrsenjeTxt,
          asstxtDatum, asstxtNalog, asstxtOperater, scrollView, serviser2Btn, serviser2Txt,
          stavkeRv);
    }
    // This is reached only through a break, so id holds the last id tried, which is the first one
    // not found. getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the list is absent, the message ends in id/stavke_rv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
