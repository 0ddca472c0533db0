/*
 * Builds a header row from the same layout as the data rows, with a PLOČICA label and seven bold
 * column captions, each 42 dp wide to match the row cells. The caller runs init with the shared
 * scroll state: it adds the captions, restores the stored offset and publishes scrolls to the same
 * MutableLiveData the rows use. scrollHeaderView moves the header to a given offset and shows or
 * hides the edge arrows from where it can still scroll.
 */
package hr.talronor.warehouse.pilana.ui

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import hr.talronor.warehouse.R
import hr.talronor.warehouse.databinding.TrupacIzlazViewholderBinding
import hr.talronor.warehouse.pilana.data.HorizontalScrollState
import hr.talronor.warehouse.pilana.slanje.PilanaFunkcije

class TrupacIzlazAdapterHeaderView(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Inflated without attaching, so the init block can bind it first and then add it itself.
     */
    private val root: View = LayoutInflater.from(context).inflate(R.layout.trupac_izlaz_viewholder, this, false)
    private var _binding: TrupacIzlazViewholderBinding? = null
    /**
     * _binding is assigned in the init block, so any access after construction finds it set.
     */
    private val binding get() = _binding!!

    init {
        _binding = TrupacIzlazViewholderBinding.bind(root)
        addView(root)
    }

    fun init(scrollLiveData: MutableLiveData<HorizontalScrollState>) {
        binding.plocicaBroj.text = "PLOČICA"
        binding.arrowLeft.visibility = View.INVISIBLE
        // The right arrow starts visible because the header starts at offset 0, with any further
        // columns to the right.
        binding.arrowRight.visibility = View.VISIBLE
        // The header hides the separator, while data rows leave it as inflated.
        binding.separator.visibility = View.GONE

        listOf(
            "DRV",
            "DUŽ",
            "PRO",
            "M3",
            "KVA",
            "CER",
            "SKL"
        ).forEach {
            val text = TextView(binding.root.context)
            text.layoutParams =
                LinearLayout.LayoutParams(PilanaFunkcije.dpToPx(binding.root.context, 42F), ViewGroup.LayoutParams.MATCH_PARENT)
            text.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            text.text = it
            text.gravity = Gravity.CENTER
            text.typeface = Typeface.DEFAULT_BOLD
            binding.parentTrupacLayout.addView(text)
        }


        // Posted so the stored offset is applied after the captions are laid out.
        binding.horizontalScrollView.post {
            binding.horizontalScrollView.scrollTo(scrollLiveData.value?.scrollX ?: 0, 0)

        }

        binding.horizontalScrollView.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            scrollLiveData.value = HorizontalScrollState(scrollX)
        }
    }

    /**
     * Scrolls first and then reads canScrollHorizontally, so the arrows reflect the new position.
     * For example, at offset 0 the left check returns false and the left arrow hides.
     */
    fun scrollHeaderView(scrollState: HorizontalScrollState) {
        binding.horizontalScrollView.scrollTo(scrollState.scrollX, 0)
        // The right arrow hides only when nothing is left to the right and the scroll view's x is
        // not 0; when x is 0 it stays visible even at the right edge.
        binding.arrowRight.visibility =
            if (!binding.horizontalScrollView.canScrollHorizontally(1) && binding.horizontalScrollView.x != 0F)
                View.INVISIBLE
            else
                View.VISIBLE

        binding.arrowLeft.visibility =
            if (!binding.horizontalScrollView.canScrollHorizontally(-1))
                View.INVISIBLE
            else
                View.VISIBLE


    }

    // Keeps the current size; without one, full width and wrapped height
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // A null params reaches the superclass unchanged; otherwise any width or height the parent
        // supplies is replaced.
        params?.width = this.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = this.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        super.setLayoutParams(params)
    }
}
