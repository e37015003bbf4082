/*
 * Serves two kinds of ViewPager pages, and the constructor used picks the kind once for the
 * adapter's life. The no-argument constructor selects mode 0, app tour pages built from AppTourVO
 * entries. The (Context, VideosFragment) constructor selects mode 1, live channel banners built
 * from LiveChannelVO entries. Both modes read the shared items list, and tourList and activity
 * give other names for items and owner. Tour pages load their image through Glide into a
 * TourImageTarget and send next and skip clicks to TourClickListener, while a click anywhere on a
 * channel page goes to BannerClickListener.
 */
package app.adapter

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.ViewPager
import app.binding.BannerItemBinding
import app.binding.PromoBinding
import app.pager.ObservablePagerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.AppTourVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.google.android.material.button.MaterialButton

/**
 * mode never changes after construction and decides the branch in instantiateItem,
 * isViewFromObject and getCount.
 */
class TourPagerAdapter private constructor(private val mode: Int) : ObservablePagerAdapter() {

    /**
     * The mode 1 constructor sets this to an empty list, but mode 0 leaves it unset, so reading it
     * there before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var items:MutableList<Any>
    /**
     * Holds the VideosFragment in mode 1, or whatever the tour screen assigns through activity in
     * mode 0.
     */
    var owner:Any? = null

    /** The tours of mode 0, under the name the tour screen uses. */
    var tourList: List<AppTourVO>
        get() = items.filterIsInstance<AppTourVO>()
        set(value) {
            // Copies the tours into a new mutable list. The getter returns only the AppTourVO
            // entries, so any entries of other types are left out when tourList is read.
            items = value.toMutableList<Any>()
        }

    /** The tour screen that owns the pager, under the name the tour screen uses. */
    var activity: Any?
        get() = owner
        set(value) {
            owner = value
        }

    constructor() : this(0)

    /**
     * Mode 1 starts with an empty list, owned by the given fragment.
     */
    constructor(context: Context,videos:VideosFragment): this(1) {
        owner = videos
        items = mutableListOf()
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        when(mode)
        {
            0 ->{
                val view = LayoutInflater.from(container.context).inflate(R.layout.view_holder_app_tour, container, false)
                // Looks up each child view, keeping the ID to report if one is missing
                var missingId = R.id.btnNext
                val btnNext = ViewBindings.findChildViewById(view, R.id.btnNext) as MaterialButton?
                if (btnNext != null) {
                    missingId = R.id.btnSkip
                    val btnSkip = ViewBindings.findChildViewById(view, R.id.btnSkip) as AppCompatTextView?
                    if (btnSkip != null) {
                        missingId = R.id.gdLine
                        // The guideline is only checked for presence and is not passed to the
                        // binding.
                        if ((ViewBindings.findChildViewById(view, R.id.gdLine) as Guideline?) != null) {
                            missingId = R.id.ivAppTour
                            val ivAppTour = ViewBindings.findChildViewById(view, R.id.ivAppTour) as AppCompatImageView?
                            if (ivAppTour != null) {
                                missingId = R.id.loading
                                val loading = ViewBindings.findChildViewById(view, R.id.loading) as LottieAnimationView?
                                if (loading != null) {
                                    val root = view as ConstraintLayout
                                    val binding = BannerItemBinding(root, btnNext, btnSkip, ivAppTour, loading)

                                    // Loads the tour image as a bitmap and shows window_background
                                    // until it arrives, and TourImageTarget receives the binding
                                    // so it can place the result.
                                    val requestManager = com.bumptech.glide.Glide.with(container.context)
                                    val request = requestManager.asBitmap()
                                        .load((items[position] as AppTourVO).imagePath.toString())
                                        .placeholder(R.drawable.window_background)
                                    request.into(TourImageTarget(binding))

                                    // TourClickListener gets the page position, with 0 from the
                                    // next button and 1 from the skip button.
                                    btnNext.setOnClickListener(TourClickListener(this,position,0))
                                    btnSkip.setOnClickListener(TourClickListener(this,position,1))

                                    // The final page turns next into a red get-started button and
                                    // hides skip. Other pages add a counter to the str_next text,
                                    // e.g. " (1/3)" at position 0 of 3.
                                    if (position == items.size - 1) {
                                        btnNext.text = container.context.resources.getString(R.string.str_get_started)
                                        btnNext.backgroundTintList = ColorStateList.valueOf(container.context.getColor(R.color.colorPrimaryRed))
                                        btnNext.setTextColor(container.context.getColor(R.color.onlyColorWhite))
                                        btnSkip.visibility = View.GONE
                                    } else {
                                        btnNext.text = container.context.resources.getString(R.string.str_next) + " (${position + 1}/${items.size})"
                                        btnNext.setTextColor(container.context.getColor(R.color.colorPrimaryRed))
                                        btnNext.backgroundTintList = ColorStateList.valueOf(container.context.getColor(R.color.colorMainGray))
                                        btnSkip.visibility = View.VISIBLE
                                    }

                                    container.addView(root)
                                    return root
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup above returned null, and getResourceName turns
                // missingId into a readable name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else ->{
                val binding = PromoBinding.inflateLiveTv(LayoutInflater.from(container.context), container)
                com.bumptech.glide.c_2.B(binding.button as AppCompatImageView, (items[position] as LiveChannelVO).bannerImagePath.toString(), R.drawable.small_landscape_default)
                com.bumptech.glide.c_2.E(binding.ivLiveChannelLogo as AppCompatImageView, (items[position] as LiveChannelVO).imagePath.toString(), R.drawable.rectangle_default)
                (binding.tvLiveChannelName as AppCompatTextView).text = (items[position] as LiveChannelVO).name
                (binding.tvLiveTitle as AppCompatTextView).text = (items[position] as LiveChannelVO).liveProgram.description
                // When the live program has an empty description, the title falls back to
                // upcomingProgramTitle and the live status label is hidden.
                if ((binding.tvLiveTitle as AppCompatTextView).text.toString().isNotEmpty()) {
                    (binding.tv_status_live as AppCompatTextView).visibility = View.VISIBLE
                } else {
                    (binding.tvLiveTitle as AppCompatTextView).text = (items[position] as LiveChannelVO).upcomingProgramTitle
                    (binding.tv_status_live as AppCompatTextView).visibility = View.GONE
                }
                // The whole page can be clicked, and BannerClickListener gets the position, the
                // code 3 and this adapter.
                binding.root.setOnClickListener(BannerClickListener(position,3,this))

                container.addView(binding.root)
                return binding.root
            }
        }
    }

    override fun destroyItem(container: ViewPager, `object`: Any) {
        return container.removeView(`object` as View)
    }

    /**
     * Both modes compare identity, because instantiateItem returns the same root view it adds to
     * the container.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        when(mode){
            0 ->{
                return view === `object`
            }
            else ->{
                return view === `object`
            }
        }
    }

    /**
     * Both modes show one page per entry in items.
     */
    override fun getCount(): Int {
        when(mode){
            0 ->{
                return items.size
            }
            else ->{
                return items.size
            }
        }
    }
}
