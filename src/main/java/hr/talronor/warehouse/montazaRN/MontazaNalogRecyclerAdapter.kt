/*
 * Shows AssNalog work orders in a RecyclerView, with text search and single-row highlighting. The
 * adapter keeps two lists: originalDokumentList holds the full set and dokumentList holds the rows
 * on screen. refill replaces the full set and shows it unfiltered. The filter builds a subset from
 * the full set, and publishResults swaps that subset in. A row click passes the item's guidDoc and
 * kljuc to the callback given at construction, and setAktivanNalog marks one order by guidDoc and
 * redraws the list.
 */
package hr.talronor.warehouse.montazaRN

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.autoss.AssNalog
import hr.talronor.warehouse.databinding.MontazaNalogRowBinding

class MontazaNalogRecyclerAdapter(
    var context: Context,
    private var dokumentList: List<AssNalog>,
    val onNalogClickListener: (guidDoc: String, kljuc:Int) -> Unit
) : RecyclerView.Adapter<MontazaNalogRecyclerAdapter.ViewHolder>(), Filterable {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val dokumentFilter = DokumentFilter()
    /**
     * A snapshot of the constructor list, kept as the full set that filtering and resetData start
     * from.
     */
    private var originalDokumentList: List<AssNalog> = dokumentList.toList()

    //========= VIEW HOLDER ================================

    inner class ViewHolder(private val binding: MontazaNalogRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(item: AssNalog) {
            // Builds the label as godina/dogadjaj-brDok, joining the three fields with a slash and
            // a dash.
            binding.colAssNalog.text = item.godina.toString() + "/" + item.dogadjaj + "-" + item.brDok
            binding.colAssDatum.text = item.datDok
            binding.colAssRegOznaka.text = item.regOznaka.toString()
            binding.colAssKupac.text = item.kupacNaziv
            binding.colAssTipVozila.text = item.vozilo
            binding.colStatusDoc.visibility = View.VISIBLE
            // Known status codes get a label, and any other value, null included, shows "Nije
            // započeto".
            binding.colStatusDoc.text = when (item.nalogStatus) {
                "I" -> "Započeto"
                "O" -> "Odrađeno"
                "Z" -> "Završeno"
                else -> "Nije započeto"
            }

            // Both branches set a colour because holders are reused, so a recycled row would
            // otherwise keep the previous item's highlight.
            if(item.isSelected)
                binding.root.setBackgroundColor(context.resources.getColor(android.R.color.holo_blue_light))
            else
                binding.root.setBackgroundColor(context.resources.getColor(android.R.color.background_light))

            // The note and its label are hidden together when napomena is null or empty.
            binding.colNapomena.visibility = if (item.napomena.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.colNapomenaTxt.visibility = if (item.napomena.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.colNapomena.text = item.napomena

            // The listener is set on every bind so that it captures the item now bound to this
            // holder.
            binding.root.setOnClickListener {
                val guidDoc = item.guidDoc
                onNalogClickListener(guidDoc, item.kljuc)
            }
        }
    }

    //========= ON CREATE VIEW HOLDER ================================

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MontazaNalogRowBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    //========= ON BIND VIEW HOLDER ================================

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.onBind(dokumentList[position])

    //========= GET ITEM ID ================================

    override fun getItemId(position: Int) = dokumentList[position].hashCode().toLong()

    //========= GET DOKUMENT LIST SIZE ================================

    override fun getItemCount() = dokumentList.size

    /**
     * Searches only the displayed list, so the position matches what is on screen, and returns -1
     * when the guidDoc is not there.
     */
    fun getItemPosition(nalogId: String): Int {
        val nalog = this.dokumentList.find { it.guidDoc == nalogId }
        return if(nalog != null) this.dokumentList.indexOf(nalog) else -1
    }

    /**
     * The new list becomes the full set and is shown unfiltered, which drops any active filter
     * result.
     */
    fun refill(dokumentList: List<AssNalog>) {
        this.originalDokumentList = dokumentList
        this.resetData()
        notifyDataSetChanged()
    }

    fun setAktivanNalog(nalogId:String) {
        // Only items in the displayed list are touched, so items hidden by a filter keep their old
        // isSelected value.
        this.dokumentList.forEach {
            it.isSelected = it.guidDoc == nalogId
        }

        this.notifyDataSetChanged()
    }

    /**
     * Does not notify on its own, so callers must redraw, as refill does.
     */
    fun resetData() {
        this.dokumentList = this.originalDokumentList
    }

    //========= GET FILTER ================================

    override fun getFilter(): Filter = dokumentFilter

    //========= DOKUMENT FILTER ================================

    private inner class DokumentFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            if (constraint.isEmpty()) {
                // An empty query gives back the full set.
                results.values = originalDokumentList
                results.count = originalDokumentList.size
            } else {
                // Searches the full list, so each query covers all items rather than the
                // previous filter result.
                val sourceList = originalDokumentList
                // Only the query is uppercased and its spaces are kept, so "ZG123" matches
                // regOznaka "ZG 123" through the space-stripped check. The note field is compared
                // only with its spaces stripped, so a query containing a space never matches it.
                val filterPattern = constraint.toString().uppercase()
                val filteredList = mutableListOf<AssNalog>()
                for (rowItem in sourceList) {
                    // Fields are checked in order and only until the first match
                    if (rowItem.brDok.toString().uppercase().contains(filterPattern) ||
                        rowItem.kupacNaziv.uppercase().contains(filterPattern) ||
                        rowItem.regOznaka.uppercase().contains(filterPattern) ||
                        rowItem.regOznaka.uppercase().replace(" ","").contains(filterPattern)||
                        rowItem.napomena?.uppercase()?.replace(" ","")?.contains(filterPattern) == true)
                        filteredList.add(rowItem)
                }
                results.values = filteredList
                results.count = filteredList.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Any result that is not a List shows an empty list.
            dokumentList = results.values as? List<AssNalog> ?: emptyList()
            notifyDataSetChanged()
        }
    }
}
