/*
 * Holds the data for one short video, including playback, call-to-action, subscription and partner
 * details, and writes it into an Android Parcel. writeToParcel emits the properties in constructor
 * order. Rebuilding is handed to a shared creator, so the writer and any reader must agree on that
 * exact order and encoding.
 */
package app.shorts2

import android.os.Parcel
import android.os.Parcelable
import creators.ParcelableCreator

/**
 * Because this is a data class, equality and copy cover every constructor property. A new property
 * must also be written in writeToParcel at the matching position.
 */
data class ShortVideoItem(
    val id: String,
    val partnerId: Int,
    val title: String,
    val author: String,
    val videoUrl: String,
    val playbackToken: String,
    val thumbUrl: String?,
    val likeCount: Long,
    val viewCountText: String,
    val isLiked: Boolean,
    val ctaText: String?,
    val ctaUrl: String?,
    val shortsId: Int?,
    val shortsEpisodeId: Int?,
    val shortsType: Int?,
    val segment: String?,
    val targetMovieId: Int?,
    val targetEpisodeId: Int?,
    val description: String?,
    val ctaLabel: String?,
    val subscriptionType: Int?,
    val subscriptionTypeDesc: String?,
    val subscriptionTypeResponse: ShortVideoSubscriptionType?,
    val partnerName: String?,
    val partnerLogo: String?,
    val episodeNumber: String?,
    val duration: Double?,
    val durationDisplayText: String?,
    val shortsSellingPriceDisplayText: String?,
    val isSubscribed: Boolean,
    val isAlreadySave: Boolean,
    val contentType: Int?,
    val skipped: Boolean,
    val shortsShareUrl: String?
) : Parcelable {

    /**
     * Booleans are written as the ints 1 or 0. Nullable strings go straight to writeString with no
     * extra marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(partnerId)
        dest.writeString(title)
        dest.writeString(author)
        dest.writeString(videoUrl)
        dest.writeString(playbackToken)
        dest.writeString(thumbUrl)
        dest.writeLong(likeCount)
        dest.writeString(viewCountText)
        dest.writeInt(if (isLiked) 1 else 0)
        dest.writeString(ctaText)
        dest.writeString(ctaUrl)
        // Nullable numbers are preceded by a presence flag: null writes only 0, while shortsId =
        // 42 writes 1 and then 42. A reader must check the flag before reading the value.
        if (shortsId == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(shortsId) }
        if (shortsEpisodeId == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(shortsEpisodeId) }
        if (shortsType == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(shortsType) }
        dest.writeString(segment)
        if (targetMovieId == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(targetMovieId) }
        if (targetEpisodeId == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(targetEpisodeId) }
        dest.writeString(description)
        dest.writeString(ctaLabel)
        if (subscriptionType == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(subscriptionType) }
        dest.writeString(subscriptionTypeDesc)
        // The nested subscription object uses the same flag and then writes its own fields inline
        // here, so its layout sits in the middle of this stream.
        if (subscriptionTypeResponse == null) { dest.writeInt(0) } else { dest.writeInt(1); subscriptionTypeResponse.writeToParcel(dest, flags) }
        dest.writeString(partnerName)
        dest.writeString(partnerLogo)
        dest.writeString(episodeNumber)
        // Here the value after the flag is a double, not an int.
        if (duration == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeDouble(duration) }
        dest.writeString(durationDisplayText)
        dest.writeString(shortsSellingPriceDisplayText)
        dest.writeInt(if (isSubscribed) 1 else 0)
        dest.writeInt(if (isAlreadySave) 1 else 0)
        if (contentType == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(contentType) }
        dest.writeInt(if (skipped) 1 else 0)
        dest.writeString(shortsShareUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        // Shared creator; index 5 selects this type
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoItem> =
            ParcelableCreator(5) as Parcelable.Creator<ShortVideoItem>
    }
}
