/*
 * Shows the items of a stock-out document in a RecyclerView. Each entry is either a single
 * OtpremnicaStavkaRow or a GrupnaStavkaRow, and both kinds use the same row layout. Entries are
 * kept sorted by lokacija in displayItems, and getItemViewType picks a holder from each entry's
 * runtime type. Each holder fills its row, hides amounts when the settings flag asks for it, and
 * turns the row green when the prepared quantity matches the control quantity. refill swaps in a
 * new list, resetData restores the constructor list, and setting bojaOtpremnice redraws every row.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.R
import hr.talronor.warehouse.base.AbstractViewHolder
import hr.talronor.warehouse.databinding.OtpremnicaStavkaRowBinding
import hr.talronor.warehouse.klase.GrupnaStavkaRow
import hr.talronor.warehouse.klase.OpcenitaStavkaRow
import hr.talronor.warehouse.klase.OtpremnicaStavkaRow
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije
import java.text.DecimalFormat

class DokumentStavkeRecyclerAdapter(
    private val context: Context,
    initialDokumentList: List<OpcenitaStavkaRow>,
    private val onStavkaClicked: (OpcenitaStavkaRow) -> Unit
) : RecyclerView.Adapter<AbstractViewHolder<Any>>() {

    /**
     * Only the default colouring uses this, as the text colour of the container list. The setter
     * rebinds all rows so rows already on screen pick up the new colour.
     */
    var bojaOtpremnice: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private enum class DokumentType {
        SINGLE_DOKUMENT, GROUP_DOKUMENT
    }

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * This is an unsorted copy taken at construction, so resetData can return to the first list
     * even after refill has replaced displayItems.
     */
    private val initialOriginalItems: List<OpcenitaStavkaRow> = initialDokumentList.toMutableList()
    /**
     * Typed as Any so entries match the AbstractViewHolder<Any> that the adapter works with.
     */
    private var displayItems: MutableList<Any> = initialDokumentList.sortedBy { it.lokacija }.toMutableList<Any>()
    /**
     * Prints at most two decimals and drops trailing zeros: 3.0 becomes "3", 2.5 stays "2.5",
     * 1.256 becomes "1.26".
     */
    private val decimalFormat = DecimalFormat("0.##")

    /**
     * The setting is read once per adapter, so a later change only shows in a newly created
     * adapter.
     */
    private val sakrijIznose = funkcije.pubPostavke.isBezIznosaRobno()

    /**
     * Any entry that is not an OtpremnicaStavkaRow gets the group view type and is later bound as
     * a GrupnaStavkaRow.
     */
    override fun getItemViewType(position: Int): Int {
        return if (displayItems[position] is OtpremnicaStavkaRow) {
            DokumentType.SINGLE_DOKUMENT.ordinal
        } else {
            DokumentType.GROUP_DOKUMENT.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractViewHolder<Any> {
        return when (viewType) {
            DokumentType.SINGLE_DOKUMENT.ordinal -> {
                val binding = OtpremnicaStavkaRowBinding.inflate(layoutInflater, parent, false)
                // The cast is needed because the holders are typed to their own row class while
                // the adapter has a single type parameter.
                SingleStavkaViewHolder(binding) as AbstractViewHolder<Any>
            }

            DokumentType.GROUP_DOKUMENT.ordinal -> {
                val binding = OtpremnicaStavkaRowBinding.inflate(layoutInflater, parent, false)
                GroupStavkaViewHolder(binding) as AbstractViewHolder<Any>
            }

            else -> throw IllegalArgumentException("Nepoznat tip dokumenta")
        }
    }

    override fun onBindViewHolder(holder: AbstractViewHolder<Any>, position: Int) {
        // Hands the entry to the holder chosen by getItemViewType, along with its position and the
        // list size.
        holder.onBind(position, displayItems.size, displayItems[position])
    }

    override fun getItemCount(): Int = displayItems.size

    inner class SingleStavkaViewHolder(private val binding: OtpremnicaStavkaRowBinding) :
        AbstractViewHolder<OtpremnicaStavkaRow>(binding.root) {

        /**
         * These settings are the same for every row, so they are set once per holder rather than
         * on each bind.
         */
        init {
            binding.root.isClickable = true
            binding.root.isFocusable = true

            binding.colOtpStavkaKontrolaTxt.text = "Pripremljeno: "
        }

        override fun onBind(
            position: Int,
            listSize: Int,
            stavka: OtpremnicaStavkaRow
        ) {

            // Rows are recycled, so visibility is set again on every bind.
            binding.colOtpStavkaKontrolaTxt.visibility = View.VISIBLE
            binding.colOtpStavkaKontrola.visibility = View.VISIBLE

            binding.colStavkaRbr.text = stavka.stavka.toString()
            binding.colOtpStavkaArtiklSifra.text = stavka.sifArtikl.toString()
            binding.colOtpStavkaArtiklNaziv.text = stavka.nazivArtikl
            binding.colStavkaKolicina.text = decimalFormat.format(stavka.kolicina)
            binding.colStavkaPriprema.text =
                decimalFormat.format(stavka.kolicinaPriprema)
            binding.colStavkaKolicinaNaSkl.text =
                decimalFormat.format(stavka.kolicinaNaSkl)
            binding.colOtpStavkaKontrola.text = decimalFormat.format(stavka.kontrola)

            // String.format uses the device's default locale, so the decimal separator follows the
            // device language.
            binding.colOtpStavkaIznosV.text = "%.2f €".format(stavka.iznosVelBP)
            binding.colOtpStavkaLokacije.text =
                stavka.spremnici.joinToString("\n") { "${it.Opis} (${it.Kolicina})" }

            // Both branches set visibility so a recycled row does not keep the previous row's
            // state.
            if (sakrijIznose) {
                binding.colOtpStavkaIznosV.visibility = View.GONE
                binding.colOtpStavkaIznosVTxt.visibility = View.GONE
            } else {
                binding.colOtpStavkaIznosV.visibility = View.VISIBLE
                binding.colOtpStavkaIznosVTxt.visibility = View.VISIBLE
            }

            // When prepared and control quantities are equal, for example 5 and 5, the row gets
            // the success colours; any other pair gets the default colours.
            if (stavka.kolicinaPriprema == stavka.kontrola) {
                postaviBojuUspjeh(binding)
            } else {
                postaviDefaultBoju(binding)
            }

            // The listener is replaced on each bind so a click reports the entry currently shown,
            // not one from an earlier bind.
            ViewHelper.setSafeClickListener(binding.root) {
                onStavkaClicked(stavka)
            }
        }
    }

    /**
     * Binds a row that gathers several document items, showing sums of their per-item values.
     */
    inner class GroupStavkaViewHolder(private val binding: OtpremnicaStavkaRowBinding) :
        AbstractViewHolder<GrupnaStavkaRow>(binding.root) {

        init {
            binding.root.isClickable = true
            binding.root.isFocusable = true

            binding.colOtpStavkaKontrolaTxt.text = "Pripremljeno: "
        }

        override fun onBind(
            position: Int,
            listSize: Int,
            item: GrupnaStavkaRow
        ) {

            binding.colOtpStavkaKontrolaTxt.visibility = View.VISIBLE
            binding.colOtpStavkaKontrola.visibility = View.VISIBLE

            // For stavke [3, 7] this gives "Grupa: 3,7". For a single item [4] it gives " 4", with
            // a leading space.
            binding.colStavkaRbr.text =
                "${if (item.stavke.size > 1) "Grupa:" else ""} ${
                    item.stavke.joinToString(
                        ","
                    )
                }"
            binding.colOtpStavkaArtiklSifra.text = item.sifArtikl
            binding.colOtpStavkaArtiklNaziv.text = item.nazivArtikl
            binding.colStavkaKolicina.text = decimalFormat.format(item.kolicinaUkupno)
            // The prepared quantities are one per grouped item and are summed for display.
            binding.colStavkaPriprema.text =
                decimalFormat.format(item.kolicinaPriprema.sum())
            binding.colStavkaKolicinaNaSkl.text = decimalFormat.format(item.kolicineNaSkl.sum())
            binding.colOtpStavkaKontrola.text = decimalFormat.format(item.kontrolaUkupno)

            // The amounts are summed before formatting, for example [10.0, 2.5] shows as 12.50
            // with the currency sign.
            binding.colOtpStavkaIznosV.text = "%.2f €".format(item.iznosVelBP.sum())
            binding.colOtpStavkaLokacije.text =
                item.spremnici.joinToString("\n") { "${it.Opis} (${it.Kolicina})" }

            if (sakrijIznose) {
                binding.colOtpStavkaIznosV.visibility = View.GONE
                binding.colOtpStavkaIznosVTxt.visibility = View.GONE
            } else {
                binding.colOtpStavkaIznosV.visibility = View.VISIBLE
                binding.colOtpStavkaIznosVTxt.visibility = View.VISIBLE
            }

            // Compares the totals only: prepared [2, 3] against control [5] counts as done even if
            // the individual items differ.
            if (item.kolicinaPriprema.sum() == item.kontrola.sum()) {
                postaviBojuUspjeh(binding)
            } else {
                postaviDefaultBoju(binding)
            }

            ViewHelper.setSafeClickListener(binding.root) {
                onStavkaClicked(item)
            }
        }
    }

    /**
     * Every text view gets a colour here, so a recycled row never keeps colours from its last use.
     */
    private fun postaviBojuUspjeh(binding: OtpremnicaStavkaRowBinding) {
        binding.stavkaLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen))
        val bijela = ContextCompat.getColor(context, R.color.colorWhite)
        binding.colStavkaRbr.setTextColor(bijela)
        binding.colOtpStavkaArtiklSifra.setTextColor(bijela)
        binding.colArtiklSifraTxt.setTextColor(bijela)
        binding.colOtpStavkaArtiklNaziv.setTextColor(bijela)
        binding.colStavkaKolicina.setTextColor(bijela)
        binding.colStavkaPriprema.setTextColor(bijela)
        binding.colStavkaKolicinaTxt.setTextColor(bijela)
        binding.colStavkaPripremaTxt.setTextColor(bijela)
        binding.colStavkaKolicinaNaSkl.setTextColor(bijela)
        binding.colOtpStavkaNaSklTxt.setTextColor(bijela)
        binding.colOtpStavkaIznosV.setTextColor(bijela)
        binding.colOtpStavkaIznosVTxt.setTextColor(bijela)
        binding.colOtpStavkaKontrolaTxt.setTextColor(bijela)
        binding.colOtpStavkaKontrola.setTextColor(bijela)
        binding.colOtpStavkaLokacije.setTextColor(bijela)
    }

    /**
     * Resets the row to white with a mix of primary and default text colours. Only the location
     * text takes the bojaOtpremnice colour.
     */
    private fun postaviDefaultBoju(binding: OtpremnicaStavkaRowBinding) {
        binding.stavkaLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))

        val primary = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        val defaultTxt = ContextCompat.getColor(context, R.color.default_text)

        binding.colStavkaRbr.setTextColor(primary)
        binding.colOtpStavkaArtiklSifra.setTextColor(defaultTxt)
        binding.colArtiklSifraTxt.setTextColor(primary)
        binding.colOtpStavkaArtiklNaziv.setTextColor(primary)
        binding.colStavkaKolicina.setTextColor(primary)
        binding.colStavkaPriprema.setTextColor(defaultTxt)
        binding.colStavkaKolicinaTxt.setTextColor(primary)
        binding.colStavkaPripremaTxt.setTextColor(defaultTxt)
        binding.colStavkaKolicinaNaSkl.setTextColor(defaultTxt)
        binding.colOtpStavkaNaSklTxt.setTextColor(defaultTxt)
        binding.colOtpStavkaIznosV.setTextColor(defaultTxt)
        binding.colOtpStavkaIznosVTxt.setTextColor(primary)
        binding.colOtpStavkaKontrolaTxt.setTextColor(defaultTxt)
        binding.colOtpStavkaKontrola.setTextColor(defaultTxt)
        binding.colOtpStavkaLokacije.setTextColor(bojaOtpremnice)
    }

    /**
     * Sorts the new list by lokacija and rebinds all rows. initialOriginalItems is left unchanged,
     * so resetData still returns to the first list.
     */
    fun refill(newDokumentList: List<OpcenitaStavkaRow>) {
        displayItems = newDokumentList.sortedBy { it.lokacija }.toMutableList<Any>()
        notifyDataSetChanged()
    }

    /**
     * Re-sorts the constructor copy into a fresh list, dropping whatever refill put in.
     */
    fun resetData() {
        displayItems = initialOriginalItems.sortedBy { it.lokacija }.toMutableList<Any>()
        notifyDataSetChanged()
    }
}
