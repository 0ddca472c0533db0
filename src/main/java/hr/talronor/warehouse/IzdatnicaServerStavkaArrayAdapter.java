/*
 * Shows IzdatnicaServerStavkaRow items in the izdatnica_server_stavka_row layout and filters them
 * by text. origDataList keeps every row and dataList the shown ones. The filter always searches
 * origDataList, and publishResults swaps dataList, which getCount, getItem and getView then read.
 * Each row's background reflects whether its issued quantity has reached kolicina.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.utils.funkcije;

import java.util.ArrayList;
import java.util.List;

public class IzdatnicaServerStavkaArrayAdapter extends ArrayAdapter<IzdatnicaServerStavkaRow> implements Filterable  {

	Context context;

	private List<IzdatnicaServerStavkaRow> origDataList; // listu treba pri filteru zadrzati izvan resetiranja filtera
	private List<IzdatnicaServerStavkaRow> dataList; // trenutno prikazani (filtrirani) podaci
	private Filter clsFilter;

	/**
	 * One list reference is shared by ArrayAdapter, dataList and origDataList; only dataList
	 * drives the overridden methods.
	 */
	public IzdatnicaServerStavkaArrayAdapter(Context context, int resource, List<IzdatnicaServerStavkaRow> objects) {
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
	public IzdatnicaServerStavkaRow getItem(int position) {
		return this.dataList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// IzdatnicaServerStavkaRow does not override hashCode, so the id is the row object's
		// identity hash.
		return this.dataList.get(position).hashCode();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IzdatnicaServerStavkaRow izdatnicaServerStavkaRow = this.dataList.get(position);

		ViewHolder holder;
		// The layout is inflated and its views cached in a ViewHolder tag only when no recycled
		// view is passed in.
		if (convertView == null)
		{
			LayoutInflater inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.izdatnica_server_stavka_row, null);

			holder = new ViewHolder();
			holder.txtStavka = convertView.findViewById(R.id.colIzdatnicaServerStavkaStavka);
			holder.txtKljuc = convertView.findViewById(R.id.colIzdatnicaServerStavkaKljuc);
			holder.txtStavkaObiljezje = convertView.findViewById(R.id.colIzdatnicaServerStavkaObiljezje);
			holder.txtStavkaArtiklNaziv = convertView.findViewById(R.id.colIzdatnicaServerStavkaArtiklNaziv);
			holder.txtStavkaKolicina = convertView.findViewById(R.id.colIzdatnicaServerStavkaKolicina);
			holder.txtStavkaIzdano = convertView.findViewById(R.id.colIzdatnicaServerStavkaKolicinaIzdano);
			holder.txtStavkaArtiklSifra = convertView.findViewById(R.id.colIzdatnicaServerStavkaArtiklSifra);
			holder.txtStavkaArtikl = convertView.findViewById(R.id.colIzdatnicaServerStavkaArtikl);
			holder.txtNapomena = convertView.findViewById(R.id.colIzdatnicaServerStavkaNapomena);
			holder.txtStavkaJmj = convertView.findViewById(R.id.colIzdatnicaServerStavkaJmj);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		// kljuc, stavka and artikl are ints, so they are converted to text, because setText(int)
		// would look up a resource id.
		holder.txtKljuc.setText(String.valueOf(izdatnicaServerStavkaRow.kljuc));
		holder.txtStavka.setText(String.valueOf(izdatnicaServerStavkaRow.stavka));
		holder.txtStavkaObiljezje.setText(izdatnicaServerStavkaRow.Obiljezje);
		holder.txtStavkaArtiklNaziv.setText(izdatnicaServerStavkaRow.ArtiklNaziv);
		// The quantity column shows kolicina_obiljezje, while the background test below compares
		// against kolicina instead.
		holder.txtStavkaKolicina.setText(String.valueOf(funkcije.zaokruzi(izdatnicaServerStavkaRow.kolicina_obiljezje, 3)));// 3 decimale
		holder.txtStavkaIzdano.setText(String.valueOf(funkcije.zaokruzi(izdatnicaServerStavkaRow.kolicina_izdano, 3))); // 3 decimale
		holder.txtStavkaArtiklSifra.setText(izdatnicaServerStavkaRow.ArtiklSifra);
		holder.txtStavkaArtikl.setText(String.valueOf(izdatnicaServerStavkaRow.artikl));
		holder.txtStavkaJmj.setText(izdatnicaServerStavkaRow.jm);
		holder.txtNapomena.setText(izdatnicaServerStavkaRow.Napomena);

		// Rows whose issued amount has reached kolicina turn light gray, and others turn white.
		// For example, kolicina 5.0 with kolicina_izdano 5.0 or 6.0 is gray, while 4.999 is white.
		// The colour is set on every bind because views are recycled.
		if (izdatnicaServerStavkaRow.kolicina_izdano >= izdatnicaServerStavkaRow.kolicina) {
			convertView.setBackgroundColor(Color.LTGRAY);
		}
		else {
			convertView.setBackgroundColor(Color.WHITE);
		}


		return convertView;
	}


	/**
	 * Restores the full list without notifying the view; the caller must trigger the redraw.
	 */
	public void resetData() {
		dataList = origDataList;
	}


	@Override
	public Filter getFilter() {
		// Created once on first request and shared by later callers.
		if (clsFilter == null)
			clsFilter = new DataAdapterFilter();
		return clsFilter;
	}



	private class ViewHolder {
		TextView txtStavka;
		TextView txtKljuc;
		TextView txtStavkaObiljezje;
		TextView txtStavkaArtiklNaziv;
		TextView txtStavkaKolicina;
		TextView txtStavkaIzdano;
		TextView txtStavkaArtiklSifra;
		TextView txtStavkaArtikl;
		TextView txtNapomena;
		TextView txtStavkaJmj;
	}



	private class DataAdapterFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			if (constraint != null && constraint.length() != 0) {
				// dohvati pogodke filtera
				final List<IzdatnicaServerStavkaRow> list = origDataList; // filtriraj iz svih zapisa

				boolean bConstainFilterText;
				int count = list.size();
				final List<IzdatnicaServerStavkaRow> nlist = new ArrayList<IzdatnicaServerStavkaRow>(count);
				IzdatnicaServerStavkaRow izdatnica;
				for (int i=0; i<count; i++) {
					izdatnica = list.get(i);
					bConstainFilterText = false;

					// filter po obiljezju
					if ((izdatnica.Obiljezje.toUpperCase()).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po nazivu artikla
					if (!bConstainFilterText && (izdatnica.ArtiklNaziv.toUpperCase()).contains(constraint.toString().toUpperCase())) {
						bConstainFilterText = true;
					}

					// filter po sifri artikla
					if (!bConstainFilterText && (izdatnica.ArtiklSifra.toUpperCase()).contains(constraint.toString().toUpperCase())) {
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
			// Runs on the UI thread. dataList becomes the result list in both branches, and an
			// empty result is signalled with notifyDataSetInvalidated instead of
			// notifyDataSetChanged.
			if (results.count == 0) {
				dataList = (List<IzdatnicaServerStavkaRow>) results.values;
				notifyDataSetInvalidated();
			}
			else {
				dataList = (List<IzdatnicaServerStavkaRow>) results.values;
				notifyDataSetChanged();
			}
		}


	}


}
