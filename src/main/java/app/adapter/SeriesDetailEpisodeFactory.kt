/*
 * Creates holders for episode rows on a series detail screen. Each call inflates the episode
 * layout and checks the required children in a fixed order. It builds a LoyaltyClaimBinding from
 * them and returns an ItemViewHolder that gets the screen as a ListActionListener, this factory
 * itself and the isSelected flag. Passing the factory lets the holder reach its public imageUrl
 * and isDownloaded properties. Because isDownloaded is mutable, later changes to it are visible
 * through that same reference.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.google.android.material.card.MaterialCardView
import app.adapter2.ItemViewHolder
import app.binding.LoyaltyClaimBinding
import callback.ListActionListener
import app.adapter2.BaseViewHolder

/**
 * isSelected is fixed for the factory's life, so every holder it creates receives the same value.
 */
class SeriesDetailEpisodeFactory(
    delegate: SeriesDetailActivity,
    val imageUrl: String,
    var isDownloaded: Boolean,
    val isSelected: Boolean
) : ItemAdapter() {
    /**
     * The screen is kept only as the listener interface it implements, so holders get only those
     * callbacks from it.
     */
    private val delegate: ListActionListener = delegate

    /**
     * viewType is not consulted; every call yields the same holder kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_series_detail_episodes, parent, false)
        // missingId is reassigned before each lookup so the thrown message names the first absent
        // child. For example, if cl_episode_info and cvEpisodeImage exist but ivDownload does not,
        // the message names ivDownload.
        var missingId = R.id.cl_episode_info
        val clEpisodeInfo = ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.cl_episode_info)
        if (clEpisodeInfo != null) {
            missingId = R.id.cvEpisodeImage
            val cvEpisodeImage = ViewBindings.findChildViewById<MaterialCardView>(itemView, R.id.cvEpisodeImage)
            if (cvEpisodeImage != null) {
                missingId = R.id.ivDownload
                val ivDownload = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.ivDownload)
                if (ivDownload != null) {
                    missingId = R.id.ivEpisode
                    val ivEpisode = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.ivEpisode)
                    if (ivEpisode != null) {
                        missingId = R.id.linearLayoutCompat
                        // linearLayoutCompat is only checked for presence; it is not part of the
                        // binding.
                        if (ViewBindings.findChildViewById<LinearLayoutCompat>(itemView, R.id.linearLayoutCompat) != null) {
                            // This cast runs before the remaining lookups, so a root that is not a
                            // ConstraintLayout throws ClassCastException even when later children
                            // are missing.
                            val rootView = itemView as ConstraintLayout
                            missingId = R.id.tvDisplayStatus
                            val tvDisplayStatus =
                                ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tvDisplayStatus)
                            if (tvDisplayStatus != null) {
                                missingId = R.id.tv_episode_name
                                val tvEpisodeName = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_episode_name)
                                if (tvEpisodeName != null) {
                                    missingId = R.id.tvEpisodeTime
                                    val tvEpisodeTime =
                                        ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tvEpisodeTime)
                                    if (tvEpisodeTime != null) {
                                        missingId = R.id.tvPercent
                                        val tvPercent =
                                            ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tvPercent)
                                        if (tvPercent != null) {
                                            missingId = R.id.vwLine
                                            val vwLine = ViewBindings.findChildViewById<View>(itemView, R.id.vwLine)
                                            if (vwLine != null) {
                                                val binding = LoyaltyClaimBinding(
                                                    rootView,
                                                    clEpisodeInfo,
                                                    cvEpisodeImage,
                                                    ivDownload,
                                                    ivEpisode,
                                                    tvDisplayStatus,
                                                    tvEpisodeName,
                                                    tvEpisodeTime,
                                                    tvPercent,
                                                    vwLine
                                                )
                                                return ItemViewHolder(binding, delegate, this, isSelected)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolved only after a lookup returned null and every nested branch fell through.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
