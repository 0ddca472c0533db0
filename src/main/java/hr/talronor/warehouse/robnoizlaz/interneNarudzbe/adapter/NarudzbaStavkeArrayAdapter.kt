/*
 * Feeds a RecyclerView with IzdatnicaServerStavkaRow items and lets a text filter narrow them.
 * refill stores every row twice: origDokumentList holds the full set and dokumentList holds what
 * is shown. Binding, counts and ids read only dokumentList. The filter always searches
 * origDokumentList and its published result replaces dokumentList, while resetData copies the full
 * set back without filtering. Each bound row shows the item's fields with both quantities rounded
 * to three places, turns light grey once kolicina_izdano reaches kolicina, and hands the row to
 * onStavkaClicked when tapped.
 */
package hr.talronor.warehouse.robnoizlaz.interneNarudzbe.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.IzdatnicaServerStavkaRow
import hr.talronor.warehouse.databinding.NarudzbaServerStavkaRowBinding
import hr.talronor.warehouse.utils.funkcije

class NarudzbaStavkeArrayAdapter(
    val context: Context,
    val onStavkaClicked: (IzdatnicaServerStavkaRow) -> Unit
) :
    RecyclerView.Adapter<NarudzbaStavkeArrayAdapter.NarudzbaStavkaViewHolder>(), Filterable {

    /**
     * Full set from the last refill; filtering never changes it, so every search starts from all
     * rows.
     */
    private val origDokumentList = mutableListOf<IzdatnicaServerStavkaRow>()
    /**
     * Rows currently displayed; the positions RecyclerView passes in index into this list.
     */
    private val dokumentList = mutableListOf<IzdatnicaServerStavkaRow>()

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private var dokumentFilter: Filter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NarudzbaStavkaViewHolder {
        val view = NarudzbaServerStavkaRowBinding.inflate(layoutInflater, parent, false)
        return NarudzbaStavkaViewHolder(view)
    }

    override fun onBindViewHolder(holder: NarudzbaStavkaViewHolder, position: Int) {
        holder.onBind(dokumentList[position])
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the row's hashCode widened to Long, so two rows with equal hash codes
        // share an id.
        return dokumentList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return dokumentList.size
    }

    override fun getFilter(): Filter {
        dokumentFilter?.let {
            return it
        }
        dokumentFilter = DokumentFilter()
        return dokumentFilter!!
    }


    /**
     * Copies the given rows into both lists, so any earlier filter is dropped and later changes to
     * the caller's list do not reach the adapter.
     */
    fun refill(dokumentList: List<IzdatnicaServerStavkaRow>) {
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

    inner class NarudzbaStavkaViewHolder(private val binding: NarudzbaServerStavkaRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(stavka: IzdatnicaServerStavkaRow) {
            // The listener is set again on every bind because holders are reused for other rows;
            // the lambda captures this row.
            binding.root.setOnClickListener { setOnClickListener ->
                onStavkaClicked(stavka)
            }
            binding.apply {

                stavkaStavka.text = "${stavka.stavka}"
                stavkaObiljezje.text = stavka.Obiljezje
                stavkaArtiklNaziv.text = stavka.ArtiklNaziv
                stavkaKolicina.text =
                    "${funkcije.zaokruzi(stavka.kolicina_obiljezje, 3)}"
                stavkaKolicinaIzdano.text =
                    "${funkcije.zaokruzi(stavka.kolicina_izdano, 3)}"
                stavkaArtiklSifra.text = stavka.ArtiklSifra
                stavkaJm.text = stavka.jm
                stavkaNapomena.text = stavka.Napomena

                // fully issued items are greyed out
                if (stavka.kolicina_izdano >= stavka.kolicina) {
                    // Both branches set a colour so a recycled holder never keeps the grey of a
                    // previous row; for example, izdano 5 against kolicina 5 is grey and izdano
                    // 4.999 is white.
                    root.setBackgroundColor(Color.LTGRAY)
                } else {
                    root.setBackgroundColor(Color.WHITE)
                }

            }
        }

    }

    private inner class DokumentFilter : Filter() {
        /**
         * Android's Filter calls this off the main thread; it only reads origDokumentList and
         * leaves changing dokumentList to publishResults.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()

            if (constraint.isEmpty()) {
                // Hands back origDokumentList itself; publishResults copies its elements into
                // dokumentList rather than sharing the list.
                filterResults.values = origDokumentList
                filterResults.count = origDokumentList.size
            } else {
                // always filter from the full list
                // Matches br_dok as text, as a case-insensitive substring. For example, "12"
                // matches 3120.
                val filtered = origDokumentList.filter {
                    it.br_dok.toString().contains(constraint, true)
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
            // No matches empties the visible list instead of keeping the previous rows.
            if (results.count == 0) {
                dokumentList.clear()
                notifyDataSetChanged()
            } else {
                // If values is not a List, the cast yields null and the display is left unchanged.
                val filteredDokument = results.values as? List<IzdatnicaServerStavkaRow>
                filteredDokument?.let {
                    dokumentList.clear()
                    dokumentList.addAll(it)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
