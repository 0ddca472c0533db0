/*
 * Shows PrimkaServerRow documents in a RecyclerView and filters them by search text. updateList
 * and refill set the full list in originalDokumentList. The filter builds a filtered copy on a
 * worker thread, and publishResults stores it as dokumentList. onBindViewHolder, getItemCount and
 * getItemId all read dokumentList, so the visible rows are whatever the last update or filter left
 * there. With useStatus on, each row looks up its status in statusi and takes its text colour from
 * it; with useColoredIds on, the document id is coloured by whether a document number exists, and
 * tapping a row hands its fields to onDokumentClick.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.PrimkaServerRow
import hr.talronor.warehouse.R
import hr.talronor.warehouse.databinding.NarDServerRowBinding
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

class DokumentUlazRecyclerAdapter(
    var context: Context,
    val onDokumentClick: (id: String, dogadjaj: String, kljuc_netis: Int?, dokument_netis: String, datum: String, status: String) -> Unit,
    val useColoredIds: Boolean = false,
    val useStatus: Boolean = false,
    val statusi: List<SpinnerItem> = emptyList(),
) : RecyclerView.Adapter<DokumentUlazRecyclerAdapter.NarudzbaViewHolder>(), Filterable {
    private val layoutInflater = LayoutInflater.from(context)
    private val dokumentFilter = DokumentFilter()
    /**
     * Unfiltered source list. Both filter branches read from it, so a second search starts again
     * from the full list rather than narrowing the last result.
     */
    private var originalDokumentList = listOf<PrimkaServerRow>()
    /**
     * List actually shown. It equals originalDokumentList until a filter with non-empty text
     * publishes a subset.
     */
    private var dokumentList = listOf<PrimkaServerRow>()

    inner class NarudzbaViewHolder(private val binding: NarDServerRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(narudzba: PrimkaServerRow) {
            binding.apply {
                colUlazDokument.text = narudzba.dokument_netis
                colUlazDatum.text = narudzba.datum
                colUlazNapomena.text = narudzba.napomena
                colUlazOpis.text = narudzba.ostalo

                // The status value and its label are shown or hidden together, following the
                // adapter-wide useStatus flag.
                status.visibility = if (useStatus) View.VISIBLE else View.GONE
                statusTxt.visibility = if (useStatus) View.VISIBLE else View.GONE

                if (useStatus) {
                    // Status id has the form "<prefix>-<status_netis>"
                    val status = statusi.find {
                        // Example: id "S-3" splits into ["S","3"] and matches status_netis "3". An
                        // id without "-" compares as "" and so matches only a row whose
                        // status_netis is empty.
                        val s = it.id.split("-")
                        (if (1 < s.size) s[1] else "") == narudzba.status_netis
                    }

                    // Second ";"-separated part of "aditional" holds the colour value
                    var bojaStatusa: Int? = null
                    if (status != null) {
                        this.status.text = status.name

                        // A missing second part or a non-numeric one leaves bojaStatusa null, so the
                        // lookup gets null.
                        bojaStatusa = status.aditional.split(";").getOrNull(1)?.toIntOrNull()
                    }
                    // dohvatiBojuIzIntegera gets bojaStatusa, which is null when no status
                    // matched. Any exception it throws is swallowed, and the text colours are then
                    // left as they were.
                    try {
                        funkcije.dohvatiBojuIzIntegera(bojaStatusa).also { color ->
                            colUlazDatum.setTextColor(color)
                            colUlazDatumTxt.setTextColor(color)
                            colUlazNapomena.setTextColor(color)
                            colUlazOpis.setTextColor(color)
                            colUlazOpisTxt.setTextColor(color)
                            this.status.setTextColor(color)
                            statusTxt.setTextColor(color)
                        }
                    } catch (_: Exception) { }
                }

                // Rows without a document number show "0" in red, and rows with one keep their
                // number in dark green, together with the label colUlazTxt.
                if (useColoredIds) {
                    if (!narudzba.dokument_netis.isNullOrEmpty()) {
                        colUlazDokument.setTextColor(ContextCompat.getColor(root.context, R.color.colorDarkGreen))
                        colUlazTxt.setTextColor(ContextCompat.getColor(root.context, R.color.colorDarkGreen))
                    } else {
                        colUlazDokument.text = "0"
                        colUlazDokument.setTextColor(ContextCompat.getColor(root.context, R.color.colorRed))
                        colUlazTxt.setTextColor(ContextCompat.getColor(root.context, R.color.colorRed))
                    }
                }

                // The listener is set on root, so the whole row reacts to a tap. The callback gets
                // status_netis as its status argument.
                ViewHelper.setSafeClickListener(root) {
                    narudzba.dokument_netis.isNullOrEmpty()
                    onDokumentClick(narudzba.id, narudzba.dogadjaj, narudzba.kljuc_netis, narudzba.dokument_netis, narudzba.datum, narudzba.status_netis)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NarudzbaViewHolder {
        val binding = NarDServerRowBinding.inflate(layoutInflater, parent, false)
        return NarudzbaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NarudzbaViewHolder, position: Int) {
        val narudzba = dokumentList[position]
        holder.onBind(narudzba)
    }

    /**
     * updateList and refill both replace the source list and drop any active filter. This one
     * assigns both fields directly, while refill goes through resetData.
     */
    fun updateList(documents: List<PrimkaServerRow>) {
        originalDokumentList = documents
        dokumentList = documents
        notifyDataSetChanged()
    }

    /**
     * The id is derived from the row object's hashCode, so it depends on how PrimkaServerRow
     * defines hashCode.
     */
    override fun getItemId(position: Int) = dokumentList[position].hashCode().toLong()

    override fun getItemCount(): Int {
        return dokumentList.size
    }

    fun refill(dokumentList: List<PrimkaServerRow>) {
        this.originalDokumentList = dokumentList
        resetData()
        notifyDataSetChanged()
    }

    fun setAktivanNalog(nalogId: String) {
        notifyDataSetChanged()
    }

    /**
     * Points the shown list back at the full list without notifying, so a caller must also call
     * notifyDataSetChanged, as refill does.
     */
    fun resetData() {
        this.dokumentList = this.originalDokumentList
    }

    override fun getFilter(): Filter {
        return dokumentFilter
    }

    private inner class DokumentFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            // Empty search text publishes the whole source list.
            if (constraint.isEmpty()) {
                results.values = originalDokumentList
                results.count = originalDokumentList.size
            } else {
                val dokumentList = originalDokumentList.filter {
                    // Matching is a case-insensitive substring search on the number broj or on
                    // napomena. For example, text "12" matches broj 112 and a note containing
                    // "x12".
                    it.broj.toString().uppercase().contains(constraint.toString().uppercase()) || it.napomena.uppercase().contains(constraint.toString().uppercase())
                }
                results.values = dokumentList
                results.count = dokumentList.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Runs on the main thread: the shown list is replaced and all rows are rebound.
            dokumentList = results.values as? List<PrimkaServerRow> ?: listOf()
            notifyDataSetChanged()
        }
    }

}
