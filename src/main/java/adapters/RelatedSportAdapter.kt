package adapters

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import com.google.gson.Gson
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.model.MovieVO

/**
 * Related sport items under a sport item's detail: poster and name; a tap opens that item's
 * detail screen (its "DETAIL" extra is the item as JSON).
 */
class RelatedSportAdapter(private val activity: Activity) : CodeItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        PosterHolder(posterView(parent, 110, 160), { holder, item ->
            val sport = item as MovieVO
            loadImage(holder.image, sport.listingImage)
            holder.title.text = sport.name ?: ""
        }) {
            activity.startActivity(
                Intent(activity, SportDetailActivity::class.java).putExtra("DETAIL", Gson().toJson(it as MovieVO))
            )
        }
}
