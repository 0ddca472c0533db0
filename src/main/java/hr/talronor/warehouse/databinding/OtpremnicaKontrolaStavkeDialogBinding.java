/*
 * Binds the views of the otpremnica_kontrola_stavke_dialog layout to typed final fields, so
 * callers read them directly instead of calling findViewById. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * root to bind. bind looks up each required id in a fixed order. At the first id absent from the
 * hierarchy it throws a NullPointerException naming that id, and only when all are found does it
 * call the private constructor. The result holds nothing but these references, fixed at
 * construction.
 */
package hr.talronor.warehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.pilana.ui.SelectionAwareEditText;

public final class OtpremnicaKontrolaStavkeDialogBinding implements ViewBinding {
    /**
     * The layout's root view, returned by getRoot; the same object is also exposed publicly as
     * list.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final Button btnScanArtikl;
    @NonNull
    public final Button btnScanLokacija;
    /**
     * Barriers are ConstraintLayout helpers that position other views and draw nothing, yet they
     * are still required here, so a layout without them fails bind.
     */
    @NonNull
    public final Barrier infoBarrier;
    @NonNull
    public final Barrier kolicinaBarrier;
    /**
     * Not looked up by id: bind fills this with the root itself, so list and getRoot return the
     * same NestedScrollView.
     */
    @NonNull
    public final NestedScrollView list;
    @NonNull
    public final SelectionAwareEditText lokacijaEt;
    @NonNull
    public final TextInputLayout lokacijaLayout;
    @NonNull
    public final TextView ponudeneLokacijeLabel;
    @NonNull
    public final SelectionAwareEditText preuzetaKolicina;
    @NonNull
    public final TextInputLayout preuzetaKolicinaLayout;
    @NonNull
    public final TextView pripremljenoLabel;
    @NonNull
    public final TextView pripremljenoText;
    @NonNull
    public final SelectionAwareEditText provjeraArtiklaEt;
    @NonNull
    public final TextInputLayout provjeraArtiklaLayout;
    @NonNull
    public final Spinner spinnerLokacije;
    @NonNull
    public final TextView stavkaKolNaruceno;
    @NonNull
    public final TextView stavkaKolNarucenoTxt;
    @NonNull
    public final TextView stavkaKolPripremljeno;
    @NonNull
    public final TextView stavkaKolPripremljenoTxt;
    @NonNull
    public final TextView stavkaKolZaPripremu;
    @NonNull
    public final TextView stavkaKolZaPripremuTxt;
    @NonNull
    public final TextView stavkaNaziv;

