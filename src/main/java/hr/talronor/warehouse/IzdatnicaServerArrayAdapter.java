/*
 * Shows IzdatnicaServerRow items in the izdatnica_server_row layout, with an optional partner
 * column and a text filter. origDataList keeps every row and dataList the shown subset; the filter
 * reads the former and publishResults replaces the latter. The highlight comes from each row's own
 * oznaceno flag, so marking a row means changing that flag and redrawing. prikaziPartnera is fixed
 * at construction and applies to every row.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IzdatnicaServerArrayAdapter extends ArrayAdapter<IzdatnicaServerRow> implements Filterable  {

	Context context;

	private List<IzdatnicaServerRow> origDataList; // listu treba pri filteru zadrzati izvan resetiranja filtera
	private List<IzdatnicaServerRow> dataList; // trenutno prikazani (filtrirani) podaci
	private Filter clsFilter;
    /**
     * Created empty for each adapter and exposed through getSelectedIds.
     */
    private SparseBooleanArray mSelectedItemsIds;
	private boolean prikaziPartnera;

	/**
	 * The constructor's list is shared by ArrayAdapter, dataList and origDataList. prikaziPartnera
	 * decides, for the adapter's lifetime, whether the partner label and value are shown.
	 */
	public IzdatnicaServerArrayAdapter(Context context, int resource, List<IzdatnicaServerRow> objects, boolean prikaziPartnera) {
		super(context, resource, objects);
		this.context = context;
		this.dataList = objects;
		this.origDataList = objects;
		this.prikaziPartnera = prikaziPartnera;
		this.mSelectedItemsIds = new SparseBooleanArray();

	}


	@Override
	public int getCount() {
		return this.dataList.size();
	}


	@Override
	public IzdatnicaServerRow getItem(int position) {
		return this.dataList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// IzdatnicaServerRow does not override hashCode, so the id is the row object's identity
		// hash.
		return this.dataList.get(position).hashCode();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IzdatnicaServerRow izdatnicaServerRow = this.dataList.get(position);
		ViewHolder holder;

		// On a fresh row, the layout is inflated and its views are cached in a ViewHolder tag;
		// recycled rows reuse that tag instead of looking the views up again.
		if (convertView == null)
		{
			LayoutInflater inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.izdatnica_server_row, null);

			holder = new ViewHolder();
			holder.txtId = convertView.findViewById(R.id.colIzdatnicaId);
			holder.txtDokument = convertView.findViewById(R.id.colIzdatnicaDokument);
			holder.txtDatum = convertView.findViewById(R.id.colIzdatnicaDatum);
			holder.txtNapomena = convertView.findViewById(R.id.colIzdatnicaNapomena);
			holder.txtOpis = convertView.findViewById(R.id.colIzdatnicaOpis);
			holder.txtTip = convertView.findViewById(R.id.colIzdatnicaTip);
			holder.txtStatus = convertView.findViewById(R.id.colIzdatnicaStatus);
			holder.txtKljucNetis = convertView.findViewById(R.id.colIzdatnicaKljucNetis);
			holder.txtPartner = convertView.findViewById(R.id.colIzdatnicaPartner);
			holder.txtPartnerTxt = convertView.findViewById(R.id.colIzdatnicaPartnerTxt);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		holder.txtId.setText(izdatnicaServerRow.id);
		holder.txtDokument.setText(izdatnicaServerRow.dokument_netis);
		holder.txtDatum.setText(izdatnicaServerRow.datum);
		holder.txtNapomena.setText(izdatnicaServerRow.napomena);
		holder.txtOpis.setText(izdatnicaServerRow.ostalo);
		// Numeric fields go through String.valueOf so setText receives text rather than an int
		// that it would read as a resource id.
		holder.txtTip.setText(String.valueOf(izdatnicaServerRow.tip));
		holder.txtStatus.setText(String.valueOf(izdatnicaServerRow.status_izd));
		holder.txtKljucNetis.setText(String.valueOf(izdatnicaServerRow.kljuc_netis));

		// Both partner views are set on every bind because recycled views keep their earlier
		// visibility. The partner name is written even while hidden.
		if (prikaziPartnera) {
			holder.txtPartnerTxt.setVisibility(View.VISIBLE);
			holder.txtPartner.setVisibility(View.VISIBLE);
		} else {
			holder.txtPartnerTxt.setVisibility(View.GONE);
			holder.txtPartner.setVisibility(View.GONE);
		}
		holder.txtPartner.setText(izdatnicaServerRow.nazivPartnera);

		// A row with oznaceno true gets holo_blue_light, and any other row the light background.
		// Both colours are resolved through the context's resources.
		if (izdatnicaServerRow.oznaceno) {
			convertView.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_light));
		}
		else {
			convertView.setBackgroundColor(context.getResources().getColor(android.R.color.background_light));
		}

		return convertView;
	}

    /**
     * Vraca oznacene stavke
     */
	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	/**
	 * Points dataList back at the full list without notifying the view, so a redraw must be
	 * triggered separately.
	 */
	public void resetData() {
		dataList = origDataList;
	}


	@Override
	public Filter getFilter() {
		// The single filter instance is created on first request and reused afterwards.
		if (clsFilter == null)
			clsFilter = new DataAdapterFilter();
		return clsFilter;
	}



	private class ViewHolder {
		TextView txtId;
		TextView txtDokument;
		TextView txtDatum;
		TextView txtNapomena;
		TextView txtOpis;
		TextView txtTip;
		TextView txtStatus;
		TextView txtKljucNetis;
		TextView txtPartner;
		TextView txtPartnerTxt;
	}



	private class DataAdapterFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			if (constraint != null && constraint.length() != 0) {
				// dohvati pogodke filtera
				final List<IzdatnicaServerRow> list = origDataList; // svi zapisi prije filtriranja

				boolean bConstainFilterText;
				int count = list.size();
				final List<IzdatnicaServerRow> nlist = new ArrayList<IzdatnicaServerRow>(count);
				IzdatnicaServerRow izdatnica;
				for (int i=0; i<count; i++) {
					izdatnica = list.get(i);
					bConstainFilterText = false;

					// filter po napomeni
					if ((izdatnica.napomena.toUpperCase()).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po opisu
					if (!bConstainFilterText && (izdatnica.ostalo.toUpperCase()).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po nazivu dokumenta
					if (!bConstainFilterText && (izdatnica.dokument_netis.toUpperCase()).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po broju izdatnice
					if (!bConstainFilterText && (String.valueOf(izdatnica.broj)).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po datumu
					if (!bConstainFilterText && (String.valueOf(izdatnica.datum)).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					if (bConstainFilterText) {
						nlist.add(izdatnica);
					}

				}

				filterResults.values = nlist;
				filterResults.count = nlist.size();

			}
			else {
				filterResults.values = origDataList;
				filterResults.count = origDataList.size();
			}

			return filterResults;
		}


		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread. Both branches install the result list as dataList. Only the
			// notification differs: invalidated for an empty result, changed otherwise.
			if (results.count == 0) {
				dataList = (List<IzdatnicaServerRow>) results.values;
				notifyDataSetInvalidated();
			}
			else {
				dataList = (List<IzdatnicaServerRow>) results.values;
				notifyDataSetChanged();
			}
		}


	}


}
