/*
 * Shows document line items in a RecyclerView and colours each row by how its controlled quantity
 * compares with the expected one. The adapter keeps the list it was built with, so resetData can
 * bring that list back after refill has swapped in another; both redraw every row. Each bound
 * holder fills the text columns, attaches a click callback for its row and then sets either a
 * control colour or the default colours.
 */
package hr.talronor.warehouse.upravljanjeRobom.kontrolaDokumenata

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.R
import hr.talronor.warehouse.databinding.RacunStavkaRowBinding
import java.text.DecimalFormat
import kotlin.math.abs

class DokumentStavkaArrayAdapter(
    val context: Context,
    private var dokumentList: List<DokumentStavkaRow>,
    val onRacunClicked: (DokumentStavkaRow) -> Unit
) : RecyclerView.Adapter<DokumentStavkaArrayAdapter.DokumentStavkaViewHolder>() {

    /**
     * Keeps the list reference given at construction so that resetData can restore it.
     */
    private val origDokumentList: List<DokumentStavkaRow> = dokumentList
    /**
     * Shows at most two decimals and drops trailing zeros, so 2.50 prints as 2.5 and 3.0 prints as
     * 3.
     */
    private var format = DecimalFormat("0.##")
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DokumentStavkaViewHolder {
        val stavkaRow = RacunStavkaRowBinding.inflate(layoutInflater, parent, false)
        return DokumentStavkaViewHolder(stavkaRow)
    }

    override fun onBindViewHolder(holder: DokumentStavkaViewHolder, position: Int) {
        holder.onBind(dokumentList[position])
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the row's hashCode, so rows with equal hash codes share an id.
        return dokumentList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int = dokumentList.size

    /**
     * The background is green when the row is correct, colorPrimaryDark for a surplus and red
     * otherwise; text in all seven columns turns white.
     */
    private fun postaviBojuKontrolirano(
        binding: RacunStavkaRowBinding,
        ispravno: Boolean, visak: Boolean = false
    ) {
        binding.root.setBackgroundColor(ContextCompat.getColor(context,
            when {
                ispravno -> R.color.colorGreen
                visak -> R.color.colorPrimaryDark
                else -> R.color.colorRed
            })
        )

        listOf(
            binding.colArtiklSifra,
            binding.colArtiklNaziv,
            binding.colJedMjere,
            binding.colStavkaKol,
            binding.colStavkaKontrola,
            binding.colStavkaKontrolaNeispravno,
            binding.colLokacije
        ).forEach { v: TextView -> v.setTextColor(ContextCompat.getColor(context, android.R.color.white)) }
    }

    /**
     * Holders are recycled, so this explicit reset is needed; without it a row would keep the
     * colours of the item it showed before.
     */
    private fun postaviDefaultBoju(binding: RacunStavkaRowBinding) {
        binding.root.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))

        listOf(
            binding.colArtiklSifra,
            binding.colArtiklNaziv,
            binding.colJedMjere,
            binding.colStavkaKol,
            binding.colStavkaKontrola,
            binding.colStavkaKontrolaNeispravno,
            binding.colLokacije
        ).forEach { v: TextView ->
            v.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        }
    }

    fun refill(dokumentList: List<DokumentStavkaRow>) {
        this.dokumentList = dokumentList
        notifyDataSetChanged()
    }

    fun resetData() {
        dokumentList = origDokumentList
        notifyDataSetChanged()
    }

    inner class DokumentStavkaViewHolder(private val binding: RacunStavkaRowBinding) :
        RecyclerView.ViewHolder(binding.root){

        fun onBind(s: DokumentStavkaRow) {
            // Set on every bind so the callback receives the row now shown, not one from an
            // earlier use of this holder.
            binding.root.setOnClickListener { onRacunClicked(s) }

            binding.colArtiklSifra.text = s.sifArtikl.toString()
            binding.colArtiklNaziv.text = s.nazivArtikl
            binding.colJedMjere.text = s.jedMjera
            binding.colStavkaKol.text = format.format(s.kolicina)
            binding.colStavkaKontrola.text = format.format(s.kontrola)
            binding.colStavkaKontrolaNeispravno.text = format.format(s.kontrolaNeispravno)
            binding.colLokacije.text = "Lok: ${s.lokacija}"

            // A wrong count is checked before equality. With kolicina 5 and kontrola 5,
            // kontrolaNeispravno 2 gives colorPrimaryDark, -1 gives red and 0 gives green. Any
            // other mismatch with no wrong count keeps the default colours.
            when {
                abs(s.kontrolaNeispravno) > 0.0 -> {
                    postaviBojuKontrolirano(binding = binding,
                        ispravno = false, visak = s.kontrolaNeispravno > 0.0)
                }
                s.kolicina == s.kontrola -> {
                    postaviBojuKontrolirano(binding = binding, ispravno = true)
                }
                else -> {
                    postaviDefaultBoju(binding = binding)
                }
            }
        }
    }

}
