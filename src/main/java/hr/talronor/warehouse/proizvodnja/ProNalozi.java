/*
 * Hosts the production-order screens in one fragment container. The filter fragment comes first;
 * when the filter reports a choice through OnPNFilterSelected, the order list replaces it.
 * onResume starts a login whenever no user is set, and onCreate shows the filter only when a user
 * is already set and there is no saved state.
 */
package hr.talronor.warehouse.proizvodnja;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.contents.KorisnikUtils;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.utils.funkcije;

/**
 * Production diary: the filter (year, events) and then the list of production orders; an order
 * opens in ProNaloziIzvrsenje. The list is loaded only for a logged-in user.
 */
public class ProNalozi extends AppCompatActivity implements PNFragmentFilter.OnPNFilterSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_nalozi_izvrsenje);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This screen has no save action, so the layout's save button is hidden.
        findViewById(R.id.btnSave).setVisibility(View.GONE);
        findViewById(R.id.btnLogOut).setOnClickListener(v -> {
            new KorisnikUtils(this).odjavaKorisnika();
            finish();
        });
        // With saved state, the fragment manager restores the fragments it had, so the filter is
        // not added again. Without a user, the filter waits for the login started in onResume.
        if (savedInstanceState == null && WorkContext.workKorisnik != null && !TextUtils.isEmpty(funkcije.pubKorisnik)) {
            loadAfterLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            new KorisnikUtils(this, true).logiranjeKorisnika();
        }
    }

    /** Shows the filter; called once a user is logged in. */
    public void loadAfterLogin() {
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, PNFragmentFilter.newInstance(""))
                .commitAllowingStateLoss();
    }

    @Override
    public void OnPNFilterSelected(PNFilter filter) {
        // The order list replaces the filter on the back stack, so Back returns to the filter. The
        // list also receives the PNUcitajOtvOperaciju setting from funkcije.pubPostavke.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, PNFragmentNalozi.newInstance(filter, funkcije.pubPostavke.getPNUcitajOtvOperaciju()))
                .addToBackStack(null)
                .commit();
    }
}
