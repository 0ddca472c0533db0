/*
 * Shows warehouse document line items in a RecyclerView, one row per StavkaRow, and passes a
 * tapped row's item to an optional callback given at construction. The whole list is replaced
 * through updateItems, which redraws every row. Each ViewHolder fills its row from one item and
 * colors the stavkaNetis fields by whether that number is zero.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.R
import hr.talronor.warehouse.StavkaRow
import hr.talronor.warehouse.databinding.SkladStavkaRowBinding

class SkladisnicaStavkeRecyclerAdapter(
    private val onStavkaClick: ((StavkaRow) -> Unit)? = null
) : RecyclerView.Adapter<SkladisnicaStavkeRecyclerAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until the first updateItems call.
     */
    private var stavkeList: List<StavkaRow> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SkladStavkaRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = stavkeList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = stavkeList.size

    /**
     * Keeps the given list as it is and asks for a full rebind, because no per-item change
     * information is worked out.
     */
    fun updateItems(newItems: List<StavkaRow>) {
        stavkeList = newItems
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: SkladStavkaRowBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StavkaRow) {
            binding.apply {
                artiklNaziv.text = item.ArtiklNaziv
                artiklSifra.text = item.artikl.toString()
                kolicina.text = item.kolicina.toString()
                jmj.text = item.ArtiklJmj
                spremnik.text = item.SpremnikIntBroj
                spremnikOpis.text = item.spremnik
                datum.text = item.datum
                netisStavka.text = item.stavkaNetis.toString()
                korisnik.text = item.korisnik ?: ""

                // A stavkaNetis of 0 turns the number and its label red, and any other value, e.g.
                // 15, turns both dark green. Both branches set the color, so a recycled row never
                // keeps the previous item's color.
                if (item.stavkaNetis == 0) {
                    netisStavka.setTextColor(ContextCompat.getColor(root.context, R.color.colorRed))
                    netisStavkaTxt.setTextColor(ContextCompat.getColor(root.context, R.color.colorRed))
                } else {
                    netisStavka.setTextColor(ContextCompat.getColor(root.context, R.color.colorDarkGreen))
                    netisStavkaTxt.setTextColor(ContextCompat.getColor(root.context, R.color.colorDarkGreen))
                }

                // The listener is set again on every bind so that it captures the current item.
                // With no callback, a tap does nothing.
                root.setOnClickListener {
                    onStavkaClick?.invoke(item)
                }
            }
        }
    }
}
