/*
 * Lists SpremnikWrapper containers in a RecyclerView, one row each with internal number and
 * description, and passes the tapped item to onSpremnikClicked. updateList replaces the whole list
 * and redraws every row, with no filtering or diffing.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.smjestanje_boxeva

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import hr.talronor.warehouse.databinding.NerasporedenSpremnikRowBinding
import hr.talronor.warehouse.skladistenjePoPozicijama.smjestaj.smjestanje_boxeva.SmjestajBoxevaViewModel.SpremnikWrapper
import hr.talronor.warehouse.utils.ViewHelper

class NeraspSpremniciRecyclerAdapter(
    val onSpremnikClicked: (SpremnikWrapper) -> Unit
) : RecyclerView.Adapter<NeraspSpremniciRecyclerAdapter.SpremnikViewHolder>() {

    private var spremnici: List<SpremnikWrapper> = emptyList()

    override fun getItemCount(): Int {
        return spremnici.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpremnikViewHolder {
        return SpremnikViewHolder(
            NerasporedenSpremnikRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SpremnikViewHolder, position: Int) {
        holder.onBind(spremnici[position])
    }

    fun updateList(documents: List<SpremnikWrapper>) {
        spremnici = documents
        notifyDataSetChanged()
    }

    /**
     * Ids come from the wrapper's hashCode, so equal wrappers share an id.
     */
    override fun getItemId(position: Int): Long {
        return spremnici[position].hashCode().toLong()
    }

    inner class SpremnikViewHolder(
        private val binding: NerasporedenSpremnikRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(stavka: SpremnikWrapper) {
            // For interni broj 15 and opis "Box A" the row reads "15 - Box A".
            binding.spremnik.text = "${stavka.spremnikInterniBroj} - ${stavka.spremnikOpis}"

            // The callback receives the whole wrapper captured at bind time, so a recycled holder
            // reports its current item.
            ViewHelper.setSafeClickListener(binding.root) {
                onSpremnikClicked.invoke(stavka)
            }
        }
    }
}
