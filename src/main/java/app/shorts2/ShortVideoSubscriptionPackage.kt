/*
 * Carries one subscription plan's pricing, validity, promotion and subscription-type fields, and
 * flattens them into an Android Parcel. writeToParcel emits fields in declaration order: nullable
 * numbers and the boolean get a leading presence int, while strings go straight through
 * writeString, which can carry null itself. Whatever reads the parcel must consume values in
 * exactly this order and shape.
 */
package app.shorts2

import android.os.Parcel
import android.os.Parcelable
import creators.ParcelableCreator as ParcelableCreatorFactory

data class ShortVideoSubscriptionPackage(
    val packageId: Int? = null,
    val planName: String? = null,
    val sellingPrice: Double? = null,
    val sellingPriceDesc: String? = null,
    val offerId: String? = null,
    val sequenceNo: Int? = null,
    val validityType: Int? = null,
    val validityTypeDesc: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val promotionStatus: Int? = null,
    val promotionStatusDesc: String? = null,
    val promotionType: Int? = null,
    val promotionTypeDesc: String? = null,
    val promotionStartDate: String? = null,
    val promotionEndDate: String? = null,
    val originalPriceDesc: String? = null,
    val discountDesc: String? = null,
    val isDefault: Boolean? = null,
    val subscriptionTypeId: Int? = null,
    val subscriptionTypeName: String? = null,
    val subscriptionTypeLogo: String? = null
) : Parcelable {
    companion object { @JvmField val CREATOR = ParcelableCreatorFactory(6) }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    // Nullable primitives are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, packageId = 42 writes the ints 1 then 42, while null writes a single 0, so
        // a reader must check the flag before reading a value.
        if (packageId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(packageId)
        }
        dest.writeString(planName)
        if (sellingPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(sellingPrice)
        }
        dest.writeString(sellingPriceDesc)
        dest.writeString(offerId)
        if (sequenceNo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sequenceNo)
        }
        if (validityType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(validityType)
        }
        dest.writeString(validityTypeDesc)
        dest.writeString(startDate)
        dest.writeString(endDate)
        if (promotionStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promotionStatus)
        }
        dest.writeString(promotionStatusDesc)
        if (promotionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promotionType)
        }
        dest.writeString(promotionTypeDesc)
        dest.writeString(promotionStartDate)
        dest.writeString(promotionEndDate)
        dest.writeString(originalPriceDesc)
        dest.writeString(discountDesc)
        // A nullable Boolean becomes up to two ints: null gives 0, true gives 1 then 1, and false
        // gives 1 then 0.
        if (isDefault == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDefault) 1 else 0)
        }
        if (subscriptionTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subscriptionTypeId)
        }
        dest.writeString(subscriptionTypeName)
        dest.writeString(subscriptionTypeLogo)
    }
}
