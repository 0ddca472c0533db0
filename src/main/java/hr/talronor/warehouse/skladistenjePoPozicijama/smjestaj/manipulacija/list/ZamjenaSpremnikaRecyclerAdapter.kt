/*
 * Shows a list of IzdatnicaRow documents in a RecyclerView, lets the user narrow it by text, and
 * reports the id of a tapped document. Two lists are kept: originalDokumentList holds the full set
 * from updateList or refill, and dokumentList holds the rows on screen. getFilter hands out one
 * DokumentFilter. It runs performFiltering on the Filter's worker thread against the full list,
 * then publishResults swaps dokumentList and redraws. Each row shows the number, date and note,
 * and rows whose status_izd is 2 get a gray background.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import hr.talronor.warehouse.IzdatnicaRow
import hr.talronor.warehouse.R
import hr.talronor.warehouse.databinding.NarDServerRowBinding
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

/**
 * context serves the inflater, the row padding and the highlight colour, but the first two are
 * computed once in init, so assigning a new context later only changes the colour lookup.
 */
class ZamjenaSpremnikaRecyclerAdapter(
    var context: Context,
    val onDokumentClick: (itemId: String) -> Unit,
) : RecyclerView.Adapter<ZamjenaSpremnikaRecyclerAdapter.ZamjenaDocViewHolder>(),
    Filterable {

    private val layoutInflater: LayoutInflater
    private val dokumentFilter: DokumentFilter = DokumentFilter()

    /**
     * Full, unfiltered list, replaced only by updateList and refill; the filter always searches
     * this one.
     */
    private var originalDokumentList: List<IzdatnicaRow>
    /**
     * Rows currently displayed; every adapter position indexes into this list, never the original.
     */
    private var dokumentList: List<IzdatnicaRow>
    private val dpToPx: Int

    init {
        layoutInflater = LayoutInflater.from(context)
        originalDokumentList = emptyList()
        dokumentList = emptyList()
        // The 8dp padding is converted to pixels once here and reused for every row created in
        // onCreateViewHolder.
        dpToPx = funkcije.dpToPx(context, DEFAULT_PADDDING_8DP)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZamjenaDocViewHolder {
        val binding = NarDServerRowBinding.inflate(
            layoutInflater,
            parent,
            false
        )
        binding.root.setPadding(dpToPx, dpToPx, dpToPx, dpToPx)

        return ZamjenaDocViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ZamjenaDocViewHolder, position: Int) {
        holder.onBind(dokumentList[position])
    }

    /**
     * Sets both lists to the same data, so any earlier filter result is dropped until the filter
     * runs again.
     */
    fun updateList(documents: List<IzdatnicaRow>) {
        originalDokumentList = documents
        dokumentList = documents
        notifyDataSetChanged()
    }

    /**
     * Ids come from the row's hashCode, so two equal rows get the same id.
     */
    override fun getItemId(position: Int): Long {
        return dokumentList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return dokumentList.size
    }

    /**
     * Postavlja novu originalnu listu i poništava filtrirani prikaz
     **/
    fun refill(dokumentList: List<IzdatnicaRow>) {
        originalDokumentList = dokumentList
        resetData()
        notifyDataSetChanged()
    }

    /**
     * Only restores the full list and does not notify; callers must redraw themselves, as refill
     * does.
     */
    fun resetData() {
        dokumentList = originalDokumentList
    }

    override fun getFilter(): Filter {
        return dokumentFilter
    }

    inner class ZamjenaDocViewHolder(private val binding: NarDServerRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(narudzba: IzdatnicaRow) {
            // izdatnica dokument
            binding.colUlazDokument.text = narudzba.broj.toString()
            // datum
            binding.colUlazDatum.text = narudzba.datum
            binding.colUlazOpis.text = narudzba.ostalo
            binding.colUlazOpisTxt.visibility = View.GONE
            binding.colUlazOpis.visibility = View.GONE
            // napomena
            binding.colUlazNapomena.text = narudzba.napomena

            // The id is captured at bind time, so a recycled holder reports the row it currently
            // shows.
            ViewHelper.setSafeClickListener(binding.root) {
                onDokumentClick(narudzba.id)
            }

            // highlight dokument ako je status_izd == 2
            if (narudzba.status_izd == 2) {
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorLightGray2
                    )
                )
            } else {
                binding.root.background = null
            }
        }
    }

    /**
     * this is needed to support Filterable interface
     */
    private inner class DokumentFilter : Filter() {
        /**
         * An empty constraint returns the whole list unchanged; otherwise "12" would keep a row
         * whose broj is 3125 or whose note contains "12".
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()

            if (constraint.isEmpty()) {
                results.values = originalDokumentList
                results.count = originalDokumentList.size
            } else {

                // originalDokumentList is the full list that is never changed
                // filter it and return it in results
                // The match ignores case and checks the number or the note, so the query "ab"
                // matches a note "Abc".
                val filteredDokuments = originalDokumentList.filter {
                    it.broj.toString().uppercase()
                        .contains(constraint.toString().uppercase())
                            || it.napomena.uppercase()
                        .contains(constraint.toString().uppercase())
                }

                results.values = filteredDokuments
                results.count = filteredDokuments.size
            }

            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // A result that is not a list shows an empty list rather than throwing.
            @Suppress("UNCHECKED_CAST")
            dokumentList = (results.values as? List<IzdatnicaRow>) ?: emptyList()
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Value in dp, converted to pixels in init.
         */
        private const val DEFAULT_PADDDING_8DP = 8.0f
    }

}
