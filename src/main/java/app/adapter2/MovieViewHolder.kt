/*
 * Shows one MovieVO as a portrait card: the poster goes through c_2.C with a default portrait
 * drawable, then the name, the episode text and a subscription label with a free or premium icon
 * are filled in. The constructor overload sets kind to 0 when handed a VideosFragment and to 1 for
 * any other VideoDelegate, but bind and onClick run the same steps in both branches. bind stores
 * the item in data, and onClick later reads it back to open the movie detail screen on the
 * delegate.
 */
package app.adapter2

import android.view.View
import app.binding.ViewHolderMoviePortraitBinding
import listeners.VideoDelegate
import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.MovieVO
import com.bumptech.glide.c_2

class MovieViewHolder : BaseViewHolder {
    val kind: Int
    val binding: ViewHolderMoviePortraitBinding
    val delegate: VideoDelegate

    /**
     * Kotlin picks this overload when the argument's static type is VideosFragment, because it is
     * more specific than VideoDelegate; assigning it to the delegate field compiles only because
     * VideosFragment is a VideoDelegate.
     */
    constructor(binding: ViewHolderMoviePortraitBinding, delegate: VideosFragment) :
        super(binding.root) {
        kind = 0
        this.binding = binding
        this.delegate = delegate
    }

    constructor(binding: ViewHolderMoviePortraitBinding, delegate: VideoDelegate) :
        super(binding.root) {
        kind = 1
        this.binding = binding
        this.delegate = delegate
    }

    override fun bind(item: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for anything but a MovieVO, so the adapter
                // must only route movie items to this holder.
                item as MovieVO
                data = item
                binding.run {
                    c_2.C(seriesImage, item.listingImage.toString(), R.drawable.portrait_default)
                    nameText.text = item.name
                    episodesText.text = item.totalEpisodeText
                    statusText.text = item.subscriptionTypeDesc
                    // Type 1 gets the free badge and every other value gets the premium one.
                    // Setting the start drawable on each bind also replaces the icon a recycled
                    // row showed before, and the zeros leave the other three sides without a
                    // drawable.
                    if (item.subscriptionType == 1)
                        statusText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.display_free,
                            0,
                            0,
                            0
                        )
                    else
                        statusText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.display_premium,
                            0,
                            0,
                            0
                        )
                }
            }

            else -> {
                item as MovieVO
                data = item
                binding.run {
                    c_2.C(seriesImage, item.listingImage.toString(), R.drawable.portrait_default)
                    nameText.text = item.name
                    episodesText.text = item.totalEpisodeText
                    statusText.text = item.subscriptionTypeDesc
                    if (item.subscriptionType == 1)
                        statusText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.display_free,
                            0,
                            0,
                            0
                        )
                    else
                        statusText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.display_premium,
                            0,
                            0,
                            0
                        )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (data as MovieVO?)?.let {
                    (delegate as VideosFragment).openMovieDetail(it)
                }
            }
            else -> {
                (data as MovieVO?)?.let {
                    (delegate as VideosFragment).openMovieDetail(it)
                }
            }
        }
    }
}
