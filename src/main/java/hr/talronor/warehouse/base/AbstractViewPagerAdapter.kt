/*
 * Page adapter that keeps a TabLayout in step with a ViewPager2 through a TabLayoutMediator, which
 * titles each tab by calling getPageTitle on the item at that index. The mediator is attached when
 * the adapter joins the pager's RecyclerView and detached when it leaves. It is also rebuilt
 * whenever the pager's right edge moves.
 */
package hr.talronor.warehouse.base

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

@Suppress("LeakingThis")
abstract class AbstractViewPagerAdapter<T: Enum<T>>(
        activity: FragmentActivity,
        viewPager: ViewPager2,
        tabsView: TabLayout)
    : BaseFragmentStateAdapter<T>(activity, viewPager)
{
    //#region Attributes
    private val tabsView = tabsView
    /**
     * Lazy, so the mediator is built on first attach rather than during construction.
     */
    protected open val tabMediator by lazy { TabLayoutMediator(tabsView, viewPager) { tab, index ->  tab.text = getPageTitle(items[index]) }}
    //#endregion

    //#region Constructor

    init
    {
        // A change in the right edge, such as a width change, triggers a rebuild of the tabs;
        // layouts that leave it unchanged are ignored.
        viewPager.addOnLayoutChangeListener { _, _, _, newRight, _, _, _, oldRight, _ ->
            if (oldRight != newRight)
            {
                resetTabMediator()
            }
        }
    }
    //#endregion

    //#region Override
    override fun addFragment(fragmentData: T, position: Int)
    {
        super.addFragment(fragmentData, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView)
        tabMediator.attach()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView)
        tabMediator.detach()
    }
    //#endregion

    //#region Protected Methods
    protected fun resetTabMediator()
    {
        // TabLayoutMediator refuses a second attach, so it must be detached first; the reattach
        // recreates the tabs from the current items.
        tabMediator.detach()
        tabMediator.attach()
    }
    //#endregion

    //#region Abstract Methods
    abstract fun getPageTitle(tab: T): String
    //#endregion
}
