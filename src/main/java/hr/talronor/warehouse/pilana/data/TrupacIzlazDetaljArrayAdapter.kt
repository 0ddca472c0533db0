/*
 * Binds a list of PilanaTrupac items to RecyclerView rows. Each row shows the id_nase label and
 * seven fixed-width value cells inside a horizontal scroll view. Every holder reads and writes the
 * same MutableLiveData scroll state: a row restores the stored offset when it is bound, and
 * publishes its own offset whenever it is scrolled. Clicking a row hands its item to
 * onTrupacClicked, and updateList replaces the whole backing list.
 */
package hr.talronor.warehouse.pilana.data

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import hr.talronor.warehouse.databinding.TrupacIzlazViewholderBinding
import hr.talronor.warehouse.pilana.slanje.PilanaFunkcije

class TrupacIzlazDetaljArrayAdapter(
    val context: Context,
    val trupci: MutableList<PilanaTrupac>,
    private val scrollLiveData: MutableLiveData<HorizontalScrollState>,
    val onTrupacClicked: (PilanaTrupac) -> Unit,
) :
    RecyclerView.Adapter<TrupacIzlazDetaljArrayAdapter.TrupacIzlazViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Empties and refills the constructor's list in place, then redraws every row, since no
     * per-item change is reported.
     */
    fun updateList(noviTrupci: List<PilanaTrupac>) {
        trupci.clear()
        trupci.addAll(noviTrupci.toMutableList())
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrupacIzlazViewHolder {
        val bindingInflater =
            TrupacIzlazViewholderBinding.inflate(layoutInflater, parent, false)
        return TrupacIzlazViewHolder(bindingInflater, bindingInflater.root, scrollLiveData)
    }

    override fun onBindViewHolder(holder: TrupacIzlazViewHolder, position: Int) {
        val trupac = trupci[position]
        holder.onBind(trupac)
    }

    /**
     * The id comes from the item's hashCode, so items with matching hashes share an id.
     */
    override fun getItemId(position: Int): Long {
        return trupci[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return trupci.size
    }

    /**
     * Declared inner so the click listener can reach the adapter's onTrupacClicked.
     */
    inner class TrupacIzlazViewHolder(
        private val binding: TrupacIzlazViewholderBinding,
        val view: View,
        private val scrollLiveData: MutableLiveData<HorizontalScrollState>
    ) :
        RecyclerView.ViewHolder(view) {

        fun onBind(item: PilanaTrupac) {
            binding.plocicaBroj.text = item.id_nase
            // Arrows stay hidden on data rows; only the header toggles them in scrollHeaderView.
            binding.arrowLeft.visibility = View.INVISIBLE
            binding.arrowRight.visibility = View.INVISIBLE
            binding.root.setOnClickListener { onTrupacClicked(item) }

            val values = listOf(
                item.drvo,
                item.duzina.toString(),
                item.promjer.toString(),
                item.m3.toString(),
                item.kvaliteta.toString(),
                item.certifikat.toString(),
                item.skladiste.toString()
            )
            // Holders are reused, so the previous cells must go first, or each rebind would append
            // seven more.
            binding.parentTrupacLayout.removeAllViews()
            values.forEach {
                val text = TextView(binding.root.context)
                // Each cell is 42 dp wide, the same width as the header captions, so the columns
                // line up.
                text.layoutParams =
                    LinearLayout.LayoutParams(PilanaFunkcije.dpToPx(binding.root.context, 42F), ViewGroup.LayoutParams.MATCH_PARENT)
                text.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                text.text = it
                text.gravity = Gravity.CENTER
                text.typeface = Typeface.DEFAULT
                binding.parentTrupacLayout.addView(text)
            }

            // Read at bind time, so the posted scroll uses the offset that was current when this
            // row was bound.
            val scrollState = scrollLiveData.value

            // Posted so the scroll runs after the newly added cells are laid out; before layout
            // there is no content width to scroll through.
            binding.horizontalScrollView.post {
                binding.horizontalScrollView.scrollTo(scrollState?.scrollX ?: 0, 0)
            }

            // Any scroll of this row overwrites the shared offset, which other rows pick up when
            // bound and which anything observing scrollLiveData can apply.
            binding.horizontalScrollView.setOnScrollChangeListener { _, scrollX, _, _, _ ->
                scrollLiveData.value = HorizontalScrollState(scrollX)
            }
        }
    }
}
