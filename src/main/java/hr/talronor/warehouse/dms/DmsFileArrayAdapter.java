/*
 * Binds a list of DmsDokumentFile items to rows of the dms_file_row layout. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag, fills in the file name, version key
 * and key, and picks an icon from the name's ending. Count, item lookup and ids are all read from
 * dataList, which is the list passed to the constructor.
 */
package hr.talronor.warehouse.dms;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import hr.talronor.warehouse.R;

import java.util.List;

public class DmsFileArrayAdapter extends ArrayAdapter<DmsDokumentFile> implements Filterable {

    Context context;
    /**
     * Holds the caller's own list reference, not a copy, so changes the caller makes to that list
     * show up here after the adapter is notified.
     */
    private List<DmsDokumentFile> dataList;
    private List<DmsDokumentFile> origDataList;
    private Filter clsFilter;
    private SparseBooleanArray mSelectedItemsIds;


    public DmsFileArrayAdapter(Context context, int resourceId, List<DmsDokumentFile> data) {
        super(context, resourceId, data);
        this.context = context;
        this.dataList = data;
        this.origDataList = data;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public DmsDokumentFile getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, so two items that hash alike get the same id.
        return dataList.get(position).hashCode() ;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        DmsDokumentFile clsDataItem = dataList.get(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a fresh row is inflated and has its four TextViews looked up; a recycled
        // convertView already carries its ViewHolder in its tag, so findViewById is not repeated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dms_file_row, null);
            holder = new ViewHolder();
            holder.colDmsFileNaziv = convertView.findViewById(R.id.colDmsFileNaziv);
            holder.colDmsFileExtenzija = convertView.findViewById(R.id.colDmsFileExtenzija);
            holder.colDmsFileKljucVerzije = convertView.findViewById(R.id.colDmsFileKljucVerzije);
            holder.colDmsFileKljuc = convertView.findViewById(R.id.colDmsFileKljuc);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        holder.colDmsFileNaziv.setText(clsDataItem.getNaziv_datoteke());
        holder.colDmsFileKljucVerzije.setText(String.valueOf(clsDataItem.getKljuc_verzije()));
        holder.colDmsFileKljuc.setText(String.valueOf(clsDataItem.getKljuc()));

        // The check ignores case and needs no dot, so "Report.PDF" becomes "report.pdf" and gets
        // the pdf drawable, "scan.png" gets the unknown drawable, and a name like "mypdf" also
        // gets the pdf one.
        if (!clsDataItem.getNaziv_datoteke().toLowerCase().endsWith("pdf"))
            holder.colDmsFileExtenzija.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unknown, 0, 0, 0);
        else
            holder.colDmsFileExtenzija.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pdf, 0, 0, 0);

        return convertView;

    }

    /**
     * Caches a row's four TextViews so that rebinding a recycled row only sets text and the icon.
     */
    private class ViewHolder {
        TextView colDmsFileNaziv;
        TextView colDmsFileExtenzija;
        TextView colDmsFileKljucVerzije;
        TextView colDmsFileKljuc;


    }
}
