/*
 * Shows a MovieVO in a portrait grid cell and passes taps on it to a GridItemDelegate. bind stores
 * the item in data, which onClick reads later, so a tap before any bind does nothing. The two
 * flags choose which delegate callback receives the tap.
 */
package app.adapter2

import android.view.View
import app.binding.ViewHolderMoviePortraitBinding
import app.delegate.GridItemDelegate
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.MovieVO
import com.bumptech.glide.c_2

class MovieHolder(val binding: ViewHolderMoviePortraitBinding, val delegate: GridItemDelegate,val useFirstAction: Boolean,val useSecondAction: Boolean) : BaseViewHolder(binding.root), View.OnClickListener {

    override fun onClick(v: View?) {
        // A null data means nothing is bound yet, so let skips the callbacks.
        val movie = data as MovieVO?
        movie?.let {
            // The first flag is checked first, so it wins when both flags are true.
            if (useFirstAction){
                delegate.onMovieClickRecommended(movie)
            }
            else if (useSecondAction){
                delegate.onMovieClickLatestSeries(movie)
            }
            else{
                delegate.onMovieClickPopular(movie)
            }
        }
    }

    override fun bind(item: Any) {
        val movie = item as MovieVO
        data = movie

        c_2.C(binding.seriesImage, movie.listingImage.toString(), R.drawable.portrait_default)
        binding.nameText.text = movie.name
        binding.episodesText.text = movie.totalEpisodeText
        binding.statusText.text = movie.subscriptionTypeDesc
        // Only type 1 gets the free icon; any other value, such as 0 or 2, gets the premium icon.
        if (movie.subscriptionType == 1) {
            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.display_free, 0, 0, 0)
        } else {
            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.display_premium, 0, 0, 0)
        }
    }
}
