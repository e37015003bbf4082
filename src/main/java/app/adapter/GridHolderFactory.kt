/*
 * Creates holders that each show one live-channel cell sized to a fifth of the screen width, wired
 * to the given grid delegate.
 */
package app.adapter

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter2.MultiTypeViewHolder3
import app.binding.HomeLiveChannelBinding
import listeners.PackageGridDelegate
import app.adapter2.BaseViewHolder

class GridHolderFactory(private val delegate: PackageGridDelegate):ItemAdapter() {

    /**
     * Every onCreateViewHolder call overwrites this, so only the newest inflated binding is kept
     * here.
     */
    private lateinit var binding:HomeLiveChannelBinding
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        binding = HomeLiveChannelBinding.inflate(LayoutInflater.from(parent.context),parent)
        val v:View = binding.root
        val displayMetrics: DisplayMetrics = v.context.resources.displayMetrics
        // Integer division truncates: a 1080-pixel-wide display gives 216-pixel cells, so five fit
        // across.
        val width: Int = ((displayMetrics.widthPixels) / 5)

        val params: ViewGroup.LayoutParams = v.layoutParams
        params.width = width
        v.requestLayout()
        return MultiTypeViewHolder3(binding, delegate)
    }

    /** Replaces the rows with [list], as setItems. */
    fun updateItems(list: List<Any?>?) = setItems(list)
}
