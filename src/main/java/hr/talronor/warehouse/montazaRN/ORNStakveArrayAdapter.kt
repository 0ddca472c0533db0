/*
 * Shows item rows of type OtpremnicaStavkaRow in a RecyclerView, ordered by their lokacija string.
 * The shown list is sorted at construction and again on each refill, while the unsorted
 * constructor list is kept in origDokumentList. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder passes the item at that position to the ViewHolder. The ViewHolder fills the
 * text fields, hides the preparation and control columns, and resets the text colours.
 */
package hr.talronor.warehouse.montazaRN

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.R
import hr.talronor.warehouse.databinding.OtpremnicaStavkaRowBinding
import hr.talronor.warehouse.upravljanjeRobom.otpremnice.OtpremnicaStavkaRow
import java.text.DecimalFormat
import java.util.Comparator
import java.util.stream.Collectors

class ORNStakveArrayAdapter(
    var context: Context,
    dokumentList: List<OtpremnicaStavkaRow>
) : RecyclerView.Adapter<ORNStakveArrayAdapter.ViewHolder>() {

    /**
     * When true, onBind hides the amount value and its label.
     */
    private var sakrijIznose: Boolean = false
    // Items are shown ordered by location; the original (unsorted) list is kept for resetData()
    private var dokumentList: List<OtpremnicaStavkaRow> = dokumentList.stream()
        .sorted(Comparator.comparing<OtpremnicaStavkaRow, String> { it.lokacija })
        .collect(Collectors.toList())
    /**
     * In this initializer the name refers to the constructor parameter, not the sorted property,
     * so this keeps the list in its given order; refill never changes it.
     */
    private val origDokumentList : List<OtpremnicaStavkaRow> = dokumentList
    /**
     * Shows up to two decimals and drops trailing zeros, so 3.0 becomes "3" and 2.456 becomes
     * "2.46".
     */
    private val format = DecimalFormat("0.##")

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = OtpremnicaStavkaRowBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(dokumentList[position])
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the row's hashCode, so rows that hash alike get the same id.
        return dokumentList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return dokumentList.size
    }

    /**
     * Gives the row a green background and white text on the listed views, including the location
     * field.
     */
    private fun postaviBojuUspjeh(binding: OtpremnicaStavkaRowBinding) {
        binding.stavkaLayout.setBackgroundColor(context.resources.getColor(R.color.colorGreen))

        for (view in listOf(
            binding.colOtpStavkaIznosV,
            binding.colOtpStavkaArtiklNaziv,
            binding.colStavkaRbr,
            binding.colOtpStavkaArtiklSifra,
            binding.colArtiklSifraTxt,
            binding.colStavkaKolicina,
            binding.colStavkaKolicinaTxt,
            binding.colStavkaKolicinaNaSkl,
            binding.colOtpStavkaIznosV,
            binding.colOtpStavkaIznosVTxt,
            binding.colOtpStavkaNaSklTxt,
            binding.colOtpStavkaLokacije
        )) {
            view.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        }
    }

    /**
     * Restores the two default text colours: colorPrimaryDark for names, numbers and labels, and
     * default_text for the code, stock quantity and amount.
     */
    private fun postaviDefaultBoju(binding: OtpremnicaStavkaRowBinding) {
        for (view in listOf(
            binding.colOtpStavkaIznosV,
            binding.colOtpStavkaArtiklNaziv,
            binding.colStavkaRbr,
            binding.colOtpStavkaIznosVTxt,
            binding.colArtiklSifraTxt,
            binding.colStavkaKolicina,
            binding.colStavkaKolicinaTxt
        )
        ) {
            view.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        }

        for (view in listOf(
            binding.colOtpStavkaArtiklSifra,
            binding.colStavkaKolicinaNaSkl,
            binding.colOtpStavkaIznosV,
            binding.colOtpStavkaNaSklTxt
        )
        ) {
            view.setTextColor(ContextCompat.getColor(context, R.color.default_text))
        }
    }

    /**
     * Replaces the shown list with a location-sorted copy and redraws every row. Stream sorting
     * keeps equal locations in their input order.
     */
    fun refill(dokumentList: List<OtpremnicaStavkaRow>) {
        this.dokumentList = dokumentList.stream()
            .sorted(Comparator.comparing<OtpremnicaStavkaRow, String> { it.lokacija })
            .collect(Collectors.toList())
        notifyDataSetChanged()
    }

    /**
     * Goes back to the constructor list, which is in its given order rather than sorted by
     * location.
     */
    fun resetData() {
        dokumentList = origDokumentList
    }

    inner class ViewHolder(val binding: OtpremnicaStavkaRowBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun onBind(stavka: OtpremnicaStavkaRow) {
            binding.colStavkaRbr.text = stavka.stavka.toString()
            binding.colOtpStavkaArtiklSifra.text = stavka.sifArtikl.toString()
            binding.colOtpStavkaArtiklNaziv.text = stavka.nazivArtikl
            binding.colStavkaKolicina.text = format.format(stavka.kolicina)
            binding.colStavkaKolicinaNaSkl.text = format.format(stavka.kolicinaNaSkl)
            binding.colOtpStavkaLokacije.text = "Lok: ${stavka.lokacija}"

            // Uses the default locale, so 12.5 appears as "12.50" or "12,50" depending on the
            // device.
            val s = String.format("%.2f", stavka.iznosVelBP)
            binding.colOtpStavkaIznosV.text = s + " €"

            if (sakrijIznose) {
                binding.colOtpStavkaIznosV.visibility = View.GONE
                binding.colOtpStavkaIznosVTxt.visibility = View.GONE
            }

            // The preparation and control columns are hidden for every row this adapter binds.
            binding.colStavkaPriprema.visibility = View.GONE
            binding.colStavkaPripremaTxt.visibility = View.GONE

            binding.colOtpStavkaKontrola.visibility = View.GONE
            binding.colOtpStavkaKontrolaTxt.visibility = View.GONE

            // Rows are recycled, so the colours are set again on each bind to clear any colours
            // left from an earlier item.
            postaviDefaultBoju(binding)
        }
    }
}
