/*
 * Shows internal orders in rows with a mark, a name and a date, and narrows them by typed text. It
 * keeps two references: origDataList, the list given at construction, and dataList, the list now
 * shown. getCount, getItem and getView read only dataList. The filter always searches origDataList
 * and its result replaces dataList, so filtering never changes the original list.
 */
package hr.talronor.warehouse.sifarnici;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.klase.InterniNalogPilana;

import java.util.ArrayList;
import java.util.List;

public class InterniNaloziArrayAdapter extends ArrayAdapter<InterniNalogPilana> implements Filterable {

   Context context;
   private List<InterniNalogPilana> dataList;
   private Filter clsFilter;
   private List<InterniNalogPilana> origDataList;

   @Override
   public int getCount(){
      return this.dataList.size();
   }

   @Override
   public InterniNalogPilana getItem(int position){
      return dataList.get(position);
   }

   @Override
   public long getItemId(int position){
      // The id comes from the item rather than its position, so it stays with the item when
      // filtering changes positions.
      return dataList.get(position).hashCode();
   }

   public InterniNaloziArrayAdapter(Context context, int textViewResourceId, List<InterniNalogPilana> dataList){
      super(context, textViewResourceId, dataList);
      this.context = context;
      this.dataList = dataList;
      // Both fields start as the same list, and only publishResults and resetData later repoint
      // dataList.
      this.origDataList = dataList;
   }

   private class ViewHolder {
      TextView colOznaka;
      TextView colNaziv;
      TextView colDatum;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent){
      ViewHolder holder = null;
      InterniNalogPilana rowItem = getItem(position);
      LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      if(convertView == null){
         convertView = mInflater.inflate(R.layout.interni_nalog_row, null);
         holder = new ViewHolder();
         holder.colOznaka = convertView.findViewById(R.id.colOznaka);
         holder.colNaziv = convertView.findViewById(R.id.colNaziv);
         holder.colDatum = convertView.findViewById(R.id.colDatum);//datum
         convertView.setTag(holder);
      }else{
         // A reused row keeps its ViewHolder in the tag, so findViewById runs only when a row is
         // first inflated.
         holder = (ViewHolder)convertView.getTag();
      }
      holder.colOznaka.setText(rowItem.getOznaka());
      holder.colNaziv.setText(rowItem.getNaziv());
      holder.colDatum.setText("Datum: " + rowItem.getDatum());
      return convertView;
   }

   public void resetData(){
      // No notifyDataSetChanged is called here, so the list keeps showing the old rows until the
      // caller refreshes it.
      dataList = origDataList;
   }

   @Override
   public Filter getFilter(){
      // Created on first use and then reused, so all filter calls share one instance.
      if(clsFilter == null) clsFilter = new DataAdapterFilter();
      return clsFilter;
   }

   private class DataAdapterFilter extends Filter{
      @Override
      protected FilterResults performFiltering(CharSequence constraint){
         FilterResults results = new FilterResults();
         // A null or empty text restores the whole original list.
         if(constraint == null || constraint.length() == 0){
            results.values = origDataList;
            results.count = origDataList.size();
         }else{
            List<InterniNalogPilana> listClone = new ArrayList<>();
            for(InterniNalogPilana rt : origDataList){
               // The match is a case-insensitive substring test on name, date or mark, so the text
               // "ab" matches a name "XABY".
               if(rt.getNaziv().toUpperCase().contains(constraint.toString().toUpperCase())
                       || rt.getDatum().toUpperCase().contains(constraint.toString().toUpperCase())
                       || rt.getOznaka().toUpperCase().contains(constraint.toString().toUpperCase())){
                  listClone.add(rt);
               }
            }
            results.values = listClone;
            results.count = listClone.size();
         }
         return results;
      }

      @Override
      @SuppressWarnings("unchecked")
      protected void publishResults(CharSequence constraint, FilterResults results){
         // Both branches of performFiltering store a List of InterniNalogPilana in values, so this
         // cast holds.
         dataList = (List<InterniNalogPilana>)results.values;
         notifyDataSetChanged();
      }
   }

}
