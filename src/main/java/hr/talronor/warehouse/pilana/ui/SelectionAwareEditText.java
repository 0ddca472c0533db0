/*
 * EditText that moves the cursor to the end of its text whenever the selection changes.
 */
package hr.talronor.warehouse.pilana.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SelectionAwareEditText extends AppCompatEditText {

    public SelectionAwareEditText(Context context) {
        super(context);
    }

    public SelectionAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // keep the cursor pinned at the end of the text
        setSelection(getText().toString().length());
        // super still receives the original selStart and selEnd, not the moved position; for
        // example, a tap at index 2 of "ABCDE" moves the cursor to 5.
        super.onSelectionChanged(selStart, selEnd);
    }
}
