/*
 * Fragment pager adapter whose pages are enum values, kept in order in items, with each page's id
 * being its ordinal, so a value appears at most once. createFragment gets the page from the
 * subclass's getItem and records a weak reference under that id for the lookup methods. The add
 * and remove methods change items, send the matching adapter notifications and set
 * offscreenPageLimit. A page-change callback registered at construction forwards selections to
 * pageSelectedCallback.
 */
package hr.talronor.warehouse.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Optional

import kotlin.math.max
import kotlin.math.min

abstract class BaseFragmentStateAdapter<T: Enum<T>>(protected val activity: FragmentActivity, protected val viewPager: ViewPager2): FragmentStateAdapter(activity)
{
    //#region Attributes
    private val fragments = HashMap<Long, Reference<Fragment>>()
    protected val items = ArrayList<T>()
    /**
     * True until the first scroll callback that lands exactly on a page.
     */
    private var firstRefresh = true
    var pageSelectedCallback: ((Int) -> Unit)? = null
    //#endregion

    //#region Constructor
    init
    {
        viewPager.registerOnPageChangeCallback(pageListener())
    }
    //#endregion

    //#region Override Methods
    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment
    {
        val fragment = getItem(items[position])
        // Weak, so the map does not keep a fragment alive after the pager drops it; lookups may
        // then return null.
        fragments[getItemId(position)] = WeakReference(fragment)

        return fragment
    }

    fun getTabItem(position: Int) = items[position]
    fun getPositionForType(type: T): Int = items.indexOfFirst { type.ordinal == it.ordinal }
    /**
     * Ids are ordinals, so they stay the same when a page moves; containsItem must agree with
     * this.
     */
    override fun getItemId(position: Int) = items[position].ordinal.toLong()
    override fun containsItem(itemId: Long) = items.any { it.ordinal.toLong() == itemId }
    open fun addFragment(fragmentData: T, position: Int = itemCount)
    {
        // Example: with items [A, B, C], addFragment(A, 2) finds oldPosition 0 and removes A to
        // give [B, C]. newPosition is min(2, 2) = 2, so the result is [B, C, A], reported as a
        // move from 0 to 2.
        val oldPosition = getPositionForType(fragmentData)
        if (containsItem(fragmentData.ordinal.toLong()))
        {
            items.removeAll { it.ordinal == fragmentData.ordinal }
        }

        val newPosition = min(position, items.size)
        items.add(newPosition, fragmentData)
        if (oldPosition >= 0) notifyItemMoved(oldPosition, newPosition) else notifyItemInserted(newPosition)
        // With size - 1 pages on each side, every page stays created; the floor of 1 avoids
        // ViewPager2's rejection of 0.
        viewPager.offscreenPageLimit = max(1, items.size - 1)
    }
    //#endregion

    //#region Public Methods
    fun addFragments(items: List<T>)
    {
        val oldItems = this.items.map { it.ordinal }
        val newItems = items.map { it.ordinal }

        // Equal ordinal lists mean the same pages in the same order, so nothing is notified.
        if (newItems == oldItems)
        {
            return
        }

        this.items.forEach {
            if (!newItems.contains(it.ordinal))
            {
                fragments.remove(it.ordinal.toLong())
            }
        }

        this.items.clear()
        // Every old page is reported as removed and every new one as inserted, even pages that
        // stay.
        notifyItemRangeRemoved(0, oldItems.size)
        this.items.addAll(items)
        notifyItemRangeInserted(0, items.size)
        viewPager.offscreenPageLimit = max(1, items.size - 1)
    }

    fun removeAllFragments()
    {
        val itemCount = items.size
        fragments.clear()
        items.clear()
        notifyItemRangeRemoved(0, itemCount)
    }

    fun removeFragmentAt(position: Int)
    {
        fragments.remove(getItemId(position))
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getFragments(): Collection<Fragment?> = fragments.values.map { it.get() }

    open fun getFragment(position: Int): Fragment? = fragments[getItemId(position)]?.get()
    fun getTab(position: Int): T = items[position]
    fun getFragment(tab: T): Optional<Fragment> = Optional.ofNullable(fragments[tab.ordinal.toLong()]?.get())
    //#endregion

    //#region Private Methods
    private fun pageListener(): ViewPager2.OnPageChangeCallback
    {
        return object: ViewPager2.OnPageChangeCallback()
        {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
            {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                if (firstRefresh && positionOffset == 0f)
                {
                    firstRefresh = false
                    notifyFragment(position)
                }
            }

            override fun onPageSelected(position: Int)
            {
                super.onPageSelected(position)
                pageSelectedCallback?.invoke(position)
                notifyFragment(position)
            }

            fun notifyFragment(position: Int) { }
        }
    }
    //#endregion

    abstract fun getItem(type: T): Fragment
}
