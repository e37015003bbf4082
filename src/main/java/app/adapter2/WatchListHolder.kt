/*
 * Holds one row of the three watch-list sections and switches on viewType in both bind and
 * onClick. bind casts the item to the model that matches viewType and stores it in data. It then
 * fills the image, date caption and name, and attaches an ActionClickListener to the icon. onClick
 * casts data back to the same model and starts a detail screen chosen by content type: 1 goes
 * through AppBridge, 2 through MediaIntentHelper, and anything else through IntentFactory. Both
 * methods depend on the adapter giving items whose class matches viewType.
 */
package app.adapter2

import android.view.View
import app.binding.SectionBinding
import app.callbacks2.ActionClickListener
import app.crash.AppBridge
import android.widget.ImageView
import android.widget.TextView
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.model.FavouriteVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.WatchLaterVO
import com.bumptech.glide.c_2

// viewType: 0 = continue watching, 1 = favourites, anything else = watch later
class WatchListHolder(val binding: SectionBinding, val delegate: MyWatchListsActivity?,val viewType: Int) : BaseViewHolder(binding.root), View.OnClickListener {

    init {
        if(viewType != 1){
            binding.root.context
        }
    }

    override fun onClick(v: View?) {
        // A tap before bind leaves data null, so every branch skips. If data holds a different
        // model than viewType expects, the cast throws.
        when(viewType){
            0->{
                val table=data  as LastWatchContentVO?
                if (table != null) {
                    // delegate is declared nullable, but this cast throws if it is null, so click
                    // handling needs the holder to be built with the activity.
                    val activity=delegate as MyWatchListsActivity
                    when {
                        // Continue-watching intents also receive table itself, unlike the
                        // favourite and watch-later branches, which pass only the id or the
                        // MovieVO.
                        table.type == 1-> {
                            val movie = MovieVO(table.id, table.name,
                                table.type, table.typeDescription, table.movieCategory,
                                table.movieCategoryList, table.totalEpisode, table.totalEpisodeText, table.listingImage, "")
                            // Only movie.id from the MovieVO built here reaches this intent.
                            activity.startActivity(AppBridge.createMovieDetailIntent(activity, movie.id, table))
                        }
                        table.type == 2 -> {
                            val movie = MovieVO(table.id, table.name,
                                table.type, table.typeDescription, table.movieCategory,
                                table.movieCategoryList, table.totalEpisode, table.totalEpisodeText, table.listingImage)
                            // This series intent gets null third, table fourth and 20 last, while
                            // the other two sections pass null, null and 60.
                            activity.startActivity(MediaIntentHelper.createSeriesDetailIntent(activity, movie.id, null, table, 20))
                        }
                        else -> {
                            val movie = MovieVO(table.id, table.name,
                                table.type, table.typeDescription, table.movieCategory,
                                table.movieCategoryList, table.totalEpisode, table.totalEpisodeText, table.listingImage)
                            activity.startActivity(IntentFactory.sportDetailIntent(activity, movie, table))
                        }
                    }
                }
            }
            1-> {
                // Favourites carry only id, name and type into MovieVO.
                val table=data  as FavouriteVO?
                if (table != null) {
                    val activity=delegate as MyWatchListsActivity
                    when {
                        table.type == 1-> {
                            val movie = MovieVO(table.id, table.name, table.type)
                            activity.startActivity(AppBridge.createMovieDetailIntent(activity, movie.id))
                        }
                        table.type == 2 -> {
                            val movie = MovieVO(table.id, table.name, table.type)
                            activity.startActivity(MediaIntentHelper.createSeriesDetailIntent(activity, movie.id, null, null, 60))
                        }
                        else -> {
                            val movie = MovieVO(table.id, table.name, table.type)
                            activity.startActivity(IntentFactory.sportDetailIntent(activity, movie))
                        }
                    }
                }
            }
            else-> {
                // Watch-later rows expose movieId, movieName and movieType instead of id, name and
                // type, so the switch reads movieType.
                val table=data  as WatchLaterVO?
                if (table != null) {
                    val activity=delegate as MyWatchListsActivity
                    when {
                        table.movieType == 1-> {
                            val movie = MovieVO(table.movieId, table.movieName, table.movieType)
                            activity.startActivity(AppBridge.createMovieDetailIntent(activity, movie.id))
                        }
                        table.movieType == 2 -> {
                            val movie = MovieVO(table.movieId, table.movieName, table.movieType)
                            activity.startActivity(MediaIntentHelper.createSeriesDetailIntent(activity, movie.id, null, null, 60))
                        }
                        else -> {
                            val movie = MovieVO(table.movieId, table.movieName, table.movieType)
                            activity.startActivity(IntentFactory.sportDetailIntent(activity, movie))
                        }
                    }
                }
            }
        }
    }


    override fun bind(item: Any) {
        when(viewType){
            0->{
                // onClick reads the item stored in data here. An item of the wrong class for
                // viewType throws at this cast before any view is touched.
                val table=item  as LastWatchContentVO
                data = table
                // The caption puts a fixed label in front of lastWatchedOn. The icon listener is
                // replaced on every bind, so it always refers to the current item.
                c_2.B(binding.list as ImageView, table.listingImage.toString(), R.drawable.small_landscape_default)
                (binding.title as TextView).text = "Last watched on: " + table.lastWatchedOn
                (binding.card as TextView).text = table.name
                (binding.title as TextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_watchlist_conitnue_watching, 0, 0, 0)

                (binding.icon as View).setOnClickListener(ActionClickListener(22, this, table))
            }
            1->{
                val table=item  as FavouriteVO
                data = table
                // Uses the same layout as continue watching, but the caption shows favoriteOn and
                // the icon listener is built with 23 and the FavouriteVO.
                c_2.B(binding.list as ImageView, table.listingImage.toString(), R.drawable.small_landscape_default)
                (binding.title as TextView).text = "Favourited on: " + table.favoriteOn
                (binding.card as TextView).text = table.name
                (binding.title as TextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_watchlist_favourite, 0, 0, 0)

                (binding.icon as View).setOnClickListener(ActionClickListener(23, this, table))
            }
            else->{
                val table=item  as WatchLaterVO
                data = table

                // The name view shows movieName, and the icon listener here is
                // app.adapter2.ActionClickListener, built with 6 and the WatchLaterVO.
                c_2.B(binding.list as ImageView, table.listingImage.toString(), R.drawable.small_landscape_default)
                (binding.title as TextView).text = "Watched Later on: " + table.watchLaterOn
                (binding.card as TextView).text = table.movieName
                (binding.title as TextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_watchlist_watch_later, 0, 0, 0)

                (binding.icon as View).setOnClickListener(app.adapter2.ActionClickListener(6, this, table))
            }
        }
    }




}
