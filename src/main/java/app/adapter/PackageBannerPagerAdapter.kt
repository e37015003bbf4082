/*
 * Builds ViewPager pages that show a banner image with up to three package tiles. Each page
 * inflates item_ads_banner_with_package, looks up its child views by id and throws as soon as one
 * is missing. It then picks a layout from the size of the banner's packageList: one package makes
 * the whole banner a package button, two fill the lyTwo row, and three fill the lyOne row. Clicks
 * go to AdsBannerClickListener or PackageItemClickListener, which read the context, callbacks and
 * delegates back from this adapter.
 */
package app.adapter

import android.content.Context
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import listeners.AdsBannerDelegate
import listeners.PackageDelegate
import app.listener.ModeListener
import app.listener.PageListener
import app.pager.ObservablePagerAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.AdsBannerVO
import io.woong.shapedimageview.RoundImageView

class PackageBannerPagerAdapter(
    val context: Context,
    val adsBannerDelegate: AdsBannerDelegate,
    val packageDelegate: PackageDelegate,
    val packageDetailDelegate: ModeListener,
    val loyaltyNavDelegate: PageListener,
    val clickCallback: ((AdsBannerVO) -> Unit)?
) : ObservablePagerAdapter() {

    /**
     * AdsBannerClickListener reads this list by position, so it must stay in step with the pages
     * the pager has built.
     */
    internal var banners = mutableListOf<AdsBannerVO>()

    override fun getCount() = banners.size

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        // Inflated without attaching so the page can be filled in first; it is added to the
        // container only at the end.
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_ads_banner_with_package, container, false)

        // Views are looked up in binding order; the first one missing is reported.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup is cast to the view type the layout should hold. A null result goes to
        // missingView, which throws, so no page is built with an absent view.
        val logo = ViewBindings.findChildViewById(view, R.id.ivBanner) as AppCompatImageView? ?: missingView(R.id.ivBanner)
        val imageFive = ViewBindings.findChildViewById(view, R.id.ivFive) as RoundImageView? ?: missingView(R.id.ivFive)
        val imageFour = ViewBindings.findChildViewById(view, R.id.ivFour) as RoundImageView? ?: missingView(R.id.ivFour)

        val imageFivePopular = ViewBindings.findChildViewById(view, R.id.ivNewFive) as AppCompatImageView? ?: missingView(R.id.ivNewFive)
        val imageFourPopular = ViewBindings.findChildViewById(view, R.id.ivNewFour) as AppCompatImageView? ?: missingView(R.id.ivNewFour)
        val imageOnePopular = ViewBindings.findChildViewById(view, R.id.ivNewOne) as AppCompatImageView? ?: missingView(R.id.ivNewOne)
        val imageThreePopular = ViewBindings.findChildViewById(view, R.id.ivNewThree) as AppCompatImageView? ?: missingView(R.id.ivNewThree)
        val imageTwoPopular = ViewBindings.findChildViewById(view, R.id.ivNewTwo) as AppCompatImageView? ?: missingView(R.id.ivNewTwo)

        val imageOne = ViewBindings.findChildViewById(view, R.id.ivOne) as RoundImageView? ?: missingView(R.id.ivOne)
        val imageThree = ViewBindings.findChildViewById(view, R.id.ivThree) as RoundImageView? ?: missingView(R.id.ivThree)
        val imageTwo = ViewBindings.findChildViewById(view, R.id.ivTwo) as RoundImageView? ?: missingView(R.id.ivTwo)

        val lyOne: View = ViewBindings.findChildViewById(view, R.id.lyOne) as ConstraintLayout? ?: missingView(R.id.lyOne)
        val lyTwo: View = ViewBindings.findChildViewById(view, R.id.lyTwo) as ConstraintLayout? ?: missingView(R.id.lyTwo)

        val bannerItemVO = banners[position]

        com.bumptech.glide.c_2.z(logo, banners[position].imagePath, R.drawable.banner_default)

        // This is the default listener for every banner; the single-package case replaces it.
        logo.setOnClickListener(AdsBannerClickListener(this,bannerItemVO, position))

        val packageList = bannerItemVO.packageList
        // A null or empty packageList keeps the banner click and leaves both tile rows as
        // inflated.
        if (packageList != null && packageList.size > 0) {

            // Sizes above three match no branch, so such a banner behaves like one with no
            // packages.
            when(packageList.size) {

                1 -> {
                    lyOne.visibility = View.GONE
                    lyTwo.visibility = View.GONE
                    // Index 5 falls to PackageItemClickListener's else branch, which opens the
                    // first package.
                    logo.setOnClickListener(PackageItemClickListener(this,bannerItemVO,packageList, 5))
                }

                2 -> {
                    lyOne.visibility = View.GONE
                    lyTwo.visibility = View.VISIBLE

                    com.bumptech.glide.c_2.v(imageFour, packageList.get(0).packageImage)
                    com.bumptech.glide.c_2.v(imageFive, packageList.get(1).packageImage)

                    com.bumptech.glide.c_2.u(imageFourPopular, packageList[0].popularIcon)
                    com.bumptech.glide.c_2.u(imageFivePopular, packageList[1].popularIcon)

                    // Indices 3 and 4 make PackageItemClickListener open packages 0 and 1.
                    imageFour.setOnClickListener(PackageItemClickListener(this,bannerItemVO,packageList, 3))
                    imageFive.setOnClickListener(PackageItemClickListener(this,bannerItemVO,packageList, 4))
                }

                3 -> {
                    lyOne.visibility = View.VISIBLE
                    lyTwo.visibility = View.GONE

                    com.bumptech.glide.c_2.v(imageOne, packageList.get(0).packageImage)
                    com.bumptech.glide.c_2.v(imageTwo, packageList[1].packageImage)
                    com.bumptech.glide.c_2.v(imageThree, packageList[2].packageImage)

                    com.bumptech.glide.c_2.u(imageOnePopular, packageList[0].popularIcon)
                    com.bumptech.glide.c_2.u(imageTwoPopular, packageList[1].popularIcon)
                    com.bumptech.glide.c_2.u(imageThreePopular, packageList[2].popularIcon)

                    // Indices 0 to 2 open the package at the same position in packageList.
                    imageOne.setOnClickListener(PackageItemClickListener(this,bannerItemVO,packageList, 0))
                    imageTwo.setOnClickListener(PackageItemClickListener(this,bannerItemVO,packageList, 1))
                    imageThree.setOnClickListener(PackageItemClickListener(this,bannerItemVO,packageList, 2))
                }

            }
        }

        // add the view to the container
        container.addView(view)

        // Returning the view itself is what lets isViewFromObject compare by identity.
        return view
    }

    override fun destroyItem(container: ViewPager, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any) = view === obj

}
