/*
 * Shows partner tiles in a RecyclerView. setItems copies the given list into this adapter's own
 * list and redraws everything. Each tile is built in code, with its logo size set by the home
 * flag. Binding sets the name, loads the logo with Glide and points the click at the bound
 * partner.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrovia.yatha.model.PartnerVO
import listeners.PartnerDetailListener

/**
 * Row of partner logos with their names; a click hands the partner to [listener]. On the home tab
 * ([home] true) the tiles are a little larger.
 */
class ArtistListenerAdapter(
    private val listener: PartnerDetailListener,
    private val home: Boolean = false
) : RecyclerView.Adapter<ArtistListenerAdapter.PartnerHolder>() {

    /**
     * Holds its own copy, so later changes to the caller's list do not reach the adapter until
     * setItems runs again.
     */
    val items: MutableList<PartnerVO> = ArrayList()

    /** Replaces every partner; a null list empties the row. */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<PartnerVO>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerHolder {
        val context = parent.context
        // The logo is square, 80 dp on home and 64 dp elsewhere. At density 2 on home this is 160
        // px.
        val size = ((if (home) 80 else 64) * context.resources.displayMetrics.density).toInt()
        val tile = LinearLayout(context)
        tile.orientation = LinearLayout.VERTICAL
        tile.gravity = Gravity.CENTER_HORIZONTAL
        // The tile is a quarter wider than the logo, leaving room for the name. For example, 160 +
        // 40 = 200 px.
        tile.layoutParams = RecyclerView.LayoutParams(size + size / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
        val logo = ImageView(context)
        logo.scaleType = ImageView.ScaleType.CENTER_CROP
        logo.layoutParams = LinearLayout.LayoutParams(size, size)
        val name = TextView(context)
        name.maxLines = 1
        name.gravity = Gravity.CENTER
        tile.addView(logo)
        tile.addView(name)
        return PartnerHolder(tile, logo, name)
    }

    override fun onBindViewHolder(holder: PartnerHolder, position: Int) {
        val partner = items[position]
        holder.name.text = partner.name
        Glide.with(holder.logo).load(partner.imagePath).into(holder.logo)
        // The click listener is replaced on every bind, so a recycled tile reports the partner it
        // now shows.
        holder.itemView.setOnClickListener { listener.onPartnerClick(partner) }
    }

    class PartnerHolder(view: LinearLayout, val logo: ImageView, val name: TextView) :
        RecyclerView.ViewHolder(view)
}
