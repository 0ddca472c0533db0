/*
 * Shows one location's details: onCreate reads an id from the arguments, looks up the LokacijaRow
 * in LokacijaContent.ITEM_MAP and uses its name as the toolbar title. onCreateView then fills the
 * text view from that row.
 */
package hr.talronor.warehouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import hr.talronor.warehouse.contents.LokacijaContent;

public class LokacijaDetailFragment extends Fragment
{

    /**
     * Argument key under which the host passes the id used for the ITEM_MAP lookup.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * The location this fragment is presenting.
     */
    private LokacijaRow mItem;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LokacijaDetailFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this key mItem stays null, and onCreateView then leaves the detail text unset.
        if (getArguments().containsKey(ARG_ITEM_ID))
        {

            mItem = LokacijaContent.ITEM_MAP.get(getArguments().getString(ARG_ITEM_ID));

            CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) getActivity()
                    .findViewById(R.id.toolbar_layout);
            // The title is set only when the host activity's layout contains this collapsing
            // toolbar.
            if (appBarLayout != null)
            {
                appBarLayout.setTitle(mItem.naziv);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.lokacija_detail, container, false);

        // Show the location details as text in a TextView.
        if (mItem != null)
        {
            ((TextView) rootView.findViewById(R.id.lokacija_adresa)).setText(mItem.getDetails());
        }

        return rootView;
    }
}
