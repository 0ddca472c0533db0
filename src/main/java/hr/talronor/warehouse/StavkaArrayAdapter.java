/*
 * Adapts a list of StavkaRow items to stavka_row views and lets the user narrow the list with a
 * text filter. getView fills a cached ViewHolder per row and colours the row by a guarantee date
 * compared with "now" and "now + 10 days", which are captured when the adapter is created.
 * DataAdapterFilter always searches origDataList, the full list given to the constructor, and
 * publishes its matches into dataList. getCount, getItem and getItemId all read dataList, so the
 * list shows only the current matches.
 */
package hr.talronor.warehouse;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hr.talronor.warehouse.utils.funkcije;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StavkaArrayAdapter extends ArrayAdapter<StavkaRow> implements Filterable {

    /**
     * dataList is what the list currently shows and may be a filtered subset. origDataList keeps
     * the constructor's full list, and every filter pass starts from it.
     */
    private List<StavkaRow> dataList;
    private List<StavkaRow> origDataList;

    /**
     * Both calendars are set only once, when the adapter is built, so the expiry colouring
     * compares against the creation moment and not against the time of drawing.
     */
    private final Calendar danasCalendar = Calendar.getInstance();
    private final Calendar za10DanaCalendar = Calendar.getInstance();

    Context context;
    /**
     * The pattern takes year, month and day joined by dashes, and getView uses it to parse the
     * guarantee date text.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
    private Filter clsFilter;


    public StavkaArrayAdapter(Context context, int resource, List<StavkaRow> data) {
        super(context, resource, data);
        this.context = context;
        this.dataList = data;
        this.origDataList = data;

        // Moves the second calendar 10 days past creation time, which marks the edge of the
        // "expires soon" warning.
        za10DanaCalendar.add(Calendar.DATE, 10);
    }

    @Override
    public int getCount() {
        // Reads dataList instead of the adapter's own list, so after filtering the list shows only
        // the matching rows.
        return dataList.size();
    }

    @Override
    public StavkaRow getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the row object's hashCode, so it does not depend on the row's
        // position.
        return dataList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StavkaRow rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;

        // A new view is inflated and its child views are looked up once, then cached in the tag. A
        // recycled convertView gets its holder back from the tag and skips these lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stavka_row, null);
            holder = new ViewHolder();
            holder.txtId = convertView.findViewById(R.id.colStavkaID);
            holder.txtKljuc = convertView.findViewById(R.id.colStavkaKljuc);
            holder.txtStavkaObiljezje = convertView.findViewById(R.id.colStavkaObiljezje);
            holder.txtStavkaArtiklNaziv = convertView.findViewById(R.id.colStavkaArtiklNaziv);
            holder.txtStavkaKolicina = convertView.findViewById(R.id.colStavkaKolicina);
            holder.txtStavkaSpremnik = convertView.findViewById(R.id.colStavkaSpremnik);
            holder.txtStavkaSpremnikOpis = convertView.findViewById(R.id.colStavkaSpremnikOpis);
            holder.txtStavkaArtiklSifra = convertView.findViewById(R.id.colStavkaArtiklSifra);
            holder.txtStavkaDatum = convertView.findViewById(R.id.colStavkaDatum);
            holder.txtStavkaDatumProiz = convertView.findViewById(R.id.colStavkaDatumProizvedeno);
            holder.txtStavkaJmj = convertView.findViewById(R.id.colStavkaJmj);
            holder.txtSkladiste = convertView.findViewById(R.id.colStavkaSkladiste);
            holder.txtNapomena = convertView.findViewById(R.id.colStavkaNapomena);
            holder.txtNaNetisKljuc = convertView.findViewById(R.id.colStavkaNaNetisKljuc);
            holder.colStavkaRokTrajanjaTxt = convertView.findViewById(R.id.colStavkaRokTrajanjaTxt);
            holder.colStavkaRokTrajanja = convertView.findViewById(R.id.colStavkaRokTrajanja);
            holder.colStavkaRokTrajanjaProduljeno = convertView.findViewById(R.id.colStavkaProduljeniRokTrajanja);
            holder.colStavkaRokTrajanjaVrijednost = convertView.findViewById(R.id.colStavkRokTrajanjaVrijednost);
            holder.colStavkaObiljezjeId = convertView.findViewById(R.id.colStavkaObiljezjeId);
            holder.colStavkaPrekoraceniRokTrajanja = convertView.findViewById(R.id.colStavkaPrekoraceniRokTrajanja);
            holder.colStavkaAktivanSpremnik = convertView.findViewById(R.id.colStavkaAktivanSpremnik);
            holder.root = convertView.findViewById(R.id.root);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtId.setText(String.valueOf(rowItem.id));
        holder.txtKljuc.setText(rowItem.getKljuc());
        holder.txtStavkaObiljezje.setText(rowItem.getObiljezje());
        holder.txtStavkaArtiklNaziv.setText(rowItem.ArtiklNaziv);
        holder.txtStavkaKolicina.setText(funkcije.formatHRiznos(rowItem.kolicina, true, 0, 3));
        // The quantity is shown in red when the document status is 1, and in the default text
        // colour otherwise.
        if (rowItem.StatusDokumenta == 1)
            holder.txtStavkaKolicina.setTextColor(Color.RED);
        else
            holder.txtStavkaKolicina.setTextColor(ContextCompat.getColor(context, R.color.default_text));

        holder.txtStavkaSpremnik.setText("Sp: " + rowItem.SpremnikIntBroj);
        holder.txtStavkaSpremnikOpis.setText(rowItem.SjedinicaNaziv);
        holder.txtStavkaArtiklSifra.setText(rowItem.artikl);
        holder.txtStavkaDatum.setText(String.valueOf(rowItem.datum));
        holder.txtStavkaDatumProiz.setText(String.valueOf(rowItem.DatumProizvodnje));
        holder.txtStavkaJmj.setText(rowItem.ArtiklJmj);
        holder.txtSkladiste.setText(String.valueOf(rowItem.skladiste));
        holder.txtNaNetisKljuc.setText(String.valueOf(rowItem.getNaNetisKljuc()));
        // A recycled view still carries the colours and flags of the row it showed before. These
        // lines put the background, the text colours, the overdue flag "0" and the empty texts
        // back before the new row is applied.
        holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        holder.colStavkaRokTrajanja.setTextColor(ContextCompat.getColor(context, R.color.default_text));
        holder.colStavkaRokTrajanjaTxt.setTextColor(ContextCompat.getColor(context, R.color.default_text));
        holder.colStavkaPrekoraceniRokTrajanja.setText("0");
        holder.colStavkaObiljezjeId.setText("");
        holder.colStavkaRokTrajanja.setText("");

        if (rowItem.getVidljivRokTrajanja()) {
            holder.colStavkaRokTrajanja.setVisibility(View.VISIBLE);
            holder.colStavkaRokTrajanjaTxt.setVisibility(View.VISIBLE);
        } else {
            holder.colStavkaRokTrajanja.setVisibility(View.GONE);
            holder.colStavkaRokTrajanjaTxt.setVisibility(View.GONE);
        }
        // The guarantee date is parsed to midnight of its day. A date before the creation moment
        // (which includes the creation day itself) turns the row background red, stores the flag
        // "1" and fills the hidden value fields. Otherwise a date less than 10 days ahead only
        // turns the expiry texts red. For example, a date 3 days after creation is not before now
        // but is before now + 10, so it gets red text only.
        if (rowItem.getDatumGarancije() != null && !rowItem.getDatumGarancije().isEmpty()) {
            try {
                holder.colStavkaRokTrajanja.setText(rowItem.getDatumGarancije());
                Calendar datumGarancijeCalendar = Calendar.getInstance();
                datumGarancijeCalendar.setTime(sdf.parse(rowItem.getDatumGarancije()));
                if (datumGarancijeCalendar.before(danasCalendar)) {
                    holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
                    holder.colStavkaRokTrajanja.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    holder.colStavkaRokTrajanjaTxt.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    holder.colStavkaRokTrajanjaVrijednost.setText(String.valueOf(rowItem.getRokTrajanja()));
                    holder.colStavkaPrekoraceniRokTrajanja.setText("1");
                    holder.colStavkaObiljezjeId.setText(rowItem.getObiljezjeId());
                    holder.colStavkaRokTrajanjaProduljeno.setText(String.valueOf(rowItem.getProduljeniRokTrajanja()));

                } else if (datumGarancijeCalendar.before(za10DanaCalendar)) {
                    holder.colStavkaRokTrajanja.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    holder.colStavkaRokTrajanjaTxt.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                }
            } catch (Exception ex) {
                // If the date text cannot be parsed, "Err" replaces the date. The colours keep the
                // defaults set above.
                holder.colStavkaRokTrajanja.setText("Err");
            }

        }

        // The active-container indicator is shown only when getAktivanSpremnik is false.
        holder.colStavkaAktivanSpremnik.setVisibility(rowItem.getAktivanSpremnik() ? View.GONE : View.VISIBLE);

        // The note line is hidden when the note is null or empty, so an empty note takes no space.
        if (!TextUtils.isEmpty(rowItem.getNapomena())) {
            holder.txtNapomena.setText(rowItem.getNapomena());
            holder.txtNapomena.setVisibility(View.VISIBLE);
        } else
            holder.txtNapomena.setVisibility(View.GONE);

        return convertView;
    }

    public void resetData() {
        // Only points dataList back at the full list. It does not call notifyDataSetChanged, so
        // the caller must trigger the redraw.
        dataList = origDataList;
    }

    /**
     * Holds the child views found at inflation, so rebinding a recycled row needs no findViewById
     * calls.
     */
    private class ViewHolder {
        RelativeLayout root;
        TextView txtId;
        TextView txtKljuc;
        TextView txtStavkaObiljezje;
        TextView txtStavkaArtiklNaziv;
        TextView txtStavkaKolicina;
        TextView txtStavkaSpremnik;
        TextView txtStavkaSpremnikOpis;
        TextView txtStavkaArtiklSifra;
        TextView txtStavkaDatum;
        TextView txtStavkaDatumProiz;
        TextView txtStavkaJmj;
        TextView txtSkladiste;
        TextView txtNapomena;
        TextView txtNaNetisKljuc;
        TextView colStavkaRokTrajanjaTxt;
        TextView colStavkaRokTrajanja;
        TextView colStavkaRokTrajanjaVrijednost;
        TextView colStavkaObiljezjeId;

        TextView colStavkaRokTrajanjaProduljeno;
        TextView colStavkaPrekoraceniRokTrajanja;
        TextView colStavkaAktivanSpremnik;
    }

    private class DataAdapterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filteredResults = new FilterResults();

            // A null or empty constraint returns the full list unchanged.
            if (constraint == null || constraint.length() == 0) {
                filteredResults.values = origDataList;
                filteredResults.count = origDataList.size();
            } else {
                List<StavkaRow> filteredRows = new ArrayList<StavkaRow>();
                // The search text is upper-cased and split on '+' into terms that must all match.
                // For example, "MLI+1L" gives the terms "MLI" and "1L". A leading '+' yields an
                // empty term, which every string contains.
                String[] expressions = constraint.toString().toUpperCase().split("\\+");

                for (StavkaRow item : origDataList) {
                    // A row is kept if any one of the five upper-cased fields contains all the
                    // terms. The terms must be found together in one field: "MLI" only in the name
                    // and "1L" only in the code does not match.
                    if (ExpressionContainsWords(item.getObiljezje().toUpperCase(), expressions) ||
                            ExpressionContainsWords(item.ArtiklNaziv.toUpperCase(), expressions) ||
                            ExpressionContainsWords(item.artikl.toUpperCase(), expressions) ||
                            ExpressionContainsWords(item.SpremnikIntBroj.toUpperCase(), expressions) ||
                            ExpressionContainsWords(item.Barcode.toUpperCase(), expressions))
                        filteredRows.add(item);
                }
                filteredResults.values = filteredRows;
                filteredResults.count = filteredRows.size();
            }
            return filteredResults;
        }

        /**
         * Returns true only when every word is a substring of the input. It stops at the first
         * miss, and an empty words array gives true.
         */
        boolean ExpressionContainsWords(String input, String[] words) {
            boolean found = true;
            for (String word : words) {
                if (!input.contains(word)) {
                    found = false;
                    break;
                }
            }
            return found;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence contstraint, FilterResults results) {
            // Swaps in the matched list and redraws. origDataList is left unchanged, so the next
            // search again scans every row.
            dataList = (List<StavkaRow>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same instance is reused after that.
        if (clsFilter == null) clsFilter = new StavkaArrayAdapter.DataAdapterFilter();
        return clsFilter;
    }
}
