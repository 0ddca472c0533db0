/*
 * Shows a dialog that lists Bluetooth devices, using a RecyclerView fed by whatever adapter the
 * caller passes in, and reports through OnBtDialogCanceled when the user presses the stop button.
 * The caller creates the fragment with the adapter and callback, and onCreateDialog wraps them
 * into an AlertDialog. The dialog only displays what the adapter holds; it does not start or stop
 * any scan itself.
 */
package hr.talronor.warehouse.pilana.bluetooth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hr.talronor.warehouse.pilana.slanje.PilanaFunkcije;

public class BluetoothDialogFragment extends DialogFragment {
    private RecyclerView mRecyclerView;
    RecyclerView.Adapter adapter;
    OnBtDialogCanceled onBtDialogCanceled;

    public BluetoothDialogFragment() {
    }

    /**
     * Both arguments are only stored here; the adapter is attached to the list when onCreateDialog
     * builds the view.
     */
    public BluetoothDialogFragment(RecyclerView.Adapter adapter, OnBtDialogCanceled onBtDialogCanceled) {
        this.onBtDialogCanceled = onBtDialogCanceled;
        this.adapter = adapter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(requireContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setClickable(true);
        mRecyclerView.setPadding(0, PilanaFunkcije.dpToPx(requireContext(), 16.0F), 0, PilanaFunkcije.dpToPx(requireContext(), 16.0F));
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Skeniranje uređaja...")
                .setView(mRecyclerView)
                .setPositiveButton("Zaustavi pretragu", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The listener may be null, since the no-argument constructor leaves it
                        // unset, and then the button only closes the dialog.
                        if (onBtDialogCanceled != null) {
                            onBtDialogCanceled.onBtDialogCanceled();
                        }
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public interface OnBtDialogCanceled {
        void onBtDialogCanceled();
    }
}
