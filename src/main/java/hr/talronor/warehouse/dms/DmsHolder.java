/*
 * Hosts the DMS approval screens: a document list fragment and, once a document is chosen, a
 * detail fragment. On two-pane layouts the detail goes in a second pane, otherwise it replaces the
 * list. The list is built from a FilterItem loaded at start from the filterIZVOR intent extra, and
 * it is rebuilt whenever a filter is chosen, a document is finished or a login completes. The
 * fragments are pushed on the back stack as main_list_frag and dms_detalj, and each name is popped
 * before it is re-added. On resume and from the logout menu item, a missing user starts
 * logiranjeKorisnika.
 */
package hr.talronor.warehouse.dms;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.SyncMessageHandler;
import hr.talronor.warehouse.contents.KorisnikUtils;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.filters.FilterAkcije;
import hr.talronor.warehouse.filters.FilterDialogFragment;
import hr.talronor.warehouse.filters.FilterItem;
import hr.talronor.warehouse.login.LoginDialogFragment;
import hr.talronor.warehouse.ui.main.BaseFragment;
import hr.talronor.warehouse.utils.funkcije;

import java.util.List;

public class DmsHolder extends AppCompatActivity
    implements
    DmsOdobravanjeListFragment.OnDokumentSelectedListener,
        DmsOdobravanjeListFragment.OnRefreshListener,
        FilterDialogFragment.OnFilterSelectedListener,
        FilterDialogFragment.OnEntrySelectedListener,
        DmsOdobravanjeDetaljFragment.OnDocumentFinsihedListener,
        SyncMessageHandler.AppReceiver,
        LoginDialogFragment.OnKorisnikLoggedInListener,
        LoginDialogFragment.OnKorisnikLoggingCacneledListener

