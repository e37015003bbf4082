/*
 * Rebuilds shorts models from a Parcel, with each instance fixed to one kind. createFromParcel and
 * newArray branch on the same kind. The readers are plain sequential reads with no tags, so any
 * change to a type's write order must be mirrored here. An item may carry a nested subscription
 * type, and a type carries its packages inline. readShortVideoItem therefore calls readType, which
 * calls readPackage, all on the same parcel position.
 */
package creators

import android.os.Parcel
import android.os.Parcelable
import app.shorts2.ShortVideoItem
import app.shorts2.ShortVideoSubscriptionPackage
import app.shorts2.ShortVideoSubscriptionType

/**
 * Parcelable.Creator shared by the shorts models; [kind] picks the type: 5 ShortVideoItem,
 * 6 ShortVideoSubscriptionPackage, any other value ShortVideoSubscriptionType. Each reader takes
 * the values in the order the type's writeToParcel writes them: a nullable number is an int flag
 * (1 = present) followed by the value, a Boolean is an int (1 = true), and a list is its size
 * followed by the elements written inline.
 */
class ParcelableCreator(private val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * Only the kind decides the reader; nothing in the parcel is checked. The kind must match the
     * type that wrote the data, or every following read is shifted.
     */
    override fun createFromParcel(source: Parcel): Any? = when (kind) {
        5 -> readShortVideoItem(source)
        6 -> readPackage(source)
        else -> readType(source)
    }

    /**
     * The cast is unchecked: the array's runtime element type stays the model class. Storing an
     * object of another type in it throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        5 -> arrayOfNulls<ShortVideoItem>(size)
        6 -> arrayOfNulls<ShortVideoSubscriptionPackage>(size)
        else -> arrayOfNulls<ShortVideoSubscriptionType>(size)
    } as Array<Any?>

    /**
     * The flag is read first, and the value int only when the flag is non-zero. A flag of 0
     * consumes one int; a flag of 1 followed by 42 consumes two ints and returns 42.
     */
    private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()

    /**
     * Same flag scheme: an absent value costs one int, and a present value costs an int followed
     * by a double.
     */
    private fun Parcel.readNullableDouble(): Double? = if (readInt() == 0) null else readDouble()

    /**
     * Any non-zero int reads as true, not only 1.
     */
    private fun Parcel.readFlag(): Boolean = readInt() != 0

    /**
     * Fields read with !! must have been written non-null; a null string there throws
     * NullPointerException. subscriptionTypeResponse is a presence flag followed, when set, by a
     * whole subscription type with its packages, read in place.
     */
    private fun readShortVideoItem(p: Parcel): ShortVideoItem = ShortVideoItem(
        id = p.readString()!!,
        partnerId = p.readInt(),
        title = p.readString()!!,
        author = p.readString()!!,
        videoUrl = p.readString()!!,
        playbackToken = p.readString()!!,
        thumbUrl = p.readString(),
        likeCount = p.readLong(),
        viewCountText = p.readString()!!,
        isLiked = p.readFlag(),
        ctaText = p.readString(),
        ctaUrl = p.readString(),
        shortsId = p.readNullableInt(),
        shortsEpisodeId = p.readNullableInt(),
        shortsType = p.readNullableInt(),
        segment = p.readString(),
        targetMovieId = p.readNullableInt(),
        targetEpisodeId = p.readNullableInt(),
        description = p.readString(),
        ctaLabel = p.readString(),
        subscriptionType = p.readNullableInt(),
        subscriptionTypeDesc = p.readString(),
        subscriptionTypeResponse = if (p.readFlag()) readType(p) else null,
        partnerName = p.readString(),
        partnerLogo = p.readString(),
        episodeNumber = p.readString(),
        duration = p.readNullableDouble(),
        durationDisplayText = p.readString(),
        shortsSellingPriceDisplayText = p.readString(),
        isSubscribed = p.readFlag(),
        isAlreadySave = p.readFlag(),
        contentType = p.readNullableInt(),
        skipped = p.readFlag(),
        shortsShareUrl = p.readString(),
    )

    /**
     * isDefault is a nullable Boolean stored as two ints: a presence flag, then the value. Flag 0
     * gives null, 1 then 1 gives true, and 1 then 0 gives false.
     */
    private fun readPackage(p: Parcel): ShortVideoSubscriptionPackage = ShortVideoSubscriptionPackage(
        packageId = p.readNullableInt(),
        planName = p.readString(),
        sellingPrice = p.readNullableDouble(),
        sellingPriceDesc = p.readString(),
        offerId = p.readString(),
        sequenceNo = p.readNullableInt(),
        validityType = p.readNullableInt(),
        validityTypeDesc = p.readString(),
        startDate = p.readString(),
        endDate = p.readString(),
        promotionStatus = p.readNullableInt(),
        promotionStatusDesc = p.readString(),
        promotionType = p.readNullableInt(),
        promotionTypeDesc = p.readString(),
        promotionStartDate = p.readString(),
        promotionEndDate = p.readString(),
        originalPriceDesc = p.readString(),
        discountDesc = p.readString(),
        isDefault = if (p.readInt() == 0) null else p.readFlag(),
        subscriptionTypeId = p.readNullableInt(),
        subscriptionTypeName = p.readString(),
        subscriptionTypeLogo = p.readString(),
    )

    /**
     * A type is its id, name and logo, then a package count, then that many packages written
     * inline. A count of 2 means two readPackage calls before the type is built.
     */
    private fun readType(p: Parcel): ShortVideoSubscriptionType {
        val id = p.readNullableInt()
        val name = p.readString()
        val logo = p.readString()
        // A count of zero gives an empty list. A negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        val count = p.readInt()
        val packages = ArrayList<ShortVideoSubscriptionPackage>(count)
        repeat(count) { packages.add(readPackage(p)) }
        return ShortVideoSubscriptionType(id, name, logo, packages)
    }
}
