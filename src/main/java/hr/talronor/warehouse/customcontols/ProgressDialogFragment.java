/*
 * A DialogFragment that builds its view in onCreateView and takes the message from its arguments
 * bundle each time the view is created.
 */
package hr.talronor.warehouse.customcontols;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import hr.talronor.warehouse.databinding.FragmentProgressDialogBinding;

/**
 * Non-cancelable progress dialog on fragment_progress_dialog. The text comes from the
 * "progressText" argument; the caller dismisses it.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * The fragment manager needs a public no-argument constructor to recreate the dialog, so
     * settings come only through the arguments.
     */
    public ProgressDialogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentProgressDialogBinding binding = FragmentProgressDialogBinding.inflate(inflater, container, false);
        // Back presses and touches outside the dialog do not close it.
        setCancelable(false);
        if (getArguments() != null) {
            // Without a progressText argument the text is set to empty; with no arguments at all,
            // the layout's own text stays.
            binding.txtProgressText.setText(getArguments().getString("progressText", ""));
        }
        return binding.getRoot();
    }
}
