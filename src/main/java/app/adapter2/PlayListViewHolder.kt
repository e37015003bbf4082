/*
 * Binds one PlayListVO row in one of two ways: as a paged banner strip when showPackageBanner is
 * set, or as a titled row holding a nested movie list. bind picks the branch and shows the banner
 * container or the logo view, hiding the other. It then builds a new adapter for whichever list it
 * shows. packageDelegate and bannerCallback go to the banner adapter, and delegate goes to the
 * movie adapter. Because the holder is recycled, bind resets the row height before branching.
 */
package app.adapter2

import android.support.v4.media.session.h0
import android.support.v4.media.session.n0
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BannerPagerAdapter
import app.adapter.MultiViewTypeAdapter
import app.binding.AdsBannerBinding
import app.binding.PromoBinding
import app.callbacks2.ListSupplier
import listeners.ListDelegate
import listeners.PackageDelegate
import app.util.hide
import app.util.show
import com.lorrovia.yatha.model.PackageBannerVO
import com.lorrovia.yatha.model.PlayListVO

class PlayListViewHolder(
    val binding: PromoBinding,
    val delegate: ListDelegate,
    val packageDelegate: PackageDelegate,
    val pageCallback: (PackageBannerVO) -> Any?,
    val bannerCallback: (PackageBannerVO?) -> Any?
) : BaseViewHolder(binding.root) {

    /** The screen hosting the row; the view-all click reads it as a SportsFragment. */
    val fragment: Any
        get() = delegate

    override fun bind(item: Any) {
        // The item is stored in the holder's shared data field; the cast throws ClassCastException
        // for any item that is not a PlayListVO.
        data = item as PlayListVO
        // A recycled holder may carry the collapse of an earlier empty row; its layout's height is restored.
        binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        when {
            item.showPackageBanner -> {
                (binding.tvLiveChannelName as AdsBannerBinding).rootView.visibility = View.VISIBLE
                binding.ivLiveChannelLogo.visibility = View.GONE
                (binding.tvLiveChannelName as AdsBannerBinding).apply {
                    // A null banner list leaves the container visible (set just above) with
                    // nothing bound to it, while an empty list hides it.
                    val items = item.packageBannerList
                    if (items != null) {
                        if (items.size > 0) {
                            rootView.visibility = View.VISIBLE
                            val adapter = BannerPagerAdapter(
                                rootView.context,
                                packageDelegate,
                                bannerCallback
                            )
                            // Clears listeners left on this recycled pager by an earlier bind
                            // before the pager is set up again below.
                            vpAdsBanner.clearOnPageChangeListeners()
                            vpAdsBanner.adapter = adapter
                            vpAdsBanner.h0(ListSupplier(items, 4), BannerCallback(this@PlayListViewHolder, 0))

                            // The indicator appears only for two or more banners: one banner hides
                            // it, while three show it tied to vpAdsBanner.
                            if (items.size > 1) {
                                adsIndicator.show()
                                adsIndicator.setViewPager(vpAdsBanner)
                            } else
                                adsIndicator.hide()

                            adapter.setBanners(items)
                            vpAdsBanner.n0(items, BannerCallback(this@PlayListViewHolder, 1))
                        } else rootView.visibility = View.GONE
                    }
                }
            }

            else -> {
                (binding.tvLiveChannelName as AdsBannerBinding).rootView.visibility = View.GONE
                binding.ivLiveChannelLogo.visibility = View.VISIBLE

                (binding.tv_status_live as TextView).text = item.title
                if (item.viewAllVisible)
                    (binding.button as View).visibility = View.VISIBLE
                else
                    (binding.button as View).visibility = View.INVISIBLE

                (binding.button as View).setOnClickListener(HolderClickListener(2, this, item))

                // A new adapter on every bind means the nested list never keeps movies from the
                // row this holder showed before; with a null movieList it stays empty.
                val adapter = MultiViewTypeAdapter(delegate)
                val subList = binding.tvLiveTitle as RecyclerView
                subList.adapter = adapter
                subList.setHasFixedSize(true)
                val items = item.movieList
                if (items != null) {
                    if (items.size > 0) {
                        adapter.setItems(items)
                        binding.root.visibility = View.VISIBLE
                    } else {
                        // Collapse the row when there are no movies
                        binding.root.run {
                            // A height of 0 and zero margins make the row take no space while it
                            // stays VISIBLE; the WRAP_CONTENT reset at the top of bind restores
                            // the height when a non-empty row is bound later.
                            val layoutParams = layoutParams
                            layoutParams.height = 0
                            // This cast assumes the parent gave MarginLayoutParams and throws
                            // ClassCastException otherwise.
                            val mParam = layoutParams as ViewGroup.MarginLayoutParams
                            mParam.setMargins(0, 0, 0, 0)
                            setLayoutParams(mParam)
                            requestLayout()
                        }
                        binding.root.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
    }
}
