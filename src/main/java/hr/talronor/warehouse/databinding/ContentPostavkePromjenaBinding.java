/*
 * Wraps the content_postavke_promjena layout so callers get typed references to its text fields,
 * labels, input layouts and switches instead of calling findViewById themselves. A caller either
 * inflates the layout through one of the inflate overloads or hands an already inflated root to
 * bind; both paths end in bind. Bind looks up every view in field order and stops at the first one
 * it cannot find, throwing with that view's resource name. Every view is required, so a
 * successfully built binding never holds a null field. The binding keeps no state beyond view
 * references, so all values live in the views themselves.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;

public final class ContentPostavkePromjenaBinding implements ViewBinding {
  /**
   * The view passed to bind; every field below was found beneath it, so the fields stay meaningful
   * only as long as this view is.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, it is non-null once an instance exists, because bind throws
   * before reaching the constructor if any lookup returns null.
   */
  @NonNull
  public final EditText PRNDefaultDogadjaji;

  /**
   * Bound to R.id.input_layout_PartnerNaziv; the field name differs from the ID's spelling, so
   * search the layout by the ID when tracing it.
   */
  @NonNull
  public final TextInputLayout inputLayoutPartnerNaziv;

  /**
   * Typed as TextView rather than EditText, so callers get the TextView API only; bind would still
   * accept an EditText under this ID, since EditText extends TextView.
   */
  @NonNull
  public final TextView pAparatUID;

  @NonNull
  public final TextView pNeregistiranUredjaj;

  /**
   * Editable fields such as this one hand back their current text through getText(); the binding
   * neither reads nor stores it.
   */
  @NonNull
  public final EditText paramDogNarD;

  @NonNull
  public final EditText paramGrupeArtikala;

  @NonNull
  public final EditText paramOJ;

  @NonNull
  public final EditText paramPod;

  @NonNull
  public final EditText paramRasponStolova;

  @NonNull
  public final EditText paramServer;

  @NonNull
  public final EditText paramSklNarD;

  /**
   * The Switch fields carry their on/off state only in the view, read with isChecked() and set
   * with setChecked(); nothing here persists it.
   */
  @NonNull
  public final Switch switchBezInventara;

  @NonNull
  public final Switch switchBezInventure;

  @NonNull
  public final Switch switchBezInventureOS;

  @NonNull
  public final Switch switchBezIzlaza;

  @NonNull
  public final Switch switchBezIznosaRobno;

  @NonNull
  public final Switch switchBezSkladisnica;

  @NonNull
  public final Switch switchBezTipkovnice;

  @NonNull
  public final Switch switchBezUlaza;

  @NonNull
  public final Switch switchINVobiljezja;

  @NonNull
  public final Switch switchINVspremnik;

  @NonNull
  public final Switch switchKoristiAssNalozi;

  @NonNull
  public final Switch switchKoristiDMS;

  @NonNull
  public final Switch switchKoristiKontroluStavkiOtpremnice;

  @NonNull
  public final Switch switchKoristiLokacijeInventura;

  @NonNull
  public final Switch switchKoristiNFCLogin;

  @NonNull
  public final Switch switchKoristiPilanIzlazTrupaca;

  @NonNull
  public final Switch switchKoristiPilanaInventura;

  @NonNull
  public final Switch switchKoristiPilanaObradaTrupaca;

  @NonNull
  public final Switch switchKoristiPilanaObrade;

  @NonNull
  public final Switch switchKoristiSkladistenjePoPozicijama;

  @NonNull
  public final Switch switchKoristiSpremnike;

  @NonNull
  public final Switch switchMontazaRN;

  @NonNull
  public final Switch switchPRNBezKolicine;

  @NonNull
  public final Switch switchPRNSamoUnos;

  @NonNull
  public final Switch switchProizvodnjaRN;

  @NonNull
  public final Switch switchSamoStolovi;

  @NonNull
  public final Switch switchStolDirektniUnos;

  @NonNull
  public final Switch switchUcitajSveArtikle;

  @NonNull
  public final Switch switchkoristiOtpremnice;

  @NonNull
  public final Switch switchkoristiPilanaIzlaz;

  @NonNull
  public final Switch switchkoristiPilanaObradeUI;

  @NonNull
  public final Switch switchkoristiPilanaRazrezTrupaca;

  @NonNull
  public final Switch switchkoristiPilanaUlaz;

  /**
   * Despite the name, this and the other textViewNN fields are TextInputLayout containers, not
   * TextView; the text they wrap sits in a child reached through getEditText().
   */
  @NonNull
  public final TextInputLayout textView32;

  @NonNull
  public final TextInputLayout textView33;

  @NonNull
  public final TextInputLayout textView35;

  @NonNull
  public final TextInputLayout textView39;

  @NonNull
  public final TextInputLayout textView4;

  @NonNull
  public final TextInputLayout textView45;

  @NonNull
  public final TextInputLayout textView5;

  /**
   * Private, so instances come only from bind, which passes views it has already checked. Many
   * parameters share a type and sit side by side, so swapping two Switch arguments in the call
   * would still compile and cross-wire two views; keep the order identical to the call in bind.
   */
  private ContentPostavkePromjenaBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText PRNDefaultDogadjaji,
      @NonNull TextInputLayout inputLayoutPartnerNaziv, @NonNull TextView pAparatUID,
      @NonNull TextView pNeregistiranUredjaj, @NonNull EditText paramDogNarD,
      @NonNull EditText paramGrupeArtikala, @NonNull EditText paramOJ, @NonNull EditText paramPod,
      @NonNull EditText paramRasponStolova, @NonNull EditText paramServer,
      @NonNull EditText paramSklNarD, @NonNull Switch switchBezInventara,
      @NonNull Switch switchBezInventure, @NonNull Switch switchBezInventureOS,
      @NonNull Switch switchBezIzlaza, @NonNull Switch switchBezIznosaRobno,
      @NonNull Switch switchBezSkladisnica, @NonNull Switch switchBezTipkovnice,
      @NonNull Switch switchBezUlaza, @NonNull Switch switchINVobiljezja,
      @NonNull Switch switchINVspremnik, @NonNull Switch switchKoristiAssNalozi,
      @NonNull Switch switchKoristiDMS, @NonNull Switch switchKoristiKontroluStavkiOtpremnice,
      @NonNull Switch switchKoristiLokacijeInventura, @NonNull Switch switchKoristiNFCLogin,
      @NonNull Switch switchKoristiPilanIzlazTrupaca, @NonNull Switch switchKoristiPilanaInventura,
      @NonNull Switch switchKoristiPilanaObradaTrupaca, @NonNull Switch switchKoristiPilanaObrade,
      @NonNull Switch switchKoristiSkladistenjePoPozicijama,
      @NonNull Switch switchKoristiSpremnike, @NonNull Switch switchMontazaRN,
      @NonNull Switch switchPRNBezKolicine, @NonNull Switch switchPRNSamoUnos,
      @NonNull Switch switchProizvodnjaRN, @NonNull Switch switchSamoStolovi,
      @NonNull Switch switchStolDirektniUnos, @NonNull Switch switchUcitajSveArtikle,
      @NonNull Switch switchkoristiOtpremnice, @NonNull Switch switchkoristiPilanaIzlaz,
      @NonNull Switch switchkoristiPilanaObradeUI,
      @NonNull Switch switchkoristiPilanaRazrezTrupaca, @NonNull Switch switchkoristiPilanaUlaz,
      @NonNull TextInputLayout textView32, @NonNull TextInputLayout textView33,
      @NonNull TextInputLayout textView35, @NonNull TextInputLayout textView39,
      @NonNull TextInputLayout textView4, @NonNull TextInputLayout textView45,
      @NonNull TextInputLayout textView5) {
    // Each assignment stores the reference as given; no view is copied or wrapped.
    this.rootView = rootView;
    this.PRNDefaultDogadjaji = PRNDefaultDogadjaji;
    this.inputLayoutPartnerNaziv = inputLayoutPartnerNaziv;
    this.pAparatUID = pAparatUID;
    this.pNeregistiranUredjaj = pNeregistiranUredjaj;
    this.paramDogNarD = paramDogNarD;
    this.paramGrupeArtikala = paramGrupeArtikala;
    this.paramOJ = paramOJ;
    this.paramPod = paramPod;
    this.paramRasponStolova = paramRasponStolova;
    this.paramServer = paramServer;
    this.paramSklNarD = paramSklNarD;
    this.switchBezInventara = switchBezInventara;
    this.switchBezInventure = switchBezInventure;
    this.switchBezInventureOS = switchBezInventureOS;
    this.switchBezIzlaza = switchBezIzlaza;
    this.switchBezIznosaRobno = switchBezIznosaRobno;
    this.switchBezSkladisnica = switchBezSkladisnica;
    this.switchBezTipkovnice = switchBezTipkovnice;
    this.switchBezUlaza = switchBezUlaza;
    this.switchINVobiljezja = switchINVobiljezja;
    this.switchINVspremnik = switchINVspremnik;
    this.switchKoristiAssNalozi = switchKoristiAssNalozi;
    this.switchKoristiDMS = switchKoristiDMS;
    this.switchKoristiKontroluStavkiOtpremnice = switchKoristiKontroluStavkiOtpremnice;
    this.switchKoristiLokacijeInventura = switchKoristiLokacijeInventura;
    this.switchKoristiNFCLogin = switchKoristiNFCLogin;
    this.switchKoristiPilanIzlazTrupaca = switchKoristiPilanIzlazTrupaca;
    this.switchKoristiPilanaInventura = switchKoristiPilanaInventura;
    this.switchKoristiPilanaObradaTrupaca = switchKoristiPilanaObradaTrupaca;
    this.switchKoristiPilanaObrade = switchKoristiPilanaObrade;
    this.switchKoristiSkladistenjePoPozicijama = switchKoristiSkladistenjePoPozicijama;
    this.switchKoristiSpremnike = switchKoristiSpremnike;
    this.switchMontazaRN = switchMontazaRN;
    this.switchPRNBezKolicine = switchPRNBezKolicine;
    this.switchPRNSamoUnos = switchPRNSamoUnos;
    this.switchProizvodnjaRN = switchProizvodnjaRN;
    this.switchSamoStolovi = switchSamoStolovi;
    this.switchStolDirektniUnos = switchStolDirektniUnos;
    this.switchUcitajSveArtikle = switchUcitajSveArtikle;
    this.switchkoristiOtpremnice = switchkoristiOtpremnice;
    this.switchkoristiPilanaIzlaz = switchkoristiPilanaIzlaz;
    this.switchkoristiPilanaObradeUI = switchkoristiPilanaObradeUI;
    this.switchkoristiPilanaRazrezTrupaca = switchkoristiPilanaRazrezTrupaca;
    this.switchkoristiPilanaUlaz = switchkoristiPilanaUlaz;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView35 = textView35;
    this.textView39 = textView39;
    this.textView4 = textView4;
    this.textView45 = textView45;
    this.textView5 = textView5;
  }

  /**
   * Narrows ViewBinding.getRoot() from View to ConstraintLayout, so callers can use the
   * layout-specific API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPostavkePromjenaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's layout_* attributes from the XML go unused until it is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPostavkePromjenaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params matching the
    // parent's type while leaving attachment to the next step. If attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.content_postavke_promjena, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attachment, so the returned object and its fields are the
    // same whether or not the root was attached.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout holding all 51 required child IDs with
   * compatible view classes. A missing ID produces the NullPointerException at the end; a wrong
   * class produces a ClassCastException at the matching lookup.
   */
  @NonNull
  public static ContentPostavkePromjenaBinding bind(@NonNull View rootView) {
    // A missing required view records its ID and breaks out to the error below.
    int id;
    missingId: {
      // findChildViewById returns a generic view type inferred from this variable, so the cast to
      // EditText happens at this assignment; a view of an unrelated class under this ID throws
      // ClassCastException here instead of reaching the missing-view error.
      EditText PRNDefaultDogadjaji = ViewBindings.findChildViewById(rootView, R.id.PRNDefaultDogadjaji);
      if (PRNDefaultDogadjaji == null) {
        id = R.id.PRNDefaultDogadjaji;
        break missingId;
      }

      // The ID uses the underscored input_layout_PartnerNaziv form, so it is the one lookup whose
      // ID and local name do not match letter for letter.
      TextInputLayout inputLayoutPartnerNaziv = ViewBindings.findChildViewById(rootView, R.id.input_layout_PartnerNaziv);
      if (inputLayoutPartnerNaziv == null) {
        id = R.id.input_layout_PartnerNaziv;
        break missingId;
      }

      // Only a null result counts as missing; a view that exists but is hidden or empty still
      // passes.
      TextView pAparatUID = ViewBindings.findChildViewById(rootView, R.id.pAparatUID);
      if (pAparatUID == null) {
        id = R.id.pAparatUID;
        break missingId;
      }

      TextView pNeregistiranUredjaj = ViewBindings.findChildViewById(rootView, R.id.pNeregistiranUredjaj);
      if (pNeregistiranUredjaj == null) {
        id = R.id.pNeregistiranUredjaj;
        break missingId;
      }

      EditText paramDogNarD = ViewBindings.findChildViewById(rootView, R.id.paramDogNarD);
      if (paramDogNarD == null) {
        id = R.id.paramDogNarD;
        break missingId;
      }

      EditText paramGrupeArtikala = ViewBindings.findChildViewById(rootView, R.id.paramGrupeArtikala);
      if (paramGrupeArtikala == null) {
        id = R.id.paramGrupeArtikala;
        break missingId;
      }

      // Checks run one at a time in field order, and each break skips every lookup after it, so a
      // single call reports at most one missing view.
      EditText paramOJ = ViewBindings.findChildViewById(rootView, R.id.paramOJ);
      if (paramOJ == null) {
        id = R.id.paramOJ;
        break missingId;
      }

      EditText paramPod = ViewBindings.findChildViewById(rootView, R.id.paramPod);
      if (paramPod == null) {
        id = R.id.paramPod;
        break missingId;
      }

      EditText paramRasponStolova = ViewBindings.findChildViewById(rootView, R.id.paramRasponStolova);
      if (paramRasponStolova == null) {
        id = R.id.paramRasponStolova;
        break missingId;
      }

      EditText paramServer = ViewBindings.findChildViewById(rootView, R.id.paramServer);
      if (paramServer == null) {
        id = R.id.paramServer;
        break missingId;
      }

      EditText paramSklNarD = ViewBindings.findChildViewById(rootView, R.id.paramSklNarD);
      if (paramSklNarD == null) {
        id = R.id.paramSklNarD;
        break missingId;
      }

      // Worked case: if the layout lacked both switchBezInventara and textView5, this check would
      // break first, so the message names switchBezInventara and textView5 is never looked up.
      Switch switchBezInventara = ViewBindings.findChildViewById(rootView, R.id.switchBezInventara);
      if (switchBezInventara == null) {
        id = R.id.switchBezInventara;
        break missingId;
      }

      Switch switchBezInventure = ViewBindings.findChildViewById(rootView, R.id.switchBezInventure);
      if (switchBezInventure == null) {
        id = R.id.switchBezInventure;
        break missingId;
      }

      Switch switchBezInventureOS = ViewBindings.findChildViewById(rootView, R.id.switchBezInventureOS);
      if (switchBezInventureOS == null) {
        id = R.id.switchBezInventureOS;
        break missingId;
      }

      Switch switchBezIzlaza = ViewBindings.findChildViewById(rootView, R.id.switchBezIzlaza);
      if (switchBezIzlaza == null) {
        id = R.id.switchBezIzlaza;
        break missingId;
      }

      Switch switchBezIznosaRobno = ViewBindings.findChildViewById(rootView, R.id.switchBezIznosaRobno);
      if (switchBezIznosaRobno == null) {
        id = R.id.switchBezIznosaRobno;
        break missingId;
      }

      Switch switchBezSkladisnica = ViewBindings.findChildViewById(rootView, R.id.switchBezSkladisnica);
      if (switchBezSkladisnica == null) {
        id = R.id.switchBezSkladisnica;
        break missingId;
      }

      Switch switchBezTipkovnice = ViewBindings.findChildViewById(rootView, R.id.switchBezTipkovnice);
      if (switchBezTipkovnice == null) {
        id = R.id.switchBezTipkovnice;
        break missingId;
      }

      Switch switchBezUlaza = ViewBindings.findChildViewById(rootView, R.id.switchBezUlaza);
      if (switchBezUlaza == null) {
        id = R.id.switchBezUlaza;
        break missingId;
      }

      // Each ID here must match the layout's android:id exactly, including letter case, because
      // R.id names are case-sensitive.
      Switch switchINVobiljezja = ViewBindings.findChildViewById(rootView, R.id.switchINVobiljezja);
      if (switchINVobiljezja == null) {
        id = R.id.switchINVobiljezja;
        break missingId;
      }

      Switch switchINVspremnik = ViewBindings.findChildViewById(rootView, R.id.switchINVspremnik);
      if (switchINVspremnik == null) {
        id = R.id.switchINVspremnik;
        break missingId;
      }

      Switch switchKoristiAssNalozi = ViewBindings.findChildViewById(rootView, R.id.switchKoristiAssNalozi);
      if (switchKoristiAssNalozi == null) {
        id = R.id.switchKoristiAssNalozi;
        break missingId;
      }

      Switch switchKoristiDMS = ViewBindings.findChildViewById(rootView, R.id.switchKoristiDMS);
      if (switchKoristiDMS == null) {
        id = R.id.switchKoristiDMS;
        break missingId;
      }

      // Adding a view to the layout does not require any change here; only removing or renaming
      // one of these IDs makes bind throw.
      Switch switchKoristiKontroluStavkiOtpremnice = ViewBindings.findChildViewById(rootView, R.id.switchKoristiKontroluStavkiOtpremnice);
      if (switchKoristiKontroluStavkiOtpremnice == null) {
        id = R.id.switchKoristiKontroluStavkiOtpremnice;
        break missingId;
      }

      Switch switchKoristiLokacijeInventura = ViewBindings.findChildViewById(rootView, R.id.switchKoristiLokacijeInventura);
      if (switchKoristiLokacijeInventura == null) {
        id = R.id.switchKoristiLokacijeInventura;
        break missingId;
      }

      Switch switchKoristiNFCLogin = ViewBindings.findChildViewById(rootView, R.id.switchKoristiNFCLogin);
      if (switchKoristiNFCLogin == null) {
        id = R.id.switchKoristiNFCLogin;
        break missingId;
      }

      Switch switchKoristiPilanIzlazTrupaca = ViewBindings.findChildViewById(rootView, R.id.switchKoristiPilanIzlazTrupaca);
      if (switchKoristiPilanIzlazTrupaca == null) {
        id = R.id.switchKoristiPilanIzlazTrupaca;
        break missingId;
      }

      Switch switchKoristiPilanaInventura = ViewBindings.findChildViewById(rootView, R.id.switchKoristiPilanaInventura);
      if (switchKoristiPilanaInventura == null) {
        id = R.id.switchKoristiPilanaInventura;
        break missingId;
      }

      Switch switchKoristiPilanaObradaTrupaca = ViewBindings.findChildViewById(rootView, R.id.switchKoristiPilanaObradaTrupaca);
      if (switchKoristiPilanaObradaTrupaca == null) {
        id = R.id.switchKoristiPilanaObradaTrupaca;
        break missingId;
      }

      Switch switchKoristiPilanaObrade = ViewBindings.findChildViewById(rootView, R.id.switchKoristiPilanaObrade);
      if (switchKoristiPilanaObrade == null) {
        id = R.id.switchKoristiPilanaObrade;
        break missingId;
      }

      // Each lookup searches only beneath rootView, so a view with this ID placed elsewhere on the
      // screen is not found.
      Switch switchKoristiSkladistenjePoPozicijama = ViewBindings.findChildViewById(rootView, R.id.switchKoristiSkladistenjePoPozicijama);
      if (switchKoristiSkladistenjePoPozicijama == null) {
        id = R.id.switchKoristiSkladistenjePoPozicijama;
        break missingId;
      }

      Switch switchKoristiSpremnike = ViewBindings.findChildViewById(rootView, R.id.switchKoristiSpremnike);
      if (switchKoristiSpremnike == null) {
        id = R.id.switchKoristiSpremnike;
        break missingId;
      }

      Switch switchMontazaRN = ViewBindings.findChildViewById(rootView, R.id.switchMontazaRN);
      if (switchMontazaRN == null) {
        id = R.id.switchMontazaRN;
        break missingId;
      }

      Switch switchPRNBezKolicine = ViewBindings.findChildViewById(rootView, R.id.switchPRNBezKolicine);
      if (switchPRNBezKolicine == null) {
        id = R.id.switchPRNBezKolicine;
        break missingId;
      }

      Switch switchPRNSamoUnos = ViewBindings.findChildViewById(rootView, R.id.switchPRNSamoUnos);
      if (switchPRNSamoUnos == null) {
        id = R.id.switchPRNSamoUnos;
        break missingId;
      }

      Switch switchProizvodnjaRN = ViewBindings.findChildViewById(rootView, R.id.switchProizvodnjaRN);
      if (switchProizvodnjaRN == null) {
        id = R.id.switchProizvodnjaRN;
        break missingId;
      }

      Switch switchSamoStolovi = ViewBindings.findChildViewById(rootView, R.id.switchSamoStolovi);
      if (switchSamoStolovi == null) {
        id = R.id.switchSamoStolovi;
        break missingId;
      }

      Switch switchStolDirektniUnos = ViewBindings.findChildViewById(rootView, R.id.switchStolDirektniUnos);
      if (switchStolDirektniUnos == null) {
        id = R.id.switchStolDirektniUnos;
        break missingId;
      }

      // Lookup order follows the field order, which puts the IDs beginning with a capital letter
      // before those beginning with lowercase koristi.
      Switch switchUcitajSveArtikle = ViewBindings.findChildViewById(rootView, R.id.switchUcitajSveArtikle);
      if (switchUcitajSveArtikle == null) {
        id = R.id.switchUcitajSveArtikle;
        break missingId;
      }

      Switch switchkoristiOtpremnice = ViewBindings.findChildViewById(rootView, R.id.switchkoristiOtpremnice);
      if (switchkoristiOtpremnice == null) {
        id = R.id.switchkoristiOtpremnice;
        break missingId;
      }

      Switch switchkoristiPilanaIzlaz = ViewBindings.findChildViewById(rootView, R.id.switchkoristiPilanaIzlaz);
      if (switchkoristiPilanaIzlaz == null) {
        id = R.id.switchkoristiPilanaIzlaz;
        break missingId;
      }

      Switch switchkoristiPilanaObradeUI = ViewBindings.findChildViewById(rootView, R.id.switchkoristiPilanaObradeUI);
      if (switchkoristiPilanaObradeUI == null) {
        id = R.id.switchkoristiPilanaObradeUI;
        break missingId;
      }

      Switch switchkoristiPilanaRazrezTrupaca = ViewBindings.findChildViewById(rootView, R.id.switchkoristiPilanaRazrezTrupaca);
      if (switchkoristiPilanaRazrezTrupaca == null) {
        id = R.id.switchkoristiPilanaRazrezTrupaca;
        break missingId;
      }

      Switch switchkoristiPilanaUlaz = ViewBindings.findChildViewById(rootView, R.id.switchkoristiPilanaUlaz);
      if (switchkoristiPilanaUlaz == null) {
        id = R.id.switchkoristiPilanaUlaz;
        break missingId;
      }

      // From here on the views must be TextInputLayout or a subclass; a plain TextView or EditText
      // under one of these IDs throws ClassCastException at the assignment.
      TextInputLayout textView32 = ViewBindings.findChildViewById(rootView, R.id.textView32);
      if (textView32 == null) {
        id = R.id.textView32;
        break missingId;
      }

      TextInputLayout textView33 = ViewBindings.findChildViewById(rootView, R.id.textView33);
      if (textView33 == null) {
        id = R.id.textView33;
        break missingId;
      }

      TextInputLayout textView35 = ViewBindings.findChildViewById(rootView, R.id.textView35);
      if (textView35 == null) {
        id = R.id.textView35;
        break missingId;
      }

      TextInputLayout textView39 = ViewBindings.findChildViewById(rootView, R.id.textView39);
      if (textView39 == null) {
        id = R.id.textView39;
        break missingId;
      }

      TextInputLayout textView4 = ViewBindings.findChildViewById(rootView, R.id.textView4);
      if (textView4 == null) {
        id = R.id.textView4;
        break missingId;
      }

      TextInputLayout textView45 = ViewBindings.findChildViewById(rootView, R.id.textView45);
      if (textView45 == null) {
        id = R.id.textView45;
        break missingId;
      }

      // Last required check; getting past it means all 51 lookups returned a view.
      TextInputLayout textView5 = ViewBindings.findChildViewById(rootView, R.id.textView5);
      if (textView5 == null) {
        id = R.id.textView5;
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup succeeds, so a missing
      // child is reported before a wrong root type would be. The argument order must match the
      // constructor's parameter order exactly.
      return new ContentPostavkePromjenaBinding((ConstraintLayout) rootView, PRNDefaultDogadjaji,
          inputLayoutPartnerNaziv, pAparatUID, pNeregistiranUredjaj, paramDogNarD,
          paramGrupeArtikala, paramOJ, paramPod, paramRasponStolova, paramServer, paramSklNarD,
          switchBezInventara, switchBezInventure, switchBezInventureOS, switchBezIzlaza,
          switchBezIznosaRobno, switchBezSkladisnica, switchBezTipkovnice, switchBezUlaza,
          switchINVobiljezja, switchINVspremnik, switchKoristiAssNalozi, switchKoristiDMS,
          switchKoristiKontroluStavkiOtpremnice, switchKoristiLokacijeInventura,
          switchKoristiNFCLogin, switchKoristiPilanIzlazTrupaca, switchKoristiPilanaInventura,
          switchKoristiPilanaObradaTrupaca, switchKoristiPilanaObrade,
          switchKoristiSkladistenjePoPozicijama, switchKoristiSpremnike, switchMontazaRN,
          switchPRNBezKolicine, switchPRNSamoUnos, switchProizvodnjaRN, switchSamoStolovi,
          switchStolDirektniUnos, switchUcitajSveArtikle, switchkoristiOtpremnice,
          switchkoristiPilanaIzlaz, switchkoristiPilanaObradeUI, switchkoristiPilanaRazrezTrupaca,
          switchkoristiPilanaUlaz, textView32, textView33, textView35, textView39, textView4,
          textView45, textView5);
    }
    // id is always assigned by this point, because the only way out of the labeled block other
    // than the return is a break that sets it first. getResourceName turns the number into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with paramOJ absent the message reads "Missing required view with ID: "
    // followed by the package name and ":id/paramOJ".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
