package hr.talronor.warehouse.bluetooth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.utils.funkcije;

/**
 * Dialog that lists scanned devices through the adapter it is given; the caller learns that the
 * scan was stopped through OnBtDialogCanceled. When the system recreates the dialog (rotation), it
 * has neither, so it shows no rows and only closes.
 */
public class BluetoothScanDialogFragment extends DialogFragment {

    private RecyclerView mRecyclerView;
    OnBtDialogCanceled onBtDialogCanceled;
    RecyclerView.Adapter adapter;

    public BluetoothScanDialogFragment() {
    }

    public BluetoothScanDialogFragment(RecyclerView.Adapter adapter, OnBtDialogCanceled onBtDialogCanceled) {
        this.onBtDialogCanceled = onBtDialogCanceled;
        this.adapter = adapter;
    }

    public interface OnBtDialogCanceled {
        public void onBtDialogCanceled();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back key or a tap outside closes the dialog; stop the scan as the button does.
        if (onBtDialogCanceled != null) {
            onBtDialogCanceled.onBtDialogCanceled();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build the dialog and set up the button click handlers
        mRecyclerView = new RecyclerView(requireContext());
        // The view is built in code rather than inflated, so it needs its own layout manager;
        // without one it shows no rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setClickable(true);
        // 16 dp of top and bottom padding, converted to pixels for the screen density.
        mRecyclerView.setPadding(0,funkcije.dpToPx(requireContext(), 16),0,funkcije.dpToPx(requireContext(), 16));


         AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Skeniranje uređaja...")
                .setView(mRecyclerView)
                .setPositiveButton("Zaustavi pretragu", (dialog, id) -> {
                    // Send the positive button event back to the listener
                    if (onBtDialogCanceled != null) {
                        onBtDialogCanceled.onBtDialogCanceled();
                    }

                })
                ;
        // An AlertDialog button closes the dialog after its handler runs, so the listener is
        // called just before the dialog closes.
        return builder.create();
    }
}
