/*
 * Shows an article's storage locations as a clickable RecyclerView list. Each row displays the
 * location code and name, and a tap passes the bound ArtiklLokacija to onLokacijaClicked. The
 * adapter works on the list passed to its constructor, and updateList replaces that list's
 * contents in place.
 */
package hr.talronor.warehouse.upravljanjeRobom.smjestajRobe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import hr.talronor.warehouse.databinding.ArtiklLokacijaRowBinding
import hr.talronor.warehouse.klase.ArtiklLokacija

class LokacijeArtiklaArrayAdapter(
    val context: Context,
    val lokacije: MutableList<ArtiklLokacija>,
    val onLokacijaClicked: (artiklLokacija: ArtiklLokacija) -> Unit
) : RecyclerView.Adapter<LokacijeArtiklaArrayAdapter.LokacijaViewHolder>()
{
    private val layoutInflater = LayoutInflater.from(context)



    /**
     * Clears and refills the same list object the caller passed in, so the caller's list changes
     * as well; notifyDataSetChanged then rebinds every visible row.
     */
    fun updateList(noveLokacije: List<ArtiklLokacija>) {
        lokacije.clear()
        lokacije.addAll(noveLokacije)
        notifyDataSetChanged()
    }



    inner class LokacijaViewHolder(
        private val binding: ArtiklLokacijaRowBinding,
        val view: View
    ) : RecyclerView.ViewHolder(view)
    {
        fun onBind(item: ArtiklLokacija, position: Int) {
            binding.sifraLokacija.text = item.sifraLokacija
            binding.nazivLokacija.text = item.nazivLokacija

            // The listener is set again on each bind, so a recycled row reports the item it
            // currently shows rather than an earlier one.
            binding.root.setOnClickListener {
                onLokacijaClicked.invoke(item)
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LokacijaViewHolder {
        val bindingRow = ArtiklLokacijaRowBinding.inflate(layoutInflater, parent, false)
        return LokacijaViewHolder(bindingRow, bindingRow.root)
    }



    override fun onBindViewHolder(holder: LokacijaViewHolder, position: Int) {
        var item = lokacije[position]

        holder.onBind(item, position)
    }



    override fun getItemCount(): Int {
        return lokacije.size
    }


}
