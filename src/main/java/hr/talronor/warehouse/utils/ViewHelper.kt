/*
 * Wraps click handling so that repeated taps within 500 ms are ignored, keeping the last accepted
 * click time in the view's tag.
 */
package hr.talronor.warehouse.utils

import android.view.View

object ViewHelper {
    @JvmStatic
    fun View.setSafeClickListener(onClick: () -> Unit) {

        this.setOnClickListener { v ->
            val lastClickMillis: Long = tag as? Long ?: 0L
            // A click at 1000 ms followed by one at 1300 ms gives 300, which is not above 500, so
            // the second is dropped.
            if (System.currentTimeMillis() - lastClickMillis > 500) {
                setTag(System.currentTimeMillis())
                onClick()
            }
        }
    }

    @JvmName("setSafeClickListenerOn")
    fun setSafeClickListener(view: View, onClick: () -> Unit) = view.setSafeClickListener(onClick)
}

fun View.setSafeClickListener(onClick: () -> Unit) = ViewHelper.setSafeClickListener(this, onClick)
