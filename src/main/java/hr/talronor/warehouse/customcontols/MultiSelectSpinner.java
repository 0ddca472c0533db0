/*
 * The real choices live in items and the parallel selection flags, which setItems, setSelection
 * and the dialog change; displayAdapter only ever holds the one summary string that refreshDisplay
 * builds from them. performClick shows an AlertDialog in place of the spinner's drop-down, and
 * each change made in it reaches the OnItemSelectedListener through selectionChanged.
 */
package hr.talronor.warehouse.customcontols;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

/**
 * Spinner that opens a multi-choice dialog instead of its drop-down. The closed spinner shows the
 * chosen items joined with commas (their values when setValueForDisplay(true), otherwise their
 * names). With setSelectSingleItem(true) the dialog allows one choice only.
 */
public class MultiSelectSpinner extends AppCompatSpinner {
    private ArrayList<MultiSpinnerItem> items = new ArrayList<>();
    /**
     * Kept at the same length as items; setItems replaces both together.
     */
    private boolean[] selection = new boolean[0];
    private boolean selectSingleItem = false;
    private boolean valueForDisplay = false;
    /**
     * Set once as the spinner's adapter and holds a single entry, the summary text.
     */
    private final ArrayAdapter<String> displayAdapter;

    public MultiSelectSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(displayAdapter);
    }

    public void setItems(ArrayList<MultiSpinnerItem> items) {
        this.items = items;
        // A new item list starts with nothing checked.
        this.selection = new boolean[items.size()];
        refreshDisplay();
    }

    /**
     * Checks every item whose value equals the value of one of the given items; the others are
     * unchecked.
     */
    public void setSelection(ArrayList<MultiSpinnerItem> selectedItems) {
        for (int i = 0; i < items.size(); i++) {
            selection[i] = false;
            for (MultiSpinnerItem sel : selectedItems) {
                // TextUtils.equals accepts null values, and every item whose value matches gets
                // checked, so duplicate values are checked together.
                if (TextUtils.equals(items.get(i).getValue(), sel.getValue())) {
                    selection[i] = true;
                }
            }
        }
        refreshDisplay();
    }

    public ArrayList<MultiSpinnerItem> getSelectedItems() {
        ArrayList<MultiSpinnerItem> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selection[i]) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    public void setSelectSingleItem(boolean selectSingleItem) {
        this.selectSingleItem = selectSingleItem;
    }

    public void setValueForDisplay(boolean valueForDisplay) {
        this.valueForDisplay = valueForDisplay;
        refreshDisplay();
    }

    @Override
    public boolean performClick() {
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (selectSingleItem) {
            // Stays -1, meaning nothing is checked, when no flag is set; otherwise it is the first
            // checked index.
            int checked = -1;
            for (int i = 0; i < selection.length; i++) {
                if (selection[i]) {
                    checked = i;
                    break;
                }
            }
            builder.setSingleChoiceItems(names, checked, (dialog, which) -> {
                for (int i = 0; i < selection.length; i++) {
                    // Leaves only the tapped index checked, then closes the dialog.
                    selection[i] = i == which;
                }
                selectionChanged(which);
                dialog.dismiss();
            });
        } else {
            // The dialog takes the selection array itself as its checked states, and the listener
            // keeps the array in step with each tap.
            builder.setMultiChoiceItems(names, selection, (dialog, which, isChecked) -> {
                selection[which] = isChecked;
                selectionChanged(which);
            });
            // OK only closes the dialog; each change has already been applied when it was made.
            builder.setPositiveButton(android.R.string.ok, null);
        }
        builder.show();
        return true;
    }

    private void selectionChanged(int position) {
        refreshDisplay();
        if (getOnItemSelectedListener() != null) {
            // Passes the changed index as both the position and the id.
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, position);
        }
    }

    private void refreshDisplay() {
        StringBuilder text = new StringBuilder();
        for (MultiSpinnerItem item : getSelectedItems()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            // E.g. checked items A (value 1) and B (value 2) give "A, B", or "1, 2" when values
            // are shown; with nothing checked the summary is an empty string.
            text.append(valueForDisplay ? item.getValue() : item.getName());
        }
        displayAdapter.clear();
        displayAdapter.add(text.toString());
        displayAdapter.notifyDataSetChanged();
    }
}
