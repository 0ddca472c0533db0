/*
 * Binds grouped operation rows to an ExpandableListView. Each group is a title from a list, and
 * its children are the rows stored under that title in a map. Positions resolve through the title
 * list first and then the map's list, so the two must hold the same keys. Child rows reuse a view
 * holder and are painted yellow when the operation is still open, white otherwise. A setting can
 * make every group expand whenever it is drawn, and refill swaps in new data and redraws.
 */
package hr.talronor.warehouse.proizvodnja;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.utils.funkcije;

import java.util.LinkedHashMap;
import java.util.List;

public class PNGrupiranaStavkaOperacijaArrayAdapter extends BaseExpandableListAdapter
{
    private Context context;
    private List<String> expandableListTitle;
    private LinkedHashMap<String, List<ProNalogOperacijaRow>> dataList;

    /**
     * Keeps the given list and map by reference; the fragment builds new ones on each refresh and
     * passes them in.
     */
    public PNGrupiranaStavkaOperacijaArrayAdapter(Context context, List<String> expandableListTitle, LinkedHashMap<String, List<ProNalogOperacijaRow>> dataList)
    {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.dataList = dataList;
    }

    @Override
    public Object getChild(int lstPosition, int expandedListPosition) {
        // Title at the group position, then the row at the child position under that title.
        return this.dataList.get(this.expandableListTitle.get(lstPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int lstPosition, int expandedListPosition) {
        // Ids are plain positions, in line with hasStableIds returning false.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int lstPosition, int expandedListPosition, boolean isLastChild, View row, ViewGroup parent) {
        ProNalogOperacijaRow s = (ProNalogOperacijaRow) getChild(lstPosition, expandedListPosition);
        // Inflated only when no recycled view is given. The holder caches the widget lookups, so
        // rebinding only sets text and color.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.pronalog_oper_red, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.rlGroupItem = row.findViewById(R.id.rlGroupItem);
            viewHolder.colOperacija = row.findViewById(R.id.colOperacija);
            viewHolder.colOperacijaNaziv = row.findViewById(R.id.colOperacijaNaziv);
            viewHolder.colKolicina = row.findViewById(R.id.colKolicina);
            viewHolder.colKljuc = row.findViewById(R.id.colKljuc);
            viewHolder.colRbrOperacije = row.findViewById(R.id.colRbrOperacije);
            viewHolder.colPozicijaNaziv = row.findViewById(R.id.colPozicijaNaziv);
            viewHolder.colKolicinaOstvareno = row.findViewById(R.id.colKolicinaOstvareno);
            viewHolder.colTrajanjeOstvareno = row.findViewById(R.id.colTrajanjeOstvareno);
            //Inicijalizirani widgeti
            row.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) row.getTag();
        holder.colOperacija.setText(s.Operacija);
        holder.colOperacijaNaziv.setText(s.NazivOperacije);
        holder.colKolicina.setText(String.valueOf(s.Kolicina));
        holder.colKljuc.setText(String.valueOf(s.Kljuc));
        holder.colRbrOperacije.setText(String.valueOf(s.RbrOperacije));
        holder.colPozicijaNaziv.setText(s.PozicijaNaziv);
        holder.colKolicinaOstvareno.setText(String.valueOf(s.KolicinaOstvareno));
        holder.colTrajanjeOstvareno.setText(String.valueOf(s.getTrajanjeOstvareno()));
        // Both branches set a color, so a recycled view never keeps the yellow of an earlier open
        // row.
        if(s.getNezavrseno()) {
            holder.rlGroupItem.setBackgroundColor(context.getResources().getColor(R.color.colorYellow));
        }
        else {
            holder.rlGroupItem.setBackgroundColor(Color.WHITE);
        }
        return row;
    }

    @Override
    public int getChildrenCount(int lstPosition) {
        // Throws if a title has no list in the map, so titles and map must come from the same
        // rebuild.
        return this.dataList.get(this.expandableListTitle.get(lstPosition)).size();
    }

    @Override
    public Object getGroup(int lstPosition) {
        return this.expandableListTitle.get(lstPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int lstPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(lstPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        listTitleTextView.setText(listTitle);
        // With the show-all setting on, each group is expanded again whenever its header is drawn.
        if(funkcije.pubPostavke.getPNPrikazSveStavke()) //Prikaži sve operacije po stavkama
        {
            ExpandableListView mExpandableListView = (ExpandableListView) parent;
            mExpandableListView.expandGroup(lstPosition);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Every child is selectable, so the fragment's child-click listener fires for every row.
        return true;
    }

    /**
     * Replaces both references and calls notifyDataSetChanged so the list redraws with the new
     * groups. The title list and map must come from the same rebuild.
     */
    public void refill(List<String> grupeNaslov, LinkedHashMap<String, List<ProNalogOperacijaRow>> operStavke) {
        expandableListTitle = grupeNaslov;
        dataList = operStavke;
        this.notifyDataSetChanged();
    }

    /**
     * Caches a child row's widgets, stored as the row view's tag when it is first inflated.
     */
    private class ViewHolder {
        TextView colOperacija;
        TextView colOperacijaNaziv;
        TextView colKolicina;
        TextView colPozicijaNaziv;
        TextView colArtikl;
        TextView colArtiklNaziv;
        TextView colKljuc;
        TextView colStavka;
        TextView colRbrOperacije;
        RelativeLayout rlGroupItem;
        TextView colKolicinaOstvareno;
        TextView colTrajanjeOstvareno;
    }
}
