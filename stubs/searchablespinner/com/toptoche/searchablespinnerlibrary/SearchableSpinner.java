// Stand-in for com.toptoche.searchablespinnerlibrary.SearchableSpinner (SearchableSpinner
// library): a Spinner usable from XML whose click opens a list dialog with a search field; the
// field filters the adapter's items (toString, contains, case-insensitive) and picking a row calls
// setSelection. Own members the app calls: setTitle(String), setPositiveButton(String); the rest
// (setAdapter, setSelection, setOnItemSelectedListener, ...) is Spinner's.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A Spinner that, when enabled, opens an AlertDialog with a search field above a list of the
 * adapter's items instead of its own drop-down. Each text change refills the list with the items
 * whose text contains the query, ignoring case. Tapping a row selects that adapter position and
 * closes the dialog.
 */
public class SearchableSpinner extends Spinner {
    private String title;
    private String positiveButtonText;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Title of the search dialog. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Label of the dialog button that closes it without choosing. */
    public void setPositiveButton(String text) {
        this.positiveButtonText = text;
    }

    /** Opens the search dialog instead of the Spinner's own drop-down. */
    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        showSearchDialog();
        return true;
    }

    /** One row of the dialog list: the adapter position and the item's text. */
    private static final class Row {
        final int position;
        final String text;

        Row(int position, String text) {
            this.position = position;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private void showSearchDialog() {
        Context context = getContext();
        final List<Row> all = new ArrayList<>();
        SpinnerAdapter adapter = getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                all.add(new Row(i, String.valueOf(adapter.getItem(i))));
            }
        }
        final ArrayAdapter<Row> listAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(all));

        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad / 2, pad, 0);

        EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        search.setHint(android.R.string.search_go);
        layout.addView(search, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(context);
        list.setAdapter(listAdapter);
        layout.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layout);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(positiveButtonText != null ? positiveButtonText : "OK",
                (dialog, which) -> dialog.dismiss());
        final AlertDialog dialog = builder.create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().toLowerCase(Locale.ROOT);
                listAdapter.clear();
                for (Row row : all) {
                    if (query.isEmpty() || row.text.toLowerCase(Locale.ROOT).contains(query)) {
                        listAdapter.add(row);
                    }
                }
            }
        });

        list.setOnItemClickListener((parent, view, position, id) -> {
            Row row = listAdapter.getItem(position);
            if (row != null) {
                setSelection(row.position);
            }
            dialog.dismiss();
        });

        dialog.show();
    }
}
