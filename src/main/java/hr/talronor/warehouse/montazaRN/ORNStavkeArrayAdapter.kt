/*
 * Shows delivery-note line items (OtpremnicaStavkaRow) in a RecyclerView, ordered by their
 * lokacija field. The constructor and refill each store a sorted copy of the incoming list in
 * dokumentList, and onBindViewHolder, getItemId and getItemCount all read that list by position.
 * Each bind fills the row's texts, hides the preparation and control columns and reapplies the
 * default text colours. The constructor's unsorted list is kept apart so that resetData can
 * restore it.
 */
package hr.talronor.warehouse.montazaRN

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.R
import hr.talronor.warehouse.databinding.OtpremnicaStavkaRowBinding
import hr.talronor.warehouse.klase.OtpremnicaStavkaRow
import java.text.DecimalFormat
import java.util.Comparator
import java.util.stream.Collectors

class ORNStavkeArrayAdapter(
    var context: Context,
    private var dokumentList: List<OtpremnicaStavkaRow>
) : RecyclerView.Adapter<ORNStavkeArrayAdapter.ViewHolder>() {

    /**
     * This is the same reference the constructor received, taken before init replaces dokumentList
     * with the sorted copy, so it keeps the caller's order.
     */
    private val origDokumentList: List<OtpremnicaStavkaRow> = dokumentList
    private var sakrijIznose: Boolean = false
    /**
     * Shows up to two decimals and drops trailing zeros, so 12.0 shows as "12", 2.5 as "2.5" and
     * 1.257 as "1.26".
     */
    private val format = DecimalFormat("0.##")
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Stream sorting is stable, so rows that share a lokacija keep their input order; each
     * lokacija must be non-null because the comparator calls compareTo on it.
     */
    init {
        this.dokumentList = dokumentList.stream()
            .sorted(Comparator.comparing { stavka: OtpremnicaStavkaRow -> stavka.lokacija })
            .collect(Collectors.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = OtpremnicaStavkaRowBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding);
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(dokumentList[position])
    }

    inner class ViewHolder(val binding: OtpremnicaStavkaRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(stavka: OtpremnicaStavkaRow) = with(binding) {
            binding.colStavkaRbr.text = stavka.stavka.toString()
            binding.colOtpStavkaArtiklSifra.text = stavka.sifArtikl.toString()
            binding.colOtpStavkaArtiklNaziv.text = stavka.nazivArtikl

            binding.colStavkaKolicina.text = format.format(stavka.kolicina)
            binding.colStavkaKolicinaNaSkl.text = format.format(stavka.kolicinaNaSkl)

            binding.colOtpStavkaLokacije.text = stavka.lokacija
            // The amount uses the default locale, so 5 shows as "5.00 €" or "5,00 €" depending on
            // the device's decimal separator.
            binding.colOtpStavkaIznosV.text =
                String.format("%.2f", stavka.iznosVelBP) + " €"
            // The amount text is still written above; this step only takes the amount and its
            // label out of the layout.
            if (sakrijIznose) {
                binding.colOtpStavkaIznosV.visibility = View.GONE
                binding.colOtpStavkaIznosVTxt.visibility = View.GONE
            }

            // Both of these column pairs are hidden on every row that this adapter binds.
            binding.colStavkaPriprema.visibility = View.GONE
            binding.colStavkaPripremaTxt.visibility = View.GONE

            binding.colOtpStavkaKontrola.visibility = View.GONE
            binding.colOtpStavkaKontrolaTxt.visibility = View.GONE

            // Colours are set on every bind, so a recycled row shows the default scheme whatever
            // colours it had before.
            postaviDefaultBoju(binding)
        }
    }

    /**
     * The id comes from the row's hashCode, so rows with equal hashes get the same id.
     */
    override fun getItemId(position: Int): Long {
        return dokumentList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return dokumentList.size
    }

    private fun postaviBojuUspjeh(binding: OtpremnicaStavkaRowBinding) {
        binding.stavkaLayout.setBackgroundColor(context.resources.getColor(R.color.colorGreen))
        listOf(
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
        ).forEach { textView ->
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        }
    }

    /**
     * colOtpStavkaIznosV is in both lists; the second list is applied last, so that view ends up
     * with default_text and not colorPrimaryDark.
     */
    private fun postaviDefaultBoju(binding: OtpremnicaStavkaRowBinding) {
        listOf(
            binding.colOtpStavkaIznosV,
            binding.colOtpStavkaArtiklNaziv,
            binding.colStavkaRbr,
            binding.colOtpStavkaIznosVTxt,
            binding.colArtiklSifraTxt,
            binding.colStavkaKolicina,
            binding.colStavkaKolicinaTxt
        ).forEach { textView ->
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        }

        listOf(
            binding.colOtpStavkaArtiklSifra,
            binding.colStavkaKolicinaNaSkl,
            binding.colOtpStavkaIznosV,
            binding.colOtpStavkaNaSklTxt
        ).forEach { textView ->
            textView.setTextColor(ContextCompat.getColor(context, R.color.default_text))
        }
    }

    /**
     * The new list is sorted the same way as in init, and all rows are redrawn because no per-item
     * change is worked out.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refill(dokumentList: List<OtpremnicaStavkaRow>) {
        this.dokumentList = dokumentList.stream()
            .sorted(Comparator.comparing { stavka: OtpremnicaStavkaRow -> stavka.lokacija })
            .collect(Collectors.toList())
        notifyDataSetChanged()
    }

    /**
     * Restores the constructor's list in its original, unsorted order.
     */
    fun resetData() {
        dokumentList = origDokumentList
    }

}
