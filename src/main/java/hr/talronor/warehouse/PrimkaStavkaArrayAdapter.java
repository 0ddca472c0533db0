/*
 * Binds PrimkaStavkaRow items to primka_stavka_row views and filters them by text. dataList is
 * what the list shows, and origDataList keeps the full list passed to the constructor. getCount,
 * getItem, getItemId and getView all read dataList, so the filter changes what is shown by
 * swapping that reference while the list held by the ArrayAdapter base stays as given.
 * performFiltering always searches origDataList, so each new constraint starts from the full set.
 */
package hr.talronor.warehouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PrimkaStavkaArrayAdapter extends ArrayAdapter<PrimkaStavkaRow> implements Filterable {
	      
	 Context context;    
	 private List<PrimkaStavkaRow> dataList;
	 private List<PrimkaStavkaRow> origDataList;  
	     
	    public PrimkaStavkaArrayAdapter(Context context, int resource,List<PrimkaStavkaRow> data) {  
	        super(context, resource, data);  
	        this.context = context;  
	        this.dataList = data;  
	        // Both fields first refer to the same list object. Filtering never modifies that list;
	        // it only points dataList at a new one.
	        this.origDataList = data;  
	    }  
	       
	    @Override  
	    public int getCount() {  
	        return this.dataList.size();  
	    }  
	    @Override  
	    public PrimkaStavkaRow getItem(int position) {  
	        return this.dataList.get(position);  
	    }  
	  
	    @Override  
	    public long getItemId(int position) {  
	        // Uses the row object's hash code, so the id follows the object rather than its
	        // position.
	        return dataList.get(position).hashCode();  
	    }
	  
	    @SuppressLint("InflateParams")
		@Override  
	    public View getView(int position, View convertView, ViewGroup parent) {  
	    	// The position indexes the current, possibly filtered, list, matching getCount.
	    	PrimkaStavkaRow ClsList = dataList.get(position);
	       
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	          
	        ViewHolder holder = null;  
	       
	        // A recycled view reuses the holder stored in its tag and skips the findViewById
	        // lookups. Every field is rewritten below, so no value from the earlier row remains.
	        if (convertView == null) { 
	        	// The view is inflated with a null parent, which the InflateParams suppression
	        	// above covers.
	        	convertView = inflater.inflate(R.layout.primka_stavka_row, null);
	            holder = new ViewHolder();
	            holder.txtStavka = convertView.findViewById(R.id.colPrimkaStavkaStavka);
	            holder.txtKljuc = convertView.findViewById(R.id.colPrimkaStavkaKljuc);
	            holder.txtStavkaObiljezje=convertView.findViewById(R.id.colPrimkaStavkaObiljezje);
	            holder.txtStavkaArtiklNaziv=convertView.findViewById(R.id.colPrimkaStavkaArtiklNaziv);
	            holder.txtStavkaKolicina=convertView.findViewById(R.id.colPrimkaStavkaKolicina);
	            holder.txtStavkaDokument =convertView.findViewById(R.id.colPrimkaStavkaDokument);
	            holder.txtStavkaArtiklSifra =convertView.findViewById(R.id.colPrimkaStavkaArtiklSifra);
	            holder.txtStavkaArtikl =convertView.findViewById(R.id.colPrimkaStavkaArtikl);
	            holder.txtStavkaDatum =convertView.findViewById(R.id.colPrimkaStavkaDatum);
	            holder.txtStavkaDatumProiz =convertView.findViewById(R.id.colPrimkaStavkaProizvedeno);
	            holder.txtStavkaJmj =convertView.findViewById(R.id.colPrimkaStavkaJmj);

	            convertView.setTag(holder);
	        } 
	        else 
	        	{  
	            holder = (ViewHolder) convertView.getTag();  
	        }  
	        holder.txtKljuc.setText(String.valueOf(ClsList.kljuc));
	        holder.txtStavka.setText(String.valueOf(ClsList.stavka));
	        holder.txtStavkaObiljezje.setText(ClsList.Obiljezje);
	        holder.txtStavkaArtiklNaziv.setText(ClsList.ArtiklNaziv);

	        /**
	         * Prikazuje kolicinu obiljezja umjesto kolicine stavke.
	         */
	        holder.txtStavkaKolicina.setText(String.valueOf(ClsList.kolicina_obiljezje));

	        // Joins three fields into one label. For example, godina 24, dogadjaj X and br_dok 15
	        // give "24 / X-15".
	        holder.txtStavkaDokument.setText(String.valueOf(ClsList.godina)+" / "+ClsList.dogadjaj+"-"+String.valueOf(ClsList.br_dok));
	        holder.txtStavkaArtiklSifra.setText(ClsList.ArtiklSifra);
	        holder.txtStavkaArtikl.setText(String.valueOf(ClsList.artikl));
	        // String.valueOf turns a null date into the text "null" rather than an empty field.
	        holder.txtStavkaDatum.setText(String.valueOf(ClsList.dat_dok));
	        holder.txtStavkaDatumProiz.setText(String.valueOf(ClsList.DatumProizvodnje));
	        holder.txtStavkaJmj.setText(ClsList.jm);
	        return convertView;  
	    }  
	    private class ViewHolder {  
	        TextView txtStavka,txtKljuc,txtStavkaKolicina,txtStavkaDokument,txtStavkaArtikl,
	                txtStavkaArtiklSifra,txtStavkaArtiklNaziv,txtStavkaJmj,txtStavkaDatum,txtStavkaDatumProiz,
	                txtStavkaObiljezje;
	    }  
	      
	    /**
	     * Points dataList back at the full list without notifying the view, so the list does not
	     * redraw until a later notify call.
	     */
	    public void resetData() {  
	        dataList = origDataList;  
	    }  

	  
	    private Filter clsFilter;  
	    @Override  
	    public Filter getFilter() {  
	        // One filter instance is created on first request and reused for every later call.
	        if (clsFilter == null)
	        {
	        	clsFilter  = new DataAdapterFilter();              
	        }  
	        return clsFilter;  
	    }

		private class DataAdapterFilter extends Filter {
	        @Override  
	        protected FilterResults performFiltering(CharSequence fConstraint) {  
	        	FilterResults oReturn = new FilterResults();  
	        	
	            // A null or empty constraint returns the full list as it is.
	            if (fConstraint != null) {
	            	if (fConstraint.length()!=0)
	            	{	
		            	List<PrimkaStavkaRow> lFiltered = new ArrayList<PrimkaStavkaRow>();
		                /** 
		                 * Filtriranje radi na osnovu obiljezja odnosno naziva artikla ili sifre artikla
		                 *  
		                 */            
		                for (PrimkaStavkaRow cls : origDataList) {
		                	// Case-insensitive substring match on Obiljezje, ArtiklNaziv or
		                	// ArtiklSifra. For example, "ab" matches a row whose ArtiklSifra is
		                	// "XAB1".
		                	if (cls.Obiljezje.toUpperCase().contains(fConstraint.toString().toUpperCase())
		            				|| cls.ArtiklNaziv.toUpperCase().contains(fConstraint.toString().toUpperCase())
									|| cls.ArtiklSifra.toUpperCase().contains(fConstraint.toString().toUpperCase())	) 
		                		{
		                			lFiltered.add(cls);
		                		}
		                	}
		                	// The matches go into a new list, so origDataList is left intact for
		                	// the next constraint.
		                	oReturn.values = lFiltered;  
		                	oReturn.count = lFiltered.size();             	
	            	}
	            	else
	            		{  
	            			oReturn.values = origDataList;  
	            			oReturn.count = origDataList.size();
	            		}
		            }   
	            else
	            	{  
	            		oReturn.values = origDataList;  
	            		oReturn.count = origDataList.size();  
	            	}  
	            return oReturn;  
	        }  
	  
	        @Override  
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	        	// When nothing matches, dataList becomes the empty result and the view is
	        	// invalidated. That includes filtering an empty full list.
	        	if (results.count == 0) {
	        		dataList = (List<PrimkaStavkaRow>) results.values;
	        		notifyDataSetInvalidated();
	   
	        	} else {
	        		dataList = (List<PrimkaStavkaRow>) results.values;   
	        		notifyDataSetChanged();     
	        	}  
	        }  
	    }  
}
