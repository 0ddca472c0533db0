/*
 * Shows IzdatnicaRow items as rows of the izdatnica_row layout and narrows them by a typed search
 * text. Two list references are kept: origDataList holds every row and dataList the rows now
 * shown. Both start as the constructor's list, and refill resets both. The filter always searches
 * origDataList, and its publishResults swaps dataList, so later getCount, getItem and getView
 * calls see only the filtered rows. Recycled row views carry a ViewHolder in their tag, and each
 * bind sets text, visibility and background again.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

public class IzdatnicaArrayAdapter extends ArrayAdapter<IzdatnicaRow> implements Filterable  {

	Context context;

	private List<IzdatnicaRow> origDataList; // listu treba pri filteru zadrzati izvan resetiranja filtera
	private List<IzdatnicaRow> dataList; // trenutno prikazani (filtrirani) podaci
	private Filter clsFilter;

	/**
	 * The same list reference goes to ArrayAdapter, dataList and origDataList. The overridden
	 * count, item, id and view methods read only dataList, so they follow the filter and refill
	 * rather than the list held by ArrayAdapter.
	 */
	public IzdatnicaArrayAdapter(Context context, int resource, List<IzdatnicaRow> objects) {
		super(context, resource, objects);
		this.context = context;
		this.dataList = objects;
		this.origDataList = objects;

	}


	@Override
	public int getCount() {
		return this.dataList.size();
	}


	@Override
	public IzdatnicaRow getItem(int position) {
		return this.dataList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// IzdatnicaRow does not override hashCode, so the id is the row object's identity hash,
		// not anything derived from its id field.
		return this.dataList.get(position).hashCode();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IzdatnicaRow izdatnicaRow = this.dataList.get(position);

		ViewHolder holder;
		// A null convertView means no recycled row is available. The layout is then inflated once,
		// and its views are looked up and cached in a ViewHolder stored as the tag. Later binds of
		// that view read the tag and skip findViewById.
		if (convertView == null)
		{
			LayoutInflater inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.izdatnica_row, null);

			holder = new ViewHolder();
			holder.txtId = convertView.findViewById(R.id.colIzdatnicaId);
			holder.txtBroj = convertView.findViewById(R.id.colIzdatnicaBroj);
			holder.txtDatum = convertView.findViewById(R.id.colIzdatnicaDatum);
			holder.txtNapomena = convertView.findViewById(R.id.colIzdatnicaNapomena);
			holder.txtTip = convertView.findViewById(R.id.colIzdatnicaTip);
			holder.txtStatus = convertView.findViewById(R.id.colIzdatnicaStatus);
			holder.txtPoduzece = convertView.findViewById(R.id.colIzdatnicaPoduzece);
			holder.txtRadnik = convertView.findViewById(R.id.colIzdatnicaRadnik);
			holder.colIzdatnicaOstalo = convertView.findViewById(R.id.colIzdatnicaOstalo);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		holder.txtId.setText(izdatnicaRow.getId());
		// Integer fields pass through String.valueOf because setText(int) would treat the number
		// as a string resource id.
		holder.txtBroj.setText(String.valueOf(izdatnicaRow.getBroj()));
		holder.txtDatum.setText(izdatnicaRow.getDatum());
		holder.txtTip.setText(String.valueOf(izdatnicaRow.getTip()));
		holder.txtStatus.setText(String.valueOf(izdatnicaRow.getStatus_izd()));
		holder.txtPoduzece.setText(izdatnicaRow.getPoduzece());
		// Poduzece and radnik are hidden when null or empty. The visibility call runs on every
		// bind because a recycled view may still carry the visibility set for an earlier row.
		funkcije.showView(holder.txtPoduzece, !TextUtils.isEmpty(izdatnicaRow.getPoduzece()));
		holder.txtRadnik.setText(izdatnicaRow.getRadnik());
		funkcije.showView(holder.txtRadnik, !TextUtils.isEmpty(izdatnicaRow.getRadnik()));
		// ostalo
		if (!TextUtils.isEmpty(izdatnicaRow.getOstalo())) {
			holder.colIzdatnicaOstalo.setText("Netis: " + izdatnicaRow.getOstalo());
			holder.colIzdatnicaOstalo.setVisibility(View.VISIBLE);
		} else {
			holder.colIzdatnicaOstalo.setVisibility(View.GONE);
		}
		// napomena izdatnice
		if (!TextUtils.isEmpty(izdatnicaRow.getNapomena())) {
			holder.txtNapomena.setText("Netis: " + izdatnicaRow.getNapomena());
			holder.txtNapomena.setVisibility(View.VISIBLE);
		} else {
			holder.txtNapomena.setVisibility(View.GONE);
		}

		// A row whose id matches WorkContext.WorkSelectedGuid, ignoring case, is painted blue, and
		// this takes precedence over the status colour. Otherwise status_izd 2 gives light gray
		// and any other status the light background. For example, a selected row with status 2
		// stays blue.
		if (!TextUtils.isEmpty(WorkContext.WorkSelectedGuid) &&
				WorkContext.WorkSelectedGuid.equalsIgnoreCase(izdatnicaRow.getId())) {
			convertView.setBackgroundResource(android.R.color.holo_blue_light);
		} else {
			if (izdatnicaRow.getStatus_izd() == 2) {
				convertView.setBackgroundResource(R.color.colorLightGray2);
			} else {
				convertView.setBackgroundResource(android.R.color.background_light);
			}
		}

		return convertView;
	}



	/**
	 * This replaces dataList and origDataList, so filtering searches listData and clearing the
	 * filter brings back listData.
	 */
	public void refill(List<IzdatnicaRow> listData) {
		this.dataList = listData;
		this.origDataList = listData;
		notifyDataSetChanged();
	}


	/**
	 * Points dataList back at the full list without notifying the view, so the caller has to
	 * trigger notifyDataSetChanged or a new filter pass before the restored rows are drawn.
	 */
	public void resetData() {
		dataList = origDataList;
	}


	@Override
	public Filter getFilter() {
		// The filter is created lazily on the first call, and that one DataAdapterFilter is
		// returned to every later caller.
		if (clsFilter == null)
			clsFilter = new DataAdapterFilter();
		return clsFilter;
	}



	private class ViewHolder {
		TextView txtId;
		TextView txtBroj;
		TextView txtDatum;
		TextView txtNapomena;
		TextView txtTip;
		TextView txtStatus;
		TextView txtPoduzece;
		TextView txtRadnik;
	    TextView colIzdatnicaOstalo;
	}



	private class DataAdapterFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			if (constraint != null && constraint.length() != 0) {
				// dohvati pogodke filtera
				// vrati sve zapise prije filtriranja
				final List<IzdatnicaRow> list = origDataList;

				boolean bConstainFilterText;
				int count = list.size();
				final List<IzdatnicaRow> nlist = new ArrayList<IzdatnicaRow>(count);
				IzdatnicaRow izdatnica;
				for (int i=0; i<count; i++) {
					izdatnica = list.get(i);
					bConstainFilterText = false;

					// filter po napomeni
					if ((funkcije.ReplaceStringNull(izdatnica.getNapomena()).toUpperCase()).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po broju izdatnice
					if ((String.valueOf(izdatnica.getBroj())).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po nazivu poduzeca
					if ((funkcije.ReplaceStringNull(izdatnica.getPoduzece()).toUpperCase()).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po radniku
					if ((funkcije.ReplaceStringNull(izdatnica.getRadnik()).toUpperCase()).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po datumu
					if ((funkcije.ReplaceStringNull(izdatnica.getDatum()).toUpperCase()).contains(constraint.toString().toUpperCase())) {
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
			// Runs on the UI thread. Both branches replace dataList with the result list. An empty
			// result calls notifyDataSetInvalidated, while a non-empty one calls
			// notifyDataSetChanged.
			if (results.count == 0) {
				dataList = (List<IzdatnicaRow>) results.values;
				notifyDataSetInvalidated();
			}
			else {
				dataList = (List<IzdatnicaRow>) results.values;
				notifyDataSetChanged();
			}
		}


	}


}
