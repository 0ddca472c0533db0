/*
 * Feeds a RecyclerView with IzdatnicaServerRow orders, keeps a full copy for searching, and
 * reports which visible order is marked. refill fills origDokumentList and dokumentList together;
 * the filter searches the full copy and replaces the shown list, and resetData restores it. Each
 * bound row shows the document number, date, cost position and place, the ostalo text and an
 * optional napomena. A row is coloured blue when oznaceno is true and passes the order to
 * onNarudzbaClicked when tapped. indexOfOznacenItem reads the shown list, so its answer depends on
 * the current filter.
 */
package hr.talronor.warehouse.robnoizlaz.interneNarudzbe.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.IzdatnicaServerRow
import hr.talronor.warehouse.databinding.NarudzbaServerRowBinding

class NarudzbeArrayAdapter(
    val context: Context,
    val onNarudzbaClicked: (IzdatnicaServerRow) -> Unit
) :
    RecyclerView.Adapter<NarudzbeArrayAdapter.NarudzbaViewHolder>(), Filterable {

    /**
     * Full set from the last refill; filtering reads it but never changes it.
     */
    private val origDokumentList = mutableListOf<IzdatnicaServerRow>()
    /**
     * Displayed orders; binding, item count, ids and indexOfOznacenItem all work on this list.
     */
    private val dokumentList = mutableListOf<IzdatnicaServerRow>()

    private val layoutInflater = LayoutInflater.from(context)
    private var dokumentFilter: Filter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NarudzbaViewHolder {
        val view = NarudzbaServerRowBinding.inflate(layoutInflater, parent, false)
        return NarudzbaViewHolder(view)
    }

    override fun onBindViewHolder(holder: NarudzbaViewHolder, position: Int) {
        holder.onBind(dokumentList[position])
    }

    /**
     * The id is the row's hashCode widened to Long, so rows with equal hash codes get the same id.
     */
    override fun getItemId(position: Int): Long {
        return dokumentList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return dokumentList.size
    }

    /**
     * The filter is built once, and the same instance is returned on later calls.
     */
    override fun getFilter(): Filter {
        dokumentFilter?.let {
            return it
        }
        dokumentFilter = DokumentFilter()
        return dokumentFilter!!
    }


    /**
     * Returns the position of the first marked order in the shown list, or -1 when none is marked;
     * for example, shown [A, B marked, C marked] gives 1, and filtering A out would make it 0.
     */
    fun indexOfOznacenItem(): Int {
        dokumentList.forEachIndexed { index, izdatnicaServerRow ->
            if (izdatnicaServerRow.oznaceno)
                return index
        }
        return -1
    }


    /**
     * Copies the rows into both lists, dropping any active filter and detaching the adapter from
     * later changes to the caller's list.
     */
    fun refill(dokumentList: List<IzdatnicaServerRow>) {
        this.dokumentList.clear()
        this.dokumentList.addAll(dokumentList)
        this.origDokumentList.clear()
        this.origDokumentList.addAll(dokumentList)
        notifyDataSetChanged()
    }

    fun resetData() {
        dokumentList.clear()
        dokumentList.addAll(origDokumentList)
        notifyDataSetChanged()
    }

    inner class NarudzbaViewHolder(private val binding: NarudzbaServerRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(narudzba: IzdatnicaServerRow) {
            // Set again on each bind because holders are recycled; the lambda captures the order
            // bound here.
            binding.root.setOnClickListener { setOnClickListener ->
                onNarudzbaClicked(narudzba)
            }
            binding.apply {
                colNarudzbaDokument.text = narudzba.dokument_netis.toString()
                colNarudzbaDatum.text = narudzba.datum
                pozTroska.text = narudzba.pozicijaTroska
                mjTroska.text = narudzba.mjestoTroska
                opis.text = narudzba.ostalo
                // Label and value are shown or hidden together, and the text is cleared when
                // hidden so a recycled row cannot show another order's note; null and empty both
                // hide it.
                if (!narudzba.napomena.isNullOrEmpty()) {
                    napomena.visibility = View.VISIBLE
                    napomenaTxt.visibility = View.VISIBLE
                    napomena.text = narudzba.napomena
                } else {
                    napomena.visibility = View.GONE
                    napomenaTxt.visibility = View.GONE
                    napomena.text = ""
                }

                // Both branches set a colour because holders are reused; marked orders get
                // holo_blue_light and the rest get background_light.
                if (narudzba.oznaceno)
                    root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.holo_blue_light
                        )
                    )
                else
                    root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.background_light
                        )
                    )

            }
        }

    }

    private inner class DokumentFilter : Filter() {
        /**
         * Android's Filter runs this off the main thread; it only reads origDokumentList, and
         * publishResults alone changes dokumentList.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()

            // An empty constraint returns the full original list.
            if (constraint.isEmpty()) {
                filterResults.values = origDokumentList
                filterResults.count = origDokumentList.size
            } else {
                // always filter from the full list
                val filtered = origDokumentList.filter {
                    // Case-insensitive match on either field: dokument_netis must begin with the
                    // text, while nazivPartnera need only contain it; for example, "ab" matches
                    // number "AB-7" and partner "Slab", but not number "7AB".
                    it.dokument_netis.startsWith(constraint, true) ||
                    it.nazivPartnera.contains(constraint, true)
                }
                filterResults.values = filtered
                filterResults.count = filtered.size
            }

            return filterResults
        }

        override fun publishResults(
            constraint: CharSequence,
            results: FilterResults
        ) {
            // Zero matches clears the shown list rather than leaving the previous results visible.
            if (results.count == 0) {
                dokumentList.clear()
                notifyDataSetChanged()
            } else {
                // A values object that is not a List gives null here, and the shown list stays as
                // it was.
                val filteredDokument = results.values as? List<IzdatnicaServerRow>
                filteredDokument?.let {
                    dokumentList.clear()
                    dokumentList.addAll(it)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
