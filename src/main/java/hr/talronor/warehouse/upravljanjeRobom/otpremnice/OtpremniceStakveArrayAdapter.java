/*
 * Turns the items of one document into list rows. It keeps its own copy of the data, sorted by
 * location, and getCount, getItem and getView read that copy instead of the list handed to
 * ArrayAdapter. Each bind fills a recycled row through a ViewHolder and shows or hides the control
 * columns and amounts from flags fixed at construction. It paints the row green with white text
 * when prepared quantity equals control quantity, and otherwise uses default colours with the
 * location in the caller's colour. refill swaps in new sorted data, and resetData returns to the
 * constructor's list.
 */
package hr.talronor.warehouse.upravljanjeRobom.otpremnice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import hr.talronor.warehouse.R;
import hr.talronor.warehouse.klase.OtpremnicaStavkaRow;
import hr.talronor.warehouse.utils.funkcije;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class OtpremniceStakveArrayAdapter extends ArrayAdapter<OtpremnicaStavkaRow> {
    /**
     * Up to two decimals without trailing zeros: 3.0 shows "3", 2.5 shows "2.5", 1.236 shows
     * "1.24".
     */
    DecimalFormat format = new DecimalFormat( "0.##" );
    /**
     * Read once from the global settings; when true, the amount and its label are hidden in every
     * row.
     */
    private boolean sakrijIznose = false;
    Context context;	
    /**
     * Rows actually shown, kept sorted by location.
     */
    private List<OtpremnicaStavkaRow> dokumentList;
    /**
     * The list exactly as passed to the constructor, kept for resetData.
     */
    private List<OtpremnicaStavkaRow> origDokumentList;
	/**
	 * When true, every row shows the control quantity and its label.
	 */
	private boolean kontrola;
	/**
	 * Colour value applied directly as the location text colour in default-styled rows.
	 */
	private int bojaOtpremnice;

    public OtpremniceStakveArrayAdapter( Context context, int layoutResourceId, List<OtpremnicaStavkaRow> data, boolean kontrola, int bojaOtpremnice) {
		super(context, layoutResourceId, data);
		this.context = context;		
		this.dokumentList = data;
		this.origDokumentList = data;
		this.kontrola = kontrola;
        this.bojaOtpremnice = bojaOtpremnice;
		sakrijIznose = funkcije.pubPostavke.isBezIznosaRobno();
        // Sorted copy by getLokacija in natural String order, so "A10" comes before "A2". The
        // stream sort is stable, so items with the same location keep their input order. Every
        // location must be non-null, since the natural-order comparator throws on null.
        dokumentList = dokumentList.stream()
                .sorted(Comparator.comparing(OtpremnicaStavkaRow::getLokacija))
                .collect(Collectors.toList());

    }

    @Override
    public int getCount() {
        return dokumentList.size();
    }

    @Override
    public OtpremnicaStavkaRow getItem(int position) {
        return dokumentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the row's hashCode, so rows that hash alike share an id.
        return dokumentList.get(position).hashCode();
    }
		
    @Override
	public View getView( int position, View view, ViewGroup parent ) {
    	int type = getItemViewType( position );
        ViewHolder holder;
        OtpremnicaStavkaRow Dok = dokumentList.get( position );
		LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		// Inflated without a parent. A fresh view stores its holder in the tag, and a recycled
		// view reuses it.
		if  ( view == null ) {
			view = inflater.inflate( R.layout.otpremnica_stavka_row, null );
			// Klaster Holderu
			holder = new ViewHolder();
			holder.colStavkaRbr = ( TextView ) view.findViewById( R.id.colStavkaRbr );
			holder.layout = view.findViewById(R.id.stavka_layout);
			holder.colStavkaSifArtikl = ( TextView ) view.findViewById( R.id.colOtpStavkaArtiklSifra );
			holder.colStavkaSifTxt = ( TextView ) view.findViewById( R.id.colArtiklSifraTxt );
			holder.colStavkaNazivArtikl = ( TextView ) view.findViewById( R.id.colOtpStavkaArtiklNaziv );
			holder.colStavkaKol = ( TextView ) view.findViewById( R.id.colStavkaKolicina );
			holder.colStavkaKolPriprema = ( TextView ) view.findViewById( R.id.colStavkaPriprema );
			holder.colStavkaKolTxt = ( TextView ) view.findViewById( R.id.colStavkaKolicinaTxt );
			holder.colStavkaKolPripremaTxt = ( TextView ) view.findViewById( R.id.colStavkaPripremaTxt );
			holder.colStavkaKolNaSkl = ( TextView ) view.findViewById( R.id.colStavkaKolicinaNaSkl );
			holder.colStavkaKolNaSklTxt = ( TextView ) view.findViewById( R.id.colOtpStavkaNaSklTxt );
			holder.colStavkaIznosV = ( TextView ) view.findViewById( R.id.colOtpStavkaIznosV );
			holder.colStavkaIznosVTxt = ( TextView ) view.findViewById( R.id.colOtpStavkaIznosVTxt );
			holder.colStavkaKontrolaTxt = ( TextView ) view.findViewById( R.id.colOtpStavkaKontrolaTxt );
			holder.colStavkaKontrola = ( TextView ) view.findViewById( R.id.colOtpStavkaKontrola );
			holder.colStavkaLokacije = ( TextView ) view.findViewById( R.id.colOtpStavkaLokacije );
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//mora biti nakon učitavanja u holder
		if (kontrola) {
			holder.colStavkaKontrolaTxt.setVisibility(View.VISIBLE);
			holder.colStavkaKontrola.setVisibility(View.VISIBLE);
		} else {
			holder.colStavkaKontrolaTxt.setVisibility(View.GONE);
			holder.colStavkaKontrola.setVisibility(View.GONE);
		}

		holder.colStavkaRbr.setText(String.valueOf(Dok.getStavka()));
		holder.colStavkaSifArtikl.setText(String.valueOf(Dok.getSifArtikl()));
		holder.colStavkaNazivArtikl.setText(Dok.getNazivArtikl());
		holder.colStavkaKol.setText(format.format(Dok.getKolicina()));
		holder.colStavkaKolPriprema.setText(format.format(Dok.getKolicinaPriprema()));
		holder.colStavkaKolNaSkl.setText(format.format(Dok.getKolicinaNaSkl()));
		holder.colStavkaKontrola.setText(format.format(Dok.getKontrola()));
		holder.colStavkaLokacije.setText("Lok: " + Dok.getLokacija());
		// Two decimals in the default locale, so 12.5 shows as "12.50 €" or "12,50 €" depending on
		// the locale's separator.
		holder.colStavkaIznosV.setText(String.format("%.2f", Dok.getIznosVelBP()) + " \u20AC");

		// Only ever hidden, never reshown; the flag is fixed for the adapter, so recycled rows
		// from it need no reset.
		if (sakrijIznose) {
			holder.colStavkaIznosV.setVisibility(View.GONE);
			holder.colStavkaIznosVTxt.setVisibility(View.GONE);
		}

		// The selection colour goes on the row view itself, while the colour methods below paint
		// the inner layout.
		if ( Dok.isSelected() ) {
			view.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_light));
		} else {
			view.setBackgroundColor(context.getResources().getColor(android.R.color.background_light));
		}

		// Value equality of the two quantities: prepared 5 and control 5 turns the row green,
		// while prepared 5 and control 4 keeps the defaults.
		if (Objects.equals(Dok.getKolicinaPriprema(), Dok.getKontrola())){
			//postaviti uspjeh boju
			postaviBojuUspjeh(holder);
		} else {
			postaviDefaultBoju(holder);
		}
		return view;
	}

	/**
	 * Success style: green layout and white text on every field. Both colour methods set the same
	 * views, so a recycled row never keeps the other style.
	 */
	private void postaviBojuUspjeh(ViewHolder holder) {
		holder.layout.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
		holder.colStavkaIznosV.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaNazivArtikl.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaRbr.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaSifArtikl.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaSifTxt.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaKol.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaKolTxt.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaKolPriprema.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaKolPripremaTxt.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaKolNaSkl.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaIznosV.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaIznosVTxt.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaKontrolaTxt.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaKolNaSklTxt.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaKontrola.setTextColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaLokacije.setTextColor(context.getResources().getColor(R.color.colorWhite));
	}

	/**
	 * Default style: white layout, primary dark for the name, number, main quantity and labels,
	 * default text colour for the rest, and the caller's colour for the location. The amount ends
	 * in default_text because its second setting wins.
	 */
	private void postaviDefaultBoju(ViewHolder holder) {
		holder.layout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
		holder.colStavkaIznosV.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		holder.colStavkaNazivArtikl.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		holder.colStavkaRbr.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		holder.colStavkaIznosVTxt.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		holder.colStavkaSifTxt.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		holder.colStavkaKol.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		holder.colStavkaKolTxt.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		holder.colStavkaSifArtikl.setTextColor(context.getResources().getColor(R.color.default_text));
		holder.colStavkaKolPriprema.setTextColor(context.getResources().getColor(R.color.default_text));
		holder.colStavkaKolPripremaTxt.setTextColor(context.getResources().getColor(R.color.default_text));
		holder.colStavkaKolNaSkl.setTextColor(context.getResources().getColor(R.color.default_text));
		holder.colStavkaIznosV.setTextColor(context.getResources().getColor(R.color.default_text));
		holder.colStavkaKontrolaTxt.setTextColor(context.getResources().getColor(R.color.default_text));
		holder.colStavkaKolNaSklTxt.setTextColor(context.getResources().getColor(R.color.default_text));
		holder.colStavkaKontrola.setTextColor(context.getResources().getColor(R.color.default_text));
		holder.colStavkaLokacije.setTextColor(this.bojaOtpremnice);
	}

	/**
	 * Sorts the new data the same way and redraws. origDokumentList is left as it was, so
	 * resetData still returns to the constructor's list.
	 */
	public void refill(final List<OtpremnicaStavkaRow> data) {		
		this.dokumentList=data;
		this.dokumentList = dokumentList.stream()
				.sorted(Comparator.comparing(OtpremnicaStavkaRow::getLokacija))
				.collect(Collectors.toList());
		this.notifyDataSetChanged();
	}

	/**
	 * Restores the constructor's list in its given order, not sorted by location, and does not
	 * notify, so the caller has to trigger a redraw.
	 */
	public void resetData() {
        this.dokumentList = origDokumentList;
    }

    /**
     * Caches each row's view lookups so a recycled row skips findViewById.
     */
    private class ViewHolder {

		TextView colStavkaRbr;
		ConstraintLayout layout;
		TextView colStavkaNazivArtikl;
		TextView colStavkaSifArtikl;
		TextView colStavkaSifTxt;
		TextView colStavkaKol;
		TextView colStavkaKolTxt;
		TextView colStavkaKolPriprema;
		TextView colStavkaKolPripremaTxt;
		TextView colStavkaKolNaSkl;
		TextView colStavkaKolNaSklTxt;
		TextView colStavkaIznosV;
		TextView colStavkaIznosVTxt;
		TextView colStavkaKontrolaTxt;
		TextView colStavkaKontrola;
		TextView colStavkaLokacije;
	}

}
