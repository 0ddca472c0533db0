/*
 * Lists container items as rows. updateList swaps in a new list and redraws every row. Each bind
 * works in one of two modes set by spremnikIzlaz. In outbound mode a checkbox reports selection
 * changes through onStavkaClicked. In inbound mode the row shows the target container instead.
 * Store labels are read from PoduzeceContent, which onCreateViewHolder loads if it is still empty.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.manipulacija.detalj

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import hr.talronor.warehouse.R
import hr.talronor.warehouse.StavkaRow
import hr.talronor.warehouse.contents.PoduzeceContent
import hr.talronor.warehouse.databinding.SpremnikZamjenaStavkaBinding
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

class StavkeSpremnikaRecyclerAdapter(
    var context: Context,
    val spremnikIzlaz: Boolean,
    val zapisaneStavke: Boolean = false,
    val onStavkaClicked: (StavkaRow, Boolean) -> Unit
) : RecyclerView.Adapter<StavkeSpremnikaRecyclerAdapter.SpremnikStavkaViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until updateList is called.
     */
    private var dokumentList: List<hr.talronor.warehouse.StavkaRow> = listOf()
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    inner class SpremnikStavkaViewHolder(private val binding: SpremnikZamjenaStavkaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(stavka: StavkaRow) {

            // zapisane ili prebacene stavke oznaci sivom pozadinom
            if(zapisaneStavke || stavka.isStavkaPrebacena) {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightGray2))
            } else {
                // Holders are recycled, so the grey background must be cleared here, or a normal
                // item would keep a previous row's grey.
                binding.root.background = null
            }

            binding.stavkaNaziv.text = stavka.ArtiklNaziv
            binding.stavkaObiljezje.text = stavka.obiljezje
            binding.stavkaArtiklSifra.text = stavka.artikl
            binding.stavkaJmjKol.text = stavka.ArtiklJmj
            val skladiste =
                PoduzeceContent.getSkladisteItemByKljuc(funkcije.pubPoduzece.toString() + "_" + funkcije.pubOJ + "_" + stavka.skladiste)
            binding.skladiste.text = skladiste?.oznaka ?: ""
            binding.stavkaKolicina.text =
                funkcije.formatHRiznos(stavka.kolicina, true, 0, 3)

            if (spremnikIzlaz) {

                binding.selectBox.visibility = View.VISIBLE
                binding.spremnikUlazText.visibility = View.GONE
                binding.spremnikUlaz.visibility = View.GONE

                // osposobi checkbox
                binding.selectBox.setOnCheckedChangeListener(null)
                // The old listener was detached first so that setting isChecked on a recycled box
                // does not report this row's restored state, or the earlier row's item, through
                // onStavkaClicked.
                binding.selectBox.isChecked = stavka.isOznaceno
                if (stavka.isStavkaPrebacena) {
                    // Transferred items get a disabled box and no listener, so their selection
                    // cannot change.
                    binding.selectBox.isEnabled = false
                } else {
                    binding.selectBox.setOnCheckedChangeListener { _, isChecked ->
                        onStavkaClicked.invoke(stavka, isChecked)
                    }
                    binding.selectBox.isEnabled = true
                }

            } else {

                binding.selectBox.visibility = View.GONE
                binding.spremnikUlazText.visibility = View.VISIBLE
                // Shows the target container's int number followed by the raw value in brackets,
                // such as 7 (X).
                binding.spremnikUlaz.text =
                    "${stavka.spremnikZaPrebacitiIntBroj} (${stavka.spremnikZaPrebaciti})"

            }

            // klik na redak mijenja oznaku checkboxa
            ViewHelper.setSafeClickListener(binding.root) {
                // A row click only flips the box. The box's own listener then calls
                // onStavkaClicked, so in inbound mode or on transferred items the click does
                // nothing.
                if (spremnikIzlaz && !stavka.isStavkaPrebacena) {
                    binding.selectBox.isChecked = !binding.selectBox.isChecked
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpremnikStavkaViewHolder {
        // Loads company data when the first holder is created, because onBind looks stores up in
        // PoduzeceContent.
        if (PoduzeceContent.PODUZECA.isEmpty()) PoduzeceContent.setContext(context)
        val view = SpremnikZamjenaStavkaBinding.inflate(layoutInflater, parent, false)
        return SpremnikStavkaViewHolder(view)
    }

    override fun onBindViewHolder(holder: SpremnikStavkaViewHolder, position: Int) {
        holder.onBind(dokumentList[position])
    }

    fun updateList(documents: List<StavkaRow>) {
        dokumentList = documents
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return dokumentList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return dokumentList.size
    }

}