{
    /**
     * Filter applied to the list; reused each time the list fragment is rebuilt after a login or a
     * finished document.
     */
    private FilterItem localFilter;
    /**
     * Source id from the intent extra, 0 when absent; its string form is handed to FilterAkcije to
     * obtain localFilter.
     */
    private int filterIZVOR;

    /**
     * True when the twoPaneMode resource is set; it decides the orientation lock and which
     * container receives the detail fragment.
     */
    private boolean isTabletLayer;


    private Button btnLogOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dms_holder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prilagodiOrijentacijuActvity();
        filterIZVOR = getIntent().getIntExtra("filterIZVOR", 0);

        FilterAkcije clsFiPr = new FilterAkcije(this, String.valueOf(filterIZVOR));
        localFilter = clsFiPr.getFilterSettings();

        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // On recreation the fragment manager restores the existing fragments and back stack, so
        // the list is created only on a first start.
        if (savedInstanceState == null) {

            SetFragmentMain(localFilter);
        }


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Hides the soft keyboard again after every back stack change, for example when a detail
        // fragment is popped.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        for (Fragment f : fragments) {

                        }

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    }
                });


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
        }



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_izdatnica_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {
            // Drops the detail pane first, then calls odjavaKorisnika and logiranjeKorisnika in
            // that order.
            case R.id.action_odjava:
                RemoveSecondaryFragments();
                KorisnikUtils clsKor = new KorisnikUtils(this, true);
                clsKor.odjavaKorisnika();

                clsKor.logiranjeKorisnika();

                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A null WorkContext.workKorisnik or an empty funkcije.pubKorisnik counts as no user; in
        // that case the detail pane is removed and logiranjeKorisnika is started on every resume.
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            RemoveSecondaryFragments();
            KorisnikUtils clsKor = new KorisnikUtils(this, true);
            clsKor.logiranjeKorisnika();

        }

    }

    @Override
    public void onBackPressed() {
        if (WorkContext.workKorisnik == null || TextUtils.isEmpty(funkcije.pubKorisnik)) {
            finish();
        } else {
            // super is never called, so the activity does not pop the stack itself. With no user
            // it finishes. With exactly one entry, the main list, it notifies the fragments and
            // then finishes. Otherwise the BaseFragment notifications are all that happens.
            int secondLayerFragments = getSupportFragmentManager().getBackStackEntryCount();

            tellFragments();

            if (secondLayerFragments == 1) {
                finish();
            }
        }

    }

    private void tellFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();


        // Every attached BaseFragment gets onBackPressed, in the order the fragment manager lists
        // them; null entries are skipped.
        for (Fragment f : fragments) {
            if (f != null && f instanceof BaseFragment) {
                BaseFragment bF = (BaseFragment) f;
                bF.onBackPressed();
            }
        }
    }

    private void prilagodiOrijentacijuActvity()
    {
        isTabletLayer = getResources().getBoolean(R.bool.twoPaneMode);

        // Two-pane layouts lock to sensor landscape and single-pane layouts to sensor portrait;
        // the system may recreate the activity after this request.
        if (isTabletLayer) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. The old main_list_frag entry and every
     * entry above it, including a detail fragment, are removed before the new list is pushed. The
     * pop is queued and runs ahead of the commit that follows.
     */
    public void SetFragmentMain(FilterItem localFilter) {

        // Try to remove main fragment first
        getSupportFragmentManager().popBackStack("main_list_frag",1);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Create the list fragment with the given filter
        Fragment clsFragment = DmsOdobravanjeListFragment.newInstance(localFilter);
        transaction.replace(R.id.fragment_container, clsFragment);
        transaction.addToBackStack("main_list_frag");

        // Commit the transaction
        transaction.commit();


    }



    /**
     * The inclusive pop of dms_detalj runs immediately, so the previous detail fragment is already
     * gone when SetSecondFragmentIzdatnicaDetalj looks for one; otherwise that method would return
     * early. The list position is passed on as the item id, and 0 and an empty message are fixed
     * for the other two arguments.
     */
    @Override
    public void onDokumentSelected(String dokument, int position) {

        // Try to remove the detail fragment first
        getSupportFragmentManager().popBackStackImmediate("dms_detalj",1);

        // Create fragment and give it an argument for the selected document
        SetSecondFragmentIzdatnicaDetalj(dokument, position, 0, "");


    }




    public void SetSecondFragmentIzdatnicaDetalj(String dokumentZaglavlje, int itemId, int RetCode,
                                                 String RetMsg) {

        FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();

         List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // If any DmsOdobravanjeDetaljFragment is attached, the method returns, leaving the
        // transaction opened above uncommitted, and nothing changes.
        for (Fragment f : fragments) {
            if (f instanceof DmsOdobravanjeDetaljFragment)
                return;
        }

        // Create the detail fragment for the selected document
        DmsOdobravanjeDetaljFragment clsFragment = DmsOdobravanjeDetaljFragment.newInstance(dokumentZaglavlje, itemId);

        if (isTabletLayer) {
            // Show the detail fragment in the second pane
            transaction.replace(R.id.fragment_second, clsFragment);
        }
        else {
            // Replace whatever is in the fragment_container view with this fragment,
            // and add the transaction to the back stack so the user can navigate back
            transaction.replace(R.id.fragment_container, clsFragment);
        }


        // Both layouts use the dms_detalj name, so onDokumentSelected can pop it by name; in
        // single-pane mode, back restores the list.
        transaction.addToBackStack("dms_detalj");


        transaction.commit();
    }

    @Override
    public void OnFilterSelected(FilterItem selectedFilter) {
        // Kept so that later rebuilds after a login or a finished document reuse this choice.
        localFilter = selectedFilter;
        SetFragmentMain(localFilter);

    }

    @Override
    public void OnEntrySelected(FilterItem selectedFilter, String elementId)
    {

    }



    @Override
    public void onDocumentFinsihedSelected(String dokumentId) {
        // A finished document closes the detail and reloads the list with the current filter.
        RemoveSecondaryFragments();
        SetFragmentMain(localFilter);
    }

    @Override
    public void onRefreshList() {

    }

    @Override
    public void onReceiveResult(Message msg)
    {
        // Any non-empty msg.obj text is shown as a toast; arg1 equal to 99 adds a second, fixed
        // toast, so both can appear for one message.
        if (msg.obj!=null&&!TextUtils.isEmpty(msg.obj.toString()))
            Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        if (msg.arg1 == 99)
            Toast.makeText(this, "Uspješan zapis podataka na serveru.", Toast.LENGTH_SHORT).show();
    }

    private void RemoveSecondaryFragments()
    {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // When a detail fragment is attached, the single topmost back stack entry is popped
        // asynchronously; the loop stops at the first match.
        for (Fragment f : fragments) {
            if (f instanceof DmsOdobravanjeDetaljFragment)
            {
                getSupportFragmentManager().popBackStack();
                break;
            }
        }
    }

    @Override
    public void OnKorisnikLoggedIn() {
                // After a login the detail pane is cleared and the list is rebuilt with the
                // current filter.
                RemoveSecondaryFragments();
        SetFragmentMain(localFilter);
    }

    @Override
    public void OnKorisnikLoggingCanceled() {
        // Cancelling the login closes the whole activity.
        finish();
    }
}
