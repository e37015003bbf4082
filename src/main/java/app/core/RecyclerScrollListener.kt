/*
 * Scroll listener that, once scrolling comes to rest, passes its stored recyclerView, the list
 * freshly returned by itemsProvider (which may be null), and the callback to b_2.m0.
 */
package app.core

import android.support.v4.media.session.b_2
import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener(
    val recyclerView: RecyclerView,
    val itemsProvider: () -> List<*>?,
    val callback: (Boolean) -> Unit,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        // Only act once the list has come to rest
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            b_2.m0(
                this.recyclerView,
                itemsProvider.invoke(),
                callback
            )
        }
    }

}
