/*
 * Shows document rows in a RecyclerView and filters them by document number or customer name. Two
 * lists are kept: origDokumentList holds the full set and dokumentList holds what is displayed, so
 * refill replaces both while resetData and the filter rebuild only the displayed one. Each bind
 * matches the row's status against statusi to get a label and an optional text color, and looks up
 * payment and shipping names in OstaleSifreContent. Clicking a row passes its DokumentRow to
 * onDocumentClicked.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.list

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.R
import hr.talronor.warehouse.base.AbstractViewHolder
import hr.talronor.warehouse.contents.OstaleSifreContent
import hr.talronor.warehouse.databinding.DokumentOtpremnicaRowBinding
import hr.talronor.warehouse.klase.SpinnerItem
import hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata.DokumentRow
import hr.talronor.warehouse.utils.funkcije

/**
 * RecyclerView adapter for displaying and filtering a list of documents.
 * Clicking a row invokes onDocumentClicked with that document.
 */
class DokumentiRecyclerAdapter(
    private val context: Context,
    initialItems: List<DokumentRow>,
    private val statusi: List<SpinnerItem>,
    val onDocumentClicked: (DokumentRow) -> Unit
) :
    RecyclerView.Adapter<DokumentiRecyclerAdapter.DokumentViewHolder>(),
    Filterable {

    /**
     * getItemCount, getItem and onBindViewHolder all read this list, and it is replaced as a whole
     * rather than edited in place.
     */
    private var dokumentList: MutableList<DokumentRow> = initialItems.toMutableList() // This is the filtered list
    /**
     * This is the source for every filter pass and for resetData.
     */
    private var origDokumentList: List<DokumentRow> = initialItems.toList() // Immutable copy of the original list

    /**
     * It is created on the first getFilter call and reused after that.
     */
    private var dokumentFilterInternal: DokumentFilter? = null // To hold the custom filter instance

    /**
     * This setting is read once, when the adapter is built, so a later change only shows up in a
     * new adapter.
     */
    private val sakrijIznose: Boolean = funkcije.pubPostavke.isBezIznosaRobno

    init {
        // Ensure OstaleSifreContent is initialized for payment and shipping method names
        if (OstaleSifreContent.OSTALESIFRE.isEmpty()) {
             // The load happens only while the code map is empty. onBind reads payment and
             // shipping names from this map.
             OstaleSifreContent.setContext(context)
        }
    }

    // These will be used to reset text color if not a special status
    private val textColor: Int = ContextCompat.getColor(context, R.color.default_text)
    /**
     * In the default colors, only the document number uses this color.
     */
    private val primaryDarkTextColor: Int = ContextCompat.getColor(context, R.color.colorPrimaryDark)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DokumentViewHolder {
        val binding =
            DokumentOtpremnicaRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Clickable and focusable rows, with selectableItemBackground as the foreground, give each
        // row the theme's touch feedback without replacing the background color that onBind sets.
        binding.root.isClickable = true
        binding.root.isFocusable = true
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        binding.root.foreground = ContextCompat.getDrawable(context, outValue.resourceId)

        return DokumentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DokumentViewHolder, position: Int) {
        // The DokumentViewHolder's onBind ignores position and listSize.
        holder.onBind(position, dokumentList.size, dokumentList[position])
    }

    override fun getItemCount(): Int = dokumentList.size

    /**
     * Rows are recycled, so this must reset every listed text view on each bind. Without the null
     * branch, a row with no status color would keep the color of the item it showed before.
     */
    private fun prilagodiPoljaBojiStatusa(color: Int?, binding: DokumentOtpremnicaRowBinding) {
        try {
            if (color != null) {
                val color = funkcije.dohvatiBojuIzIntegera(color)

                binding.colBrDok.setTextColor(color)
                binding.colDatum.setTextColor(color)
                binding.colOtprStatus.setTextColor(color)
                binding.colKupacAdresa.setTextColor(color)
                binding.colKupac.setTextColor(color)
                binding.colIznos.setTextColor(color)
                binding.colBrDokTxt.setTextColor(color)
                binding.colOtprKupacTxt.setTextColor(color)
                binding.colDatumTxt.setTextColor(color)
                binding.colIznosTxt.setTextColor(color)
                binding.colOtprIznosTxt2.setTextColor(color)
                binding.colOtprStatusTxt.setTextColor(color)
                binding.colNacinPlacanjaOtpreme.setTextColor(color)
                binding.colNacinPlacanjaOtpremeTxt.setTextColor(color)
            }
            else {
                binding.colBrDok.setTextColor(primaryDarkTextColor)
                binding.colDatum.setTextColor(textColor)
                binding.colOtprStatus.setTextColor(textColor)
                binding.colKupacAdresa.setTextColor(textColor)
                binding.colKupac.setTextColor(textColor)
                binding.colIznos.setTextColor(textColor)
                binding.colBrDokTxt.setTextColor(textColor)
                binding.colOtprKupacTxt.setTextColor(textColor)
                binding.colDatumTxt.setTextColor(textColor)
                binding.colIznosTxt.setTextColor(textColor)
                binding.colOtprIznosTxt2.setTextColor(textColor)
                binding.colOtprStatusTxt.setTextColor(textColor)
                binding.colNacinPlacanjaOtpreme.setTextColor(textColor)
                binding.colNacinPlacanjaOtpremeTxt.setTextColor(textColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


     fun getItem(position: Int): DokumentRow {
        return dokumentList[position]
    }

    /**
     * This replaces both lists, so any filtered view that was showing is dropped.
     */
    fun refill(newItems: List<DokumentRow>) {
        this.dokumentList = newItems.toMutableList()
        this.origDokumentList = newItems.toList()
        notifyDataSetChanged()
    }

    /**
     * The full list is shown again, and origDokumentList is left as it is.
     */
    fun resetData() {
        // Reset dokumentList to be a copy of origDokumentList
        this.dokumentList = origDokumentList.toMutableList()
        notifyDataSetChanged()
    }

    // Implementation of Filterable
    override fun getFilter(): Filter {
        if (dokumentFilterInternal == null) {
            dokumentFilterInternal = DokumentFilter()
        }
        return dokumentFilterInternal!!
    }

    private inner class DokumentFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // The pattern is uppercased and so are the fields it is compared with, so matching
            // ignores case.
            val filterPattern = constraint?.toString()?.uppercase()

            // On a null or empty constraint, the unfiltered list itself is handed over, and
            // publishResults copies it.
            if (filterPattern.isNullOrEmpty()) {
                results.values = origDokumentList // Return the original, unfiltered list
                results.count = origDokumentList.size
            } else {
                val filteredList = mutableListOf<DokumentRow>()
                origDokumentList.forEach { item ->
                    // Match by document number or customer name
                    val brDok = item.netisBroj.toString().uppercase()

                    // This is a substring match. For example, the constraint "ova" becomes "OVA"
                    // and matches the customer name "Kovač" once it is uppercased to "KOVAČ".
                    if (brDok.contains(filterPattern) || item.kupacNaziv.uppercase().contains(filterPattern)) {
                        filteredList.add(item)
                    }
                }
                results.values = filteredList
                results.count = filteredList.size
            }
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // If the result is null or is not a list, the display becomes empty.
            dokumentList = (results?.values as? List<DokumentRow>)?.toMutableList() ?: mutableListOf()
            notifyDataSetChanged()
        }
    }
    

    /**
     * Each bind sets every field, color and listener again, so a recycled row shows nothing left
     * over from its previous item.
     */
    inner class DokumentViewHolder(val binding: DokumentOtpremnicaRowBinding) :
        AbstractViewHolder<DokumentRow>(binding.root) {
        @SuppressLint("SetTextI18n")
        override fun onBind(position: Int, listSize: Int, item: DokumentRow) {
            binding.colOtprId.text = item.id
            binding.colBrDok.text = item.netisBroj
            binding.colDatum.text = item.datum

            if(sakrijIznose){
                binding.colIznosTxt.visibility = View.GONE
                binding.colIznos.visibility = View.GONE
            }
            else{
                binding.colIznosTxt.visibility = View.VISIBLE
                binding.colIznos.visibility = View.VISIBLE
            }
            // Status name and color
            var naziv = ""
            var color: Int? = null

            // A status id is split on "-", and it matches when its second segment equals
            // item.status. For example, id "3-OT" matches status "OT". Ids that have no "-" never
            // match.
            var status = statusi.firstOrNull { it.id.split("-").let { dijelovi -> dijelovi.size > 1 && dijelovi[1] == item.status } }


            if (status != null) {
                if(status.id.split("-").size>1){
                    // For id "3-OT" with name "Open", the label is "OT(Open)".
                    naziv = status.id.split("-")[1]+"("+status.name+")"

                } else {
                    naziv = status.name
                }

                val statusStr = status.aditional
                val edgeCase = statusStr.split(";")
                // The color is taken from the second ";" segment of aditional. toIntOrNull gives
                // null for text that is not a number, and then the default colors are used.
                if(edgeCase.size>1) {
                    try{
                        color = edgeCase[1].toIntOrNull()
                    }
                    catch(E: NumberFormatException){
                        Log.e("ERR STATUS", "ERR STATUS $E")
                    }
                }
            }
            else{
                // An unmatched status leaves color null, so the row keeps the default text colors.
                naziv = "Nepoznat status"
            }
            binding.colOtprStatus.text = naziv
            binding.colKupacAdresa.text = item.kupacAdresa
            binding.colKupac.text = item.kupacNaziv
            // This uses the default locale, so the decimal separator may be a comma, as in "12,50
            // €".
            binding.colIznos.text = String.format("%.2f €", item.iznosVelBPuk)


            // The selection highlight takes precedence over the cancelled gray.
            var backgroundColor: Int = when {
                item.isSelected -> android.R.color.holo_blue_light // Highlight color for selected items
                item.isStornirano -> R.color.colorLightGray
                else -> android.R.color.background_light // Default background color
            }
            binding.root.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))

            var nacPlacanja = ""
            var nacDostave = ""
            // All codes are scanned on every bind, with ind 30 for payment and ind 31 for
            // shipping. If more than one code matches, the last one wins, and if none match, the
            // name stays empty.
            OstaleSifreContent.OSTALESIFRE.values.forEach {
                if (it.ind == 30 && it.sifra == item.nacinPlacanja) nacPlacanja = it.naziv
                if (it.ind == 31 && it.sifra == item.nacinOtpreme) nacDostave = it.naziv
            }

            // For example, this gives "Cash/" with "Courier" on the next line. The slash stays
            // even when both names are empty.
            binding.colNacinPlacanjaOtpreme.text = "$nacPlacanja/\n$nacDostave"
            prilagodiPoljaBojiStatusa(color, binding)

            // The listener is set again on each bind, so a recycled view reports the item it
            // currently shows.
            binding.root.setOnClickListener { onDocumentClicked.invoke(item) }
        }
    }
}
