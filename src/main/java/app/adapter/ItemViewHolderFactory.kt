/*
 * Creates the row holder for an ItemAdapter whose row kind is fixed by the constructor that built
 * it. Each constructor stores a numeric kind and a source object. onCreateViewHolder switches on
 * that kind, inflates the matching layout, checks that the required child views exist, wraps them
 * in a binding kept in the binding field, and passes that binding and the source to a holder. The
 * source is cast to the type each kind expects, so a mismatched source throws ClassCastException
 * when the first row is built. For kind 3 the binding field carries an image URL instead of a
 * binding.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ContinueToWatchListActivity
import com.lorrovia.yatha.activities.LiveChannelDetailActivity
import com.lorrovia.yatha.activities.RelatedMoreActivity
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.activities.SearchByCategoryActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.adapter2.MovieViewHolder
import app.adapter2.MultiTypeViewHolder2
import app.adapter2.MultiTypeViewHolder3
import app.adapter2.MultiTypeViewHolder4
import app.binding.HomeLiveChannelBinding
import app.binding.ImageTitleSubtitleBinding
import app.binding.SectionBinding
import app.binding.ViewHolderContinueToWatchBinding
import app.binding.ViewHolderMoviePortraitBinding
import app.binding.ViewHolderSectionBinding
import app.callback.LiveChannelCallbacks
import app.callback.MoviePortraitDelegate
import listeners.PackageGridDelegate
import app.callback.SeriesListCallback
import listeners.VideoDelegate
import app.adapter2.BaseViewHolder

class ItemViewHolderFactory : ItemAdapter {

    /**
     * The row kind set at construction. Values 0 to 7 each have their own branch in
     * onCreateViewHolder, and any other value falls through to the portrait branch that expects a
     * VideoDelegate.
     */
    private val viewType: Int
    /**
     * The object handed to every created holder. Its runtime type must match what the branch for
     * viewType casts it to, for example ContinueToWatchListActivity for kind 0 or SearchActivity
     * for kind 6.
     */
    private val source: Any
    // Holds the created binding, or the image URL for the live program type
    private var binding: Any? = null

    /**
     * With this form the caller picks the kind directly, so the source must have the type that
     * kind casts to. With viewType 3 this form leaves binding null, but kind 3 needs binding to
     * hold a String.
     */
    constructor(source: Any, viewType: Int) {
        this.viewType = viewType
        this.source = source
    }

    /**
     * Sets up kind 3 and parks the URL in binding. The kind 3 branch never writes binding, so
     * every program row this adapter creates receives this same URL.
     */
    constructor(delegate: LiveChannelDetailActivity, imageUrl: String) {
        viewType = 3
        this.source = delegate
        this.binding = imageUrl
    }

    /**
     * Kind 2 builds portrait movie rows whose width is a fraction of the screen width.
     */
    constructor(delegate: MoviePortraitDelegate) {
        viewType = 2
        this.source = delegate
    }

    /**
     * Kind 7 uses the same portrait layout and width rule as kind 2, but wraps the row in
     * MultiTypeViewHolder4 with a SeriesListCallback.
     */
    constructor(delegate: SeriesListCallback) {
        viewType = 7
        this.source = delegate
    }

    /**
     * Kind 8 has no branch of its own. It lands in the else branch, which is the branch that casts
     * the source to VideoDelegate.
     */
    constructor(delegate: VideoDelegate) {
        viewType = 8
        this.source = delegate
    }

    /**
     * viewTypeParam is never read, so every call builds the same kind and one adapter instance
     * serves one row type. Each call replaces the binding field with the newest binding, except
     * kind 3, which leaves the stored URL in place.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewTypeParam: Int): BaseViewHolder {
        return when (viewType) {
            // Kinds 0, 1, 4, 5 and 6 can be chosen only through the general constructor.
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_continue_to_watch, parent, false)
                // missingId is moved forward just before each lookup, so a failed lookup leaves it
                // pointing at the first absent view. For example, if btnDelete is found but
                // cvCover is not, the exception names the cvCover resource.
                var missingId = R.id.btnDelete
                val btnDelete = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnDelete)
                if (btnDelete != null) {
                    missingId = R.id.cvCover
                    // cvCover and ivCategory must exist in the layout, even though neither view is
                    // passed into the binding.
                    if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvCover) != null) {
                        missingId = R.id.ivCategory
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivCategory) != null) {
                            missingId = R.id.ivPlay
                            val ivPlay = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPlay)
                            if (ivPlay != null) {
                                missingId = R.id.ivProfile
                                val ivProfile = ViewBindings.findChildViewById<ImageView>(view, R.id.ivProfile)
                                if (ivProfile != null) {
                                    missingId = R.id.lblEpisodes
                                    val lblEpisodes =
                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblEpisodes)
                                    if (lblEpisodes != null) {
                                        missingId = R.id.tvMovieCategory
                                        val tvMovieCategory =
                                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvMovieCategory)
                                        if (tvMovieCategory != null) {
                                            missingId = R.id.tvMovieName
                                            val tvMovieName =
                                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvMovieName)
                                            if (tvMovieName != null) {
                                                missingId = R.id.tvMovieType
                                                val tvMovieType =
                                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvMovieType)
                                                if (tvMovieType != null) {
                                                    // The root is cast to ConstraintLayout, so the
                                                    // layout's root must be one, or this line throws
                                                    // ClassCastException.
                                                    binding = ViewHolderContinueToWatchBinding(
                                                        view as ConstraintLayout,
                                                        btnDelete,
                                                        ivPlay,
                                                        ivProfile,
                                                        lblEpisodes,
                                                        tvMovieCategory,
                                                        tvMovieName,
                                                        tvMovieType
                                                    )
                                                    // The source must be a ContinueToWatchListActivity
                                                    // for this kind.
                                                    return MultiTypeViewHolder3(
                                                        binding as ViewHolderContinueToWatchBinding,
                                                        source as ContinueToWatchListActivity
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when some lookup above returned null. getResourceName turns
                // the recorded id into its resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // This kind uses a ready-made inflate helper instead of per-view checks. The source
            // must be a PackageGridDelegate.
            1 -> {
                binding =
                    ViewHolderSectionBinding.inflateLiveTv(LayoutInflater.from(parent.context), parent)
                MultiTypeViewHolder3(binding as ViewHolderSectionBinding, source as PackageGridDelegate)
            }

            2 -> {
                val viewBinding = ViewHolderMoviePortraitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                binding = viewBinding
                val rootView = viewBinding.root
                val metrics = rootView.context.resources.displayMetrics
                // The width is the screen width divided by 2.8, then truncated. On a 1080 px
                // screen, 1080 / 2.8 = 385.7, so the row is 385 px wide and about 2.8 rows fit
                // across. requestLayout applies the new width.
                val width = (metrics.widthPixels / 2.8).toInt()
                rootView.layoutParams.width = width
                rootView.requestLayout()
                MultiTypeViewHolder3(binding as ViewHolderMoviePortraitBinding, source as MoviePortraitDelegate)
            }

            // Builds program rows. The binding stays in a local variable rather than the binding
            // field, so the URL from the kind 3 constructor survives for later rows.
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_program, parent, false)
                var missingId = R.id.cvLogo
                if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvLogo) != null) {
                    missingId = R.id.ivLiveChannelLogo
                    val ivLiveChannelLogo =
                        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivLiveChannelLogo)
                    if (ivLiveChannelLogo != null) {
                        missingId = R.id.pg_ball
                        // pg_ball must be present, but it is not passed into the binding.
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.pg_ball) != null) {
                            missingId = R.id.tvLiveChannelTime
                            val tvLiveChannelTime =
                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLiveChannelTime)
                            if (tvLiveChannelTime != null) {
                                missingId = R.id.tvLiveTitle
                                val tvLiveTitle =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLiveTitle)
                                if (tvLiveTitle != null) {
                                    missingId = R.id.vwLine
                                    val vwLine = ViewBindings.findChildViewById<View>(view, R.id.vwLine)
                                    if (vwLine != null) {
                                        val programBinding = SectionBinding(
                                            view as ConstraintLayout,
                                            ivLiveChannelLogo,
                                            tvLiveChannelTime,
                                            tvLiveTitle,
                                            vwLine
                                        )
                                        // this.binding as String throws if binding is null or not
                                        // a String. That is the case when kind 3 was chosen
                                        // through the general constructor.
                                        return MultiTypeViewHolder2(
                                            programBinding,
                                            source as LiveChannelCallbacks,
                                            this.binding as String
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Related-more rows share the ImageTitleSubtitleBinding shape with kind 5. This layout
            // must also contain mcv_series and tvPremium, which are checked but not bound, and the
            // row keeps its inflated width.
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_related_more_movie, parent, false)
                var missingId = R.id.iv_series
                val ivSeries = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_series)
                if (ivSeries != null) {
                    missingId = R.id.mcv_series
                    if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.mcv_series) != null) {
                        missingId = R.id.tvPremium
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPremium) != null) {
                            missingId = R.id.tv_series_episodes
                            val tvSeriesEpisodes =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_series_episodes)
                            if (tvSeriesEpisodes != null) {
                                missingId = R.id.tv_series_name
                                val tvSeriesName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_series_name)
                                if (tvSeriesName != null) {
                                    binding = ImageTitleSubtitleBinding(
                                        view as ConstraintLayout,
                                        ivSeries,
                                        tvSeriesEpisodes,
                                        tvSeriesName
                                    )
                                    return MultiTypeViewHolder4(
                                        binding as ImageTitleSubtitleBinding,
                                        source as RelatedMoreActivity
                                    )
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Search-by-category rows check the same views as kind 4 except tvPremium, and they
            // also get a screen-relative width.
            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_search_by_category, parent, false)
                var missingId = R.id.iv_series
                val ivSeries = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_series)
                if (ivSeries != null) {
                    missingId = R.id.mcv_series
                    if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.mcv_series) != null) {
                        missingId = R.id.tv_series_episodes
                        val tvSeriesEpisodes =
                            ViewBindings.findChildViewById<TextView>(view, R.id.tv_series_episodes)
                        if (tvSeriesEpisodes != null) {
                            missingId = R.id.tv_series_name
                            val tvSeriesName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_series_name)
                            if (tvSeriesName != null) {
                                val rootView = view as ConstraintLayout
                                binding = ImageTitleSubtitleBinding(rootView, ivSeries, tvSeriesEpisodes, tvSeriesName)
                                val metrics = rootView.context.resources.displayMetrics
                                // This uses the same 2.8 split as kind 2. A 1440 px screen gives
                                // 1440 / 2.8 = 514.3, so the row is 514 px.
                                rootView.layoutParams.width = (metrics.widthPixels / 2.8).toInt()
                                rootView.requestLayout()
                                return MultiTypeViewHolder4(
                                    binding as ImageTitleSubtitleBinding,
                                    source as SearchByCategoryActivity
                                )
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Search live-channel rows cast their root to LinearLayout, unlike the
            // ConstraintLayout roots of the other hand-checked kinds. cvPartner is required here
            // but not bound.
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_search_live_channel, parent, false)
                var missingId = R.id.cvPartner
                if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvPartner) != null) {
                    missingId = R.id.ivPartner
                    val ivPartner = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPartner)
                    if (ivPartner != null) {
                        missingId = R.id.tvDisplayStatus
                        val tvDisplayStatus =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvDisplayStatus)
                        if (tvDisplayStatus != null) {
                            missingId = R.id.tvLiveChannel
                            val tvLiveChannel =
                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLiveChannel)
                            if (tvLiveChannel != null) {
                                val rootView = view as LinearLayout
                                binding = HomeLiveChannelBinding(rootView, ivPartner, tvDisplayStatus, tvLiveChannel)
                                // Integer division by 5 sets the width. 1080 px gives 216 px, so
                                // five rows span the screen. Remainder pixels are dropped, for
                                // example 4 of 1084.
                                val width = rootView.context.resources.displayMetrics.widthPixels / 5
                                rootView.layoutParams.width = width
                                rootView.requestLayout()
                                return MultiTypeViewHolder4(binding as HomeLiveChannelBinding, source as SearchActivity)
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Repeats kind 2's inflate and width steps. It differs only in the holder class and
            // the source type.
            7 -> {
                val viewBinding = ViewHolderMoviePortraitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                binding = viewBinding
                val rootView = viewBinding.root
                val metrics = rootView.context.resources.displayMetrics
                val width = (metrics.widthPixels / 2.8).toInt()
                rootView.layoutParams.width = width
                rootView.requestLayout()
                MultiTypeViewHolder4(binding as ViewHolderMoviePortraitBinding, source as SeriesListCallback)
            }

            else -> {
                // Reached for kind 8 and for any kind outside 0 to 7. The row keeps its inflated
                // width, unlike kinds 2 and 7, which use the same layout.
                binding = ViewHolderMoviePortraitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                MovieViewHolder(
                    binding as ViewHolderMoviePortraitBinding,
                    source as VideoDelegate
                )
            }
        }
    }

    /** Replaces the rows with [list], as setItems. */
    fun updateItems(list: List<Any?>?) = setItems(list)
}