    /**
     * Private so instances come only from bind, which has already checked every argument for null.
     * Parameters follow field declaration order, so adding a view means changing both this
     * signature and the call in bind.
     */
    private OtpremnicaKontrolaStavkeDialogBinding(@NonNull NestedScrollView rootView, @NonNull Button btnSave,
            @NonNull Button btnScanArtikl, @NonNull Button btnScanLokacija, @NonNull Barrier infoBarrier,
            @NonNull Barrier kolicinaBarrier, @NonNull NestedScrollView list,
            @NonNull SelectionAwareEditText lokacijaEt, @NonNull TextInputLayout lokacijaLayout,
            @NonNull TextView ponudeneLokacijeLabel, @NonNull SelectionAwareEditText preuzetaKolicina,
            @NonNull TextInputLayout preuzetaKolicinaLayout, @NonNull TextView pripremljenoLabel,
            @NonNull TextView pripremljenoText, @NonNull SelectionAwareEditText provjeraArtiklaEt,
            @NonNull TextInputLayout provjeraArtiklaLayout, @NonNull Spinner spinnerLokacije,
            @NonNull TextView stavkaKolNaruceno, @NonNull TextView stavkaKolNarucenoTxt,
            @NonNull TextView stavkaKolPripremljeno, @NonNull TextView stavkaKolPripremljenoTxt,
            @NonNull TextView stavkaKolZaPripremu, @NonNull TextView stavkaKolZaPripremuTxt,
            @NonNull TextView stavkaNaziv) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.btnScanArtikl = btnScanArtikl;
        this.btnScanLokacija = btnScanLokacija;
        this.infoBarrier = infoBarrier;
        this.kolicinaBarrier = kolicinaBarrier;
        this.list = list;
        this.lokacijaEt = lokacijaEt;
        this.lokacijaLayout = lokacijaLayout;
        this.ponudeneLokacijeLabel = ponudeneLokacijeLabel;
        this.preuzetaKolicina = preuzetaKolicina;
        this.preuzetaKolicinaLayout = preuzetaKolicinaLayout;
        this.pripremljenoLabel = pripremljenoLabel;
        this.pripremljenoText = pripremljenoText;
        this.provjeraArtiklaEt = provjeraArtiklaEt;
        this.provjeraArtiklaLayout = provjeraArtiklaLayout;
        this.spinnerLokacije = spinnerLokacije;
        this.stavkaKolNaruceno = stavkaKolNaruceno;
        this.stavkaKolNarucenoTxt = stavkaKolNarucenoTxt;
        this.stavkaKolPripremljeno = stavkaKolPripremljeno;
        this.stavkaKolPripremljenoTxt = stavkaKolPripremljenoTxt;
        this.stavkaKolZaPripremu = stavkaKolZaPripremu;
        this.stavkaKolZaPripremuTxt = stavkaKolZaPripremuTxt;
        this.stavkaNaziv = stavkaNaziv;
    }

    /**
     * Returns the NestedScrollView type rather than plain View, narrowing the ViewBinding return
     * type so callers can use scroll methods without a cast.
     */
    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * unattached.
     */
    @NonNull
    public static OtpremnicaKontrolaStavkeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtpremnicaKontrolaStavkeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from the parent without adding it yet; attaching is done by hand on the next lines.
        View root = inflater.inflate(R.layout.otpremnica_kontrola_stavke_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root inflated from this layout, including one inflated elsewhere; the root must
     * be a NestedScrollView or the casts below throw ClassCastException.
     */
    @NonNull
    public static OtpremnicaKontrolaStavkeDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // The labelled block lets each failed lookup jump straight past the constructor call to
        // the exception code below, without nested ifs.
        missingId: {
            // Assigning id before each lookup keeps it naming the view being searched for, so
            // after a break it points at the missing one.
            id = R.id.btn_save;
            // findChildViewById searches below the root for the id and yields null when nothing
            // matches, which is the only failure this method checks for.
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btn_scan_artikl;
            Button btnScanArtikl = ViewBindings.findChildViewById(rootView, id);
            if (btnScanArtikl == null) {
                break missingId;
            }

            id = R.id.btn_scan_lokacija;
            Button btnScanLokacija = ViewBindings.findChildViewById(rootView, id);
            if (btnScanLokacija == null) {
                break missingId;
            }

            id = R.id.info_barrier;
            Barrier infoBarrier = ViewBindings.findChildViewById(rootView, id);
            if (infoBarrier == null) {
                break missingId;
            }

            id = R.id.kolicina_barrier;
            Barrier kolicinaBarrier = ViewBindings.findChildViewById(rootView, id);
            if (kolicinaBarrier == null) {
                break missingId;
            }

            // The root is used directly rather than looked up, because findChildViewById searches
            // only below the root; no id check is done for it.
            NestedScrollView list = (NestedScrollView) rootView;

            id = R.id.lokacija_et;
            SelectionAwareEditText lokacijaEt = ViewBindings.findChildViewById(rootView, id);
            if (lokacijaEt == null) {
                break missingId;
            }

            id = R.id.lokacija_layout;
            TextInputLayout lokacijaLayout = ViewBindings.findChildViewById(rootView, id);
            if (lokacijaLayout == null) {
                break missingId;
            }

            id = R.id.ponudene_lokacije_label;
            TextView ponudeneLokacijeLabel = ViewBindings.findChildViewById(rootView, id);
            if (ponudeneLokacijeLabel == null) {
                break missingId;
            }

            id = R.id.preuzeta_kolicina;
            SelectionAwareEditText preuzetaKolicina = ViewBindings.findChildViewById(rootView, id);
            if (preuzetaKolicina == null) {
                break missingId;
            }

            id = R.id.preuzeta_kolicina_layout;
            TextInputLayout preuzetaKolicinaLayout = ViewBindings.findChildViewById(rootView, id);
            if (preuzetaKolicinaLayout == null) {
                break missingId;
            }

            id = R.id.pripremljeno_label;
            TextView pripremljenoLabel = ViewBindings.findChildViewById(rootView, id);
            if (pripremljenoLabel == null) {
                break missingId;
            }

            id = R.id.pripremljeno_text;
            TextView pripremljenoText = ViewBindings.findChildViewById(rootView, id);
            if (pripremljenoText == null) {
                break missingId;
            }

            id = R.id.provjera_artikla_et;
            SelectionAwareEditText provjeraArtiklaEt = ViewBindings.findChildViewById(rootView, id);
            if (provjeraArtiklaEt == null) {
                break missingId;
            }

            id = R.id.provjera_artikla_layout;
            TextInputLayout provjeraArtiklaLayout = ViewBindings.findChildViewById(rootView, id);
            if (provjeraArtiklaLayout == null) {
                break missingId;
            }

            id = R.id.spinner_lokacije;
            Spinner spinnerLokacije = ViewBindings.findChildViewById(rootView, id);
            if (spinnerLokacije == null) {
                break missingId;
            }

            id = R.id.stavka_kol_naruceno;
            TextView stavkaKolNaruceno = ViewBindings.findChildViewById(rootView, id);
            if (stavkaKolNaruceno == null) {
                break missingId;
            }

            id = R.id.stavka_kol_naruceno_txt;
            TextView stavkaKolNarucenoTxt = ViewBindings.findChildViewById(rootView, id);
            if (stavkaKolNarucenoTxt == null) {
                break missingId;
            }

            id = R.id.stavka_kol_pripremljeno;
            TextView stavkaKolPripremljeno = ViewBindings.findChildViewById(rootView, id);
            if (stavkaKolPripremljeno == null) {
                break missingId;
            }

            id = R.id.stavka_kol_pripremljeno_txt;
            TextView stavkaKolPripremljenoTxt = ViewBindings.findChildViewById(rootView, id);
            if (stavkaKolPripremljenoTxt == null) {
                break missingId;
            }

            id = R.id.stavka_kol_za_pripremu;
            TextView stavkaKolZaPripremu = ViewBindings.findChildViewById(rootView, id);
            if (stavkaKolZaPripremu == null) {
                break missingId;
            }

            id = R.id.stavka_kol_za_pripremu_txt;
            TextView stavkaKolZaPripremuTxt = ViewBindings.findChildViewById(rootView, id);
            if (stavkaKolZaPripremuTxt == null) {
                break missingId;
            }

            id = R.id.stavka_naziv;
            TextView stavkaNaziv = ViewBindings.findChildViewById(rootView, id);
            if (stavkaNaziv == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root goes in twice, once as rootView
            // and once as list.
            return new OtpremnicaKontrolaStavkeDialogBinding((NestedScrollView) rootView, btnSave,
                    btnScanArtikl, btnScanLokacija, infoBarrier, kolicinaBarrier, list, lokacijaEt,
                    lokacijaLayout, ponudeneLokacijeLabel, preuzetaKolicina, preuzetaKolicinaLayout,
                    pripremljenoLabel, pripremljenoText, provjeraArtiklaEt, provjeraArtiklaLayout,
                    spinnerLokacije, stavkaKolNaruceno, stavkaKolNarucenoTxt, stavkaKolPripremljeno,
                    stavkaKolPripremljenoTxt, stavkaKolZaPripremu, stavkaKolZaPripremuTxt,
                    stavkaNaziv);
        }
        // Reached only through a break. For example, if btn_save and btn_scan_artikl exist but
        // btn_scan_lokacija does not, id still holds R.id.btn_scan_lokacija and the later views
        // are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full name in package:type/entry form, so the message reads
        // like "Missing required view with ID: hr.talronor.warehouse:id/btn_scan_lokacija".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
