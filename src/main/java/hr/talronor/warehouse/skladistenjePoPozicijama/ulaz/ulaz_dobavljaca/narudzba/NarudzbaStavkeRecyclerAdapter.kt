/*
 * Shows the item lines of one document as RecyclerView rows, one row for each
 * PrimkaServerStavkaRow. Data comes only through updateList, which swaps the whole list and
 * redraws every row. Each row shows the quantity to store and the quantity already stored, both
 * passed through funkcije.zaokruzi with 3, along with the unit of measure. The row background
 * shows whether the line is fully stored.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.narudzba

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import hr.talronor.warehouse.PrimkaServerStavkaRow
import hr.talronor.warehouse.databinding.NarudzbaStavkaSkladistenjeBinding
import hr.talronor.warehouse.utils.ViewHelper
import hr.talronor.warehouse.utils.funkcije

class NarudzbaStavkeRecyclerAdapter(
    context: Context,
    val onStavkaClicked: (stavka: String) -> Unit,
) : RecyclerView.Adapter<NarudzbaStavkeRecyclerAdapter.NarudzbaStavkaViewHolder>() {

    /**
     * The inflater below is built once from the constructor argument, so assigning a new context
     * later does not change how rows are inflated.
     */
    var context: Context = context
    private val layoutInflater = LayoutInflater.from(this.context)
    /**
     * Starts empty, so getItemCount returns 0 until updateList is called.
     */
    private var dokumentList: List<PrimkaServerStavkaRow> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NarudzbaStavkaViewHolder {
        val binding = NarudzbaStavkaSkladistenjeBinding.inflate(this.layoutInflater, parent, false)
        return NarudzbaStavkaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NarudzbaStavkaViewHolder, position: Int) {
        val dokument = this.dokumentList[position]
        holder.onBind(dokument)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(documents: List<PrimkaServerStavkaRow>) {
        // The caller's list itself is kept. Because no diff is computed, every visible row is
        // rebound on each update.
        this.dokumentList = documents
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int) : Long {
        // The ID comes from the row's hashCode, so two equal rows get the same ID.
        return this.dokumentList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return this.dokumentList.size
    }

    inner class NarudzbaStavkaViewHolder(private val binding: NarudzbaStavkaSkladistenjeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(stavka: PrimkaServerStavkaRow) {
            binding.stavkaStavka.text = stavka.stavka.toString()
            binding.stavkaObiljezje.text = stavka.Obiljezje
            binding.stavkaNaziv.text = stavka.ArtiklNaziv

            binding.stavkaZaSklKol.text = funkcije.zaokruzi(stavka.kolicina,3).toString()

            binding.stavkaUskladistenoKol.text = funkcije.zaokruzi(stavka.kolicina_izdano,3).toString()

            binding.stavkaArtiklSifra.text = stavka.ArtiklSifra
            binding.stavkaJmj.text = stavka.jm
            binding.stavkaUsklJmj.text = stavka.jm

            // The comparison uses the raw quantities, not the rounded text. For example, 10 stored
            // of 10 ordered gives light grey, and 12 of 10 also gives grey. 7 of 10 gives the
            // light green colour.
            if (stavka.kolicina_izdano >= stavka.kolicina) {
                binding.root.setBackgroundColor(Color.LTGRAY)
            } else {
                binding.root.setBackgroundColor(Color.parseColor("#EAFFE0"))
            }

            // no action on click
            ViewHelper.setSafeClickListener(binding.root) {
            }
        }
    }
}
