package adapters

import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import com.lorrovia.yatha.model.CasterVO
import listeners.CasterClickListener

/** Cast of a movie: photo and name; a tap opens that artist's titles. */
class CastAdapter(private val listener: CasterClickListener) : CodeItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        PosterHolder(posterView(parent, 80, 80), { holder, item ->
            val artist = item as CasterVO
            loadImage(holder.image, artist.imagePath)
            holder.title.text = artist.name ?: ""
        }) { listener.onCasterClick(it as CasterVO) }
}
