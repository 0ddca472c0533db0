/*
 * Base fragment that shows and hides one progress dialog and gives subclasses two empty hooks,
 * onFirstLoad and onBackPressed, which the hosting activity and selection logic call.
 */
package hr.talronor.warehouse.ui.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import dmax.dialog.SpotsDialog;

public class BaseFragment extends Fragment implements OnBackPressed {

    private AlertDialog progressDialog;
    private boolean isLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Any loader still showing is dismissed first, so only one is held at a time; requireContext
     * throws if the fragment is not attached.
     */
    public void showLoader(String text) {
        hideLoader();
        progressDialog = new SpotsDialog.Builder()
                .setContext(requireContext())
                .setCancelable(true)
                .setMessage(text)
                .build();

        progressDialog.setMessage(text);
        progressDialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open loader from outliving the fragment.
        hideLoader();
    }

    public void hideLoader() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Runs onFirstLoad on the first selection only; isLoaded is never reset, so later selections
     * do nothing.
     */
    public void onFragmentSelected() {
        if( !isLoaded )
            onFirstLoad();
        isLoaded = true;
    }

    @Override
    public void onBackPressed() {

    }

    public void onFirstLoad(){

    }

}
