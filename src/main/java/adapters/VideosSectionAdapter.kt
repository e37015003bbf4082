package adapters

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PlayListVO

/**
 * Rows of the videos tab. [style] 0 is a row of poster cards (latest), 2 the same cards for the
 * popular and personalised rows, and 1 the playlists: each playlist shows its title over a
 * horizontal row of its movies. A card click opens the movie or series detail.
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
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            column.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val title = TextView(context)
            title.setPadding((12 * density).toInt(), (8 * density).toInt(), 0, (4 * density).toInt())
            val row = RecyclerView(context)
            row.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            column.addView(title)
            column.addView(row)
            return PlaylistHolder(column, title, row)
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
        if (holder is PlaylistHolder && item is PlayListVO) {
            holder.title.text = item.title
            val inner = VideosSectionAdapter(fragment, 0)
            holder.row.adapter = inner
            inner.updateItems(item.movieList)
        } else if (holder is MovieHolder && item is MovieVO) {
            holder.name.text = item.name
            Glide.with(holder.poster).load(item.listingImage).into(holder.poster)
            holder.itemView.setOnClickListener { fragment.openMovieDetail(item) }
        }
    }

    class PlaylistHolder(view: LinearLayout, val title: TextView, val row: RecyclerView) :
        RecyclerView.ViewHolder(view)

    class MovieHolder(view: LinearLayout, val poster: ImageView, val name: TextView) :
        RecyclerView.ViewHolder(view)
}
