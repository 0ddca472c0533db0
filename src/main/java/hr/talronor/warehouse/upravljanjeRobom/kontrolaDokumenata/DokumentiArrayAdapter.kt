/*
 * Shows document rows in a RecyclerView, colours each row's text by its status, highlights the
 * selected row and lets the list be narrowed by a text filter. The adapter keeps two lists.
 * dokumentList is what is displayed, and origDokumentList is the full set that refill replaces and
 * that the filter always searches. DokumentFilter builds a subset in performFiltering, and
 * publishResults swaps that subset into dokumentList and redraws. Selection lives in each
 * DokumentRow's isSelected flag and is read back whenever a row is bound.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import hr.talronor.warehouse.R
import hr.talronor.warehouse.databinding.DokumentOpcenitRowBinding
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.utils.funkcije

class DokumentiArrayAdapter(
    val context: Context,
    private var dokumentList: List<DokumentRow>,
    private val statusi: List<SpinnerItem>,
    private val onDokumentClicked: (DokumentRow) -> Unit
) : RecyclerView.Adapter<DokumentiArrayAdapter.DokumentViewHolder>(), Filterable {
    /**
     * This copy of the starting list stays intact when the filter reassigns dokumentList, so
     * searches always run over the full set.
     */
    private val origDokumentList = dokumentList.toMutableList()
    private var dokumentFilter: DokumentFilter? = null
    /**
     * The setting is read once at construction, so a later change affects only adapters created
     * after it.
     */
    private val sakrijIznose = funkcije.pubPostavke.isBezIznosaRobno
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DokumentViewHolder {
        val binding = DokumentOpcenitRowBinding.inflate(layoutInflater, parent, false)
        return DokumentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DokumentViewHolder, position: Int) {
        val dokument = dokumentList[position]
        holder.onBind(dokument)
    }

    override fun getItemCount(): Int {
        return dokumentList.size
    }

    inner class DokumentViewHolder(private val binding: DokumentOpcenitRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every field and the click listener are set again on each bind because recycled holders
         * keep whatever the previous row left.
         */
        fun onBind(p: DokumentRow) {
            binding.root.setOnClickListener {
                onDokumentClicked(p)
            }
            binding.colBrDok.text = p.netisBroj
            binding.colOtprId.text = p.id
            binding.colOtprKljucNetis.text = p.kljuc.toString()
            binding.colKupacAdresa.text = p.kupacAdresa
            binding.colKupac.text = p.kupacNaziv
            binding.colDatum.text = p.datum
            // The amount is formatted with two decimals in the default locale, so 12.5 becomes
            // "12.50 €".
            binding.colIznos.text = "${String.format("%.2f", p.iznosVelBPuk)} €"

            // Hides both the amount and its label when the setting asks for amounts to be left
            // out.
            if (sakrijIznose) {
                binding.colIznos.visibility = View.GONE
                binding.colIznosTxt.visibility = View.GONE
            }

            val statusText: String
            val bojaStatus: Int?

            if (p.status != "Različiti statusi") {
                // Status id has the form "prefix-code"; the colour is the second ";"-separated part of aditional
                val matchedStatus = statusi.firstOrNull { status ->
                    status.id.split("-").getOrNull(1) == p.status
                }
                // Example: a status item with id "X-3", name N and aditional "a;255" makes a row
                // with status "3" show "3(N)" with colour 255. If the second part of aditional is
                // not numeric, the colour is null and the text is black.
                if (matchedStatus != null) {
                    val statusCode = matchedStatus.id.split("-").getOrNull(1)
                    statusText = "$statusCode(${matchedStatus.name})"
                    bojaStatus =
                        matchedStatus.aditional.split(";").getOrNull(1)?.toIntOrNull()
                } else {
                    // No status item carries the row's code, so a fixed text is shown in the
                    // default colour.
                    statusText = "Nepoznat status"
                    bojaStatus = null
                }
            } else {
                // The mixed-status marker is shown as it is, with no lookup, and keeps the default
                // colour.
                statusText = p.status
                bojaStatus = null
            }

            binding.colOtprStatus.text = statusText
            // The background is set on every bind, so a redraw after selecting another row clears
            // the old highlight.
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (p.isSelected) android.R.color.holo_blue_light else android.R.color.background_light
                )
            )
            prilagodiPoljaBojiStatusa(bojaStatus,binding)
        }
    }

    fun getItem(position: Int): DokumentRow {
        return dokumentList[position]
    }

    /** Oznaci dokument kao odabran
     * @param dokumentRow Dokument koji je odabran
     */
    fun setSelected(dokumentRow: DokumentRow) {
        // Only rows in the currently displayed list are updated, and the match uses DokumentRow
        // equality.
        dokumentList.forEach { dokument ->
            dokument.isSelected = dokument == dokumentRow
        }
        notifyDataSetChanged()
    }

    /** Oznaci dokument kao odabran
     * @param dokumentId ID dokumenta koji je odabran
     */
    fun setSelected(dokumentId: String) {
        // Ids are compared case-insensitively, so "ab1" selects a row whose id is "AB1".
        dokumentList.forEach { dokument ->
            dokument.isSelected = dokument.id.lowercase() == dokumentId.lowercase()
        }
        notifyDataSetChanged()
    }

    private fun prilagodiPoljaBojiStatusa(decimalColor: Int?, binding: DokumentOpcenitRowBinding) {
        try {
            val boje = if (decimalColor != null) {
                // A null colour falls back to the colorBlack resource.
                funkcije.dohvatiBojuIzIntegera(decimalColor)
            } else {
                ContextCompat.getColor(context, R.color.colorBlack)
            }

            val polja = listOf<TextView>(
                binding.colBrDok,
                binding.colBrDokTxt,
                binding.colDatum,
                binding.colDatumTxt,
                binding.colKupac,
                binding.colKupacAdresa,
                binding.colIznos,
                binding.colIznosTxt,
                binding.colOtprStatus,
                binding.colOtprStatusTxt
            )

            // Values and their labels all get the same colour.
            polja.forEach { polje ->
                polje.setTextColor(boje)
            }
        } catch (e: Exception) {
            // Any failure while resolving or applying the colour is printed, and the row keeps its
            // previous text colours.
            e.printStackTrace()
        }
    }

    /**
     * Both the shown list and the full list are replaced, so an active filter is dropped until it
     * is applied again.
     */
    fun refill(dokumentList: List<DokumentRow>) {
        this.dokumentList = dokumentList
        origDokumentList.clear()
        origDokumentList.addAll(dokumentList)
        notifyDataSetChanged()
    }

    fun resetData() {
        // Points the displayed list back at the full set. No redraw is requested here, so the view
        // changes only at the next notify.
        dokumentList = origDokumentList
    }

    override fun getFilter(): Filter {
        // The filter is created on first request and reused afterwards.
        if (dokumentFilter == null) {
            this.dokumentFilter = DokumentFilter()
        }
        return dokumentFilter!!
    }

    private inner class DokumentFilter : Filter() {
        /**
         * An empty constraint returns the full list. Otherwise a row is kept when brRacun or
         * kupacNaziv contains the text, ignoring case, so "ab" keeps a buyer named "LABOR".
         */
        override fun performFiltering(constraint: CharSequence): FilterResults? {
            val filterResults = FilterResults()
            if (constraint.isEmpty()) {
                filterResults.values = origDokumentList
                filterResults.count = origDokumentList.size
            } else {
                val filteredList = mutableListOf<DokumentRow>()
                for (dl in origDokumentList) {
                    if (dl.brRacun.contains(constraint, true)
                        || dl.kupacNaziv.contains(constraint, true)
                    ) {
                        filteredList.add(dl)
                    }
                }
                filterResults.values = filteredList
                filterResults.count = filteredList.size
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // A zero count shows an empty list. Otherwise the values are taken only when they are
            // a List.
            if (results.count == 0) {
                dokumentList = emptyList()
                notifyDataSetChanged()
            } else {
                if (results.values is List<*>) {
                    dokumentList = results.values as List<DokumentRow>
                    notifyDataSetChanged()
                }
            }
        }
    }
}
