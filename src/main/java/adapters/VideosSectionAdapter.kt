package adapters

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.MultiTypeViewHolder4
import app.binding.SectionBinding
import com.bumptech.glide.Glide
import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PlayListVO

/**
 * Rows of the videos tab. [style] 0 is a row of poster cards (latest), 2 the same cards for the
 * popular and personalised rows, and 1 the playlists: each playlist shows its title and view all
 * over a horizontal row of its movies. A card click opens the movie or series detail.
 */
class VideosSectionAdapter(
    private val fragment: VideosFragment,
    private val style: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<Any?> = ArrayList()

    /** Replaces every row. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(list: List<Any?>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is PlayListVO) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        if (viewType == 1) {
            // The playlist section the home tab's rows use, with its view all (MultiTypeViewHolder4 kind 13).
            val section = LayoutInflater.from(context).inflate(R.layout.layout_movies, parent, false)
            return MultiTypeViewHolder4(SectionBinding.bindSection(section), fragment)
        }
        val width = ((if (style == 0) 110 else 120) * density).toInt()
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        card.layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        card.setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
        val poster = ImageView(context)
        poster.scaleType = ImageView.ScaleType.CENTER_CROP
        poster.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width * 3) / 2)
        val name = TextView(context)
        name.maxLines = 1
        name.gravity = Gravity.START
        card.addView(poster)
        card.addView(name)
        return MovieHolder(card, poster, name)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is MultiTypeViewHolder4 && item is PlayListVO) {
            holder.bind(item)
        } else if (holder is MovieHolder && item is MovieVO) {
            holder.name.text = item.name
            Glide.with(holder.poster).load(item.listingImage).into(holder.poster)
            holder.itemView.setOnClickListener { fragment.openMovieDetail(item) }
        }
    }

    class MovieHolder(view: LinearLayout, val poster: ImageView, val name: TextView) :
        RecyclerView.ViewHolder(view)
}
