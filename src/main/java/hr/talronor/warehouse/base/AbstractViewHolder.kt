/*
 * Base class for RecyclerView holders; subclasses bind one item of type T, given its position and
 * the list size.
 */
package hr.talronor.warehouse.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractViewHolder<T>(rootView: View) : RecyclerView.ViewHolder(rootView)
{
    abstract fun onBind(position: Int, listSize: Int, item: T)
}
